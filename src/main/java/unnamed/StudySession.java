package unnamed;

import java.util.List;

/** The study list at one moment: its items and what the action card needs from them. */
public final class StudySession {
   public final List<StudyItem> items;
   /** Items due for review now. */
   public final int reviewCount;
   public final int totalCount;
   /** The first item started and not yet finished, or null. */
   public final StudyItem current;
   /** The earliest due time still ahead, or null. */
   public final Long nextDue;

   public StudySession(List<StudyItem> items) {
      this.items = items;
      int due = 0;
      StudyItem started = null;
      Long next = null;
      for (StudyItem item : items) {
         // An else-if chain, so a due item never counts as current or as next due.
         if (item.state == ItemState.DUE) {
            due++;
         } else if (item.state == ItemState.LEARNING && started == null) {
            started = item;
         } else if (item.state == ItemState.LEARNED && (next == null || item.time < next)) {
            next = item.time;
         }
      }
      reviewCount = due;
      totalCount = items.size();
      current = started;
      nextDue = next;
   }

   /** Items finished at least once. */
   public int completedCount() {
      int count = 0;
      for (StudyItem item : items) {
         if (item.stars > 0) {
            count++;
         }
      }
      return count;
   }
}
