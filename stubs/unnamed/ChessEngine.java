// Stands in for the chess engine that plays the computer's side: it picks one of the legal moves.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class ChessEngine {
    private final Random random;

    public ChessEngine(Random random) {
        this.random = random;
    }

    /** A capture when there is one, else any legal move, each drawn at random; null when none is left. */
    public ChessMove bestMove(ChessBoard board) {
        List<ChessMove> moves = ComposeUtil.legalMoves(board);
        List<ChessMove> captures = new ArrayList<>();
        for (ChessMove move : moves) {
            if (board.typeAt(move.to) != null) {
                captures.add(move);
            }
        }
        List<ChessMove> pool = captures.isEmpty() ? moves : captures;
        return pool.isEmpty() ? null : pool.get(random.nextInt(pool.size()));
    }
}
