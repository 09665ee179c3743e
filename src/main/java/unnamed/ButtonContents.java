package unnamed;

import com.example.chessapp.R;
import kotlin.Unit;

/** The puzzle panel's button labels (Next, and Hint for ScreenAction 7), and a label as a button's content. */
public final class ButtonContents {
   public static final ThreeArgLambda nextLabel = label(R.string.puzzle_next);
   /**
    * Labelled with the study panel's hint string.
    */
   public static final ThreeArgLambda actionLabel = label(R.string.study_hint);

   private ButtonContents() {
   }

   /**
    * ClickableHelper builds its study labels with this too.
    */
   static ThreeArgLambda label(int resId) {
      // The string is looked up through the composer each time the content runs.
      return (scope, composerArg, changed) -> {
         UiComposer composer = (UiComposer) composerArg;
         TextComposables.text(TextHelper.string(resId, composer), null, ContentColors.current(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).labelLarge, composer, 0, 0, 131066);
         return Unit.INSTANCE;
      };
   }
}
