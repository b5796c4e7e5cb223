/*
 * Shows a fixed help message about the garden; the constructor argument is unused.
 */
package unnamed;

import main.AppState;

public final class GuideAction2 implements Command2 {
	GuideAction2(final MainMenuAction3 mainMenuAction3) {
		
	}

	public final void run() {
		// The literals join into one string at compile time, so one message is shown.
		AppState.showMessage(
				"Trong khu v\u01B0\u1EDDn n\u00E0y, b\u1EA1n s\u1EBD ph\u1EA3i tr\u1ED3ng"
						+ " hoa trong c\u00E1c ch\u1EADu." + "T\u1EEB vi\u1EC7c thu ho\u1EA1ch hoa,"
						+ " b\u1EA1n s\u1EBD nh\u1EADn \u0111\u01B0\u1EE3c m\u1ED9t l"
						+ "\u01B0\u1EE3ng Gold, s\u1EED d\u1EE5ng Gold \u0111\u1EC3 n\u00E2ng"
						+ " c\u1EA5p v\u00E0 trang kh\u00ED cho khu"
						+ " v\u01B0\u1EDDn c\u1EE7a b\u1EA1n");
	}
}
