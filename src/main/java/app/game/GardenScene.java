/*
 * Abstract base screen for the garden-style scenes: it keeps static scroll and scene-type state
 * shared by all of them, paints sky, ground strip, clouds or moon and plants behind each
 * subclass's content, and builds the buttons and item lists those scenes use. show() copies the
 * subclass's sceneType into currentSceneType, which the list builders and callbacks read to pick
 * GameStore lists. paint() eases scrollY toward targetScrollY, draws background layers with a
 * reduced offset, then resets the translation for content, particles and overlay. Button factories
 * wrap callbacks that call back into the protected hooks below.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GardenScene extends BaseScreen {
   /**
    * Seven drifting cloud positions, built once per instance by initClouds; each speed value also
    * indexes the cloud frame drawn.
    */
   private FloatPoint[] clouds;
   /**
    * Shared vertical scroll; paint moves it toward targetScrollY and clamps it into 0..maxScrollY.
    */
   public static int scrollY;
   public static int maxScrollY;
   protected byte sceneType;
   /**
    * Scene type of the last shown scene; 1 selects pending store lists, 0 plain entries, and any
    * other value applied lists.
    */
   public static byte currentSceneType;
   public static Image bgImage;
   /**
    * Chooses what showCurrentType opens; it starts at -1, which falls to the default main menu.
    */
   public static byte screenType;
   /**
    * Tile sizes come from the heart image, so GameImages.instance must be loaded before any scene
    * is constructed.
    */
   private int tileWidth = GameImages.instance.heart.getWidth();
   /**
    * Width of the ground strip image, read lazily on the first background paint; zero means not
    * yet read.
    */
   private int groundTileWidth;
   int[] signs = new int[]{1, -1, -1, 1};
   int tileHeight = GameImages.instance.heart.getHeight();

   static {
      Static.regClass(18);
      cinitclone();
   }

   /**
    * Resets the state set at class load: scrollY to zero and screenType to -1.
    */
   public static void cinitclone() {
      scrollY = 0;
      screenType = -1;
   }

   /**
    * Resets all shared scene state; dropping bgImage makes the next show() call ensureClouds
    * again.
    */
   public static void clears() {
      scrollY = 0;
      maxScrollY = 0;
      bgImage = null;
      currentSceneType = 0;
      screenType = 0;
   }

   public static void showType(byte type) {
      screenType = type;
      showCurrentType();
   }

   /**
    * Maps screenType to a screen: 0 farm, 1 battle, 3 garden, and 2 or any other value the main
    * menu.
    */
   public static void showCurrentType() {
      switch(screenType) {
      case 0:
         FarmScreen.getInstance().show();
         return;
      case 1:
         BattleScreen2.getInstance().show();
         return;
      case 2:
      default:
         MainMenu2.getInstance().show();
         return;
      case 3:
         GardenScreen.getInstance2().show();
      }
   }

   public GardenScene(byte sceneType) {
      this.sceneType = sceneType;
   }

   public void show() {
      // initClouds only builds clouds once per instance, so this check matters for overrides of
      // ensureClouds that do more setup.
      if (currentSceneType != this.sceneType || bgImage == null || this.clouds == null) {
         this.ensureClouds();
      }

      // Updated only after the check above, which compares against the previously shown scene's
      // type.
      currentSceneType = this.sceneType;
      super.show();
      Particle.init(SkyGardenMidlet.effectType);
   }

   protected void ensureClouds() {
      this.initClouds();
   }

   /**
    * Nothing happens if clouds already exist; otherwise seven clouds get random x across the
    * screen width, random height in the sky shifted down 20 pixels, and a random speed.
    */
   protected final void initClouds() {
      if (this.clouds != null) {
         ;
      } else {
         this.clouds = null;
         this.clouds = new FloatPoint[7];

         for(int index = 0; index < 7; ++index) {
            this.clouds[index] = new FloatPoint(CardUtil.randomBelow(GameCanvas.width), CardUtil.randomBelow(GameCanvas.skyHeight) + 20, Math.abs(CardUtil.randomBelow(2)) % 3);
         }

      }
   }

   /**
    * Draws rows of alternating tiles from top; each row runs until x reaches minRight and at least
    * minTiles tiles (screen width over tile width, plus two) are drawn, counting only tiles whose
    * right edge reaches clipLeft. Example: width 240 and tile width 16 give minTiles 17. Row 0
    * alternates coin and key icons, later rows heart and shield, even columns first.
    */
   protected final void paintTiles(Graphics graphics, int top, int rows, int minRight, int clipLeft) {
      int anchor = 0;
      int minTiles = GameCanvas.width / this.tileWidth + 2;

      for(int row = 0; row < rows; ++row) {
         int x = 0;
         int drawn = 0;

         // tiles left of clipLeft are skipped; the pattern alternates by column
         for(int column = 0; x < minRight || drawn < minTiles; x += this.tileWidth) {
            if (x + this.tileWidth >= clipLeft) {
               if (column % 2 == 0) {
                  if (row == 0) {
                     graphics.drawImage(GameImages.instance.coinIcon, x, top + this.tileHeight * row, anchor);
                  } else {
                     graphics.drawImage(GameImages.instance.heart, x, top + this.tileHeight * row, anchor);
                  }
               } else if (row == 0) {
                  graphics.drawImage(GameImages.instance.keyIcon, x, top + this.tileHeight * row, anchor);
               } else {
                  graphics.drawImage(GameImages.instance.shield, x, top + this.tileHeight * row, anchor);
               }

               ++drawn;
            }

            ++column;
         }
      }

   }

   public void onHide() {
   }

   public abstract void paintContent(Graphics graphics);

   /**
    * Fills the whole screen with the night or day sky colour, then tiles the ground strip across
    * the width with each image's bottom-left corner on the top of the footer.
    */
   public void paintBackground(Graphics graphics) {
      graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
      if (SkyGardenMidlet.isNight) {
         graphics.setColor(1649821);
      } else {
         graphics.setColor(5306111);
      }

      graphics.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
      // Background layers move by a thirtieth of the scroll, so scrollY 300 shifts them 10 pixels;
      // this translation stays in effect for the moon, plants and clouds drawn next in paint.
      graphics.translate(0, scrollY / 30);
      int groundY = GameCanvas.height - GameCanvas.footerHeight;
      // The width is cached from whichever image matches the night flag at the first paint and is
      // not read again afterwards.
      if (this.groundTileWidth == 0) {
         if (!SkyGardenMidlet.isNight) {
            this.groundTileWidth = GameImages.instance.splash.getWidth();
         } else {
            this.groundTileWidth = GameImages.instance.splashAlt.getWidth();
         }
      }

      for(int x = 0; x < GameCanvas.width; x += this.groundTileWidth) {
         if (!SkyGardenMidlet.isNight) {
            graphics.drawImage(GameImages.instance.splash, x, groundY, 36);
         } else {
            graphics.drawImage(GameImages.instance.splashAlt, x, groundY, 36);
         }
      }
   }

   public final void paint(Graphics graphics) {
      if (scrollY != targetScrollY) {
         // ease toward the target; the low 4 bits of the remainder carry the fraction
         scrollVelocity = targetScrollY - scrollY << 1;
         scrollRemainder += scrollVelocity;
         scrollY += scrollRemainder >> 4;
         scrollRemainder &= 15;
         // Overshooting either bound snaps both scrollY and the target to that bound, which ends
         // the easing.
         if (scrollY > maxScrollY) {
            targetScrollY = maxScrollY;
            scrollY = targetScrollY;
         }

         if (scrollY < 0) {
            scrollY = targetScrollY = 0;
         }
      }

      this.paintBackground(graphics);
      // At night the moon, anchored by its top-right corner, and every plant are drawn; during the
      // day only the clouds are.
      if (SkyGardenMidlet.isNight) {
         graphics.drawImage(GameImages.instance.moon, GameCanvas.width - 20, GameCanvas.height / 7 - scrollY, 24);

         for(int index = 0; index < Plant.plants.size(); ++index) {
            Plant plant = (Plant)Plant.plants.elementAt(index);
            plant.drawAt(graphics, 0, 0 - scrollY);
         }
      } else {
         Graphics target = graphics;
         GardenScene scene = this;

         for(int index = 0; index < 7; ++index) {
            FloatPoint cloud = scene.clouds[index];
            FloatPoint moving = cloud;
            // Each frame a cloud moves left by speed plus one pixels; past x = -50 it respawns 20
            // pixels right of the screen with a new height and a speed of 0 or 1.
            cloud.x -= moving.speed + 1;
            if (moving.x < -50) {
               moving.x = GameCanvas.width + 20;
               moving.y = CardUtil.randomBelow(GameCanvas.skyHeight) + 20 - scrollY;
               moving.speed = Math.abs(CardUtil.randomBelow(2)) % 2;
            }

            // The cloud frame is chosen by speed and drawn centred on the cloud position.
            target.drawImage(GameImages.instance.introFrames[moving.speed], moving.x, moving.y, 3);
         }
      }

      // Removes whatever translation is active, then offsets by the full scrollY so content,
      // particles and overlay scroll together, unlike the reduced background offset.
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.translate(0, scrollY);
      this.paintContent(graphics);
      Graphics particleTarget = graphics;

      for(int index = 0; index < particles.size(); ++index) {
         Particle particle = (Particle)particles.elementAt(index);
         particle.draw(particleTarget);
      }

      this.paintOverlay(graphics);
      // The base screen paints last, so its output lands on top of the overlay.
      super.paint(graphics);
   }

   /**
    * Clears the translation first so the status bar stays at a fixed screen position regardless of
    * scroll.
    */
   protected void paintOverlay(Graphics graphics) {
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      SkyGardenMidlet.statusBar.paint(graphics, 2, 2);
   }

   /**
    * Advances every particle and plant each tick, then runs the onUpdate hook, which by default
    * updates the status bar.
    */
   public void update() {
      for(int index = 0; index < particles.size(); ++index) {
         Particle particle = (Particle)particles.elementAt(index);
         particle.update();
      }

      for(int index = 0; index < Plant.plants.size(); ++index) {
         Plant plant = (Plant)Plant.plants.elementAt(index);
         plant.update();
      }

      this.onUpdate();
   }

   protected void onUpdate() {
      SkyGardenMidlet.statusBar.update();
   }

   /**
    * Each factory pairs a label with a callback that calls back into this scene; the hooks here do
    * nothing unless a subclass overrides them.
    */
   protected final MenuItem createHomeButton() {
      return new MenuItem("V\u1ec1 nh\u00e0", new HomeCallback(this));
   }

   protected void onHome() {
   }

   protected final MenuItem createFriendsButton() {
      return new FriendsMenuItem(this, "B\u1ea1n b\u00e8", new FriendsCallback(this));
   }

   protected void onFriends() {
   }

   protected final MenuItem createUpgradeButton() {
      return new UpgradeMenuItem(this, "N\u00e2ng c\u1ea5p", new UpgradeCallback(this));
   }

   protected void onUpgrade() {
   }

   protected final MenuItem createFlowerButton() {
      return new PlainMenuItem(this, "Hoa", new FlowerCallback(this));
   }

   protected void onSelect(int value) {
   }

   /**
    * Picks the type-1 store list for the current scene type. If itemId is set and the list holds
    * any of it, sends the use request (sendOpcodeNeg16 for types other than 1, passing whether the
    * type is 0; sendOpcodeNeg84 for type 1) and returns true. Otherwise appends one menu item per
    * list entry and returns false, unless menuItems is still empty, in which case it shows the
    * shop hint and returns true.
    */
   protected final boolean fillItems(int itemId, Vector menuItems, int slot) {
      Vector list;
      if (currentSceneType != 1) {
         if (currentSceneType == 0) {
            list = GameStore.getInstance().type1Entries;
         } else {
            list = GameStore.getInstance().type1Applied;
         }
      } else {
         list = GameStore.getInstance().type1Pending;
      }

      // -1 means no item was preselected, so the list is always built.
      if (itemId != -1) {
         GameStore.getInstance();
         int count;
         if ((count = GameStore.countItem(itemId, list)) > 0) {
            if (currentSceneType != 1) {
               PacketSender.getInstance().sendOpcodeNeg16(currentSceneType == 0, slot, itemId, -1);
            } else {
               PacketSender.getInstance().sendOpcodeNeg84(slot, itemId);
            }

            return true;
         }
      }

      if (list != null) {
         int size = list.size();

         for(int index = 0; index < size; ++index) {
            Enemy entry = (Enemy)list.elementAt(index);
            menuItems.addElement(new ItemMenuItem(this, new StringBuffer(String.valueOf(entry.name)).append("(").append(entry.quantity).append(")").toString(), new ItemSelectCallback(this, entry), entry));
         }
      }

      if (menuItems.size() == 0) {
         this.showStoreHint(0);
         return true;
      } else {
         return false;
      }
   }

   protected void onAction(int id, int category) {
   }

   protected final MenuItem createStorageButton() {
      return new StorageMenuItem(this, "Kho", new OpenStorageCallback(this));
   }

   protected final MenuItem createMoveButton() {
      return new MoveMenuItem(this, "Di chuy\u1ec3n", new MoveCallback(this));
   }

   protected void onMove() {
   }

   protected final MenuItem createStoreItemButton() {
      return new StoreToStorageMenuItem(this, "C\u1ea5t v\u00e0o kho", new StoreCallback(this));
   }

   protected void onStore() {
   }

   protected final MenuItem createShopButton() {
      return new ShopMenuItem(this, "C\u1eeda h\u00e0ng", new ShopCallback(this));
   }

   /**
    * Rebuilds the shop tabs on the shared Layout from GameStore: only available flowers and pots,
    * toys filtered by scene type, and for types other than 1 pets, fertilizers and more. The
    * layout is cleared only when it is not already the current screen before setLists replaces its
    * lists.
    */
   protected final void openItemSelector(int scrollHint, int index) {
      if (GameCanvas.currentScreen != Layout.getInstance()) {
         Layout.getInstance().clear();
      }

      Vector flowerList = new Vector();
      int flowerCount = GameStore.getInstance().flowers.size();

      FlowerInfo flower;
      for(int position = 0; position < flowerCount; ++position) {
         if ((flower = (FlowerInfo)GameStore.getInstance().flowers.elementAt(position)).available) {
            flowerList.addElement(flower);
         }
      }

      Vector toyList = new Vector();
      int toyCount = GameStore.getInstance().toys.size();

      CropType toy;
      for(int position = 0; position < toyCount; ++position) {
         toy = (CropType)GameStore.getInstance().toys.elementAt(position);
         // Here goldPrice filters by scene type: 0 only type 0, 1 only type 3, 2 only type 1, 3
         // all but type 3, 4 all but type 0, 5 all but type 1, 6 every type, anything else none;
         // code -99 skips the switch and shows outside type 1.
         if (toy.code != -99) {
            switch(toy.goldPrice) {
            case 0:
               if (currentSceneType != 0) {
                  continue;
               }
               break;
            case 1:
               if (currentSceneType != 3) {
                  continue;
               }
               break;
            case 2:
               if (currentSceneType != 1) {
                  continue;
               }
               break;
            case 3:
               if (currentSceneType == 3) {
                  continue;
               }
               break;
            case 4:
               if (currentSceneType == 0) {
                  continue;
               }
               break;
            case 5:
               if (currentSceneType == 1) {
                  continue;
               }
               break;
            case 6:
               break;
            default:
               continue;
            }
         } else if (currentSceneType == 1) {
            continue;
         }

         // In scene type 0 a toy passing the filter must also be available.
         if (currentSceneType != 0 || toy.available) {
            toyList.addElement(toy);
         }
      }

      Vector potList = new Vector();
      int potCount = GameStore.getInstance().pots.size();

      ItemUpgrade pot;
      for(int position = 0; position < potCount; ++position) {
         if ((pot = (ItemUpgrade)GameStore.getInstance().pots.elementAt(position)).available) {
            potList.addElement(pot);
         }
      }

      Vector[] lists;
      if (currentSceneType != 1) {
         Creature animal;
         int animalCount = GameStore.getInstance().animals.size();
         Vector petList = new Vector();

         for(int position = 0; position < animalCount; ++position) {
            animal = (Animal)GameStore.getInstance().animals.elementAt(position);
            // Scene type 3 lists animals with assetId 100 or more; other types list those below
            // 100.
            if (currentSceneType == 3) {
               if (animal.assetId >= 100) {
                  petList.addElement(animal);
               }
            } else if (animal.assetId < 100) {
               petList.addElement(animal);
            }
         }

         Vector itemList = new Vector();
         for(int position = 0; position < GameStore.getInstance().specialItems.size(); ++position) {
            itemList.addElement((SpecialItemInfo)GameStore.getInstance().specialItems.elementAt(position));
         }

         ShopItem giftInfo;
         (giftInfo = new ShopItem()).setMessage(" \n V\u1eadt ph\u1ea9m \u0111\u1eb7c bi\u1ec7t. D\u00f9ng \u0111\u1ec3 \u0111\u1ed5i v\u1eadt ph\u1ea9m th\u00e0nh qu\u00e0 t\u1eb7ng");
         itemList.addElement(giftInfo);

         // Type 0 gets eight tabs including worms, avatars and special items, other non-1 types
         // get five, and type 1 gets only pots, flowers and toys.
         if (currentSceneType == 0) {
            lists = new Vector[]{potList, flowerList, toyList, petList, GameStore.getInstance().fertilizers, GameStore.getInstance().worms, GameStore.getInstance().avatars, itemList};
         } else {
            lists = new Vector[]{potList, flowerList, toyList, petList, GameStore.getInstance().fertilizers};
         }
      } else {
         lists = new Vector[]{potList, flowerList, toyList};
      }

      // storeMode false marks the layout as showing the shop, which BackCallback and
      // ConfirmCallback check; selection resets to the first entry before layoutItems runs.
      Layout.getInstance().storeMode = false;
      Layout.getInstance().setLists(lists, new MenuItem("Ch\u1ecdn", new ConfirmCallback(this)));
      Layout.getInstance().scrollOffset = scrollHint;
      Layout.getInstance().selectedIndex = 0;
      Layout.getInstance().layoutItems();
      Layout.getInstance().leftCommand = this.createStorageButton();
      Layout.getInstance().rightCommand = Layout.getInstance().listRight;
   }

   /**
    * Shows owned stock in store mode: plain entries for scene type 0, pending lists for type 1,
    * applied lists otherwise, with the shop button on the left. Unlike openItemSelector it neither
    * resets selectedIndex nor calls layoutItems.
    */
   protected final void openPlantSelector(int scrollHint) {
      if (GameCanvas.currentScreen != Layout.getInstance()) {
         Layout.getInstance().clear();
      }

      Vector[] lists;
      if (currentSceneType != 1) {
         if (currentSceneType == 0) {
            lists = new Vector[]{GameStore.getInstance().type1Entries, GameStore.getInstance().type0Entries, GameStore.getInstance().type3Entries, GameStore.getInstance().type2Entries, GameStore.getInstance().type5Entries, GameStore.getInstance().type4Entries, GameStore.getInstance().type7Entries, GameStore.getInstance().type8Entries};
         } else {
            lists = new Vector[]{GameStore.getInstance().type1Applied, GameStore.getInstance().type0Applied, GameStore.getInstance().type3Applied, GameStore.getInstance().type2Applied, GameStore.getInstance().type5Applied};
         }
      } else {
         lists = new Vector[]{GameStore.getInstance().type1Pending, GameStore.getInstance().type0Pending, GameStore.getInstance().type3Pending};
      }

      Layout.getInstance().storeMode = true;
      Layout.getInstance().setLists(lists, new MenuItem("Ch\u1ecdn", new BackCallback(this)));
      Layout.getInstance().scrollOffset = scrollHint;
      Layout.getInstance().leftCommand = this.createShopButton();
      Layout.getInstance().rightCommand = Layout.getInstance().storeRight;
      // Scene type 3 keeps the list right command instead of the store one.
      if (currentSceneType == 3) {
         Layout.getInstance().rightCommand = Layout.getInstance().listRight;
      }

   }

   /**
    * Shows the items in the popup menu, or the buy-at-shop message when there are none; hint
    * becomes the selector's scroll offset if that message is confirmed.
    */
   protected final void showBuyOrStore(Vector vec, int hint) {
      if (vec.size() > 0) {
         GameCanvas.popupMenu.showItems(vec);
      } else {
         this.showStoreHint(hint);
      }
   }

   protected final void showStoreHint(int hint) {
      // The message's callback opens the item selector at hint and then closes the dialog.
      GameCanvas.showMessage("Vui l\u00f2ng mua t\u1ea1i c\u1eeda h\u00e0ng", new OpenSelectorCallback(this, hint));
   }

   /**
    * Draws the 28 by 30 rounded frame behind item icons, one pixel below y, fill first and border
    * on top.
    */
   protected static void drawSlot(Graphics graphics, int x, int y) {
      graphics.setColor(16038504);
      graphics.fillRoundRect(x, y + 1, 28, 30, 7, 7);
      graphics.setColor(11361554);
      graphics.drawRoundRect(x, y + 1, 28, 30, 7, 7);
   }
}
