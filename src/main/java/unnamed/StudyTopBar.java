package unnamed;

import kotlin.Unit;

/** The study screen's top-bar actions: the progress summary of the collected session. */
public final class StudyTopBar implements ThreeArgLambda {
   private final ObservableState state;

   public StudyTopBar(int arity, ObservableState state) {
      this.state = state;
   }

   @Override
   public Object invoke(Object scope, Object composer, Object changed) {
      // Reads the state on every pass, so the summary follows each new session value.
      StudyScreensKt.ProgressSummary((StudySession) state.getValue(), (Composer) composer, 0);
      return Unit.INSTANCE;
   }
}
