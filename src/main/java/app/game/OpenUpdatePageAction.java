/*
 * Hides the dialog, asks the platform to open the update URL, closes the view and destroys the
 * MIDlet. If platformRequest throws ConnectionNotFoundException, the trace is printed, close and
 * destroy are skipped, and the app keeps running.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import javax.microedition.io.ConnectionNotFoundException;

public final class OpenUpdatePageAction implements Callback {
   private UpdateCheckAction checkAction;

   OpenUpdatePageAction(UpdateCheckAction checkAction) {
      this.checkAction = checkAction;
   }

   public final void run() {
      try {
         GameCanvas.hideDialog();
         SkyGardenMidlet.midlet.platformRequest(SkyGardenMidlet.updateUrl);
         UpdateCheckAction owner;
         (owner = this.checkAction).view.close();
         SkyGardenMidlet.midlet.notifyDestroyed();
      } catch (ConnectionNotFoundException e) {
         e.printStackTrace();
      }
   }
}
