/*
 * Confirm handler for collect-all: it sends an empty request and closes the dialog.
 */
package unnamed;

import main.AppState;

public final class ConfirmRentAction implements Command2 {
	ConfirmRentAction(final RentAllAction rentAllAction) {
		
	}

	public final void run() {
		PacketSender2.getInstance().sendEmptyK();
		AppState.closeDialog();
	}
}
