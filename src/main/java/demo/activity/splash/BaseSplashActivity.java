/*
 * Runs the launch splash flow: it loads a landscape vivo splash ad into a container view, then
 * hands off to MainActivity. The listener stores the ready ad view and attaches it. Failure,
 * click, skip and time-over each lead to toNextActivity. When MyApplication.netType is 1, no ad is
 * requested at all. A pause followed by a resume also jumps to MainActivity. The adView field is
 * shared between the listener, the back-button guard and showAd.
 */
package demo.activity.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.qmhd.kbdmm4.vivo.R;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import demo.ADMgr;
import demo.AdParameter;
import demo.MainActivity;
import demo.MyApplication;

public class BaseSplashActivity extends Activity {
    protected static final String TAG = "SplashLandscapeActivity";

    private ViewGroup mContainerView;
    private View adView;
    private UnifiedVivoSplashAd splashAd;
    private AdParams adParams;
    private boolean isForceMain = false;
    private AdParams.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutRes also requests the no-title and fullscreen window features, so this call
        // comes before setContentView; a result of 0 leaves the content view unset.
        if (getLayoutRes() != 0) {
            setContentView(getLayoutRes());
        }
        // When netType equals 1, initView and loadAd never run, so splashAd stays null and
        // onDestroy skips destroying it.
        if(MyApplication.netType == 1){
            toNextActivity();
        }else{
            initView();
        }
    }


    /**
     * Subclasses can override this to supply another layout, or return 0 to skip setting one.
     */
    protected int getLayoutRes() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return R.layout.activity_splash_new;
    }

    protected void initView() {

        mContainerView = findViewById(R.id.container_splash_ad_view);
        loadAd();

    }


    /**
     * Builds adParams from the AdParameter.splash id; loadAd calls this before constructing
     * splashAd, which needs the params.
     */
    public void init() {
        builder = new AdParams.Builder(AdParameter.splash);
        // 2 = landscape splash
        builder.setSplashOrientation(2);
        adParams = builder.build();

    }


    @Override
    public void onBackPressed() {
        // Back is ignored while an ad view is held; the skip and time-over callbacks null adView,
        // which makes back work again.
        if (adView == null) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by any onPause, so coming back after another screen covered the splash goes on to
        // MainActivity.
        if (isForceMain) {
            goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is never reset, so every resume of this instance after any pause redirects.
        isForceMain = true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }

    }


    private void loadAd() {
        Log.d(TAG, "loadAd: spla");
        init();
        splashAd = new UnifiedVivoSplashAd(this, unifiedVivoSplashAdListener,adParams);
        splashAd.loadAd();
    }

    /**
     * onAdShow only logs; onAdReady attaches the view; every other callback leaves for
     * MainActivity.
     */
    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "onAdFailed");
            toNextActivity();
        }

        @Override
        public void onAdReady(View view) {
            Log.d(TAG, "onAdReady");
            adView = view;
            showAd();
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
            toNextActivity();
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            // The ad view is detached from the container and adView is cleared before navigating.
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            toNextActivity();
        }

        @Override
        public void onAdTimeOver() {
            Log.d(TAG, "onAdTimeOver");
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            toNextActivity();
        }
    };


    /**
     * removeAllViews keeps the ad view as the container's only child, even if showAd runs again.
     */
    private void showAd() {
        if (adView != null) {
            mContainerView.setVisibility(View.VISIBLE);
            mContainerView.removeAllViews();
            mContainerView.addView(adView);
        }
    }

    protected void showTip(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * finish removes the splash from the back stack, so pressing back in MainActivity does not
     * return here; the insert-ad flag is cleared on the way out.
     */
    private void toNextActivity() {
        startActivity(new Intent(this, MainActivity.class));
        ADMgr.canShowInsertAd = false;
        finish();
    }

    /**
     * Same steps as toNextActivity, used from onResume after a pause.
     */
    private void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        ADMgr.canShowInsertAd = false;
        finish();
    }
}
