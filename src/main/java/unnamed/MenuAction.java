/*
 * Builds the garden's main popup anew on each run. Chat appears only while chat is enabled, and
 * the farm tab only while visiting. Five fixed entries follow, ending with the close entry. The
 * popup is shown through AppState.popupMenu with 0.
 */
package unnamed;

import java.util.Vector;

import main.AppState;

public final class MenuAction implements Command2 {
	/**
	 * Package-visible so CloseMenuAction2 can hide this scene from the close entry.
	 */
	final GardenScreen2 owner;

	MenuAction(GardenScreen2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// A fresh vector on each run makes the popup reflect the current chatEnabled and visiting
		// flags.
		Vector label = new Vector();

		if (owner.chatEnabled) {

			label.addElement(owner.chatCommand);
		}

		if (owner.visiting) {

			label.addElement(owner.menuFarm);
		}

		label.addElement(new Label("Chung Thủy", new PublicChatAction(this)));

		label.addElement(new Label("Yêu Thích", new LikeAction(this)));

		label.addElement(new Label("Vị trí của tôi", new LocationAction(this)));

		label.addElement(new Label("Hướng dẫn", new GuideAction(this)));
		label.addElement(new Label("Đóng", new CloseMenuAction2(this)));

		AppState.popupMenu.show(label, 0);
	}
}
