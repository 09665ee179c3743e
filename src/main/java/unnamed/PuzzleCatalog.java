package unnamed;

import java.util.List;

/** The puzzles and the notation their solutions are shown in. */
public final class PuzzleCatalog {
    private PuzzleCatalog() {
    }

    /**
     * The move in standard algebraic notation (Nf3, exd5, O-O, Rad1, bxa8=Q#) on the board before
     * it. legal holds the board's legal moves, which tell whether the piece must be named by its
     * file, rank or square; bit 4 of defaults asks for them to be worked out here.
     */
    public static String formatMove(ChessBoard board, ConnectionCount move, List<ConnectionCount> legal, int defaults) {
        if ((defaults & 4) != 0) {
            legal = ComposeUtil.legalMoves(board);
        }
        PieceType type = board.typeAt(move.from);
        StringBuilder san = new StringBuilder();
        if (type == PieceType.KING && Math.abs(move.to - move.from) == 2) {
            san.append(move.to > move.from ? "O-O" : "O-O-O");
        } else {
            boolean capture = board.typeAt(move.to) != null || type == PieceType.PAWN && move.to % 8 != move.from % 8;
            String from = ChessBoard.squareName(move.from);
            if (type == PieceType.PAWN) {
                san.append(capture ? from.substring(0, 1) : "");
            } else {
                san.append(type.letter);
                boolean clash = false;
                boolean sameFile = false;
                boolean sameRank = false;
                for (ConnectionCount other : legal) {
                    if (other.to == move.to && other.from != move.from && board.typeAt(other.from) == type) {
                        clash = true;
                        sameFile |= other.from % 8 == move.from % 8;
                        sameRank |= other.from / 8 == move.from / 8;
                    }
                }
                if (clash) {
                    san.append(!sameFile ? from.substring(0, 1) : !sameRank ? from.substring(1) : from);
                }
            }
            san.append(capture ? "x" : "").append(ChessBoard.squareName(move.to));
            if (move.promotion != null) {
                san.append('=').append(move.promotion.letter);
            }
        }
        ChessBoard after = board.play(move);
        if (after.isInCheck(after.sideToMove)) {
            san.append(ComposeUtil.legalMoves(after).isEmpty() ? '#' : '+');
        }
        return san.toString();
    }
}
