/*
 * Adds an OK command to the garden screen. Running OK makes UpgradeConfirmAction connect to the
 * server selected in ItemListScreen.
 */
package unnamed;

public final class ShowUpgradeDialogAction implements Command2 {
    /**
     * Package-visible because UpgradeConfirmAction reads it to call connectToServer.
     */
    final GardenScreen owner;

    ShowUpgradeDialogAction(GardenScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Label okItem = new Label("OK",
                new UpgradeConfirmAction(this));
        owner.addCommand(okItem);
    }
}
