/*
 * Immutable shadow made of color and offset longs plus a blur radius, with value equality and a
 * readable form.
 */
package unnamed;

public final class Shadow {
   /**
    * Zero blur and zero offset, with its color built from the ARGB value 0xFF000000.
    */
   public static final Shadow NONE = new Shadow(
      0.0F, SharedUtils.argbColor(0xFF000000L), 0L
   );
   public final long color;
   public final long offset;
   public final float blurRadius;

   public Shadow(float blurRadius, long color, long offset) {
      this.color = color;
      this.offset = offset;
      this.blurRadius = blurRadius;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Shadow)) {
         return false;
      } else {
         Shadow shadow = (Shadow)other;
         // Color and offset are compared through their helper checks; blur radius uses float ==.
         return !ColorValue.sameColor(this.color, shadow.color)
            ? false
            : (!OffsetValue.sameOffset(this.offset, shadow.offset) ? false : this.blurRadius == shadow.blurRadius);
      }
   }

   @Override
   public int hashCode() {
      // The color hash times 31 is folded with the offset by hashStep, then the blur radius hash
      // is added.
      int result = KtHelpers.hashStep(Long.hashCode(this.color) * 31, 31, this.offset);
      return Float.hashCode(this.blurRadius) + result;
   }

   @Override
   public String toString() {
      return "Shadow(color=" + ColorValue.colorToString(this.color) + ", offset=" + OffsetValue.offsetToString(this.offset) + ", blurRadius=" + this.blurRadius + ")";
   }
}
