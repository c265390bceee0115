/*
 * Holds the entry points the game script calls for ads and for exit. Each ad call posts its work
 * to the UI thread of MainActivity.instance, so MainActivity must exist before any call. init
 * prepares the three ad managers. createInsertAd goes through NativeExpressMgr only while
 * canShowInsertAd allows it, and createRewardedVideoAd resets the reward flag before each play.
 */
package demo;

import android.util.Log;

/**
 * The game's ad calls. The game may call from another thread, so each call moves to the UI thread.
 */
public class ADMgr {
    private static final String TAG = "ADMgr";
    /** Cleared while an ad, the exit screen or the startup runs; set back by a login or onResume. */
    public static boolean canShowInsertAd = true;
    /** When true, sign-in skips the account SDK and the back key opens ExitActivity. */
    public static boolean skipAccountSdk = false;
    /** Set by the reward; a video closed while it is false tells the game "onFail". */
    public static boolean videoonComplete = false;

    /**
     * Called by MainActivity.initEngine once the engine's view is the content.
     */
    public static void init() {
        NativeExpressMgr.init();
        VideoMgr.init();
        InsterMgr.init();
    }

    public static void createInsertAd() {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "createInsertAd canShowInsertAd = " + canShowInsertAd);
                // Read on the UI thread when the post runs, not when the game called, so a flag
                // cleared in between still blocks the ad.
                if (canShowInsertAd) {
                    NativeExpressMgr.play();
                }
            }
        });
    }

    public static void createRewardedVideoAd() {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reset on every play, so a reward earned by an earlier video cannot make this one
                // count as complete.
                videoonComplete = false;
                VideoMgr.play();
            }
        });
    }

    /**
     * Closes the game; ExitActivity ends the process after it.
     */
    public static void exitGame() {
        Log.d(TAG, "exitGame");
        // Only finishes the activity; the back-key test shows that cancelling ExitActivity leaves
        // MainActivity running until this is called.
        MainActivity.instance.finish();
    }
}
