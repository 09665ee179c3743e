package unnamed;

/** Stand-in for Compose's LocalContentColor: dark text on the light surface unless provided. */
public final class ContentColors {
   /**
    * Unprovided, this reads as 0xFF1C1B1F, unlike Compose's LocalContentColor, which defaults to
    * black.
    */
   public static final CompositionLocalKey LOCAL = new CompositionLocalKey(SharedUtils.argbColor(0xFF1C1B1FL));

   private ContentColors() {
   }

   public static long current(Composer composer) {
      return (Long) composer.consume(LOCAL);
   }
}
