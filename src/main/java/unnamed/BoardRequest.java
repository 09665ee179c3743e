package unnamed;

/** What a game against the computer starts from: the position in FEN. */
public final class BoardRequest {
    /**
     * Passed through as given; nothing here checks that it is valid FEN.
     */
    public final String fen;

    public BoardRequest(String fen) {
        this.fen = fen;
    }
}
