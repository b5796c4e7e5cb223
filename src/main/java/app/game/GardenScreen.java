/*
 * A singleton garden screen built on FarmScreen that shows a garden, the creatures wandering in
 * it, up to two player cards and coin, gem and heart counters. loadGarden hands enemies and crops
 * to the base class and turns each Creature into a Wanderer in slotItems. paintBackground draws
 * those wanderers in two passes around the gate image. scrollToCursor sets the soft keys from
 * editMode and from whether the owner is the local player. Chat text goes to the partner or
 * visitor through PacketSender.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GardenScreen extends FarmScreen implements Notifier {

   private static GardenScreen instance;
   public static boolean initialized;
   /**
    * Frame index into ropeStrip, drawn beside the left key image. A value of -1 hides it.
    */
   public int selectedSlot = -1;
   /**
    * Frame index into fishStrip. It is drawn on the right when selectedSlot is set and on the left
    * otherwise; -1 hides it.
    */
   public byte selectedSlotB = -1;
   /**
    * When set and not visiting, ChatPanel also receives key presses and the chat command may open
    * it. It also shows the visitor's card on the right.
    */
   public boolean panelOpen = false;
   /**
    * Switches the soft keys to function and select, and makes swapItems defer to FarmScreen.
    */
   public boolean editMode = false;
   /**
    * These counters are drawn as text next to the snailStrip icons in paintOverlay.
    */
   public int coinCount = 0;
   public int gemCount = 0;
   public int heartCount = 0;
   /**
    * Checked only while visiting; when set, the left soft key becomes the like command.
    */
   public boolean likeEnabled = false;
   public static int lastIndex;
   /**
    * Wanderers rebuilt by each loadGarden. It is null until then, so paintBackground and stopAll
    * need loadGarden to have run.
    */
   private Vector slotItems;
   /**
    * Card drawn on the right. When present, the visitor moves to the left and the partner becomes
    * the chat target.
    */
   public CharacterCard partner;
   MenuItem chatCommand;
   private MenuItem likeCommand;
   /**
    * First letter of each side's name, upper-cased, drawn beside the gate.
    */
   private String leftInitial = "";
   private String rightInitial = "";
   /**
    * Two movers that roam the whole screen, drawn by paintItems.
    */
   private Wanderer leftMover = new Wanderer(true);
   private Wanderer rightMover = new Wanderer(false);

   static {
      Static.regClass(36);
      cinitclone();
   }

   public static void cinitclone() {
      instance = null;
      initialized = false;
      lastIndex = -1;
   }

   /**
    * Both movers start at a random point on the screen. areaY is set later by show.
    */
   public GardenScreen() {
      this.rightMover.areaX = 0;
      this.leftMover.areaX = 0;
      this.leftMover.areaHeight = this.rightMover.areaHeight = GameCanvas.screenHeight;
      this.leftMover.areaWidth = this.rightMover.areaWidth = GameCanvas.screenWidth;
      this.leftMover.attach(new FloatPoint(0 + CardUtil.randomInRange(0, this.leftMover.areaWidth), this.leftMover.areaY + CardUtil.randomInRange(0, this.leftMover.areaHeight)));
      this.rightMover.attach(new FloatPoint(0 + CardUtil.randomInRange(0, this.leftMover.areaWidth), this.leftMover.areaY + CardUtil.randomInRange(0, this.leftMover.areaHeight)));
   }

   public static GardenScreen getInstance2() {
      if(instance == null) {
         instance = new GardenScreen();
      }

      return instance;
   }

   public final void show() {
      String leftName = "";
      String rightName = "";
      // If only a visitor is present, the local player is on the left and the visitor on the
      // right. With a partner, the visitor is on the left and the partner on the right. With no
      // visitor both names stay empty and the previous initials are kept.
      if(this.partner == null && this.visitor != null) {
         leftName = SkyGardenMidlet.localPlayer.nickname;
         rightName = this.visitor.nickname;
      } else if(this.partner != null && this.visitor != null) {
         leftName = this.visitor.nickname;
         rightName = this.partner.nickname;
      }

      if(!leftName.equals("")) {
         this.leftInitial = leftName.substring(0, 1).toUpperCase();
      }

      if(!rightName.equals("")) {
         this.rightInitial = rightName.substring(0, 1).toUpperCase();
      }

      // Moves the movers' area by the negated scene offset.
      this.leftMover.areaY = this.rightMover.areaY = -GardenScene.offsetY;
      super.show();
      GardenScene.lastSceneType = 3;
      // These bindings run after super.show, so they are the ones left in place.
      this.middleCommand = this.menuCommand;
      this.scrollToCursor();
   }

   /**
    * Builds the shared background only while GardenScene.bgImage is null. Every call then
    * refreshes state, sets scene type 3 and hides any dialog.
    */
   protected final void ensureClouds() {
      if(GardenScene.bgImage == null) {
         Image arrow = GameImages.instance.arrow;
         Image lock = GameImages.instance.lock;
         Image coinIcon = GameImages.instance.coinIcon;
         // Four coin heights plus the arrow height plus half the lock height. Example: coin 10,
         // arrow 20 and lock 16 give 40 + 20 + 8 = 68.
         int height = (coinIcon.getHeight() << 2) + arrow.getHeight() + lock.getHeight() / 2;
         Graphics g = (GardenScene.bgImage = Image.createImage(GameCanvas.screenWidth, height)).getGraphics();
         g.setColor(15768574);
         g.fillRect(0, 0, GameCanvas.screenWidth, height);
         // The row of lock tiles starts two coin heights down and repeats across the width.
         int tileY = coinIcon.getHeight() << 1;
         int tileWidth = lock.getWidth();

         for(int x = 0; x < GameCanvas.screenWidth; x += tileWidth) {
            g.drawImage(lock, x, tileY, 0);
         }

         // bandY is half a lock height into the tile row. The arcs are centred one arrow height
         // below it.
         int bandY = tileY + lock.getHeight() / 2;
         int arcCenterY = bandY + arrow.getHeight();
         int screenHeight = GameCanvas.screenHeight;

         // rainbow: seven colour bands of seven arcs each
         for(int step = 0; step < 49; ++step) {
            // The colour changes on every seventh step, giving seven bands.
            if(step % 7 == 0) {
               int color;
               switch(step / 7) {
               case 0:
                  color = 16750497;
                  break;
               case 1:
                  color = 16761493;
                  break;
               case 2:
                  color = 16710551;
                  break;
               case 3:
                  color = 9561254;
                  break;
               case 4:
                  color = 10545919;
                  break;
               case 5:
                  color = 10203887;
                  break;
               case 6:
                  color = 14129639;
                  break;
               default:
                  color = 14129639;
                  break;
               }

               g.setColor(color);
            }

            // The diameter shrinks by one pixel per step. Angles 90 and 90 draw the upper-left
            // quarter of a circle centred on the right edge at arcCenterY.
            int diameter = screenHeight - step;
            g.drawArc(GameCanvas.screenWidth - (diameter >> 1), arcCenterY - (diameter >> 1), diameter, diameter, 90, 90);
         }

         this.paintBand(g, bandY, 4, GameCanvas.screenWidth, 0);
         g.drawImage(GameImages.instance.lamp, GameCanvas.screenWidth - 100, bandY + 20, 36);
         ImageSlot.images.removeAllElements();
      }

      this.refreshState();
      this.sceneType = 3;
      GameCanvas.hideDialog();
   }

   protected final void paintOverlay(Graphics g) {
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      if(this.partner != null) {
         if(this.visitor != null) {
            this.visitor.drawPopup(g, 2, 2);
         }

         this.partner.drawPopup(g, GameCanvas.screenWidth - 116, 2);
      } else {
         SkyGardenMidlet.localPlayer.drawPopup(g, 2, 2);
         if(this.visitor != null && this.panelOpen) {
            this.visitor.drawPopup(g, GameCanvas.screenWidth - 116, 2);
         }
      }

      GameImages.instance.snailStrip.drawFrame(0, 4, 55, 0, g);
      TextUtil.drawText(g, (new StringBuffer(String.valueOf(this.coinCount))).toString(), 20, 61, 6);
      GameImages.instance.snailStrip.drawFrame(1, 4, 67, 0, g);
      TextUtil.drawText(g, (new StringBuffer(String.valueOf(this.gemCount))).toString(), 20, 73, 6);
      GameImages.instance.snailStrip.drawFrame(2, 4, 79, 0, g);
      TextUtil.drawText(g, (new StringBuffer(String.valueOf(this.heartCount))).toString(), 20, 85, 6);
   }

   /**
    * Fills the sky, then shifts by offsetY/30 before drawing the background anchored to the
    * bottom. Example: an offset of 90 moves it by 3 px.
    */
   public final void paintBackground(Graphics g) {
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      g.setColor(15768574);
      g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      g.translate(0, GardenScene.offsetY / 30);
      g.drawImage(GardenScene.bgImage, 0, GameCanvas.screenHeight - GardenScene.bgImage.getHeight(), 0);
      int size = this.slotItems.size();

      // creatures behind the gate first
      for(int i = 0; i < size; ++i) {
         Wanderer mover;
         // A mover counts as behind the gate when its bottom (y plus the first frame's height) is
         // above screenHeight - 45. The second test skips movers where screenHeight - y is not
         // above the scroll offset.
         if((mover = (Wanderer)this.slotItems.elementAt(i)).pos.y + mover.sprite.frameWidth[0].frameHeight < GameCanvas.screenHeight - 45 && GameCanvas.screenHeight - mover.pos.y > GardenScene.offsetY) {
            mover.render(g);
         }
      }

      g.drawImage(GameImages.instance.ring, GameCanvas.centerX, GameCanvas.screenHeight - 60, 3);
      // Only the 17x15 top-left region of the gate image is drawn, centred.
      g.drawRegion(GameImages.instance.gate, 0, 0, 17, 15, 0, GameCanvas.centerX, GameCanvas.screenHeight - 65, 3);
      if(this.leftInitial.length() >= 0) {
         TextUtil.drawTextColored(g, this.leftInitial, GameCanvas.centerX - 25, GameCanvas.screenHeight - 60 - 15, 16385026, 16777215, 0);
      }

      if(this.rightInitial.length() >= 0) {
         TextUtil.drawTextColored(g, this.rightInitial, GameCanvas.centerX + 15, GameCanvas.screenHeight - 60 - 15, 16385026, 16777215, 0);
      }

      // This pass draws the other visible movers after the gate, so they appear in front of it.
      // The two tests are complementary, so each visible mover is drawn once.
      for(int i = 0; i < size; ++i) {
         Wanderer mover;
         if((mover = (Wanderer)this.slotItems.elementAt(i)).pos.y + mover.sprite.frameWidth[0].frameHeight >= GameCanvas.screenHeight - 45 && GameCanvas.screenHeight - mover.pos.y > GardenScene.offsetY) {
            mover.render(g);
         }
      }

      g.drawImage(GameImages.instance.key, GameCanvas.centerX - 52, 80, 3);
      // With a left slot, the second key and the fish frame sit on the right. A fish frame on its
      // own takes the left position.
      if(this.selectedSlot >= 0) {
         GameImages.instance.ropeStrip.drawFrameAlt(this.selectedSlot, GameCanvas.centerX - 50, 78, 0, g);
         if(this.selectedSlotB >= 0) {
            g.drawImage(GameImages.instance.key, GameCanvas.centerX + 52, 80, 3);
            GameImages.instance.fishStrip.drawFrameAlt(this.selectedSlotB, GameCanvas.centerX + 55, 74, 0, g);
         }
      } else if(this.selectedSlotB >= 0) {
         GameImages.instance.fishStrip.drawFrameAlt(this.selectedSlotB, GameCanvas.centerX - 50, 74, 0, g);
      }

   }

   protected final void paintItems(Graphics g) {
      this.leftMover.render(g);
      this.rightMover.render(g);
   }

   /**
    * Order matters here: enemies and items go to FarmScreen first. Then slotItems is rebuilt,
    * shared with GameStore as type2Applied, and only after that are scroll and commands updated.
    */
   public final void loadGarden(int gardenId, Enemy[] enemies, Vector creatures, Crop[] crops) {
      this.setEnemies(enemies);
      this.focusArea = 0;
      this.moving = false;
      this.setItems(gardenId, crops);
      this.slotItems = null;
      this.slotItems = new Vector();
      this.birds = null;
      int size = creatures.size();

      // Each creature roams a 110 px band at the bottom of the screen, starting at a random point
      // in it.
      for(int i = 0; i < size; ++i) {
         Creature creature = (Creature)creatures.elementAt(i);
         Wanderer mover;
         (mover = new Wanderer(creature.assetId)).areaX = 0;
         mover.areaY = GameCanvas.screenHeight - 110;
         mover.areaHeight = 110;
         mover.areaWidth = GameCanvas.screenWidth;
         mover.mode = 1;
         mover.attach(new FloatPoint(0 + CardUtil.randomInRange(0, mover.areaWidth), mover.areaY + CardUtil.randomInRange(0, mover.areaHeight)));
         this.slotItems.addElement(mover);
      }

      GameStore.getInstance().type2Applied = this.slotItems;
      this.updateScroll();
      this.scrollToCursor();
   }

   /**
    * Defaults to chat on the left, or function and select in edit mode. When the garden owner is
    * not the local player, visiting mode takes over: like or nothing on the left, home on the
    * right.
    */
   private void scrollToCursor() {
      this.rightCommand = null;
      this.leftCommand = this.chatCommand;
      if(this.editMode) {
         this.leftCommand = this.functionCommand;
         this.rightCommand = this.selectCommand;
      }

      this.isVisiting = false;
      if(this.ownerId != SkyGardenMidlet.localPlayer.id) {
         this.isVisiting = true;
         this.updateSelection();
         this.rightCommand = this.homeCommand;
      }

   }

   /**
    * Changes nothing unless visiting. While visiting, the left key is emptied and then set to like
    * if likeEnabled is set.
    */
   public final void updateSelection() {
      if(this.isVisiting) {
         this.leftCommand = null;
         if(this.likeEnabled) {
            this.leftCommand = this.likeCommand;
         }
      }

   }

   protected final void createCommands() {
      super.createCommands();
      this.chatCommand = new MenuItem("Chat", new PlayAction2(this));
      this.menuCommand = new MenuItem("Menu", new OpenMenuAction(this));
      this.functionCommand = new MenuItem("Chức năng", new FunctionMenuAction(this));
      this.defaultCommand = createDefaultCommand();
      this.likeCommand = new MenuItem("Thích", new LikeTargetAction(this));
      this.homeCommand = createHomeCommand();
   }

   public final void enableEditMode() {
      this.editMode = true;
      this.leftCommand = this.functionCommand;
      this.rightCommand = this.selectCommand;
   }

   /**
    * Outside edit mode, swaps assetIds locally: type 1 between plots, type 3 between items, and
    * any other type does nothing. Example: plots holding 7 and 9 end up holding 9 and 7. In edit
    * mode FarmScreen handles every type.
    */
   public final void swapItems(int type, short from, short to) {
      if(!this.editMode) {
         if(type == 1) {
            int assetId = plots[to].assetId;
            plots[to].setAssetId(plots[from].assetId);
            plots[from].setAssetId(assetId);
            return;
         }

         if(type == 3) {
            int assetId = items[to].assetId;
            items[to].setAssetId(items[from].assetId);
            items[from].setAssetId(assetId);
            return;
         }
      } else {
         super.swapItems(type, from, to);
      }

   }

   /**
    * ChatPanel gets the key first, then FarmScreen handles the same key.
    */
   public final void handleKey(int key) {
      if(!this.isVisiting && this.panelOpen) {
         ChatPanel.getInstance().handleKey(key, this);
      }

      super.handleKey(key);
   }

   /**
    * Text that is blank or only whitespace is dropped.
    */
   public final void sendChat(String text) {
      if(text.trim().equals("")) {
         return;
      }

      // The partner is the target if present, otherwise the visitor. With neither, nothing is
      // sent. Sent text is also set as the local player's message lines.
      int targetId = -1;
      if(this.partner != null) {
         targetId = this.partner.id;
      } else if(this.visitor != null) {
         targetId = this.visitor.id;
      }

      if(targetId != -1) {
         PacketSender.getInstance().sendOpcodeNeg34(targetId, text);
         SkyGardenMidlet.localPlayer.setMessageLines(text);
      }

   }

   /**
    * Refreshes ChatPanel, then stops every creature and both free movers.
    */
   protected final void stopAll() {
      ChatPanel.getInstance().refresh();

      for(int i = 0; i < this.slotItems.size(); ++i) {
         ((Wanderer)this.slotItems.elementAt(i)).stop();
      }

      this.leftMover.stop();
      this.rightMover.stop();
   }

   public final void upgradeItem(short slot, boolean success, short value, int amount, int price) {
      // Example: with 4 columns, slot 9 is column 1, row 2. These pick the offsets passed to
      // FarmScreen.upgradeItem.
      int column = slot % this.columns;
      int row = slot / this.columns;
      FarmScreen.upgradeItem(slot, success, value, plots, columnOffsets[column], rowY[row]);
      // The failure notice and the price deduction happen only in edit mode.
      if(this.editMode && !success) {
         GameCanvas.showNotice("Nâng cấp thất bại, chúc bạn may mắn lần sau!");
      }

      if(this.editMode) {
         SkyGardenMidlet.localPlayer.subtractDelta(price, amount);
      }

   }

   public final void clearItem(int index) {
      this.items[index].assetId = -1;
   }

   /**
    * Shows a wait notice, then sends the -115 request with an empty string.
    */
   protected final void onFriends() {
      GameCanvas.showWait("Xin chờ");
      PacketSender.getInstance().sendOpcodeNeg115("");
   }

   /**
    * Sets the scene type to 3 before requesting the local player's garden with -110.
    */
   protected final void onHome() {
      GardenScene.currentType = 3;
      PacketSender.getInstance().sendOpcodeNeg110(SkyGardenMidlet.localPlayer.id);
   }

   protected final void drawOverlay(Graphics g, int value) {
   }

   /**
    * Opens ChatPanel only when it is not visible, the screen is not visiting and panelOpen is set.
    */
   static void tryPlay(GardenScreen screen) {
      if(!ChatPanel.getInstance().visible && !screen.isVisiting && screen.panelOpen) {
         ChatPanel.getInstance().open(screen);
      }

   }

   /**
    * Drops the singleton so the next getInstance2 builds a new screen. lastIndex becomes 0 here,
    * not the -1 that cinitclone sets.
    */
   public static void clears() {
      instance = null;
      initialized = false;
      lastIndex = 0;
   }

}
