package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.example.chessapp.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.text.StringsKt;

/**
 * The screens behind the home entries: each makes its states when it opens and shows its panel
 * (ScreenContent or ScreenLambda) under a top bar with Back.
 */
final class AppScreens {
   private AppScreens() {
   }

   /** The body in a padded, scrolling column under the title and Back. */
   static void scaffold(Activity activity, String title, Callback onBack, ThreeArgLambda body, Composer composer) {
      // The top bar gets no actions; the column below holds the body.
      ScreenComponents.screenScaffold(title, onBack, (scope, c, changed) -> Unit.INSTANCE, false, null, null, (scope, c, changed) -> {
         // Remembered with no keys, so the same scroll state is found again on every
         // recomposition.
         SaveableState scroll = (SaveableState) ComposeUtils.rememberSaveable(new Object[0], SaveableState::new, composer);
         // Children start at the start edge, 12 apart, in a full-size column with 16 of padding
         // that scrolls vertically.
         composer.startNode(new ColumnPolicy(Gravity.START, 12.0F).create(activity), ScrollHelpers.verticalScroll(SpacingHelpers.padding(SizeHelper.FILL_MAX_SIZE, 16.0F), scroll));
         body.invoke(scope, composer, 0);
         // Closes the column node opened above; body must leave its own groups balanced.
         composer.endGroup(true);
         return Unit.INSTANCE;
      }, composer, 0, 56);
   }

