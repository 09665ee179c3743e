package unnamed;

import kotlin.Unit;

/** The resign dialog's confirm button (variant 1, the only one created): closes the dialog and resigns the game. */
public final class ResignAction implements Callback {
    private final PuzzleScreenState screen;
    private final WritableState dialogState;

    public ResignAction(PuzzleScreenState screen, WritableState dialogState, int variant) {
        this.screen = screen;
        this.dialogState = dialogState;
    }

    @Override
    public Object invoke() {
        // Closes the dialog, then resign() cancels any pending reply and stops the board taking
        // moves.
        dialogState.setValue(false);
        screen.resign();
        return Unit.INSTANCE;
    }
}
