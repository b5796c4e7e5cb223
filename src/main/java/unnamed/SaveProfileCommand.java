/*
 * Reads the profile rows back, trimmed, and asks for confirmation only when at least one value
 * differs from the loaded player and every length limit passes.
 */
package unnamed;

import main.AppState;

public final class SaveProfileCommand implements Command2 {

   final ProfileScreen profile;

   SaveProfileCommand(ProfileScreen profile) {
      this.profile = profile;
   }

   public final void run() {
      String name = ProfileScreen.getRows(this.profile)[0].getText().trim();
      String status = ProfileScreen.getRows(this.profile)[1].getText().trim();
      String mobile = ProfileScreen.getRows(this.profile)[2].getText().trim();
      // Gender is 1 only for the exact female text, and receiveMode is 1 only for the exact
      // accept-from-others text; any other text maps to 0.
      int gender = "Nữ".equals(ProfileScreen.getRows(this.profile)[3].getText().trim())?1:0;
      int receiveMode = "Nhận từ người khác".equals(ProfileScreen.getRows(this.profile)[4].getText().trim())?1:0;
      // Compares all five values against the StatCard loaded in show(); if none differ, nothing is
      // sent and a no-change message shows.
      if(!ProfileScreen.getPlayer(this.profile).detailText.equals(name) || !ProfileScreen.getPlayer(this.profile).hintText.equals(status) || !ProfileScreen.getPlayer(this.profile).caption.equals(mobile) || ProfileScreen.getPlayer(this.profile).tier != gender || ProfileScreen.getPlayer(this.profile).kind4 != receiveMode) {
         // Limits are checked in the order name, mobile, status, and only the first failure is
         // reported; a 12-character mobile number with a valid name stops at the mobile message.
         if(name.length() > 128) {
            AppState.showMessage("Tên không dài quá 128 kí tự");
         } else if(mobile.length() > 11) {
            AppState.showMessage("Số mobile không hợp lệ");
         } else if(status.length() > 256) {
            AppState.showMessage("Dòng trạng thái không dài quá 256 kí tự");
         } else {
            AppState.showConfirm("Bạn thực sự muốn thay đổi thông tin cá nhân", new SaveConfirmCommand(this, name, status, mobile, gender, receiveMode));
         }
      } else {
         AppState.showMessage("Không có thông tin nào thay đổi");
      }
   }
}
