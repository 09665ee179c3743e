/*
 * Checks ChessBoard and ComposeUtil move generation by perft counts, then specific positions for
 * check, mate, stalemate and castling, then PuzzleCatalog's move notation. perft plays each legal
 * move through board.play and recurses, so one wrong or absent move anywhere in the tree changes
 * the total. The san helper finds a move among the legal moves by its coordinate code and formats
 * it, and it fails the test when the code is not legal.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;

public class ChessRulesTest {
    private static final String KIWIPETE = "r3k2r/p1ppqpb1/bn2pnp1/3PN3/1p2P3/2N2Q1p/PPPBBPPP/R3K2R w KQkq - 0 1";

    /**
     * Counts the leaf positions depth plies down. At depth 1 the number of legal moves is itself
     * the count, so no board is played for the last ply.
     */
    private static long perft(ChessBoard board, int depth) {
        List<ChessMove> moves = ComposeUtil.legalMoves(board);
        if (depth == 1) {
            return moves.size();
        }
        long count = 0;
        for (ChessMove move : moves) {
            count += perft(board.play(move), depth - 1);
        }
        return count;
    }

    private static String san(String fen, String code) {
        ChessBoard board = ChessBoard.fromFen(fen);
        for (ChessMove move : ComposeUtil.legalMoves(board)) {
            if (move.code().equals(code)) {
                return PuzzleCatalog.formatMove(board, move, null, 4);
            }
        }
        throw new AssertionError(code + " is not legal");
    }

    @Test
    public void perftCountsMatchTheKnownValues() {
        // The starting position has 197281 leaf positions at four plies.
        assertEquals(197281, perft(ChessBoard.fromFen(ChessBoard.START_FEN), 4));
        // Castling both ways, en passant, pins and checks.
        assertEquals(97862, perft(ChessBoard.fromFen(KIWIPETE), 3));
        // Promotions with and without capture, Black's castling, en passant.
        assertEquals(9467, perft(ChessBoard.fromFen("r3k2r/Pppp1ppp/1b3nbN/nP6/BBP1P3/q4N2/Pp1P2PP/R2Q1RK1 w kq - 0 1"), 3));
        // An en passant capture that would bare the king along its rank.
        assertEquals(43238, perft(ChessBoard.fromFen("8/2p5/3p4/KP5r/1R3p1k/8/4P1P1/8 w - - 0 1"), 4));
    }

    @Test
    public void checkLeavesOnlyMovesThatMeetIt() {
        // After 1.e4 f6 2.Qh5+, Black is in check from the queen on h5, and only g7g6 blocks it.
        ChessBoard board = ChessBoard.fromFen("rnbqkbnr/ppppp1pp/5p2/7Q/4P3/8/PPPP1PPP/RNB1KBNR b KQkq - 1 2");
        assertTrue(ComposeUtil.isInCheck(board, board.sideToMove));
        assertFalse(ComposeUtil.isInCheck(board, SideColor.WHITE));
        // Squares count from a1 = 0 along ranks, so e8 is 7 × 8 + 4 = 60.
        assertEquals(60, board.kingSquare(board.sideToMove));
        assertEquals("[g7g6]", ComposeUtil.legalMoves(board).toString());
    }

    @Test
    public void mateAndStalemateLeaveNoMoves() {
        ChessBoard mate = ChessBoard.fromFen("rnb1kbnr/pppp1ppp/8/4p3/6Pq/5P2/PPPPP2P/RNBQKBNR w KQkq - 1 3");
        assertTrue(ComposeUtil.isInCheck(mate, SideColor.WHITE));
        assertTrue(ComposeUtil.legalMoves(mate).isEmpty());
        ChessBoard stalemate = ChessBoard.fromFen("7k/5Q2/6K1/8/8/8/8/8 b - - 0 1");
        assertFalse(ComposeUtil.isInCheck(stalemate, SideColor.BLACK));
        assertTrue(ComposeUtil.legalMoves(stalemate).isEmpty());
    }

    @Test
    public void castlingIsBarredThroughAttackedSquares() {
        // The rook on f8 guards f1, which the king must cross to castle short; long castling stays.
        ChessBoard board = ChessBoard.fromFen("4kr2/8/8/8/8/8/8/R3K2R w KQ - 0 1");
        List<ChessMove> moves = ComposeUtil.legalMoves(board);
        // ChessMove(4, 6) is e1 to g1 and ChessMove(4, 2) is e1 to c1, neither with a promotion.
        assertFalse(moves.contains(new ChessMove(4, 6, null)));
        assertTrue(moves.contains(new ChessMove(4, 2, null)));
        ChessBoard after = board.play(new ChessMove(4, 2, null));
        // The rook jumps from a1 to d1 (square 3). White's two rights are spent and Black held
        // none, so the castling field reads 0.
        assertEquals(PieceType.ROOK, after.typeAt(3));
        assertEquals(0, after.castling);
    }

    @Test
    public void notationCoversCastlingDisambiguationPromotionAndMate() {
        assertEquals("O-O", san(KIWIPETE, "e1g1"));
        assertEquals("O-O-O", san(KIWIPETE, "e1c1"));
        String twins = "4k3/8/8/1N6/8/1N6/8/R4RK1 w - - 0 1";
        // Both rooks can reach d1, so the file letter a is added; both knights stand on the
        // b-file, so the rank 3 is added instead.
        assertEquals("Rad1", san(twins, "a1d1"));
        assertEquals("N3d4", san(twins, "b3d4"));
        assertEquals("Qxe6+", san("4k3/8/4p3/8/8/8/8/4QK2 w - - 0 1", "e1e6"));
        // An en passant capture is written like a pawn capture, with the file the pawn started on;
        // the f6 target comes from the position string.
        assertEquals("exf6", san("4k3/8/8/4Pp2/8/8/8/4K3 w - f6 0 2", "e5f6"));
        // A promotion by capture that mates: the q suffix picks the queen, shown as =Q, and #
        // marks the mate.
        assertEquals("bxa8=Q#", san("r6k/1P4pp/8/8/8/8/8/4K3 w - - 0 1", "b7a8q"));
        assertEquals("Qh4#", san("rnbqkbnr/pppp1ppp/8/4p3/6P1/5P2/PPPPP2P/RNBQKBNR b KQkq - 0 2", "d8h4"));
    }
}
