package unnamed;

import kotlin.Unit;

/** A Permissions switch's change (23 announcements, 24 vibration): asks for it and shows the state the switch now has. */
public final class PermissionSwitchChange implements ClickCallback {
   private final PermissionSwitch target;
   private final WritableState state;

   /**
    * The casts throw unless target is a PermissionSwitch and state is writable.
    */
   public PermissionSwitchChange(int variant, Object target, ReadableState state) {
      this.target = (PermissionSwitch) target;
      this.state = (WritableState) state;
   }

   @Override
   public Object invoke(Object on) {
      // Shows setEnabled's result, not the tapped value, so the switch stays off until granted.
      state.setValue(target.setEnabled((Boolean) on));
      return Unit.INSTANCE;
   }
}
