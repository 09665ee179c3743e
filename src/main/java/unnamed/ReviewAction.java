package unnamed;

/** The review card's button: queues the due items and opens the study session. */
public final class ReviewAction implements Callback {
   private final StudyActions actions;
   private final Callback onClick;

   public ReviewAction(StudyActions actions, Callback onClick, int arity) {
      this.actions = actions;
      this.onClick = onClick;
   }

   @Override
   public Object invoke() {
      // Items are queued before onClick opens the session; onClick's result is returned.
      actions.review();
      return onClick.invoke();
   }
}
