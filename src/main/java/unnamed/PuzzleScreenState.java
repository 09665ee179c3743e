package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

/**
 * The puzzle panel's state and the user's actions on it: a puzzle, whose replies come from its
 * solution, or a game, whose replies come from the engine. A solved puzzle's id is kept in prefs
 * chess_stats_prefs under solved_puzzles.
 */
public final class PuzzleScreenState {
    static final long REPLY_DELAY = 500;

    public final ObservableState uiState = new ObservableState(new PuzzleUiState());
    /** The square the hint points at, or null. */
    public final ObservableState hintSquare = new ObservableState(null);
    /** Whether the game's side was drawn at random. */
    public boolean randomSide;
    private final Context context;
    private final ChessEngine engine = new ChessEngine(new Random());
    private BoardScope scope;
    private PuzzleData puzzle;
    /**
     * Cancelled by begin and resign so a late reply cannot land on a new or ended board.
     */
    private Job reply;

    public PuzzleScreenState(Context context) {
        this.context = context;
    }

    PuzzleUiState state() {
        return (PuzzleUiState) uiState.getValue();
    }

    /** Sets the puzzle up; the user plays the side to move. */
    public void openPuzzle(BoardScope scope, PuzzleData puzzle) {
        ChessBoard board = ChessBoard.fromFen(puzzle.fen);
        // The user plays whichever side the FEN has to move, so a solution starts with the user's
        // move.
        begin(scope, puzzle, board, board.sideToMove);
    }

    /** Starts a game on the requested position with the user on the given side; the engine moves first when it is its turn. */
    public void start(BoardScope scope, SideColor side, BoardRequest request, boolean random) {
        randomSide = random;
        ChessBoard board = ChessBoard.fromFen(request.fen);
        begin(scope, null, board, side);
        // When the position has the other side to move, the engine replies before the user's first
        // move.
        if (board.sideToMove != side) {
            reply(state().copy());
        }
    }

    private void begin(BoardScope scope, PuzzleData puzzle, ChessBoard board, SideColor side) {
        // A reply still pending from the last puzzle or game is cancelled first, or it would play
        // onto this board.
        cancelReply();
        this.scope = scope;
        this.puzzle = puzzle;
        PuzzleUiState next = new PuzzleUiState();
        next.board = board;
        next.sideToMove = side;
        next.loaded = true;
        hintSquare.setValue(null);
        uiState.setValue(next);
    }

    /** Selects one of the user's pieces, or moves the selected one to the square; a pawn reaching the last rank waits for promote. */
    public void onSquareClicked(int square) {
        PuzzleUiState state = state();
        // Only one move at a time gets through: clicks wait for load, the opponent, a promotion
        // choice and the user's turn.
        if (!state.loaded || state.opponentThinking || state.solved || state.pendingMove != null || state.board.sideToMove != state.sideToMove) {
            return;
        }
        // Every click clears the wrong-move mark and the selection; a new selection may be set
        // below.
        PuzzleUiState next = state.copy();
        next.wrongMove = false;
        next.markedSquare = null;
        next.selectedSquare = null;
        next.highlightedSquares = List.of();
        if (state.selectedSquare != null) {
            for (ChessMove move : ComposeUtil.legalMoves(state.board)) {
                if (move.from == state.selectedSquare && move.to == square) {
                    if (move.promotion != null) {
                        // The piece stays null until promote() names it, since the promotion moves
                        // share from and to.
                        next.pendingMove = new ChessMove(move.from, move.to, null);
                        uiState.setValue(next);
                    } else {
                        play(next, move);
                    }
                    return;
                }
            }
        }
        // Clicking the selected piece again leaves nothing selected; clicking another own piece
        // selects it.
        if (state.board.colorAt(square) == state.sideToMove && !Integer.valueOf(square).equals(state.selectedSquare)) {
            List<Integer> targets = new ArrayList<>();
            for (ChessMove move : ComposeUtil.legalMoves(state.board)) {
                // Several promotion moves share one target, so targets are de-duplicated.
                if (move.from == square && !targets.contains(move.to)) {
                    targets.add(move.to);
                }
            }
            next.selectedSquare = square;
            next.highlightedSquares = targets;
        }
        uiState.setValue(next);
    }

