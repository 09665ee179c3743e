package unnamed;

/** Stand-in for Compose's Row: its measure policy from the arrangement and the vertical alignment. */
public final class RowLayout {
   private RowLayout() {
   }

   public static RowPolicy measurePolicy(HorizontalArrangement arrangement, VerticalAlignment alignment, Composer composer, int changed) {
      return new RowPolicy(arrangement.gravity | alignment.gravity);
   }
}
