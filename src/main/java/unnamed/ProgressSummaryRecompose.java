package unnamed;

/** Runs ProgressSummary again with the arguments of its last pass. */
public final class ProgressSummaryRecompose implements ComposableBlock {
   private final int changed;
   private final StudySession session;

   /**
    * The order differs from ProgressSummary's: changed comes first here, session last.
    */
   public ProgressSummaryRecompose(int changed, int arity, StudySession session) {
      this.changed = changed;
      this.session = session;
   }

   @Override
   public void invoke(Composer composer, int unused) {
      StudyScreensKt.ProgressSummary(session, composer, changed | 1);
   }
}
