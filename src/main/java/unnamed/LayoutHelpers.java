package unnamed;

import com.example.chessapp.R;

/** The third dialect's arrangements, padding and effects (handing on to the study list's), and the Licences screen's Show all label. */
public final class LayoutHelpers {
   public static final HorizontalArrangement ROW_START = SpacingHelpers.ARRANGEMENT_START;
   /** SpaceBetween: in the rows that use it a weighted column takes the space between. */
   public static final HorizontalArrangement ROW_SPACED = SpacingHelpers.ARRANGEMENT_START;
   public static final LayoutGravity COLUMN_TOP = SpacingHelpers.ARRANGEMENT_TOP;
   /**
    * This is the Show all button's label content for the Licences screen, built once from the
    * string resource.
    */
   public static final ThreeArgLambda BUTTON_PADDING = ButtonContents.label(R.string.licenses_show_all);

   private LayoutHelpers() {
   }

   public static ModifierChain padding(Modifier modifier, float all) {
      return (ModifierChain) SpacingHelpers.padding(modifier, all);
   }

   public static void launchedEffect(TwoArgLambda block, Composer composer, Object key) {
      // block::invoke adapts the two-argument lambda to the block type SpacingHelpers expects.
      SpacingHelpers.launchedEffect(block::invoke, composer, key);
   }

   public static void disposableEffect(Object key, ClickCallback effect, Composer composer) {
      SpacingHelpers.disposableEffect(key, effect, composer);
   }

   public static ShareInfo rememberScope(Composer composer) {
      return new LaunchScope();
   }
}
