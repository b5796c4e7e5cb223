/*
 * Accept action of the exit confirmation. It closes the GardenScreen held by the ConfirmExitAction
 * that created it.
 */
package unnamed;

public final class ExitConfirmedAction implements Command2 {
    private ConfirmExitAction owner;

    ExitConfirmedAction(ConfirmExitAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ConfirmExitAction confirm;
        confirm = this.owner;
        confirm.parent.close();
    }
}
