package unnamed;

/** Stand-in for Compose's painterResource. */
public final class PainterResources {
   private PainterResources() {
   }

   public static Painter painter(int resId, Composer composer, int changed) {
      // This stub only keeps the id, while Compose's painterResource loads the resource.
      return new Painter(resId);
   }
}
