/*
 * Shows the player info screen for the player selected in the shared list.
 */
package unnamed;

public final class ViewInfoAction implements Command2 {
	ViewInfoAction(final FarmScreen screen) {
	}

	public final void run() {
		final StatCard player = (StatCard) ItemListScreen.getInstance().getSelectedItem();
		// With no selection, nothing opens.
		if (player != null) {
			PlayerInfoScreen.getInstance().show(player);
		}
	}
}
