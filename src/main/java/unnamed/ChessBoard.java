package unnamed;

import java.util.ArrayList;

/**
 * A chess position under the full rules. Squares are numbered 0 (a1) to 63 (h8), rank by rank
 * from White's side: square = rank * 8 + file. A move is played on a copy ({@link #play}) or in
 * place ({@link #apply}).
 */
public final class ChessBoard {
    public static final String START_FEN = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";

    /**
     * Steps as {files, ranks}.
     */
    private static final int[][] KNIGHT_STEPS = {{1, 2}, {2, 1}, {2, -1}, {1, -2}, {-1, -2}, {-2, -1}, {-2, 1}, {-1, 2}};
    // The eight directions: a king steps one square along them, a rook slides along the straight
    // ones, a bishop along the diagonal ones and a queen along all.
    private static final int[][] DIRECTIONS = {{1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}, {0, -1}, {1, -1}};
    private static final PieceType[] PROMOTIONS = {PieceType.QUEEN, PieceType.ROOK, PieceType.BISHOP, PieceType.KNIGHT};

    private final PieceType[] types = new PieceType[64];
    private final SideColor[] colors = new SideColor[64];
    public SideColor sideToMove = SideColor.WHITE;
    /** Castling rights: 1 White short, 2 White long, 4 Black short, 8 Black long. */
    public int castling;
    /** The square a pawn that just advanced two squares passed over, or -1. */
    public int enPassant = -1;
    public int halfmoveClock;
    public int fullmoveNumber = 1;

    /** Sets up the position a FEN record gives; missing trailing fields take their usual start values. */
    public static ChessBoard fromFen(String fen) {
        // Fields split on any run of whitespace; placement alone gives White to move, no castling,
        // no en passant, clocks 0 and 1.
        String[] fields = fen.trim().split("\\s+");
        ChessBoard board = new ChessBoard();
        // FEN lists ranks from 8 down to 1, each from file a.
        int rank = 7;
        int file = 0;
        for (char c : fields[0].toCharArray()) {
            if (c == '/') {
                rank--;
                file = 0;
            } else if (Character.isDigit(c)) {
                // A digit skips that many empty squares.
                file += c - '0';
            } else {
                int square = rank * 8 + file++;
                board.types[square] = PieceType.of(c);
                board.colors[square] = Character.isUpperCase(c) ? SideColor.WHITE : SideColor.BLACK;
            }
        }
        board.sideToMove = fields.length > 1 && fields[1].equals("b") ? SideColor.BLACK : SideColor.WHITE;
        if (fields.length > 2) {
            for (char c : fields[2].toCharArray()) {
                // K, Q, k and q set bits 1, 2, 4 and 8 by their index; any other character, such
                // as '-', sets nothing.
                int bit = "KQkq".indexOf(c);
                if (bit >= 0) {
                    board.castling |= 1 << bit;
                }
            }
        }
        board.enPassant = fields.length > 3 && !fields[3].equals("-") ? square(fields[3]) : -1;
        board.halfmoveClock = fields.length > 4 ? Integer.parseInt(fields[4]) : 0;
        board.fullmoveNumber = fields.length > 5 ? Integer.parseInt(fields[5]) : 1;
        return board;
    }

    /** The name of a square, such as e4. */
    public static String squareName(int square) {
        // 28 gives e4: file 28 % 8 = 4 (e), rank 28 / 8 = 3 (4).
        return "" + (char) ('a' + square % 8) + (char) ('1' + square / 8);
    }

    /** The index of a named square, such as 28 for e4. */
    public static int square(String name) {
        // Only the first two characters are read.
        return (name.charAt(1) - '1') * 8 + name.charAt(0) - 'a';
    }

    public PieceType typeAt(int square) {
        return types[square];
    }

    /** The side of the piece on the square, or null when it is empty. */
    public SideColor colorAt(int square) {
        return colors[square];
    }

    /**
     * The square arrays are copied, so changes to the copy leave this board as it is.
     */
    public ChessBoard copy() {
        ChessBoard board = new ChessBoard();
        System.arraycopy(types, 0, board.types, 0, 64);
        System.arraycopy(colors, 0, board.colors, 0, 64);
        board.sideToMove = sideToMove;
        board.castling = castling;
        board.enPassant = enPassant;
        board.halfmoveClock = halfmoveClock;
        board.fullmoveNumber = fullmoveNumber;
        return board;
    }

    /** A copy of this position with the move played. */
    public ChessBoard play(ChessMove move) {
        ChessBoard board = copy();
        board.apply(move);
        return board;
    }

