package unnamed;

/**
 * Stand-in for Compose's Constraints factory: minWidth, maxWidth, minHeight and maxHeight in 16 bits
 * each, highest first; 0xFFFF is unbounded (Integer.MAX_VALUE). A set bit of defaults gives that
 * parameter its default (0 for a minimum, unbounded for a maximum).
 */
public final class ConstraintsFactory {
   private ConstraintsFactory() {
   }

   public static long create(int minWidth, int maxWidth, int minHeight, int maxHeight, int defaults) {
      int[] values = {minWidth, maxWidth, minHeight, maxHeight};
      long constraints = 0L;
      for (int index = 0; index < 4; index++) {
         int value = (defaults & 1 << index) == 0 ? values[index] : index % 2 == 0 ? 0 : Integer.MAX_VALUE;
         // Values above 0xFFFE are clamped here, unlike Compose, which throws for a size it cannot
         // represent.
         constraints = constraints << 16 | (value == Integer.MAX_VALUE ? 0xFFFF : Math.min(value, 0xFFFE));
      }
      return constraints;
   }
}
