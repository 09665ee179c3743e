package unnamed;

/**
 * Where an opening of the study list stands. StudyItemRow draws its status line by ordinal, so
 * the order is fixed: nothing, the locked label, a progress bar, the due label, stars.
 */
public enum ItemState {
   NEW,
   LOCKED,
   LEARNING,
   DUE,
   /**
    * New states go after LEARNED, so the existing ordinals stay unchanged.
    */
   LEARNED
}
