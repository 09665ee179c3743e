package unnamed;

/** Stand-in for Compose's RoundedCornerShape and CircleShape. */
public final class DpHelpers {
   public static final Shape CIRCLE = new Shape(0, true);

   private DpHelpers() {
   }

   public static Shape rounded(float radius) {
      return new Shape(radius, false);
   }
}
