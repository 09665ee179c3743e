package unnamed;

/** Stand-in for Compose's DpOffset value class: x's float bits in the high half, y's in the low. */
public final class DpValue {
   public static final long zero = 0L;
   public final long value;

   public DpValue(long value) {
      this.value = value;
   }
}
