/*
 * Command that re-runs refresh on the GardenScreen it was built with.
 */
package unnamed;

public final class RefreshViewAction implements Command2 {

    private GardenScreen owner;

    RefreshViewAction(GardenScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refresh();
    }
}
