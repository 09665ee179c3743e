package unnamed;

/** Stand-in for Kotlin's generated hashCode step: adds a long field's hash, then multiplies. */
public final class KtHelpers {
   private KtHelpers() {
   }

   public static int hashStep(int accumulated, int multiplier, long field) {
      return (accumulated + Long.hashCode(field)) * multiplier;
   }
}
