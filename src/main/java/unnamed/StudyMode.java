package unnamed;

/** How an opening is studied: learn shows each move (never finished), review is due, practice changes no stars. */
public enum StudyMode {
   /**
    * LEARN is chosen only for an item with 0 stars.
    */
   LEARN,
   REVIEW,
   PRACTICE
}
