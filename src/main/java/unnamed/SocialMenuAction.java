package unnamed;

import java.util.Vector;

import main.AppState;

/**
 * Shows a menu with the visit home and add friend options
 */
public final class SocialMenuAction implements Command2 {
	
	SocialMenuAction(PacketHandler handler) {
	
	}
	
	public final void run() {
		// A new list is built on each call, so the menu holds exactly these two entries. Both
		// actions receive this action.
		Vector menuOptions = new Vector();
		menuOptions.addElement(new Label("Th\u0103m nh\u00e0", new ViewHomeAction(this)));
		menuOptions.addElement(new Label("K\u1ebft b\u1ea1n", new SendFriendRequestAction(this)));
		AppState.popupMenu.show(menuOptions, 0);
	}
}
