/*
 * Holds every argument of one OpeningCard call so that the composable can run again with them;
 * invoke passes them back unchanged, with the composer it is given.
 */
package unnamed;

/** Runs OpeningCard again with the arguments of its last pass. */
public final class OpeningCardRecompose implements ComposableBlock {
   private final int iconRes;
   private final String title;
   private final String subtitle;
   private final String detail;
   private final Float progress;
   private final Callback onClick;
   private final int changed;
   private final int defaults;

   public OpeningCardRecompose(int iconRes, String title, String subtitle, String detail, Float progress, Callback onClick, int changed, int defaults) {
      this.iconRes = iconRes;
      this.title = title;
      this.subtitle = subtitle;
      this.detail = detail;
      this.progress = progress;
      this.onClick = onClick;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public void invoke(Composer composer, int unused) {
      // Changed is ORed with 1, so bit 0 is always set in the flags OpeningCard receives; defaults
      // goes through as stored.
      StudyScreensKt.OpeningCard(iconRes, title, subtitle, detail, progress, onClick, composer, changed | 1, defaults);
   }
}
