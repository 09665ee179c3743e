package unnamed;

/** The result card's Exit: ends the study session and goes back to the list. */
public final class StudyExitAction implements Callback {
   private final StudyActions actions;
   private final ComposableFunction onExit;

   public StudyExitAction(StudyActions actions, ComposableFunction onExit, int arity) {
      this.actions = actions;
      this.onExit = onExit;
   }

   @Override
   public Object invoke() {
      // Leaves first, so a pending reply cannot run, then returns whatever onExit gives.
      actions.leave();
      return onExit.invoke();
   }
}
