/*
 * Main hub screen, kept as a singleton, drawing four stacked rows (indices -1 to 2) with a cloud
 * caption over the selected row, a bounce on that row and two bubbles around row 0. Touches and
 * keys change selectedIndex, and updateItemHeight turns it into a scroll target when the stack is
 * taller than the screen. The centre soft key runs MenuSelectCommand for the chosen row, the left
 * opens the settings menu and the right asks to exit. A one-second timer started in the
 * constructor runs until clears cancels it and drops the singleton and captions.
 */
package unnamed;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;
import main.SkyGardenMidlet;

public final class MainMenuScreen extends GardenScreen {

   /**
    * Vertical bounce added to the selected row. It steps through dirs every 10 frames and is reset
    * to 0 on each key move.
    */
   private int cloudOffset = 0;
   /**
    * Toggled between 0 and 1 every fourth frame in render.
    */
   private int spriteOffset = 0;
   /**
    * Two bubbles drifting around row 0. They are created on frame 0, because 0 % 3 == 0, before
    * the frameCount % 4 step writes their extra field.
    */
   private Particle cloudA;
   private Particle cloudB;
   private static MainMenuScreen instance;
   /**
    * Captions 0 to 3. Row -1 uses the last one, index 3.
    */
   private static String[] labels;
   /**
    * Y of the bottom row, row 2. Each row above it is drawn rowHeight - 10 higher.
    */
   private int menuY;
   private int frameCount = 0;
   /**
    * Turns on the inherited overlay. ValueInputCommand and any nonzero unread count set it;
    * refresh and every 300th tick clear it.
    */
   public boolean visible;
   /**
    * Position in dirs for the next bounce step.
    */
   private int dirIndex = 0;
   /**
    * Scroll range: 0 when the stack fits on the screen, otherwise a third of the overflow. It is
    * copied into maxScroll.
    */
   private int widthItem;
   /**
    * Created in the constructor and cancelled in clears.
    */
   private static Timer timer;

   static {
      Static.regClass(40);
      cinitclone();
   }


   /**
    * Resets the singleton and captions. The static block runs it, and it can run again after
    * clears has nulled them.
    */
   public static void cinitclone() {
      instance = null;
      labels = new String[]{"\u0110\u1ecba \u0110\u00e0ng", "C\u1ea3nh V\u1ec7", "Gi\u1ea3i Tr\u00ed", "T\u00ecnh Y\u00eau"};
   }

   /**
    * Builds the screen on the first call only. Its constructor also starts the timer.
    */
   public static MainMenuScreen getInstance() {
      if(instance == null) {
         instance = new MainMenuScreen();
      }

      return instance;
   }

   /**
    * Reapplies widthItem as the scroll limit, hides the overlay, retargets the scroll for the
    * current row and clamps scrollY. In a session, only the first refresh sends request byte 0,
    * guarded by loginSent.
    */
   public final void refresh() {
      super.refresh();
      // The menu's arrival is the reply the login's (or a menu entry's) waiting box waits for.
      AppState.refresh();
      maxScroll = this.widthItem;
      this.visible = false;
      this.updateItemHeight();
      // Keeps scrollY within the limit set just above.
      if(scrollY > maxScroll) {
         scrollY = maxScroll;
      }

      // EventCommand sends this same packet when the event list is not set up.
      if(!SkyGardenMidlet.loginSent) {
         SkyGardenMidlet.loginSent = true;
         PacketSender2.getInstance().sendByteOptString(0, "");
      }

   }

