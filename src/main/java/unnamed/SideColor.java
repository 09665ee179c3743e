package unnamed;

/** The two sides of a chess game. */
public enum SideColor {
    WHITE,
    BLACK;

    /**
     * White gives Black and Black gives White, so applying it twice returns the same side.
     */
    public SideColor opposite() {
        return this == WHITE ? BLACK : WHITE;
    }
}
