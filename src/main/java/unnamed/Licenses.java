/*
 * Holds the Licences screen's four fixed entry lists, draws one entry as a tappable two-line row,
 * and reads an entry's licence text from its raw resource. The caller supplies a row's click;
 * LicenseItemLambda calls text() to fill its dialog, so a read failure surfaces only when a row is
 * tapped.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.example.chessapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlin.io.ByteStreamsKt;

/** What the app ships and uses, by Licences section, with each licence text kept as a raw resource. */
public final class Licenses {
    /**
     * List.of gives unmodifiable lists, so entries can only be changed here in the source, never
     * at run time.
     */
    public static final List<LicenseEntry> libraries = List.of(
            new LicenseEntry("Kotlin Standard Library", "Apache License 2.0", R.raw.license_kotlin),
            new LicenseEntry("kotlinx.coroutines", "Apache License 2.0", R.raw.license_coroutines),
            new LicenseEntry("ZXing core", "Apache License 2.0", R.raw.license_zxing));
    public static final List<LicenseEntry> data = List.of(
            new LicenseEntry("Opening lines", "Written for this app", R.raw.license_openings),
            new LicenseEntry("Puzzles", "Written for this app", R.raw.license_puzzles));
    public static final List<LicenseEntry> assets = List.of(
            new LicenseEntry("Opening tiles and icons", "Made for this app", R.raw.license_art));
    public static final List<LicenseEntry> radio = List.of(
            new LicenseEntry("Wi-Fi and Bluetooth LE (Android platform)", "Apache License 2.0", R.raw.license_android));

    private Licenses() {
    }

    /** A row: what the licence covers over the licence's name; a tap opens its text. */
    public static void licenseRow(LicenseEntry entry, ComposableFunction onClick, Composer composer, int changed) {
        // The row is a vertical LinearLayout that fills the width, is padded and takes onClick as
        // a whole; it stays open until endGroup below, so both texts emitted in between become its
        // children.
        composer.startNode(new NodeViews.Linear(composer.context, LinearLayout.VERTICAL, Gravity.START), Utils.clickable(Spacing.paddingSymmetric(PaddingHelper.fillWidth(FillMode.base, 1.0F), 0.0F, 6.0F), true, null, onClick, 0));
        Texts.text(entry.name, null, ThemeColors.current(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).bodyMedium, composer, 0, 0, 131066);
        // The licence name uses the same content colour at 60% alpha and the smaller body style,
        // so it reads as secondary to the name above it.
        Texts.text(entry.license, null, ColorValue.withAlpha(0.6F, ThemeColors.current(composer)), 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).bodySmall, composer, 0, 0, 131066);
        // Closes the node opened by startNode; without it, content emitted after this row would
        // nest inside it.
        composer.endGroup(true);
    }

    /** The entry's licence text. */
    public static String text(Context context, LicenseEntry entry) {
        // Try-with-resources closes the raw stream whether reading succeeds or fails.
        try (InputStream in = context.getResources().openRawResource(entry.textRes)) {
            // The whole resource is read into memory and decoded as UTF-8, so licence files must
            // be stored in that encoding.
            return new String(ByteStreamsKt.readBytes(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Wrapped as unchecked so callers such as the dialog's click need no throws clause;
            // the failure then propagates out of the click.
            throw new UncheckedIOException(e);
        }
    }
}
