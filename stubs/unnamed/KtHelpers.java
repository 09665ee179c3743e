package unnamed;

/** Stand-in for Kotlin's generated hashCode step: adds a long field's hash, then multiplies. */
public final class KtHelpers {
   private KtHelpers() {
   }

   public static int hashStep(int accumulated, int multiplier, long field) {
      return (accumulated + Long.hashCode(field)) * multiplier;
   }

   /** A value read and dropped: evaluating the argument is all there is to do. */
   public static void use(Object value) {
   }
}
