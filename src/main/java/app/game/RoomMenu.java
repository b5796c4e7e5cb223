/*
 * Builds the room options menu from the board's current state: stake option, lock or unlock,
 * player count, invites, an action item, a default item and exit.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

public final class RoomMenu implements Action {
   final BoardScreen room;
   RoomMenu(BoardScreen room) {
      this.room = room;
   }

   public final void run() {
      Vector items = new Vector();
      items.addElement(Scene.getInstance().createOption("Đặt cược", "Tiền cược", 5));
      items.addElement(this.room.locked ? new MenuItem("Mở khóa", new UnlockAction(this)) : new MenuItem("Khóa bàn", new LockAction(this)));
      items.addElement(new MenuItem("Số lượng người", new PlayerCountMenu(this)));
      // Both invite entries appear only while playerCount is below four.
      if (this.room.playerCount() < 4) {
         items.addElement(new MenuItem("Mời tự động", new AutoInviteAction(this)));
         items.addElement(new MenuItem("Mời danh sách", new InviteListAction(this)));
      }

      // The board's action item, created with false, is offered only while no game is in progress.
      if (!this.room.inGame) {
         items.addElement(BoardScreen.createActionItem(this.room, false));
      }

      items.addElement(BaseCanvas.defaultItem);
      // Exit is always the last entry, after the shared default item.
      items.addElement(this.room.exitItem);
      GameCanvas.menu.show(items, 0);
   }
}
