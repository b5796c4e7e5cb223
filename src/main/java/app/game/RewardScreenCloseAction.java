/*
 * Callback behind RewardScreen's close button; running it calls release to return to Canvas2.
 */
package app.game;

public final class RewardScreenCloseAction implements Callback {
    private RewardScreen owner;

    RewardScreenCloseAction(final RewardScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.release();
    }
}