   /**
    * Lays the rows out from the sign image height, then sets up the three soft keys and the timer.
    */
   public MainMenuScreen() {
      super((byte)-1);
      // bounce table, not used by this screen
      int[] offsets;
      offsets = new int[]{1, 2, 3, 4, 5, 4, 3, 2, 1, 0, -1, -2, -1, 0, 1, 2, 3, 2, 1, 0, -1, 0};
      this.visible = false;
      this.widthItem = 0;
      this.menuY = AppState.screenHeight - GameImages.instance.signImage.getHeight();
      // The stack height is seven row steps, each six sevenths of a sign. Example: sign 70, screen
      // 320 gives rows of 60 and a stack of 420 > 320, so menuY = 250 and widthItem = (420 - 250)
      // / 3 = 56.
      this.widthItem = GameImages.instance.signImage.getHeight() * 6 / 7 * 7;
      if(this.widthItem <= AppState.screenHeight) {
         this.widthItem = 0;
      } else {
         this.widthItem = (this.widthItem - this.menuY) / 3;
      }

      maxScroll = this.widthItem;
      // When everything fits, the bottom row is moved so a five-row block is centred. Example:
      // screen 480, sign 70 gives 480 - ((480 - 300) >> 1) = 390.
      if(this.widthItem == 0) {
         this.menuY = AppState.screenHeight - (AppState.screenHeight - GameImages.instance.signImage.getHeight() * 6 / 7 * 5 >> 1);
      }

      this.spriteOffset = 0;
      // Starts on row 0.
      this.selectedIndex = 0;
      this.frameCount = 0;
      this.centerCommand = new Label("Ch\u1ecdn", new MenuSelectCommand(this));
      this.rightCommand = new Label("Tho\u00e1t Game", new ExitConfirmCommand(this));
      this.leftCommand = new Label("Menu", new SettingsMenuCommand(this));
      timer = new Timer();
      // Runs OnlineTimerTask at once and then every 1000 ms.
      timer.schedule(new OnlineTimerTask(this), 0L, 1000L);
   }

   /**
    * Builds a menu entry whose command opens a number prompt. option picks the packet
    * NumberInputCommand sends.
    */
   public final Label createValueItem(String title, String prompt, int option) {
      return new Label(title, new ValueInputCommand(this, prompt, option));
   }

   /**
    * visible goes on whenever an unread count is nonzero, and the inherited overlay draws until a
    * tick divisible by 300 clears it. While counts stay nonzero, it is set again on the next
    * frame.
    */
   protected final void drawOverlay(Graphics graphics) {
      if(SkyGardenMidlet.unreadCounts[0] != 0 || SkyGardenMidlet.unreadCounts[1] != 0 || SkyGardenMidlet.unreadCounts[2] != 0) {
         this.visible = true;
      }

      if(this.visible) {
         super.drawOverlay(graphics);
         if(AppState.tick % 300 == 0) {
            this.visible = false;
         }
      }

   }

   /**
    * Draws rows from index 2 at menuY up to -1. Rows 0 and 2 sit left with their caption to the
    * right; rows 1 and -1 sit right with the caption to the left.
    */
   public final void render(Graphics graphics) {
      int y = this.menuY;
      int cloudWidth = GameImages.instance.cloudImage.getWidth();
      int signWidth = GameImages.instance.signImage.getWidth();
      int rowHeight = GameImages.instance.signImage.getHeight() * 6 / 7;
      int labelShift = cloudWidth / 2 + (signWidth >> 1);
      int originX = 0;
      int originY = 0;
      // Centres a block made of a cloud, a sign and a 50 px gap when the screen is wider, then
      // shifts it 30 px left. Example: width 240, cloud 80, sign 70 gives total 200 and left = 20
      // - 30 = -10.
      int totalWidth = cloudWidth + signWidth + 50;
      int left;
      if(AppState.screenWidth > totalWidth) {
         left = AppState.screenWidth - totalWidth >> 1;
      } else {
         left = 0;
      }

      left -= 30;

      for(int index = 2; index >= -1; index--) {
         int itemX;
         switch(index) {
            case 0:
            case 2:
               itemX = left + (cloudWidth / 2 + signWidth / 2);
               break;
            default:
               itemX = left + (35 + signWidth / 2 + cloudWidth + 5);
         }

         // Only the selected row's image bounces. Its caption cloud stays at the unshifted y.
         int bounce = index == this.selectedIndex?this.cloudOffset:0;
         switch(index) {
            case 0:
               graphics.drawImage(GameImages.instance.signImage, itemX, y + bounce, 3);
               break;
            case 1:
               // Rows 1 and 2 draw pipe-strip frame 0 and frame 1 under the pipe image. Row 0 is
               // the sign and row -1 the plant.
               GameImages.instance.pipeStrip.drawFrameAt(0, itemX, y + bounce, 0, 33, graphics);
               graphics.drawImage(GameImages.instance.pipeImage, itemX, y + bounce, 17);
               break;
            case 2:
               GameImages.instance.pipeStrip.drawFrameAt(1, itemX, y + bounce, 0, 33, graphics);
               graphics.drawImage(GameImages.instance.pipeImage, itemX, y + bounce, 17);
               break;
            default:
               graphics.drawImage(GameImages.instance.plantImage, itemX, y + bounce, 3);
         }

         int labelX;
         if(index == 0 || index == 2) {
            labelX = itemX + labelShift;
         } else {
            labelX = itemX - labelShift;
         }

         if(index == this.selectedIndex) {
            graphics.drawImage(GameImages.instance.cloudImage, labelX, y, 3);
            // Row -1 has no caption slot of its own, so it takes the last caption.
            int labelIndex = index;
            if(index < 0) {
               labelIndex = labels.length - 1;
            }

            TextRenderer.drawText(graphics, labels[labelIndex], labelX + 5, y + 8, 10241037, 16640197, 3);
         }

         // Every third frame the bubbles move inside a box centred on row 0's image.
         if(index == 0) {
            if(this.frameCount % 3 == 0) {
               int centerX = labelX - labelShift;
               if(this.cloudA == null) {
                  this.cloudA = newBubble(centerX, y, signWidth, rowHeight);
                  this.cloudB = newBubble(centerX, y, signWidth, rowHeight);
               }

               int halfWidth = signWidth >> 1;
               int halfHeight = rowHeight >> 1;
               moveBubble(this.cloudA, halfWidth, halfHeight, centerX, y);
               moveBubble(this.cloudB, halfWidth, halfHeight, centerX, y);
            }

            if(this.cloudA != null) {
               // The fourth argument is 0 while a bubble moves right (age > 0) and 2 otherwise.
               // Its extra value alternates between 0 and 1.
               GameImages.instance.smallStrip.drawFrame(this.cloudA.extra, this.cloudA.posX, this.cloudA.posY, this.cloudA.age > 0?0:2, graphics);
               GameImages.instance.mediumStrip.drawFrame(this.cloudB.extra, this.cloudB.posX, this.cloudB.posY, this.cloudB.age > 0?0:2, graphics);
            }
         }

         y -= rowHeight - 10;
      }

      // cloudA is already set here, because frame 0 created it above.
      if(this.frameCount % 4 == 0) {
         this.spriteOffset = (this.spriteOffset + 1) % 2;
         this.cloudA.extra = (this.cloudA.extra + 1) % 2;
         this.cloudB.extra = (this.cloudB.extra + 1) % 2;
      }

      // Every 10 frames the bounce adds the next dirs value, wrapping at the end of the table.
      if(this.frameCount % 10 == 0) {
         this.cloudOffset += dirs[this.dirIndex];
         ++this.dirIndex;
         if(this.dirIndex >= dirs.length) {
            this.dirIndex = 0;
         }
      }

      ++this.frameCount;
   }

