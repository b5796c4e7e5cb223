/*
 * Reads the edited rows, refuses to save when nothing changed or a field is too long, and
 * otherwise asks for confirmation, handing the values to ConfirmSaveAction2.
 */
package app.game;

import app.game.main.GameCanvas;

public final class SaveProfileAction implements Action {
   final ProfileScreen owner;
   SaveProfileAction(ProfileScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      String name = ProfileScreen.getRows(this.owner)[0].getText().trim();
      String status = ProfileScreen.getRows(this.owner)[1].getText().trim();
      String mobile = ProfileScreen.getRows(this.owner)[2].getText().trim();
      // Gender and message are compared as text: only the exact Nữ label and the receive label
      // give 1, and anything else gives 0.
      int gender = "Nữ".equals(ProfileScreen.getRows(this.owner)[3].getText().trim()) ? 1 : 0;
      int receiveFlag = "Nhận từ người khác".equals(ProfileScreen.getRows(this.owner)[4].getText().trim()) ? 1 : 0;
      // Trimmed row values are compared with the card's stored fields, so a name typed with a
      // trailing space still counts as unchanged.
      if(ProfileScreen.getPlayer(this.owner).hint.equals(name) && ProfileScreen.getPlayer(this.owner).subtitle.equals(status)
            && ProfileScreen.getPlayer(this.owner).description.equals(mobile) && ProfileScreen.getPlayer(this.owner).rank == gender
            && ProfileScreen.getPlayer(this.owner).kind == receiveFlag) {
         GameCanvas.showMessage("Không có thông tin nào thay đổi");
         return;
      }

      // Checks run in the order name, mobile, status, so only the first failing limit is reported;
      // the limits are 128, 11 and 256 characters, and exactly 11 mobile digits passes.
      if(name.length() > 128) {
         GameCanvas.showMessage("Tên không dài quá 128 kí tự");
         return;
      }

      if(mobile.length() > 11) {
         GameCanvas.showMessage("Số mobile không hợp lệ");
         return;
      }

      if(status.length() > 256) {
         GameCanvas.showMessage("Dòng trạng thái không dài quá 256 kí tự");
         return;
      }

      GameCanvas.showConfirm("Bạn thực sự muốn thay đổi thông tin cá nhân", new ConfirmSaveAction2(this, name, status, mobile, gender, receiveFlag));
   }
}
