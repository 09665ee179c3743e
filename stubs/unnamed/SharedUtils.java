package unnamed;

/** Stand-in for Compose's shared colour factory (ARGB in the low 32 bits to one colour long). */
public final class SharedUtils {
   private SharedUtils() {
   }

   public static long argbColor(long argb) {
      return argb << 32;
   }
}
