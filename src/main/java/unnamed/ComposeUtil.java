package unnamed;

import java.util.ArrayList;

/** Chess rule helpers the screens call (the board holds the rules), and the Compose icon and background under these names. */
public final class ComposeUtil {
    private ComposeUtil() {
    }

    /**
     * A new list each call, made by playing every candidate move on a copy.
     */
    public static ArrayList<ChessMove> legalMoves(ChessBoard board) {
        return board.legalMoves();
    }

    public static boolean isInCheck(ChessBoard board, SideColor side) {
        return board.isInCheck(side);
    }

    public static void icon(int iconRes, float size, long tint, Modifier modifier, String contentDescription, Composer composer, int changed, int defaults) {
        // Passes everything through to IconComposables unchanged.
        IconComposables.icon(iconRes, size, tint, modifier, contentDescription, composer, changed, defaults);
    }

    public static UiModifier background(Modifier modifier, long color, Shape shape) {
        // The result is cast to UiModifier.
        return (UiModifier) IconComposables.colorBackground(modifier, color, shape);
    }
}
