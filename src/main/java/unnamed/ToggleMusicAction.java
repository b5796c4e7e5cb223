/*
 * Flips SkyGardenMidlet.musicOff, then stops or starts the music player to match. The flag changes
 * even when no player exists. A MediaException from stop or start is only printed, and the flag
 * stays flipped.
 */
package unnamed;

import javax.microedition.media.MediaException;

import main.SkyGardenMidlet;

public final class ToggleMusicAction implements Command2 {
	ToggleMusicAction(GardenScreen screen) {
	}

	@Override
	public final void run() {
		SkyGardenMidlet.musicOff = !SkyGardenMidlet.musicOff;

		try {
			// With no player, only the flag changes. The new value still applies to later toggles.
			if (SkyGardenMidlet.musicPlayer == null) {
				return;
			}

			if (SkyGardenMidlet.musicOff) {
				SkyGardenMidlet.musicPlayer.stop();
			} else {
				SkyGardenMidlet.musicPlayer.start();
			}

			return;
		} catch (MediaException error) {
			error.printStackTrace();
		}
	}
}
