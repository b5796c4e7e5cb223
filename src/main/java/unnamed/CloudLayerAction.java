package unnamed;

public final class CloudLayerAction implements Command2 {
	private GardenMenuAction menu;

	CloudLayerAction(final GardenMenuAction menu) {
		this.menu = menu;

	}

	/**
	 * Switches to tab 2 with no saved menu and shows the list built by setCloudLayerList.
	 */
	public final void run() {
		(this.menu).screen.tabIndex = 2;
		(this.menu).screen.savedMenu = null;
		(this.menu).screen.activeList = FarmScreen.setCloudLayerList((this.menu).screen);
		(this.menu).screen.currentMenu = (this.menu).screen.selectedItem;
	}
}
