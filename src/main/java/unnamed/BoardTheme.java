package unnamed;

import com.example.chessapp.R;

import java.util.List;

/** The board's square colours (plain ARGB, as ColorsKt.fromArgb takes them), one theme per Appearance card. */
public enum BoardTheme {
    CLASSIC(R.string.theme_classic, 0xFFF0D9B5L, 0xFFB58863L),
    GREEN(R.string.theme_green, 0xFFEEEED2L, 0xFF769656L),
    BLUE(R.string.theme_blue, 0xFFDEE3E6L, 0xFF8CA2ADL),
    GRAY(R.string.theme_gray, 0xFFE0E0E0L, 0xFF9E9E9EL);

    /**
     * The themes in declaration order, as an unmodifiable list.
     */
    public static final List<BoardTheme> entries = List.of(values());

    public final int title;
    /**
     * The L suffix keeps an alpha of 0xFF a positive long rather than a negative int.
     */
    public final long lightSquare;
    public final long darkSquare;

    BoardTheme(int title, long lightSquare, long darkSquare) {
        this.title = title;
        this.lightSquare = lightSquare;
        this.darkSquare = darkSquare;
    }
}
