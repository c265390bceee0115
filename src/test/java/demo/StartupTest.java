/*
 * Robolectric tests of MainActivity's start-up and lifecycle and of MyApplication's once-a-day
 * check. On a day's first launch, the privacy dialog and the permission request come before
 * loading. Once loaded, start-up opens the splash, records the date, builds the engine view and
 * the hidden ad overlay, and initialises the SDK. Lifecycle calls reach the engine only after
 * loading.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.qmhd.game.protocol.SharedInfoService;
import com.qmhd.kbdmm4.vivo.R;

import demo.activity.splash.BaseSplashActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** MainActivity's start-up and lifecycle. */
public class StartupTest extends ShellTest {

    @Test
    public void firstLaunchOfTheDayFollowsTheSavedDate() {
        MyApplication app = MyApplication.Instance;
        // With no saved date, the first check reports a new day. Saving today's date as yyyy-MM-dd
        // makes the next check report false.
        app.isTodayFirstLogin();
        assertTrue(MyApplication.IsNewDay);
        app.saveLoginTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        app.isTodayFirstLogin();
        assertFalse(MyApplication.IsNewDay);
    }

    @Test
    public void privacyDialogAcceptAsksTheSystemAndEitherAnswerStartsTheGame() {
        // Runs once with the permission granted and once with it denied; either answer must start
        // the game.
        for (int answer : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            // Reset inside the loop so the second MainActivity starts up as a new one.
            MainActivity.startupDone = false;
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            // The accept button requests the permissions with code 1024, and nothing loads until
            // the result arrives.
            assertEquals(1024, request.requestCode);
            assertFalse(main.isLoad);
            main.onRequestPermissionsResult(1024, request.requestedPermissions, new int[]{answer});
            assertTrue(main.isLoad);
        }
    }

    @Test
    public void laterLaunchTheSameDayShowsNoDialog() {
        // A date saved for today and then checked makes this a later launch, so no dialog appears
        // and loading starts at once.
        MyApplication.Instance.saveLoginTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        MyApplication.Instance.isTodayFirstLogin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(main.isLoad);
    }

    @Test
    public void gameStartsOnceWithAdsSplashDateAndEngine() throws Exception {
        MainActivity main = startGame();
        // Start-up starts the splash and saves today's date, so the check right after reports no
        // new day.
        assertEquals(BaseSplashActivity.class.getName(), next(main));
        MyApplication.Instance.isTodayFirstLogin();
        assertFalse(MyApplication.IsNewDay);
        ViewGroup content = main.findViewById(android.R.id.content);
        // Child 0 is the engine view, whose text includes the cache path that RuntimeProxy returns
        // for CacheDir.
        assertTrue(texts(content.getChildAt(0)).contains(main.getCacheDir().getAbsolutePath()));
        assertEquals(View.INVISIBLE, content.getChildAt(1).getVisibility());
        assertEquals("suceess", ShadowLog.getLogsForTag("SDKInit").get(0).msg);

        // A network check after loading starts no activity.
        main.checkNetwork(1);
        assertNull(next(main));
    }

    @Test
    public void lifecycleReachesTheEngineOnceLoadedAndResumeTurnsFlagsBackOn() throws Exception {
        ActivityController<MainActivity> waiting = Robolectric.buildActivity(MainActivity.class).setup();
        // Before loading, pause and resume log nothing under the GameEngine tag.
        waiting.pause().resume();
        assertTrue(ShadowLog.getLogsForTag("GameEngine").isEmpty());

        MainActivity.startupDone = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        ADMgr.canShowInsertAd = false;
        MainActivity.canRestartSign = false;
        game.pause().resume();
        // Longer than the 500 ms resume timer, which sets both flags back on.
        Thread.sleep(700);
        assertTrue(ADMgr.canShowInsertAd);
        assertTrue(MainActivity.canRestartSign);
        game.destroy();
        String states = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameEngine")) {
            states += item.msg + ";";
        }
        // The log holds five states in order: two running entries before the pause, then paused,
        // running after the resume, and destroyed.
        assertEquals("state: running;state: running;state: paused;state: running;state: destroyed;", states);
    }

    @Test
    public void deviceIdIsAskedForOrRead() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the launch count at 2 and no permission, requestDeviceId asks for it with request
        // code 1.
        SharedInfoService.LoginTime = 2;
        MainActivity.requestDeviceId();
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);

        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once the permission is granted, the id is read from the Android id setting into
        // MyApplication.IMEI.
        MainActivity.requestDeviceId();
        assertEquals("a1b2c3", MyApplication.IMEI);
    }

    @Test
    public void hideKeyboardHidesTheSoftInput() throws Exception {
        MainActivity main = startGame();
        View view = main.findViewById(android.R.id.content);
        InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
        // Hides the soft input that was shown for a view in the same window.
        MainActivity.hideKeyboard(view);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
