package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongSupplier;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The study list's state and the actions on it, kept in SharedPreferences. The spaced-review
 * rule, the only one: a finished run earns 3 stars without a mistake, 2 with one, 1 with more; a
 * three-star run is due again after 2^n days, n being the three-star runs in a row before it (at
 * most 6), any other run after one day. Openings open in list order: the first three at once,
 * then one more for each opening finished once.
 */
public final class StudyActions {
   static final long DAY = 86_400_000L;
   static final int OPEN_AT_START = 3;
   public final MutableStateFlow<StudySession> stateFlow = StateFlowKt.MutableStateFlow(new StudySession(List.of()));
   /** What the study session plays next, set by start and review. */
   public List<StudyItem> queue = List.of();
   public LongSupplier clock = System::currentTimeMillis;
   private final SharedPreferences prefs;
   private List<StudyCard> cards = List.of();

   public StudyActions(Context context) {
      prefs = context.getSharedPreferences("study_progress", Context.MODE_PRIVATE);
   }

   /** Reads the openings once, then publishes the list as it stands now. */
   public void load(Context context) {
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
      if (item.stars == 0) {
         prefs.edit().putString("current", item.card.name).apply();
      }
      queue = List.of(item);
      publish();
      return true;
   }

   /** Queues every item due for review, in list order. */
   public void review() {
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
      int stars = mistakes == 0 ? 3 : mistakes == 1 ? 2 : 1;
      int streak = prefs.getInt(key + "/streak", 0);
      long due = clock.getAsLong() + (stars == 3 ? DAY << Math.min(streak, 6) : DAY);
      SharedPreferences.Editor edit = prefs.edit().putInt(key + "/stars", stars).putLong(key + "/due", due)
            .putInt(key + "/streak", stars == 3 ? streak + 1 : 0).remove(key + "/solved");
      if (key.equals(prefs.getString("current", null))) {
         edit.remove("current");
      }
      edit.apply();
      publish();
      for (StudyItem now : stateFlow.getValue().items) {
         if (now.card == item.card) {
            return now;
         }
      }
      return item;
   }

   private void publish() {
      long now = clock.getAsLong();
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
         ItemState state = stars > 0 ? (due <= now ? ItemState.DUE : ItemState.LEARNED)
               : card.name.equals(current) ? ItemState.LEARNING : i < OPEN_AT_START + finished ? ItemState.NEW : ItemState.LOCKED;
         CharSequence dueLabel = state == ItemState.DUE ? DateUtils.getRelativeTimeSpanString(due, now, DateUtils.MINUTE_IN_MILLIS) : null;
         items.add(new StudyItem(card, state, stars, prefs.getInt(card.name + "/solved", 0), stars > 0 ? Long.valueOf(due) : null, dueLabel));
      }
      stateFlow.setValue(new StudySession(items));
   }
}