   /**
    * Moves a bubble by age horizontally and falling vertically. At the edge of a box ±range around
    * the centre, the speed reverses and the position is clamped onto the edge. Example: centre
    * 100, range 35, x 135, speed 1 gives 136 > 135, so the speed becomes -1 and x becomes 135.
    */
   private static void moveBubble(Particle bubble, int rangeX, int rangeY, int centerX, int centerY) {
      bubble.posX += bubble.age;
      if(bubble.posX > centerX + rangeX) {
         bubble.age = -bubble.age;
         bubble.posX = centerX + rangeX;
      }

      if(bubble.posX < centerX - rangeX) {
         bubble.age = -bubble.age;
         bubble.posX = centerX - rangeX;
      }

      bubble.posY += bubble.falling;
      if(bubble.posY > centerY + rangeY) {
         bubble.falling = -bubble.falling;
         bubble.posY = centerY + rangeY;
      }

      if(bubble.posY < centerY - rangeY) {
         bubble.falling = -bubble.falling;
         bubble.posY = centerY - rangeY;
      }

   }

   /**
    * Places a bubble at a random point within width × height from (x, y). Each speed is 1 or -1,
    * picked by a test on CardUtils.randomBelow(10).
    */
   private static Particle newBubble(int x, int y, int width, int height) {
      Particle bubble;
      (bubble = new Particle(x + CardUtils.randomBelow(width), y + CardUtils.randomBelow(height))).age = CardUtils.randomBelow(10) >= 0?1:-1;
      bubble.falling = CardUtils.randomBelow(10) >= 0?1:-1;
      return bubble;
   }

