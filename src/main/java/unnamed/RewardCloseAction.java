package unnamed;

/**
 * RewardCloseAction closes the reward screen when the close button is pressed.
 */
public final class RewardCloseAction implements Command2 {
    /** The reward screen to close */
    private RewardScreen owner;

    /**
     * Keeps the screen so that onConfirm can close it and show the farm screen again.
     */
    RewardCloseAction(RewardScreen screen) {
        owner = screen;
    }
    
    /**
     * Called when the close button is pressed.
     * Closes the reward screen and returns to the previous screen.
     */
    @Override
    public final void run() {
        owner.close();
    }
}
