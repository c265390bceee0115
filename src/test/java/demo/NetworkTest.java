/*
 * Robolectric tests of how MainActivity and MyApplication react to connectivity. Broadcasting the
 * connectivity action reaches the registered receiver, which sets MyApplication.netType, passes it
 * to the listener and rechecks the network. The other tests cover the active-network checks and
 * the settings prompt.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import layaair.game.config.config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;

/** The connectivity receiver and the network checks. */
public class NetworkTest extends ShellTest {

    private static ConnectivityManager connectivity() {
        // Shared helper returning the connectivity manager whose shadow each test reshapes.
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void connectivityChangeSetsNetTypeTellsTheListenerAndChecksTheNetwork() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Integer> heard = new ArrayList<>();
        // Records each value the receiver passes on, in order.
        MyApplication.Instance.setNetStateMyListener(heard::add);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // With the default network, netType stays 0. isLoad is still false because this
        // MainActivity was built without the phone-state permission, unlike startGame.
        assertEquals(0, MyApplication.netType);
        assertFalse(main.isLoad);

        // With every network removed, the next broadcast sets 1, the listener hears it after the
        // earlier 0, and the recheck sets isLoad.
        shadowOf(connectivity()).clearAllNetworks();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(1, MyApplication.netType);
        assertEquals(List.of(0, 1), heard);
        assertTrue(main.isLoad);

        // A network that has just gone has no info left; it counts as none.
        shadowOf(connectivity()).addNetwork(ShadowNetwork.newInstance(5), null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // The listener hears 1 again; a repeated value is passed on, not filtered.
        assertEquals(List.of(0, 1, 1), heard);
    }

    @Test
    public void networkChecks() throws Exception {
        MainActivity main = startGame();
        // Both checks follow the active network info; once it is null, both report no connection.
        assertTrue(main.isOpenNetwork(main));
        assertTrue(MyApplication.isConn(main));
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        assertFalse(main.isOpenNetwork(main));
        assertFalse(MyApplication.isConn(main));
        // With the engine config's network check off, isOpenNetwork reports true even without a
        // network. The flag is restored because config is a shared instance.
        config.GetInstance().m_bCheckNetwork = false;
        assertTrue(main.isOpenNetwork(main));
        config.GetInstance().m_bCheckNetwork = true;
    }

    @Test
    public void settingNetworkOpensTheSettingsOrFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The request code given here is passed unchanged to the settings activity started for a
        // result.
        main.settingNetwork(main, 7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(7, settings.requestCode);
        // The positive answer opens the wireless settings and keeps MainActivity; the negative
        // answer below finishes it.
        assertFalse(main.isFinishing());

        main.settingNetwork(main, 7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
