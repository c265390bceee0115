/*
 * Robolectric tests of the launch path from the splash through the agreement screen to
 * MainActivity, plus the agreement's refuse and returning-user branches. Each step takes the
 * intent the previous activity started and builds the next activity from it, so the chain follows
 * the real navigation. Shared preferences start empty in each test, so every test begins as a
 * first install.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.qmhd.game.protocol.ProtocolActivity;
import com.qmhd.game.protocol.SharedInfoService;
import com.qmhd.kbdmm4.vivo.R;

import demo.activity.splash.BaseSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The launch; the first test is also the README's start: it prints each screen it reaches. */
public class LaunchTest extends ShellTest {

    @Test
    public void launcherReachesTheGameThroughTheAgreement() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // The splash's own thread starts the agreement, then finishes the splash.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            // Polls at most 100 times at 50 ms each, about five seconds. idle cannot help because
            // the splash's own thread is not the main looper.
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());

        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
        print(protocol);
        protocol.findViewById(R.id.agree).performClick();
        // The accept click counts the launch synchronously, so the first launch reads 1.
        assertEquals(1, SharedInfoService.LoginTime);
        next = shadowOf(protocol).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The privacy dialog appears because no login date is saved yet, making this the day's
        // first launch.
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("screen: MainActivity, dialog: " + texts(privacy.getWindow().getDecorView()));
        // Refusing still goes on: MainActivity starts the splash and then loads the engine.
        privacy.findViewById(R.id.refuse).performClick();
        assertEquals(BaseSplashActivity.class.getName(), next(main));
        // Runs the posted engine start so the content text includes the start script checked
        // below.
        idle();
        print(main);
        assertTrue(texts(main.findViewById(android.R.id.content)).contains("http://stand.alone.version/index.js"));
    }

    @Test
    public void refusingTheAgreementClosesTheApp() {
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        protocol.findViewById(R.id.disagree).performClick();
        assertTrue(protocol.isFinishing());
        // Refusing starts nothing and leaves the counter untouched.
        assertNull(next(protocol));
        assertEquals(0, SharedInfoService.LoginTime);
    }

    @Test
    public void laterLaunchGoesStraightOnAndIsCounted() {
        // The first instance accepts and saves the flag; the second, built new, takes the early
        // path in onCreate.
        Robolectric.buildActivity(ProtocolActivity.class).setup().get().findViewById(R.id.agree).performClick();
        ProtocolActivity later = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(later));
        assertTrue(later.isFinishing());
        // The stored 1 from the first launch is read and incremented to 2.
        assertEquals(2, SharedInfoService.LoginTime);
    }

    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName() + ": "
                + texts(activity.getWindow().getDecorView()));
    }
}
