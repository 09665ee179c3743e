package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.LongSupplier;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The study list's state and the actions on it, kept in SharedPreferences. The spaced-review
 * rule, the only one: a finished run earns 3 stars without a mistake, 2 with one, 1 with more; a
 * three-star run is due again after 2^n days, n being the three-star runs in a row before it (at
 * most 6), any other run after one day. Openings open in list order: the first three at once,
 * then one more for each opening finished once.
 * <p>The study session plays the first queued opening's main line: the user plays the moves of
 * their side by tapping squares and the opponent's replies follow after a pause. A step missed
 * (a wrong move, Hint or Next) counts as a mistake; at the end the run is scored by the rule above,
 * except in practice (an opening finished and not yet due), which changes no stars.
 */
public final class StudyActions {
   /**
    * 24 h × 60 min × 60 s × 1000 ms.
    */
   static final long DAY = 86_400_000L;
   static final int OPEN_AT_START = 3;
   /**
    * Half a second, in milliseconds.
    */
   static final long REPLY_DELAY = 500L;
   /**
    * Empty until load has read the cards and published them.
    */
   public final MutableStateFlow<StudySession> stateFlow = StateFlowKt.MutableStateFlow(new StudySession(List.of()));
   /** What the study session plays next, set by start and review. */
   public List<StudyItem> queue = List.of();
   /**
    * Due times are both stored and compared through this supplier, in milliseconds.
    */
   public LongSupplier clock = System::currentTimeMillis;
   /** The study session's StudyState; null until open and after leave. */
   public final ObservableState studyState = new ObservableState(null);
   /** The side the user plays in the session. */
   public final SideHolder sides = new SideHolder();
   private final SharedPreferences prefs;
   /**
    * Opponent replies run on the main thread; leave and begin drop any reply still pending.
    */
   private final Handler handler = new Handler(Looper.getMainLooper());
   private List<StudyCard> cards = List.of();

   public StudyActions(Context context) {
      prefs = context.getSharedPreferences("study_progress", Context.MODE_PRIVATE);
   }

   /** Reads the openings once, then publishes the list as it stands now. */
   public void load(Context context) {
      // An empty openings file leaves cards empty, so the file is read again on every load.
      if (cards.isEmpty()) {
         cards = StudyCard.readAll(context.getResources());
      }
      publish();
   }

   /** Queues one item for study, refusing a locked one; an item never finished becomes the current one. */
   public boolean start(StudyItem item) {
      if (item.state == ItemState.LOCKED) {
         return false;
      }
      // A finished item that is being replayed leaves the saved current opening as it is.
      if (item.stars == 0) {
         prefs.edit().putString("current", item.card.name).apply();
      }
      queue = List.of(item);
      publish();
      return true;
   }

   /** Queues every item due for review, in list order. */
   public void review() {
      // This reads the last published list, so due states are as of that publish, not now. Nothing
      // is published here.
      List<StudyItem> due = new ArrayList<>();
      for (StudyItem item : stateFlow.getValue().items) {
         if (item.state == ItemState.DUE) {
            due.add(item);
         }
      }
      queue = due;
   }

   /** Records how many moves of an unfinished run are behind the user. */
   public void progress(StudyItem item, int solved) {
      prefs.edit().putInt(item.card.name + "/solved", solved).apply();
      publish();
   }

   /** Scores a finished run by the rule above and returns the item as it now stands. */
   public StudyItem complete(StudyItem item, int mistakes) {
      String key = item.card.name;
      // Example: 0 mistakes gives 3 stars, 1 gives 2, and 4 gives 1. A finished run never scores
      // 0.
      int stars = mistakes == 0 ? 3 : mistakes == 1 ? 2 : 1;
      int streak = prefs.getInt(key + "/streak", 0);
      // Example: a streak of 2 gives DAY << 2, which is four days. A streak of 6 or more stops at
      // 64 days.
      long due = clock.getAsLong() + (stars == 3 ? DAY << Math.min(streak, 6) : DAY);
      SharedPreferences.Editor edit = prefs.edit().putInt(key + "/stars", stars).putLong(key + "/due", due)
            .putInt(key + "/streak", stars == 3 ? streak + 1 : 0).remove(key + "/solved");
      // Cleared only when this item is the current one, so another started opening stays current.
      if (key.equals(prefs.getString("current", null))) {
         edit.remove("current");
      }
      edit.apply();
      publish();
      // Finds the card by identity in the fresh list, so the caller gets the new stars, state and
      // due time.
      for (StudyItem now : stateFlow.getValue().items) {
         if (now.card == item.card) {
            return now;
         }
      }
      return item;
   }

   /** Opens the study session on the first queued item and returns its state; null when nothing is queued. */
   public StudyState open() {
      if (queue.isEmpty()) {
         return null;
      }
      begin(queue.get(0));
      return (StudyState) studyState.getValue();
   }

