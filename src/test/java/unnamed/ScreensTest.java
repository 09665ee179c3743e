/*
 * UI tests that drive MainActivity under Robolectric. screen() renders what is shown as text,
 * tap() clicks views by label, and move() taps two squares of the board grid, flipped when the
 * board is seen from Black. Posted work runs only when wait() advances the main looper. show()
 * puts one composable on the screen by itself, so single ScreenLambda cases and result cards can
 * be rendered and read as text. The tests cover opening study, puzzles, games, promotion,
 * appearance, licences, permissions, app sharing and several composable helpers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The screens behind the home entries, reached and tapped as the user does. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
   private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

   private String screen() {
      return StartTest.screen(activity);
   }

   private void tap(String... labels) {
      for (String label : labels) {
         StartTest.tap(activity, label);
      }
   }

   /**
    * Advances the main looper by the given time and runs what is due; wait(0) runs only the work
    * that is already due.
    */
   private static void wait(int millis) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
   }

   /**
    * Collects the view and its descendants of the given type in depth-first order, descending only
    * into ViewGroups.
    */
   private static void all(View view, Class<?> type, List<View> out) {
      if (type.isInstance(view)) {
         out.add(view);
      }
      for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
         all(((ViewGroup) view).getChildAt(i), type, out);
      }
   }

   private View first(Class<?> type) {
      return StartTest.find(StartTest.root(activity), type);
   }

   /**
    * Finds the named square in the first board grid; flipped must match whether the board is drawn
    * from Black's side.
    */
   private View square(String name, boolean flipped) {
      return StartTest.square((ViewGroup) first(BoardView.Grid.class), name, flipped);
   }

   /**
    * Waits after each tap so the handlers posted by the first tap run before the second.
    */
   private void move(String from, String to, boolean flipped) {
      BoardViewTest.tap(square(from, flipped));
      wait(0);
      BoardViewTest.tap(square(to, flipped));
      wait(0);
   }

   /** What a composable shows alone on a screen. */
   private String show(ComposableBlock content) {
      ComposeHost.setContent(activity, content);
      return screen();
   }

   @Test
   public void studySessionMarksWrongMovesPlaysTheLineAndScoresIt() {
      tap("Openings", "Italian Game: Giuoco Piano");
      assertTrue(screen().contains("Learn  1 / 8"));
      // e2-e3 is not the card's move, so it is marked wrong; e2-e4 is accepted, and the reply
      // shows up after the wait.
      move("e2", "e3", false);
      assertTrue(screen().contains("Wrong move, try again"));
      move("e2", "e4", false);
      assertTrue(screen().contains("Opponent is replying…"));
      wait(600);
      assertTrue(screen().contains("Learn  2 / 8\n1. e4 e5"));
      // Steps through the remaining moves, waiting for each reply, until the result card offers
      // Exit.
      while (!screen().contains("[Exit]")) {
         tap("Next");
         wait(600);
      }
      // A first learning run ends with one star drawn in a different tint from the other two, and
      // the next review is 24 h away.
      assertTrue(screen().endsWith("Opening learned!\n<ic_star #FFFFC857>  <ic_star #331C1B1F>  <ic_star #331C1B1F>\nYou gained a star\nNext review in 24 h\n[Repeat]  [Exit]"));
      tap("Exit");
      // The list row for the card now shows its 16 moves, its stars and the time until the next
      // review.
      assertTrue(screen().contains("Giuoco Piano | <ic_timer #8C1C1B1F>  16 moves | <ic_star #FFFFC857>  <ic_star #331C1B1F>  <ic_star #331C1B1F>  in 24 h"));
   }

   /**
    * Renders the result card for a learned one-move card and returns its third line, or an empty
    * string if fewer than three lines are shown.
    */
   private String resultLine(StarChange change, int stars, StudyMode mode) {
      StudyItem item = new StudyItem(new StudyCard("Test", List.of("e2e4"), SideColor.WHITE), ItemState.LEARNED, stars, 0, null, null);
      StudyState state = new StudyState();
      state.mode = mode;
      state.starChange = change;
      state.firstTries = Set.of();
      List<String> lines = List.of(show((c, ch) -> new ScreenLambda(5, item, new ObservableState(state)).invoke(ComposeUi.BOX_SCOPE, c, 0)).split("\n"));
      return lines.size() > 2 ? lines.get(2) : "";
   }

   @Test
   public void resultCardStatusLineTakesGainLossFullStarsPracticeThenReviewsLeft() {
      // A star change upward reads as a gain and a change downward as a loss. No change with 3
      // stars reads "All stars earned". An equal change in practice mode reads as no change. In
      // review mode, 2 stars shows one clean review to go, and 0 stars shows no third line at all.
      assertEquals("You gained a star", resultLine(new StarChange(3, 4), 3, StudyMode.PRACTICE));
      assertEquals("You lost a star", resultLine(new StarChange(3, 2), 3, StudyMode.PRACTICE));
      assertEquals("All stars earned", resultLine(null, 3, StudyMode.PRACTICE));
      assertEquals("Practice runs change no stars", resultLine(new StarChange(2, 2), 2, StudyMode.PRACTICE));
      assertEquals("Clean reviews to the next star: 1", resultLine(null, 2, StudyMode.REVIEW));
      assertEquals("", resultLine(null, 0, StudyMode.REVIEW));
   }

   @Test
   public void puzzleMarksAWrongMoveShowsTheSolutionAndOpensTheNextUnsolved() {
      tap("Puzzles");
      // a1-b1 is wrong, so the status says so and square b1 gets a foreground marker.
      move("a1", "b1", false);
      assertTrue(screen().contains("✗ Not the best move, try again"));
      assertTrue(square("b1", false).getForeground() != null);
      tap("Show solution");
      assertTrue(screen().contains("Solution: Ra8#"));
      // Ra8 mates, which solves the first puzzle. The next puzzle is for Black, so its board is
      // flipped and its squares are tapped with flipped set to true.
      move("a1", "a8", false);
      assertTrue(screen().endsWith("✓ Solved!\n[Next puzzle]\nPuzzles solved: 1"));
      tap("Next puzzle");
      assertTrue(screen().contains("Find the best move for Black"));
      move("a8", "a1", true);
      assertTrue(screen().endsWith("[Next puzzle]\nPuzzles solved: 2"));
   }

   @Test
   public void nextIsHiddenWhenNoPuzzleOfTheLevelIsLeft() {
      // Every level-1 id except 4 is stored, plus the entry "x". After puzzle 4 is solved the
      // count reads 12, so "x" adds nothing to it, and no Next puzzle button is offered.
      activity.getSharedPreferences("chess_stats_prefs", 0).edit().putStringSet("solved_puzzles", Set.of("1", "2", "3", "5", "6", "7", "8", "9", "10", "11", "12", "x")).apply();
      tap("Puzzles");
      move("d8", "h4", true);
      assertTrue(screen().endsWith("✓ Solved!\nPuzzles solved: 12"));
   }

   @Test
   public void panelStatusPrefersSolvedThenWrongThenThinkingAndDotsOnlyPastOneMove() {
      PuzzleScreenState screen = new PuzzleScreenState(activity);
      PuzzleData mateInTwo = PuzzleCatalog.INSTANCE.nextPuzzle(activity, 1, Set.of(1, 2, 3, 4), null);
      screen.openPuzzle(new BoardScope(), mateInTwo);
      // Renders the panel from the screen state, so the fields changed below show up on the next
      // render.
      ComposableBlock panel = (c, ch) -> new ScreenContent(screen, null, mateInTwo, null, screen.uiState, screen.hintSquare, activity).invoke(ComposeUi.BOX_SCOPE, c, 0);
      assertTrue(show(panel).contains("Find the best move for White\nMove 1 of 2\n[Hint]"));
      PuzzleUiState state = (PuzzleUiState) screen.uiState.getValue();
      // Each flag set after this one takes over the status text, in the order thinking, then
      // wrong, then solved.
      state.opponentThinking = true;
      assertTrue(show(panel).contains("Opponent is thinking…"));
      state.wrongMove = true;
      assertTrue(show(panel).contains("✗ Not the best move"));
      state.solved = true;
      assertTrue(show(panel).contains("✓ Solved!\nMove 2 of 2"));
      // Puzzle 1 is solved in a single move, and its panel shows no move counter.
      screen.openPuzzle(new BoardScope(), PuzzleCatalog.INSTANCE.nextPuzzle(activity, 1, Set.of(), null));
      assertFalse(show((c, ch) -> new ScreenContent(screen, null, PuzzleCatalog.INSTANCE.nextPuzzle(activity, 1, Set.of(), null), null, screen.uiState, screen.hintSquare, activity)
            .invoke(ComposeUi.BOX_SCOPE, c, 0)).contains("Move 1"));
   }

   @Test
   public void gameStartsOnTheChosenSideWithoutSolutionAndResignsOrLeavesAfterAsking() {
      tap("Play", "Black");
      // Starting a game records the "game" screen once with analytics.
      assertEquals(List.of("game"), activity.analytics.service.screens);
      // The engine plays White's first move after a delay, and 600 ms covers it.
      wait(600);
      assertTrue(screen().contains("Find the best move for Black"));
      tap("Show solution");
      assertTrue(screen().contains("Solution unavailable"));
      tap("Resign");
      assertTrue(screen().endsWith("Resign this game?\n[Cancel]  [Resign]"));
      // Cancel closes the dialog; the next Resign opens it again and the last one confirms, which
      // brings back the side choice.
      tap("Cancel", "Resign", "Resign");
      assertTrue(screen().contains("[White]  [Black]  [Random side]"));
      // Random side starts a new game, and Leave asks first; confirming returns to the home
      // entries.
      tap("Random side", "Leave");
      assertTrue(screen().endsWith("Leave this game?\n[Cancel]  [Leave]"));
      tap("Leave");
      assertTrue(screen().startsWith("Openings\nPuzzles"));
   }

   /**
    * True when the name of any study card from the app resources appears on the screen.
    */
   private boolean namesAnOpening() {
      String shown = screen();
      return StudyCard.readAll(activity.getResources()).stream().anyMatch(card -> shown.contains(card.name));
   }

   @Test
   public void gameNamesTheOpeningItsMovesBeginOnlyWhileTheSwitchIsOn() {
      tap("Play", "White");
      move("e2", "e4", false);
      // After e4 the game shows the name of a study card whose line begins with the moves played.
      assertTrue(screen().contains("\nItalian Game: Giuoco Piano\n"));
      tap("Resign", "Resign", "White");
      // a2-a3 starts no card's line, so no opening name is shown.
      move("a2", "a3", false);
      assertFalse(namesAnOpening());
      // With the switch off, not even e4 brings up a name.
      new AppearanceSettings(activity).setShowOpening(false);
      tap("Back", "Play", "White");
      move("e2", "e4", false);
      assertFalse(namesAnOpening());
   }

   @Test
   public void promotionChoiceOffersQueenRookBishopKnight() {
      List<Object> picked = new ArrayList<>();
      // Case 8 lists queen, rook, bishop and knight glyphs; tapping the rook glyph passes ROOK to
      // the callback.
      assertEquals("♛\n♜\n♝\n♞", show((c, ch) -> new ScreenLambda(8, (ClickCallback) picked::add, SideColor.BLACK).invoke(ComposeUi.BOX_SCOPE, c, 0)));
      StartTest.tap(activity, "♜");
      assertEquals(List.of(PieceType.ROOK), picked);
   }

   @Test
   public void appearanceKeepsTheChoicesAndBoardsShowThem() {
      new AppearanceSettings(activity).setPieceImages(false);
      // Picks the green theme and switches Coordinates off. Both choices are stored in
      // AppearanceSettings and survive a new instance.
      tap("Appearance", "Green", "Coordinates");
      assertTrue(screen().contains("N  Green  ✓ Chosen\nN  Blue"));
      assertTrue(screen().contains("Coordinates | Show files and ranks along the board | [switch off]"));
      AppearanceSettings settings = new AppearanceSettings(activity);
      assertEquals(List.of(BoardTheme.GREEN, false, false), List.of(settings.getTheme(), settings.getShowCoordinates(), settings.getPieceImages()));
      tap("Back", "Puzzles");
      // The a1 square is drawn in the green theme's dark-square colour.
      assertEquals(ColorValue.toArgb(ColorsKt.fromArgb(BoardTheme.GREEN.darkSquare)), ((ColorDrawable) square("a1", false).getBackground()).getColor());
      // With coordinates off, no rank or file letter begins a line of the screen text.
      assertFalse(screen().contains("\na"));
   }

   @Test
   public void licenceRowsOpenTheirTextOrAllOfThem() {
      // A licence row opens an alert dialog with that licence's text.
      tap("Licences", "ZXing core");
      assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Apache License"));
      // Show all licences replaces the list with the full text, and Close returns to the list.
      tap("Show all licences");
      assertTrue(screen().startsWith("[Back]  Licences\n[Close]\nKotlin Standard Library"));
      tap("Close");
      assertTrue(screen().contains("[Show all licences]"));
   }

   @Test
   public void permissionSwitchAsksAndTheStatusCardSaysBlockedAndOpensSettings() {
      // With notifications denied, the switch asks for the permission but stays off.
      shadowOf(activity.getApplication()).denyPermissions("android.permission.POST_NOTIFICATIONS");
      tap("Permissions");
      first(CompoundButton.class).performClick();
      wait(0);
      assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
      assertTrue(screen().contains("[switch off]"));
      // The blocked-status card opens the app's details page in system settings.
      tap("Android blocks something a switch asks for. Tap to open the app's settings.");
      assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
   }

   @Test
   public void shareWarnsWithoutWifiAndOnWifiServesTheApkOnTheShownAddressWhileOpen() throws Exception {
      tap("Share app");
      // Without Wi-Fi, only a warning and the app file are shown.
      assertTrue(screen().contains("Connect to Wi-Fi to share the app with phones nearby.\nApp file: "));
      tap("Back");
      ShareTest.network(activity, NetworkCapabilities.TRANSPORT_WIFI);
      tap("Share app");
      // On Wi-Fi the screen shows an http address on the faked network, with a port.
      String address = screen().lines().filter(line -> line.startsWith("http://192.0.2.7:")).findFirst().get();
      List<View> images = new ArrayList<>();
      all(StartTest.root(activity), ImageView.class, images);
      // The second image view carries the same address as its content description.
      assertEquals(address, images.get(1).getContentDescription());
      // The server listens on the shown port, so the test reaches it through loopback and reads
      // the whole APK.
      URL local = new URL(address.replace("192.0.2.7", "127.0.0.1"));
      assertEquals(AppShare.apkFile(activity).length(), local.openStream().readAllBytes().length);
      tap("Back");
      // Leaving the screen stops the server, so the next read fails with an IOException.
      assertThrows(IOException.class, () -> local.openStream().read());
   }

   @Test
   public void listCaseFillsItsListStateAfreshEachPass() {
      // The fill callback adds a single text row to the ListState it is given.
      ClickCallback fill = list -> {
         ((ListState) list).item((scope, c, ch) -> {
            Texts.text("row", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, (Composer) c, 0, 0, 0x3FFFE);
            return null;
         });
         return null;
      };
      Composer composer = ComposeHost.setContent(activity, (c, ch) -> new ScreenLambda(0, fill, new ListSource()).invoke(ComposeUi.BOX_SCOPE, c, 0));
      // After a recomposition only one row is shown, so each pass fills the list afresh and does
      // not append to it.
      composer.recompose();
      assertEquals("row", screen());
   }

   @Test
   public void colourCaseAnimatesToANewTarget() {
      // The target colour starts black; after it is set to white, the animated value is read
      // through the provider the modifier callback received.
      ObservableState target = new ObservableState(new ColorHolder(ColorsKt.fromArgb(0xFF000000L)));
      List<Object> provided = new ArrayList<>();
      ScreenLambda animated = new ScreenLambda((ComposableFunction) target::getValue, provider -> provided.add(provider) ? ModifierCompanion.INSTANCE : null);
      show((c, ch) -> animated.invoke(ModifierCompanion.INSTANCE, c, 0));
      target.setValue(new ColorHolder(ColorsKt.fromArgb(0xFFFFFFFFL)));
      // At 100 ms the colour lies strictly between black and white; by 500 ms it has reached
      // white.
      wait(100);
      long halfway = ((ColorHolder) ((Callback) provided.get(0)).invoke()).value;
      wait(400);
      assertTrue(halfway != ColorsKt.fromArgb(0xFF000000L) && halfway != ColorsKt.fromArgb(0xFFFFFFFFL));
      assertEquals(ColorsKt.fromArgb(0xFFFFFFFFL), ((ColorHolder) ((Callback) provided.get(0)).invoke()).value);
   }

   @Test
   public void typefaceCaseResolvesUnsetPartsAsNormalAndSpansTheFont() {
      // Records the weight, style and synthesis that each resolve call is asked for.
      List<List<Integer>> asked = new ArrayList<>();
      FontHolder fonts = new FontHolder(new FontStore(new FontResolver() {
         @Override
         public FontResult resolve(FamilySpec family, WeightSpec weight, int style, int synthesis) {
            asked.add(List.of(weight.weight, style, synthesis));
            return super.resolve(family, weight, style, synthesis);
         }
      }));
      SpannableString text = new SpannableString("Checkmate");
      new ScreenLambda(11, text, fonts).invoke(new SpanRequest(null, null, null, null), 0, 5);
      new ScreenLambda(11, text, fonts).invoke(new SpanRequest(null, new WeightSpec(700), new StyleSpec(1), new SynthesisSpec(1)), 5, 9);
      // A request with nothing set resolves as weight 400, style 0 and synthesis 65535, while set
      // parts are passed through as 700, 1 and 1.
      assertEquals(List.of(List.of(400, 0, 65535), List.of(700, 1, 1)), asked);
      CustomTypefaceSpan[] spans = text.getSpans(0, 9, CustomTypefaceSpan.class);
      // Each call spans its own range of the text, 0 to 5 and 5 to 9, with the resolved typeface.
      assertEquals(List.of(0, 5, 5, 9), List.of(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0]), text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])));
   }

   @Test
   public void pressCaseRunsTheActionOnAnUpAndNotOnACancel() {
      // One counter in an array, so the BoardState action can increase it from a lambda.
      int[] taps = new int[1];
      ScreenLambda press = new ScreenLambda(12, new BoardState(() -> taps[0]++), new EventSource());
      View[] made = new View[1];
      show((c, ch) -> made[0] = c.emit(new View(activity), (Modifier) press.invoke(ModifierCompanion.INSTANCE, c, 0)));
      // A down followed by an up counts as one press; a down followed by a cancel runs nothing.
      for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL}) {
         made[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 4, 4, 0));
         wait(0);
      }
      assertEquals(1, taps[0]);
   }
}
