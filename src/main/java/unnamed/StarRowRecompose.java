package unnamed;

/** Runs StarRow again with the arguments of its last pass. */
public final class StarRowRecompose implements ComposableBlock {
   private final float size;
   private final int count;
   private final int changed;

   public StarRowRecompose(float size, int count, int changed) {
      this.size = size;
      this.count = count;
      this.changed = changed;
   }

   @Override
   public void invoke(Composer composer, int unused) {
      // StarRow takes count before size. The low bit set in changed forces the call to run again.
      StudyScreensKt.StarRow(count, size, composer, changed | 1);
   }
}
