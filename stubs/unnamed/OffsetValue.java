package unnamed;

/** Stand-in for Compose's Offset value class: x's float bits in the high half, y's in the low. */
public final class OffsetValue {
   private OffsetValue() {
   }

   public static long pack(float x, float y) {
      return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
   }

   public static float x(long offset) {
      return Float.intBitsToFloat((int) (offset >>> 32));
   }

   public static float y(long offset) {
      return Float.intBitsToFloat((int) offset);
   }

   public static boolean sameOffset(long a, long b) {
      return a == b;
   }

   public static String offsetToString(long offset) {
      // Prints full floats; Compose prints one decimal.
      return "Offset(" + x(offset) + ", " + y(offset) + ")";
   }
}
