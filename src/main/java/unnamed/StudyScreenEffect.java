package unnamed;

import android.content.Context;
import kotlin.Unit;

/** The study screen's launched effect: loads the list as it stands when the screen opens. */
public final class StudyScreenEffect implements EffectBlock {
   private final StudyActions actions;
   private final Context context;

   public StudyScreenEffect(StudyActions actions, Context context, Object completion, int arity) {
      this.actions = actions;
      this.context = context;
   }

   @Override
   public Object invoke(Object scope, Object continuation) {
      // load reads the file only while the card list is empty, so later launches just republish.
      actions.load(context);
      return Unit.INSTANCE;
   }
}
