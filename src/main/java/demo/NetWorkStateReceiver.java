package demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.util.Log;

public class NetWorkStateReceiver extends BroadcastReceiver {

    private int netType = 0;
    private static NetStateListener myListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        netType = 0;
        System.out.println("网络状态发生变化");
        System.out.println("API level 大于23");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks=cm.getAllNetworks();
        NetworkInfo networkInfo;
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<networks.length;i++){
            networkInfo=cm.getNetworkInfo(networks[i]);
            if (networkInfo != null) {
                sb.append(networkInfo.getTypeName()+" connect is "+networkInfo.isConnected());
            }
        }
        // 没有任何网络时标记为 1
        if (sb.toString().equals("")) {
            netType = 1;
        }

        //如果设置了监听器则执行接口方法
        if (myListener != null) {
            myListener.onChange(netType);
        }
        Log.e("123456", "12345679");
        try{
            MyApplication.netType = netType;
            if(MainActivity.instance != null)
            {
                MainActivity.instance.checkNetwork(netType);
            }
        }catch (Exception e)
        {

        }
    }

    public interface NetStateListener {
        void onChange(int netType);
    }

    public void setMyListener(NetStateListener myListener) {
        Log.w("isSam900", "info=5555555555555555555555555");
        NetWorkStateReceiver.myListener = myListener;
    }
}
