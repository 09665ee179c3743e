package unnamed;

import java.util.ArrayList;

/** One puzzle: the position, its level, what solving it achieves (mate or win) and the solution in UCI moves. */
public final class PuzzleData {
    public final int id;
    public final int level;
    public final String goal;
    public final String fen;
    /** The solver's moves and the opponent's replies in turn, the solver's first. */
    public final ArrayList<String> solution;

    public PuzzleData(int id, int level, String goal, String fen, ArrayList<String> solution) {
        this.id = id;
        this.level = level;
        this.goal = goal;
        this.fen = fen;
        // The list is kept as given, not copied; moves are read from it by moveIndex, so it must
        // not change.
        this.solution = solution;
    }
}
