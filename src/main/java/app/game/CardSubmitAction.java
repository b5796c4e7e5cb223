/*
 * Checks the two card text fields and, when both are filled, sends them in one request. The
 * request also carries the user name, the card's hint and the device id.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

public final class CardSubmitAction implements Callback {
	private final RowItem[] fields;
	private final WrappedTooltip card;

	CardSubmitAction(Menu menu, RowItem[] inputFields,
			WrappedTooltip cardInfo) {
		this.fields = inputFields;
		this.card = cardInfo;
	}

	public final void run() {
		// The serial field (index 1) is checked before the code field (index 0), so only the first
		// missing one is reported. Only an exactly empty string fails; whitespace passes.
		if (fields[1].getText().equals("")) {
			GameCanvas.showError("Bạn phải nhập số seri.");
		} else if (fields[0].getText().equals("")) {
			GameCanvas.showError("Bạn phải nhập mã số thẻ.");
		} else {
			GameState.getInstance().sendOpcodeNeg58(SkyGardenMidlet.gameData.userName,
							card.hint, fields[1].getText(),
							fields[0].getText(), SkyGardenMidlet.deviceId);
		}
	}
}