   /** A tap on the board: picks a piece of the side to move, or moves the picked one there; a legal move off the line is marked wrong. */
   public void tapSquare(int square) {
      StudyState state = (StudyState) studyState.getValue();
      // Only YOUR_MOVE and WRONG accept taps. OPPONENT and COMPLETE ignore the board.
      if (state == null || state.status != StudyStatus.YOUR_MOVE && state.status != StudyStatus.WRONG) {
         return;
      }
      StudyState next = state.copy();
      // A tap clears a WRONG status and its marked square before the tap is judged.
      next.status = StudyStatus.YOUR_MOVE;
      next.markedSquare = null;
      ChessMove expected = state.line.get(state.moves.size());
      // A tap on one of the picked piece's target squares is a move attempt. Any other tap only
      // changes the pick.
      if (state.selectedSquare != null && state.selectedSquare != square && state.highlightedSquares.contains(square)) {
         if (state.selectedSquare == expected.from && square == expected.to) {
            step(next);
            return;
         }
         next.status = StudyStatus.WRONG;
         next.markedSquare = square;
         // However many wrong tries follow, a step counts as one mistake.
         miss(next);
      }
      // After a wrong move nothing is picked. Otherwise a tap on a piece of the side to move picks
      // it, and tapping the same square again drops the pick.
      boolean pick = next.status == StudyStatus.YOUR_MOVE && state.board.colorAt(square) == state.board.sideToMove && !Integer.valueOf(square).equals(state.selectedSquare);
      select(next, pick ? Integer.valueOf(square) : null);
      studyState.setValue(next);
   }

   /** Picks the piece the line moves next; the step counts as missed. */
   public void hint() {
      StudyState state = (StudyState) studyState.getValue();
      // Hint works only on YOUR_MOVE, while Next also accepts WRONG.
      if (state != null && state.status == StudyStatus.YOUR_MOVE) {
         StudyState next = state.copy();
         miss(next);
         select(next, state.line.get(state.moves.size()).from);
         studyState.setValue(next);
      }
   }

   /** Plays the user's move of the line for them; the step counts as missed. */
   public void next() {
      StudyState state = (StudyState) studyState.getValue();
      if (state != null && (state.status == StudyStatus.YOUR_MOVE || state.status == StudyStatus.WRONG)) {
         StudyState next = state.copy();
         next.markedSquare = null;
         miss(next);
         step(next);
      }
   }

   /** Runs the same opening again, as it now stands. */
   public void repeat() {
      StudyState state = (StudyState) studyState.getValue();
      if (state != null) {
         // After completion, result holds the updated item, so the rerun picks its new mode.
         // Before that, the item is used as the run began.
         begin(state.result != null ? state.result : state.item);
      }
   }

   /** Ends the session. */
   public void leave() {
      // Drops a pending opponent reply so it cannot play after the session ends.
      handler.removeCallbacksAndMessages(null);
      studyState.setValue(null);
   }

   private void begin(StudyItem item) {
      // A reply queued for the previous run must not play into this one.
      handler.removeCallbacksAndMessages(null);
      StudyState state = new StudyState();
      state.item = item;
      // Never finished means learn, finished and due means review, and finished but not yet due
      // means practice.
      state.mode = item.stars == 0 ? StudyMode.LEARN : item.state == ItemState.DUE ? StudyMode.REVIEW : StudyMode.PRACTICE;
      state.line = new ArrayList<>();
      state.items = new ArrayList<>();
      for (String code : item.card.moves) {
         // A UCI code gives the from square, the to square and an optional promotion letter, as in
         // e7e8q.
         ChessMove move = new ChessMove(ChessBoard.square(code.substring(0, 2)), ChessBoard.square(code.substring(2, 4)), code.length() > 4 ? PieceType.of(code.charAt(4)) : null);
         // Even plies are White's and odd plies are Black's. Only the user's side's moves become
         // steps, e.g. plies 1, 3, 5 for Black.
         if (state.line.size() % 2 == (item.card.side == SideColor.WHITE ? 0 : 1)) {
            state.items.add(move);
         }
         state.line.add(move);
      }
      sides.side = item.card.side;
      state.reviewCount = state.items.size();
      state.start = ChessBoard.fromFen(ChessBoard.START_FEN);
      state.board = state.start;
      state.moves = List.of();
      state.firstTries = Set.of();
      state.status = StudyStatus.YOUR_MOVE;
      // An unfinished learn run goes on after the moves already behind the user; the opponent's first move is made at once.
      int resume = state.mode == StudyMode.LEARN ? item.solved : 0;
      // Plays until the user is to move. In learn mode it first replays the saved moves, but the
      // index check always leaves the last step to the user.
      while (!userToMove(state) || state.moves.size() < resume && state.index < state.items.size() - 1) {
         // A replayed user move counts as a step behind the user, so index matches the steps done.
         state.index += userToMove(state) ? 1 : 0;
         play(state);
      }
      select(state, null);
      studyState.setValue(state);
   }