    /** Plays a move of the side to move in place, with its castling rook, en passant capture and promotion. */
    public void apply(ChessMove move) {
        // Precondition: the move is one of legalMoves(); apply checks none of the rules itself.
        PieceType type = types[move.from];
        SideColor us = colors[move.from];
        boolean capture = types[move.to] != null;
        // A pawn moving onto the empty en passant square takes the pawn one rank behind it: White
        // e5 to d6 (43) clears d5 (35).
        if (type == PieceType.PAWN && move.to == enPassant && !capture) {
            clear(move.to + (us == SideColor.WHITE ? -8 : 8));
            capture = true;
        }
        // A king moving two files is castling: the rook comes from h (from + 3) or a (from - 4)
        // and lands on the square the king crossed, e1g1 putting it on f1.
        if (type == PieceType.KING && Math.abs(move.to - move.from) == 2) {
            int rook = move.to > move.from ? move.from + 3 : move.from - 4;
            put((move.from + move.to) / 2, PieceType.ROOK, us);
            clear(rook);
        }
        put(move.to, move.promotion != null ? move.promotion : type, us);
        clear(move.from);
        // Both squares count, so moving a king or rook from home, or capturing a rook on its
        // corner, drops the matching rights.
        castling &= ~(rightsLost(move.from) | rightsLost(move.to));
        // Set only after a double pawn step, to the square passed: e2e4 gives 20 (e3).
        enPassant = type == PieceType.PAWN && Math.abs(move.to - move.from) == 16 ? (move.from + move.to) / 2 : -1;
        // Reset by any pawn move or capture, en passant included.
        halfmoveClock = type == PieceType.PAWN || capture ? 0 : halfmoveClock + 1;
        if (us == SideColor.BLACK) {
            fullmoveNumber++;
        }
        sideToMove = sideToMove.opposite();
    }

    /** The square of the side's king, or -1 when it has none. */
    public int kingSquare(SideColor side) {
        for (int square = 0; square < 64; square++) {
            if (types[square] == PieceType.KING && colors[square] == side) {
                return square;
            }
        }
        return -1;
    }

    public boolean isInCheck(SideColor side) {
        int king = kingSquare(side);
        // A side with no king is never in check.
        return king >= 0 && attacked(king, side.opposite());
    }

    /** Whether a piece of the given side attacks the square. */
    public boolean attacked(int square, SideColor by) {
        // A pawn attacks diagonally forward, so its attacker stands one rank behind, seen from its side.
        int behind = by == SideColor.WHITE ? -1 : 1;
        // A White pawn attacks e4 (28) from d3 or f3, one rank lower.
        if (is(step(square, -1, behind), by, PieceType.PAWN) || is(step(square, 1, behind), by, PieceType.PAWN)) {
            return true;
        }
        for (int[] d : KNIGHT_STEPS) {
            if (is(step(square, d[0], d[1]), by, PieceType.KNIGHT)) {
                return true;
            }
        }
        for (int[] d : DIRECTIONS) {
            int next = step(square, d[0], d[1]);
            // A king attacks only the adjacent square, so it is tested before the slide.
            if (is(next, by, PieceType.KING)) {
                return true;
            }
            // Stops on the first occupied square, or at -1 off the board.
            while (next >= 0 && types[next] == null) {
                next = step(next, d[0], d[1]);
            }
            // Diagonals are a bishop's, straight lines a rook's; a queen uses both.
            PieceType slider = d[0] != 0 && d[1] != 0 ? PieceType.BISHOP : PieceType.ROOK;
            if (next >= 0 && colors[next] == by && (types[next] == slider || types[next] == PieceType.QUEEN)) {
                return true;
            }
        }
        return false;
    }

    /** The legal moves of the side to move: every move that does not leave its own king in check. */
    public ArrayList<ChessMove> legalMoves() {
        SideColor us = sideToMove;
        ArrayList<ChessMove> moves = new ArrayList<>();
        for (int from = 0; from < 64; from++) {
            // Empty squares have a null colour, so they are skipped too.
            if (colors[from] != us) {
                continue;
            }
            PieceType type = types[from];
            if (type == PieceType.PAWN) {
                pawnMoves(from, moves);
            } else if (type == PieceType.KNIGHT || type == PieceType.KING) {
                for (int[] d : type == PieceType.KNIGHT ? KNIGHT_STEPS : DIRECTIONS) {
                    int to = step(from, d[0], d[1]);
                    // Empty squares and enemy pieces are both targets.
                    if (to >= 0 && colors[to] != us) {
                        moves.add(new ChessMove(from, to, null));
                    }
                }
            } else {
                for (int[] d : DIRECTIONS) {
                    boolean diagonal = d[0] != 0 && d[1] != 0;
                    if (type == PieceType.BISHOP && !diagonal || type == PieceType.ROOK && diagonal) {
                        continue;
                    }
                    // A slide stops before its own pieces and just after the first capture.
                    for (int to = step(from, d[0], d[1]); to >= 0 && colors[to] != us; to = step(to, d[0], d[1])) {
                        moves.add(new ChessMove(from, to, null));
                        if (types[to] != null) {
                            break;
                        }
                    }
                }
            }
        }
        // Castling goes in before the filter, which rules out landing in check.
        castlingMoves(us, moves);
        // Every move is tried on a copy, so pinned pieces and king steps into attack drop out.
        moves.removeIf(move -> play(move).isInCheck(us));
        return moves;
    }

