/*
 * Exercises the LazyMeasureState placement pass: offset accumulation, what a pass does when no
 * slots exist, which slot keys are kept as pinned keys, how pinned and overflow items are laid out
 * around the first positioned item, and disposal. The helpers build items with one placeable of a
 * given size and spacing, and a state whose slot table already holds items under their keys, as an
 * earlier pass would leave it. Each test then calls placeItems or disposeUnused and checks the
 * state's lists, slot table, keys and positions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class LazyMeasureStateTest {
   /**
    * Builds an item with a single placeable of the given main size and a cross size of 10, top
    * alignment, left-to-right layout and the given spacing.
    */
   private static LazyItem item(Object key, int size, int spacing) {
      return new LazyItem(0, List.of(new PlaceableItem(size, 10)), ItemAlignment.TOP, LayoutDirectionKind.LTR, 0, 0, spacing, 0L, key, null, null, 0L);
   }

   /**
    * Seeds the slot table with each item under its own key, so that placement sees these keys as
    * slots it already has.
    */
   private static LazyMeasureState withSlots(LazyItem... items) {
      LazyMeasureState state = new LazyMeasureState(0);
      for (LazyItem item : items) {
         ((SlotTable) state.itemSlots).put(item.key, item);
      }
      return state;
   }

   @Test
   public void accumulateOffsetKeepsTheRunningTotalAndClampsWhatItReturns() {
      int[] offsets = {10};
      // 10 + size 40 + spacing 8 = 58, and the running total in the array becomes 58.
      assertEquals(58, LazyMeasureState.accumulateOffset(offsets, item("a", 40, 8)));
      // 58 + 40 − 150 = −52: the returned value is clamped to 0, while the array keeps the
      // negative total.
      assertEquals(0, LazyMeasureState.accumulateOffset(offsets, item("b", 40, -150)));
      assertEquals(-52, offsets[0]);
   }

   @Test
   public void withoutSlotsPlacementOnlyReleasesAndDisposes() {
      LazyMeasureState state = new LazyMeasureState(0);
      LazyItem positioned = item("a", 40, 8);
      LazyItem pinned = item("p", 30, 8);
      ((ArrayList) state.pinnedItems).add(pinned);
      ArrayList items = new ArrayList<>(List.of(positioned));
      // The slot table is empty, so the pass only releases the placeables; the positioned list and
      // the pinned list stay as they were.
      state.placeItems(300, 50, items, new PlacementContext(List.of("a")), null, true, false, 0, 300);
      assertEquals(List.of(positioned), items);
      assertEquals(List.of(pinned), state.pinnedItems);
      assertTrue(((PlaceableItem) positioned.placeables.get(0)).released);
   }

   @Test
   public void keysHoldOnlyTheSlotsNotPositioned() {
      LazyMeasureState state = new LazyMeasureState(0);
      ArrayList positioned = new ArrayList<>();
      // Twenty slots are seeded, and only k0 to k17 are positioned, which leaves k18 and k19
      // without a position.
      for (int index = 0; index < 20; index++) {
         ((SlotTable) state.itemSlots).put("k" + index, item("k" + index, 10, 0));
         if (index < 18) {
            positioned.add(item("k" + index, 10, 0));
         }
      }
      // A pinned item with no slot stops placement after the key walk, before the keys are emptied.
      ((ArrayList) state.pinnedItems).add(item("none", 10, 0));
      try {
         state.placeItems(300, 50, positioned, new PlacementContext(List.of()), null, false, false, 0, 300);
         fail();
      } catch (NullPointerException expected) {
      }
      KeySet keys = (KeySet) state.pinnedKeys;
      // find gives an index of 0 or more for a key that is present and −1 for one that is absent.
      assertTrue(keys.find("k18") >= 0 && keys.find("k19") >= 0);
      assertEquals(-1, keys.find("k0"));
      assertEquals(-1, keys.find("k17"));
   }

   @Test
   public void pinnedStackBackwardsFromTheBaseAndOverflowRunsForward() {
      LazyItem first = item("a", 40, 8);
      // The first positioned item sits at main-axis offset 100, and the pinned and overflow items
      // are laid out from it.
      first.position(100, 300, 50);
      LazyItem p1 = item("p1", 40, 8);
      LazyItem p2 = item("p2", 30, 8);
      LazyItem o1 = item("o1", 40, 8);
      LazyItem o2 = item("o2", 30, 8);
      LazyMeasureState state = withSlots(first, p1, p2, o1, o2);
      ((ArrayList) state.pinnedItems).addAll(List.of(p2, p1));
      ((ArrayList) state.overflowItems).addAll(List.of(o2, o1));
      ArrayList positioned = new ArrayList<>(List.of(first));
      state.placeItems(300, 50, positioned, new PlacementContext(List.of("p2", "p1", "a", "o1", "o2")), null, true, false, 0, 300);

      // The upper 32 bits of the packed position hold the checked offset. Pinned items stack
      // backwards: 100 − 40 − 8 = 52, then 52 − 30 − 8 = 14. Overflow items run forwards: 100 + 40
      // + 8 = 148, then 148 + 40 + 8 = 196.
      assertEquals(52, p1.getPosition(0) >> 32);
      assertEquals(14, p2.getPosition(0) >> 32);
      assertEquals(148, o1.getPosition(0) >> 32);
      assertEquals(196, o2.getPosition(0) >> 32);
      // The positioned list ends in layout order, with the pinned items in front and the overflow
      // items after the first item.
      assertEquals(List.of(p2, p1, first, o1, o2), positioned);
      assertTrue(((ArrayList) state.pinnedItems).isEmpty() && ((ArrayList) state.overflowItems).isEmpty());
      assertFalse(((KeySet) state.pinnedKeys).hasEntries());
      // The moved-away items were visible: they stay pending, the nearest pinned one leading.
      assertEquals(List.of(p1, p2, o1, o2), state.pendingItems);
      assertEquals(p1.getPosition(0), state.getLeadingOffset());
   }

   @Test
   public void leadingAndTrailingItemsAllTakeTheirSlotsOnceAPreviousPassExists() {
      // The slots hold other instances under the same keys. The assertSame checks below prove that
      // the placed items replaced them.
      LazyMeasureState state = withSlots(item("l1", 10, 0), item("l2", 10, 0), item("t1", 10, 0));
      // Setting a placement scope stands for a previous pass, which is what lets the leading and
      // trailing items take their slots.
      state.placementScope = new PlacementContext(List.of("l1", "l2", "t1"));
      LazyItem l1 = item("l1", 10, 0);
      LazyItem l2 = item("l2", 10, 0);
      LazyItem t1 = item("t1", 10, 0);
      ((ArrayList) state.leadingItems).addAll(List.of(l1, l2));
      ((ArrayList) state.trailingItems).add(t1);
      state.placeItems(300, 50, new ArrayList<>(List.of(l1, l2, t1)), new PlacementContext(List.of("l1", "l2", "t1")), null, false, false, 0, 300);
      SlotTable slots = (SlotTable) state.itemSlots;
      assertSame(l1, slots.get("l1"));
      assertSame(l2, slots.get("l2"));
      assertSame(t1, slots.get("t1"));
      assertTrue(((ArrayList) state.pendingItems).isEmpty() && ((ArrayList) state.leadingItems).isEmpty());
   }

   @Test
   public void disposeUnusedClearsTheTableAndItsPendingItems() {
      LazyItem item = item("a", 40, 8);
      LazyMeasureState state = withSlots(item("a", 40, 8));
      // Animating the item with true puts it on the pending list.
      state.animateItem(item, true);
      assertEquals(List.of(item), state.pendingItems);
      // Disposal empties the slot table and the pending list, and it resets the leading offset to
      // 0.
      state.disposeUnused();
      assertTrue(((SlotTable) state.itemSlots).isEmpty());
      assertTrue(((ArrayList) state.pendingItems).isEmpty());
      assertEquals(0L, state.getLeadingOffset());
   }
}
