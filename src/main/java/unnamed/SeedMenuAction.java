/*
 * Lists the seed entries for the current tab, one SeedItem per entry in list order, and hands them
 * to the screen's handleList with argument 4.
 */
package unnamed;

import java.util.Vector;

public final class SeedMenuAction implements Command2 {
	/**
	 * Package-visible so that SeedPickAction can read the selected slot.
	 */
	final FarmScreen screen;

	SeedMenuAction(final FarmScreen screen) {
		this.screen = screen;

	}

	public final void run() {
		final Vector vector = new Vector();
		final Vector<ItemTooltip> vector2 = (GardenScreen.currentTab == 0) ? GameDataStore.getInstance().typeFiveEntries
				: GameDataStore.getInstance().secondTypeFiveEntries;
		for (int i = 0, size = vector2.size(); i < size; ++i) {
			final ItemTooltip itemTooltip;
			// Each label is the entry's label followed by its count in brackets; label Rose with
			// count 3 gives Rose(3).
			vector.addElement(new SeedItem(this, new StringBuffer(String.valueOf((itemTooltip = vector2.elementAt(i))
					.label)).append("(").append(itemTooltip.count).append(")").toString(),
					new SeedPickAction(this, itemTooltip), itemTooltip));
		}
		this.screen.handleList(vector, 4);
	}
}
