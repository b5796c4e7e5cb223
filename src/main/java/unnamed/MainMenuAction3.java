package unnamed;

import main.AppState;
import java.util.Vector;

public final class MainMenuAction3 implements Command2 {
	final FarmScreen screen;

	MainMenuAction3(final FarmScreen screen) {
		this.screen = screen;

	}

	/**
	 * Copies the shared items into a new vector so the added entries never change
	 * Screen2.listItems. Entries show in insertion order.
	 */
	public final void run() {
		final Vector vector = new Vector();
		for (int i = 0; i < Screen2.listItems.size(); ++i) {
			vector.addElement(Screen2.listItems.elementAt(i));
		}
		vector.addElement(new Label("Nhi\u1ec7m v\u1ee5", new TaskAction(this)));
		vector.addElement(Screen2.backItem);
		vector.addElement(new Label("B\u1ea3ng X\u1ebfp H\u1ea1ng", new RankingAction(this)));
		vector.addElement(new Label("H\u01b0\u1edbng d\u1eabn", new GuideAction2(this)));
		vector.addElement(new Label("Tho\u00e1t", new ExitAction(this.screen)));
		AppState.popupMenu.show(vector, 0);
	}
}
