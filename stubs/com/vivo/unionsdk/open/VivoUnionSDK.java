// Stand-in for the account SDK: plain login and exit dialogs in place of the vendor's account service.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static boolean privacyAgreed;
    private static VivoAccountCallback accountCallback;

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** Shows the login dialog on the UI thread; refused until the privacy policy was agreed. */
    public static void login(Activity activity) {
        if (!privacyAgreed) {
            Log.e(TAG, "login refused: privacy not agreed");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> new AlertDialog.Builder(activity)
                .setTitle("帐号登录")
                .setPositiveButton("登录", (dialog, which) -> accountCallback.onVivoAccountLogin(
                        "player", UUID.randomUUID().toString(), UUID.randomUUID().toString()))
                .setNegativeButton("取消", (dialog, which) -> accountCallback.onVivoAccountLoginCancel())
                .setCancelable(false)
                .show());
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> new AlertDialog.Builder(activity)
                .setTitle("确定退出游戏?")
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .setCancelable(false)
                .show());
    }
}
