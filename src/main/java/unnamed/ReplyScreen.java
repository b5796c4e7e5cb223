/*
 * Singleton feedback form with a phone field and a multi-line content field, drawn as a panel over
 * the screen that was current when it opened. refresh captures that screen as painter, and paint,
 * update and onHide use it, so refresh must run before them. The up and down keys swap focus
 * between the fields, and typed keys go to the focused one. SendReplyAction and ReplyCloseAction
 * are the soft commands.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppState;

public final class ReplyScreen extends Screen2 {
   Button phoneField;
   Button contentField;
   private static ReplyScreen instance;
   private Screen2 painter;

   static {
      Static.regClass(29);
      cinitclone();
   }

   public static ReplyScreen getInstance() {
      return instance == null?(instance = new ReplyScreen()):instance;
   }

   public ReplyScreen() {
      // The panel is 80 pixels narrower than the screen, eight lines tall and vertically centred.
      // A 320-pixel screen with lineHeight 14 gives a height of 112 at y 104.
      this.panelWidth = AppState.screenWidth - 80;
      this.panelX = 40;
      this.panelHeight = Screen2.lineHeight << 3;
      this.panelY = (AppState.screenHeight - this.panelHeight) / 2;
      this.phoneField = new Button();
      this.phoneField.x = this.panelX + 10;
      // The phone field sits two lines below the panel top, is one line tall and holds up to 20
      // characters. The content field starts two lines lower, is four lines tall and holds up to
      // 500.
      this.phoneField.y = this.panelY + (Screen2.lineHeight << 1) - 4;
      this.phoneField.width = this.panelWidth - 20;
      this.phoneField.height = Screen2.lineHeight + 2;
      this.phoneField.setInputMode(1);
      this.phoneField.setMaxLength(20);
      this.contentField = new Button();
      this.contentField.x = this.panelX + 10;
      this.contentField.y = this.panelY + (Screen2.lineHeight << 2) - 4;
      this.contentField.width = this.panelWidth - 20;
      this.contentField.height = Screen2.lineHeight << 2;
      this.contentField.multiline = true;
      this.contentField.setInputMode(0);
      this.contentField.setMaxLength(500);
      this.leftCommand = new Label("Gửi", new SendReplyAction(this));
      this.rightCommand = new Label("Đóng", new ReplyCloseAction(this));
   }

   /**
    * Remembers the current screen as the backdrop before this one becomes current.
    */
   public final void refresh() {
      this.painter = AppState.currentScreen;
      super.refresh();
   }

   /**
    * Clears both fields and focuses the phone field.
    */
   public final void onShow() {
      this.phoneField.setText("");
      this.contentField.setText("");
      this.phoneField.focused = true;
      this.contentField.focused = false;
      super.onShow();
   }

   public final void onHide() {
      this.painter.refresh();
   }

   public final void update() {
      this.painter.update();
      this.phoneField.update();
      this.contentField.update();
   }

   public final void paint(Graphics g) {
      this.painter.paint(g);
      // The backdrop may leave the Graphics translated, so the origin is reset before the panel is
      // drawn.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      PanelDrawer.drawSpriteGrid(g, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 7);
      TextRenderer.drawText(g, "Gửi phản hồi", AppState.centerX, this.panelY + 10, 8468490, 3);
      TextRenderer.drawText(g, "Số điện thoại", this.panelX + 10, this.panelY + 19, 8468490, 0);
      TextRenderer.drawText(g, "Nội dung", this.panelX + 10, this.panelY + 19 + (Screen2.lineHeight << 1), 8468490, 0);
      this.phoneField.paint(g);
      this.contentField.paint(g);
      super.paint(g);
   }

   public final void handleInput() {
      if(AppState.keys[2] || AppState.keys[8]) {
         AppState.clearKeys();
         // onShow focuses exactly one field, so flipping both flags keeps exactly one field
         // focused.
         this.phoneField.focused = !this.phoneField.focused;
         this.contentField.focused = !this.contentField.focused;
      }

      super.handleInput();
   }

   public final void keyPressed(int pressed) {
      // Key presses reach only the focused field.
      if(this.contentField.focused) {
         this.contentField.keyPressed(pressed);
      }

      if(this.phoneField.focused) {
         this.phoneField.keyPressed(pressed);
      }

   }

   public static void cinitclone() {
   }

   public static void clears() {
      instance = null;
   }
}
