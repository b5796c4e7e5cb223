package unnamed;

import main.AppState;

public final class FeedPetAction implements Command2 {
	FeedPetAction(final PetAction petAction) {
		
	}

	public final void run() {
		AppState.showMessage("Xin ch\u1edd");
		PlayerCharacter widget;
		// The selection is one of the garden's animals. Only a hungry one sends its kind; any other
		// gets an alert.
		if ((widget = (PlayerCharacter) ItemListScreen.getInstance().getSelectedItem()).isHungry) {
			final PacketSender2 getInstance = PacketSender2.getInstance();
			getInstance.sendShortD(widget.kind);
			return;
		}
		AppState.showMessage("V\u1eadt nu\u00f4i \u0111\u00e3 no!");
	}
}
