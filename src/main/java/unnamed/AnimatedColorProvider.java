package unnamed;

/** The animated colour's provider (variant 1, the only one created): the colour the animation has now. */
public final class AnimatedColorProvider implements Callback {
   private final ReadableState value;

   public AnimatedColorProvider(ReadableState value, int variant) {
      this.value = value;
   }

   /**
    * Reads the state on every call, so each caller gets the current frame's colour.
    */
   @Override
   public Object invoke() {
      return value.getValue();
   }
}
