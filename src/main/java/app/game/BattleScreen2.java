/*
 * Runs the pot garden screen: a grid of Item slots laid out in columns of four from the bottom up,
 * a cursor moved by touch or keys, and MenuItem objects whose Action classes read and write this
 * screen's fields. setSlotsFrom must run first, since drawing and input read slotPositions. After
 * that, paintContent, paintOverlay and update draw and animate the slots. Moving a plant happens
 * live: once onMoveStart sets dragMode, each cursor move calls movePlant, and PlaceAction or
 * BackAction later commits or undoes the move. Server results come in through setSlot, plantSeed,
 * setSlotInfo, upgradeSlot and the static currency methods.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BattleScreen2 extends GardenScene {
    /**
     * Slot states as the code uses them: -2 cannot take the cursor and is not drawn, -1 is an
     * empty spot a moving plant may drop into, and 0 or above is an occupied pot.
     */
    public Item[] slots;
    /**
     * Number of slots stacked in each screen column, so a slot's index is column * columns + row.
     */
    private int columns = 4;
    /**
     * Screen anchor of each slot, rebuilt by setSlotsFrom; until then it holds a single null
     * entry.
     */
    private FloatPoint[] slotPositions = new FloatPoint[1];
    /**
     * Last action id sent by onAction and passed to showItemMenu for empty slots; -1 means none.
     */
    int pendingItem = -1;
    /**
     * Item id sent by onSelect; ItemMenuAction resends it while the store still holds some,
     * otherwise it goes back to -1.
     */
    int pendingTarget = -1;
    /**
     * Slot where the plant under move started, or -1 when no move is in progress.
     */
    public int dragSlot = 0;
    /**
     * 1 while a plant is being moved, 0 otherwise.
     */
    public byte dragMode = 0;

    public static int points = 0;
    /**
     * Coins and gems are loaded in setSlotsFrom from store keys 67 and 68 and lowered by
     * spendCurrency with the same keys.
     */
    private static int coins = 0;
    private static int gems = 0;

    boolean infoVisible = false;
    private int slotCount = 0;
    /**
     * Set by SelectSlotAction and read again by NoAction for the follow-up request.
     */
    int pendingSlot = 0;

    /**
     * Created lazily by getInstance and dropped by cinitclone or clears.
     */
    private static BattleScreen2 instance;

    MenuItem rootMenu;
    MenuItem plantMenu;
    MenuItem backItem;
    MenuItem actionMenu;
    MenuItem actionItem;
    MenuItem exitItem;
    private MenuItem menuItem;
    private MenuItem itemsItem;
    MenuItem removeItem;
    MenuItem useItem;
    MenuItem infoItem;
    private MenuItem placeItem;
    MenuItem harvestItem;
    MenuItem openLandItem;
    MenuItem strengthenItem;
    MenuItem shopItem;
    MenuItem plantItem;
    MenuItem fightItem;
    MenuItem infoToggleItem;

    /**
     * When set, the popup comes from this card, only the points counter is drawn and the soft keys
     * start on the shop.
     */
    public CharacterCard card;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone() {
        instance = null;
    }

    /**
     * The first call builds the screen; later calls return the same object until clears drops it.
     */
    public static BattleScreen2 getInstance() {
        if (instance == null) {
            instance = new BattleScreen2();
        }
        return instance;
    }

    public final void show() {
        // Clears any move left over from the last visit, so reopening the screen never resumes a
        // drag.
        this.dragMode = 0;
        this.dragSlot = -1;
        this.selectCursor(this.cursor);
        super.show();
        GardenScene.lastSceneType = 1;
        this.infoVisible = false;
        FarmScreen.getInstance();
        FarmScreen.dispatchEvent(1);
    }

    /**
     * A locked slot (state -2) refuses the cursor, so callers may pass any index without checking
     * it first.
     */
    public final void selectCursor(int index) {
        if (this.slots != null && this.slots[index].state == -2) {
            return;
        }
        super.selectCursor(index);
        if (this.slots == null) {
            return;
        }
        // Exactly one slot ends up marked, the new cursor slot; findEmptySlot treats the marked
        // slot as free, which lets a moving plant fall back onto its own spot.
        int i;
        for (i = 0; i < this.slotCount; i++) {
            this.slots[i].setMarked(false);
        }
        if (this.slots[this.cursor] != null) {
            this.slots[this.cursor].setMarked(true);
        }
    }

    /**
     * Builds every menu item once; each Action keeps this screen and reads its fields only when
     * run.
     */
    public BattleScreen2() {
        super((byte) 1);
        this.fightItem = new TitleItem(this, "Chiến đấu", new MainMenu2(this));
        this.itemsItem = this.createMenu();
        this.shopItem = this.createShop();
        this.harvestItem = this.createHarvest();
        this.menuItem = new MenuItem("Menu", new MainMenu(this));
        this.actionMenu = new MenuItem("Thao tác", new ShowMainMenuAction(this));
        this.plantItem = this.createPlant();
        this.actionItem = new ActionMenuItem(this, "Thao tác", new ItemMenuAction(this));
        this.exitItem = new MenuItem("Thoát", new ExitGameAction(this));
        Slot slot = new Slot((byte) 0);
        this.openLandItem = new LandMenuItem(this, "Mở Rộng Khu Đất", new OpenLandAction(this), slot);
        this.strengthenItem = new StrengthenMenuItem(this, "Cường hóa", new StrengthenAction(this));
        this.plantMenu = this.createPlantMenu();
        this.backItem = new MenuItem("Quay lại", new BackAction(this));
        this.placeItem = new MenuItem("Đặt", new PlaceAction(this));
        this.removeItem = this.createRemove();
        this.useItem = this.createUse();
        this.infoItem = new RemoveMenuItem(this, "Hủy cây", new RemoveTreeAction(this));
        this.infoToggleItem = new InfoMenuItem(this, "Thông tin", new ToggleInfoAction(this));
        this.rootMenu = this.createRoot();
    }

    /**
     * Updates the player's balance and adds seedCount to the store stock of the given seed.
     */
    public static void sendPlant(byte seedType, short seedId, short seedCount, byte slotIndex, int pos) {
        SkyGardenMidlet.game.updateBalance(pos, slotIndex);
        GameStore.getInstance().addStockCount(seedType, seedId, seedCount);
    }

    protected final void paintOverlay(Graphics g) {
        // Undoes any scroll translation, so the popup, info panel and counters are placed in
        // screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        if (this.card != null) {
            this.card.drawPopup(g, 2, 2);
        } else {
            SkyGardenMidlet.game.drawPopup(g, 2, 2);
        }
        if (this.infoVisible && this.slots[this.cursor].anim != null && this.slots[this.cursor].anim.state > 0) {
            // The info panel is right-aligned and at least 120 wide; a 150-pixel label gives width
            // 170, so the panel starts at width - 170 and is drawn 165 wide.
            int width = 20 + TextUtil.font.stringWidth(this.slots[this.cursor].anim.label);
            if (width < 120) {
                width = 120;
            }
            ChatPanel2.drawPlayerInfo(g, GameCanvas.width - width, 5, width - 5, 100, this.slots[this.cursor]);
        }
        this.drawCurrency(g);
    }

    /**
     * Rows are 12 pixels apart, with text 4 below its icon: coins at 57, gems at 69, points at 81.
     * With a card set, only points are shown, at 57.
     */
    public final void drawCurrency(Graphics g) {
        if (this.card != null) {
            g.drawRegion(GameImages.instance.gate, 17, 0, 9, 9, 0, 4, 57, 0);
            TextUtil.drawText(g, new StringBuffer(String.valueOf(points)).toString(), 20, 61, 6);
            return;
        }
        GameImages.instance.dotStrip.drawFrame(0, 4, 57, 0, g);
        TextUtil.drawText(g, new StringBuffer(String.valueOf(coins)).toString(), 20, 61, 6);
        GameImages.instance.dotStrip.drawFrame(1, 4, 69, 0, g);
        TextUtil.drawText(g, new StringBuffer(String.valueOf(gems)).toString(), 20, 73, 6);
        g.drawRegion(GameImages.instance.gate, 17, 0, 9, 9, 0, 4, 81, 0);
        TextUtil.drawText(g, new StringBuffer(String.valueOf(points)).toString(), 20, 85, 6);
    }

    public final void paintContent(Graphics g) {
        // Paints six rows of ground tiles ending bottomMargin above the bottom edge.
        this.paintTiles(g, GameCanvas.height - GameCanvas.bottomMargin - 6 * this.tileHeight, 6, GameCanvas.width, 0);
        if (this.slots == null) {
            return;
        }
        // Drawn from the last slot down, so lower indices, which sit lower in each column, paint
        // over the slots above them.
        for (int i = this.slotCount - 1; i >= 0; i--) {
            // Locked slots are skipped; empty ones get an outline so they show as drop spots.
            if (this.slots[i].state >= -1) {
                if (this.slots[i].state == -1) {
                    g.setColor(6732522);
                    g.drawRoundRect(this.slotPositions[i].x - 10, this.slotPositions[i].y, 20, 10, 20, 10);
                }
                this.slots[i].drawBackground(g, this.slotPositions[i].x, this.slotPositions[i].y);
            }
        }
        // The name label shows only for an occupied cursor slot whose plant state is 0 or more and
        // whose label is not empty.
        if (this.slots[this.cursor] != null && this.slots[this.cursor].state >= 0 && this.slots[this.cursor].anim != null && this.slots[this.cursor].anim.state >= 0 && this.slots[this.cursor].anim.label.length() > 0) {
            int labelX = this.slotPositions[this.cursor].x;
            int labelWidth = TextUtil.font.stringWidth(this.slots[this.cursor].anim.label);
            // Keep the label inside the screen
            if (labelX - labelWidth / 2 < 0) {
                // Example: a 60-pixel label at x = 20 would start at -10, so it is centred at 30
                // instead and spans 0 to 60.
                labelX = labelWidth / 2;
            }
            if (labelX + labelWidth / 2 > GameCanvas.width) {
                labelX = GameCanvas.width - labelWidth / 2;
            }
            TextUtil.drawText(g, this.slots[this.cursor].anim.label, labelX, this.slotPositions[this.cursor].y - this.slots[this.cursor].anim.labelOffset, 16776960, 0, 3);
        }
    }

    public final void setSlotsFrom(Item[] slotArray) {
        // Keeps the caller's array itself, so later edits by movePlant and setSlot show in that
        // array too.
        this.slots = slotArray;
        this.slotCount = this.slots.length;
        this.slotPositions = new FloatPoint[this.slotCount];
        int rowHeight = GameImages.instance.pauseFrames[0].getHeight() + 10;
        // Slots fill column by column from the bottom: with 8 slots there are 2 columns, and slot
        // 5 is column 1, row 1, at x = 20 + cellSpacing and one rowHeight above the lowest row.
        int columnCount = this.slotCount / this.columns;
        int index = 0;
        for (int column = 0; column < columnCount; column++) {
            for (int row = 0; row < this.columns; row++) {
                if (index > this.slotCount) {
                    return;
                }
                this.slotPositions[index] = new FloatPoint();
                this.slotPositions[index].x = 20 + column * BattleScreen.cellSpacing;
                this.slotPositions[index].y = GameCanvas.height - GameCanvas.bottomMargin - 10 - row * rowHeight;
                index++;
            }
        }
        // Resets menus and move state for the new layout, then picks the soft keys: with a card
        // set, the shop and items entries replace the usual ones and the left menu is hidden.
        this.resetSelection();
        this.leftItem = this.menuItem;
        if (this.card != null) {
            this.activeItem = this.shopItem;
            this.leftItem = null;
            this.cancelItem = this.itemsItem;
        }
        // Coins and gems are read again from the store for the player's level on each layout.
        GameStore.getInstance();
        coins = GameStore.getEntry(67, GameStore.getInstance().playerLevel);
        GameStore.getInstance();
        gems = GameStore.getEntry(68, GameStore.getInstance().playerLevel);
    }

    /**
     * Returns to the idle state: action menu and exit on the soft keys, no pending ids, no move,
     * info panel hidden.
     */
    private void resetSelection() {
        this.activeItem = this.actionMenu;
        this.cancelItem = this.exitItem;
        this.pendingItem = -1;
        this.pendingTarget = -1;
        this.dragSlot = -1;
        this.dragMode = 0;
        this.infoVisible = false;
    }

    public final void update() {
        int i;
        for (i = 0; i < this.slotCount; i++) {
            // Only occupied slots animate their drops, each at its own anchor.
            if (this.slots[i].state >= 0) {
                this.slots[i].updateDrops(this.slotPositions[i].x, this.slotPositions[i].y);
            }
        }
        super.update();
    }

    public final void handleInput() {
        int target;
        if (GameCanvas.pointerDown) {
            // A tap hit-tests each slot with a box centred on its anchor, one row tall and as wide
            // as the column spacing across width - 40; a single column gets the whole width - 40.
            // Example: width 240 with 3 columns gives boxes 100 wide.
            int cellHeight = GameImages.instance.pauseFrames[0].getHeight() + 10;
            int columnCount = this.slotCount / this.columns;
            int cellWidth = (GameCanvas.width - 40) / (columnCount > 1 ? columnCount - 1 : 1);
            int index = 0;
            outer:
            for (int column = 0; column < columnCount; column++) {
                for (int row = 0; row < this.columns; row++) {
                    if (GameCanvas.contains(this.slotPositions[index].x - cellWidth / 2, this.slotPositions[index].y - cellHeight / 2, cellWidth, cellHeight)) {
                        // While moving, a tap on an empty slot carries the plant there; tapping
                        // the cursor slot again runs the active item, like a second press.
                        if (this.dragMode != 0) {
                            if (this.slots[index].state == -1) {
                                this.selectSlot(index);
                                break outer;
                            }
                            if (this.cursor == index && this.activeItem != null) {
                                this.activeItem.action.run();
                            }
                            break outer;
                        }
                        // When idle, tapping the selected slot runs its active item, and any hit
                        // also moves the cursor.
                        if (this.cursor == index && this.activeItem != null) {
                            this.activeItem.action.run();
                        }
                        this.selectCursor(index);
                        break outer;
                    }
                    index++;
                }
            }
        }
        // Only one direction is handled per frame, and each key flag is cleared so a press acts
        // once; index minus one stays in the same column.
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            // While moving, search toward lower indices in the column for the nearest empty slot;
            // reaching the column edge falls back to findEmptySlot. Example with 4 per column:
            // from 5, slot 4 is tried, then 3 ends the search, so findEmptySlot decides.
            if (this.dragMode != 0 && this.cursor > 0) {
                target = this.cursor - 1;
                while (target >= 0 && target % this.columns < this.columns - 1 && this.slots[target].state != -1) {
                    target--;
                }
                if (target < 0 || target % this.columns == this.columns - 1) {
                    this.selectSlot(this.findEmptySlot());
                } else if (target % this.columns < this.columns - 1) {
                    this.selectSlot(target);
                }
            } else if (this.cursor % this.columns > 0) {
                this.selectCursor(this.cursor - 1);
            }
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            // Same search toward higher indices; an index divisible by columns means the column
            // has been left.
            if (this.dragMode != 0) {
                target = this.cursor + 1;
                while (target % this.columns > 0 && this.slots[target].state != -1) {
                    target++;
                }
                if (target % this.columns == 0) {
                    this.selectSlot(this.findEmptySlot());
                } else if (target % this.columns > 0) {
                    this.selectSlot(target);
                }
            } else if (this.cursor % this.columns < this.columns - 1) {
                this.selectCursor(this.cursor + 1);
            }
        } else if (GameCanvas.keys[4]) {
            GameCanvas.keys[4] = false;
            // Index minus columns is the same row of the previous column; while moving, columns
            // are skipped until an empty slot turns up, otherwise the first free slot is used.
            if (this.dragMode != 0) {
                target = this.cursor - this.columns;
                while (target >= 0 && this.slots[target].state != -1) {
                    target -= this.columns;
                }
                if (target < 0) {
                    target = this.findEmptySlot();
                }
                this.selectSlot(target);
            } else if (this.cursor >= this.columns) {
                this.selectCursor(this.cursor - this.columns);
            }
        } else if (GameCanvas.keys[6]) {
            GameCanvas.keys[6] = false;
            // Same for the next column, bounded by slotCount.
            if (this.dragMode != 0) {
                target = this.cursor + this.columns;
                while (target < this.slotCount && this.slots[target].state != -1) {
                    target += this.columns;
                }
                if (target >= this.slotCount) {
                    target = this.findEmptySlot();
                }
                this.selectSlot(target);
            } else if (this.cursor < this.slotCount - this.columns) {
                this.selectCursor(this.cursor + this.columns);
            }
        }
        // The parent's input handling runs after slot navigation, with the cursor already updated.
        super.handleInput();
    }

    private void selectSlot(int index) {
        // Ignores out-of-range indices (findEmptySlot gives -1 when nothing is free), the current
        // slot and occupied slots; otherwise moves the cursor's plant there and follows it.
        if (index < 0) {
            return;
        }
        if (index >= this.slotCount) {
            return;
        }
        if (this.cursor == index) {
            return;
        }
        if (this.slots[index].state >= 0) {
            return;
        }
        this.movePlant(this.cursor, index);
        this.selectCursor(index);
    }

    private void movePlant(int fromSlot, int toSlot) {
        // Builds a fresh Item at the target from the source's state and plant state, copies the
        // plant data, rebuilds the name label, then empties the source; the source's anim must not
        // be null.
        this.slots[toSlot] = new Item(this.slots[fromSlot].state, this.slots[fromSlot].anim.state);
        if (this.slots[fromSlot].anim.state != -1) {
            Plant plant = this.slots[toSlot].anim;
            int cropId = this.slots[fromSlot].anim.cropId;
            int level = this.slots[fromSlot].anim.level;
            int slotX = this.slots[fromSlot].anim.slotX;
            int slotY = this.slots[fromSlot].anim.slotY;
            // The timer restarts at -50, the same start value plantSeed uses.
            plant.timer = -50;
            plant.cropId = cropId;
            plant.level = level;
            plant.slotX = slotX;
            plant.slotY = slotY;
            plant.label = new StringBuffer(String.valueOf(plant.info.name)).append(" cấp ").append(level).toString();
        }
        this.slots[fromSlot].reset();
        // The mark follows the plant, so findEmptySlot can return its current spot.
        this.slots[toSlot].marked = true;
        this.slots[fromSlot].marked = false;
    }

    /**
     * Returns the first slot that is empty, locked or marked, or -1 if there is none; during a
     * move the marked slot is where the plant now sits.
     */
    private int findEmptySlot() {
        int i;
        for (i = 0; i < this.slotCount; i++) {
            if (this.slots[i].state < 0 || this.slots[i].marked) {
                return i;
            }
        }
        return -1;
    }

    /**
     * BackAction calls this with the cursor and dragSlot: if the plant never left its start, the
     * move just ends; otherwise the plant is carried back to dragSlot. Both paths end in
     * resetSelection.
     */
    public final void swapSlots(int index, int fromSlot) {
        this.slots[this.cursor].marked = false;
        if (index == this.dragSlot && this.cursor == fromSlot) {
            this.dragSlot = -1;
            this.dragMode = 0;
            this.selectCursor(this.cursor);
        } else {
            this.movePlant(index, fromSlot);
            this.slots[fromSlot].marked = false;
        }
        this.resetSelection();
    }

    public final void setSlot(short slot, short plantState) {
        // -1 empties the slot; any other value places a new pot of that id and takes one from
        // store stock type 1, the count onRemove gives back.
        if (plantState == -1) {
            this.slots[slot].state = -1;
        } else {
            this.slots[slot] = new Item(plantState);
            GameStore.getInstance().addStockCount(1, plantState, -1);
        }
        // Re-marks the cursor, since the slot object may have been replaced.
        this.selectCursor(this.cursor);
    }

    public final void plantSeed(short slot, short data, short cropId) {
        Item sl = this.slots[slot];
        // data -1 reports a failed planting: a timed effect plays above the slot and its charge is
        // reset. Otherwise one seed of type 0 is taken from stock and the plant starts.
        if (data == -1) {
            TimedEffect effect;
            (effect = new TimedEffect()).init(0, this.slotPositions[slot].x - 10, this.slotPositions[slot].y - 20);
            sl.resetCharge();
            return;
        }
        GameStore.getInstance().addStockCount(0, data, -1);
        FlowerInfo flowerInfo = GameStore.getInstance().getFlower(data);
        sl.startAnim(flowerInfo, (short) 0);
        sl.anim.timer = -50;
        // slotX holds the seed price plus the pot's price and slotY the crop id, until setSlotInfo
        // overwrites them.
        this.slots[slot].anim.slotX = flowerInfo.price + this.slots[slot].item.price;
        this.slots[slot].anim.slotY = cropId;
    }

    /**
     * Fills the plant's stats and rebuilds its label as the name, then " cấp ", then the level,
     * the same format movePlant uses.
     */
    public final void setSlotInfo(short slot, short cropId, int points, int basePrice, int level) {
        this.slots[slot].anim.cropId = cropId;
        this.slots[slot].anim.slotX = points;
        this.slots[slot].anim.slotY = basePrice;
        this.slots[slot].anim.level = level;
        this.slots[slot].anim.label = new StringBuffer(String.valueOf(this.slots[slot].anim.info.name)).append(" cấp ").append(this.slots[slot].anim.level).toString();
    }

    /**
     * Type 67 lowers coins and 68 lowers gems; any other type changes nothing.
     */
    public static void spendCurrency(int type, int amount) {
        if (type == 67) {
            coins -= amount;
        }
        if (type == 68) {
            gems -= amount;
        }
    }

    /**
     * Adds to the player's balance and changes store stock, passing price negated as the count
     * change.
     */
    public static void harvestSlot(short finalPrice, short amount, short cropId, int points, short price) {
        SkyGardenMidlet.game.addBalance(points, cropId);
        GameStore.getInstance().addStockCount(finalPrice, amount, -price);
    }

    /**
     * Unlocks only the first locked slot found on each call.
     */
    public final void releaseSlot() {
        int i;
        for (i = 0; i < this.slotCount; i++) {
            if (this.slots[i].state == -2) {
                this.slots[i].state = -1;
                return;
            }
        }
    }

    /**
     * FarmScreen applies the result at the slot's anchor. A failure message shows when success is
     * false, and the balance is updated either way.
     */
    public final void upgradeSlot(short slot, boolean success, short cost, int points, int level) {
        FarmScreen.applyUpgrade(slot, success, cost, this.slots, this.slotPositions[slot].x, this.slotPositions[slot].y);
        if (!success) {
            GameCanvas.showMessage("Nâng cấp thất bại, chúc bạn may mắn lần sau!");
        }
        SkyGardenMidlet.game.updateBalance(level, points);
    }

    protected final void onRemove() {
        // For an occupied cursor slot, returns the pot to stock type 1 and sends the cursor with
        // -1.
        if (this.cursor < this.slotCount && this.slots[this.cursor].state >= 0) {
            GameStore.getInstance().addStockCount(1, this.slots[this.cursor].state, 1);
            PacketSender.getInstance().sendOpcodeNeg84(this.cursor, -1);
        }
    }

    protected final void onMoveStart() {
        // A move starts only from an occupied slot; the soft keys become Place and Back, which
        // commit or undo it.
        if (this.cursor < this.slotCount && this.slots[this.cursor].state >= 0) {
            this.dragMode = 1;
            this.dragSlot = this.cursor;
            this.slots[this.dragSlot].marked = true;
            this.activeItem = this.placeItem;
            this.cancelItem = this.backItem;
        }
    }

    protected final void onAction(int action, int option) {
        // The action is stored before sending, so the menu built later can use it.
        this.pendingItem = action;
        PacketSender.getInstance().sendOpcodeNeg84(this.cursor, this.pendingItem);
    }

    protected final void onSelect(int itemId) {
        PacketSender.getInstance().sendOpcodeNeg88(this.cursor, itemId);
        this.pendingTarget = itemId;
    }

    protected final void onHome() {
        // Drops any card view, shows a wait message and sends the player's own id.
        this.card = null;
        GameCanvas.showWait("Xin chờ");
        PacketSender.getInstance().sendOpcodeNeg82(SkyGardenMidlet.game.id);
    }

    protected final void onFriends() {
        GameCanvas.showWait("Xin chờ");
        PacketSender.getInstance().sendOpcodeNeg95(0, "");
    }

    protected final void onUpgrade() {
        PacketSender.getInstance().sendOpcodeNeg95(0, this.cursor, -1);
    }

    /**
     * Asks whether to use a battle support item; YesAction and NoAction handle the answer.
     */
    public final void askUseItem() {
        Vector items = new Vector();
        items.addElement(new MenuItem("Có", new YesAction(this)));
        items.addElement(new MenuItem("Không", new NoAction(this)));
        GameCanvas.showConfirm("Bạn có muốn sử dụng vật phẩm hỗ trợ chiến đấu không?", items);
    }

    // Package-private factory for ItemMenuItem2
    static MenuItem createItem(BattleScreen2 screen, String label, int index) {
        return new ItemMenuItem2(screen, label, new SelectSlotAction(screen, index), index);
    }

    // Package-private factory for UseItemAction2
    static MenuItem createUseItem(BattleScreen2 screen, InventoryItem gem) {
        return new UseItemAction2(screen, gem.item.name, new UseItemAction(screen, gem), gem);
    }

    // Reset selection for external callers
    static void resetSelectionOf(BattleScreen2 screen) {
        screen.resetSelection();
    }

    public static void clears() {
        // Zeroes the counters and drops the instance, so the next getInstance builds a fresh
        // screen.
        points = 0;
        coins = 0;
        gems = 0;
        instance = null;
    }
}
