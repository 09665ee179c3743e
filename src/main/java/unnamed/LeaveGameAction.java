package unnamed;

/** The leave dialog's confirm button (variant 0, the only one created): closes the dialog and leaves the game. */
public final class LeaveGameAction implements Callback {
    private final ComposableFunction onLeave;
    private final WritableState dialogState;

    public LeaveGameAction(ComposableFunction onLeave, WritableState dialogState, int variant) {
        this.onLeave = onLeave;
        this.dialogState = dialogState;
    }

    @Override
    public Object invoke() {
        // The dialog is closed first, so it is already shut when onLeave changes the screen.
        dialogState.setValue(false);
        return onLeave.invoke();
    }
}
