package unnamed;

/** The permission status card's click (variant 2, the only one created): runs its open callback. */
public final class ClickAction implements Callback {
   private final ComposableFunction onOpen;

   /**
    * variant is not kept.
    */
   public ClickAction(ComposableFunction onOpen, int variant) {
      this.onOpen = onOpen;
   }

   @Override
   public Object invoke() {
      // Returns whatever onOpen returns.
      return onOpen.invoke();
   }
}
