/*
 * Tracks per-key item slots for a lazy list between layout passes, so items that leave or join the
 * positioned set can keep or move their placement. placeItems takes the items just positioned and
 * collects every key that has a slot, dropping those still positioned. It then places pinned items
 * before the first positioned item and overflow items after the last, merges them into the
 * positioned list and clears the working lists. animateItem stores an item under its key and
 * tracks visible ones in pendingItems, while disposeUnused drops all slots. The placement scope
 * from the previous call is kept to order the leading and trailing lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class LazyMeasureState {
   public final Object itemSlots;
   public Object placementScope;
   public final Object pinnedKeys;
   public final Object leadingItems;
   public final Object trailingItems;
   public final Object pinnedItems;
   public final Object overflowItems;
   public final Object pendingItems;

   /**
    * Kind 1 fills the fields with state holders and default values. Every other kind builds the
    * slot table, key set and item lists that the methods below cast the fields to.
    */
   public LazyMeasureState(int kind) {
      switch (kind) {
         case 1:
            {
               Boolean initial = Boolean.FALSE;
               this.itemSlots = StateFactory.create(initial);
               this.placementScope = new FloatValue(1.0F);
               this.pinnedKeys = StateFactory.create(initial);
               this.leadingItems = new FloatValue(1.0F);
               this.trailingItems = StateFactory.create(initial);
               this.pinnedItems = StateFactory.create(new DpValue(DpValue.zero));
               this.overflowItems = StateFactory.create(initial);
               this.pendingItems = StateFactory.create(new ColorValue(ColorValue.defaultValue));
               return;
            }
         default:
            {
               this.itemSlots = new SlotTable();
               this.pinnedKeys = new KeySet();
               this.leadingItems = new ArrayList<>();
               this.trailingItems = new ArrayList<>();
               this.pinnedItems = new ArrayList<>();
               this.overflowItems = new ArrayList<>();
               this.pendingItems = new ArrayList<>();
               return;
            }
      }
   }

   /**
    * Adds the item's size and spacing to the running total in offsets[0] and returns that total
    * floored at 0, while the stored total keeps its sign. Starting from 10, size 40 and spacing 8
    * store and return 58; starting from -60, they store -12 and return 0.
    */
   public static int accumulateOffset(int[] offsets, LazyItem item) {
      int previous = offsets[0];
      return Math.max(0, offsets[0] = item.mainAxisSize + item.mainAxisSpacing + previous);
   }

   /**
    * Returns the packed position of the first pending item, or 0 when nothing is pending.
    */
   public long getLeadingOffset() {
      ArrayList pending = (ArrayList)this.pendingItems;
      if (pending.size() > 0) {
         KtHelpers.use(pending.get(0));
         return ((LazyItem)pending.get(0)).getPosition(0);
      }

      return 0L;
   }

   public void placeItems(
            int layoutWidth,
            int layoutHeight,
            ArrayList positionedItems,
            PlacementContext scope,
            LazyListItemFactory itemFactory,
            boolean hasLookahead,
            boolean lookingAhead,
            int mainAxisStart,
            int mainAxisEnd
         ) {
      ArrayList trailing = (ArrayList)this.trailingItems;
      ArrayList leading = (ArrayList)this.leadingItems;
      KeySet keys = (KeySet)this.pinnedKeys;
      SlotTable slots = (SlotTable)this.itemSlots;
      ArrayList overflow = (ArrayList)this.overflowItems;
      ArrayList pinned = (ArrayList)this.pinnedItems;
      PlacementContext previousScope = (PlacementContext)this.placementScope;
      // The previous scope is held locally for ordering leading and trailing items; the new scope
      // is stored before any early return.
      this.placementScope = scope;
      int itemCount = positionedItems.size();

      for (int index = 0; index < itemCount; index++) {
         LazyItem item = (LazyItem)positionedItems.get(index);
         int placeableCount = item.placeables.size();

         for (int placeableIndex = 0; placeableIndex < placeableCount; placeableIndex++) {
            ((PlaceableItem)item.placeables.get(placeableIndex)).release();
         }
      }

      // With no stored slots, the method ends here, right after the placeables have been released.
      if (slots.isEmpty()) {
         this.disposeUnused();
         return;
      }

      // Read only after the empty-slots return; an empty positionedItems makes Kotlin's last throw
      // NoSuchElementException here.
      LazyItem lastItem = (LazyItem)CollectionsKt.last(positionedItems);
      // Animation is off only when lookingAhead is set without hasLookahead; every other pair of
      // flags animates.
      int animate = !hasLookahead && lookingAhead ? 0 : 1;
      Object[] slotKeys = slots.keys;
      long[] slotControl = slots.control;
      int lastGroup = slotControl.length - 2;
      // walks the occupied slots of the hash table, eight control bytes per group
      if (lastGroup >= 0) {
         int group = 0;

         while (true) {
            long word = slotControl[group];
            // The mask equals 0x8080808080808080 exactly when every byte in the group is empty or
            // deleted, so such groups are skipped. A byte below 128 marks an occupied slot.
            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
               // Groups before the last scan 8 slots; when group equals lastGroup the count is 7
               // and the loop stops after that group.
               int slotCount = 8 - (~(group - lastGroup) >>> 31);

               for (int slot = 0; slot < slotCount; slot++) {
                  if ((word & 0xffL) < 128L) {
                     // Afterwards keys holds every key that currently has a slot.
                     keys.add(slotKeys[(group << 3) + slot]);
                  }

                  word >>= 8;
               }

               if (slotCount != 8) {
                  break;
               }
            }

            if (group == lastGroup) {
               break;
            }

            group++;
         }
      }

      int positionedCount = positionedItems.size();

      for (int index = 0; index < positionedCount; index++) {
         LazyItem item = (LazyItem)positionedItems.get(index);
         List placeables = item.placeables;
         // Keys still positioned leave the set, so what remains are slotted keys absent from this
         // pass's positioned items.
         keys.remove(item.key);
         int placeableCount = placeables.size();

         for (int placeableIndex = 0; placeableIndex < placeableCount; placeableIndex++) {
            ((PlaceableItem)placeables.get(placeableIndex)).release();
         }

         KtHelpers.use(slots.find(item.key));
      }

      int[] offsets = new int[1];
      // Leading and trailing items are handled only when a previous scope exists to order them by.
      // Their running offset starts at 0 and is reset after each list.
      if (animate != 0 && previousScope != null) {
         if (!leading.isEmpty()) {
            if (leading.size() > 1) {
               CollectionsKt.sortWith(leading, new ItemComparator(previousScope, 2));
            }

            for (int index = 0; index < leading.size(); index++) {
               LazyItem item = (LazyItem)leading.get(index);
               accumulateOffset(offsets, item);
               Object slot = slots.get(item.key);
               slot.getClass();
               KtHelpers.use(slot);
               item.getPosition(0);
               this.animateItem(item, false);
            }

            Arrays.fill(offsets, 0, 1, 0);
         }

         if (!trailing.isEmpty()) {
            if (trailing.size() > 1) {
               CollectionsKt.sortWith(trailing, new ItemComparator(previousScope, 0));
            }

            for (int index = 0; index < trailing.size(); index++) {
               LazyItem item = (LazyItem)trailing.get(index);
               accumulateOffset(offsets, item);
               Object slot = slots.get(item.key);
               slot.getClass();
               KtHelpers.use(slot);
               item.getPosition(0);
               this.animateItem(item, false);
            }

            Arrays.fill(offsets, 0, 1, 0);
         }
      }

      // Looks up the slot of each remaining key, using the same group walk as above but over the
      // key set.
      Object[] remainingKeys = keys.elements;
      long[] keyControl = keys.control;
      int lastKeyGroup = keyControl.length - 2;
      if (lastKeyGroup >= 0) {
         int group = 0;

         while (true) {
            long word = keyControl[group];
            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
               int slotCount = 8 - (~(group - lastKeyGroup) >>> 31);

               for (int slot = 0; slot < slotCount; slot++) {
                  if ((word & 0xffL) < 128L) {
                     KtHelpers.use(slots.get(remainingKeys[(group << 3) + slot]));
                  }

                  word >>= 8;
               }

               if (slotCount != 8) {
                  break;
               }
            }

            if (group == lastKeyGroup) {
               break;
            }

            group++;
         }
      }

      // Pinned items stack backwards from the first positioned item, starting from its upper 32
      // position bits under lookahead and from 0 otherwise. With a start of 100 and two pinned
      // items of size 20 and 30, each with spacing 4, they land at 76 and 42.
      if (!pinned.isEmpty()) {
         if (pinned.size() > 1) {
            CollectionsKt.sortWith(pinned, new ItemComparator(scope, 3));
         }

         int pinnedCount = pinned.size();

         for (int index = 0; index < pinnedCount; index++) {
            LazyItem item = (LazyItem)pinned.get(index);
            Object slot = slots.get(item.key);
            slot.getClass();
            KtHelpers.use(slot);
            int offset = accumulateOffset(offsets, item);
            item.position(
               (hasLookahead ? (int)(((LazyItem)CollectionsKt.first(positionedItems)).getPosition(0) >> 32) : 0) - offset,
               layoutWidth,
               layoutHeight
            );
            if (animate != 0) {
               this.animateItem(item, true);
            }
         }

         Arrays.fill(offsets, 0, 1, 0);
      }

      if (!overflow.isEmpty()) {
         if (overflow.size() > 1) {
            CollectionsKt.sortWith(overflow, new ItemComparator(scope, 1));
         }

         int overflowCount = overflow.size();

         for (int index = 0; index < overflowCount; index++) {
            LazyItem item = (LazyItem)overflow.get(index);
            Object slot = slots.get(item.key);
            slot.getClass();
            KtHelpers.use(slot);
            int offset = accumulateOffset(offsets, item);
            // Overflow items run forward from a base, which is the end of the last positioned item
            // (its upper 32 bits plus size and spacing) under lookahead and mainAxisEnd otherwise.
            // With base 148, size 40 and spacing 8, the first sits at 148 and a following size 30
            // item at 196.
            item.position(
               (hasLookahead ? (int)(lastItem.getPosition(0) >> 32) + lastItem.mainAxisSize + lastItem.mainAxisSpacing : mainAxisEnd)
                  - (item.mainAxisSize + item.mainAxisSpacing) + offset,
               layoutWidth,
               layoutHeight
            );
            if (animate != 0) {
               this.animateItem(item, true);
            }
         }
      }

      // Pinned items were placed nearest-first moving backwards, so reversing them puts the
      // farthest first and the merged list runs in position order, with overflow items after the
      // last.
      Collections.reverse(pinned);
      positionedItems.addAll(0, pinned);
      positionedItems.addAll(overflow);
      // The working lists and key set are emptied so the next pass starts with no leftover items.
      leading.clear();
      trailing.clear();
      pinned.clear();
      overflow.clear();
      keys.clear();
   }

   /**
    * Removes every item stored in a slot from pendingItems, then clears all slots; nothing happens
    * when the table has no entries.
    */
   public void disposeUnused() {
      SlotTable slots = (SlotTable)this.itemSlots;
      if (slots.hasEntries()) {
         Object[] values = slots.values;
         long[] control = slots.control;
         int lastGroup = control.length - 2;
         if (lastGroup >= 0) {
            int group = 0;

            while (true) {
               long word = control[group];
               if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                  int slotCount = 8 - (~(group - lastGroup) >>> 31);

                  for (int slot = 0; slot < slotCount; slot++) {
                     if ((0xffL & word) < 128L) {
                        KtHelpers.use(values[(group << 3) + slot]);
                        ((ArrayList)this.pendingItems).remove(values[(group << 3) + slot]);
                     }

                     word >>= 8;
                  }

                  if (slotCount != 8) {
                     break;
                  }
               }

               if (group == lastGroup) {
                  break;
               }

               group++;
            }
         }

         slots.clear();
      }
   }

   /**
    * The key must already have a slot, since getClass on a missing entry throws
    * NullPointerException.
    */
   public void animateItem(LazyItem item, boolean alreadyVisible) {
      Object slot = ((SlotTable)this.itemSlots).get(item.key);
      slot.getClass();
      KtHelpers.use(slot);
      // The item takes its slot's place; one already visible stays pending until it is disposed.
      ArrayList pending = (ArrayList)this.pendingItems;
      pending.remove(slot);
      if (alreadyVisible) {
         pending.add(item);
      }
      ((SlotTable)this.itemSlots).put(item.key, item);
   }
}
