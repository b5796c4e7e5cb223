package unnamed;

public final class DecorateAction implements Command2 {
	private GardenMenuAction menu;

	DecorateAction(final GardenMenuAction menu) {
		this.menu = menu;

	}

	public final void run() {
		// With one plant slot or fewer nothing happens. Otherwise tab 1 shows under a label whose
		// command does nothing.
		if ((this.menu).screen.plantSlotCount > 1) {
			(this.menu).screen.tabIndex = 1;
			(this.menu).screen.savedMenu = null;
			(this.menu).screen.activeList = FarmScreen.setCloudLayerList((this.menu).screen);
			(this.menu).screen.currentMenu = new Label("Trang tr\u00ed", new NoopAction(this));
		}
	}
}
