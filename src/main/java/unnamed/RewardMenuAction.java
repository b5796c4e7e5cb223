/*
 * Menu command of the reward screen. It shows a two-entry popup whose entries run
 * RewardDetailAction and RewardListAction, and each of those shows a waiting dialog before
 * sending.
 */
package unnamed;

import java.util.Vector;

import main.AppState;

public final class RewardMenuAction implements Command2 {

	RewardMenuAction(RewardScreen2 owner2) {
	}

	public final void run() {
		Vector label;

		(label = new Vector()).addElement(new Label("Chi tiết",
				new RewardDetailAction(this)));
		label.addElement(new Label("Danh sách trúng thưởng", new RewardListAction(this)));

		AppState.popupMenu.show(label, 0);
	}
}
