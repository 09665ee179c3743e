package unnamed;

/** Stand-in for Compose's Column: its measure policy from the arrangement and the horizontal alignment. */
public final class ColumnHelpers {
   private ColumnHelpers() {
   }

   public static ColumnPolicy measurePolicy(LayoutGravity arrangement, LayoutGravity alignment, Composer composer, int changed) {
      return new ColumnPolicy(arrangement.gravity | alignment.gravity, arrangement instanceof SpacedArrangement ? ((SpacedArrangement) arrangement).space : 0);
   }
}
