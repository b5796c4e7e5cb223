/*
 * Base for the garden views: each frame it eases a shared scroll offset toward
 * Screen2.targetScrollY, paints sky and a parallax ground, then night-mode extras or drifting
 * clouds, the subclass's render output, falling sprites and the player HUD. Static state
 * (currentTab, section, scroll values) is shared by every view; refresh stamps currentTab from
 * tabType, and menus, item lists and commands branch on it. Factory methods build soft-key labels
 * whose commands call overridable hooks or open ShopMenu, where openSellMenu and openBuyMenu each
 * put the other's label on the left key. Empty lists show a store hint that reopens the shop.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppState;
import main.SkyGardenMidlet;

public abstract class GardenScreen extends Screen2 {
    /**
     * Offset for view content; paint eases it toward Screen2.targetScrollY and clamps it to
     * 0..maxScroll.
     */
    public static int scrollY;
    /**
     * Upper scroll bound; if it is below zero, paint's lower clamp runs after the upper one, so
     * scrollY ends at 0.
     */
    public static int maxScroll;

    /**
     * Seven day-mode clouds, built lazily by initClouds; a day-mode paint indexes them directly,
     * so refresh must have run first.
     */
    private Particle[] clouds;
    /**
     * A null value makes refresh call ensureClouds; clears sets it back to null.
     */
    public static Image backgroundImage;
    /**
     * The tab this view stands for; refresh copies it into the shared currentTab.
     */
    protected byte tabType;
    /**
     * Tab of the last refreshed view, read by every command and menu here: 1, 0 and any other
     * value pick different GameDataStore lists, and tab 3 adds further rules in the shop menus.
     */
    public static byte currentTab;
    /**
     * Chooses which screen openSection refreshes; class initialization sets -1 (main menu) and
     * clears sets 0 (farm).
     */
    public static byte section;
    /** The scroll easing's step and its sub-pixel remainder (low four bits). */
    public static int scrollStep;
    public static int scrollFraction;

    /** The start view's three order tabs (ResetBoardAction) and its flag (ToggleFlagAction). */
    public Tab firstTab = new Tab(), secondTab = new Tab(), thirdTab = new Tab();
    public boolean tabsChanged;
    public boolean toggled;

    public static final class Tab {
        public boolean active;
        public Label command;
        public int order;
    }

    /**
     * Tile size for drawTiles comes from the heart image, so GameImages.instance must be loaded
     * before any screen is constructed.
     */
    private int tileWidth = GameImages.instance.heartImage.getWidth();
    int tileHeight = GameImages.instance.heartImage.getHeight();
    int[] dirs = new int[]{1, -1, -1, 1};
    /**
     * Ground strip width; 0 until the first drawBackground measures the ground image for the mode
     * active at that time.
     */
    private int stripWidth;

    static {
        // Class initialization resets scroll and section through cinitclone, which is public and
        // can be called again to repeat that reset.
        Static.regClass(18);
        cinitclone();
    }

    public static void cinitclone() {
        scrollY = 0;
        section = -1;
    }

    /**
     * Stores the section and at once refreshes the matching screen.
     */
    public static void setSection(byte s) {
        section = s;
        openSection();
    }

    public static void openSection() {
        // Sections 0, 1 and 3 have their own screens; -1, 2 and any other value fall back to the
        // main menu.
        switch (section) {
            case 0:
                FarmScreen.getInstance().refresh();
                break;
            case 1:
                PlantBattleScreen.getInstance().refresh();
                break;
            case 3:
                GardenScreen2.currentList().refresh();
                break;
            default:
                MainMenuScreen.getInstance().refresh();
        }
    }

    public GardenScreen(byte tabType) {
        int[] reversedDirs = {-1, 1, 1, -1};
        // Zero makes drawBackground measure the ground strip on first use.
        stripWidth = 0;
        this.tabType = tabType;
    }

    public void refresh() {
        // The test reads currentTab before the next line overwrites it, so arriving from a view of
        // another tab calls ensureClouds.
        if (currentTab != tabType || backgroundImage == null || clouds == null) {
            ensureClouds();
        }
        currentTab = tabType;
        super.refresh();
        FallingSprite.spawn(SkyGardenMidlet.spriteSetting);
    }

    /**
     * Overridable hook; the base only builds the clouds that a day-mode paint needs.
     */
    protected void ensureClouds() {
        initClouds();
    }

    protected final void initClouds() {
        // Returns once built, so later refreshes keep the existing clouds and their positions.
        if (clouds != null) {
            return;
        }
        clouds = null;
        clouds = new Particle[7];
        for (int i = 0; i < 7; i++) {
            // x is random across the screen, y is a random value plus 20, and the speed index is
            // made nonnegative by abs and kept under 3 by the modulo; paint uses it to index
            // bossFrames.
            clouds[i] = new Particle(CardUtils.randomBelow(AppState.screenWidth),
                    CardUtils.randomBelow(AppState.skyHeight) + 20, Math.abs(CardUtils.randomBelow(2)) % 3);
        }
    }

    /**
     * Row 0 alternates coin and gem images, later rows heart and star, each row tileHeight lower.
     * Columns step by tileWidth from pixel 0 while i is under cols (pixels) or fewer than visible
     * tiles are drawn. Tiles whose right edge is left of x are skipped but still flip the
     * alternation.
     */
    protected final void drawTiles(Graphics g, int y, int rows, int cols, int x) {
        int frame1 = 0;
        int frame2 = 0;
        // Enough tiles to span the screen plus two: a 240-pixel screen with 16-pixel tiles gives
        // 240 / 16 + 2 = 17.
        int visible = AppState.screenWidth / tileWidth + 2;

        for (int j = 0; j < rows; j++) {
            int count = 0;
            int idx = 0;
            // With x = 0 and cols = 0, every tile counts, so 17 tiles land at i = 0, 16, ..., 256.
            for (int i = 0; i < cols || count < visible; i += tileWidth) {
                if (i + tileWidth >= x) {
                    if (idx % 2 == 0) {
                        if (j == 0) {
                            g.drawImage(GameImages.instance.coinImage, i, y + j * tileHeight, 0);
                        } else {
                            g.drawImage(GameImages.instance.heartImage, i, y + j * tileHeight, 0);
                        }
                    } else if (j == 0) {
                        g.drawImage(GameImages.instance.gemImage, i, y + j * tileHeight, 0);
                    } else {
                        g.drawImage(GameImages.instance.starImage, i, y + j * tileHeight, 0);
                    }
                    count++;
                }
                idx++;
            }
        }
    }

    public void onShow() {
    }

    public abstract void render(Graphics g);

    /**
     * Fills the sky in the day or night colour, then shifts by a thirtieth of scrollY and tiles
     * the ground bottom-aligned on the line above the bottom bar. The translation is left in
     * place; paint resets it after drawing the sky extras.
     */
    public void drawBackground(Graphics g) {
        g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
        g.setColor(SkyGardenMidlet.nightMode ? 0x192C9D : 0x50F6FF);
        g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);

        // Parallax: with scrollY 300 the ground moves only 10 pixels.
        g.translate(0, scrollY / 30);
        int baseY = AppState.screenHeight - AppState.bottomBarHeight;

        if (stripWidth == 0) {
            if (!SkyGardenMidlet.nightMode) {
                stripWidth = GameImages.instance.dayGroundImage.getWidth();
            } else {
                stripWidth = GameImages.instance.nightGroundImage.getWidth();
            }
        }

        for (int x = 0; x < AppState.screenWidth; x += stripWidth) {
            if (!SkyGardenMidlet.nightMode) {
                g.drawImage(GameImages.instance.dayGroundImage, x, baseY, Graphics.BOTTOM | Graphics.LEFT);
            } else {
                g.drawImage(GameImages.instance.nightGroundImage, x, baseY, Graphics.BOTTOM | Graphics.LEFT);
            }
        }
    }

    /**
     * Order of a frame: ease first so the whole frame uses one scrollY. Next come the background
     * and sky extras under the parallax shift, then a reset to the origin plus a full scrollY
     * shift for render and the sprites, and last the overlay, which resets the translation again.
     */
    public final void paint(Graphics g) {
        // Ease scrollY toward the target scroll position
        if (scrollY != Screen2.targetScrollY) {
            // Twice the remaining distance, counted in sixteenths, so each frame covers about an
            // eighth of it and the low four bits carry over. From 0 toward 80: a step of 160 moves
            // 10 with remainder 0; the next step of 140 moves 8, to 18, with remainder 12.
            scrollStep = Screen2.targetScrollY - scrollY;
            scrollStep <<= 1;
            scrollFraction += scrollStep;
            // The arithmetic shift floors, so upward moves work too: from 3 toward 0, -6 >> 4 is
            // -1, giving 2, and -6 & 15 keeps a remainder of 10.
            scrollY += scrollFraction >> 4;
            scrollFraction &= 15;
            // Clamping also rewrites the shared target, so easing stops at the limit rather than
            // pulling past it every frame.
            if (scrollY > maxScroll) {
                Screen2.targetScrollY = maxScroll;
                scrollY = Screen2.targetScrollY;
            }
            if (scrollY < 0) {
                Screen2.targetScrollY = 0;
                scrollY = 0;
            }
        }

        drawBackground(g);
        if (SkyGardenMidlet.nightMode) {
            // Night draws the key image near the top right and then every cached image, both
            // raised by scrollY on top of the parallax shift.
            g.drawImage(GameImages.instance.keyImage, AppState.screenWidth - 20, AppState.screenHeight / 7 - scrollY, Graphics.TOP | Graphics.RIGHT);
            for (int i = 0; i < ImageCache.cache.size(); i++) {
                ((ImageCache) ImageCache.cache.elementAt(i)).draw(g, 0, 0 - scrollY);
            }
        } else {
            // Clouds move left by speed + 1 pixels a frame; one past x = -50 wraps to 20 pixels
            // right of the screen with a new height and a speed of 0 or 1 (abs, then % 2).
            for (int i = 0; i < 7; i++) {
                Particle cloud = clouds[i];
                cloud.posX -= cloud.speed + 1;
                if (cloud.posX < -50) {
                    cloud.posX = AppState.screenWidth + 20;
                    cloud.posY = CardUtils.randomBelow(AppState.skyHeight) + 20 - scrollY;
                    cloud.speed = Math.abs(CardUtils.randomBelow(2)) % 2;
                }
                g.drawImage(GameImages.instance.bossFrames[cloud.speed], cloud.posX, cloud.posY, Graphics.VCENTER | Graphics.HCENTER);
            }
        }

        // Cancels the parallax shift, whatever its size, before the full scroll offset for view
        // content is applied.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(0, scrollY);
        render(g);
        for (int i = 0; i < Screen2.sprites.size(); i++) {
            ((FallingSprite) Screen2.sprites.elementAt(i)).render(g);
        }
        drawOverlay(g);
        super.paint(g);
    }

    /**
     * Returns to the origin so the player's lines stay at (2, 2) whatever the scroll.
     */
    protected void drawOverlay(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        SkyGardenMidlet.player.paintLines(g, 2, 2);
    }

    /**
     * Per-frame logic: advances falling sprites and cached images, then the HUD through the
     * overridable updateHud.
     */
    public void update() {
        for (int i = 0; i < Screen2.sprites.size(); i++) {
            ((FallingSprite) Screen2.sprites.elementAt(i)).update();
        }
        for (int i = 0; i < ImageCache.cache.size(); i++) {
            ((ImageCache) ImageCache.cache.elementAt(i)).update();
        }
        updateHud();
    }

    protected void updateHud() {
        SkyGardenMidlet.player.advanceStats();
    }

    /**
     * Each create*Tab factory pairs a label with a command that calls back into this screen; five
     * of them reach the empty on*Selected hooks that subclasses override.
     */
    protected final Label createHomeTab() {
        return new Label("Về nhà", new HomeCommand(this));
    }

    protected void onHomeSelected() {
    }

    protected final Label createFriendsTab() {
        return new FriendsButton(this, "Bạn bè", new FriendsCommand(this));
    }

    protected void onFriendsSelected() {
    }

    protected final Label createUpgradeTab() {
        return new UpgradeButton(this, "Nâng cấp", new UpgradeCommand(this));
    }

    protected void onUpgradeSelected() {
    }

    /**
     * The flower label's command builds and shows its own list through handleList rather than
     * calling a hook.
     */
    protected final Label createFlowerTab() {
        return new BorderMenuItem(this, "Hoa", new FlowerCommand(this));
    }

    protected void onItemSelected(int id) {
    }

    /**
     * Either asks the server to act on filterType, or adds one button per entry of the tab's list
     * to out. It returns true when the caller should not show out: a request went out, or out is
     * still empty and the store hint (returning to tab index 0) is up.
     */
    protected final boolean buildItemList(int filterType, Vector out, int errorFlag) {
        Vector list;
        if (currentTab != 1) {
            if (currentTab == 0) {
                list = GameDataStore.getInstance().typeOneEntries;
            } else {
                list = GameDataStore.getInstance().secondTypeOneEntries;
            }
        } else {
            list = GameDataStore.getInstance().thirdTypeOneEntries;
        }

        // filterType -1 skips the request and always builds the list.
        if (filterType != -1) {
            GameDataStore.getInstance();
            int total = GameDataStore.sumCounts(filterType, list);
            // Only a positive summed count for that type sends a request; tab 1 sends a short
            // pair, while other tabs pass whether the tab is 0, plus a trailing -1.
            if (total > 0) {
                if (currentTab != 1) {
                    PacketSender2.getInstance().sendBoolShortsInt(currentTab == 0, errorFlag, filterType, -1);
                } else {
                    PacketSender2.getInstance().sendShortPair3(errorFlag, filterType);
                }
                return true;
            }
        }

        // A null list adds nothing; the emptiness check below looks at out as a whole, so entries
        // already in out also count.
        if (list != null) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                BattleUnit item = (BattleUnit) list.elementAt(i);
                // Labels read "label(count)", so a count of 4 ends in "(4)"; choosing one passes
                // the entry's kind and durationMinutes to onItemAction.
                out.addElement(new ItemButton(this,
                        new StringBuffer(String.valueOf(item.label)).append("(").append(item.count).append(")").toString(),
                        new ItemCommand(this, item), item));
            }
        }

        if (out.size() == 0) {
            showStoreHint(0);
            return true;
        }
        return false;
    }

    protected void onItemAction(int itemId, int slot) {
    }

    /**
     * This label and the shop label switch between the two ShopMenu views: each view puts the
     * other's label on its left key.
     */
    protected final Label createStorageTab() {
        return new StorageButton(this, "Kho", new BuyCommand(this));
    }

    protected final Label createMoveTab() {
        return new MoveButton(this, "Di chuyển", new MoveCommand(this));
    }

    protected void onMoveSelected() {
    }

    protected final Label createStoreInTab() {
        return new StoreInButton(this, "Cất vào kho", new StoreInCommand(this));
    }

    protected void onStoreInSelected() {
    }

    protected final Label createShopTab() {
        return new ShopButton(this, "Cửa hàng", new ShopCommand(this));
    }

    /**
     * Builds the sell view from GameDataStore info lists filtered for currentTab and opens it in
     * non-warehouse mode, with a "Chọn" key bound to ChooseCommand.
     */
    protected final void openSellMenu(int tabIndex, int option) {
        // ShopMenu is refreshed only when it is not already the current screen.
        if (AppState.currentScreen != ShopMenu.getInstance()) {
            ShopMenu.getInstance().refresh();
        }

        // Only visible flowers here, and only visible pots below, are offered.
        Vector payoutItems = new Vector();
        int count = GameDataStore.getInstance().flowerInfos.size();
        for (int i = 0; i < count; i++) {
            CropInfo crop = (CropInfo) GameDataStore.getInstance().flowerInfos.elementAt(i);
            if (crop.visible) {
                payoutItems.addElement(crop);
            }
        }

        Vector normalItems = new Vector();
        int itemCount = GameDataStore.getInstance().toyInfos.size();
        for (int i = 0; i < itemCount; i++) {
            ItemInfo item = (ItemInfo) GameDataStore.getInstance().toyInfos.elementAt(i);
            // Items with kind -99 appear on every tab except 1.
            if (item.kind == -99) {
                if (currentTab == 1) {
                    continue;
                }
            } else {
                // Keep only items whose category belongs to the current tab
                switch (item.count3) {
                    // Category table for count3: 0 only on tab 0, 1 only on tab 3, 2 only on tab
                    // 1, 3 everywhere but tab 3, 4 everywhere but tab 0, 5 everywhere but tab 1, 6
                    // on every tab, and any other value on none.
                    case 0:
                        if (currentTab != 0) {
                            continue;
                        }
                        break;
                    case 1:
                        if (currentTab != 3) {
                            continue;
                        }
                        break;
                    case 2:
                        if (currentTab != 1) {
                            continue;
                        }
                        break;
                    case 3:
                        if (currentTab == 3) {
                            continue;
                        }
                        break;
                    case 4:
                        if (currentTab == 0) {
                            continue;
                        }
                        break;
                    case 5:
                        if (currentTab == 1) {
                            continue;
                        }
                        break;
                    case 6:
                        break;
                    default:
                        continue;
                }
            }

            // Tab 0 also requires visible. Other tabs take every item that passed the category
            // check.
            if (currentTab != 0 || item.visible) {
                normalItems.addElement(item);
            }
        }

        Vector buffItems = new Vector();
        int buffCount = GameDataStore.getInstance().potInfos.size();
        for (int i = 0; i < buffCount; i++) {
            BuffInfo buff = (BuffInfo) GameDataStore.getInstance().potInfos.elementAt(i);
            if (buff.visible) {
                buffItems.addElement(buff);
            }
        }

        Vector[] shopGroups;
        // Tab 1 gets three groups, tab 0 eight and any other tab five; the first three are the
        // same everywhere, so tab index 1 (the hint's return from an empty flower list) always
        // lands on payoutItems.
        if (currentTab != 1) {
            int animalCount = GameDataStore.getInstance().animalInfos.size();
            Vector livestock = new Vector();

            for (int i = 0; i < animalCount; i++) {
                Livestock animal = (Livestock) GameDataStore.getInstance().animalInfos.elementAt(i);
                // Livestock splits on kind: tab 3 takes kinds of 100 and up, other tabs kinds
                // below 100.
                if (currentTab == 3) {
                    if (animal.kind >= 100) {
                        livestock.addElement(animal);
                    }
                } else if (animal.kind < 100) {
                    livestock.addElement(animal);
                }
            }

            Vector decorations = new Vector();
            // Decorations copy specialItemInfos and gain a final SellInfo entry carrying the
            // special-item text; only tab 0's groups include them.
            for (int i = 0; i < GameDataStore.getInstance().specialItemInfos.size(); i++) {
                decorations.addElement((DecorationData) GameDataStore.getInstance().specialItemInfos.elementAt(i));
            }

            SellInfo shopGroup = new SellInfo();
            shopGroup.setRawData(" \n Vật phẩm đặc biệt. Dùng để đổi vật phẩm thành quà tặng");
            decorations.addElement(shopGroup);

            if (currentTab == 0) {
                shopGroups = new Vector[]{
                        buffItems,
                        payoutItems,
                        normalItems,
                        livestock,
                        GameDataStore.getInstance().fertilizerInfos,
                        GameDataStore.getInstance().wormInfos,
                        GameDataStore.getInstance().avatarInfos,
                        decorations
                };
            } else {
                shopGroups = new Vector[]{
                        buffItems,
                        payoutItems,
                        normalItems,
                        livestock,
                        GameDataStore.getInstance().fertilizerInfos
                };
            }
        } else {
            shopGroups = new Vector[]{
                    buffItems,
                    payoutItems,
                    normalItems
            };
        }

        // false makes ChooseCommand buy rather than prompt for an avatar; it is set before open.
        ShopMenu.getInstance().warehouseMode = false;
        ShopMenu.getInstance().open(shopGroups, new Label("Chọn", new ChooseCommand(this)));
        ShopMenu.getInstance().tabIndex = tabIndex;
        ShopMenu.getInstance().selectedIndex = 0;
        ShopMenu.getInstance().resetCursor();
        // The left key opens the storage view; the right key closes the menu.
        ShopMenu.getInstance().leftCommand = createStorageTab();
        ShopMenu.getInstance().rightCommand = ShopMenu.getInstance().closeButton;
    }

    /**
     * Opens the warehouse view with GameDataStore entry lists for currentTab: eight groups on tab
     * 0, three on tab 1 and five otherwise, each starting with the type-one and then the type-zero
     * list.
     */
    protected final void openBuyMenu(int tabId) {
        if (AppState.currentScreen != ShopMenu.getInstance()) {
            ShopMenu.getInstance().refresh();
        }

        Vector[] shopGroups;
        if (currentTab != 1) {
            if (currentTab == 0) {
                shopGroups = new Vector[]{
                        GameDataStore.getInstance().typeOneEntries,
                        GameDataStore.getInstance().typeZeroEntries,
                        GameDataStore.getInstance().typeThreeEntries,
                        GameDataStore.getInstance().typeTwoEntries,
                        GameDataStore.getInstance().typeFiveEntries,
                        GameDataStore.getInstance().typeFourEntries,
                        GameDataStore.getInstance().typeSevenEntries,
                        GameDataStore.getInstance().typeEightEntries
                };
            } else {
                shopGroups = new Vector[]{
                        GameDataStore.getInstance().secondTypeOneEntries,
                        GameDataStore.getInstance().secondTypeZeroEntries,
                        GameDataStore.getInstance().secondTypeThreeEntries,
                        GameDataStore.getInstance().secondTypeTwoEntries,
                        GameDataStore.getInstance().secondTypeFiveEntries
                };
            }
        } else {
            shopGroups = new Vector[]{
                    GameDataStore.getInstance().thirdTypeOneEntries,
                    GameDataStore.getInstance().thirdTypeZeroEntries,
                    GameDataStore.getInstance().thirdTypeThreeEntries
            };
        }

        // true sends ChooseStoreCommand to the avatar prompt rather than to buying.
        ShopMenu.getInstance().warehouseMode = true;
        ShopMenu.getInstance().open(shopGroups, new Label("Chọn", new ChooseStoreCommand(this)));
        ShopMenu.getInstance().tabIndex = tabId;
        ShopMenu.getInstance().leftCommand = createShopTab();
        // The right key is the select button, except on tab 3, where it closes the menu.
        ShopMenu.getInstance().rightCommand = ShopMenu.getInstance().selectButton;
        if (currentTab == 3) {
            ShopMenu.getInstance().rightCommand = ShopMenu.getInstance().closeButton;
        }
    }

    /**
     * Shows a non-empty list as a popup; an empty one gets the store hint, whose return opens the
     * shop at tab index mode.
     */
    protected final void handleList(Vector list, int mode) {
        if (list.size() > 0) {
            AppState.popupMenu.show(list);
            return;
        }
        showStoreHint(mode);
    }

    protected final void showStoreHint(int mode) {
        // Dismissing the message runs ReturnCommand, which opens the sell menu at tab index mode
        // and then closes the dialog.
        AppState.showMessage("Vui lòng mua tại cửa hàng", new ReturnCommand(this, mode));
    }

    /**
     * A 28-by-30 rounded box one pixel below y, filled tan then outlined brown; ItemButton draws
     * its icon over it.
     */
    protected static void drawSlot(Graphics g, int x, int y) {
        g.setColor(0xF4BA68);
        g.fillRoundRect(x, y + 1, 28, 30, 7, 7);
        g.setColor(0xAD5D12);
        g.drawRoundRect(x, y + 1, 28, 30, 7, 7);
    }

    /** The start view's OK (a server picked from the list) goes on the centre key. */
    public void addCommand(Label command) {
        centerCommand = command;
    }

    /** Ends the session before the program closes. */
    public void close() {
        SocketClient.getInstance().disconnect();
    }

    /** Logs in on the server picked from the list (serverHost, serverPort). */
    public void connectToServer() {
        SocketClient.getInstance().connect(SkyGardenMidlet.serverHost, SkyGardenMidlet.serverPort);
        PacketSender2.getInstance().sendThreeStrings(SkyGardenMidlet.loginName,
                SkyGardenMidlet.loginPassword, SkyGardenMidlet.loginInfo);
    }

    /** Back to the start: the login view, whose server list comes from the start's setting. */
    public static void restart() {
        SkyGardenMidlet.midlet.showLogin();
    }

    /**
     * Resets the shared state; unlike class initialization it sets section to 0, so openSection
     * then refreshes the farm rather than the main menu.
     */
    public static void clears() {
        scrollY = 0;
        maxScroll = 0;
        backgroundImage = null;
        currentTab = 0;
        section = 0;
    }
}
