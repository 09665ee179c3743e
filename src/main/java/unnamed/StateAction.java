package unnamed;

import kotlin.Unit;

/** A click that writes a dialog's state: 18 and 20 close the leave and resign dialogs, 26 opens every licence text. */
public final class StateAction implements Callback {
   private final WritableState state;
   private final int variant;

   public StateAction(WritableState state, int variant) {
      this.state = state;
      this.variant = variant;
   }

   @Override
   public Object invoke() {
      // Any variant but 26 writes false, so 18 and 20 both close their dialog.
      state.setValue(variant == 26);
      return Unit.INSTANCE;
   }
}
