/*
 * Robolectric tests for three settings areas: appearance choices, licence dialogs and permission
 * switches. The appearance test checks that choices made through one AppearanceSettings are read
 * back by a second one built on the same activity. The licence test opens every licence entry's
 * dialog and compares it with the entry's name and text. The permission test has two switches ask
 * for POST_NOTIFICATIONS and VIBRATE, and checks that a PermissionStatus over both reports blocked
 * until the asked-for permission is granted through Robolectric's application shadow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * setup() drives the activity through create, start and resume, so it can host dialogs and
     * record permission requests. Each test gets its own instance.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void appearanceChoicesPersist() {
        AppearanceSettings settings = new AppearanceSettings(activity);
        settings.setTheme(BoardTheme.BLUE);
        settings.setShowCoordinates(false);
        settings.setShowOpening(false);
        // A second instance on the same activity must see the choices. This shows they are not
        // kept only in the first object's fields.
        AppearanceSettings reopened = new AppearanceSettings(activity);
        assertEquals(BoardTheme.BLUE, reopened.getTheme());
        assertFalse(reopened.getShowCoordinates());
        assertFalse(reopened.getShowOpening());
        // The check option was never touched, so it must still read true after the other three
        // were changed.
        assertTrue(reopened.getShowCheck());
    }

    @Test
    public void everyLicenceRowOpensItsText() {
        // Each of the four sections must be non-empty, so the inner loop cannot pass by doing
        // nothing.
        for (List<LicenseEntry> section : List.of(Licenses.libraries, Licenses.data, Licenses.assets, Licenses.radio)) {
            assertFalse(section.isEmpty());
            for (LicenseEntry entry : section) {
                // The row's action is invoked directly, without a click, and the dialog it shows
                // is read back as Robolectric's latest dialog.
                new LicenseItemLambda(activity, entry, 2).invoke();
                AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
                assertEquals(entry.name, shadowOf(dialog).getTitle().toString());
                String text = shadowOf(dialog).getMessage().toString();
                // The message must be longer than 100 characters and equal what Licenses.text
                // gives for the same entry. The text is the assertion message, so a failure prints
                // it.
                assertTrue(text, text.length() > 100 && text.equals(Licenses.text(activity, entry)));
            }
        }
    }

    @Test
    public void switchesAskAndStatusSaysBlockedUntilGranted() {
        PermissionChecker announcements = new PermissionChecker(activity);
        PermissionAnnouncer vibration = new PermissionAnnouncer(activity);
        PermissionStatus status = new PermissionStatus(announcements, vibration);
        // Before any switch has asked for anything, nothing counts as blocked.
        assertFalse(status.isBlocked());
        // Enabling without the grant returns false but leaves a permission request, which
        // Robolectric records on the activity.
        assertFalse(announcements.setEnabled(true));
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(status.isBlocked());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Only the shadow grant changes between here and the request, yet the switch now reads
        // enabled, so isEnabled follows the current grant.
        assertTrue(announcements.isEnabled());
        assertFalse(status.isBlocked());
        assertFalse(vibration.setEnabled(true));
        assertTrue(status.isBlocked());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        assertTrue(vibration.isEnabled());
        assertFalse(status.isBlocked());
        // The switch is turned off before VIBRATE is denied, and status is then not blocked: a
        // denied permission does not block once its switch is off.
        vibration.setEnabled(false);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.VIBRATE);
        assertFalse(status.isBlocked());
    }
}