   /** A row of the given buttons, sharing the width. */
   private static void buttons(Composer composer, int[] labels, Callback... actions) {
      composer.startNode(new RowPolicy(Gravity.CENTER_VERTICAL, 8.0F).create(composer.context), SizeHelper.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F));
      // Each action takes the label at its index; labels must have at least as many entries as
      // actions, extra ones are ignored.
      for (int i = 0; i < actions.length; i++) {
         Buttons.secondaryButton(actions[i], Dimens.weighted(), false, ButtonContents.label(labels[i]), composer, 0, 4);
      }
      composer.endGroup(true);
   }

   /** A dialog as a card in the screen: its question over its buttons, which a ScreenLambda draws. */
   private static void dialog(Composer composer, int question, ThreeArgLambda buttons) {
      Buttons.card(SizeHelper.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F), null, (scope, c, changed) -> {
         TextComposables.text(composer.context.getString(question), null, ColorValue.UNSPECIFIED, 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).titleMedium, composer, 0, 0, 131070);
         // The buttons sit at the end edge, 8 apart, under the question.
         composer.startNode(new RowPolicy(Gravity.END, 8.0F).create(composer.context), SizeHelper.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F));
         buttons.invoke(ComposeUi.BOX_SCOPE, composer, 0);
         composer.endGroup(true);
         return Unit.INSTANCE;
      }, composer, 0);
   }

   /**
    * Only sets the flag; the next composition draws the dialog.
    */
   private static Object open(WritableState dialog) {
      dialog.setValue(true);
      return Unit.INSTANCE;
   }

   /** The ids in prefs chess_stats_prefs / solved_puzzles. */
   static Set<Integer> solvedIds(Context context) {
      // A missing set reads as empty, and entries that are not integers are skipped.
      Set<Integer> ids = new HashSet<>();
      for (String id : context.getSharedPreferences("chess_stats_prefs", Context.MODE_PRIVATE).getStringSet("solved_puzzles", Set.of())) {
         Integer parsed = StringsKt.toIntOrNull(id);
         if (parsed != null) {
            ids.add(parsed);
         }
      }
      return ids;
   }

   /** The board panel (variant 2) as the puzzle or game stands now; a wrong move's square is flagged. */
   private static void panel(PuzzleScreenState screen, PuzzleData puzzle, ClickCallback onOpen, Context context, Composer composer) {
      PuzzleUiState state = (PuzzleUiState) screen.uiState.getValue();
      // The panel is rebuilt from the current state on every composition.
      new ScreenContent(screen, state.wrongMove ? state.markedSquare : null, puzzle, onOpen, screen.uiState, screen.hintSquare, context).invoke(ComposeUi.BOX_SCOPE, composer, 0);
   }

   /** Puzzles: the level's first unsolved puzzle; Next opens the one after. */
   static ComposableBlock puzzles(Activity activity, Callback onBack) {
      PuzzleScreenState screen = new PuzzleScreenState(activity);
      BoardScope scope = new BoardScope();
      ObservableState puzzle = new ObservableState(null);
      ClickCallback open = next -> {
         // The puzzle is stored before it is opened, so the panel and the screen state name the
         // same puzzle.
         puzzle.setValue(next);
         screen.openPuzzle(scope, (PuzzleData) next);
         return Unit.INSTANCE;
      };
      // Chosen once, when the screen is built, from the current level and solved set; with none
      // left nothing is opened.
      PuzzleData first = PuzzleCatalog.INSTANCE.nextPuzzle(activity, PuzzleSettings.current().level, solvedIds(activity), null);
      if (first != null) {
         open.invoke(first);
      }
      return (composer, changed) -> scaffold(activity, activity.getString(R.string.home_puzzles), onBack, (s, c, ch) -> {
         panel(screen, (PuzzleData) puzzle.getValue(), open, activity, composer);
         return Unit.INSTANCE;
      }, composer);
   }

   /**
    * Play: a game against the engine on the board panel. Before a game (and after resigning) the
    * user picks a side or a random one (case 4); Resign and Leave ask first (cases 2 and 1); a
    * pawn reaching the last rank waits for its piece (case 8). While the appearance switch is on,
    * a line names the opening the game's moves begin.
    */
   static ComposableBlock play(Activity activity, AnalyticsHelper analytics, Callback onBack) {
      PuzzleScreenState screen = new PuzzleScreenState(activity);
      // Read once when the screen is built; with the switch off the list is empty and no name ever
      // shows, and a change counts from the next visit.
      List<StudyCard> openings = new AppearanceSettings(activity).getShowOpening() ? StudyCard.readAll(activity.getResources()) : List.of();
      BoardScope scope = new BoardScope();
      ScreenLambda start = new ScreenLambda(4, screen, analytics);
      // Every game starts from ChessBoard.START_FEN.
      BoardRequest request = new BoardRequest(ChessBoard.START_FEN);
      ObservableState resignDialog = new ObservableState(false);
      ObservableState leaveDialog = new ObservableState(false);
      ClickCallback promote = piece -> {
         screen.promote((PieceType) piece);
         return Unit.INSTANCE;
      };
      return (composer, changed) -> scaffold(activity, activity.getString(R.string.home_play), onBack, (s, c, ch) -> {
         PuzzleUiState state = (PuzzleUiState) screen.uiState.getValue();
         // The side buttons show only while no game is loaded.
         if (!state.loaded) {
            buttons(composer, new int[]{R.string.game_white, R.string.game_black, R.string.game_random},
                  () -> start.invoke(scope, SideColor.WHITE, request), () -> start.invoke(scope, SideColor.BLACK, request), () -> start.invoke(scope, null, request));
         }
         panel(screen, null, null, activity, composer);
         // Looked up on every composition from the moves so far, but shown only during a loaded
         // game.
         String opening = opening(openings, state.moves);
         if (state.loaded && opening != null) {
            TextComposables.text(opening, null, ColorValue.UNSPECIFIED, 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).titleMedium, composer, 0, 0, 131070);
         }
         // A pending move means a promotion waits for its piece; the choice is offered for the
         // side to move.
         if (state.pendingMove != null) {
            dialog(composer, R.string.game_promote, new ScreenLambda(8, promote, state.sideToMove));
         }
         // Resign is checked before Leave, so at most one question shows, and the game buttons
         // hide while either is open.
         if (Boolean.TRUE.equals(resignDialog.getValue())) {
            dialog(composer, R.string.game_resign_question, new ScreenLambda(2, screen, resignDialog));
         } else if (Boolean.TRUE.equals(leaveDialog.getValue())) {
            dialog(composer, R.string.game_leave_question, new ScreenLambda(1, onBack, leaveDialog));
         } else if (state.loaded) {
            buttons(composer, new int[]{R.string.resign, R.string.game_leave_confirm}, () -> open(resignDialog), () -> open(leaveDialog));
         }
         return Unit.INSTANCE;
      }, composer);
   }

   /** The name of the first opening whose main line begins with the moves played; null before a move or when none does. */
   static String opening(List<StudyCard> openings, List<String> moves) {
      // Empty moves would match every opening, so a game with no moves names none.
      if (moves.isEmpty()) {
         return null;
      }
      for (StudyCard card : openings) {
         // The size check keeps subList in range; the first match in list order wins, e.g. moves
         // e4 e5 match a card whose line is e4 e5 Nf3.
         if (card.moves.size() >= moves.size() && card.moves.subList(0, moves.size()).equals(moves)) {
            return card.name;
         }
      }
      return null;
   }

   /** The study session (variant 1) on the opening StudyActions opened; Back and Exit leave it for the list. */
   static ComposableBlock study(Activity activity, StudyActions actions, ComposableFunction onExit) {
      ItemRenderer renderer = new ItemRenderer();
      StudyExitAction leave = new StudyExitAction(actions, onExit, 1);
      return (composer, changed) -> {
         // Nothing is drawn while no study is open.
         StudyState state = (StudyState) actions.studyState.getValue();
         if (state != null) {
            scaffold(activity, state.item.card.name, leave, new ScreenContent(state.moves, state.start, renderer, actions.sides, actions, actions.studyState, onExit), composer);
         }
      };
   }

   /** Appearance (variant 0): the theme cards and five switches, each showing the kept choice. */
   static ComposableBlock appearance(Activity activity, Callback onBack) {
      AppearanceSettings settings = new AppearanceSettings(activity);
      // Each switch's state starts from the kept value, read once when the screen is built.
      ScreenContent content = new ScreenContent(settings, new ObservableState(settings.getTheme()), new ObservableState(settings.getShowCoordinates()), new ObservableState(settings.getPieceImages()),
            new ObservableState(settings.getShowLastMove()), new ObservableState(settings.getShowCheck()), new ObservableState(settings.getShowOpening()));
      return (composer, changed) -> scaffold(activity, activity.getString(R.string.home_appearance), onBack, content, composer);
   }

   /** Share app (variant 3): the address serves the APK while the screen is open; its scope and server leave with it. */
   static ComposableBlock share(Activity activity, Callback onBack) {
      String label = activity.getString(R.string.app_name);
      LaunchScope scope = new LaunchScope();
      // The server starts listening here, when the block is built, before the screen is first
      // composed.
      ApkServer server = new ApkServer(AppShare.apkFile(activity), label + ".apk");
      // The address is read once; without Wi-Fi it is null for as long as the screen is open.
      ScreenContent content = new ScreenContent(scope, activity, label, AppShare.apkFile(activity), new ObservableState(server.address(AppShare.wifiAddress(activity))), new ObservableState(false), new ObservableState(false));
      return (composer, changed) -> {
         // A fixed key, so the two remembered slots are found again on recomposition.
         composer.startReplaceableGroup(-1203472641);
         // Each slot is filled only while empty, so the composition keeps the first scope and
         // server and forgets both when the screen leaves; forgetting closes the server.
         for (Object kept : new Object[]{scope, server}) {
            if (composer.rememberedValue() == RememberSentinel.EMPTY) {
               composer.updateRememberedValue(kept);
            }
         }
         composer.endGroup(false);
         scaffold(activity, activity.getString(R.string.home_share), onBack, content, composer);
      };
   }

   /** Licences (case 3); Show all opens every licence text in its place. */
   static ComposableBlock licences(Activity activity, Callback onBack) {
      ObservableState showAll = new ObservableState(false);
      ScreenLambda list = new ScreenLambda(3, activity, showAll);
      return (composer, changed) -> scaffold(activity, activity.getString(R.string.home_licenses), onBack, (scope, c, ch) -> {
         // Until Show all is pressed, the list draws the screen instead.
         if (!Boolean.TRUE.equals(showAll.getValue())) {
            return list.invoke(scope, composer, 0);
         }
         buttons(composer, new int[]{R.string.licenses_close}, new StateAction(showAll, 18));
         // Sections always appear in this order: libraries, data, assets, radio.
         for (List<LicenseEntry> section : List.of(Licenses.libraries, Licenses.data, Licenses.assets, Licenses.radio)) {
            for (LicenseEntry entry : section) {
               SectionHeaders.SectionHeader(entry.name, null, (UiComposer) composer, 0);
               TextComposables.text(Licenses.text(activity, entry), null, ColorValue.UNSPECIFIED, 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).bodySmall, composer, 0, 0, 131070);
            }
         }
         return Unit.INSTANCE;
      }, composer);
   }

   /** A switch's state whose every write also counts in checked, which the status card reads: a refused switch keeps its value but may block. */
   private static final class Refreshing extends ObservableState {
      private final ObservableState checked;

      Refreshing(Object value, ObservableState checked) {
         super(value);
         this.checked = checked;
      }

      @Override
      public void setValue(Object value) {
         // The value is set before the count moves, so anything redrawn by the count reads the new
         // value.
         super.setValue(value);
         // Counts writes, not changes: setting the same value still bumps it, and checked must
         // hold an Integer.
         checked.setValue((Integer) checked.getValue() + 1);
      }
   }

   /** Permissions (cases 6, 7 and 10): the two switches and the status card, read again when the app comes back. */
   static ComposableBlock permissions(MainActivity activity, Callback onBack) {
      PermissionChecker announcements = new PermissionChecker(activity);
      PermissionAnnouncer vibration = new PermissionAnnouncer(activity);
      ObservableState checked = new ObservableState(0);
      ObservableState announcementsOn = new Refreshing(announcements.isEnabled(), checked);
      ObservableState vibrationOn = new Refreshing(vibration.isEnabled(), checked);
      PermissionStatus status = new PermissionStatus(announcements, vibration);
      // Replaces any earlier onResumed handler; each resume reads both permissions from the system
      // again.
      activity.onResumed = () -> {
         announcementsOn.setValue(announcements.isEnabled());
         vibrationOn.setValue(vibration.isEnabled());
      };
      Modifier card = SizeHelper.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F);
      return (composer, changed) -> scaffold(activity, activity.getString(R.string.home_permissions), onBack, (scope, c, ch) -> {
         // Read only to subscribe: a bump of checked redraws the cards, so the status card reads
         // the permissions again.
         checked.getValue();
         Buttons.card(card, null, new ScreenLambda(6, announcements, announcementsOn), composer, 0);
         Buttons.card(card, null, new ScreenLambda(7, vibration, vibrationOn), composer, 0);
         Buttons.card(card, null, new ScreenLambda(10, (ComposableFunction) activity::openSettings, status), composer, 0);
         return Unit.INSTANCE;
      }, composer);
   }
}
