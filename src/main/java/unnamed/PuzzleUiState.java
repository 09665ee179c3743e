package unnamed;

import java.util.List;

/** What the puzzle panel shows of a puzzle or a game; each change is a new copy written to the screen's state. */
public final class PuzzleUiState implements Cloneable {
    public ChessBoard board = ChessBoard.fromFen(ChessBoard.START_FEN);
    public Integer selectedSquare;
    /** The squares the selected piece can move to. */
    public List<Integer> highlightedSquares = List.of();
    /** The user's side: the side to move in the puzzle, or the side chosen for the game. */
    public SideColor sideToMove = SideColor.WHITE;
    public ChessMove lastMove;
    /** The square a wrong move went to. */
    public Integer markedSquare;
    public boolean loaded;
    public boolean opponentThinking;
    public boolean solved;
    /** A pawn move to the last rank waiting for the piece it becomes. */
    public ChessMove pendingMove;
    public boolean wrongMove;
    /** The plies played since the start. */
    public int moveIndex;
    /** Those plies in UCI, in the order played. */
    public List<String> moves = List.of();
    public boolean solutionShown;

    /**
     * A shallow clone: board and lists are shared with the original, so lists must be replaced,
     * never changed in place, as advance does with moves.
     */
    PuzzleUiState copy() {
        try {
            return (PuzzleUiState) clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
