/*
 * Runs the game's launcher screen. It puts the window in full-screen mode, may show a privacy
 * dialog that asks for the phone-state permission, and then runs a one-time startup that starts
 * the vivo ad SDK, opens a splash activity and embeds the LayaAir engine view. Every startup
 * branch either calls initAd or passes MyApplication.netType to checkNetwork, which can call it.
 * startupDone makes the startup run only once. Static fields (instance, startupDone, loginPending,
 * canRestartSign) are shared with JSBridge, ADMgr, NativeExpressMgr and MyApplication. signIn runs
 * the vivo account login and reports the result to the game through JSBridge. The lifecycle
 * methods forward to the engine only once isLoad is set.
 */
package demo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qmhd.game.protocol.SharedInfoService;
import com.qmhd.kbdmm4.vivo.R;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import demo.activity.ExitActivity;
import demo.activity.splash.BaseSplashActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {
    /**
     * Request code for the phone-state prompt in requestDeviceId. It differs from the 1024 that
     * the privacy dialog's accept button uses.
     */
    public static final int AR_CHECK_UPDATE = 1;
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Set once by initAd. Because it is static, it stays true for the rest of the process, even if
     * the activity is created again.
     */
    public static boolean startupDone;
    /**
     * Set true when an account login starts. Only onVivoAccountLogin clears it.
     */
    public static boolean loginPending;
    /**
     * Static handle used by this class's static methods and by other classes. It is set at the
     * start of onCreate.
     */
    public static MainActivity instance = null;
    public static boolean signedIn;
    /**
     * Set true by each account callback in signIn and by the delayed task in onResume. onResume
     * schedules that task only when this flag or ADMgr.canShowInsertAd is false.
     */
    public static boolean canRestartSign = true;
    /**
     * checkNetwork(1) starts the game only while this is null. checkNetwork(0) dismisses it and
     * clears it.
     */
    private static DialogView mDialogDescView = null;
    /**
     * Full-screen privacy dialog. It is built only when the phone-state permission is missing on a
     * new day.
     */
    public Dialog normalDialog;
    /**
     * mPlugin and mProxy are created in initEngine and are null before it runs.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set at the end of initEngine. onPause, onResume and onDestroy check it so they never touch a
     * null mPlugin.
     */
    boolean isLoad = false;
    boolean isExit = false;
    private List<String> mNeedRequestPMSList = new ArrayList();
    private static final String Tag = "MainActivity";
    private TextView mTextDetermine;
    private Boolean isDisMissSplash = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These are set first because static helpers such as requestDeviceId, NativeExpressMgr
        // and MyApplication.readImei reach the activity through them.
        instance = this;
        JSBridge.mMainActivity = this;
        // No content is set in onCreate itself; the engine view becomes the content later, in
        // initEngine.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(lp);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Starts the startup chain. The window stays empty until initEngine calls setContentView.
        checkAndRequestPermission();
        Log.e("nettype  =", "  Build.VERSION.SDK_INT  " + Build.VERSION_CODES.M);

    }

    /**
     * Asks for READ_PHONE_STATE only on the first launch of a day and only when LoginTime is above
     * 1. When the permission is already granted, it reads the device id instead. The result
     * arrives with code 1, not 1024, so it takes the second branch of onRequestPermissionsResult,
     * where initAd is again blocked by startupDone.
     */
    public static void requestDeviceId() {
        Log.e("安卓", "!@#$^&&*(((((((((((((     SharedInfoService.LoginTime  =  " + SharedInfoService.LoginTime);
        if (ContextCompat.checkSelfPermission(instance, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // IsNewDay is computed once at application start. initAd saves today's date but does
            // not recompute IsNewDay, so within one process the flag keeps its startup value.
            if (MyApplication.Instance.IsNewDay && SharedInfoService.LoginTime > 1) {
                ActivityCompat.requestPermissions(instance,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, AR_CHECK_UPDATE);
            }
        } else {
            // readImei checks the permission again and stores the identifier in
            // MyApplication.IMEI.
            MyApplication.Instance.readImei();
        }
    }

    /**
     * Later calls do nothing while startupDone is true. The ad SDK is initialised before the
     * splash activity and the engine start.
     */
    private void initAd() {
        Log.e("安卓", " 关闭 ================");
        if (!startupDone) {
            Log.e("安卓", " 关闭 ================！！！！！！");
            // Starts the ad SDK with a callback. The splash activity is started right after,
            // without waiting for that callback.
            MyApplication.Instance.initSdk();

            startActivity(new Intent(MainActivity.this, BaseSplashActivity.class));

            // Interstitials stay blocked until a successful account login, or the delayed task in
            // onResume, sets this flag back to true.
            ADMgr.canShowInsertAd = false;
            Log.d("main", "初始化");

            // Set before the date is saved and the engine starts. Any later call through
            // checkNetwork or a permission result then stops at the guard.
            startupDone = true;
            // Saves today's date in the yyyy-MM-dd form that isTodayFirstLogin compares against. A
            // later launch on the same day then sees IsNewDay false and skips the phone-state
            // prompt.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String day = dateFormat.format(new Date());
            MyApplication.Instance.saveLoginTime(day);

            // The engine view becomes this activity's content while BaseSplashActivity is being
            // opened on top of it.
            initEngine();
        }
    }

    public void signIn() {
        Log.e("MainActivity", " MyApplication.fcm  = " + MyApplication.fcm);

        Log.e("doLogin", " MyApplication.fcm  = " + MyApplication.fcm);

        // When skipAccountSdk is true the SDK login is skipped and success is reported to the game
        // at once.
        if (ADMgr.skipAccountSdk) {
            Log.e("dologin", "FALSE");
            JSBridge.doLoginTrigger_callback(true);
            return;
        }
        // Only a successful account login clears loginPending; logout and cancel leave it true.
        loginPending = true;
        if (!ADMgr.skipAccountSdk) {
            // Privacy agreement is reported before login is requested. A new account callback is
            // registered on every call that reaches this point.
            VivoUnionSDK.onPrivacyAgreed(MainActivity.instance);
            Log.e("doLogin", " 登录咯");
            VivoUnionSDK.login(MainActivity.instance);
            VivoUnionSDK.registerAccountCallback(this, new VivoAccountCallback() {
                @Override
                public void onVivoAccountLogin(String s, String s1, String s2) {
                    // On success this re-enables sign-in and interstitials, clears loginPending
                    // and tells the game. It then unregisters the network receiver, so its
                    // listener gets no further connectivity changes.
                    canRestartSign = true;
                    ADMgr.canShowInsertAd = true;
                    loginPending = false;
                    JSBridge.doLoginTrigger_callback(true);
                    MyApplication.Instance.unregisterReceiver();
                }

                @Override
                public void onVivoAccountLogout(int i) {
                    // Logout and cancel only allow another sign-in attempt. The game is not
                    // notified.
                    canRestartSign = true;
                }

                @Override
                public void onVivoAccountLoginCancel() {
                    canRestartSign = true;
                }
            });
        }

    }

    private void checkAndRequestPermission() {
        // The list can only ever hold READ_PHONE_STATE, and only when it is missing on a new day.
        // Otherwise it stays empty and the dialog is skipped.
        List<String> lackedPermission = new ArrayList<String>();
        if (this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (MyApplication.Instance.IsNewDay) {
                lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
            }
        }
        Log.e("MainActivity", " 安卓  权限-----" + lackedPermission.size() + "     SharedInfoService.LoginTime  =  " + SharedInfoService.LoginTime);
        // 权限都已经有了
        if (lackedPermission.size() == 0) {
            // When netType is 1, the start goes through checkNetwork, which starts only while no
            // network dialog is held. Any other value starts at once.
            if (MyApplication.netType == 1) {
                checkNetwork(MyApplication.netType);
            } else {
                initAd();
            }
        } else {
            normalDialog = new Dialog(this);
            normalDialog.setContentView(R.layout.privacylayout);
            // The dialog cannot be cancelled, so the user must press refuse or accept to move on.
            normalDialog.setCancelable(false);
            Button refuse = normalDialog.findViewById(R.id.refuse);
            refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refuse starts the game without asking for the permission.
                    initAd();
                    normalDialog.dismiss();
                }
            });
            Button accept = normalDialog.findViewById(R.id.accept);
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    normalDialog.dismiss();
                    // 请求权限
                    String[] temp = new String[lackedPermission.size()];
                    lackedPermission.toArray(temp);
                    // Code 1024 sends the result to the first branch of
                    // onRequestPermissionsResult, provided every permission was granted.
                    requestPermissions(temp, 1024);
                }
            });
            // Stretches the dialog window to the display's full width and height in pixels,
            // centred on the screen.
            Display display = this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = normalDialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = display.getWidth();  //宽度设置为屏幕
            p.height = display.getHeight();  //高度设置为屏幕
            p.gravity = Gravity.CENTER;
            normalDialog.getWindow().setAttributes(p);
            normalDialog.show();
            Log.e("MainActivity", "权限--toArray(requestPermissions)----------------");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("MainActivity", "权限再次申请---------------------------------------");
        // 系统弹出权限窗口，点击了任意一个弹出即进入游戏并执行对应操作
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            Log.e("MainActivity", "requestCode == 1024-----------------------");
            if (MyApplication.netType == 1) {
                checkNetwork(MyApplication.netType);
            } else {
                initAd();
            }
        } else {
            Log.e("MainActivity", "引导用户去设置里面授权----------------------");
            if (MyApplication.netType == 1) {
                checkNetwork(MyApplication.netType);
            } else {
                initAd();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * An empty results array has no denials, so it counts as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * initialization engine. <br>
     * 初始化引擎。<br>
     */
    public void initEngine() {
        //初始化代理
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        // The proxy and both options are set before game_plugin_init(3), and the view is read only
        // after init.
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");

        String url = "http://stand.alone.version/index.js";
        mPlugin.game_plugin_set_option("gameUrl", url);

        mPlugin.game_plugin_init(3);

        // The engine view replaces the activity content. ADMgr.init runs after this, so anything
        // it adds with addContentView sits above the engine view.
        setContentView(mPlugin.game_plugin_get_view());
        ADMgr.init();
        // Set last, so pause, resume and destroy are forwarded only after the engine is fully set
        // up.
        isLoad = true;
    }

    /**
     * detecting network connections. <br>
     * 检测网络连接。<br>
     */
    public boolean isOpenNetwork(Context mContext) {
        // 首先获取游戏配置文件的config的单例
        if (!config.GetInstance().m_bCheckNetwork) {
            // When the game config turns the check off, this reports a connection without asking
            // the system.
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connection only if an active network exists and is both available and
        // connected.
        if (connManager.getActiveNetworkInfo() != null) {
            if (connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Asks whether to open the network settings. Yes starts the settings screen with flag as its
     * request code; No cancels the dialog and finishes the given activity, which must be an
     * Activity.
     */
    public void settingNetwork(final Context context, final int flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                // 判断手机系统的版本 即API大于10 就是3.0或以上版本
                try {
                    // Build.VERSION.SDK is a string and is parsed here. Above 10, the
                    // wireless-settings action is used; otherwise the WirelessSettings component
                    // is targeted directly. Any exception is only printed.
                    if (Integer.valueOf(android.os.Build.VERSION.SDK) > 10) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, flag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only super is called, so the settingNetwork request code gets no handling here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guarded by isLoad because mPlugin is null before initEngine.
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
        Log.d("onPause", "onPause: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
        // Turns both flags back on 500 ms after the resume. TimerTask runs on the timer's own
        // thread, and each such resume creates a new Timer, cancelled once its task has run.
        if (!ADMgr.canShowInsertAd || !canRestartSign) {
            Timer resetTimer = new Timer();
            resetTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        ADMgr.canShowInsertAd = true;
                        canRestartSign = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    resetTimer.cancel();
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("首次", " onDestroy ================");
        super.onDestroy();
        if (isLoad) {
            // The engine is torn down after super.onDestroy, and only if it was created.
            mPlugin.game_plugin_onDestory();
        }
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
        Log.v(Tag, "按下返回键");
    }

    /**
     * Hides the soft keyboard for the window that holds v. Nothing happens if the service is not
     * available.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With skipAccountSdk true the back key opens ExitActivity; otherwise the vivo exit dialog
        // is shown and interstitials are paused. The super call still ends in the empty
        // onBackPressed, so only onExitConfirm closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.v(Tag, "Log.v输入日志信息");
            if (ADMgr.skipAccountSdk) {
                startActivity(new Intent(MainActivity.this, ExitActivity.class));
            } else {
                VivoUnionSDK.exit(MainActivity.this, new VivoExitCallback() {
                    @Override
                    public void onExitConfirm() {
                        // 确定退出游戏
                        finish();
                    }

                    @Override
                    public void onExitCancel() {
                        // 取消退出游戏
                    }
                });
                // Set once the exit dialog is requested. The onResume task or a successful login
                // sets it back to true.
                ADMgr.canShowInsertAd = false;
            }

        }
        // Every key, including back, still gets the default handling and its return value.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With state 1 and no dialog held, the game starts. With state 0, work is done only if a
     * dialog is held. Any other case does nothing. For example, netType 1 at launch leads to
     * checkNetwork(1), mDialogDescView is null, so initAd runs.
     */
    public void checkNetwork(int state) {
        if (mDialogDescView == null && state == 1) {
            initAd();
        } else if (state == 0) {
            Log.e("隐藏", "hid" + mDialogDescView);
            if (mDialogDescView != null) {
                Log.e("网络", "关闭" + mDialogDescView);
                mDialogDescView.dismiss();
                mDialogDescView = null;

                ADMgr.canShowInsertAd = false;
                // Calls the lifecycle method directly. Because canShowInsertAd was just set false,
                // this also schedules the 500 ms reset task, besides resuming the engine.
                instance.onResume();

                Log.e("MainActivity", "instance.startupDone   =   " + startupDone);
                if (!startupDone) {
                    initAd();
                }
            }
        }
    }
}
