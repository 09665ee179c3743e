package unnamed;

/**
 * Stand-in for Compose's Color value class. A colour is one long: the 32-bit ARGB value in the
 * high half, the low half zero. UNSPECIFIED (16) has no ARGB meaning.
 */
public final class ColorValue {
   public static final long UNSPECIFIED = 16L;
   public static final int hashSeed = 0;
   /** The colour a colour state starts with: none given. */
   public static final long defaultValue = UNSPECIFIED;
   /** A boxed colour's long. */
   public long value;

   private ColorValue() {
   }

   public ColorValue(long value) {
      this.value = value;
   }

   public static boolean sameColor(long a, long b) {
      return a == b;
   }

   public static int toArgb(long color) {
      return (int) (color >>> 32);
   }

   public static String colorToString(long color) {
      return color == UNSPECIFIED ? "Color.Unspecified" : String.format("Color(#%08X)", toArgb(color));
   }
}
