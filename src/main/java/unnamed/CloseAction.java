package unnamed;

import main.AppState;

/**
 * Closes the dialog it is attached to.
 */
public final class CloseAction implements Command2 {

    /**
     * The dialog argument is not stored; closing goes through AppState.
     */
    CloseAction(QuantityDialog dialog) {
    }

    @Override
    public final void run() {
        AppState.closeDialog();
    }
}
