/*
 * Process-wide setup. At start it sets Instance, compares today's date with the last login date
 * stored in SharedPreferences "LastLoginTime" to set IsNewDay, and registers a connectivity
 * receiver. MainActivity later uses Instance to start the vivo ad SDK, save today's date, read a
 * device identifier and unregister the receiver after login. The static fields are shared with
 * MainActivity and NativeExpressMgr, which read IsNewDay and netType.
 */
package demo;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyApplication extends Application {
    public static String Tag = "MyApplication";
    /**
     * Null until onCreate runs. MainActivity calls its methods only after that.
     */
    public static MyApplication Instance;

    public static Boolean fcm = true;
    /**
     * Starts at 0. MainActivity and NativeExpressMgr treat the value 1 specially.
     */
    public static int netType = 0;
    /**
     * Today's date as yyyy-MM-dd, filled by isTodayFirstLogin.
     */
    public static String todayTime = null;

    public static boolean IsNewDay=false;
    public static String BackStageID = "YOUR_BACKSTAGE_ID";
    /**
     * Written by readImei. The early return when the permission is missing leaves the old value;
     * an exception stores null.
     */
    public static String IMEI=null;

    /**
     * Set to null after unregistering, so a second unregisterReceiver call is skipped.
     */
    private NetWorkStateReceiver netStateReceiver;
    @Override
    public void onCreate() {
        super.onCreate();
        Instance = this;
        // Must run before any activity reads IsNewDay.
        isTodayFirstLogin();
        Log.e("启动","   MyApplication ---------- ");
        registerReceiver();
    }
    public static void setPassPrivacy(Context context) {
        VivoConfigInfo configInfo = new VivoConfigInfo();
        configInfo.setPassPrivacy(true);
        VivoUnionSDK.onPrivacyAgreed(context);
    }
    public static boolean isConn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Checks only that a network is available, unlike MainActivity.isOpenNetwork, which also
        // requires it to be connected.
        return (info != null && info.isAvailable());
    }

    public void readImei(){
        Log.e("登录"," Login  = 获取安卓唯一ID");
        String id = null;
        TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Without the permission, the method returns before IMEI is assigned.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later, ANDROID_ID is read through MainActivity.instance, which
                // must already be set.
                id = Settings.Secure.getString(MainActivity.instance.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                // getDeviceId is called first to check that an id exists. On Android 8 and later,
                // getImei then supplies the value; otherwise getDeviceId does. A null result falls
                // back to ANDROID_ID.
                if (mTelephony.getDeviceId() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0和以上
                        id = mTelephony.getImei();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        id = mTelephony.getDeviceId();
                    } else {
                        id = mTelephony.getDeviceId(); // pre-oreo
                    }

                    Log.e("安卓","LoginAccount  mTelephony.getDeviceId() = "+id);
                    Log.e("安卓", "走了这里");
                } else {
                    id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

                    Log.e("安卓", "LoginAccount  Settings.Secure.getString = " + id);
                    Log.e("安卓", "走了2");
                }
            }
        } catch (Exception e) {
            id = null;

            Log.e("安卓", "  Settings.Secure.getString  =   null  e  = " + e);
            Log.e("安卓", "走了3");
        }

        Log.e("安卓", " return  id   =  " + id);

        IMEI = id;

    }


    public void initSdk() {
        // The callbacks only log, so a failed ad SDK start does not stop the game startup.
        VivoAdManager.getInstance().init(this, AdParameter.MediaID, new VInitCallback() {
            @Override
            public void suceess() {
                VOpenLog.d("SDKInit", "suceess");
            }

            @Override
            public void failed(VivoAdError adError) {
                VOpenLog.e("SDKInit", "failed: " + adError.toString());
            }
        });
    }

    @Override
    public void onTerminate() {
        // unregisterReceiver checks for null, so this works even if a login has already removed
        // the receiver.
        unregisterReceiver();
        super.onTerminate();
    }


    private void registerReceiver() {
        Log.w("isSam900", "info=12222222222222222222222222");
        IntentFilter intentFilter = new IntentFilter();
        // The receiver listens only for connectivity changes and stays registered on the
        // application until unregisterReceiver runs.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netStateReceiver = new NetWorkStateReceiver();
        registerReceiver(netStateReceiver,intentFilter);
    }

    public void unregisterReceiver() {
        Log.w("isSam900", "info=3333333333333333333333");
        if (netStateReceiver != null) {
            unregisterReceiver(netStateReceiver);
            netStateReceiver = null;
        }
    }

    public void setNetStateMyListener(NetWorkStateReceiver.NetStateListener myListener){
        Log.w("isSam900", "info=4444444444444444444444444444");
        if (netStateReceiver != null) {
            netStateReceiver.setMyListener(myListener);
        }
    }

    public void isTodayFirstLogin(){
        Log.e("首次"," 启动 ================");
        SharedPreferences preferences = getSharedPreferences("LastLoginTime",MODE_PRIVATE);
        // 取得上次登录日期，如果没有该值，说明还未写入，用固定的旧日期作为默认值
        String LoginTime = preferences.getString("LoginTime","2017-04-08");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        todayTime = dateFormat.format(new Date());
        // The comparison is on yyyy-MM-dd strings, so any launch on another calendar day sets
        // IsNewDay true.
        if(LoginTime.equals(todayTime)) {
            IsNewDay = false;
            Log.e("Time", LoginTime);
        }else {
            IsNewDay = true;
            Log.e("date", LoginTime);
            Log.e("todayDate",todayTime);
        }
    }

    /**
     * Writes asynchronously with apply and does not update IsNewDay or todayTime.
     */
    public void saveLoginTime(String time){
        SharedPreferences preferences = getSharedPreferences("LastLoginTime",Context.MODE_PRIVATE);
        //存入共享数据的实例
        SharedPreferences.Editor editor = preferences.edit();
        //存入数据
        editor.putString("LoginTime",time);
        //提交更改
        editor.apply();
    }
}
