package unnamed;

/** The Next puzzle button (variant 29, the only one created): opens the next puzzle. */
public final class CallbackThunk implements Callback {
   private final ClickCallback onOpen;
   private final Object value;

   public CallbackThunk(int variant, ClickCallback onOpen, Object value) {
      this.onOpen = onOpen;
      this.value = value;
   }

   @Override
   public Object invoke() {
      return onOpen.invoke(value);
   }
}
