package unnamed;

public final class PetAction implements Command2 {
	private GardenMenuAction menu;

	PetAction(final GardenMenuAction menu) {
		this.menu = menu;

	}

	/**
	 * An empty plant list calls addRow(3) instead of opening the item list screen.
	 */
	public final void run() {
		if ((this.menu).screen.plantList.size() > 0) {
			final Label label = new Label("Cho \u0103n", new FeedPetAction(this));
			ItemListScreen.getInstance().setItems((this.menu).screen.plantList);
			ItemListScreen.getInstance().open("V\u1eadt nu\u00f4i", label, null, null);
			return;
		}
		(this.menu).screen.addRow(3);
	}
}
