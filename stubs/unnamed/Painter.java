package unnamed;

/** Stand-in for Compose's Painter of a drawable resource. */
public final class Painter {
   public final int resId;

   public Painter(int resId) {
      this.resId = resId;
   }
}
