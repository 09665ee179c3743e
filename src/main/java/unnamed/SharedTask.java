package unnamed;

/** A promotion choice's click (variant 28, the only one created): picks its piece. */
public final class SharedTask implements Callback {
   private final ClickCallback onPick;
   private final Object value;

   public SharedTask(int variant, ClickCallback onPick, Object value) {
      this.onPick = onPick;
      this.value = value;
   }

   @Override
   public Object invoke() {
      return onPick.invoke(value);
   }
}
