/*
 * Accept action of the update prompt. It closes the dialog, asks the platform to open
 * SkyGardenMidlet.updateUrl, closes the screen behind the ConfirmUpdateAction, and ends the
 * MIDlet. If platformRequest throws ConnectionNotFoundException, the screen stays open, the MIDlet
 * keeps running, and only the stack trace is printed.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.AppState;
import main.SkyGardenMidlet;

public final class OpenUpdatePageAction implements Command2 {

    private ConfirmUpdateAction parent;

    OpenUpdatePageAction(ConfirmUpdateAction parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        try {
            AppState.closeDialog();
            SkyGardenMidlet.midlet.platformRequest(SkyGardenMidlet.updateUrl);

            ConfirmUpdateAction confirm;
            confirm = this.parent;
            confirm.parent.close();
            SkyGardenMidlet.midlet.notifyDestroyed();
        } catch (ConnectionNotFoundException error) {
            error.printStackTrace();
        }
    }
}
