/*
 * Passes a switch's new Boolean to one of five AppearanceSettings setters, chosen by the setting
 * index. It then writes the value to the state the switch reads.
 */
package unnamed;

import kotlin.Unit;

/** An Appearance switch's change: keeps the setting (0 coordinates, 1 piece images, 2 last move, 3 check, 4 opening) and shows it. */
public final class Toggle implements ClickCallback {
   private final AppearanceSettings settings;
   private final WritableState state;
   private final int setting;

   public Toggle(AppearanceSettings settings, WritableState state, int setting) {
      this.settings = settings;
      this.state = state;
      this.setting = setting;
   }

   @Override
   public Object invoke(Object value) {
      boolean on = (Boolean) value;
      switch (setting) {
         case 0:
            settings.setShowCoordinates(on);
            break;
         case 1:
            settings.setPieceImages(on);
            break;
         case 2:
            settings.setShowLastMove(on);
            break;
         case 3:
            settings.setShowCheck(on);
            break;
         // Any index outside 0 to 3 ends up here and sets the opening display.
         default:
            settings.setShowOpening(on);
      }
      // The switch's state is written after the setting is stored, so the switch shows the value
      // just stored.
      state.setValue(on);
      return Unit.INSTANCE;
   }
}
