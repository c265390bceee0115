// Stand-in for the ad SDK's splash ad: a plain panel with a skip control and a countdown.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoSplashAd {
    public static final long COUNTDOWN_MILLIS = 5000;
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private final Runnable timeOver;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
        this.timeOver = listener::onAdTimeOver;
    }

    public void loadAd() {
        VivoAdManager.load(activity, params, listener::onAdFailed, () -> {
            View ad = VivoAdManager.plainAd(activity, "开屏广告", "跳过", v -> listener.onAdClick(), v -> {
                destroy();
                listener.onAdSkip();
            });
            ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow();
                    VivoAdManager.MAIN.postDelayed(timeOver, COUNTDOWN_MILLIS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdReady(ad);
        });
    }

    /** Stops the countdown. */
    public void destroy() {
        VivoAdManager.MAIN.removeCallbacks(timeOver);
    }
}
