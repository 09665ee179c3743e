package unnamed;

import java.util.List;
import java.util.Set;

/**
 * The study session at one moment, as its screen reads it. StudyActions makes each new moment
 * from a copy of the last and never changes one it has published.
 */
public final class StudyState {
   /** The opening as it stood when the run began. */
   public StudyItem item;
   public StudyMode mode;
   /** The main line in full. */
   public List<ChessMove> line;
   /** The user's moves of the line: the steps the progress counts. */
   public List<ChessMove> items;
   /** How many of the steps are behind the user. */
   public int index;
   public StudyStatus status;
   /** The position before the line, and the moves played from it so far. */
   public ChessBoard start;
   public List<ChessMove> moves;
   public ChessBoard board;
   /**
    * Null while nothing is picked.
    */
   public Integer selectedSquare;
   public List<Integer> highlightedSquares;
   public ChessMove lastMove;
   /** The square a wrong move went to, until the next tap. */
   public Integer markedSquare;
   /** The steps played right on the first try, with no wrong move, hint or Next. */
   public Set<Integer> firstTries;
   /** The steps of the run, as the first-try line counts them. */
   public int reviewCount;
   /** Steps missed so far, and whether the current one is. */
   public int mistakes;
   /**
    * Reset by step, so each step can add at most one mistake.
    */
   public boolean missed;
   /** The opening as it stands after the run, and its stars before and after; set on completion. */
   public StudyItem result;
   public StarChange starChange;

   /**
    * The copy is shallow: lists, the set and boards are shared, so change a field by replacing it,
    * never in place.
    */
   StudyState copy() {
      StudyState copy = new StudyState();
      copy.item = item;
      copy.mode = mode;
      copy.line = line;
      copy.items = items;
      copy.index = index;
      copy.status = status;
      copy.start = start;
      copy.moves = moves;
      copy.board = board;
      copy.selectedSquare = selectedSquare;
      copy.highlightedSquares = highlightedSquares;
      copy.lastMove = lastMove;
      copy.markedSquare = markedSquare;
      copy.firstTries = firstTries;
      copy.reviewCount = reviewCount;
      copy.mistakes = mistakes;
      copy.missed = missed;
      copy.result = result;
      copy.starChange = starChange;
      return copy;
   }
}
