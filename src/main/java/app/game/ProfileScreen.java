/*
 * Singleton popup for viewing and editing a profile over the screen that was current when it
 * opened. open copies the card's hint, subtitle, description, rank and kind into rows 0 to 4, and
 * row 5 is the avatar slot. Rows 3 and 4 are fixed, skipped for typing and ticking, and are driven
 * by the GenderChoice and MessageChoice center commands. Selection moves by pointer or by two key
 * flags, and the selected row decides which center command is active. The save, confirm and
 * message-choice actions read and write the rows and card through the static getRows and getPlayer
 * accessors.
 */
package app.game;

import app.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class ProfileScreen extends BaseCanvas {
   private static ProfileScreen instance;
   private BaseCanvas previousScreen;
   /**
    * Six rows in a fixed order: name, status, mobile, gender, message setting, avatar. These
    * indexes are hard-coded here and in the action classes.
    */
   private RowItem[] rows;
   private MenuItem editItem;
   private MenuItem closeItem;
   private MenuItem genderItem;
   private MenuItem messageItem;
   private MenuItem avatarItem;
   /**
    * Width given to each text row: the popup width minus 65.
    */
   private int valueX;
   /**
    * Every row slides toward this x in update, starting from wherever its x begins.
    */
   private int targetX;
   /**
    * One label per row, painted at the matching row's y, so its order must follow rows.
    */
   private String[] labels = new String[]{"Họ tên", "Status", "Mobile", "Giới tính", "Tin nhắn", "Avatar"};
   private int selected = 0;
   /**
    * ConfirmAvatarAction sets this true before closing for the avatar change, and
    * CloseProfileAction sets it false.
    */
   boolean editing = false;
   private Card player;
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

   public final void open(Card player) {
      this.player = player;
      // The previous screen must be captured before show, because update, paint and close all
      // delegate to it.
      this.previousScreen = GameCanvas.currentScreen;
      this.centerCommand = this.rows[0].command;
      this.rightCommand = this.closeItem;
      this.leftCommand = this.editItem;
      RowItem row = this.rows[0];
      String text = player.hint;
      row.setText(text);
      row = this.rows[1];
      text = player.subtitle;
      row.setText(text);
      row = this.rows[2];
      text = player.description;
      row.setText(text);
      row = this.rows[3];
      // A rank of 1 shows Nữ and any other value shows Nam; on save the text maps back to 1 or 0,
      // so a stored rank of 2 counts as a change.
      String gender = player.rank == 1?"Nữ":"Nam";
      row.setText(gender);
      row = this.rows[4];
      // A kind of 1 shows the receive label, and SaveProfileAction turns that exact text back into
      // 1.
      text = player.kind == 1?"Nhận từ người khác":"Không nhận";
      row.setText(text);
      // Each opening starts on the name row; refreshSelection then highlights it and sets the
      // matching center command.
      this.selected = 0;
      this.refreshSelection();
      super.show();
   }

   public ProfileScreen() {
      // Screens taller than 160 get a centred box of dialog width; shorter ones use the full
      // width. Both use eight row pitches plus 40 for height, so a lineHeight of 14 gives 8*16+40
      // = 168.
      if(GameCanvas.screenHeight > 160) {
         popupWidth = GameCanvas.dialogWidth;
         popupX = (GameCanvas.screenWidth - popupWidth) / 2;
         popupHeight = 8 * (BaseCanvas.lineHeight + 2) + 10 + 30;
         popupY = (GameCanvas.screenHeight - popupHeight) / 2;
      } else {
         popupWidth = GameCanvas.screenWidth;
         popupX = 0;
         popupHeight = 8 * (BaseCanvas.lineHeight + 2) + 10 + 30;
         popupY = (GameCanvas.screenHeight - popupHeight) / 2;
      }

      this.valueX = popupWidth - 65;
      this.targetX = popupX + 70;
      // The first row sits 15 px below the box top plus half a row height.
      int rowY = popupY + 15 + (BaseCanvas.lineHeight + 2) / 2;
      this.rows = new RowItem[6];

      // Only rows 0 to 4 are built in this loop; row 5 gets its own size afterwards.
      for(int index = 0; index < 5; ++index) {
         this.rows[index] = new RowItem();
         this.rows[index].y = rowY;
         this.rows[index].width = this.valueX;
         this.rows[index].height = BaseCanvas.lineHeight + 2;
         // the mobile row uses a different input mode
         if(index == 2) {
            this.rows[index].setInputMode(1);
         } else {
            this.rows[index].setInputMode(0);
         }

         this.rows[index].highlighted = false;
         // Rows step by lineHeight+4 while each is lineHeight+2 tall, which leaves a 2 px gap
         // between rows.
         rowY += BaseCanvas.lineHeight + 4;
      }

      // Gender and message rows are marked fixed; onKey and update also skip indexes 3 and 4
      // directly.
      this.rows[4].fixed = true;
      this.rows[3].fixed = true;
      this.rows[5] = new RowItem();
      this.rows[5].y = rowY;
      // 36 by 32 pointer hit area for the avatar icon.
      this.rows[5].width = 36;
      this.rows[5].height = 32;
      // This starting highlight is overwritten by refreshSelection whenever open runs.
      this.rows[5].highlighted = true;
      this.editItem = new MenuItem("Thay đổi", new SaveProfileAction(this));
      this.closeItem = new MenuItem("Đóng", new CloseProfileAction(this));
      this.avatarItem = new MenuItem("Đổi Avatar", new ChangeAvatarAction(this));
      this.genderItem = new MenuItem("Chọn", new GenderChoice(this));
      this.messageItem = new MenuItem("Chọn", new MessageChoice(this));
   }

   public final void close() {
      // Soft-key commands and input state are cleared before the previous screen is shown again.
      leftCommand = null;
      centerCommand = null;
      rightCommand = null;
      GameCanvas.inputState.reset();
      this.previousScreen.show();
   }

   public final void update() {
      // The background screen keeps updating while the popup is open.
      this.previousScreen.update();

      for(int index = 0; index < 6; ++index) {
         RowItem row;
         // slide each row halfway towards its target position
         if((row = this.rows[index]).x != this.targetX) {
            // Moves half the remaining distance, rounding up. Starting at x 0 with target 70, x
            // goes 35, 53, 62, 66, 68, 69, 70.
            row.x += this.targetX - row.x + 1 >> 1;
         }

         // Every row except gender and message gets a tick, including the avatar row.
         if(index != 3 && index != 4) {
            row.tick();
         }
      }

   }

   public final void handleKeys() {
      // A tap highlights and selects each row under the pointer and unhighlights the rest; if
      // several rows match, the last index becomes selected.
      if(GameCanvas.pointerPressed) {
         for(int index = 0; index < this.rows.length; ++index) {
            RowItem row;
            if(GameCanvas.isPointerIn((row = this.rows[index]).x, row.y, row.width, row.height)) {
               this.selected = index;
               this.selectRow(index, row);
            } else {
               row.highlighted = false;
            }
         }
      }

      // keyPressed[2] lowers selected and keyPressed[8] raises it, wrapping at both ends: up from
      // 0 goes to 5, and down from 5 goes to 0.
      if(GameCanvas.keyPressed[2]) {
         this.selected--;
         if(this.selected < 0) {
            this.selected = this.rows.length - 1;
         }
      } else if(GameCanvas.keyPressed[8]) {
         this.selected++;
         if(this.selected >= this.rows.length) {
            this.selected = 0;
         }
      }

      // Keys are cleared and highlights recomputed only when one of those two flags moved the
      // selection.
      if(GameCanvas.keyPressed[2] || GameCanvas.keyPressed[8]) {
         GameCanvas.clearKeys();
         this.refreshSelection();
      }

      super.handleKeys();
   }

   /**
    * Highlights only the selected row and installs its center command through selectRow.
    */
   private void refreshSelection() {
      int count = this.rows.length;

      for(int index = 0; index < count; ++index) {
         RowItem row = this.rows[index];
         if(this.selected == index) {
            this.selectRow(index, row);
         }

         row.highlighted = this.selected == index;
      }

   }

   /**
    * Rows 4, 5 and 3 get the message, avatar and gender commands; the other rows use their own
    * RowItem command.
    */
   private void selectRow(int index, RowItem row) {
      row.highlighted = true;
      if(index == 4) {
         this.centerCommand = this.messageItem;
      } else if(index == 5) {
         this.centerCommand = this.avatarItem;
      } else if(index == 3) {
         this.centerCommand = this.genderItem;
      } else {
         this.centerCommand = row.command;
      }

   }

   public final void onKey(int key) {
      // the last row is the avatar picker and takes no text
      int last = this.rows.length - 1;

      for(int index = 0; index < last; ++index) {
         // Typed keys go only to highlighted rows among 0 to 4 that are neither gender nor
         // message, so only name, status and mobile receive text.
         if(this.rows[index].highlighted && index != 3 && index != 4) {
            this.rows[index].keyInput(key);
         }
      }

      super.onKey(key);
   }

   public final void paint(Graphics graphics) {
      this.previousScreen.paint(graphics);
      // Cancels any Graphics translation so drawing uses absolute screen coordinates.
      int dx = -graphics.getTranslateX();
      int dy = -graphics.getTranslateY();
      graphics.translate(dx, dy);
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      Drawer.drawTileGrid(graphics, popupX, popupY, popupWidth, popupHeight, 7);
      int titleY = popupY + 10;
      TextUtil.drawTitle(graphics, "Thông tin", popupX + popupWidth / 2, titleY - 4, 10241037, 16640197, 1);
      int labelCount = this.labels.length;

      for(int index = 0; index < labelCount; ++index) {
         // Each label is drawn 10 px into the box and 4 px below its row's y.
         TextUtil.drawText(graphics, this.labels[index], popupX + 10, this.rows[index].y + 4, 10241037, 4);
      }

      int rowCount = this.rows.length;
      // The avatar icon frame is drawn 10 px left of row 5's x, with a two-tone outline when that
      // row is highlighted.
      Resources.icons.drawFrame(graphics, this.rows[rowCount - 1].x - 10, this.rows[rowCount - 1].y, 6);
      if(this.rows[rowCount - 1].highlighted) {
         graphics.setColor(11162897);
         graphics.drawRect(this.rows[rowCount - 1].x - 10, this.rows[rowCount - 1].y, 31, 32);
         graphics.setColor(16777215);
         graphics.drawRect(this.rows[rowCount - 1].x - 9, this.rows[rowCount - 1].y + 1, 29, 30);
      }

      for(int index = 0; index < rowCount - 1; ++index) {
         // Each text row is painted 5 px left of its x, which is restored after painting.
         this.rows[index].x = this.rows[index].x - 5;
         this.rows[index].draw(graphics);
         this.rows[index].x = this.rows[index].x + 5;
      }

      // The clip is set to the full screen again before the sprite and experience line.
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      int textX = popupX + 10;
      // Sprite and text are placed from row 4's y: the sprite 25 px below it (40 - 15) and the
      // experience text 60 px below (40 + 20).
      int textY = this.rows[4].y;
      textY += 40;
      this.player.sprite2.draw(graphics, popupX + 59, textY - 15);
      textY += 20;
      TextUtil.drawText(graphics, "Kinh nghiệm: " + this.player.exp, textX, textY, 10241037, 4);
      super.paint(graphics);
   }

   /**
    * Package accessors for the save, confirm and message-choice actions; they return the screen's
    * own array and card.
    */
   static RowItem[] getRows(ProfileScreen screen) {
      return screen.rows;
   }

   static Card getPlayer(ProfileScreen screen) {
      return screen.player;
   }

   public static void cinitclone() {
   }

   /**
    * After this the next getInstance builds a new screen with its layout taken from the current
    * screen size.
    */
   public static void clears() {
      instance = null;
   }
}