   /**
    * A touch is matched against the four row bands, with scroll included. Tapping the row that is
    * already selected runs the centre command, and any hit selects that row. Keys are handled
    * next, then the inherited handler runs.
    */
   public final void handleInput() {
      if(AppState.pointerPressed) {
         int rowHeight = GameImages.instance.signImage.getHeight() * 6 / 7 - 10;

         for(byte index = -1; index < 3; ++index) {
            // Row 2's band is centred on menuY, and each lower index sits one band higher.
            // Example: menuY 250, band 50, scrollY 0 gives row 2 at 225..275 and row -1 at
            // 75..125.
            int top = this.menuY - rowHeight / 2 + scrollY;
            int height = rowHeight;
            switch(index) {
               case -1:
                  top -= height * 3;
                  break;
               case 0:
                  top -= height << 1;
                  break;
               case 1:
                  top -= height;
                  break;
            }

            if(AppState.isPointerIn(0, top, AppState.screenWidth, height)) {
               // The touch is consumed so later handlers ignore it.
               AppState.pointerPressed = false;
               if(index == this.selectedIndex) {
                  this.centerCommand.icon.run();
               }

               this.selectedIndex = index;
               this.updateItemHeight();
               break;
            }
         }
      }

      // Moving up cycles 2, 1, 0, -1, 2. The key flags are cleared so one press moves one step.
      if(AppState.keys[2] || AppState.keys[4]) {
         --this.selectedIndex;
         if(this.selectedIndex < -1) {
            this.selectedIndex = labels.length - 2;
         }

         this.updateItemHeight();
         this.dirIndex = 0;
         this.cloudOffset = 0;
         AppState.keys[2] = false;
         AppState.keys[4] = false;
      } else if(AppState.keys[8] || AppState.keys[6]) {
         ++this.selectedIndex;
         if(this.selectedIndex >= labels.length) {
            this.selectedIndex = 0;
         }

         if(this.selectedIndex == labels.length - 1) {
            this.selectedIndex = -1;
         }

         this.updateItemHeight();
         this.dirIndex = 0;
         this.cloudOffset = 0;
         AppState.keys[8] = false;
         AppState.keys[6] = false;
      }

      super.handleInput();
   }

   /**
    * Maps the row to a scroll target and does nothing when everything fits. Example: maxScroll 56
    * gives row -1 → 56, row 0 → 37, row 1 → 18 and row 2 → 0.
    */
   private void updateItemHeight() {
      if(maxScroll > 0) {
         switch(this.selectedIndex) {
            case -1:
               targetScrollY = maxScroll;
               break;
            case 0:
               targetScrollY = (maxScroll << 1) / 3;
               break;
            case 1:
               targetScrollY = maxScroll / 3;
               break;
            case 2:
               targetScrollY = 0;
         }

      }
   }

   /**
    * Fills the home overlay with six LabelEntry items of kinds 0 to 5, which TaskSelectCommand
    * maps to requests. The overlay reuses the screen's left soft key and has no previous screen,
    * and an empty request then goes to the server.
    */
   static void showGameMenu(MainMenuScreen screen) {
      Vector entries = new Vector();
      Widget entry1;
      (entry1 = new LabelEntry()).kind = 0;
      entry1.durationMinutes = 11;
      entry1.label = "Ti\u1ebfn l\u00ean";
      entries.addElement(entry1);
      Widget entry2;
      (entry2 = new LabelEntry()).kind = 1;
      entry2.durationMinutes = 10;
      entry2.label = "Ph\u1ecfm";
      entries.addElement(entry2);
      Widget entry3;
      (entry3 = new LabelEntry()).kind = 2;
      entry3.durationMinutes = 12;
      entry3.label = "Caro";
      entries.addElement(entry3);
      Widget entry4;
      (entry4 = new LabelEntry()).kind = 3;
      entry4.durationMinutes = 13;
      entry4.label = "C\u00e0o";
      entries.addElement(entry4);
      Widget entry5;
      (entry5 = new LabelEntry()).kind = 4;
      entry5.durationMinutes = 14;
      entry5.label = "X\u00ec T\u1ed1";
      entries.addElement(entry5);
      Widget entry6;
      (entry6 = new LabelEntry()).kind = 5;
      entry6.durationMinutes = 9;
      entry6.label = "Quay s\u1ed1";
      entries.addElement(entry6);
      HomeOverlayScreen.getInstance().setItems(entries);
      HomeOverlayScreen.getInstance().open("Gi\u1ea3i tr\u00ed", screen.leftCommand, new Label("Ch\u1ecdn", new TaskSelectCommand(screen)), new Label("\u0110\u00f3ng", new CloseMenuCommand(screen)));
      HomeOverlayScreen.getInstance().previousScreen = null;
      PacketSender2.getInstance().sendEmptyE2();
   }

   /**
    * Cancels the timer and nulls the singleton and captions. render reads labels, so cinitclone
    * must run again before the screen is used.
    */
   public static void clears() {
      instance = null;
      labels = null;
      if(timer != null) {
         timer.cancel();
      }

      timer = null;
   }

}
