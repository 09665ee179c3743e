package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * Stand-in for the collection library's open-addressing hash map. With g groups it has 8g - 1
 * slots (keys[i], values[i]) and g + 1 control words (see ControlBytes): a walk scans 8 slots in
 * each group and 7 in the last, whose eighth byte ends the slots.
 */
public class SlotTable {
   public long[] control = ControlBytes.empty;
   public Object[] keys = {};
   public Object[] values = {};
   int size;
   /** Live and removed slots; a free one always remains, so a probe ends. */
   int used;

   public boolean isEmpty() {
      return size == 0;
   }

   public boolean hasEntries() {
      return size != 0;
   }

   /** The slot holding key, or -1. */
   public int find(Object key) {
      int capacity = keys.length;
      if (capacity == 0) {
         return -1;
      }
      int hash = ControlBytes.hash(key);
      for (int slot = (hash >>> 7) % capacity; ; slot = (slot + 1) % capacity) {
         int control = ControlBytes.get(this.control, slot);
         if (control == ControlBytes.FREE) {
            return -1;
         }
         if (control == (hash & 0x7F) && Objects.equals(keys[slot], key)) {
            return slot;
         }
      }
   }

   public Object get(Object key) {
      int slot = find(key);
      return slot < 0 ? null : values[slot];
   }

   public void put(Object key, Object value) {
      int slot = claim(key);
      values[slot] = value;
   }

   public void clear() {
      control = ControlBytes.empty;
      keys = new Object[0];
      values = keys;
      size = used = 0;
      replaced();
   }

   /** key's slot; when absent, the first free or removed slot of its probe is marked with it. */
   int claim(Object key) {
      int found = find(key);
      if (found >= 0) {
         return found;
      }
      if ((used + 1) * 8 > keys.length * 7) {
         rehash();
      }
      int hash = ControlBytes.hash(key);
      int slot = (hash >>> 7) % keys.length;
      while (ControlBytes.get(control, slot) < 0x80) {
         slot = (slot + 1) % keys.length;
      }
      if (ControlBytes.get(control, slot) == ControlBytes.FREE) {
         used++;
      }
      ControlBytes.set(control, slot, hash & 0x7F);
      keys[slot] = key;
      size++;
      return slot;
   }

   /** Called after the arrays were replaced. */
   void replaced() {
   }

   private void rehash() {
      long[] oldControl = control;
      Object[] oldKeys = keys;
      Object[] oldValues = values;
      int groups = 1;
      while ((size + 1) * 8 > (groups * 8 - 1) * 7) {
         groups *= 2;
      }
      control = new long[groups + 1];
      Arrays.fill(control, 0x8080808080808080L);
      control[groups - 1] |= 0xFFL << 56;
      control[groups] = -1L;
      keys = new Object[groups * 8 - 1];
      values = new Object[groups * 8 - 1];
      size = used = 0;
      for (int slot = 0; slot < oldKeys.length; slot++) {
         if (ControlBytes.get(oldControl, slot) < 0x80) {
            put(oldKeys[slot], oldValues[slot]);
         }
      }
      replaced();
   }
}
