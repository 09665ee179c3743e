package unnamed;

import kotlin.Unit;

/** The puzzle panel's buttons: 7 shows the hint, 8 the solution's next move. */
public final class ScreenAction implements Callback {
    private final PuzzleScreenState screen;
    private final int action;

    public ScreenAction(PuzzleScreenState screen, int action) {
        this.screen = screen;
        this.action = action;
    }

    @Override
    public Object invoke() {
        // Any action other than 7 shows the solution, so only 7 and 8 should be created.
        if (action == 7) {
            screen.showHint();
        } else {
            screen.showSolution();
        }
        return Unit.INSTANCE;
    }
}
