/*
 * Singleton popup that shows one player's details over whatever screen was current when it opened.
 * showPlayer records that screen, installs the close button as center command and shows itself.
 * update and paint delegate to the recorded screen first, so the popup sits over a live
 * background, and close gives control back to it. Layout depends on screen width: above 160 it
 * centres a dialog-width box, otherwise the box fills the width from the top-left corner.
 */
package app.game;

import app.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class PlayerInfoScreen extends BaseCanvas {
   private static PlayerInfoScreen instance;
   private Card player;
   private MenuItem closeButton;
   private BaseCanvas previousScreen;
   static {
      Static.regClass(46);
      cinitclone();
   }

   public static PlayerInfoScreen getInstance() {
      if(instance == null) {
         instance = new PlayerInfoScreen();
      }

      return instance;
   }

   public final void showPlayer(Card player) {
      // This must be set before show, because update, paint and close all call the recorded
      // screen.
      this.previousScreen = GameCanvas.currentScreen;
      this.centerCommand = this.closeButton;
      this.player = player;
      super.show();
   }

   public final void close() {
      if(Canvas2.getInstance().listType != -1) {
         Canvas2.getInstance().listType = -1;
      }

      // All three soft-key commands are cleared and the input state is reset before the previous
      // screen is shown again.
      leftCommand = null;
      centerCommand = null;
      rightCommand = null;
      GameCanvas.inputState.reset();
      this.previousScreen.show();
   }

   public PlayerInfoScreen() {
      int height;
      if(GameCanvas.screenWidth > 160) {
         popupWidth = GameCanvas.dialogWidth;
         // Height is 160 in both layouts; only the width and position change with screen width.
         popupHeight = height = 160;
         popupX = (GameCanvas.screenWidth - popupWidth) / 2;
         popupY = (GameCanvas.screenHeight - height) / 2;
      } else {
         popupWidth = GameCanvas.screenWidth;
         popupHeight = height = 160;
         popupX = 0;
         popupY = 0;
      }

      this.closeButton = new MenuItem("Đóng", new CloseInfoAction(this));
   }

   public final void update() {
      this.previousScreen.update();
   }

   public final void paint(Graphics graphics) {
      this.previousScreen.paint(graphics);
      // Adding the negated translation cancels any offset left on the Graphics, so the popup draws
      // in absolute screen coordinates.
      int dx = -graphics.getTranslateX();
      int dy = -graphics.getTranslateY();
      graphics.translate(dx, dy);
      // The clip reaches 10 px to the right of the box and 20 px below it.
      graphics.setClip(popupX, popupY, popupWidth + 10, popupHeight + 20);
      Drawer.drawTileGrid(graphics, popupX, popupY, popupWidth, popupHeight, 7);
      int lineY = popupY;
      int textX = popupX + 22;
      // On wide screens the text starts 40 px in and 10 px lower; on narrow ones it starts 22 px
      // in at the box top.
      if(GameCanvas.screenWidth > 160) {
         lineY = popupY + 10;
         textX = popupX + 40;
      }

      int gender;
      TextUtil.drawTitle(graphics, "Thông tin", popupX + popupWidth / 2, lineY, 10241037, 16640197, 1);
      // The sprite goes 30 px below the title line, while each text line steps down 20 px starting
      // with the name.
      this.player.sprite2.draw(graphics, popupX + 5, lineY + 30);
      lineY += 20;
      TextUtil.drawText(graphics, "Tên: " + this.player.name, textX, lineY, 10241037, 4);
      lineY += 20;
      StringBuffer text = new StringBuffer();
      Card shown = this.player;
      TextUtil.drawText(graphics, text.append("Cấp độ: ").append(shown.level).toString(), textX, lineY, 10241037, 4);
      lineY += 20;
      text = new StringBuffer();
      // The gender line reads the card's rank: 0 shows Nam and any other value shows Nữ.
      gender = this.player.rank;
      TextUtil.drawText(graphics, text.append("Giới tính: ").append(gender == 0?"Nam":"Nữ").toString(), textX, lineY, 10241037, 4);
      lineY += 20;
      // resources[0] is shown as Gold and resources[1] as Dina.
      TextUtil.drawText(graphics, "Gold: " + this.player.resources[0], textX, lineY, 10241037, 4);
      lineY += 20;
      TextUtil.drawText(graphics, "Dina: " + this.player.resources[1], textX, lineY, 10241037, 4);
      // The experience line is 20 px below Dina; narrow screens use the shorter KN label.
      if(GameCanvas.screenWidth > 160) {
         TextUtil.drawText(graphics, "Kinh nghiệm: " + this.player.experience, textX, lineY + 20, 10241037, 4);
      } else {
         TextUtil.drawText(graphics, "KN : " + this.player.experience, textX, lineY + 20, 10241037, 4);
      }

      super.paint(graphics);
   }

   public static void cinitclone() {
   }

   /**
    * After this the next getInstance builds a new screen, recomputing the layout from the current
    * screen size.
    */
   public static void clears() {
      instance = null;
   }
}
