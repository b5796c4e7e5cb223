package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

/**
 * Callback for handling the result after a spin is complete.
 * Processes the selected prize and updates game state.
 */
public final class SpinAction implements Callback
{
    /**
     * Package-private, so it can only be created inside this package, as SpinBoard.step does.
     */
    SpinAction()
    {
    }
    
    /**
     * Executes the spin result action.
     * Updates game state based on the prize at the current position.
     */
    public final void run()
    {
        // An amount cell adds its amount
        if(SpinBoard.cells[SpinBoard.position].type == -2)
            SkyGardenMidlet.account.addMoney(SpinBoard.cells[SpinBoard.position].amount, 0);
        
        // Close the message and reset for the next spin
        GameCanvas.closeMessage();
        // reset2() sets mode 0, which halts step() and allows a new spin. It also restores the
        // confirm screen's actions.
        SpinBoard.reset2();
    }
}
