/*
 * Shows a popup menu of two labels, visiting the home and viewing info, both built on the stored
 * farm screen, followed by the shared list screen's close button.
 */
package unnamed;

import java.util.Vector;

import main.AppState;

public final class FriendMenuAction implements Command2 {
	private FarmScreen screen;

	FriendMenuAction(final FarmScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		final Vector vector = new Vector();
		vector.addElement(new Label("Th\u0103m nh\u00e0", new VisitAction(this.screen)));
		vector.addElement(new Label("Xem th\u00f4ng tin", new ViewInfoAction(this.screen)));
		// The friend list has no close key of its own.
		vector.addElement(ItemListScreen.getInstance().closeButton);
		AppState.popupMenu.show(vector);
	}
}
