/*
 * Renders one of four screen sections as a single three-argument composable lambda, picked by
 * `variant`, which is fixed by whichever constructor built the object. Variant 0 draws appearance
 * settings (board theme cards and five toggles), variant 1 a study session panel, variant 2 a
 * puzzle panel through `drawPuzzlePanel`, and any other value, which only the fourth constructor
 * sets as 3, a Wi-Fi sharing panel. The seven Object and state fields are reused across variants
 * with different meanings, and each branch casts them back to its own types. Every branch either
 * draws its content or calls `skipToGroupEnd`. Click handlers are kept in the composer's
 * remembered slots and rebuilt only when the inputs they capture change.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Formatter;

import com.example.chessapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Implements the three-argument lambda contract: `invoke` receives a scope, a `UiComposer` and a
 * boxed `Integer` bitmask of changed flags, and always returns `Unit.INSTANCE` except when a study
 * status ordinal falls outside 0 to 3.
 */
public final class ScreenContent implements ThreeArgLambda {
    /**
     * Branch selector read by `invoke`. It is 0, 1, 2 or 3, depending on the constructor used, and
     * each value implies a different layout of the remaining fields.
     */
    public final int variant;
    /**
     * These generic slots have no fixed meaning. Each constructor stores its own arguments into
     * them in a different order, so a field must be read back with the cast used by the matching
     * branch of `invoke` or `drawPuzzlePanel`.
     */
    public final Object receiver;
    public final Object data;
    public final Object handler;
    public final Object extra;
    /**
     * The one slot typed as state in every variant. It holds the theme state (0), the study state
     * (1), the puzzle UI state (2) or the nullable Wi-Fi address string state (3).
     */
    public final WritableState state;
    public final Object auxState;
    public final Object option;

    /**
     * Builds the sharing panel (variant 3). The launch scope, context and label feed the share
     * button's action, `apkFile` supplies the size line, and the busy and failed states drive the
     * button content and the error text.
     */
    public ScreenContent(LaunchScope launchScope, Context context, String label, File apkFile, WritableState addressState, WritableState busyState, WritableState failedState) {
        variant = 3;
        this.receiver = launchScope;
        this.data = context;
        this.handler = label;
        this.extra = apkFile;
        this.state = addressState;
        this.auxState = busyState;
        this.option = failedState;
    }

    /**
     * Builds the puzzle panel (variant 2). A non-null `errorSquare` overrides the hint square and
     * switches the board marker to the error colour. A null `puzzle` hides the progress dots and
     * disables next-puzzle lookup by id.
     */
    public ScreenContent(PuzzleScreenState screen, Integer errorSquare, PuzzleData puzzle, ClickCallback onOpenPuzzle, WritableState uiState, WritableState hintSquareState, Context context) {
        variant = 2;
        this.receiver = screen;
        this.option = errorSquare;
        this.data = puzzle;
        this.handler = onOpenPuzzle;
        this.state = uiState;
        this.auxState = hintSquareState;
        this.extra = context;
    }

    /**
     * Builds the study session panel (variant 1). The `moves` list goes to the move list with
     * `board`, and `sides` decides board orientation. `actions` backs every button and square
     * click, and `onExit` is passed along with `actions` to the exit action.
     */
    public ScreenContent(List moves, ChessBoard board, ItemRenderer renderer, SideHolder sides, StudyActions actions, WritableState studyState, ComposableFunction onExit) {
        variant = 1;
        this.receiver = moves;
        this.auxState = board;
        this.option = renderer;
        this.data = sides;
        this.handler = actions;
        this.state = studyState;
        this.extra = onExit;
    }

    /**
     * Builds the appearance settings panel (variant 0). `themeState` and the five boolean states
     * are captured by the theme selection actions and toggles, which write through `settings`.
     */
    public ScreenContent(AppearanceSettings settings, WritableState themeState, WritableState coordinatesState, WritableState pieceImagesState, WritableState lastMoveState, WritableState checkState, WritableState openingState) {
        variant = 0;
        this.receiver = settings;
        this.state = themeState;
        this.auxState = coordinatesState;
        this.option = pieceImagesState;
        this.data = lastMoveState;
        this.handler = checkState;
        this.extra = openingState;
    }

