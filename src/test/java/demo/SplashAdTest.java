/*
 * Robolectric tests of BaseSplashActivity and its splash ad. Every ending must start MainActivity:
 * skip, click, countdown, load failure, no network and coming back from the background. The ad
 * view is read as the first child of the ad container and is null once removed.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qmhd.kbdmm4.vivo.R;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import demo.activity.splash.BaseSplashActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The splash ad always goes on to the game. */
public class SplashAdTest extends ShellTest {

    @Before
    public void initAdSdk() {
        // The ad SDK must be set up before a splash can load, and Robolectric builds a new
        // application for every test.
        MyApplication.Instance.initSdk();
    }

    private static ActivityController<BaseSplashActivity> showSplash() {
        ActivityController<BaseSplashActivity> splash = Robolectric.buildActivity(BaseSplashActivity.class).setup();
        idle();
        return splash;
    }

    private static View ad(BaseSplashActivity splash) {
        return ((ViewGroup) splash.findViewById(R.id.container_splash_ad_view)).getChildAt(0);
    }

    @Test
    public void skipClickAndTimeOverGoOnToTheGame() {
        BaseSplashActivity skipped = showSplash().get();
        ad(skipped).findViewWithTag("control").performClick();
        // Skip removes the ad from its container, starts the game and finishes the splash.
        assertNull(ad(skipped));
        assertEquals(MainActivity.class.getName(), next(skipped));
        assertTrue(skipped.isFinishing());

        BaseSplashActivity clicked = showSplash().get();
        // A click on the ad itself also goes on to the game.
        ad(clicked).performClick();
        assertEquals(MainActivity.class.getName(), next(clicked));

        BaseSplashActivity waited = showSplash().get();
        // For a countdown of C ms, nothing has started at C−100; 200 ms more reaches C+100, by
        // which time the ad is gone and the game started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UnifiedVivoSplashAd.COUNTDOWN_MILLIS - 100));
        assertNull(next(waited));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(ad(waited));
        assertEquals(MainActivity.class.getName(), next(waited));
    }

    @Test
    public void failedLoadGoesOnAndNoNetworkShowsNoAd() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        BaseSplashActivity failed = showSplash().get();
        // With no active network the load fails: no ad is added and the splash goes straight on.
        assertNull(ad(failed));
        assertEquals(MainActivity.class.getName(), next(failed));

        // With netType 1, create alone is enough to go on to the game, before any resume.
        MyApplication.netType = 1;
        BaseSplashActivity offline = Robolectric.buildActivity(BaseSplashActivity.class).create().get();
        assertEquals(MainActivity.class.getName(), next(offline));
        assertTrue(offline.isFinishing());
    }

    @Test
    public void backIsIgnoredWhileTheAdShowsAndComingBackGoesOnToTheGame() {
        ActivityController<BaseSplashActivity> splash = showSplash();
        // Back is ignored while the ad shows; the splash does not finish.
        splash.get().onBackPressed();
        assertFalse(splash.get().isFinishing());

        // A pause followed by a resume finishes the splash and starts the game.
        splash.pause().resume();
        assertTrue(splash.get().isFinishing());
        assertEquals(MainActivity.class.getName(), next(splash.get()));
    }
}
