/*
 * Adds an OK command to the garden screen. Running OK makes SwitchToPageAction connect to the
 * server selected in ItemListScreen.
 */
package unnamed;

public final class ShowSwitchPageDialogAction implements Command2 {
    /**
     * Package-visible because SwitchToPageAction reads it to call connectToServer.
     */
    final GardenScreen owner;

    ShowSwitchPageDialogAction(GardenScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Label okItem = new Label("OK", new SwitchToPageAction(this));
        owner.addCommand(okItem);
    }
}
