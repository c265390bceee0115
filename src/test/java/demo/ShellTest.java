/*
 * Base of the shell's Robolectric tests. resetStatics runs before each test because the shell
 * keeps its state in static fields that survive from one test to the next in the same process.
 * startGame reaches a loaded game. The helpers run posted work, read what the script was told,
 * take the next started activity and collect the visible text of a view tree.
 */
package demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmhd.game.protocol.SharedInfoService;

import java.util.ArrayList;
import java.util.List;

import layaair.game.browser.ExportJavaFunction;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Resets the shell's static state, which outlives one test, and starts the game as the program does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTest {
    @Before
    public void resetStatics() {
        // Reset so each test's MainActivity goes through start-up as on a new launch.
        MainActivity.startupDone = false;
        MainActivity.canRestartSign = true;
        MyApplication.netType = 0;
        ADMgr.canShowInsertAd = true;
        ADMgr.skipAccountSdk = false;
        SharedInfoService.LoginTime = 0;
        // told reads this log, so clearing it keeps reports from earlier tests out.
        ShadowLog.clear();
    }

    /**
     * MainActivity with the phone-state permission granted: no dialog, the game starts. Waits out
     * the 500 ms resume timer, this one's and any earlier test's, so that none flips a flag later.
     */
    static MainActivity startGame() throws InterruptedException {
        // Granting the permission first skips the permission dialog, so setup goes straight to
        // loading.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Thread.sleep(600);
        assertTrue(main.isLoad);
        return main;
    }

    static void idle() {
        // Runs everything already queued on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game's script was told, as "Class.method: value". */
    static List<String> told() {
        List<String> told = new ArrayList<>();
        // ExportJavaFunction logs each callback under its TAG, so the log also serves as the
        // ordered record of reports.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExportJavaFunction.TAG)) {
            told.add(item.msg);
        }
        return told;
    }

    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each call consumes one started intent; it returns null once nothing more was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The words a view shows, its children's included. */
    static String texts(View view) {
        if (view instanceof TextView) {
            // A TextView, including a button, contributes its text plus a space, and its children
            // are not visited.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
