// Stand-in for the ad SDK's interstitial: a plain ad panel in a dialog with a close control.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.load(activity, params, listener::onAdFailed, listener::onAdReady);
    }

    public void showAd() {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(VivoAdManager.plainAd(activity, "插屏广告", "关闭", v -> {
            dialog.dismiss();
            listener.onAdClick();
        }, v -> {
            dialog.dismiss();
            listener.onAdClose();
        }));
        dialog.setOnShowListener(d -> listener.onAdShow());
        dialog.show();
    }
}
