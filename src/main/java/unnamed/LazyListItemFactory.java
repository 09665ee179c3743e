/*
 * Builds positioned list items by index for a lazy list layout, caching measured placeables per
 * index so repeat requests skip measurement. createItem looks up the item's key, then reuses
 * cached placeables or asks the measure provider to compose and measure the item's content. It
 * wraps the result with the shared alignment, paddings, offset and the scan session's measure
 * state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LazyListItemFactory {
   public final MeasureProvider measureScope;
   public final int itemCount;
   public final int spacing;
   public final ItemAlignment alignment;
   public final int beforePadding;
   public final int afterPadding;
   public final long measureOffset;
   public final ScanSession state;
   public final PlaceableCache cachedPlaceables;
   public final KeyCache keys;
   public final MeasureProvider measureProvider;
   public final long childConstraints;

   public LazyListItemFactory(long constraints, KeyCache keys, MeasureProvider measureProvider, int itemCount, int spacing, ItemAlignment alignment, int beforePadding, int afterPadding, long measureOffset, ScanSession state) {
      // measureScope and measureProvider are the same object; measureScope is read only for the
      // layout direction.
      this.measureScope = measureProvider;
      this.itemCount = itemCount;
      this.spacing = spacing;
      this.alignment = alignment;
      this.beforePadding = beforePadding;
      this.afterPadding = afterPadding;
      this.measureOffset = measureOffset;
      this.state = state;
      this.cachedPlaceables = new PlaceableCache();
      this.keys = keys;
      this.measureProvider = measureProvider;
      // Computed once from the max dimension of the constraints passed to the constructor.
      this.childConstraints = ConstraintsFactory.create(
         0,
         Integer.MAX_VALUE,
         0,
         ConstraintUtils.maxDimension(constraints),
         5
      );
   }

   public final LazyItem createItem(int index, long constraints) {
      KeyCache keys = this.keys;
      Object key = keys.getKey(index);
      keys.touch(index);
      PlaceableCache cache = this.cachedPlaceables;
      // There are two cache levels: this factory's cache holds placeables already measured, and
      // the provider's cache holds unmeasured measurables. A miss here can still hit the
      // provider's cache. Entries are keyed by index only, so a later call with other constraints
      // gets the first measurement back.
      List placeables = (List)cache.get(index);
      if (placeables == null) {
         MeasureProvider provider = this.measureProvider;
         KeyCache providerKeys = provider.keys;
         PlaceableCache providerCache = provider.placeables;
         List measurables = (List)providerCache.get(index);
         if (measurables == null) {
            Object contentKey = providerKeys.getKey(index);
            providerKeys.touch(index);
            TwoArgFunction content = provider.itemProvider.create(index, contentKey, null);
            measurables = provider.measurer.measure(content, contentKey);
            providerCache.put(index, measurables);
         }

         int size = measurables.size();
         ArrayList measured = new ArrayList<>(size);

         for (int measurableIndex = 0; measurableIndex < size; measurableIndex++) {
            measured.add(((MeasurableItem)measurables.get(measurableIndex)).measure(constraints));
         }

         cache.put(index, measured);
         placeables = measured;
      }

      // Only the last item drops its trailing spacing: with itemCount 5, index 4 gets 0 and
      // indexes 0 to 3 get this.spacing.
      int spacing = index != this.itemCount - 1 ? this.spacing : 0;
      LayoutDirectionKind layoutDirection = this.measureScope.measurer.getLayoutDirection();
      LazyMeasureState measureState = this.state.measureState;
      return new LazyItem(
         index,
         placeables,
         this.alignment,
         layoutDirection,
         this.beforePadding,
         this.afterPadding,
         spacing,
         this.measureOffset,
         key,
         null,
         measureState,
         constraints
      );
   }
}
