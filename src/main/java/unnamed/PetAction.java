package unnamed;

public final class PetAction implements Command2 {
	private GardenMenuAction menu;

	PetAction(final GardenMenuAction menu) {
		this.menu = menu;

	}

	/**
	 * With no animals the shop opens at its animals (group 3) instead of the item list screen.
	 */
	public final void run() {
		if ((this.menu).screen.plantList.size() > 0) {
			final Label label = new Label("Cho \u0103n", new FeedPetAction(this));
			ItemListScreen.getInstance().setItems((this.menu).screen.plantList);
			ItemListScreen.getInstance().open("V\u1eadt nu\u00f4i", label, null, null);
			return;
		}
		(this.menu).screen.openSellMenu(3, 0);
	}
}
