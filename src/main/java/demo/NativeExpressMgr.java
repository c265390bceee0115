/*
 * Shows a vivo native express ad as an interstitial over the game. init builds the ad settings,
 * with a width of 60 percent of the screen, and adds a hidden, dimmed overlay. play starts a new
 * load, and the shared listener then shows the ready view centred in the overlay. On failure the
 * listener switches to InsterMgr.play; on click or close it tears the ad down. All state is static
 * and shared across calls.
 */
package demo;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import layaair.game.browser.ExportJavaFunction;

/**
 * Shows a native express ad centred in a dimmed full-screen overlay added over the activity
 * content. init must run after MainActivity sets its content and before play, destroyAd or showAd.
 */
public class NativeExpressMgr {
    /**
     * A new ad object is created on every load. All of them share expressListener.
     */
    private static UnifiedVivoNativeExpressAd nativeExpressAd;
    /**
     * The view currently shown. It is destroyed before a new one replaces it and set to null by
     * destroyAd.
     */
    private static VivoNativeExpressView nativeExpressView;
    private static AdParams.Builder builder;
    private static AdParams adParams;
    /**
     * Created once in init. showAd and destroyAd use it, so they need init to have run.
     */
    private static RelativeLayout container;
    private static final String TAG = "NativeExpressMgr";
    public static void init() {
        //传入对应广告位ID
        builder = new AdParams.Builder(AdParameter.Nativeinster);
        // 设置视频广告播放策略
        builder.setVideoPolicy(0);
//设置信息流广告宽度，模板渲染视频广告的宽高自适应，无需设置高度
        DisplayMetrics dm = new DisplayMetrics();
        MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(dm);

// 宽度取屏幕宽度的60%
        int width = (int)(dm.widthPixels * 0.6);
		builder.setNativeExpressWidth(width);
        // 初始化AdParams对象
        adParams = builder.build();
        container = new RelativeLayout(MainActivity.instance);
        FrameLayout.LayoutParams containerParams=new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Black at alpha 150 out of 255, which dims the game behind the ad.
        container.setBackgroundColor(Color.argb(150 ,0,0,0));
        container.setVisibility(View.INVISIBLE);
        // The listener only logs. While the overlay is visible it takes taps that would otherwise
        // reach the game below.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 插屏屏蔽点击");
            }
        });
        MainActivity.instance.addContentView(container, containerParams);
    }

    public static void play() {
        // When netType is 1, the current ad is cleared before loading. Otherwise an old view stays
        // until onAdReady destroys it.
        if (MyApplication.netType == 1){
            destroyAd();
        }
        loadAd();
    }
    private static UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {
        /**
         *
         * 请求成功回调
         * @param adView
         */
        @Override
        public void onAdReady(VivoNativeExpressView adView) {
            Log.i(TAG, "onAdReady................");
            // Destroys the previous view before swapping in the new one, so only one view is kept.
            if (nativeExpressView != null) {
                nativeExpressView.destroy();
            }
            nativeExpressView = adView;
            showAd();
        }

        /**
         * 请求失败回调
         * @param adError
         */
        @Override
        public void onAdFailed(VivoAdError adError) {
            Log.i(TAG, "onAdFailed................");
            // On failure the overlay is cleared and the other interstitial manager is tried
            // instead.
            destroyAd();
            InsterMgr.play();
        }

        /**
         * 广告点击回调
         * @param adView
         */
        @Override
        public void onAdClick(VivoNativeExpressView adView) {
            Log.i(TAG, "onAdClick................");
            // A click blocks further interstitials until ADMgr.canShowInsertAd is set back to
            // true, for example by MainActivity's onResume task.
            ADMgr.canShowInsertAd = false;
            destroyAd();
        }

        /**
         * 广告曝光回调
         * @param adView
         */
        @Override
        public void onAdShow(VivoNativeExpressView adView) {
            Log.i(TAG, "onAdShow................");
            // Tells the game's script through createInsertAd, with "true", that the ad has been
            // shown.
            ExportJavaFunction.CallBackToJS(ADMgr.class, "createInsertAd", Boolean.valueOf(true).toString());
        }

        /**
         * 广告点击关闭回调
         * @param adView
         */
        @Override
        public void onAdClose(VivoNativeExpressView adView) {
            Log.i(TAG, "onAdClose................");
            destroyAd();
        }
    };


    private static void loadAd() {
        //创建信息流广告对象
        nativeExpressAd = new UnifiedVivoNativeExpressAd(MainActivity.instance, adParams, expressListener);
        //加载信息流广告
        nativeExpressAd.loadAd();
    }

    private static void showAd() {
        if (nativeExpressView != null) {
            // Removes earlier children so the overlay holds only the new view. CENTER_IN_PARENT
            // already centres on both axes.
            container.removeAllViews();
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            container.addView(nativeExpressView, mLayoutParams);
            container.setVisibility(View.VISIBLE);
            // Shrinks the view to 85 percent around its centre, the default pivot.
            nativeExpressView.setScaleX(0.85f);
            nativeExpressView.setScaleY(0.85f);
        }
    }
    private static void destroyAd() {
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
            nativeExpressView = null;
        }
        // Clears and hides the overlay even when no view exists. This needs init to have run.
        container.removeAllViews();
        container.setVisibility(View.INVISIBLE);
        Log.i(TAG, "销毁广告................");
    }
}
