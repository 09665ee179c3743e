package unnamed;

import kotlin.Unit;

/** A theme card's click (variant 1, the only one created): keeps the theme and shows it chosen. */
public final class SelectionAction implements Callback {
   private final BoardTheme theme;
   private final AppearanceSettings settings;
   private final WritableState state;

   public SelectionAction(BoardTheme theme, AppearanceSettings settings, WritableState state, int variant) {
      this.theme = theme;
      this.settings = settings;
      this.state = state;
   }

   @Override
   public Object invoke() {
      // Both the stored setting and the screen's state take the theme, so the card shows the
      // choice at once.
      settings.setTheme(theme);
      state.setValue(theme);
      return Unit.INSTANCE;
   }
}
