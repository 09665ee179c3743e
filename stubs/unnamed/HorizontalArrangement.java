package unnamed;

/** Stand-in for Compose's Arrangement.Horizontal: an Android gravity. */
public final class HorizontalArrangement extends LayoutGravity {
   public HorizontalArrangement(int gravity) {
      super(gravity);
   }
}
