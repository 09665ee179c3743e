package unnamed;

import kotlin.Unit;

/** Opens the study session on one item (the current one, the first new one or a tapped tile); a locked item stays shut. */
public final class ContinueAction implements Callback {
   private final StudyActions actions;
   private final StudyItem item;
   private final Callback onClick;

   public ContinueAction(StudyActions actions, StudyItem item, Callback onClick, int arity) {
      this.actions = actions;
      this.item = item;
      this.onClick = onClick;
   }

   @Override
   public Object invoke() {
      // The onClick callback runs only when start accepts the item. A locked item returns Unit, so
      // nothing opens.
      return actions.start(item) ? onClick.invoke() : Unit.INSTANCE;
   }
}
