package unnamed;

import java.util.List;

/**
 * Stand-in for the lazy list's measured item. The list runs horizontally: the main-axis size is the
 * widest placeable's width, and a position packs the main-axis offset in the high 32 bits and the
 * cross-axis offset in the low 32.
 */
public final class LazyItem {
   public final List placeables;
   public final Object key;
   public final int mainAxisSize;
   public final int mainAxisSpacing;
   private final ItemAlignment alignment;
   /** Added to every position: x (main axis) in the high 32 bits, y in the low 32. */
   private final long measureOffset;
   private final long[] positions;

   public LazyItem(int index, List placeables, ItemAlignment alignment, LayoutDirectionKind layoutDirection, int beforePadding, int afterPadding, int spacing, long measureOffset, Object key, Object contentType, LazyMeasureState measureState, long constraints) {
      this.placeables = placeables;
      this.alignment = alignment;
      this.mainAxisSpacing = spacing;
      this.measureOffset = measureOffset;
      this.key = key;
      this.positions = new long[placeables.size()];
      int size = 0;
      for (Object placeable : placeables) {
         // Takes the widest placeable, where Compose's list item sums their widths, so every
         // placeable here shares one main-axis offset.
         size = Math.max(size, ((PlaceableItem) placeable).width);
      }
      this.mainAxisSize = size;
   }

   /** Places every placeable at mainAxisOffset, each aligned across the layout's height. */
   public void position(int mainAxisOffset, int layoutWidth, int layoutHeight) {
      for (int index = 0; index < positions.length; index++) {
         PlaceableItem placeable = (PlaceableItem) placeables.get(index);
         placeable.released = false;
         int cross = alignment.align(placeable.height, layoutHeight) + (int) measureOffset;
         positions[index] = (long) (mainAxisOffset + (int) (measureOffset >> 32)) << 32 | cross & 0xFFFFFFFFL;
      }
   }

   /** The position of placeable index, 0 before the item is positioned. */
   public long getPosition(int index) {
      return positions[index];
   }
}
