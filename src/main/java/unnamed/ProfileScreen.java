/*
 * Shows an editable profile panel for a player over the screen that opened it. Rows 0 to 4 are
 * text buttons filled from the StatCard in show(), and row 5 is the avatar box. The selected row,
 * moved by keys 2 and 8 or by pointer, decides the centre command: rows 3 and 4 open the gender
 * and receive popups, row 5 starts the avatar flow, and the rest use their button's own action.
 * The popup commands rewrite row text, and SaveProfileCommand reads rows and player back through
 * getRows and getPlayer to compare and send.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppState;

public final class ProfileScreen extends Screen2 {

   private static ProfileScreen instance;
   private Screen2 parentScreen;
   /**
    * One caption per row, drawn to its left; paint indexes rows by this array's length, so both
    * must keep six entries.
    */
   private String[] labels = new String[]{"Họ tên", "Status", "Mobile", "Giới tính", "Tin nhắn", "Avatar"};
   private Button[] rows;
   /**
    * Width given to each text row: the panel width less 65 px.
    */
   private int valueX;
   /**
    * The x that every row slides toward in update(), 70 px inside the panel.
    */
   private int rowTargetX;
   private Label closeCommand;
   private Label avatarCommand;
   private Label editCommand;
   private Label genderCommand;
   private Label receiveCommand;
   private StatCard player;
   /**
    * Set true by ConfirmAvatarCommand before it leaves for the avatar store, and reset by
    * CloseProfileCommand.
    */
   boolean avatarPending = false;

   /**
    * Index of the focused row, 0 to 5, wrapping at both ends.
    */
   private int selectedRow = 0;

   static {
      Static.regClass(47);
      cinitclone();
   }

   public static ProfileScreen getInstance() {
      if(instance == null) {
         instance = new ProfileScreen();
      }

      return instance;
   }

   public final void show(StatCard player) {
      this.player = player;
      this.parentScreen = AppState.currentScreen;
      // Row 0 starts selected, so its action is the first centre command; refreshSelection below
      // makes the focus flags match.
      this.centerCommand = this.rows[0].actionLabel;
      this.leftCommand = this.closeCommand;
      this.rightCommand = this.editCommand;
      this.rows[0].setText(player.detailText);
      this.rows[1].setText(player.hintText);
      this.rows[2].setText(player.caption);
      // tier 1 shows as female and anything else as male; SaveProfileCommand maps the text back to
      // 1 or 0.
      this.rows[3].setText(player.tier == 1?"Nữ":"Nam");
      // kind4 1 means accepting from others; any other value shows as not accepting.
      this.rows[4].setText(player.kind4 == 1?"Nhận từ người khác":"Không nhận");
      this.selectedRow = 0;
      this.refreshSelection();
      super.refresh();
   }

   public ProfileScreen() {
      // Unlike the info screen, this tests the screen height: tall screens centre a dialog-width
      // panel, short ones use the full width. The height fits eight lines of lineHeight+2 plus 40
      // px, so lineHeight 14 gives 8*16+40 = 168.
      if(AppState.screenHeight > 160) {
         this.panelWidth = AppState.dialogWidth;
         this.panelX = (AppState.screenWidth - this.panelWidth) / 2;
         this.panelHeight = 8 * (lineHeight + 2) + 10 + 30;
         this.panelY = (AppState.screenHeight - this.panelHeight) / 2;
      } else {
         this.panelWidth = AppState.screenWidth;
         this.panelX = 0;
         this.panelHeight = 8 * (lineHeight + 2) + 10 + 30;
         this.panelY = (AppState.screenHeight - this.panelHeight) / 2;
      }

      this.valueX = this.panelWidth - 65;
      this.rowTargetX = this.panelX + 70;
      // The first row starts 15 px plus half a row height below the panel top.
      int y = this.panelY + 10 + 5 + (lineHeight + 2) / 2;
      this.rows = new Button[6];

      // Builds only the five text rows; each is lineHeight+2 tall with a 2 px gap, so y advances
      // lineHeight+4 per row and ends where row 5 goes.
      for(int i = 0; i < this.rows.length - 1; ++i) {
         this.rows[i] = new Button();
         this.rows[i].y = y;
         this.rows[i].width = this.valueX;
         this.rows[i].height = lineHeight + 2;
         // The mobile row (index 2) gets alignment 1 and the others 0.
         if(i == 2) {
            this.rows[i].setAlign(1);
         } else {
            this.rows[i].setAlign(0);
         }

         this.rows[i].focused = false;
         y += lineHeight + 2 + 2;
      }

      this.rows[4].rightAligned = true;
      this.rows[3].rightAligned = true;
      // Row 5 is the 36x32 avatar box placed after the text rows; show() resets its initial focus
      // through refreshSelection.
      this.rows[5] = new Button();
      this.rows[5].y = y;
      this.rows[5].width = 36;
      this.rows[5].height = 32;
      this.rows[5].focused = true;
      // Built once and swapped into the command slots by show() and selectRow().
      this.editCommand = new Label("Thay đổi", new SaveProfileCommand(this));
      this.closeCommand = new Label("Đóng", new CloseProfileCommand(this));
      this.avatarCommand = new Label("Đổi Avatar", new ChangeAvatarCommand(this));
      this.genderCommand = new Label("Chọn", new GenderMenuCommand(this));
      this.receiveCommand = new Label("Chọn", new ReceiveMenuCommand(this));
   }

   public final void close() {
      this.rightCommand = null;
      this.centerCommand = null;
      this.leftCommand = null;
      AppState.clearKeys();
      this.parentScreen.refresh();
   }

   public final void update() {
      // The parent updates first so the background keeps running.
      this.parentScreen.update();

      for(int i = 0; i < this.rows.length; ++i) {
         Button b = this.rows[i];
         if(b.x != this.rowTargetX) {
            // Moves the row half the remaining distance per frame, rounding up; from 0 toward 70,
            // x goes 35, 53, 62, 66, 68, 69, 70.
            b.x += this.rowTargetX - b.x + 1 >> 1;
         }

         // Rows 3 and 4 get no per-frame update; their text changes only through their popup
         // commands.
         if(i != 3 && i != 4) {
            b.update();
         }
      }

   }

   public final void handleInput() {
      int i;
      // A pointer press selects the row under it and unfocuses every row it misses.
      if(AppState.pointerPressed) {
         for(i = 0; i < this.rows.length; ++i) {
            Button b = this.rows[i];
            if(AppState.isPointerIn(b.x, b.y, b.width, b.height)) {
               this.selectedRow = i;
               this.selectRow(i, b);
            } else {
               b.focused = false;
            }
         }
      }

      // keys[2] steps the selection back and keys[8] forward, wrapping between 0 and 5.
      if(AppState.keys[2]) {
         --this.selectedRow;
         if(this.selectedRow < 0) {
            this.selectedRow = this.rows.length - 1;
         }
      } else if(AppState.keys[8]) {
         ++this.selectedRow;
         if(this.selectedRow >= this.rows.length) {
            this.selectedRow = 0;
         }
      }

      // Keys are cleared after a move so one press moves one row; focus and the centre command are
      // then recomputed.
      if(AppState.keys[2] || AppState.keys[8]) {
         AppState.clearKeys();
         this.refreshSelection();
      }

      super.handleInput();
   }

   /**
    * Focuses only the selected row and installs its centre command through selectRow.
    */
   private void refreshSelection() {
      for(int i = 0; i < this.rows.length; ++i) {
         Button b = this.rows[i];
         if(this.selectedRow == i) {
            this.selectRow(i, b);
         }

         b.focused = this.selectedRow == i;
      }

   }

   /**
    * Rows 3, 4 and 5 use this screen's own popup or avatar labels, and every other row uses its
    * button's action label.
    */
   private void selectRow(int index, Button b) {
      b.focused = true;
      if(index == 4) {
         this.centerCommand = this.receiveCommand;
      } else if(index == 5) {
         this.centerCommand = this.avatarCommand;
      } else if(index == 3) {
         this.centerCommand = this.genderCommand;
      } else {
         this.centerCommand = b.actionLabel;
      }

   }

   public final void keyPressed(int keyCode) {
      // The loop bound leaves out the avatar row 5; the test below leaves out popup rows 3 and 4,
      // so key codes reach only focused text rows 0 to 2.
      int size = this.rows.length - 1;

      for(int i = 0; i < size; ++i) {
         if(this.rows[i].focused && i != 3 && i != 4) {
            this.rows[i].keyPressed(keyCode);
         }
      }

      super.keyPressed(keyCode);
   }

   public final void paint(Graphics g) {
      this.parentScreen.paint(g);
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      // A full-screen clip, so the panel is not limited by any clip left by the parent's paint.
      g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
      PanelDrawer.drawSpriteGrid(g, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 7);
      int titleY = this.panelY + 10;
      TextRenderer.drawText(g, "Thông tin", this.panelX + this.panelWidth / 2, titleY - 4, 10241037, 16640197, 1);
      int x = this.panelX + 10;

      for(int i = 0; i < this.labels.length; ++i) {
         // Each caption aligns with its row by index and sits 4 px below the row's top.
         TextRenderer.drawText(g, this.labels[i], x, this.rows[i].y + 4, 10241037, 4);
      }

      int last = this.rows.length - 1;
      // The avatar box is drawn 10 px left of row 5's x; when focused it gets two nested outlines.
      GameImages.instance.drawRegionA(g, this.rows[last].x - 10, this.rows[last].y, 6);
      if(this.rows[last].focused) {
         g.setColor(11162897);
         g.drawRect(this.rows[last].x - 10, this.rows[last].y, 31, 32);
         g.setColor(16777215);
         g.drawRect(this.rows[last].x - 9, this.rows[last].y + 1, 29, 30);
      }

      for(int i = 0; i < last; ++i) {
         Button b = this.rows[i];
         // Each text row is painted 5 px left of its x, which is restored after painting.
         b.x = b.x - 5;
         b.paint(g);
         b.x = b.x + 5;
      }

      g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
      x = this.panelX + 10;
      // Positions follow row 4: the icon is drawn 25 px below it and the experience text 60 px
      // below it.
      int y = this.rows[4].y;
      y += 40;
      this.player.icon.paintIcon(g, this.panelX + 59, y - 15);
      y += 20;
      TextRenderer.drawText(g, "Kinh nghiệm: " + this.player.exp, x, y, 10241037, 4);
      super.paint(g);
   }

   /**
    * Lets the popup and save commands reach the private rows.
    */
   static Button[] getRows(ProfileScreen instance) {
      return instance.rows;
   }

   /**
    * Gives the save commands the StatCard that show() loaded, to compare against and send.
    */
   static StatCard getPlayer(ProfileScreen instance) {
      return instance.player;
   }

   public static void cinitclone() {}

   public static void clears(){
   	instance = null;
   }
}
