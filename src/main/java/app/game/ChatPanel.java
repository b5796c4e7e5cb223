/*
 * Singleton chat input line placed across the bottom of the screen, with close, chat and delete
 * menu items built in the constructor. open, or a key press that leaves text in the input, makes
 * it visible and records the Notifier target. refresh updates the input only while it is visible,
 * and CloseAction empties and hides it. clears drops the instance, so the next getInstance builds
 * a new one.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ChatPanel {
   public RowItem messageView;
   public MenuItem closeButton;
   public MenuItem chatButton;
   public MenuItem deleteButton;
   public boolean visible;
   long timestamp;
   Notifier target;
   private static ChatPanel instance;

   static {
      Static.regClass(26);
      cinitclone();
   }

   public static ChatPanel getInstance() {
      return instance == null ? (instance = new ChatPanel()) : instance;
   }

   protected ChatPanel() {
      this.closeButton = new MenuItem("Đóng", new CloseAction(this));
      this.chatButton = new MenuItem("Chat", new ThrottledAction(this));
      this.deleteButton = new MenuItem("Xóa", new ClearCheckAction(this));
      this.visible = false;
      this.messageView = new RowItem();
      this.messageView.x = 0;
      // Sits 22 px above the bottom strip that is GameCanvas.x high, and is one header height plus
      // 2 tall.
      this.messageView.y = GameCanvas.height - GameCanvas.x - 22;
      this.messageView.width = GameCanvas.width;
      this.messageView.height = BaseCanvas.headerHeight + 2;
      this.messageView.wrap = true;
      this.messageView.setCapacity(40);
   }

   public void open(Notifier target) {
      this.target = target;
      this.visible = true;
   }

   public void handleKey(int key, Notifier target) {
      this.messageView.press(key);
      // The key is applied first, so a key that leaves the input empty does not open the panel.
      if (!this.messageView.getText().equals("")) {
         this.target = target;
         this.visible = true;
      }

   }

   public void refresh() {
      if (!this.visible) {
         ;
      } else {
         this.messageView.refresh();
      }
   }

   public static void cinitclone() {
   }

   public static void clears() {
  	 ChatPanel.instance = null;
  	}
}
