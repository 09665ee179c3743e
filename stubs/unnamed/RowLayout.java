package unnamed;

/** Stand-in for Compose's Row: its measure policy from the arrangement and the vertical alignment. */
public final class RowLayout {
   private RowLayout() {
   }

   public static RowPolicy measurePolicy(LayoutGravity arrangement, LayoutGravity alignment, Composer composer, int changed) {
      return new RowPolicy(arrangement.gravity | alignment.gravity, arrangement instanceof SpacedArrangement ? ((SpacedArrangement) arrangement).space : 0);
   }

   public static RowPolicy policy(LayoutGravity arrangement, LayoutGravity alignment, Composer composer, int changed) {
      return measurePolicy(arrangement, alignment, composer, changed);
   }

   /** A spacedBy arrangement given as a RoundedShape: its size is the space between the children. */
   public static RowPolicy policy(RoundedShape arrangement, LayoutGravity alignment, Composer composer, int changed) {
      return measurePolicy(new SpacedArrangement(arrangement.radius, SpacingHelpers.ARRANGEMENT_START), alignment, composer, changed);
   }
}
