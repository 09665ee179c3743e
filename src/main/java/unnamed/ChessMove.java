package unnamed;

import java.util.Objects;

/** A chess move: the square it leaves, the square it reaches and the piece a pawn becomes, if any. */
public final class ChessMove {
    public final int from;
    public final int to;
    public final PieceType promotion;

    public ChessMove(int from, int to, PieceType promotion) {
        this.from = from;
        this.to = to;
        this.promotion = promotion;
    }

    /** The move in UCI form, such as e2e4 or e7e8q. */
    public String code() {
        String code = ChessBoard.squareName(from) + ChessBoard.squareName(to);
        // Lowercased, as UCI writes promotions.
        return promotion == null ? code : code + Character.toLowerCase(promotion.letter);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ChessMove)) {
            return false;
        }
        ChessMove move = (ChessMove) other;
        // The promotion piece counts, so e7e8q and e7e8n are different moves.
        return from == move.from && to == move.to && promotion == move.promotion;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares.
        return Objects.hash(from, to, promotion);
    }

    @Override
    public String toString() {
        return code();
    }
}
