package unnamed;

/** Stand-in for the Material colour scheme's primary colour and the colour drawn on it. */
public final class AccentColors {
   public static final long PRIMARY = SharedUtils.argbColor(0xFF3D6FD6L);
   public static final long ON_PRIMARY = SharedUtils.argbColor(0xFFFFFFFFL);

   private AccentColors() {
   }
}
