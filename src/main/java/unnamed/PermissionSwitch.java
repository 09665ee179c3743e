package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A Permissions switch: on when the user wants it and Android grants what it names; blocked when
 * the user wants it and Android refuses.
 */
abstract class PermissionSwitch {
    final Context context;
    private final SharedPreferences prefs;
    private final String key;

    PermissionSwitch(Context context, String key) {
        this.context = context;
        // All switches share one prefs file, each under its own key, so keys must differ.
        this.prefs = context.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE);
        this.key = key;
    }

    /** Whether Android grants what the switch names. */
    abstract boolean isGranted();

    /** Asks Android for what the switch names when it is turned on and not granted; a permission granted at install has nothing to ask. */
    void request() {
    }

    public boolean isEnabled() {
        // A switch never set reads as off, so it is neither enabled nor blocked.
        return prefs.getBoolean(key, false) && isGranted();
    }

    /** Keeps the user's choice, asks Android when turned on, and returns the state the switch shows. */
    public boolean setEnabled(boolean on) {
        // The choice is saved before asking, so a refused grant leaves the switch blocked, not
        // off.
        prefs.edit().putBoolean(key, on).apply();
        if (on && !isGranted()) {
            request();
        }
        // Read back: while the grant is pending or refused this is false.
        return isEnabled();
    }

    public boolean isBlocked() {
        return prefs.getBoolean(key, false) && !isGranted();
    }
}
