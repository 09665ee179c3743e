package unnamed;

import android.content.Context;

import com.example.chessapp.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** The puzzles and the notation their solutions are shown in. */
public final class PuzzleCatalog {
    public static final PuzzleCatalog INSTANCE = new PuzzleCatalog();

    /**
     * Null until the first successful read; afterwards every caller gets this one list.
     */
    private List<PuzzleData> puzzles;

    private PuzzleCatalog() {
    }

    /** The first puzzle of the level in file order that is neither solved nor the current one; null when none is left. */
    public PuzzleData nextPuzzle(Context context, int level, Set<Integer> solved, Integer currentId) {
        for (PuzzleData puzzle : puzzles(context)) {
            // currentId may be null; equals is then false, so only solved puzzles are skipped.
            if (puzzle.level == level && !solved.contains(puzzle.id) && !Integer.valueOf(puzzle.id).equals(currentId)) {
                return puzzle;
            }
        }
        return null;
    }

    /** The puzzles of res/raw/puzzles.txt, read once; each line is id|level|goal|fen|solution. */
    private synchronized List<PuzzleData> puzzles(Context context) {
        // Synchronized so concurrent first callers parse the file once.
        if (puzzles == null) {
            List<PuzzleData> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.puzzles), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null;) {
                    // A line with fewer than five fields throws ArrayIndexOutOfBoundsException, a
                    // non-numeric id or level NumberFormatException.
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        String[] parts = line.split("\\|");
                        // The solution is trimmed and split on single spaces: "e2e4 e7e5" gives
                        // [e2e4, e7e5]; doubled spaces would give empty entries.
                        list.add(new PuzzleData(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), parts[2], parts[3],
                                new ArrayList<>(Arrays.asList(parts[4].trim().split(" ")))));
                    }
                }
            } catch (IOException e) {
                // A read failure leaves puzzles null, so the next call reads the file again.
                throw new UncheckedIOException(e);
            }
            puzzles = list;
        }
        return puzzles;
    }

    /**
     * The move in standard algebraic notation (Nf3, exd5, O-O, Rad1, bxa8=Q#) on the board before
     * it. legal holds the board's legal moves, which tell whether the piece must be named by its
     * file, rank or square; bit 4 of defaults asks for them to be worked out here.
     */
    public static String formatMove(ChessBoard board, ChessMove move, List<ChessMove> legal, int defaults) {
        // With bit 4 set the passed list is replaced, so it may be null.
        if ((defaults & 4) != 0) {
            legal = ComposeUtil.legalMoves(board);
        }
        PieceType type = board.typeAt(move.from);
        StringBuilder san = new StringBuilder();
        // A king moving two squares can only be castling; the higher target square is the
        // kingside.
        if (type == PieceType.KING && Math.abs(move.to - move.from) == 2) {
            san.append(move.to > move.from ? "O-O" : "O-O-O");
        } else {
            // A pawn changing file always captures, even onto an empty square, which covers en
            // passant.
            boolean capture = board.typeAt(move.to) != null || type == PieceType.PAWN && move.to % 8 != move.from % 8;
            String from = ChessBoard.squareName(move.from);
            if (type == PieceType.PAWN) {
                // Pawn captures name the source file (exd5); plain pushes name only the target.
                san.append(capture ? from.substring(0, 1) : "");
            } else {
                san.append(type.letter);
                boolean clash = false;
                boolean sameFile = false;
                boolean sameRank = false;
                for (ChessMove other : legal) {
                    // Another piece of the same type reaching the same square forces
                    // disambiguation.
                    if (other.to == move.to && other.from != move.from && board.typeAt(other.from) == type) {
                        clash = true;
                        sameFile |= other.from % 8 == move.from % 8;
                        sameRank |= other.from / 8 == move.from / 8;
                    }
                }
                if (clash) {
                    // File if it alone tells them apart, else rank, else the whole square: Rad1,
                    // R1d2, Qh4e1.
                    san.append(!sameFile ? from.substring(0, 1) : !sameRank ? from.substring(1) : from);
                }
            }
            san.append(capture ? "x" : "").append(ChessBoard.squareName(move.to));
            if (move.promotion != null) {
                san.append('=').append(move.promotion.letter);
            }
        }
        // Check and mate are judged on the board after the move, for the side now to move.
        ChessBoard after = board.play(move);
        if (after.isInCheck(after.sideToMove)) {
            // In check with no legal reply is mate.
            san.append(ComposeUtil.legalMoves(after).isEmpty() ? '#' : '+');
        }
        return san.toString();
    }
}
