package unnamed;

/** Stand-in for the Material card's corner radius and its surface-coloured background. */
public final class BackgroundHelpers {
   public static final float CORNER_RADIUS = 12.0F;
   public static final long CARD_COLOR = SharedUtils.argbColor(0xFFF1EEF6L);

   private BackgroundHelpers() {
   }

   public static Modifier cardBackground(Modifier modifier, Shape shape) {
      return ModifierList.on(modifier, spec -> spec.background(CARD_COLOR, shape));
   }
}
