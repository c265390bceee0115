/*
 * Robolectric tests that drive JSBridge and ADMgr the way the script does and read back, through
 * told, the strings the script received. Each test starts the game with startGame, then runs
 * queued UI-thread work with idle before asserting, because the calls post to the main looper.
 * Dialogs are answered by clicking their buttons, and ad close controls are found by the tag
 * control. ShellTest resets the static flags before each test.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qmhd.kbdmm4.vivo.R;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import demo.activity.ExitActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's calls to JSBridge and ADMgr, and the back key. */
public class GameCallsTest extends ShellTest {
    /**
     * Expected entries; assertions compare whole lists, so a duplicate or an extra report also
     * fails.
     */
    private static final String SIGNED_IN = "JSBridge.doLoginTrigger: true";
    private static final String INSERT_SHOWN = "ADMgr.createInsertAd: true";

    private static void answerDialog(int button) {
        // Takes the newest alert dialog, so call it only after idle has let the dialog appear. The
        // idle afterwards runs what the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static void click(Dialog dialog) {
        // Finds the view tagged control anywhere under the dialog's decor view and clicks it. It
        // throws if the dialog has no such view.
        dialog.getWindow().getDecorView().findViewWithTag("control").performClick();
    }

    @Test
    public void signInWithOpen1IsReportedAtOnceAndOnlyOnce() throws Exception {
        startGame();
        // Set after startGame so start-up still takes the normal path. With it set, sign-in
        // answers without any account dialog.
        ADMgr.skipAccountSdk = true;
        JSBridge.doLoginTrigger();
        // No idle is needed: runOnUiThread runs inline on the main thread. The second call is
        // dropped because the first cleared canRestartSign, so exactly one report is expected.
        JSBridge.doLoginTrigger();
        assertEquals(List.of(SIGNED_IN), told());
    }

    @Test
    public void signInThroughTheAccountSdk() throws Exception {
        startGame();
        JSBridge.doLoginTrigger();
        idle();
        // Refusing the account dialog reports nothing but must free canRestartSign, or the retry
        // below would be dropped.
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(told().isEmpty());
        assertTrue(MainActivity.canRestartSign);

        // Cleared here so the check after a successful sign-in shows that the login sets it back.
        ADMgr.canShowInsertAd = false;
        JSBridge.doLoginTrigger();
        idle();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of(SIGNED_IN), told());
        assertTrue(ADMgr.canShowInsertAd);
        // After a successful sign-in, no NetWorkStateReceiver may remain registered with the
        // application.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof NetWorkStateReceiver);
        }
    }

    @Test
    public void interstitialShowsInItsOverlayAndHidesOnCloseOrClick() throws Exception {
        MainActivity main = startGame();
        // The content frame's second child is the interstitial overlay; the first holds the engine
        // view.
        ViewGroup overlay = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(1);
        ADMgr.canShowInsertAd = false;
        ADMgr.createInsertAd();
        idle();
        // With the flag off, the post still runs but adds nothing to the overlay.
        assertEquals(0, overlay.getChildCount());

        ADMgr.canShowInsertAd = true;
        ADMgr.createInsertAd();
        idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(List.of(INSERT_SHOWN), told());
        DisplayMetrics screen = new DisplayMetrics();
        main.getWindowManager().getDefaultDisplay().getMetrics(screen);
        View ad = ((ViewGroup) overlay.getChildAt(0)).getChildAt(0);
        // The ad is 60% of the screen width, truncated to an int; for example, a 320-pixel-wide
        // screen gives 192.
        assertEquals((int) (screen.widthPixels * 0.6), ad.getLayoutParams().width);
        // Clicking the close control only hides the overlay; the flag stays on, as the next show
        // proves.
        overlay.findViewWithTag("control").performClick();
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        // The ad shows again, which proves the close kept the flag on. Clicking the control's
        // parent then hides the overlay and also clears canShowInsertAd.
        ADMgr.createInsertAd();
        idle();
        ((ViewGroup) overlay.findViewWithTag("control").getParent()).performClick();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertFalse(ADMgr.canShowInsertAd);
    }

    @Test
    public void interstitialFallsBackWhenTheNativeAdFails() throws Exception {
        // With the native id blanked, the test expects the native load to fail and the
        // interstitial fallback to run. The finally block restores the id because the static
        // outlives the test.
        AdParameter.Nativeinster = "";
        try {
            MainActivity main = startGame();
            ADMgr.createInsertAd();
            idle();
            // The overlay is not shown; the single report comes from the interstitial dialog
            // instead.
            assertFalse(((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(1).isShown());
            assertEquals(List.of(INSERT_SHOWN), told());
            click(ShadowDialog.getLatestDialog());
            // The close control dismisses the interstitial dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AdParameter.Nativeinster = "YOUR_NATIVE_INSTER_ID";
        }
    }

    @Test
    public void rewardedVideoSucceedsAfterItsPlayTimeAndFailsWhenClosedEarlyOrOffline() throws Exception {
        startGame();
        ADMgr.createRewardedVideoAd();
        idle();
        // Advancing the looper clock by the video's play length lets the reward fire before the
        // close, so the game hears onSuccess.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UnifiedVivoRewardVideoAd.PLAY_MILLIS));
        click(ShadowDialog.getLatestDialog());
        assertEquals(List.of("ADMgr.createRewardedVideoAd: onSuccess"), told());

        ADMgr.createRewardedVideoAd();
        idle();
        // Closed with no time advanced, the reward never set videoonComplete, so the close reports
        // onFail as the second entry.
        click(ShadowDialog.getLatestDialog());
        assertEquals("ADMgr.createRewardedVideoAd: onFail", told().get(1));

        // With no active network the load fails at once: a third onFail and a toast whose text
        // starts with the expected failure prefix.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ADMgr.createRewardedVideoAd();
        idle();
        assertEquals("ADMgr.createRewardedVideoAd: onFail", told().get(2));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("广告获取失败"));
    }

    @Test
    public void backKeyWithOpen1OpensExitActivity() throws Exception {
        MainActivity main = startGame();
        // Consumes the splash start recorded by startGame, so getNextStartedActivity below sees
        // only what the back key starts.
        next(main);
        // Set after start-up so the back key takes the ExitActivity route.
        ADMgr.skipAccountSdk = true;
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

        ExitActivity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        // ExitActivity clears the insert flag as it opens.
        assertFalse(ADMgr.canShowInsertAd);
        exitActivity.findViewById(R.id.btn_chanelExit).performClick();
        // Cancelling closes only ExitActivity; the game keeps running until exitGame finishes
        // MainActivity.
        assertTrue(exitActivity.isFinishing());
        assertFalse(main.isFinishing());

        ADMgr.exitGame();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backKeyWithoutOpen1AsksTheAccountSdk() throws Exception {
        MainActivity main = startGame();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Without skipAccountSdk, the back key goes through the account dialog, and insert ads are
        // blocked while it is up.
        idle();
        assertFalse(ADMgr.canShowInsertAd);
        // Declining keeps the game open; the second press accepts and MainActivity finishes.
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}
