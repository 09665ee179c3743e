package unnamed;

/** A click that hands its value to a callback: the Next puzzle button (variant 29) and a promotion choice (28). */
public final class CallbackThunk implements Callback {
   private final ClickCallback onClick;
   private final Object value;

   /**
    * variant is not kept; both kinds behave alike.
    */
   public CallbackThunk(int variant, ClickCallback onClick, Object value) {
      this.onClick = onClick;
      this.value = value;
   }

   @Override
   public Object invoke() {
      // Returns whatever the callback returns.
      return onClick.invoke(value);
   }
}
