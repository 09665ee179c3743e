package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** The vibration switch: Android grants VIBRATE at install (a normal permission), so turning it on asks nothing more. */
public final class PermissionAnnouncer extends PermissionSwitch {
    public PermissionAnnouncer(Context context) {
        super(context, "vibration");
    }

    @Override
    boolean isGranted() {
        // Needs no prompt at runtime, so the inherited request(), which does nothing, is enough
        // for this switch.
        return context.checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED;
    }
}
