package unnamed;

import kotlin.Unit;

/** A study session button: 0 runs the opening again, 1 gives a hint, 2 plays the next move. */
public final class StudyAction implements Callback {
   private final StudyActions actions;
   private final int action;

   public StudyAction(StudyActions actions, int action) {
      this.actions = actions;
      this.action = action;
   }

   @Override
   public Object invoke() {
      // Any action other than 0 or 1 falls through to next, not only 2.
      if (action == 0) {
         actions.repeat();
      } else if (action == 1) {
         actions.hint();
      } else {
         actions.next();
      }
      return Unit.INSTANCE;
   }
}
