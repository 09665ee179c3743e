/*
 * Reads and writes six board-appearance choices in the private "appearance_settings" preferences,
 * each under its own key. When nothing is stored, the getters return the CLASSIC theme and true
 * for every switch. Each setter saves with apply, which updates the in-memory values at once and
 * writes to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The Appearance screen's choices, kept in SharedPreferences; the board reads them. */
public final class AppearanceSettings {
    private final SharedPreferences prefs;

    public AppearanceSettings(Context context) {
        prefs = context.getSharedPreferences("appearance_settings", Context.MODE_PRIVATE);
    }

    public BoardTheme getTheme() {
        // valueOf throws IllegalArgumentException if the stored string is not the name of a
        // BoardTheme constant.
        return BoardTheme.valueOf(prefs.getString("theme", BoardTheme.CLASSIC.name()));
    }

    public void setTheme(BoardTheme theme) {
        prefs.edit().putString("theme", theme.name()).apply();
    }

    public boolean getShowCoordinates() {
        return prefs.getBoolean("coordinates", true);
    }

    public void setShowCoordinates(boolean on) {
        prefs.edit().putBoolean("coordinates", on).apply();
    }

    public boolean getPieceImages() {
        return prefs.getBoolean("piece_images", true);
    }

    public void setPieceImages(boolean on) {
        prefs.edit().putBoolean("piece_images", on).apply();
    }

    public boolean getShowLastMove() {
        return prefs.getBoolean("last_move", true);
    }

    public void setShowLastMove(boolean on) {
        prefs.edit().putBoolean("last_move", on).apply();
    }

    public boolean getShowCheck() {
        return prefs.getBoolean("check", true);
    }

    public void setShowCheck(boolean on) {
        prefs.edit().putBoolean("check", on).apply();
    }

    /** Whether a game shows the name of the opening being played. */
    public boolean getShowOpening() {
        // The key, "opening_in_game", differs from the method name, so a rename must keep this
        // exact string or the saved choice is lost.
        return prefs.getBoolean("opening_in_game", true);
    }

    public void setShowOpening(boolean on) {
        prefs.edit().putBoolean("opening_in_game", on).apply();
    }
}
