package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppState;

/**
 * Singleton feedback form with phone and content fields, drawn over whichever screen was current
 * when it was shown.
 */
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

   /**
    * The panel is eight lines tall and centred vertically, with 40-pixel side margins. Phone
    * allows 20 characters; content allows 500, multiline.
    */
   public ReplyScreen() {
      this.width = AppState.screenWidth - 80;
      this.left = 40;
      this.height = Screen2.lineHeight << 3;
      this.top = (AppState.screenHeight - this.height) / 2;
      this.phoneField = new Button();
      this.phoneField.x = this.left + 10;
      this.phoneField.y = this.top + (Screen2.lineHeight << 1) - 4;
      this.phoneField.width = this.width - 20;
      this.phoneField.height = Screen2.lineHeight + 2;
      this.phoneField.setInputType(1);
      this.phoneField.setMaxLength(20);
      this.contentField = new Button();
      this.contentField.x = this.left + 10;
      this.contentField.y = this.top + (Screen2.lineHeight << 2) - 4;
      this.contentField.width = this.width - 20;
      this.contentField.height = Screen2.lineHeight << 2;
      this.contentField.multiline = true;
      this.contentField.setInputType(0);
      this.contentField.setMaxLength(500);
      this.leftCommand = new Label("Gửi", new SendReplyAction(this));
      this.rightCommand = new Label("Đóng", new ReplyCloseAction(this));
   }

   /**
    * Remembers the current screen as the backdrop, clears both fields and focuses the phone field.
    */
   public final void onShow() {
      this.painter = AppState.currentScreen;
      this.phoneField.setText("");
      this.contentField.setText("");
      this.phoneField.focused = true;
      this.contentField.focused = false;
      super.onShow();
   }

   /**
    * Closing hands control back to the remembered screen.
    */
   public final void onHide() {
      this.painter.onShow();
   }

   public final void update() {
      this.painter.update();
      this.phoneField.update();
      this.contentField.update();
   }

   /**
    * The backdrop is painted first. The translation reset then puts the panel in absolute
    * coordinates.
    */
   public final void paint(Graphics g) {
      this.painter.paint(g);
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      PanelDrawer.drawPanel(g, this.left, this.top, this.width, this.height, 7);
      TextRenderer.drawText(g, "Gửi phản hồi", AppState.centerX, this.top + 10, 8468490, 3);
      TextRenderer.drawText(g, "Số điện thoại", this.left + 10, this.top + 19, 8468490, 0);
      TextRenderer.drawText(g, "Nội dung", this.left + 10, this.top + 19 + (Screen2.lineHeight << 1), 8468490, 0);
      this.phoneField.paint(g);
      this.contentField.paint(g);
      super.paint(g);
   }

   public final void updateInput() {
      // Keys 2 and 8 flip both focus flags. Starting from phone-only focus, exactly one field
      // stays focused.
      if(AppState.keys[2] || AppState.keys[8]) {
         AppState.clearKeys();
         this.phoneField.focused = !this.phoneField.focused;
         this.contentField.focused = !this.contentField.focused;
      }

      super.updateInput();
   }

   /**
    * The value goes only to the focused field.
    */
   public final void onPointerPressed(int pressed) {
      if(this.contentField.focused) {
         this.contentField.onKey(pressed);
      }

      if(this.phoneField.focused) {
         this.phoneField.onKey(pressed);
      }

   }

   public static void cinitclone() {
   }

   public static void clears() {
      instance = null;
   }
}
