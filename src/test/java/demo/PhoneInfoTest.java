/*
 * Robolectric tests of PhoneInfo's device checks. getIsAudit depends on one installed package and
 * on the USB debugging setting. getImsi returns the subscriber id only once the phone-state
 * permission is granted.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device checks. */
public class PhoneInfoTest extends ShellTest {

    @Test
    public void auditNeedsWeChatAndNoUsbDebugging() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(PhoneInfo.getIsAudit());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(weChat);
        // Installing the package turns the result true; enabling adb then turns it false again, so
        // both conditions must hold.
        assertTrue(PhoneInfo.getIsAudit());

        Settings.Secure.putInt(main.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        assertFalse(PhoneInfo.getIsAudit());
    }

    @Test
    public void imsiNeedsThePermission() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        // Without the permission, a fixed string comes back instead of the subscriber id.
        assertEquals("123456", PhoneInfo.getImsi(app));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("460001234567890", PhoneInfo.getImsi(app));
    }
}
