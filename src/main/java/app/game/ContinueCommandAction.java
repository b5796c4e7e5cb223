/*
 * Commits the chosen server. It copies the selected ListScreen2 row's label and assetId into the
 * game host and port, leaves the list, and sets the socket's connected flag to false. It then
 * calls onLeaveConfirmed on the view that owns the confirm action.
 */
package app.game;

import app.game.main.SkyGardenMidlet;

public final class ContinueCommandAction implements Callback {
   private ConfirmCommandAction confirmAction;

   ContinueCommandAction(ConfirmCommandAction confirmAction) {
      this.confirmAction = confirmAction;
   }

   public final void run() {
      // The selected item must be a TextRow, or the cast fails.
      TextRow row = (TextRow)ListScreen2.getInstance().getSelectedItem();
      SkyGardenMidlet.gameHost = row.label;
      SkyGardenMidlet.gamePort = row.assetId;
      ListScreen2.getInstance().goBack();
      SocketClient.getInstance().connected = false;
      ConfirmCommandAction owner;
      (owner = this.confirmAction).view.onLeaveConfirmed();
   }
}