   private static boolean userToMove(StudyState state) {
      return state.board.sideToMove == state.item.card.side;
   }

   private static void play(StudyState state) {
      ChessMove move = state.line.get(state.moves.size());
      // A new list each time, so an already published state's moves never change.
      List<ChessMove> moves = new ArrayList<>(state.moves);
      moves.add(move);
      state.moves = moves;
      state.board = state.board.play(move);
      state.lastMove = move;
   }

   private static void miss(StudyState state) {
      // At most one mistake per step; step resets missed for the next one.
      if (!state.missed) {
         state.missed = true;
         state.mistakes++;
      }
   }

   /** The square's piece is picked, its moves shown; with none picked, learn mode shows the line's next move of the user. */
   private static void select(StudyState state, Integer square) {
      state.selectedSquare = square;
      List<Integer> squares = new ArrayList<>();
      if (square != null) {
         // Target squares of the picked piece on the current board.
         for (ChessMove move : ComposeUtil.legalMoves(state.board)) {
            if (move.from == square) {
               squares.add(move.to);
            }
         }
      } else if (state.mode == StudyMode.LEARN && state.status == StudyStatus.YOUR_MOVE) {
         // Learn mode shows both squares of the user's next line move.
         ChessMove next = state.line.get(state.moves.size());
         squares.add(next.from);
         squares.add(next.to);
      }
      state.highlightedSquares = squares;
   }

   /** The user's move of the line is made: a first try is counted, then the line goes on. */
   private void step(StudyState state) {
      if (!state.missed) {
         // A new set each time so a published state is untouched; it holds 0-based step indices.
         Set<Integer> firstTries = new HashSet<>(state.firstTries);
         firstTries.add(state.index);
         state.firstTries = firstTries;
      }
      state.index++;
      state.missed = false;
      advance(state);
   }

   /** Plays the line's next move; then the opponent replies after a pause, or the run is complete and scored. */
   private void advance(StudyState state) {
      play(state);
      // The line can end on the user's move or the opponent's.
      if (state.moves.size() == state.line.size()) {
         state.status = StudyStatus.COMPLETE;
         if (state.mode == StudyMode.PRACTICE) {
            state.result = state.item;
         } else {
            state.result = complete(state.item, state.mistakes);
            // Stars as the run began against the new ones, e.g. 0 to 2 on a first finish.
            state.starChange = new StarChange(state.item.stars, state.result.stars);
         }
      } else {
         state.status = userToMove(state) ? StudyStatus.YOUR_MOVE : StudyStatus.OPPONENT;
         if (state.mode == StudyMode.LEARN) {
            // Saves the moves played by both sides, which begin replays as resume.
            progress(state.item, state.moves.size());
         }
         if (state.status == StudyStatus.OPPONENT) {
            // The reply re-reads the state, so a tap, leave or new run during the pause decides
            // what it finds.
            handler.postDelayed(this::reply, REPLY_DELAY);
         }
      }
      // Runs after status is set, because the learn-mode hints depend on YOUR_MOVE.
      select(state, null);
      studyState.setValue(state);
   }

   private void reply() {
      StudyState state = (StudyState) studyState.getValue();
      // Plays only if the session is still waiting on the opponent.
      if (state != null && state.status == StudyStatus.OPPONENT) {
         advance(state.copy());
      }
   }

   private void publish() {
      long now = clock.getAsLong();
      // Each finished opening unlocks one more in list order.
      int finished = 0;
      for (StudyCard card : cards) {
         if (prefs.getInt(card.name + "/stars", 0) > 0) {
            finished++;
         }
      }
      String current = prefs.getString("current", null);
      List<StudyItem> items = new ArrayList<>();
      for (int i = 0; i < cards.size(); i++) {
         StudyCard card = cards.get(i);
         int stars = prefs.getInt(card.name + "/stars", 0);
         long due = prefs.getLong(card.name + "/due", 0L);
         // Due once the time is reached (due <= now). Example: with 2 finished, the first five are
         // open, plus the current opening wherever it sits.
         ItemState state = stars > 0 ? (due <= now ? ItemState.DUE : ItemState.LEARNED)
               : card.name.equals(current) ? ItemState.LEARNING : i < OPEN_AT_START + finished ? ItemState.NEW : ItemState.LOCKED;
         // Relative text, such as "2 days ago", rounded to minutes.
         CharSequence dueLabel = state == ItemState.DUE ? DateUtils.getRelativeTimeSpanString(due, now, DateUtils.MINUTE_IN_MILLIS) : null;
         // The time stays null for an opening that was never finished.
         items.add(new StudyItem(card, state, stars, prefs.getInt(card.name + "/solved", 0), stars > 0 ? Long.valueOf(due) : null, dueLabel));
      }
      stateFlow.setValue(new StudySession(items));
   }
}
