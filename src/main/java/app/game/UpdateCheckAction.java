/*
 * With no server list, or an empty one, offers the update page through a dialog. Otherwise it
 * takes the first TextRow as the host (label) and port (assetId).
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

public final class UpdateCheckAction implements Callback {
   final GardenView view;

   UpdateCheckAction(GardenView view) {
      this.view = view;
   }

   public final void run() {
      if(GameStore.getInstance().serverList == null || GameStore.getInstance().serverList.size() == 0) {
         GameCanvas.showDialog("Bạn có muốn chuyển đến trang cập nhật phiên bản mới không ?", new OpenUpdatePageAction(this));
      } else {
         TextRow row;
         SkyGardenMidlet.gameHost = (row = (TextRow)GameStore.getInstance().serverList.elementAt(0)).label;
         SkyGardenMidlet.gamePort = row.assetId;
         // Connects first, then sends the -2 login packet with the user id, password and client
         // version.
         SocketClient.getInstance().connect(SkyGardenMidlet.gameHost, SkyGardenMidlet.gamePort);
         PacketSender.getInstance().sendOpcodeNeg2(SkyGardenMidlet.userId, SkyGardenMidlet.userPass, SkyGardenMidlet.clientVersion);
      }
   }
}
