package unnamed;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.List;

/** The moves played from a position, in notation up to the current one, which is in bold. */
public final class MoveList {
   private MoveList() {
   }

   /** Bit 4 of defaults leaves the modifier out; the two parameters after it are not used. */
   public static void render(List moves, ChessBoard startBoard, int currentIndex, ItemRenderer renderer, Object modifier, int unusedInt, boolean unusedFlag, Composer composer, int changed, int defaults) {
      SpannableStringBuilder text = new SpannableStringBuilder();
      ChessBoard board = startBoard;
      // Moves after currentIndex are left out. A currentIndex past the list shows every move, and
      // 0 shows none.
      for (int i = 0; i < Math.min(currentIndex, moves.size()); i++) {
         ChessMove move = (ChessMove) moves.get(i);
         if (i > 0) {
            text.append(' ');
         }
         int begin = text.length();
         // Each move is labelled against the board before it, since the number and side come from
         // that board. The i == 0 flag gives a first Black move its "..." number.
         text.append(renderer.label(board, PuzzleCatalog.formatMove(board, move, null, 4), i == 0));
         // Only the last move shown, the current one, is bold.
         if (i == currentIndex - 1) {
            text.setSpan(new StyleSpan(Typeface.BOLD), begin, text.length(), 0);
         }
         // The board advances only after labelling, so the next move is read from the position it
         // was played in.
         board = board.play(move);
      }
      TextView view = new TextView(composer.context);
      view.setText(text);
      view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
      view.setTextColor(ColorValue.toArgb(ContentColors.current(composer)));
      // Bit 4 of defaults is the value 16. When it is set, or when modifier is not a Modifier, the
      // plain companion modifier is used.
      composer.emit(view, (defaults & 16) == 0 && modifier instanceof Modifier ? (Modifier) modifier : ModifierCompanion.INSTANCE);
   }
}
