package unnamed;

/** The puzzle settings in force: the level the puzzles are drawn from. */
public final class PuzzleSettings {
    /**
     * One fixed instance: current() always gives level 1.
     */
    private static final PuzzleSettings CURRENT = new PuzzleSettings(1);

    public final int level;

    public PuzzleSettings(int level) {
        this.level = level;
    }

    public static PuzzleSettings current() {
        return CURRENT;
    }
}