    private void pawnMoves(int from, ArrayList<ChessMove> moves) {
        SideColor us = colors[from];
        int forward = us == SideColor.WHITE ? 1 : -1;
        int one = step(from, 0, forward);
        if (one >= 0 && types[one] == null) {
            addPawnMove(from, one, moves);
            int two = one + 8 * forward;
            // Double step only from the home rank, with both squares empty; the first is tested
            // above.
            if (from / 8 == (us == SideColor.WHITE ? 1 : 6) && types[two] == null) {
                moves.add(new ChessMove(from, two, null));
            }
        }
        for (int side = -1; side <= 1; side += 2) {
            int to = step(from, side, forward);
            // Diagonal steps only onto an enemy piece or the en passant square.
            if (to >= 0 && (colors[to] == us.opposite() || to == enPassant)) {
                addPawnMove(from, to, moves);
            }
        }
    }

    private static void addPawnMove(int from, int to, ArrayList<ChessMove> moves) {
        // Reaching the first or last rank gives four moves, one per promotion piece.
        if (to / 8 == 0 || to / 8 == 7) {
            for (PieceType piece : PROMOTIONS) {
                moves.add(new ChessMove(from, to, piece));
            }
        } else {
            moves.add(new ChessMove(from, to, null));
        }
    }

    // The king may castle when the right stands, the squares between king and rook are empty and
    // the king neither stands in check nor crosses an attacked square; landing in check is ruled
    // out with the other moves.
    private void castlingMoves(SideColor us, ArrayList<ChessMove> moves) {
        int king = us == SideColor.WHITE ? 4 : 60;
        // Black's rights sit two bits up, so after the shift bit 1 is short and bit 2 long for
        // either side.
        int rights = us == SideColor.WHITE ? castling : castling >> 2;
        SideColor them = us.opposite();
        if ((rights & 3) == 0 || !is(king, us, PieceType.KING) || attacked(king, them)) {
            return;
        }
        // Short: f and g empty, rook on h, and f not attacked; g is left to the check filter.
        if ((rights & 1) != 0 && is(king + 3, us, PieceType.ROOK) && types[king + 1] == null && types[king + 2] == null
                && !attacked(king + 1, them)) {
            moves.add(new ChessMove(king, king + 2, null));
        }
        // Long: b, c and d empty, but only d must be unattacked; b may be under attack.
        if ((rights & 2) != 0 && is(king - 4, us, PieceType.ROOK) && types[king - 1] == null && types[king - 2] == null
                && types[king - 3] == null && !attacked(king - 1, them)) {
            moves.add(new ChessMove(king, king - 2, null));
        }
    }

    // The castling rights lost when a piece leaves or reaches the square (a king's or rook's home).
    private static int rightsLost(int square) {
        // e1 (4) loses both White rights (3) and e8 (60) both Black's (12); a corner loses only
        // its own side's one.
        switch (square) {
            case 0: return 2;
            case 4: return 3;
            case 7: return 1;
            case 56: return 8;
            case 60: return 12;
            case 63: return 4;
            default: return 0;
        }
    }

    private boolean is(int square, SideColor side, PieceType type) {
        return square >= 0 && types[square] == type && colors[square] == side;
    }

    private void put(int square, PieceType type, SideColor side) {
        types[square] = type;
        colors[square] = side;
    }

    private void clear(int square) {
        put(square, null, null);
    }

    // The square reached by moving the given files and ranks, or -1 off the board.
    private static int step(int square, int files, int ranks) {
        int file = square % 8 + files;
        int rank = square / 8 + ranks;
        // File and rank are checked apart so a step cannot wrap onto the next rank: h1 plus one
        // file gives -1, not a2.
        return file < 0 || file > 7 || rank < 0 || rank > 7 ? -1 : rank * 8 + file;
    }
}
