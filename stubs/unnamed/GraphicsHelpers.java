package unnamed;

/** Stand-in for Compose's RectangleShape and Modifier.alpha. */
public final class GraphicsHelpers {
   public static final Shape RECTANGLE = new Shape(0, false);

   private GraphicsHelpers() {
   }

   public static Modifier alpha(Modifier modifier, float alpha) {
      return ModifierList.on(modifier, spec -> spec.alpha *= alpha);
   }
}
