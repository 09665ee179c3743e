package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.chessapp.R;

import java.util.List;
import java.util.Objects;

/**
 * The chess board: 8 by 8 squares as views, square 0 (a1) at the bottom left, or at the top right
 * when flipped. Each square shows its piece (an image or its chess symbol), its mark and, on the board's
 * edges, its coordinates, as the appearance settings say; a tap on a square reports its index
 * only when the board is interactive.
 */
public final class BoardView {
   /**
    * Each mark carries its own alpha, so the square's colour shows through it.
    */
   public static final long SELECTED = SharedUtils.argbColor(0x99FFEB3BL);
   public static final long HIGHLIGHTED = SharedUtils.argbColor(0x7766BB6AL);
   public static final long LAST_MOVE = SharedUtils.argbColor(0x5542A5F5L);
   public static final long CHECK = SharedUtils.argbColor(0xAAE53935L);
   public static final long MARKED = SharedUtils.argbColor(0xAAFF6D00L);
   /** A look provided for the boards inside; where none is, the board looks as the appearance settings say. */
   public static final CompositionLocalKey LOOK = new CompositionLocalKey(null);
   private static final int[] WHITE_PIECES = {R.drawable.piece_white_pawn, R.drawable.piece_white_knight, R.drawable.piece_white_bishop, R.drawable.piece_white_rook, R.drawable.piece_white_queen, R.drawable.piece_white_king};
   private static final int[] BLACK_PIECES = {R.drawable.piece_black_pawn, R.drawable.piece_black_knight, R.drawable.piece_black_bishop, R.drawable.piece_black_rook, R.drawable.piece_black_queen, R.drawable.piece_black_king};

   private BoardView() {
   }

   /** What the appearance settings ask of the board: the theme's square colours and four switches. */
   public static final class Look {
      public final long light;
      public final long dark;
      public final boolean coordinates;
      public final boolean pieceImages;
      public final boolean lastMove;
      public final boolean check;

      public Look(long light, long dark, boolean coordinates, boolean pieceImages, boolean lastMove, boolean check) {
         this.light = light;
         this.dark = dark;
         this.coordinates = coordinates;
         this.pieceImages = pieceImages;
         this.lastMove = lastMove;
         this.check = check;
      }

      public static Look of(AppearanceSettings settings) {
         BoardTheme theme = settings.getTheme();
         return new Look(SharedUtils.argbColor(theme.lightSquare), SharedUtils.argbColor(theme.darkSquare), settings.getShowCoordinates(), settings.getPieceImages(), settings.getShowLastMove(), settings.getShowCheck());
      }
   }