    /**
     * Draws the puzzle section in this order: board, status row, optional progress dots, optional
     * solution line, then either a next-puzzle button with a solved count (when solved) or an
     * action button and a show-solution link (when loaded). All flags are re-read from the
     * `PuzzleUiState` held in `state` on each pass.
     */
    private final Object drawPuzzlePanel(Object scopeArg, Object composerArg, Object changedArg) {
        OutlineShape defaultShape = LaunchHelper.defaultShape;
        PuzzleScreenState screen = (PuzzleScreenState) this.receiver;
        Integer errorSquare = (Integer) this.option;
        PuzzleData puzzle = (PuzzleData) this.data;
        ClickCallback onOpenPuzzle = (ClickCallback) this.handler;
        WritableState hintSquareState = (WritableState) this.auxState;
        Context context = (Context) this.extra;
        ComposeScope scope = (ComposeScope) scopeArg;
        UiComposer composer = (UiComposer) composerArg;
        int changed = (Integer) changedArg;
        // When neither bit 1 nor bit 2 is set, the scope has not been checked yet, so the composer
        // is asked and bit 2 (changed) or bit 1 (same) is added. For example, an incoming 16 with
        // an unchanged scope becomes 18.
        if ((changed & 6) == 0) {
            changed |= composer.changed(scope) ? 4 : 2;
        }
        // The second argument is false only when bits 1 and 4 are set and bit 0 is clear. An
        // incoming 18 (scope same) gives false, while 20 (scope changed) gives `16 != 18`, which
        // is true.
        if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
            ReadableState uiState = this.state;
            ChessBoard board = ((PuzzleUiState) uiState.getValue()).board;
            Integer selectedSquare = ((PuzzleUiState) uiState.getValue()).selectedSquare;
            List highlightedSquares = ((PuzzleUiState) uiState.getValue()).highlightedSquares;
            // The check square is the king square of the side to move, and only when that side is
            // in check. Otherwise it is null, so the board draws no check marker.
            Integer checkSquare = ComposeUtil.isInCheck(((PuzzleUiState) uiState.getValue()).board, ((PuzzleUiState) uiState.getValue()).board.sideToMove)
                    ? Integer.valueOf(((PuzzleUiState) uiState.getValue()).board.kingSquare(((PuzzleUiState) uiState.getValue()).board.sideToMove)) : null;
            // The board is drawn flipped exactly when black is to move in the puzzle state.
            boolean flipped = ((PuzzleUiState) uiState.getValue()).sideToMove == SideColor.BLACK;
            boolean screenChanged = composer.changedInstance(screen);
            Object onSquareClick = composer.rememberedValue();
            EmptyValue empty = Remembered.empty;
            // A bound reference to `onSquareClicked` is kept in the remembered slot. It is
            // recreated only when the slot is empty or a different `screen` instance arrives, so
            // board clicks always reach the current screen state.
            if (screenChanged || onSquareClick == empty) {
                BoundMethodRef functionReference = new BoundMethodRef(1, screen, PuzzleScreenState.class, "onSquareClicked", "onSquareClicked(I)V", 0, 0, 6);
                composer.updateRememberedValue(functionReference);
                onSquareClick = functionReference;
            }
            // Squares accept input only when the puzzle is loaded, the opponent is not thinking,
            // it is not solved and no move is pending. The marker square is `errorSquare` when
            // present, otherwise the hint square, and it is tinted at 0.55 alpha of the error
            // colour or the primary colour.
            BoardView.render(board, selectedSquare, highlightedSquares, checkSquare, flipped, (ClickFunction) onSquareClick, PaddingHelper.maxWidth(new SizeFn(), 560.0F), ((PuzzleUiState) uiState.getValue()).lastMove,
                    ((PuzzleUiState) uiState.getValue()).markedSquare,
                    ((PuzzleUiState) uiState.getValue()).loaded && !((PuzzleUiState) uiState.getValue()).opponentThinking && !((PuzzleUiState) uiState.getValue()).solved
                    && ((PuzzleUiState) uiState.getValue()).pendingMove == null, errorSquare == null ? (Integer) hintSquareState.getValue() : errorSquare,
                    ColorValue.withAlpha(0.55F, errorSquare != null ? DeviceUiState.color : SurfaceColors.primary), composer, 8, 0);
            // Status text follows a fixed priority: solved, then wrong move, then opponent
            // thinking, then white to move, else black to move. If both `solved` and `wrongMove`
            // are true, only the solved text shows. Each branch opens its own group key so that
            // switching branches replaces the recorded content.
            boolean solved = ((PuzzleUiState) uiState.getValue()).solved;
            SideColor white = SideColor.WHITE;
            Pair textPair;
            if (solved) {
                composer.startReplaceableGroup(1343440307);
                textPair = new Pair("\u2713 " + TextHelper.string(R.string.puzzle_solved, composer), new ColorValue(SurfaceColors.primary));
                composer.endReplaceableGroup(false);
            } else if (((PuzzleUiState) uiState.getValue()).wrongMove) {
                composer.startReplaceableGroup(1343443541);
                textPair = new Pair("\u2717 " + TextHelper.string(R.string.puzzle_wrong_move, composer), new ColorValue(DeviceUiState.color));
                composer.endReplaceableGroup(false);
            } else if (((PuzzleUiState) uiState.getValue()).opponentThinking) {
                composer.startReplaceableGroup(1343446744);
                textPair = new Pair(TextHelper.string(R.string.opponent_turn, composer), new ColorValue(ColorValue.withAlpha(0.7F, ContentColors.current(composer))));
                composer.endReplaceableGroup(false);
            } else if (((PuzzleUiState) uiState.getValue()).sideToMove == white) {
                composer.startReplaceableGroup(1343450382);
                textPair = new Pair(TextHelper.string(R.string.puzzle_find_best_white, composer), new ColorValue(ContentColors.current(composer)));
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(1343452782);
                textPair = new Pair(TextHelper.string(R.string.puzzle_find_best_black, composer), new ColorValue(ContentColors.current(composer)));
                composer.endReplaceableGroup(false);
            }
            String statusText = (String) textPair.getFirst();
            long statusColor = ((ColorValue) textPair.getSecond()).value;
            AlignmentSpec centerVertically = Alignments.centerVertically;
            // The status row node is set up with the same sequence used throughout this class:
            // start a reusable node, create it when inserting or reuse the existing one, then
            // apply the measure policy, locals, composite hash and modifier.
            RowPolicy rowPolicy = RowLayout.policy(Spacing.start, centerVertically, composer, 48);
            // Folds the composer's 64-bit composite key hash into an int for the node's hash
            // setter.
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            LocalValues localValues = composer.currentCompositionLocalMap();
            FillMode base = FillMode.base;
            UiModifier rowModifier = ModifierFactory.materialize(composer, base);
            composer.startReusableNode();
            // `inserting` is true when this position has no recorded node yet. In that case a
            // fresh node is created, and otherwise the node from the previous pass is reused in
            // place.
            if (composer.inserting) {
                composer.createNode();
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = Alignments.setMeasurePolicy;
            TextHelper.set(setMeasurePolicy, composer, rowPolicy);
            NodeSetter setLocalMap = Alignments.setLocalMap;
            TextHelper.set(setLocalMap, composer, localValues);
            NodeSetter setCompositeHash = Alignments.setCompositeHash;
            TextHelper.set(setCompositeHash, composer, hashCode);
            TextHelper.syncNode(composer);
            NodeSetter setModifier = Alignments.setModifier;
            TextHelper.set(setModifier, composer, rowModifier);
            UiModifier sideDot = PaddingHelper.size(base, 10.0F);
            CornerShape circle = TypeHolder.circle;
            // A 10-unit circle with a 1-unit border at 0.5 content alpha. Its fill is one fixed
            // ARGB constant when white is to move and another otherwise.
            BoxLayout.box(TextTypes.border(ComposeUtil.background(ModifierHelper.clip(sideDot, circle), ColorsKt.fromArgb(((PuzzleUiState) uiState.getValue()).sideToMove == white ? 4293980400L : 4280427042L), defaultShape), 1.0F,
                    ColorValue.withAlpha(0.5F, ContentColors.current(composer)), circle), composer, 0);
            SpacerHelper.spacer(composer, PaddingHelper.width(10.0F));
            TextComposables.text(statusText, null, statusColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypeSet) composer.consume(TypeHolderLocal.key)).titleMedium, composer, 0, 0, 131066);
            composer.endReplaceableGroup(true);
            // Without puzzle data no progress is drawn, and only an empty group is recorded so the
            // slot structure stays consistent.
            if (puzzle != null) {
                composer.startReplaceableGroup(-1301928676);
                // The solution list has one entry per ply, and the player moves are rounded up.
                // For example, 5 entries give 3 dots and 4 entries give 2. With 0, 1 or 2 entries
                // the count is at most 1 and no dots are drawn.
                int moveCount = (puzzle.solution.size() + 1) / 2;
                if (moveCount > 1) {
                    composer.startReplaceableGroup(-1301845379);
                    int doneCount;
                    // A solved puzzle fills every dot. Otherwise two plies count as one completed
                    // player move, so `moveIndex` 3 gives 1 done.
                    if (((PuzzleUiState) uiState.getValue()).solved) {
                        doneCount = moveCount;
                    } else {
                        doneCount = ((PuzzleUiState) uiState.getValue()).moveIndex / 2;
                    }
                    RowPolicy dotsPolicy = RowLayout.policy(new RoundedShape(6.0F, new ShapeInfo(1)), centerVertically, composer, 54);
                    int dotsHash = Long.hashCode(composer.compositeKeyHash);
                    LocalValues dotsLocals = composer.currentCompositionLocalMap();
                    UiModifier dotsModifier = ModifierFactory.materialize(composer, base);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode();
                    } else {
                        composer.useNode();
                    }
                    TextHelper.set(setMeasurePolicy, composer, dotsPolicy);
                    TextHelper.set(setLocalMap, composer, dotsLocals);
                    ColorsHelper.setHash(dotsHash, composer, setCompositeHash, composer);
                    TextHelper.set(setModifier, composer, dotsModifier);
                    composer.startReplaceableGroup(1162924965);
                    // Dots before `doneCount` use the primary colour, and the rest use a 0.2 alpha
                    // colour from the helper. With 3 dots and 1 done, the first is filled and the
                    // other two are faded.
                    for (int dot = 0; dot < moveCount; dot++) {
                        UiModifier dotModifier = ModifierHelper.clip(PaddingHelper.size(base, 8.0F), TypeHolder.circle);
                        long dotColor;
                        if (dot < doneCount) {
                            // The filled branch records an empty group under its own key before
                            // choosing the colour, so each branch leaves a group at this position.
                            composer.startReplaceableGroup(-195800008);
                            composer.endReplaceableGroup(false);
                            dotColor = SurfaceColors.primary;
                        } else {
                            dotColor = ColorsHelper.groupedAlphaColor(composer, -195799360, composer, 0.2F, false);
                        }
                        BoxLayout.box(ComposeUtil.background(dotModifier, dotColor, defaultShape), composer, 0);
                    }
                    composer.endReplaceableGroup(false);
                    SpacerHelper.spacer(composer, PaddingHelper.width(4.0F));
                    // The move label shows the current move, capped at the total. With `doneCount`
                    // 1 of 3 it reads 2 of 3, and when solved it stays at 3 of 3 because min(4, 3)
                    // is 3.
                    TextComposables.text(TextHelper.formatString(R.string.puzzle_move_of, new Object[]{Math.min(doneCount + 1, moveCount), moveCount}, composer), null,
                            ColorValue.withAlpha(0.55F, ContentColors.current(composer)), 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypeSet) composer.consume(TypeHolderLocal.key)).labelSmall, composer, 0,
                            0, 131066);
                    composer.endReplaceableGroup(true);
                    composer.endReplaceableGroup(false);
                } else {
                    composer.startReplaceableGroup(-1300971830);
                    composer.endReplaceableGroup(false);
                }
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-1300961910);
                composer.endReplaceableGroup(false);
            }
            // The solution line appears only after the solution was revealed and while the puzzle
            // is still unsolved.
            if (((PuzzleUiState) uiState.getValue()).solutionShown && !((PuzzleUiState) uiState.getValue()).solved) {
                composer.startReplaceableGroup(-1300877001);
                String solutionMove;
                if (puzzle != null) {
                    ArrayList solution = puzzle.solution;
                    // `getOrNull` yields null when `moveIndex` is past the end of the solution,
                    // which leads to the unavailable text rather than an exception.
                    solutionMove = (String) CollectionsKt.getOrNull(solution, ((PuzzleUiState) uiState.getValue()).moveIndex);
                } else {
                    solutionMove = null;
                }
                String formattedMove;
                if (solutionMove != null) {
                    ArrayList moves = ComposeUtil.legalMoves(((PuzzleUiState) uiState.getValue()).board);
                    int size = moves.size();
                    int index = 0;
                    Object candidate;
                    // Linear search through the legal moves of the current board for the first
                    // move whose code equals the solution string. The candidate becomes null if
                    // the list is exhausted, including when the list is empty.
                    do {
                        if (index >= size) {
                            candidate = null;
                            break;
                        }
                        candidate = moves.get(index);
                        index++;
                    } while (!((ChessMove) candidate).code().equals(solutionMove));
                    ChessMove move = (ChessMove) candidate;
                    if (move != null) {
                        formattedMove = PuzzleCatalog.formatMove(((PuzzleUiState) uiState.getValue()).board, move, null, 4);
                    } else {
                        formattedMove = null;
                    }
                } else {
                    formattedMove = null;
                }
                String solutionText;
                // When no solution entry or no matching legal move was found, a fixed unavailable
                // string is shown instead of a formatted move.
                if (formattedMove != null) {
                    composer.startReplaceableGroup(1343520236);
                    solutionText = TextHelper.formatString(R.string.puzzle_solution_prefix, new Object[]{formattedMove}, composer);
                    composer.endReplaceableGroup(false);
                } else {
                    solutionText = ColorsHelper.groupedString(composer, 1343522092, R.string.puzzle_solution_unavailable, composer, false);
                }
                TextComposables.text(solutionText, null, ColorValue.withAlpha(0.85F, ContentColors.current(composer)), 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypeSet) composer.consume(TypeHolderLocal.key)).bodyMedium, composer,
                        0, 0, 131066);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-1300305206);
                composer.endReplaceableGroup(false);
            }
            // Solved state shows an optional next-puzzle button and the total count of solved
            // puzzles.
            if (((PuzzleUiState) uiState.getValue()).solved) {
                composer.startReplaceableGroup(-1300242524);
                // The next puzzle is computed once per puzzle id and kept remembered, so the
                // preference read and catalog lookup below run only when the id changes or the
                // slot is empty.
                boolean puzzleChanged = composer.changed(puzzle != null ? Integer.valueOf(puzzle.id) : null);
                Object nextPuzzle = composer.rememberedValue();
                Set solvedIds = Defaults.emptySet;
                if (puzzleChanged || nextPuzzle == empty) {
                    PuzzleCatalog catalog = PuzzleCatalog.INSTANCE;
                    int level = PuzzleSettings.current().level;
                    Context appContext = AppContext.context;
                    SharedPreferences sharedPreferences;
                    if (appContext != null) {
                        sharedPreferences = appContext.getSharedPreferences("chess_stats_prefs", 0);
                    } else {
                        sharedPreferences = null;
                    }
                    Set<String> stringSet;
                    Set solvedSet;
                    // Solved ids are read from the `solved_puzzles` string set in
                    // `chess_stats_prefs`, and entries that are not integers are dropped. For
                    // example, {"12", "x", "7"} becomes {12, 7}. With no app context or no stored
                    // set, the shared empty default is used.
                    if (sharedPreferences != null
                            && (stringSet = sharedPreferences.getStringSet("solved_puzzles", solvedIds)) != null) {
                        ArrayList list = new ArrayList<>();
                        for (String str : stringSet) {
                            Integer id = StringsKt.toIntOrNull(str);
                            if (id != null) {
                                list.add(id);
                            }
                        }
                        solvedSet = CollectionsKt.toSet(list);
                    } else {
                        solvedSet = solvedIds;
                    }
                    // The catalog chooses the next puzzle from the current settings level, the
                    // solved ids and the current id, or null when there is no puzzle. A null
                    // result hides the button.
                    nextPuzzle = catalog.nextPuzzle(context, level, solvedSet, puzzle != null ? Integer.valueOf(puzzle.id) : null);
                    composer.updateRememberedValue(nextPuzzle);
                }
                PuzzleData next = (PuzzleData) nextPuzzle;
                if (next != null) {
                    composer.startReplaceableGroup(-1299925301);
                    // The open-next callback is rebuilt when either the callback or the chosen
                    // puzzle changes, so a click always opens the puzzle shown.
                    boolean callbackChanged = composer.changed(onOpenPuzzle) | composer.changedInstance(next);
                    Object openNext = composer.rememberedValue();
                    if (callbackChanged || openNext == empty) {
                        openNext = new CallbackThunk(29, onOpenPuzzle, next);
                        composer.updateRememberedValue(openNext);
                    }
                    Buttons.primaryButton((ComposableFunction) openNext, PaddingHelper.fillWidth(base, 1.0F), false, ButtonContents.nextLabel, composer, 3120, 4);
                    composer.endReplaceableGroup(false);
                } else {
                    composer.startReplaceableGroup(-1299680246);
                    composer.endReplaceableGroup(false);
                }
                // This second read of the preferences is not remembered, so the count reflects the
                // stored set on every pass. `solvedIds` starts as the empty default and is
                // replaced only when both preferences and the set exist.
                Context appContext = AppContext.context;
                SharedPreferences sharedPreferences;
                if (appContext != null) {
                    sharedPreferences = appContext.getSharedPreferences("chess_stats_prefs", 0);
                } else {
                    sharedPreferences = null;
                }
                if (sharedPreferences != null) {
                    Set<String> stringSet = sharedPreferences.getStringSet("solved_puzzles", solvedIds);
                    if (stringSet != null) {
                        ArrayList list = new ArrayList<>();
                        for (String str : stringSet) {
                            Integer id = StringsKt.toIntOrNull(str);
                            if (id != null) {
                                list.add(id);
                            }
                        }
                        solvedIds = CollectionsKt.toSet(list);
                    }
                }
                // Formats the size of the solved-id set after parsing, so unparsable entries are
                // not counted.
                String solvedCount = TextHelper.formatString(R.string.puzzle_solved_count, new Object[]{solvedIds.size()}, composer);
                long countColor = ColorValue.withAlpha(0.55F, ContentColors.current(composer));
                TypeStyle typeStyle = ((TypeSet) composer.consume(TypeHolderLocal.key)).bodySmall;
                TextComposables.text(solvedCount, PaddingHelper.fillWidth(base, 1.0F), countColor, 0L, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, typeStyle, composer, 48, 0, 130040);
                composer.endReplaceableGroup(false);
            } else if (((PuzzleUiState) uiState.getValue()).loaded) {
                composer.startReplaceableGroup(-1299282857);
                boolean screenChanged2 = composer.changedInstance(screen);
                Object firstAction = composer.rememberedValue();
                if (screenChanged2 || firstAction == empty) {
                    firstAction = new ScreenAction(screen, 7);
                    composer.updateRememberedValue(firstAction);
                }
                // Both the button and the link are disabled while the opponent is thinking.
                Buttons.secondaryButton((ComposableFunction) firstAction, PaddingHelper.fillWidth(base, 1.0F), !((PuzzleUiState) uiState.getValue()).opponentThinking, ButtonContents.actionLabel, composer, 3120, 0);
                String showSolution = TextHelper.string(R.string.puzzle_show_solution, composer);
                long contentColor = ContentColors.current(composer);
                // The link text dims to 0.3 alpha while the opponent thinks, and uses 0.6 alpha
                // otherwise.
                long linkColor = ColorValue.withAlpha(((PuzzleUiState) uiState.getValue()).opponentThinking ? 0.3F : 0.6F, contentColor);
                TypeStyle typeStyle2 = ((TypeSet) composer.consume(TypeHolderLocal.key)).bodyMedium;
                UiModifier linkModifier = ModifierHelper.clip(PaddingHelper.fillWidth(base, 1.0F), TypeHolder.rounded(8.0F));
                boolean linkEnabled = !((PuzzleUiState) uiState.getValue()).opponentThinking;
                boolean screenChanged3 = composer.changedInstance(screen);
                Object showSolutionAction = composer.rememberedValue();
                // The show-solution action is cached per `screen` instance in the same way as the
                // square click reference above.
                if (screenChanged3 || showSolutionAction == empty) {
                    showSolutionAction = new ScreenAction(screen, 8);
                    composer.updateRememberedValue(showSolutionAction);
                }
                TextComposables.text(showSolution, Spacing.paddingSymmetricMasked(ClickableHelper.clickable(linkModifier, linkEnabled, null, (ComposableFunction) showSolutionAction, 14), 0.0F, 8.0F, 1), linkColor, 0L, null, 0L, new TextAlignment(3), 0L, 0,
                        false, 0, 0, typeStyle2, composer, 0, 0, 130040);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-1298311286);
                composer.endReplaceableGroup(false);
            }
        } else {
            // When execution is not required, the composer skips everything recorded for this
            // group and the previous output stays as it is.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        EmptyValue empty = Remembered.empty;
        FillMode base = FillMode.base;
        switch (variant) {
            case 0:
                {
                    AppearanceSettings settings = (AppearanceSettings) receiver;
                    WritableState coordinatesState = (WritableState) auxState;
                    WritableState pieceImagesState = (WritableState) option;
                    WritableState lastMoveState = (WritableState) data;
                    WritableState checkState = (WritableState) handler;
                    WritableState openingState = (WritableState) extra;
                    UiComposer composer = (UiComposer) composerArg;
                    int changed = (Integer) changedArg;
                    // Here the second argument is false only when bit 4 is set and bit 0 is clear.
                    // For example, 16 gives false and 17 gives true. The scope argument is not
                    // consulted in this branch.
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        TextComposables.text(TextHelper.string(R.string.appearance_board_theme, composer), null, ContentColors.current(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypeSet) composer.consume(TypeHolderLocal.key)).titleMedium, composer, 0, 0, 131066);
                        composer.startReplaceableGroup(1127946197);
                        // One clickable card is drawn per board theme, in the order of
                        // `BoardTheme.entries`. Each card's content is a theme preview that also
                        // reads the piece images state and the theme state.
                        for (BoardTheme boardTheme : BoardTheme.entries) {
                            UiModifier rowModifier = Spacing.paddingSymmetricMasked(PaddingHelper.fillWidth(base, 1.0F), 0.0F, 4.0F, 1);
                            // The selection action is rebuilt when the theme ordinal in this slot
                            // or the settings instance changes. The `|` operator makes sure both
                            // checks run.
                            boolean themeChanged = composer.changedInt(boardTheme.ordinal()) | composer.changedInstance(settings);
                            Object selectTheme = composer.rememberedValue();
                            if (themeChanged || selectTheme == empty) {
                                selectTheme = new SelectionAction(boardTheme, settings, state, 1);
                                composer.updateRememberedValue(selectTheme);
                            }
                            Buttons.card(ClickableHelper.clickable(rowModifier, false, null, (ComposableFunction) selectTheme, 15), null, ColorsKt.composableLambda(259342255, new ThemePreview(boardTheme, pieceImagesState, state, 2), composer),
                                    composer, 384);
                        }
                        composer.endReplaceableGroup(false);
                        // Each of the five toggles keeps its callback in its own remembered slot,
                        // rebuilt only when the `settings` instance changes. The integer passed to
                        // `Toggle` (0 to 4) pairs each callback with the matching state.
                        boolean settingsChanged = composer.changedInstance(settings);
                        Object coordinatesToggle = composer.rememberedValue();
                        if (settingsChanged || coordinatesToggle == empty) {
                            coordinatesToggle = new Toggle(settings, coordinatesState, 0);
                            composer.updateRememberedValue(coordinatesToggle);
                        }
                        ClickableHelper.settingToggle(TextHelper.string(R.string.appearance_coordinates, composer), TextHelper.string(R.string.appearance_coordinates_hint, composer), (Boolean) coordinatesState.getValue(), (ClickCallback) coordinatesToggle, composer, 0);
                        boolean settingsChanged2 = composer.changedInstance(settings);
                        Object pieceImagesToggle = composer.rememberedValue();
                        if (settingsChanged2 || pieceImagesToggle == empty) {
                            pieceImagesToggle = new Toggle(settings, pieceImagesState, 1);
                            composer.updateRememberedValue(pieceImagesToggle);
                        }
                        ClickableHelper.settingToggle(TextHelper.string(R.string.appearance_image_pieces, composer), TextHelper.string(R.string.appearance_image_pieces_hint, composer), (Boolean) pieceImagesState.getValue(), (ClickCallback) pieceImagesToggle, composer, 0);
                        boolean settingsChanged3 = composer.changedInstance(settings);
                        Object lastMoveToggle = composer.rememberedValue();
                        if (settingsChanged3 || lastMoveToggle == empty) {
                            lastMoveToggle = new Toggle(settings, lastMoveState, 2);
                            composer.updateRememberedValue(lastMoveToggle);
                        }
                        ClickableHelper.settingToggle(TextHelper.string(R.string.appearance_last_move, composer), TextHelper.string(R.string.appearance_last_move_hint, composer), (Boolean) lastMoveState.getValue(), (ClickCallback) lastMoveToggle, composer, 0);
                        boolean settingsChanged4 = composer.changedInstance(settings);
                        Object checkToggle = composer.rememberedValue();
                        if (settingsChanged4 || checkToggle == empty) {
                            checkToggle = new Toggle(settings, checkState, 3);
                            composer.updateRememberedValue(checkToggle);
                        }
                        ClickableHelper.settingToggle(TextHelper.string(R.string.appearance_check, composer), TextHelper.string(R.string.appearance_check_hint, composer), (Boolean) checkState.getValue(), (ClickCallback) checkToggle, composer, 0);
                        boolean settingsChanged5 = composer.changedInstance(settings);
                        Object openingToggle = composer.rememberedValue();
                        if (settingsChanged5 || openingToggle == empty) {
                            openingToggle = new Toggle(settings, openingState, 4);
                            composer.updateRememberedValue(openingToggle);
                        }
                        ClickableHelper.settingToggle(TextHelper.string(R.string.appearance_opening_in_game, composer), TextHelper.string(R.string.appearance_opening_in_game_hint, composer), (Boolean) openingState.getValue(), (ClickCallback) openingToggle, composer, 0);
                        // A dimmed footer note at 0.6 alpha is drawn after the toggles.
                        TextComposables.text(TextHelper.string(R.string.appearance_restart_hint, composer), null, ColorValue.withAlpha(0.6F, ContentColors.current(composer)), 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypeSet) composer.consume(TypeHolderLocal.key)).bodySmall, composer, 0, 0, 131066);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ReadableState studyState = state;
                    List moves = (List) receiver;
                    ChessBoard board = (ChessBoard) auxState;
                    ItemRenderer renderer = (ItemRenderer) option;
                    SideHolder sides = (SideHolder) data;
                    StudyActions actions = (StudyActions) handler;
                    ComposableFunction onExit = (ComposableFunction) extra;
                    UiComposer composer = (UiComposer) composerArg;
                    int changed = (Integer) changedArg;
                    AlignmentSpec top = Alignments.top;
                    // Same execution test as case 0: drawing is skipped only for masks with bit 4
                    // set and bit 0 clear.
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // The header row holds the mode label, a weighted spacer that pushes the
                        // next item to the end, and an optional progress text.
                        RowPolicy headerPolicy = RowLayout.policy(Spacing.start, Alignments.centerVertically, composer, 48);
                        int hashCode = Long.hashCode(composer.compositeKeyHash);
                        LocalValues localValues = composer.currentCompositionLocalMap();
                        UiModifier headerModifier = ModifierFactory.materialize(composer, base);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode();
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = Alignments.setMeasurePolicy;
                        TextHelper.set(setMeasurePolicy, composer, headerPolicy);
                        NodeSetter setLocalMap = Alignments.setLocalMap;
                        TextHelper.set(setLocalMap, composer, localValues);
                        NodeSetter setCompositeHash = Alignments.setCompositeHash;
                        TextHelper.set(setCompositeHash, composer, hashCode);
                        TextHelper.syncNode(composer);
                        NodeSetter setModifier = Alignments.setModifier;
                        TextHelper.set(setModifier, composer, headerModifier);
                        // Mode ordinals 0, 1 and 2 map to learn, review and practice. Any other
                        // value throws.
                        int ordinal = ((StudyState) studyState.getValue()).mode.ordinal();
                        int modeLabel;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                modeLabel = R.string.study_mode_practice;
                            } else {
                                modeLabel = R.string.study_mode_review;
                            }
                        } else {
                            modeLabel = R.string.study_mode_learn;
                        }
                        LocalKey typographyKey = TypeHolderLocal.key;
                        TextComposables.text(TextHelper.string(modeLabel, composer), null, SurfaceColors.primary, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypeSet) composer.consume(typographyKey)).labelLarge, composer, 0, 0, 131066);
                        SpacerHelper.spacer(composer, Dimens.weighted());
                        int size = ((StudyState) studyState.getValue()).items.size();
                        StudyStatus complete = StudyStatus.COMPLETE;
                        // Progress text is shown only for a non-empty item list while the status
                        // is not COMPLETE. The position is capped, so index 10 of 10 items still
                        // reads 10 of 10.
                        if (size > 0 && ((StudyState) studyState.getValue()).status != complete) {
                            composer.startReplaceableGroup(-1727160981);
                            TextComposables.text(TextHelper.formatString(R.string.study_progress, new Object[]{Math.min(((StudyState) studyState.getValue()).index + 1, size), size}, composer), null, ColorValue.withAlpha(0.7F, ContentColors.current(composer)), 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypeSet) composer.consume(typographyKey)).bodySmall, composer, 0, 0, 131066);
                            composer.endReplaceableGroup(false);
                        } else {
                            composer.startReplaceableGroup(-1726899589);
                            composer.endReplaceableGroup(false);
                        }
                        composer.endReplaceableGroup(true);
                        // `index` is widened to float so the division is fractional, and an empty
                        // list divides by 1. For example, index 3 of 8 items gives 0.375, and 0
                        // items gives 0.
                        float index = ((StudyState) studyState.getValue()).index;
                        int itemCount = ((StudyState) studyState.getValue()).items.size();
                        StudyScreensKt.ProgressBar(index / (itemCount < 1 ? 1 : itemCount), 0, composer, 0, 2);
                        // The move list receives all of `moves` together with its size as the
                        // count.
                        MoveList.render(moves, board, moves.size(), renderer, null, 0, false, composer, 64, 496);
                        ChessBoard chessBoard = ((StudyState) studyState.getValue()).board;
                        Integer selectedSquare = ((StudyState) studyState.getValue()).selectedSquare;
                        List highlightedSquares = ((StudyState) studyState.getValue()).highlightedSquares;
                        // Orientation comes from the held side, not from the side to move in the
                        // study state.
                        boolean flipped = sides.side == SideColor.BLACK;
                        boolean actionsChanged = composer.changedInstance(actions);
                        Object squareClick = composer.rememberedValue();
                        // The square click handler is cached per `actions` instance.
                        if (actionsChanged || squareClick == empty) {
                            squareClick = new SquareClickAction(6, actions);
                            composer.updateRememberedValue(squareClick);
                        }
                        ChessMove lastMove = ((StudyState) studyState.getValue()).lastMove;
                        Integer markedSquare = ((StudyState) studyState.getValue()).markedSquare;
                        StudyStatus yourMove = StudyStatus.YOUR_MOVE;
                        // The board accepts input only while the status is `YOUR_MOVE` or `WRONG`,
                        // so the player can retry after a mistake.
                        boolean interactive = ((StudyState) studyState.getValue()).status == yourMove
                                || ((StudyState) studyState.getValue()).status == StudyStatus.WRONG;
                        BoardView.render(chessBoard, selectedSquare, highlightedSquares, null, flipped, (ClickCallback) squareClick, null, lastMove, markedSquare, interactive, null, 0L, composer, 3080, 3136);
                        // Status ordinal 0 shows a prompt, 1 an opponent notice, 2 a wrong-move
                        // notice, and 3 a result card with repeat and exit buttons. Any other
                        // ordinal throws after closing its group.
                        int statusOrdinal = ((StudyState) studyState.getValue()).status.ordinal();
                        StudyMode learn = StudyMode.LEARN;
                        if (statusOrdinal != 0) {
                            if (statusOrdinal != 1) {
                                if (statusOrdinal != 2) {
                                    if (statusOrdinal != 3) {
                                        composer.startReplaceableGroup(741298902);
                                        composer.endReplaceableGroup(false);
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    composer.startReplaceableGroup(1506172988);
                                    StudyItem result = ((StudyState) studyState.getValue()).result;
                                    // The result card's content lambda captures the study result
                                    // and the study state.
                                    Buttons.card(PaddingHelper.fillWidth(base, 1.0F), null, ColorsKt.composableLambda(-1324186991, new ScreenLambda(5, result, studyState), composer), composer, 390);
                                    UiModifier buttonRow = PaddingHelper.fillWidth(base, 1.0F);
                                    RowPolicy buttonPolicy = RowLayout.policy(new RoundedShape(8.0F, new ShapeInfo(1)), top, composer, 6);
                                    int buttonHash = Long.hashCode(composer.compositeKeyHash);
                                    LocalValues buttonLocals = composer.currentCompositionLocalMap();
                                    UiModifier buttonModifier = ModifierFactory.materialize(composer, buttonRow);
                                    composer.startReusableNode();
                                    if (composer.inserting) {
                                        composer.createNode();
                                    } else {
                                        composer.useNode();
                                    }
                                    TextHelper.set(setMeasurePolicy, composer, buttonPolicy);
                                    TextHelper.set(setLocalMap, composer, buttonLocals);
                                    ColorsHelper.setHash(buttonHash, composer, setCompositeHash, composer);
                                    TextHelper.set(setModifier, composer, buttonModifier);
                                    // Repeat and exit share one row and split its width through
                                    // weighted modifiers. Each action is cached against the inputs
                                    // it captures.
                                    boolean actionsChanged2 = composer.changedInstance(actions);
                                    Object repeatAction = composer.rememberedValue();
                                    if (actionsChanged2 || repeatAction == empty) {
                                        repeatAction = new StudyAction(actions, 0);
                                        composer.updateRememberedValue(repeatAction);
                                    }
                                    Buttons.secondaryButton((ComposableFunction) repeatAction, Dimens.weighted(), false, ClickableHelper.repeatContent, composer, 3072, 4);
                                    // The exit action is rebuilt when either `actions` or `onExit`
                                    // changes, because it captures both.
                                    boolean exitChanged = composer.changedInstance(actions) | composer.changed(onExit);
                                    Object exitAction = composer.rememberedValue();
                                    if (exitChanged || exitAction == empty) {
                                        exitAction = new StudyExitAction(actions, onExit, 1);
                                        composer.updateRememberedValue(exitAction);
                                    }
                                    Buttons.primaryButton((ComposableFunction) exitAction, Dimens.weighted(), false, ClickableHelper.exitContent, composer, 3072, 4);
                                    composer.endReplaceableGroup(true);
                                    composer.endReplaceableGroup(false);
                                } else {
                                    composer.startReplaceableGroup(741313140);
                                    // The wrong-move text uses a fixed ARGB colour rather than a
                                    // theme colour.
                                    TextComposables.text(TextHelper.string(R.string.study_wrong, composer), null, ColorsKt.fromArgb(4294937216L), 0L, null, 0L, null,
                                            0L, 0, false, 0, 0, ((TypeSet) composer.consume(typographyKey)).titleMedium, composer, 384, 0, 131066);
                                    composer.endReplaceableGroup(false);
                                }
                            } else {
                                composer.startReplaceableGroup(741306108);
                                TextComposables.text(TextHelper.string(R.string.study_opponent, composer), null, ColorValue.withAlpha(0.6F, ContentColors.current(composer)), 0L, null, 0L,
                                        null, 0L, 0, false, 0, 0, ((TypeSet) composer.consume(typographyKey)).titleMedium, composer, 0, 0, 131066);
                                composer.endReplaceableGroup(false);
                            }
                        } else {
                            composer.startReplaceableGroup(741297204);
                            // LEARN mode gets the learn prompt, and every other mode gets the
                            // recall prompt.
                            TextComposables.text(TextHelper.string(((StudyState) studyState.getValue()).mode == learn ? R.string.study_learn_prompt
                                    : R.string.study_recall_prompt, composer), null, ContentColors.current(composer), 0L, null, 0L, null, 0L, 0,
                                    false, 0, 0, ((TypeSet) composer.consume(typographyKey)).titleMedium, composer, 0, 0, 131066);
                            composer.endReplaceableGroup(false);
                        }
                        // Outside COMPLETE, a button row is drawn with a hint button (except in
                        // LEARN mode) and a next button.
                        if (((StudyState) studyState.getValue()).status != complete) {
                            composer.startReplaceableGroup(1509184948);
                            UiModifier buttonRow = PaddingHelper.fillWidth(base, 1.0F);
                            RowPolicy buttonPolicy = RowLayout.policy(new RoundedShape(8.0F, new ShapeInfo(1)), top, composer, 6);
                            int buttonHash = Long.hashCode(composer.compositeKeyHash);
                            LocalValues buttonLocals = composer.currentCompositionLocalMap();
                            UiModifier buttonModifier = ModifierFactory.materialize(composer, buttonRow);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode();
                            } else {
                                composer.useNode();
                            }
                            TextHelper.set(setMeasurePolicy, composer, buttonPolicy);
                            TextHelper.set(setLocalMap, composer, buttonLocals);
                            ColorsHelper.setHash(buttonHash, composer, setCompositeHash, composer);
                            TextHelper.set(setModifier, composer, buttonModifier);
                            // The hint button appears only outside LEARN mode and is enabled only
                            // while the status is `YOUR_MOVE`.
                            if (((StudyState) studyState.getValue()).mode != learn) {
                                composer.startReplaceableGroup(275156077);
                                boolean hintEnabled = ((StudyState) studyState.getValue()).status == yourMove;
                                UiModifier hintModifier = Dimens.weighted();
                                boolean actionsChanged2 = composer.changedInstance(actions);
                                Object hintAction = composer.rememberedValue();
                                if (actionsChanged2 || hintAction == empty) {
                                    hintAction = new StudyAction(actions, 1);
                                    composer.updateRememberedValue(hintAction);
                                }
                                Buttons.secondaryButton((ComposableFunction) hintAction, hintModifier, hintEnabled, ClickableHelper.hintContent, composer, 3072, 0);
                                composer.endReplaceableGroup(false);
                            } else {
                                composer.startReplaceableGroup(275561216);
                                composer.endReplaceableGroup(false);
                            }
                            boolean actionsChanged3 = composer.changedInstance(actions);
                            Object nextAction = composer.rememberedValue();
                            if (actionsChanged3 || nextAction == empty) {
                                nextAction = new StudyAction(actions, 2);
                                composer.updateRememberedValue(nextAction);
                            }
                            Buttons.secondaryButton((ComposableFunction) nextAction, Dimens.weighted(), false, ClickableHelper.nextContent, composer, 3072, 4);
                            composer.endReplaceableGroup(true);
                            composer.endReplaceableGroup(false);
                            // Returns here after closing the row and its group, so the empty group
                            // below is recorded only for the COMPLETE status.
                            return Unit.INSTANCE;
                        }
                        // COMPLETE status records an empty group in place of the button row.
                        composer.startReplaceableGroup(1509995071);
                        composer.endReplaceableGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                // Puzzle rendering lives in its own method, which also does its own scope check
                // before the execution test.
                return drawPuzzlePanel(scopeArg, composerArg, changedArg);
            default:
                {
                    // The sharing panel: a column with the QR code and address, the APK size and a
                    // split warning, then a card, a divider, an alternative-share column, and a
                    // share button with an optional failure message.
                    LaunchScope launchScope = (LaunchScope) receiver;
                    Context context = (Context) data;
                    String label = (String) handler;
                    File apkFile = (File) extra;
                    WritableState busyState = (WritableState) auxState;
                    WritableState failedState = (WritableState) option;
                    UiComposer composer = (UiComposer) composerArg;
                    int changed = (Integer) changedArg;
                    // Same execution test as the other inline branches: drawing is skipped only
                    // when bit 4 is set and bit 0 is clear.
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        UiModifier fullWidth = PaddingHelper.fillWidth(base, 1.0F);
                        HorizontalAlignment centerHorizontally = Alignments.centerHorizontally;
                        ColumnPolicy columnPolicy = ColumnLayout.policy(new RoundedShape(14.0F, new ShapeInfo(1)), centerHorizontally, composer, 54);
                        int hashCode = Long.hashCode(composer.compositeKeyHash);
                        LocalValues localValues = composer.currentCompositionLocalMap();
                        UiModifier columnModifier = ModifierFactory.materialize(composer, fullWidth);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode();
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = Alignments.setMeasurePolicy;
                        TextHelper.set(setMeasurePolicy, composer, columnPolicy);
                        NodeSetter setLocalMap = Alignments.setLocalMap;
                        TextHelper.set(setLocalMap, composer, localValues);
                        NodeSetter setCompositeHash = Alignments.setCompositeHash;
                        TextHelper.set(setCompositeHash, composer, hashCode);
                        TextHelper.syncNode(composer);
                        NodeSetter setModifier = Alignments.setModifier;
                        TextHelper.set(setModifier, composer, columnModifier);
                        // A 44-unit icon in the accent colour heads the column, which spaces its
                        // children 14 units apart and centres them horizontally.
                        ComposeUtil.icon(R.drawable.ic_wifi, 44.0F, Palette.accent, null, null, composer, 48, 24);
                        TextComposables.text(TextHelper.string(R.string.share_wifi_title, composer), null, ContentColors.current(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).headlineSmall, composer, 0, 0, 131066);
                        TextComposables.text(TextHelper.string(R.string.share_wifi_subtitle, composer), null, ColorValue.withAlpha(0.75F, ContentColors.current(composer)), 0L, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, ThemeHelper.typography(composer).bodyLarge, composer, 0, 0, 130042);
                        String address = (String) state.getValue();
                        // A null address means there is nothing to encode, so the QR code and
                        // address box are replaced by a notice in a fixed ARGB colour.
                        if (address != null) {
                            composer.startReplaceableGroup(1524686649);
                            // The frame is 240 units with 18 units of padding on each side, which
                            // leaves 240 − 2 × 18 = 204 units. That matches the QR code size drawn
                            // inside.
                            UiModifier codeFrame = ModifierHelper.clip(PaddingHelper.size(base, 240.0F), TypeHolder.rounded(20.0F));
                            OutlineShape defaultShape = LaunchHelper.defaultShape;
                            UiModifier codeBox = Spacing.padding(ComposeUtil.background(codeFrame, ColorValue.surface, defaultShape), 18.0F);
                            BiasHolder codePolicy = BoxLayout.boxPolicy(Alignments.center, false);
                            int codeHash = Long.hashCode(composer.compositeKeyHash);
                            LocalValues codeLocals = composer.currentCompositionLocalMap();
                            UiModifier codeModifier = ModifierFactory.materialize(composer, codeBox);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode();
                            } else {
                                composer.useNode();
                            }
                            TextHelper.set(setMeasurePolicy, composer, codePolicy);
                            TextHelper.set(setLocalMap, composer, codeLocals);
                            ColorsHelper.setHash(codeHash, composer, setCompositeHash, composer);
                            TextHelper.set(setModifier, composer, codeModifier);
                            // The QR code encodes the address string itself, which is also shown
                            // as text in the box below.
                            ImageHelper.qrCode(address, PaddingHelper.size(base, 204.0F), composer, 48);
                            composer.endReplaceableGroup(true);
                            // The address box fills the width and uses a rounded, faintly tinted
                            // background (0.1 content alpha) with symmetric padding.
                            UiModifier addressBox = Spacing.paddingSymmetric(ComposeUtil.background(ModifierHelper.clip(PaddingHelper.fillWidth(base, 1.0F), TypeHolder.rounded(12.0F)), ColorValue.withAlpha(0.1F, ContentColors.current(composer)), defaultShape),
                                    12.0F, 14.0F);
                            BiasHolder addressPolicy = BoxLayout.boxPolicy(Alignments.centerStart, false);
                            int addressHash = Long.hashCode(composer.compositeKeyHash);
                            LocalValues addressLocals = composer.currentCompositionLocalMap();
                            UiModifier addressModifier = ModifierFactory.materialize(composer, addressBox);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode();
                            } else {
                                composer.useNode();
                            }
                            TextHelper.set(setMeasurePolicy, composer, addressPolicy);
                            TextHelper.set(setLocalMap, composer, addressLocals);
                            ColorsHelper.setHash(addressHash, composer, setCompositeHash, composer);
                            TextHelper.set(setModifier, composer, addressModifier);
                            TextComposables.text(address, null, ColorValue.withAlpha(0.85F, ContentColors.current(composer)), 0L, null, 0L, null, 0L, 0, false, 0, 0,
                                    ThemeHelper.typography(composer).bodyMedium, composer, 0, 0, 131066);
                            composer.endReplaceableGroup(true);
                            composer.endReplaceableGroup(false);
                        } else {
                            composer.startReplaceableGroup(1525539676);
                            // The no-address notice uses the same fixed ARGB colour as the split
                            // warning below.
                            TextComposables.text(TextHelper.string(R.string.share_no_wifi, composer), null, ColorsKt.fromArgb(4294952043L), 0L, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, ThemeHelper.typography(composer).bodyMedium, composer, 384, 0, 130042);
                            composer.endReplaceableGroup(false);
                        }
                        // Shows the APK file length as a short human-readable size.
                        // `File.length()` returns 0 for a file that does not exist, so a missing
                        // file reads as zero size.
                        TextComposables.text(TextHelper.formatString(R.string.share_apk_size, new Object[]{Formatter.formatShortFileSize(context, apkFile.length())}, composer), null, ColorValue.withAlpha(0.7F, ContentColors.current(composer)), 0L, null, 0L, null,
                                0L, 0, false, 0, 0, ThemeHelper.typography(composer).bodyMedium, composer, 0, 0, 131066);
                        // `splitSourceDirs` lists the app's split APK paths. When it is non-null
                        // and non-empty, a warning is shown under the size.
                        String[] splitSourceDirs = context.getApplicationInfo().splitSourceDirs;
                        if (splitSourceDirs != null && splitSourceDirs.length != 0) {
                            composer.startReplaceableGroup(1526116183);
                            TextComposables.text(TextHelper.string(R.string.share_split_warning, composer), null, ColorsKt.fromArgb(4294952043L), 0L, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, ThemeHelper.typography(composer).bodySmall, composer, 384, 0, 130042);
                            composer.endReplaceableGroup(false);
                        } else {
                            composer.startReplaceableGroup(1526369360);
                            composer.endReplaceableGroup(false);
                        }
                        // Closes the column node opened for the icon, QR code and size lines. The
                        // card and divider that follow sit outside it.
                        composer.endReplaceableGroup(true);
                        // The card's content comes from a shared lambda held elsewhere, and this
                        // branch passes no state into it.
                        Buttons.card(PaddingHelper.fillWidth(base, 1.0F), null, ModifierHelper.cardContent, composer, 390);
                        DividerHelper.divider(null, 0.0F, ColorValue.withAlpha(0.15F, ContentColors.current(composer)), composer, 0);
                        UiModifier otherWidth = PaddingHelper.fillWidth(base, 1.0F);
                        ColumnPolicy otherPolicy = ColumnLayout.policy(new RoundedShape(10.0F, new ShapeInfo(1)), centerHorizontally, composer, 54);
                        int otherHash = Long.hashCode(composer.compositeKeyHash);
                        LocalValues otherLocals = composer.currentCompositionLocalMap();
                        UiModifier otherModifier = ModifierFactory.materialize(composer, otherWidth);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode();
                        } else {
                            composer.useNode();
                        }
                        TextHelper.set(setMeasurePolicy, composer, otherPolicy);
                        TextHelper.set(setLocalMap, composer, otherLocals);
                        ColorsHelper.setHash(otherHash, composer, setCompositeHash, composer);
                        TextHelper.set(setModifier, composer, otherModifier);
                        TextComposables.text(TextHelper.string(R.string.share_other_title, composer), null, ContentColors.current(composer), 0L, null, 0L, null, 0L, 0, false, 0, 0, ThemeHelper.typography(composer).titleMedium, composer, 0, 0, 131066);
                        TextComposables.text(TextHelper.string(R.string.share_other_hint, composer), null, ColorValue.withAlpha(0.7F, ContentColors.current(composer)), 0L, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, ThemeHelper.typography(composer).bodyMedium, composer, 0, 0, 130042);
                        composer.endReplaceableGroup(true);
                        // The share action captures the launch scope, both state holders, the
                        // context and the label. It is rebuilt when the scope or context instance
                        // or the label value changes, and `|` ensures all three checks run.
                        boolean shareChanged = composer.changedInstance(launchScope) | composer.changedInstance(context) | composer.changed(label);
                        Object shareAction = composer.rememberedValue();
                        if (shareChanged || shareAction == empty) {
                            shareAction = new ShareAction(launchScope, busyState, failedState, context, label);
                            composer.updateRememberedValue(shareAction);
                        }
                        // The button content lambda reads the busy state, so the label can change
                        // while sharing runs.
                        Buttons.secondaryButton((ComposableFunction) shareAction, PaddingHelper.fillWidth(base, 1.0F), false, ColorsKt.composableLambda(1510375670, new ShareButtonContent(busyState, 3), composer), composer, 3120, 4);
                        // The failure line, in another fixed ARGB colour, appears only while the
                        // failed state is true.
                        if ((Boolean) failedState.getValue()) {
                            composer.startReplaceableGroup(2058601748);
                            TextComposables.text(TextHelper.string(R.string.share_failed, composer), PaddingHelper.fillWidth(base, 1.0F), ColorsKt.fromArgb(4294929259L), 0L, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, ThemeHelper.typography(composer).bodySmall, composer, 432,
                                    0, 130040);
                            composer.endReplaceableGroup(false);
                        } else {
                            composer.startReplaceableGroup(2058874982);
                            composer.endReplaceableGroup(false);
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
