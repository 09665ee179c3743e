package unnamed;

/** A piece of one side as its chess symbol, as the promotion choice shows it. */
public final class PieceLabel {
    private static final String WHITE = "\u2659\u2658\u2657\u2656\u2655\u2654";
    private static final String BLACK = "\u265F\u265E\u265D\u265C\u265B\u265A";

    private final PieceType piece;
    private final SideColor side;

    public PieceLabel(PieceType piece, SideColor side) {
        this.piece = piece;
        this.side = side;
    }

    public String label() {
        // Indexed by piece.ordinal(), so both strings must keep the six symbols in PieceType's
        // declaration order.
        return String.valueOf((side == SideColor.WHITE ? WHITE : BLACK).charAt(piece.ordinal()));
    }
}
