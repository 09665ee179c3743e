/*
 * Checks that LazyListItemFactory composes and measures an item through a MeasureProvider once per
 * index, and then serves the cached placeables. The measurer counts compositions in a shared
 * one-element array, so a fresh measure can be told apart from a cache hit. A second factory built
 * on the same provider gets new placeables without another composition.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.List;
import org.junit.Test;

public class LazyListItemFactoryTest {
   @Test
   public void createItemMeasuresOnceThenServesTheCacheAndTheLastItemHasNoSpacing() {
      // Each composition through the measurer adds one here, because a lambda can only change an
      // array element, not a local.
      int[] composed = {0};
      MeasureProvider provider = new MeasureProvider(new KeyCache(index -> "content" + index, 8), (index, key, type) -> (composer, changed) -> null,
         new MeasureProvider.Measurer() {
            public List measure(TwoArgFunction content, Object key) {
               composed[0]++;
               return List.of(new MeasurableItem(40, 90));
            }

            public LayoutDirectionKind getLayoutDirection() {
               return LayoutDirectionKind.LTR;
            }
         });
      // These are the constraints the factory is built with; they are reused for the measured item
      // below.
      long constraints = ConstraintsFactory.create(0, 300, 0, 50, 0);
      LazyListItemFactory factory = new LazyListItemFactory(constraints, new KeyCache(index -> "item" + index, 8), provider, 3, 8, ItemAlignment.TOP, 0, 0, 0L, new ScanSession());

      LazyItem first = factory.createItem(0, constraints);
      assertEquals("item0", first.key);
      // The 8 is the spacing argument given to the factory, and it applies to every item except
      // the last.
      assertEquals(8, first.mainAxisSpacing);
      // The measurable asks for 90, but the placeable is only 50 tall, because the constraints cap
      // its height.
      assertEquals(50, ((PlaceableItem) first.placeables.get(0)).height);
      // A cached placeable list comes back as it is, even for other constraints.
      assertSame(first.placeables, factory.createItem(0, ConstraintsFactory.create(0, 10, 0, 10, 0)).placeables);
      // Of the three items, index 2 is the last one, so it gets no spacing after it.
      assertEquals(0, factory.createItem(2, constraints).mainAxisSpacing);
      // Two compositions happened, for index 0 and index 2; the second request for index 0 came
      // from the cache.
      assertEquals(2, composed[0]);

      // Another factory on the same provider measures the provider's measurables without composing.
      LazyListItemFactory other = new LazyListItemFactory(constraints, new KeyCache(index -> "item" + index, 8), provider, 3, 8, ItemAlignment.TOP, 0, 0, 0L, new ScanSession());
      assertNotSame(first.placeables, other.createItem(0, constraints).placeables);
      assertEquals(2, composed[0]);
   }
}
