package unnamed;

/** An opening as the study list shows it: its state, stars, move count, progress and due time. */
public final class StudyItem {
   public final StudyCard card;
   public final ItemState state;
   public final int stars;
   /** The moves of the main line. */
   public final int moves;
   /** How many moves of an unfinished run are behind the user. */
   public final int solved;
   /** When the opening is due for review; null before it is first finished. */
   public final Long time;
   /** How long a due opening has waited, as "2 days ago"; null unless due. */
   public final CharSequence dueLabel;
   /** The due time as the result card names it: the same as time. */
   public final Long nextDue;
   /** Runs to the next star: under StudyActions' rule a run's mistakes alone set its stars, so one better run earns it. */
   public final int reviewsToNext;

   public StudyItem(StudyCard card, ItemState state, int stars, int solved, Long time, CharSequence dueLabel) {
      this.card = card;
      this.state = state;
      this.stars = stars;
      // Counts both sides' moves, not only the user's.
      this.moves = card.moves.size();
      this.solved = solved;
      this.time = time;
      this.dueLabel = dueLabel;
      this.nextDue = time;
      // 0 at three stars, the most a run can give.
      this.reviewsToNext = stars < 3 ? 1 : 0;
   }
}
