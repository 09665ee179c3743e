package unnamed;

import java.util.ArrayList;

/** Chess rule helpers the screens call; the board holds the rules. */
public final class ComposeUtil {
    private ComposeUtil() {
    }

    public static ArrayList<ConnectionCount> legalMoves(ChessBoard board) {
        return board.legalMoves();
    }

    public static boolean isInCheck(ChessBoard board, SideColor side) {
        return board.isInCheck(side);
    }
}
