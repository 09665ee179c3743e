package unnamed;

/** Stand-in for the collection library's open-addressing hash set: a SlotTable whose keys are its elements. */
public final class KeySet extends SlotTable {
   public Object[] elements = keys;

   public void add(Object element) {
      claim(element);
   }

   public void remove(Object element) {
      int slot = find(element);
      if (slot >= 0) {
         ControlBytes.set(control, slot, ControlBytes.REMOVED);
         keys[slot] = null;
         size--;
      }
   }

   @Override
   void replaced() {
      elements = keys;
   }
}
