// Stand-in for the ad SDK's rewarded video: a plain full-screen panel that rewards after its play time.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoRewardVideoAd {
    public static final long PLAY_MILLIS = 15000;
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private final Runnable reward;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        this.reward = listener::onRewardVerify;
    }

    public void loadAd() {
        VivoAdManager.load(activity, params, listener::onAdFailed, listener::onAdReady);
    }

    public void showAd(Activity activity) {
        Dialog video = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        video.setCancelable(false);
        video.setContentView(VivoAdManager.plainAd(activity, "激励视频", "关闭", v -> listener.onAdClick(), v -> {
            VivoAdManager.MAIN.removeCallbacks(reward);
            video.dismiss();
            listener.onAdClose();
        }));
        video.setOnShowListener(d -> {
            listener.onAdShow();
            VivoAdManager.MAIN.postDelayed(reward, PLAY_MILLIS);
        });
        video.show();
    }
}
