/*
 * Reads the current StudySession from the observed state, opens a padded, vertically scrolling
 * column, and fills it with the action card, an 8-unit spacer and rows of weighted tiles. Each
 * tile gets a ContinueAction bound to its own item and the shared onStart callback.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import kotlin.Unit;

/**
 * The study screen's body: the action card over a grid of the session's tiles, three a row, in a
 * column that scrolls by the saved state. A tile opens its item as the action card does.
 */
public final class StudyScreenContent implements ThreeArgLambda {
   private static final int COLUMNS = 3;
   private final StudyActions actions;
   private final Callback onStart;
   private final SaveableState savedState;
   private final ObservableState state;

   public StudyScreenContent(StudyActions actions, Callback onStart, SaveableState savedState, ObservableState state, Context context, int arity) {
      this.actions = actions;
      this.onStart = onStart;
      this.savedState = savedState;
      this.state = state;
   }

   @Override
   public Object invoke(Object scope, Object composerArg, Object changed) {
      Composer composer = (Composer) composerArg;
      // The session is read on every pass, so a new value published to the state redraws the
      // action card and grid.
      StudySession session = (StudySession) state.getValue();
      ModifierCompanion companion = ModifierCompanion.INSTANCE;
      // savedState drives verticalScroll, so the list keeps its scroll position across
      // recompositions.
      openNode(composer, ColumnHelpers.measurePolicy(SpacingHelpers.ARRANGEMENT_TOP, ComposeUi.COLUMN_START, composer, 0),
            ScrollHelpers.verticalScroll(SpacingHelpers.padding(SizeHelper.fillMaxWidth(companion, 1.0F), 12.0F), savedState));
      StudyScreensKt.StudyActionCard(session, actions, onStart, composer, 0);
      SpacerKt.spacer(composer, SizeHelper.height(companion, 8.0F));
      List<StudyItem> items = session.items;
      // Steps by COLUMNS, so 7 items give rows starting at 0, 3 and 6; the last row holds item 6
      // and two spacers.
      for (int row = 0; row < items.size(); row += COLUMNS) {
         openNode(composer, RowLayout.measurePolicy(SpacingHelpers.ARRANGEMENT_START, ComposeUi.CENTER_VERTICALLY, composer, 0), SizeHelper.fillMaxWidth(companion, 1.0F));
         for (int i = row; i < row + COLUMNS; i++) {
            if (i < items.size()) {
               StudyItem item = items.get(i);
               StudyScreensKt.StudyItemRow(item, new RowWeight(1.0F, true), new ContinueAction(actions, item, onStart, 1), composer, 0);
            } else {
               // Empty cells get a spacer with the same weight as a tile, so tiles in a short last
               // row keep the width of a full row's tiles.
               SpacerKt.spacer(composer, new RowWeight(1.0F, true));
            }
         }
         // Closes the row node opened at the top of this loop pass.
         composer.endGroup(true);
      }
      // Closes the column opened by the first openNode call.
      composer.endGroup(true);
      return Unit.INSTANCE;
   }

   /**
    * Starts a layout node and sets its measure policy and modifier; in this class each call is
    * paired with a later endGroup(true).
    */
   private static void openNode(Composer composer, MeasurePolicy policy, Modifier modifier) {
      composer.startDefaults();
      composer.createNode();
      ComposeHelpers.set(ComposeUi.SET_MEASURE_POLICY, composer, policy);
      ComposeHelpers.set(ComposeUi.SET_MODIFIER, composer, modifier);
   }
}
