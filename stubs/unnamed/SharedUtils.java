package unnamed;

/** Stand-in for Compose's shared colour factory (ARGB in the low 32 bits to one colour long) and Kotlin's throwOnFailure. */
public final class SharedUtils {
   private SharedUtils() {
   }

   public static long argbColor(long argb) {
      return argb << 32;
   }

   public static void throwOnFailure(Object result) {
      CoroutineCompat.throwOnFailure(result);
   }
}
