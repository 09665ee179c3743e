/*
 * Robolectric tests of a study session run through StudyActions with a clock the test controls.
 * open() loads the items, starts the first one and opens it. Moves are pairs of square taps.
 * state() runs one second of main-looper time before reading studyState, so the opponent's
 * scheduled reply has happened. The first test covers a wrong move, its retry and the reply. The
 * second steps through the whole line with next(), checks the score and next due time, then moves
 * the clock a day on to review it with a hint.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudySessionTest {
   /**
    * A fixed time in milliseconds, so due times can be checked exactly against it.
    */
   private static final long NOW = 1_000_000_000_000L;
   private final Context context = RuntimeEnvironment.getApplication();
   private final StudyActions actions = new StudyActions(context);
   private long now = NOW;

   private StudyState open() {
      // The lambda reads the field on every call, so moving now later also moves the StudyActions
      // clock.
      actions.clock = () -> now;
      actions.load(context);
      actions.start(actions.stateFlow.getValue().items.get(0));
      return actions.open();
   }

   private StudyState state() {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      return (StudyState) actions.studyState.getValue();
   }

   private void move(ChessMove move) {
      actions.tapSquare(move.from);
      actions.tapSquare(move.to);
   }

   @Test
   public void rightMoveAdvancesAndTheReplyFollowsWrongMoveIsMarkedAndRetried() {
      StudyState state = open();
      assertEquals(StudyMode.LEARN, state.mode);
      assertEquals(List.of(12, 28), state.highlightedSquares);
      // A tap on 12 and then on 20, a target that is not the expected move.
      actions.tapSquare(12);
      actions.tapSquare(20);
      state = (StudyState) actions.studyState.getValue();
      assertEquals(StudyStatus.WRONG, state.status);
      assertEquals(Integer.valueOf(20), state.markedSquare);
      // The wrong move marks its target square and adds nothing to the played moves.
      assertEquals(List.of(), state.moves);
      move(state.items.get(0));
      state = (StudyState) actions.studyState.getValue();
      assertEquals(StudyStatus.OPPONENT, state.status);
      // The right move advances the index to 1 and clears the mark, and the status waits for the
      // opponent until main-looper time runs.
      assertEquals(1, state.index);
      assertEquals(null, state.markedSquare);
      state = state();
      assertEquals(StudyStatus.YOUR_MOVE, state.status);
      assertEquals("e7e5", state.lastMove.code());
      // The move needed a retry, so firstTries stays empty.
      assertEquals(Set.of(), state.firstTries);
      assertEquals(2, actions.stateFlow.getValue().items.get(0).solved);
   }

   @Test
   public void hintAndNextMissTheStepAndCompletionScoresByTheRule() {
      StudyState state = open();
      // next() steps past each move without playing it, and the looper time lets each reply
      // arrive, until the session reports COMPLETE.
      while (state.status != StudyStatus.COMPLETE) {
         actions.next();
         state = state();
      }
      assertEquals(1, state.result.stars);
      assertEquals(Long.valueOf(NOW + StudyActions.DAY), state.result.nextDue);
      assertEquals(0, state.starChange.previous);
      // One day on, the item's first due time is reached, so opening it again starts in REVIEW
      // mode.
      now += StudyActions.DAY;
      state = open();
      assertEquals(StudyMode.REVIEW, state.mode);
      actions.hint();
      state = (StudyState) actions.studyState.getValue();
      // The hint selects square 12, so a single tap on 28 completes that move.
      assertEquals(Integer.valueOf(12), state.selectedSquare);
      actions.tapSquare(28);
      // Every remaining item is played as two taps, each after a second of looper time.
      for (ChessMove move : state.items.subList(1, state.items.size())) {
         state();
         move(move);
      }
      state = state();
      assertEquals(StudyStatus.COMPLETE, state.status);
      // Seven of the eight reviewed moves count as first tries, since the hinted one does not, and
      // the result is two stars, up from one.
      assertEquals(7, state.firstTries.size());
      assertEquals(8, state.reviewCount);
      assertEquals(2, state.result.stars);
      assertEquals(1, state.starChange.previous);
      assertEquals(2, state.starChange.current);
      assertEquals(Long.valueOf(now + StudyActions.DAY), state.result.nextDue);
   }
}
