package unnamed;

/** The six kinds of chess piece, each with its letter in FEN and algebraic notation. */
public enum PieceType {
    PAWN('P'),
    KNIGHT('N'),
    BISHOP('B'),
    ROOK('R'),
    QUEEN('Q'),
    KING('K');

    public final char letter;

    PieceType(char letter) {
        this.letter = letter;
    }

    /** The type whose letter is the given one, in either case; null for any other character. */
    public static PieceType of(char letter) {
        for (PieceType type : values()) {
            // Upper-casing the input lets FEN's lower-case black letters match too: 'n' and 'N'
            // both give KNIGHT.
            if (type.letter == Character.toUpperCase(letter)) {
                return type;
            }
        }
        return null;
    }
}
