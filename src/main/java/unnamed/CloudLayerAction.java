package unnamed;

public final class CloudLayerAction implements Command2 {
	private GardenMenuAction menu;

	CloudLayerAction(final GardenMenuAction menu) {
		this.menu = menu;

	}

	/**
	 * Switches to tab 2 with no left command, "\u0110\u00f3ng" in the centre and the cloud floor
	 * command on the right.
	 */
	public final void run() {
		(this.menu).screen.tabIndex = 2;
		(this.menu).screen.leftCommand = null;
		(this.menu).screen.centerCommand = FarmScreen.getMenuClose((this.menu).screen);
		(this.menu).screen.rightCommand = (this.menu).screen.menuSky;
	}
}
