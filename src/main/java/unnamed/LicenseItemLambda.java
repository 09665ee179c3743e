package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import kotlin.Unit;

/**
 * A Licences row's click: opens the entry's licence text in a dialog. The section number (0 assets,
 * 1 radio, 2 libraries, 3 data) names the row's list; every section opens its text the same way.
 */
public final class LicenseItemLambda implements Callback {
    private final Context context;
    private final LicenseEntry entry;

    public LicenseItemLambda(Context context, LicenseEntry entry, int section) {
        this.context = context;
        this.entry = entry;
    }

    @Override
    public Object invoke() {
        // The text is read from its resource on every tap. OK has no listener, so it only
        // dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(entry.name).setMessage(Licenses.text(context, entry))
                .setPositiveButton(android.R.string.ok, null).show();
        return Unit.INSTANCE;
    }
}
