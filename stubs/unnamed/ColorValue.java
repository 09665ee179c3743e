package unnamed;

/**
 * Stand-in for Compose's Color value class. A colour is one long: the 32-bit ARGB value in the
 * high half, the low half zero. UNSPECIFIED (16) has no ARGB meaning.
 */
public class ColorValue {
   public static final long UNSPECIFIED = 16L;
   public static final long TRANSPARENT = 0L;
   public static final int hashSeed = 0;
   /** The colour a colour state starts with: none given. */
   public static final long defaultValue = UNSPECIFIED;
   /** The light surface a QR code is drawn on. */
   public static final long surface = SharedUtils.argbColor(0xFFFFFFFFL);
   /** A boxed colour's long. */
   public final long value;

   /** A colour boxed as an object, as Compose boxes its Color value class. */
   public ColorValue(long value) {
      this.value = value;
   }

   /** The same colour with its alpha set to alpha (0 to 1), as Color.copy(alpha = ...) does. */
   public static long withAlpha(float alpha, long color) {
      int argb = toArgb(color);
      return SharedUtils.argbColor((Math.round(alpha * 255) & 0xFFL) << 24 | (argb & 0xFFFFFFL));
   }

   public static boolean sameColor(long a, long b) {
      return a == b;
   }

   public static int toArgb(long color) {
      return (int) (color >>> 32);
   }

   public static String colorToString(long color) {
      // Compose's Color prints its float components and colour space, not this hex form.
      return color == UNSPECIFIED ? "Color.Unspecified" : String.format("Color(#%08X)", toArgb(color));
   }
}
