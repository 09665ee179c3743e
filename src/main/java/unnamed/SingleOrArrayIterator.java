/*
 * Bidirectional cursor over either a slice of an array or a single element treated as a list of
 * size one; mode picks which, and ArrayCursor keeps the index and bounds.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingleOrArrayIterator extends ArrayCursor {
   public final int mode;
   public final Object source;

   /**
    * Size is 1, so index runs between 0 and 1: next at 0 returns the element and moves to 1, and
    * previous at 1 returns it and moves back to 0.
    */
   public SingleOrArrayIterator(int index, Object element) {
      super(index, 1);
      this.mode = 1;
      this.source = element;
   }

   public SingleOrArrayIterator(Object[] elements, int index, int size) {
      super(index, size);
      this.mode = 0;
      this.source = elements;
   }

   @Override
   public final Object next() {
      int mode = this.mode;
      Object result = null;
      Object source = this.source;
      switch (mode) {
         case 0:
            // Reads and then advances, so index names the next element; past the end it throws
            // NoSuchElementException instead of reading.
            if (hasNext()) {
               result = ((Object[]) source)[index++];
            } else {
               throw new NoSuchElementException();
            }
            return result;
         default:
            if (hasNext()) {
               index++;
               result = source;
            } else {
               throw new NoSuchElementException();
            }
            return result;
      }
   }

   @Override
   public final Object previous() {
      int mode = this.mode;
      Object result = null;
      Object source = this.source;
      switch (mode) {
         case 0:
            // Pre-decrements, so previous returns the element that next just passed.
            if (hasPrevious()) {
               result = ((Object[]) source)[--index];
            } else {
               throw new NoSuchElementException();
            }
            return result;
         default:
            if (hasPrevious()) {
               index--;
               result = source;
            } else {
               throw new NoSuchElementException();
            }
            return result;
      }
   }
}
