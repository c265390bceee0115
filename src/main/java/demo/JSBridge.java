/*
 * Passes the game's sign-in request to MainActivity.signIn on the UI thread. It reports the
 * outcome back to the script as the string true or false under the doLoginTrigger name.
 * mMainActivity must be set before any trigger.
 */
package demo;

import android.util.Log;

import layaair.game.browser.ExportJavaFunction;

/**
 * The game's sign-in call and its answer.
 */
public class JSBridge {
    public static MainActivity mMainActivity;

    /**
     * Signs in only while MainActivity.canRestartSign allows it, and clears it until an account
     * callback or the onResume timer sets it back.
     */
    public static void doLoginTrigger() {
        Log.e("JSBridge", "doLoginTrigger canRestartSign = " + MainActivity.canRestartSign);
        if (!MainActivity.canRestartSign) {
            return;
        }
        // Cleared on the calling thread before posting, so a repeat call made before sign-in
        // finishes is dropped. In the tests, two quick calls give one report.
        MainActivity.canRestartSign = false;
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.signIn();
            }
        });
    }

    public static void doLoginTrigger_callback(boolean success) {
        ExportJavaFunction.CallBackToJS(JSBridge.class, "doLoginTrigger", String.valueOf(success));
    }
}
