package unnamed;

public final class DecorateAction implements Command2 {
	private GardenMenuAction menu;

	DecorateAction(final GardenMenuAction menu) {
		this.menu = menu;

	}

	public final void run() {
		// With one row or fewer there is no plot row, and nothing happens. Otherwise tab 1 shows
		// under a label whose command does nothing.
		if ((this.menu).screen.rowCount > 1) {
			(this.menu).screen.tabIndex = 1;
			(this.menu).screen.leftCommand = null;
			(this.menu).screen.centerCommand = FarmScreen.getMenuClose((this.menu).screen);
			(this.menu).screen.rightCommand = new Label("Trang tr\u00ed", new NoopAction(this));
		}
	}
}
