package unnamed;

/** Where the study session stands: the user to move, the opponent replying, a wrong move made, the line finished. */
public enum StudyStatus {
   YOUR_MOVE,
   OPPONENT,
   /**
    * Taps are still allowed; the next tap clears this status.
    */
   WRONG,
   COMPLETE
}
