/*
 * Loads and shows an interstitial on demand. init builds the AdParams once from
 * AdParameter.inster. Each play creates a new ad object bound to MainActivity.instance and starts
 * loading it, and the shared listener shows the ad as soon as it reports ready. A failed load is
 * only logged, so the game hears nothing. A shown ad reports true to the script.
 */
package demo;

import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import layaair.game.browser.ExportJavaFunction;

/**
 * The interstitial that NativeExpressMgr falls back to when its native ad fails to load.
 */
public class InsterMgr {
    private static final String TAG = "InsterMgr";
    private static UnifiedVivoInterstitialAd interstitialAd;
    private static AdParams adParams;

    public static void init() {
        adParams = new AdParams.Builder(AdParameter.inster).build();
    }

    public static void play() {
        // init must have run first, or adParams is still null here. The new object replaces the
        // previous one in the static field that the listener reads.
        interstitialAd = new UnifiedVivoInterstitialAd(MainActivity.instance, adParams, interstitialAdListener);
        interstitialAd.loadAd();
    }

    private static UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady() {
            Log.d(TAG, "onAdReady");
            // Shows whichever ad play stored last, so overlapping plays share this one field.
            interstitialAd.showAd();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "onAdFailed: " + vivoAdError.toString());
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
            // A click blocks further interstitials until a sign-in or onResume sets the flag back.
            ADMgr.canShowInsertAd = false;
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
            // As NativeExpressMgr, the game is told on exposure.
            ExportJavaFunction.CallBackToJS(ADMgr.class, "createInsertAd", Boolean.valueOf(true).toString());
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "onAdClose");
        }
    };
}
