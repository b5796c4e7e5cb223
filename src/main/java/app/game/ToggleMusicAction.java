/*
 * Flips the global muted flag first, even when there is no player. If musicPlayer exists, it is
 * started when unmuted and stopped when muted. A MediaException only prints its trace, so muted
 * stays flipped.
 */
package app.game;

import app.game.main.SkyGardenMidlet;

import javax.microedition.media.MediaException;

public final class ToggleMusicAction implements Callback {
   ToggleMusicAction(GardenView view) {
   }

   public final void run() {
      SkyGardenMidlet.muted = !SkyGardenMidlet.muted;

      try {
         if(SkyGardenMidlet.musicPlayer == null) {
            return;
         }

         if(!SkyGardenMidlet.muted) {
            SkyGardenMidlet.musicPlayer.start();
            return;
         }

         SkyGardenMidlet.musicPlayer.stop();
      } catch (MediaException e) {
         e.printStackTrace();
      }

   }
}
