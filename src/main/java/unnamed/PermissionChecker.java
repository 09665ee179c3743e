package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.os.Build;

/** The announcements switch: notifications, which Android grants at runtime from API 33 and the user can turn off for the app. */
public final class PermissionChecker extends PermissionSwitch {
    public static final int REQUEST_CODE = 7;

    /**
     * Takes an Activity because request() casts context to one to show the permission dialog.
     */
    public PermissionChecker(Activity activity) {
        super(activity, "announcements");
    }

    @Override
    boolean isGranted() {
        // Below API 33 there is no runtime permission, so only the app's notification setting
        // decides.
        boolean permitted = Build.VERSION.SDK_INT < 33
                || context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        return permitted && context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }

    @Override
    void request() {
        // The user's answer arrives at the activity's permission result under REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= 33) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
        }
    }
}
