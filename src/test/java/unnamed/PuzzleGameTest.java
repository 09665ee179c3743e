/*
 * Tests the puzzle catalogue and PuzzleScreenState under Robolectric. Every level-1 puzzle is
 * replayed along its solution using legal move generation and checked against its goal. The screen
 * state is then driven through taps, the hint and solution actions, promotion, resigning and the
 * engine's delayed replies. Replies are posted to the main looper, so idle() advances it by
 * REPLY_DELAY before the state is read again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PuzzleGameTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PuzzleScreenState screen = new PuzzleScreenState(context);

    /**
     * Turns each algebraic square name into a square index and clicks it in order; a move takes
     * two taps, from and then to.
     */
    private void tap(String... squares) {
        for (String square : squares) {
            screen.onSquareClicked(ChessBoard.square(square));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PuzzleScreenState.REPLY_DELAY));
    }

    /**
     * Scores the board from one side: own pieces count plus, the other side's count minus. Values
     * are indexed by piece-type ordinal, and the last type counts 0.
     */
    private static int material(ChessBoard board, SideColor side) {
        int[] values = {1, 3, 3, 5, 9, 0};
        int total = 0;
        for (int square = 0; square < 64; square++) {
            if (board.typeAt(square) != null) {
                total += (board.colorAt(square) == side ? 1 : -1) * values[board.typeAt(square).ordinal()];
            }
        }
        return total;
    }

    @Test
    public void everyPuzzleIsSolvedByItsLineAndNextSkipsSolvedOnes() {
        Set<Integer> solved = new HashSet<>();
        // Asks for the next level-1 puzzle that is not yet in the solved set until none is left.
        // The ids are expected to come out in order: 1, 2, 3 and so on.
        for (PuzzleData puzzle; (puzzle = PuzzleCatalog.INSTANCE.nextPuzzle(context, 1, solved, null)) != null;) {
            assertEquals(solved.size() + 1, puzzle.id);
            ChessBoard board = ChessBoard.fromFen(puzzle.fen);
            SideColor solver = board.sideToMove;
            for (String code : puzzle.solution) {
                ChessMove played = null;
                // Keeps the last legal move whose code matches the solution step; if no move
                // matches, played stays null and the assertion fails.
                for (ChessMove move : ComposeUtil.legalMoves(board)) {
                    played = move.code().equals(code) ? move : played;
                }
                assertNotNull(puzzle.id + ": " + code, played);
                board.apply(played);
            }
            // A mate goal needs the side to move to be in check with no legal moves. Any other
            // goal must be "win", which needs the solver to gain at least 3 points of material
            // over the start.
            if (puzzle.goal.equals("mate")) {
                assertTrue(puzzle.id + " mates", board.isInCheck(board.sideToMove) && ComposeUtil.legalMoves(board).isEmpty());
            } else {
                assertEquals("win", puzzle.goal);
                assertTrue(puzzle.id + " wins", material(board, solver) - material(ChessBoard.fromFen(puzzle.fen), solver) >= 3);
            }
            solved.add(puzzle.id);
        }
        assertEquals(12, solved.size());
        // With nothing solved, passing 1 as the last argument makes the catalogue return puzzle 2.
        assertEquals(2, PuzzleCatalog.INSTANCE.nextPuzzle(context, 1, Set.of(), 1).id);
    }

    @Test
    public void wrongMoveIsMarkedRightMoveGetsTheReplyAndSolvingIsRecorded() {
        // With puzzles 1 to 4 marked solved, this opens the first unsolved level-1 puzzle.
        PuzzleData puzzle = PuzzleCatalog.INSTANCE.nextPuzzle(context, 1, Set.of(1, 2, 3, 4), null);
        screen.openPuzzle(new BoardScope(), puzzle);
        // The action built with 7 sets the hint square to e2, the square the right move starts
        // from.
        new ScreenAction(screen, 7).invoke();
        assertEquals(ChessBoard.square("e2"), screen.hintSquare.getValue());
        // The wrong move e2-e7 is marked on e7, the rook stays on e2 and the move index does not
        // advance.
        tap("e2", "e7");
        PuzzleUiState state = screen.state();
        assertTrue(state.wrongMove);
        assertEquals(ChessBoard.square("e7"), (int) state.markedSquare);
        assertEquals(PieceType.ROOK, state.board.typeAt(ChessBoard.square("e2")));
        assertEquals(0, state.moveIndex);

        // The right move moves the index to 1 and sets opponentThinking until the looper runs the
        // reply.
        tap("e2", "e8");
        state = screen.state();
        assertFalse(state.wrongMove);
        assertTrue(state.opponentThinking);
        assertEquals(1, state.moveIndex);
        idle();
        state = screen.state();
        assertFalse(state.opponentThinking);
        assertEquals("c8e8", state.lastMove.code());
        // The action built with 8 sets solutionShown.
        new ScreenAction(screen, 8).invoke();
        assertTrue(screen.state().solutionShown);

        // The final move solves the puzzle, and its id is stored as a string in the solved_puzzles
        // set in shared preferences.
        tap("e1", "e8");
        assertTrue(screen.state().solved);
        Set<String> ids = context.getSharedPreferences("chess_stats_prefs", 0).getStringSet("solved_puzzles", Set.of());
        assertEquals(Set.of(String.valueOf(puzzle.id)), ids);
    }

    @Test
    public void engineAnswersTheGameAndPromotionWaitsForTheChoice() {
        // A white pawn on e7 with only the kings on the board: tapping e7 then e8 stores a pending
        // move and leaves the pawn in place until a piece is chosen.
        screen.start(new BoardScope(), SideColor.WHITE, new BoardRequest("k7/4P3/8/8/8/8/8/K7 w - - 0 1"), false);
        tap("e7", "e8");
        assertEquals("e7e8", screen.state().pendingMove.code());
        assertEquals(PieceType.PAWN, screen.state().board.typeAt(ChessBoard.square("e7")));
        screen.promote(PieceType.KNIGHT);
        assertEquals(PieceType.KNIGHT, screen.state().board.typeAt(ChessBoard.square("e8")));
        assertNull(screen.state().pendingMove);
        assertTrue(screen.state().opponentThinking);
        idle();
        PuzzleUiState state = screen.state();
        // Index 2 counts White's promotion and the engine's reply from a8, and after the reply it
        // is White to move again.
        assertEquals(2, state.moveIndex);
        assertEquals(ChessBoard.square("a8"), state.lastMove.from);
        assertEquals(SideColor.WHITE, state.board.sideToMove);
    }

    @Test
    public void engineOpensForBlackAndResigningStopsItsReply() {
        // Playing Black with true makes the engine open, so its first move arrives only after the
        // looper idles.
        screen.start(new BoardScope(), SideColor.BLACK, new BoardRequest(ChessBoard.START_FEN), true);
        assertTrue(screen.state().opponentThinking);
        idle();
        assertEquals(SideColor.BLACK, screen.state().board.sideToMove);
        tap("b8", "c6");
        ObservableState dialog = new ObservableState(true);
        new ResignAction(screen, dialog, 1).invoke();
        idle();
        assertEquals(false, dialog.getValue());
        assertFalse(screen.state().loaded);
        assertFalse(screen.state().opponentThinking);
        // After resigning, the move index stays at 2, Black's reply and the dialog is closed; no
        // engine answer arrives during the idle.
        assertEquals(2, screen.state().moveIndex);
    }
}
