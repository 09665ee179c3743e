package unnamed;

import java.util.ListIterator;

/** Stand-in for Kotlin's read-only list iterator base: a position in 0..size. */
public abstract class ArrayCursor implements ListIterator<Object> {
   public int index;
   public int size;

   protected ArrayCursor(int index, int size) {
      this.index = index;
      this.size = size;
   }

   @Override
   public boolean hasNext() {
      return index < size;
   }

   @Override
   public boolean hasPrevious() {
      return index > 0;
   }

   @Override
   public int nextIndex() {
      return index;
   }

   @Override
   public int previousIndex() {
      return index - 1;
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException("read-only");
   }

   @Override
   public void set(Object element) {
      throw new UnsupportedOperationException("read-only");
   }

   @Override
   public void add(Object element) {
      throw new UnsupportedOperationException("read-only");
   }
}
