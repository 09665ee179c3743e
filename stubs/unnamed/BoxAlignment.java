package unnamed;

/** Stand-in for Compose's Alignment inside a box: an Android gravity. */
public final class BoxAlignment extends LayoutGravity {
   public BoxAlignment(int gravity) {
      super(gravity);
   }
}
