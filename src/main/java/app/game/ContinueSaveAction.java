/*
 * Commits the server chosen in ListScreen2 as the game host and port. It leaves the list, sets the
 * socket's connected flag to false and then calls onSaveConfirmed on the view.
 */
package app.game;

import app.game.main.SkyGardenMidlet;

public final class ContinueSaveAction implements Callback {
   private ConfirmSaveAction confirmAction;

   ContinueSaveAction(ConfirmSaveAction confirmAction) {
      this.confirmAction = confirmAction;
   }

   public final void run() {
      // Assumes the selected item is a TextRow; any other type fails the cast.
      TextRow row = (TextRow)ListScreen2.getInstance().getSelectedItem();
      SkyGardenMidlet.gameHost = row.label;
      SkyGardenMidlet.gamePort = row.assetId;
      ListScreen2.getInstance().goBack();
      SocketClient.getInstance().connected = false;
      ConfirmSaveAction owner;
      (owner = this.confirmAction).view.onSaveConfirmed();
   }
}
