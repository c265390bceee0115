// Stand-in for the ad SDK: no ad server; ads are plain local views that answer on the UI thread.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.function.Consumer;

public class VivoAdManager {
    /** Answers come later, on the UI thread, as the SDK's do. */
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final VivoAdManager instance = new VivoAdManager();
    private boolean ready;

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, String mediaId, VInitCallback callback) {
        ready = !TextUtils.isEmpty(mediaId);
        MAIN.post(() -> {
            if (ready) {
                callback.suceess();
            } else {
                callback.failed(new VivoAdError(40001, "empty media id"));
            }
        });
    }

    /** Answers a load later: failed while the SDK is not ready, the position id empty or the network down. */
    public static void load(Context context, AdParams params, Consumer<VivoAdError> failed, Runnable ready) {
        MAIN.post(() -> {
            VivoAdError error = instance.loadError(context, params);
            if (error != null) {
                failed.accept(error);
            } else {
                ready.run();
            }
        });
    }

    private VivoAdError loadError(Context context, AdParams params) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (!ready) {
            return new VivoAdError(40002, "SDK not initialised");
        } else if (TextUtils.isEmpty(params.positionId)) {
            return new VivoAdError(40003, "empty position id");
        } else if (info == null || !info.isConnected()) {
            return new VivoAdError(40004, "no network");
        }
        return null;
    }

    /** A plain ad: a coloured panel with a label that takes taps, and one control tagged "control". */
    public static FrameLayout plainAd(Context context, String label, String control,
                                      View.OnClickListener onTap, View.OnClickListener onControl) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(Color.rgb(0, 90, 160));
        ad.setOnClickListener(onTap);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        ad.addView(text, new FrameLayout.LayoutParams(-1, -1));
        Button button = new Button(context);
        button.setText(control);
        button.setTag("control");
        button.setOnClickListener(onControl);
        ad.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return ad;
    }
}
