package demo;

import android.util.Log;
import android.widget.Toast;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import layaair.game.browser.ExportJavaFunction;

public class VideoMgr
{
    private static final String TAG = "VideoMgr";
    private static UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    private static AdParams adParams;
    private static AdParams.Builder builder;

    public static void init()
    {
        // 构建广告参数
        builder = new AdParams.Builder(AdParameter.video);
        adParams = builder.build();
    }

    public static void play()
    {
        loadAd();
    }

    private static void loadAd()
    {
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(MainActivity.instance, adParams, rewardVideoAdListener);
        vivoRewardVideoAd.loadAd();
    }

    private static UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener()
    {

        @Override
        public void onAdReady()
        {
            showAd();
            Log.d(TAG,"onAdReady");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError)
        {
            Log.d(TAG,"onAdFailed: " + vivoAdError.toString());
            Toast.makeText(MyApplication.Instance,"广告获取失败，错误码"+vivoAdError.getCode(),Toast.LENGTH_SHORT).show();
            ExportJavaFunction.CallBackToJS(ADMgr.class, "createRewardedVideoAd", "onFail");
        }

        @Override
        public void onAdClick()
        {
            Log.d(TAG,"onAdClick");
        }

        @Override
        public void onAdShow()
        {
            Log.d(TAG,"onAdShow");
            ADMgr.canShowInsertAd = false;
        }

        @Override
        public void onAdClose()
        {
            Log.d(TAG,"onAdClose");
            if(!ADMgr.videoonComplete)
            {
                ExportJavaFunction.CallBackToJS(ADMgr.class, "createRewardedVideoAd", "onFail");
            }
        }

        @Override
        public void onRewardVerify()
        {
            Log.d(TAG,"onRewardVerify");
            ADMgr.videoonComplete = true;
            ExportJavaFunction.CallBackToJS(ADMgr.class, "createRewardedVideoAd", "onSuccess");
        }
    };

    private static void showAd()
    {
        if (vivoRewardVideoAd != null)
        {
            vivoRewardVideoAd.showAd(MainActivity.instance);
        }
    }
}
