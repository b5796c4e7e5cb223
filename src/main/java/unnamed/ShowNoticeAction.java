package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.SkyGardenMidlet;

/**
 * OK on a -45 notice, or "Có" on a -26 link (SkyGardenMidlet.openLink): the phone opens the
 * address the notice carries.
 */
public final class ShowNoticeAction implements Command2 {
	private final String link;

	public ShowNoticeAction(final PacketHandler handler, final String link) {
		this.link = link;
	}

	public final void run() {
		try {
			SkyGardenMidlet.midlet.platformRequest(link);
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}
}
