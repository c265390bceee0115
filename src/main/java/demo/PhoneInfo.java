package demo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

public class PhoneInfo {
    public static String getImsi(Context context) {
        String s = "123456";
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (checkPermission(context, "android.permission.READ_PHONE_STATE") && tm != null) {
                    s = tm.getSubscriberId();
                    if (TextUtils.isEmpty(s))
                        return "123456";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    public static boolean checkPermission(Context context, String permission) {
        if (context == null) {
            return false;
        } else {
            try {
                Method method = Class.forName("android.content.Context").getMethod("checkSelfPermission", String.class);
                int result = (int) method.invoke(context, permission);
                return result == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * @param context
     * @return boolean
     * @title isNetworkVpn 是否开启VPN代理
     */
    public static boolean isNetworkVpn(Context context) {
        boolean bisConnFlag = false; //是否开启VPN代理
        if (context != null) {
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            if (networkInfo != null && networkInfo.isConnected()) {
                bisConnFlag = true;
            }
        }
        return bisConnFlag;
    }

    /**
     * 是否存在盘符目录下存在su目录文件
     *
     * @return
     */
    public static boolean isRootSystem() {
        String[] paths = new String[]{"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (String path : paths) {
                File file = new File(path + "su");
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * sys.usb.config 是否为 none
     *
     * @return
     */
    public static boolean getMtpMode() {
        boolean isMtp = false;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties"); //加载类
            Method getMethod = c.getDeclaredMethod("get", String.class); //获取方法
            String mode = (String) getMethod.invoke(c, "sys.usb.config");//反射调用
            isMtp = mode.equals("none");
        } catch (Exception e) {
            e.printStackTrace();
            return isMtp;
        }
        return isMtp;
    }

    /**
     * 是否开启了USB调试
     *
     * @return
     */
    private static boolean isAdbEnabled() {
        return Settings.Secure.getInt(MainActivity.instance.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
    }

    /**
     * 属性判断是否模拟器
     * @return
     */
    public static boolean isTrulyDevice() {
        String ropAbi = properties("ro.product.cpu.abi");
        String ropRadioPpp = properties("ro.radio.use-ppp");
        String qemuSvc = properties("init.svc.console");
        boolean isX86 = "x86".equals(ropAbi);
        boolean usesPpp = "yes".equals(ropRadioPpp);
        boolean noPppProperty = TextUtils.isEmpty(ropRadioPpp);
        boolean noConsoleService = TextUtils.isEmpty(qemuSvc);
        boolean isEmulator = isX86 || usesPpp  || !(noPppProperty || noConsoleService);
        return !isEmulator;
    }

    private static String properties(String name) {
        try {
            Process exec = Runtime.getRuntime().exec("getprop " + name);
            InputStream inputStream = exec.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            bufferedReader.close();
            exec.destroy();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isWeChatAppInstalled(Context context) {
        //getPackageManager() 与上下文关联，最好使用当前服务或者activity，防止出现安装应用与上下文不在同一应用的问题。
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 未开启USB调试、VPN，未root，非模拟器且已安装微信时返回 true
     */
    public static boolean getIsAudit() {
        Context context = MainActivity.instance;
        boolean ret = false;
        boolean isVpn = isNetworkVpn(context);
        getMtpMode();
        boolean isEnableAdb = isAdbEnabled();//开发者模式
        boolean isRoot = isRootSystem();
        boolean isTrulyDevice = isTrulyDevice();
        boolean isWeiXin = isWeChatAppInstalled(context);

        Log.d("开关", "isEnableAdb: " + isEnableAdb + " isRoot  " + isRoot + "  isTrulyDevice  " + isTrulyDevice + " isVpn" + isVpn + " isWeiXin " + isWeiXin);
        if (!isEnableAdb && !isVpn && !isRoot && isTrulyDevice && !isWeiXin)
            ret = true;
        return ret;
    }
}
