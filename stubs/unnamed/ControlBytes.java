package unnamed;

import java.util.Objects;

/**
 * Stand-in for the collection library's control words. Slot i's control byte is byte i % 8 (lowest
 * first) of word i / 8: below 128 a live slot (7 bits of its key's hash), FREE, REMOVED, or 0xFF
 * ending the slots.
 */
public final class ControlBytes {
   /** The control words of a table with no slots: one word, so a walk scans nothing. */
   public static final long[] empty = {-1L};
   static final int FREE = 0x80;
   static final int REMOVED = 0xFE;

   private ControlBytes() {
   }

   static int hash(Object key) {
      int h = Objects.hashCode(key) * -1640531527;
      return h ^ (h >>> 16);
   }

   static int get(long[] control, int slot) {
      return (int) (control[slot >> 3] >>> ((slot & 7) << 3)) & 0xFF;
   }

   static void set(long[] control, int slot, int value) {
      int shift = (slot & 7) << 3;
      control[slot >> 3] = control[slot >> 3] & ~(0xFFL << shift) | (long) value << shift;
   }
}
