package unnamed;

import kotlin.Unit;

/** The study board's tap on a square, handed to the study session by the square's index. */
public final class SquareClickAction implements ClickCallback {
   private final StudyActions actions;

   public SquareClickAction(int arity, StudyActions actions) {
      this.actions = actions;
   }

   @Override
   public Object invoke(Object square) {
      // The square arrives as a boxed Integer; a null or another type throws here.
      actions.tapSquare((Integer) square);
      return Unit.INSTANCE;
   }
}
