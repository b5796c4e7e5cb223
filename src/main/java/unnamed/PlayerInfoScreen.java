/*
 * Draws a read-only info panel for one player over whatever screen was active when it opened.
 * show() records that screen as parent and refreshes; update() and paint() call the parent first,
 * so the background keeps running and drawing under the panel. close() clears the soft commands
 * and refreshes the parent to return to it. One shared instance is made lazily by getInstance()
 * and dropped by clears().
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppState;

public final class PlayerInfoScreen extends Screen2 {

   private static PlayerInfoScreen instance;
   private Screen2 parentScreen;
   private StatCard player;
   /**
    * Built once in the constructor and reinstalled as the centre command on each show(), because
    * close() nulls all three command slots.
    */
   private Label closeCommand;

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

   public final void show(StatCard player) {
      // Taken before super.refresh(); close(), update() and paint() all depend on it.
      this.parentScreen = AppState.currentScreen;
      this.centerCommand = this.closeCommand;
      this.player = player;
      super.refresh();
   }

   public final void close() {
      // Any friend tab selection held by the farm screen is reset to -1 on close.
      if(FarmScreen.getInstance().friendTab != -1) {
         FarmScreen.getInstance().friendTab = -1;
      }

      this.rightCommand = null;
      this.centerCommand = null;
      this.leftCommand = null;
      // Pending keys are cleared before the parent is refreshed and takes input again.
      AppState.clearKeys();
      this.parentScreen.refresh();
   }

   public PlayerInfoScreen() {
      // Screens wider than 160 px get a dialog-width panel centred on screen, while narrower ones
      // use the full width at the top-left; height is 160 either way. For example, width 240 with
      // dialogWidth 200 gives panelX 20.
      if(AppState.screenWidth > 160) {
         this.panelWidth = AppState.dialogWidth;
         this.panelHeight = 160;
         this.panelX = (AppState.screenWidth - this.panelWidth) / 2;
         this.panelY = (AppState.screenHeight - this.panelHeight) / 2;
      } else {
         this.panelWidth = AppState.screenWidth;
         this.panelHeight = 160;
         this.panelX = 0;
         this.panelY = 0;
      }

      this.closeCommand = new Label("Đóng", new ClosePlayerInfoCommand(this));
   }

   public final void update() {
      this.parentScreen.update();
   }

   public final void paint(Graphics g) {
      this.parentScreen.paint(g);
      // Undoes any translation left by the parent's paint so panel coordinates are absolute; the
      // clip allows 10 px of width and 20 px of height beyond the panel.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(this.panelX, this.panelY, this.panelWidth + 10, this.panelHeight + 20);
      PanelDrawer.drawSpriteGrid(g, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 7);
      int y = this.panelY;
      int x = this.panelX + 22;
      // Wide screens get a 10 px top margin and a text column at +40 in place of +22.
      if(AppState.screenWidth > 160) {
         y = this.panelY + 10;
         x = this.panelX + 40;
      }

      TextRenderer.drawText(g, "Thông tin", this.panelX + this.panelWidth / 2, y, 10241037, 16640197, 1);
      // The icon sits at the panel's left edge, 30 px below the title line, before y starts
      // stepping 20 px per text row.
      this.player.icon.paintIcon(g, this.panelX + 5, y + 30);
      y += 20;
      TextRenderer.drawText(g, "Tên: " + this.player.label, x, y, 10241037, 4);
      y += 20;
      TextRenderer.drawText(g, "Cấp độ: " + this.player.level, x, y, 10241037, 4);
      y += 20;
      // tier 0 shows as male and any other value as female; amounts[0] and amounts[1] are the
      // totals labelled Gold and Dina.
      TextRenderer.drawText(g, "Giới tính: " + (this.player.tier == 0?"Nam":"Nữ"), x, y, 10241037, 4);
      y += 20;
      TextRenderer.drawText(g, "Gold: " + this.player.amounts[0], x, y, 10241037, 4);
      y += 20;
      TextRenderer.drawText(g, "Dina: " + this.player.amounts[1], x, y, 10241037, 4);
      y += 20;
      // Narrow screens use a shortened experience label.
      if(AppState.screenWidth > 160) {
         TextRenderer.drawText(g, "Kinh nghiệm: " + this.player.exp, x, y, 10241037, 4);
      } else {
         TextRenderer.drawText(g, "KN : " + this.player.exp, x, y, 10241037, 4);
      }

      // Base screen painting runs last, on top of the panel.
      super.paint(g);
   }

   public static void cinitclone() {}

   public static void clears(){
   	instance = null;
   }
}
