/*
 * Turns the number typed into the shared input dialog into one server request. The request is
 * chosen by the type given at construction. Types 0 to 2 and 5 send only the amount. Types 3 and 4
 * also send the room and table ids currently held by TableScreen.
 */
package app.game;

import app.game.main.GameCanvas;

public final class AmountConfirmAction implements Callback {
    private final int type;

    AmountConfirmAction(AmountInputAction amountInput, int type) {
        this.type = type;
    }

    public final void run() {
        try {
            // A non-numeric or out-of-range entry throws NumberFormatException, which the catch
            // below turns into an error message. Any exception from a send is caught the same way.
            int parseInt = Integer.parseInt(GameCanvas.inputDialog.textField.getText());
            switch(type) {
                case 0 :
                	GameState.getInstance().sendOpcodeNeg99(0, parseInt);
                    break;
                case 1 :
                	GameState.getInstance().sendOpcodeNeg98(parseInt);
                    break;
                case 2 :
                	GameState.getInstance().sendOpcodeNeg73(parseInt);
                    break;
                case 3 :
                	GameState.getInstance().sendOpcode5(
                        TableScreen.roomId, TableScreen.tableId, parseInt);
                    break;
                case 4 :
                	GameState.getInstance().sendOpcode32(
                        TableScreen.roomId, TableScreen.tableId, parseInt);
                    break;
                case 5 :
                	GameState.getInstance().sendOpcode96((long) parseInt);
                default :
                    break;
            }
            // The menu is closed only after a successful parse and send. On failure the dialog
            // stays open so the user can retry.
            GameCanvas.closeMenu();
            return;
        } catch (Exception e) {
            GameCanvas.showError("Không hợp lệ");
            return;
        }
    }
}
