/*
 * Acts on the home scene's current slot. The love garden is slot -1, the farm 0, a request by
 * selected id 1, and the game list is any other slot.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

public final class GardenAction implements Callback {
	private Scene menu;

	GardenAction(Scene menu1) {
		this.menu = menu1;
	}

	public final void run() {
		// Shown before the switch, so every branch starts behind the waiting indicator, even
		// branches that then close the menu or open a dialog.
		GameCanvas.showWaiting("Chờ");
		switch (menu.selectedIndex) {
			case -1 :
				// Without an existing garden the user is asked for a partner name. The
				// 15-character limit set here is restored to 50 by NameInputAction on every path.
				if (!GardenScreen.initialized) {
					GameCanvas.inputDialog
						.open(
							"Để sử dụng khu vườn tình yêu, bạn cần kết hôn. Hãy nhập người bạn muốn kết hôn vào",
							new NameInputAction(this), 0);
					GameCanvas.inputDialog.show();
					GameCanvas.inputDialog.textField.setMaxLength(15);
				} else {
					HomeScreen.currentType = 3;
					GameCanvas.showWaiting("Chờ");
					GameState.getInstance().sendOpcodeNeg110(
						SkyGardenMidlet.gameData.selectedId);
				}
				break;

			case 0 :
				FarmScreen.getInstance().onShow();
				// Resets the farm cursor to column and row 0 and scrolls back to the top. The
				// cursor is then refreshed for that position.
				int[] cursorRef = FarmScreen.getInstance().cursor;
				FarmScreen.getInstance().cursor[1] = 0;
				cursorRef[0] = 0;
				FarmScreen.getInstance().scrollTarget = 0;
				FarmScreen.getInstance().updateScroll();
				FarmScreen.getInstance().refreshCursor();
				GameCanvas.closeMenu();
				break;

			case 1 :
				GameState.getInstance().sendOpcodeNeg82(
					SkyGardenMidlet.gameData.selectedId);
				break;

			default :
				GameCanvas.closeMenu();
				Scene.showGameList(menu);
				break;
		}
	}
}
