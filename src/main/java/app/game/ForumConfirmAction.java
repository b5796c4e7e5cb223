/*
 * Uses the event text already cached in the store when present, so the server is asked with opcode
 * -74 only when it is null.
 */
package app.game;

public final class ForumConfirmAction implements Callback {
	ForumConfirmAction(ForumAction forum) {

	}

	public final void run() {
		if (GameStore.getInstance().eventText == null) {
			GameState.getInstance().sendOpcodeNeg74();
		} else {
			FarmScreen.getInstance().setEventText(
					GameStore.getInstance().eventText);
		}
	}

}
