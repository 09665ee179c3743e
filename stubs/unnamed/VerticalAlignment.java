package unnamed;

/** Stand-in for Compose's Alignment.Vertical: an Android gravity. */
public final class VerticalAlignment extends LayoutGravity {
   public VerticalAlignment(int gravity) {
      super(gravity);
   }
}
