/*
 * Renders two boards into a real activity through ComposeHost and drives them with touch events.
 * The first render call passes true in two flag positions and the second passes false in both. The
 * assertions show that the first board is flipped and answers taps, while the second does neither.
 * With piece images turned off, each square holds a TextView label, which lets the test read the
 * top-left square's piece.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardViewTest {
   @Test
   public void aFlippedBoardShowsH1TopLeftAndATapGivesItsSquareOnlyWhenInteractive() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      new AppearanceSettings(activity).setPieceImages(false);
      ChessBoard board = ChessBoard.fromFen(ChessBoard.START_FEN);
      List<Object> taps = new ArrayList<>();
      ClickCallback onTap = square -> taps.add(square);
      ComposeHost.setContent(activity, (composer, changed) -> {
         BoardView.render(board, null, List.of(), null, true, onTap, null, null, null, true, null, 0L, composer, 0, 3136);
         BoardView.render(board, null, List.of(), null, false, onTap, null, null, null, false, null, 0L, composer, 0, 3136);
      });
      ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
      // Squares are counted from a1 = 0 along ranks. On the flipped board, child 0 is h1 (7),
      // child 63 is a8 (56), and child 9, in the second row and second column, is g2 (8 + 6 = 14).
      ViewGroup flipped = (ViewGroup) frame.getChildAt(0);
      ViewGroup topLeft = (ViewGroup) flipped.getChildAt(0);
      assertEquals("\u2656", ((TextView) topLeft.getChildAt(0)).getText().toString());
      tap(topLeft);
      tap(flipped.getChildAt(63));
      tap(flipped.getChildAt(9));
      // The second board's top-left square is tapped too, and since the list ends at 14, that tap
      // reported nothing.
      tap(((ViewGroup) frame.getChildAt(1)).getChildAt(0));
      assertEquals(List.of(7, 56, 14), taps);
   }

   /** A finger down and up on the view, then the main looper runs what it started. */
   static void tap(View view) {
      // Idling first runs any pending recomposition, so the touch reaches the current views;
      // idling afterwards runs the click work that the touch queued.
      shadowOf(Looper.getMainLooper()).idle();
      for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
         view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 4, 4, 0));
      }
      shadowOf(Looper.getMainLooper()).idle();
   }
}
