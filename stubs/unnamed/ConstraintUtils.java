package unnamed;

/** Stand-in for Compose's Constraints readers, on ConstraintsFactory's packing. */
public final class ConstraintUtils {
   private ConstraintUtils() {
   }

   /** The cross-axis bound of a horizontal list: the constraints' maximum height. */
   public static int maxDimension(long constraints) {
      return bound(constraints, 0);
   }

   /** The 16-bit bound at shift: 48 minWidth, 32 maxWidth, 16 minHeight, 0 maxHeight. */
   static int bound(long constraints, int shift) {
      int value = (int) (constraints >>> shift) & 0xFFFF;
      return value == 0xFFFF ? Integer.MAX_VALUE : value;
   }
}
