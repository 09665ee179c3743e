/*
 * Holds the arguments of one composable call and replays them. The variant picks one of three
 * StudyScreensKt functions, and first and second are cast to that function's parameter types.
 */
package unnamed;

/** Runs StudyScreen (variant 0), StudyActionCard (9) or StudyItemRow (10) again with the arguments of its last pass. */
public final class StudyScreensRecompose implements ComposableBlock {
   private final Object first;
   private final Object second;
   private final Callback third;
   private final int changed;
   private final int variant;

   public StudyScreensRecompose(Object first, Object second, Callback third, int changed, int variant) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.changed = changed;
      this.variant = variant;
   }

   /**
    * Shorthand for variant 0, the StudyScreen call.
    */
   public StudyScreensRecompose(StudyActions actions, Callback onBack, Callback onStart, int changed) {
      this(actions, onBack, onStart, changed, 0);
   }

   @Override
   public void invoke(Composer composer, int unused) {
      // Any variant other than 9 or 10 falls to StudyScreen. Each call passes changed with its
      // lowest bit set.
      switch (variant) {
         case 9:
            StudyScreensKt.StudyActionCard((StudySession) first, (StudyActions) second, third, composer, changed | 1);
            break;
         case 10:
            StudyScreensKt.StudyItemRow((StudyItem) first, (Modifier) second, third, composer, changed | 1);
            break;
         default:
            StudyScreensKt.StudyScreen((StudyActions) first, (Callback) second, third, composer, changed | 1);
            break;
      }
   }
}
