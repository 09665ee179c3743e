/*
 * Keeps one ProgressBar call's fraction, height and flags so that it can run again with the
 * composer it is given.
 */
package unnamed;

/** Runs ProgressBar again with the arguments of its last pass. */
public final class ProgressBarRecompose implements ComposableBlock {
   private final float fraction;
   private final int height;
   private final int changed;
   private final int defaults;

   public ProgressBarRecompose(float fraction, int height, int changed, int defaults) {
      this.fraction = fraction;
      this.height = height;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public void invoke(Composer composer, int unused) {
      // Bit 0 of changed is set here, and invoke's second argument is not passed on.
      StudyScreensKt.ProgressBar(fraction, height, composer, changed | 1, defaults);
   }
}
