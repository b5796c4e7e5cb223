/*
 * Flips the garden screen's toggled flag on each run, so true becomes false and false becomes
 * true.
 */
package unnamed;

public final class ToggleFlagAction implements Command2 {

    private GardenScreen owner;

    ToggleFlagAction(GardenScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.toggled) {
            owner.toggled = false;
            return;
        }
        owner.toggled = true;
    }
}
