package unnamed;

/** Stand-in for a lazy item's measurable child: the size it wants, kept within the constraints it is measured with. */
public final class MeasurableItem {
   public final int width;
   public final int height;

   public MeasurableItem(int width, int height) {
      this.width = width;
      this.height = height;
   }

   public PlaceableItem measure(long constraints) {
      return new PlaceableItem(
         Math.max(ConstraintUtils.bound(constraints, 48), Math.min(width, ConstraintUtils.bound(constraints, 32))),
         Math.max(ConstraintUtils.bound(constraints, 16), Math.min(height, ConstraintUtils.bound(constraints, 0))));
   }
}
