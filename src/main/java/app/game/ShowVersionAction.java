/*
 * Shows a three-line notice from SkyGardenMidlet: the game name, "Version " plus the version, and
 * "CSKH : " plus the cskh value.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

public final class ShowVersionAction implements Callback {
   ShowVersionAction(GardenView view) {
   }

   public final void run() {
      GameCanvas.showNotice((new StringBuffer(String.valueOf(SkyGardenMidlet.gameName))).append("\nVersion ").append(SkyGardenMidlet.version).append("\nCSKH : ").append(SkyGardenMidlet.cskh).toString());
   }
}