   /** Bit k of defaults gives parameter k its default: 64 no modifier, 1024 no hint square, 2048 the primary colour for the hint. */
   public static void render(ChessBoard board, Integer selectedSquare, List highlightedSquares, Integer checkSquare, boolean flipped, ClickCallback onSquareClick, Object modifier, ChessMove lastMove, Integer markedSquare, boolean interactive, Integer hintSquare, long hintColor, Composer composer, int changed, int defaults) {
      Modifier boardModifier = (defaults & 64) == 0 && modifier instanceof Modifier ? (Modifier) modifier : ModifierCompanion.INSTANCE;
      Integer hint = (defaults & 1024) == 0 ? hintSquare : null;
      long hintMark = (defaults & 2048) == 0 ? hintColor : ColorValue.withAlpha(0.55F, AccentColors.PRIMARY);
      Context context = composer.context;
      // A provided look wins; without one the appearance settings are read again on every render.
      Look look = composer.consume(LOOK) != null ? (Look) composer.consume(LOOK) : Look.of(new AppearanceSettings(context));
      Grid grid = composer.emit(new Grid(context), boardModifier);
      // Cells go in layout order, row 0 at the top; Grid places child i at row i / 8 and column i
      // % 8, so the order of addView must stay.
      for (int cell = 0; cell < 64; cell++) {
         int row = cell / 8;
         int column = cell % 8;
         // Unflipped, cell 0 (top left) is square 56 (a8); flipped, it is square 7 (h1).
         int square = flipped ? row * 8 + 7 - column : (7 - row) * 8 + column;
         // A square is dark when rank plus file is even, so a1 (square 0) is dark.
         boolean dark = (square / 8 + square % 8) % 2 == 0;
         FrameLayout view = new FrameLayout(context);
         view.setBackgroundColor(ColorValue.toArgb(dark ? look.dark : look.light));
         // One mark a square: a wrong move's over the hint, check, selection, a target and the last move.
         long mark = Objects.equals(markedSquare, square) ? MARKED : Objects.equals(hint, square) ? hintMark
               : look.check && Objects.equals(checkSquare, square) ? CHECK : Objects.equals(selectedSquare, square) ? SELECTED
               : highlightedSquares != null && highlightedSquares.contains(square) ? HIGHLIGHTED
               : look.lastMove && lastMove != null && (lastMove.from == square || lastMove.to == square) ? LAST_MOVE : ColorValue.TRANSPARENT;
         // A transparent mark means none, and then no foreground is set.
         if (mark != ColorValue.TRANSPARENT) {
            view.setForeground(new ColorDrawable(ColorValue.toArgb(mark)));
         }
         PieceType type = board.typeAt(square);
         if (type != null) {
            if (look.pieceImages) {
               // Both arrays run pawn, knight, bishop, rook, queen, king; indexing by ordinal
               // needs PieceType declared in that same order.
               NodeViews.Image image = new NodeViews.Image(context, (board.colorAt(square) == SideColor.WHITE ? WHITE_PIECES : BLACK_PIECES)[type.ordinal()]);
               // A 6 dp inset, turned into pixels by the screen density.
               int inset = Math.round(6 * context.getResources().getDisplayMetrics().density);
               image.setPadding(inset, inset, inset, inset);
               view.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
               label(view, new PieceLabel(type, board.colorAt(square)).label(), Gravity.CENTER, 28, 0xFF000000);
            }
         }
         // The rank number goes on the leftmost column and the file letter on the bottom row, each
         // in the other square colour, whichever way the board faces.
         if (look.coordinates && column == 0) {
            label(view, String.valueOf(square / 8 + 1), Gravity.TOP | Gravity.START, 10, ColorValue.toArgb(dark ? look.light : look.dark));
         }
         if (look.coordinates && row == 7) {
            label(view, String.valueOf((char) ('a' + square % 8)), Gravity.BOTTOM | Gravity.END, 10, ColorValue.toArgb(dark ? look.light : look.dark));
         }
         grid.addView(view);
         // Without both, a square gets no pointer input and taps on it do nothing.
         if (interactive && onSquareClick != null) {
            // The square boxed once for the callback each tap on this view calls.
            Integer index = square;
            // A square takes its taps through the board's pointer input (ScreenLambda's default case).
            Object pointerInput = new ScreenLambda(12, new BoardState(() -> onSquareClick.invoke(index)), new EventSource()).invoke(ModifierCompanion.INSTANCE, composer, 0);
            ViewSpec.apply(view, (Modifier) pointerInput, context);
         }
      }
   }

   private static void label(FrameLayout square, String text, int gravity, float size, int color) {
      TextView label = new TextView(square.getContext());
      label.setText(text);
      label.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
      label.setTextColor(color);
      // Padding in pixels, not dp.
      label.setPadding(2, 0, 2, 0);
      square.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
   }

   /** Lays its 64 squares out row by row as equal squares, as wide as it may be and no higher. */
   public static final class Grid extends ViewGroup {
      public Grid(Context context) {
         super(context);
      }

      @Override
      protected void onMeasure(int widthSpec, int heightSpec) {
         // With no width limit the board takes 320 dp; a height limit can shrink it so it stays
         // square.
         int size = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? Math.round(320 * getResources().getDisplayMetrics().density) : MeasureSpec.getSize(widthSpec);
         if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightSpec));
         }
         // Integer division drops the remainder: a 330 px limit gives 41 px squares and a 328 px
         // board.
         int cell = size / 8;
         int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
         for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
         }
         setMeasuredDimension(cell * 8, cell * 8);
      }

      @Override
      protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
         // onMeasure made the width a multiple of 8, so this gives back the measured cell size.
         int cell = getMeasuredWidth() / 8;
         for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i % 8 * cell, i / 8 * cell, i % 8 * cell + cell, i / 8 * cell + cell);
         }
      }
   }
}