    /** Plays the pending pawn move, the pawn becoming the chosen piece. */
    public void promote(PieceType piece) {
        // Only valid while pendingMove is set; otherwise pending is null and this throws.
        PuzzleUiState next = state().copy();
        ChessMove pending = next.pendingMove;
        next.pendingMove = null;
        play(next, new ChessMove(pending.from, pending.to, piece));
    }

    /** Plays the user's move; in a puzzle a move off the solution is marked instead and the board stays. */
    private void play(PuzzleUiState next, ChessMove move) {
        hintSquare.setValue(null);
        // Compared as move.code() strings with the solution entry at moveIndex.
        if (puzzle != null && !move.code().equals(puzzle.solution.get(next.moveIndex))) {
            next.wrongMove = true;
            next.markedSquare = move.to;
            uiState.setValue(next);
            // A wrong move leaves the board and moveIndex as they were, so the user can try again.
            return;
        }
        advance(next, move);
        // No reply once solved, or when the user's move left the opponent no legal move.
        if (!next.solved && !ComposeUtil.legalMoves(next.board).isEmpty()) {
            reply(next);
        } else {
            uiState.setValue(next);
        }
    }

    private void advance(PuzzleUiState next, ChessMove move) {
        next.board = next.board.play(move);
        next.lastMove = move;
        next.moveIndex++;
        // Copied before adding because copy() is shallow and earlier states share the list.
        next.moves = new ArrayList<>(next.moves);
        next.moves.add(move.code());
        next.solutionShown = false;
        // Solved once the last ply is played; that ply may be the user's or the reply's.
        if (puzzle != null && next.moveIndex == puzzle.solution.size()) {
            next.solved = true;
            SharedPreferences prefs = context.getSharedPreferences("chess_stats_prefs", Context.MODE_PRIVATE);
            // Copied because a set returned by getStringSet must not be modified.
            Set<String> solved = new HashSet<>(prefs.getStringSet("solved_puzzles", Set.of()));
            solved.add(String.valueOf(puzzle.id));
            prefs.edit().putStringSet("solved_puzzles", solved).apply();
        }
    }

    /** The opponent thinks, then plays the solution's next move or the engine's. */
    private void reply(PuzzleUiState next) {
        next.opponentThinking = true;
        uiState.setValue(next);
        reply = scope.later(REPLY_DELAY, () -> {
            // Starts from the state current when the delay ends, not the one passed in.
            PuzzleUiState after = state().copy();
            after.opponentThinking = false;
            // In a puzzle the solution's next entry must be legal here, or find throws.
            advance(after, puzzle != null ? find(after.board, puzzle.solution.get(after.moveIndex)) : engine.bestMove(after.board));
            uiState.setValue(after);
        });
    }

    private static ChessMove find(ChessBoard board, String code) {
        for (ChessMove move : ComposeUtil.legalMoves(board)) {
            if (move.code().equals(code)) {
                return move;
            }
        }
        // Reached only when a solution entry is not legal on the board it is played on.
        throw new IllegalStateException("Not a legal move: " + code);
    }

    /** ScreenAction 7: points the hint at the piece to move, the solution's or the engine's. */
    public void showHint() {
        PuzzleUiState state = state();
        ChessMove move = puzzle != null ? find(state.board, puzzle.solution.get(state.moveIndex)) : engine.bestMove(state.board);
        // No move from the engine clears the hint.
        hintSquare.setValue(move == null ? null : move.from);
    }

    /** ScreenAction 8: shows the solution's next move. */
    public void showSolution() {
        PuzzleUiState next = state().copy();
        // advance clears solutionShown again after the next move.
        next.solutionShown = true;
        uiState.setValue(next);
    }

    /** Ends the game: the engine stops and the board takes no more moves. */
    public void resign() {
        cancelReply();
        PuzzleUiState next = state().copy();
        // loaded false makes onSquareClicked ignore every click; the board stays shown.
        next.loaded = false;
        next.opponentThinking = false;
        next.selectedSquare = null;
        next.highlightedSquares = List.of();
        next.pendingMove = null;
        uiState.setValue(next);
    }

    private void cancelReply() {
        if (reply != null) {
            // Cancelled without a cause; reply is cleared so a second call does nothing.
            reply.cancel((CancellationException) null);
            reply = null;
        }
    }
}
