/*
 * Sends the login name, the given text and url, and the platform code in one request, then shows a
 * wait message; the first constructor argument is unused.
 */
package unnamed;

import main.AppState;
import main.SkyGardenMidlet;

public final class SendRequestAction implements Command2 {
	private final String text;
	private final String url;

	SendRequestAction(final Object o, final String text, final String url) {
		this.text = text;
		this.url = url;

	}

	public final void run() {
		final PacketSender2 getInstance = PacketSender2.getInstance();
		getInstance.sendFourStrings(SkyGardenMidlet.loginName, this.text, this.url, SkyGardenMidlet.platformCode);
		AppState.showMessage("Xin ch\u1edd");
	}
}
