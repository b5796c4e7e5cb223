/*
 * Runs the battle-plant grid. setSlots lays out BattleUnit slots and their screen anchors, render
 * and drawOverlay paint them with counters and an info panel, and handleInput moves either the
 * selection or, in drag mode, the held plant. The Label fields are soft-key and popup entries
 * wired to small command classes, which read and write selectedIndex, dragMode, dragFromSlot,
 * selectedPlantId and pendingPlantId directly. plantSeed, plantHybrid, setPlantLabel and
 * onUpgradeResult apply results to slots, while the protected on* hooks send requests through
 * PacketSender2.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;
import main.SkyGardenMidlet;

/**
 * Grid of battle plant slots, one shared instance through getInstance. In a slot's kind, -2 cannot be
 * selected, -1 is an empty slot, and 0 or more is occupied.
 */
public final class PlantBattleScreen extends GardenScreen {

    /**
     * Current grid, replaced by setSlots. Each entry's kind follows the rule in the class comment,
     * and its state holds the crop shown on it.
     */
    public BattleUnit[] slots;
    /**
     * Slots per column. Indices run up each column, so index % columnCount is the row (0 at the
     * bottom) and index / columnCount is the column.
     */
    private int columnCount = 4;
    /**
     * Screen anchor of each slot, rebuilt by setSlots; until then it holds a single null entry.
     */
    private Particle[] slotPositions;
    /**
     * Plant id last chosen through onItemAction; -1 when none.
     */
    int selectedPlantId = -1;
    /**
     * Plant id sent by onItemSelected and waiting for PlantActionMenuAction to use it; -1 when
     * none.
     */
    int pendingPlantId = -1;
    /**
     * Slot the held plant started from; refresh and resetSelection set it to -1.
     */
    public int dragFromSlot = 0;
    /**
     * 1 while a plant is being moved (set by onMoveSelected), 0 otherwise.
     */
    public byte dragMode = 0;
    public static int seedCount;
    /**
     * Counters shown by drawCounters. setSlots reloads them as the store sums for item ids 67 and
     * 68, and decrementResource lowers them.
     */
    private static int enhanceStoneA;
    private static int enhanceStoneB;
    /**
     * Toggled by ToggleInfoAction; drawOverlay shows the info panel only while this is true.
     */
    boolean showInfo = false;
    private int slotCount = 0;
    /**
     * Value that SlotSelectAction and CancelRequestAction send; SlotSelectAction sets it to its
     * index minus 17.
     */
    int selectedSlot = 0;
    private static PlantBattleScreen instance;
    Label menuPlantBase;
    Label menuPlantSource;
    Label menuBack;
    Label menuActions;
    Label menuSelected;
    Label menuClose;
    private Label menuNormal;
    private Label menuNoTarget;
    Label menuRemove;
    Label menuRemoveConfirm;
    Label menuUseItem;
    private Label menuPlace;
    Label menuLevel;
    Label menuExpandLand;
    Label menuStrengthen;
    Label menuCounters;
    Label menuUpgrade;
    Label menuFight;
    Label menuInfo;
    /**
     * When set, drawOverlay paints its lines instead of the player's, drawCounters shows only
     * seedCount, and setSlots picks a different soft-key set.
     */
    public StatCard overlay;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone() {
        instance = null;
    }

    /**
     * Creates the shared screen on first use; clears() drops it so the next call builds a new one.
     */
    public static PlantBattleScreen getInstance() {
        if (instance == null) {
            instance = new PlantBattleScreen();
        }
        return instance;
    }

    /**
     * Leaves drag mode and reapplies the selection highlight, then lets GardenScreen refresh
     * before forcing tab 1 here and on FarmScreen.
     */
    public final void refresh() {
        this.dragMode = 0;
        this.dragFromSlot = -1;
        this.selectIndex(this.selectedIndex);
        super.refresh();
        currentTab = 1;
        this.showInfo = false;
        FarmScreen.getInstance();
        FarmScreen.applyTabMode(1);
    }

    /**
     * Refuses slots of kind -2. Otherwise GardenScreen updates selectedIndex, every slot's flag is
     * cleared, and only the new selection's flag is set, so at most one slot is highlighted.
     */
    public final void selectIndex(int i) {
        if (this.slots != null && this.slots[i].kind == -2) {
            return;
        } else {
            super.selectIndex(i);
            if (this.slots == null) {
                return;
            } else {
                for (int slot = 0; slot < this.slotCount; ++slot)
                    this.slots[slot].setFlag(false);

                if (this.slots[super.selectedIndex] != null) {
                    this.slots[super.selectedIndex].setFlag(true);
                }

            }
        }
    }

    /**
     * Builds every soft-key and popup label once. Most commands keep a reference to this screen
     * and act on its fields; the create*Tab helpers are inherited.
     */
    public PlantBattleScreen() {
        super((byte) 1);
        slotPositions = new Particle[1];
        menuFight = new PaintedMenuItem(this, "Chiến đấu", new DifficultyChoiceAction(this));
        menuNoTarget = createHomeTab();
        menuCounters = createFriendsTab();
        menuLevel = createUpgradeTab();
        menuNormal = new Label("Menu", new GameMenuOpener(this));
        menuActions = new Label("Thao tác", new MainMenuAction(this));
        menuUpgrade = createFlowerTab();
        menuSelected = new ActionMenuItem(this, "Thao tác", new PlantActionMenuAction(this));
        menuClose = new Label("Thoát", new ExitBattleAction(this));
        ItemInfo info = new ItemInfo((byte) 0);
        menuExpandLand = new ExpandLandItem(this, "Mở Rộng Khu Đất", new ReturnToMapAction(this), info);
        menuStrengthen = new StrengthenItem(this, "Cường hóa", new UpgradeChoiceAction(this));
        menuPlantSource = createStorageTab();
        menuBack = new Label("Quay lại", new BackAction(this));
        menuPlace = new Label("Đặt", new PlaceAction(this));
        menuRemove = createMoveTab();
        menuRemoveConfirm = createStoreInTab();
        menuUseItem = new RemoveItem(this, "Hủy cây", new RemovePlantAction(this));
        menuInfo = new InfoItem(this, "Thông tin", new ToggleInfoAction(this));
        menuPlantBase = createShopTab();

    }

    /**
     * Subtracts confirmValue from the player's stat confirmId and adds a store entry of entryType
     * and entryId with entryValue; it is static, so no screen instance is needed.
     */
    public static void placeAndRecord(byte entryType, short entryId, short entryValue, byte confirmValue, int confirmId) {
        SkyGardenMidlet.player.subStat(confirmId, confirmValue);
        GameDataStore.getInstance().addEntry(entryType, entryId, entryValue);
    }

    protected final void drawOverlay(Graphics graphics) {
        // Undoes any current translation so that the overlay is drawn in screen coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        if (overlay != null) {
            this.overlay.paintLines(graphics, 2, 2);
        } else {
            SkyGardenMidlet.player.paintLines(graphics, 2, 2);
        }
        // The info panel appears only for a planted slot (crop kind > 0) while showInfo is on.
        if (showInfo && this.slots[super.selectedIndex].state != null && this.slots[super.selectedIndex].state.kind > 0) {
            int width;
            // The panel is as wide as the label plus 20 px, with a minimum of 120: a 150 px label
            // gives 170, and a 60 px label gives 120. It sits flush right and is drawn 5 px
            // narrower.
            if ((width = TextRenderer.font.stringWidth(this.slots[super.selectedIndex].state.label) + 20) < 120) {
                width = 120;
            }
            PanelDrawer.drawPlayerCard(graphics, AppState.screenWidth - width, 5, width - 5, 100, this.slots[super.selectedIndex]);
        }
        this.drawCounters(graphics);
    }

    /**
     * With an overlay, only the seed counter is drawn, at y 57. Otherwise the two stone counters
     * come first at y 57 and 69, and the seed counter moves to y 81. Each number is drawn at x 20,
     * 4 px below its icon.
     */
    public final void drawCounters(Graphics graphics) {
        if (overlay != null) {
            graphics.drawRegion(GameImages.instance.iconSheet, 17, 0, 9, 9, 0, 4, 57, 0);
            TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(seedCount)).toString(), 20, 61, 6);
            return;
        }
        GameImages.instance.dotStrip.drawFrame(0, 4, 57, 0, graphics);
        TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(enhanceStoneA)).toString(), 20, 61, 6);
        GameImages.instance.dotStrip.drawFrame(1, 4, 69, 0, graphics);
        TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(enhanceStoneB)).toString(), 20, 73, 6);
        graphics.drawRegion(GameImages.instance.iconSheet, 17, 0, 9, 9, 0, 4, 81, 0);
        TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(seedCount)).toString(), 20, 85, 6);
    }

    public final void render(Graphics graphics) {
        // Fills six tile rows directly above the bottom bar.
        drawTiles(graphics, AppState.screenHeight - AppState.bottomBarHeight - 6 * tileHeight, 6,
                AppState.screenWidth, 0);
        if (slots == null) {
            return;
        }
        int i;
        // Painted from the last index down to 0, so slots with lower indices are drawn over those
        // with higher ones.
        for (i = slotCount - 1; i >= 0; --i) {
            // Kind -2 slots are not drawn at all; an empty slot (-1) gets a round outline under
            // its unit.
            if (slots[i].kind >= -1) {
                if (slots[i].kind == -1) {
                    graphics.setColor(6732522);
                    graphics.drawRoundRect(this.slotPositions[i].posX - 10, this.slotPositions[i].posY, 20, 10, 20, 10);
                }
                slots[i].drawOverlay(graphics, this.slotPositions[i].posX, this.slotPositions[i].posY);
            }
        }

        // The name appears only for an occupied slot whose crop has a non-negative kind and a
        // non-empty label. It is raised above the anchor by the crop's growth bar height.
        if (slots[selectedIndex] != null && slots[selectedIndex].kind >= 0 && slots[selectedIndex].state != null && slots[selectedIndex].state.kind >= 0 && slots[selectedIndex].state.label.length() > 0) {
            i = slotPositions[selectedIndex].posX;
            int width;
            // Keep the name label inside the screen horizontally
            if (i - (width = TextRenderer.font.stringWidth(slots[selectedIndex].state.label)) / 2 < 0) {
                // For example, a 60 px label anchored at x 20 is moved to x 30, so its left edge
                // lands on 0.
                i = width / 2;
            }
            if (i + width / 2 > AppState.screenWidth) {
                i = AppState.screenWidth - width / 2;
            }
            TextRenderer.drawText(graphics, slots[selectedIndex].state.label, i, this.slotPositions[selectedIndex].posY - slots[selectedIndex].state.growthBarHeight, 16776960, 0, 3);
        }
    }

    /**
     * Takes the array as the new grid and computes each slot's anchor. It then resets the
     * selection state and soft keys and reloads the two stone counters from the store.
     */
    public final void setSlots(BattleUnit[] units) {
        this.slots = units;
        slotCount = units.length;
        slotPositions = new Particle[slotCount];
        int rowHeight = GameImages.instance.playerFrames[0].getHeight() + 10;
        // Counts full columns only: 12 units in columns of 4 give 3 columns.
        int columns = slotCount / columnCount;
        int index = 0;
        // Slots are laid out column by column, each column filled from the bottom up
        for (int column = 0; column < columns; ++column) {
            // Columns are BattleScene.laneSpacing apart, starting at x 20. Rows rise by the first
            // player frame's height plus 10, starting 10 px above the bottom bar.
            for (int row = 0; row < columnCount; ++row) {
                if (index > slotCount) {
                    return;
                }
                slotPositions[index] = new Particle();
                slotPositions[index].posX = 20 + column * BattleScene.laneSpacing;
                slotPositions[index].posY = AppState.screenHeight - AppState.bottomBarHeight - 10 - row * rowHeight;
                ++index;
            }
        }
        this.resetSelection();
        // Without an overlay, the left key opens the menu. With one, the center and right keys get
        // another pair and the left key is removed.
        leftCommand = menuNormal;
        if (overlay != null) {
            centerCommand = menuCounters;
            leftCommand = null;
            rightCommand = menuNoTarget;
        }
        GameDataStore.getInstance();
        // Both counters are summed from the store's type-three entries, for ids 67 and 68.
        enhanceStoneA = GameDataStore.sumCounts(67, GameDataStore.getInstance().typeThreeEntries);
        GameDataStore.getInstance();
        enhanceStoneB = GameDataStore.sumCounts(68, GameDataStore.getInstance().typeThreeEntries);
    }

    /**
     * Clears pending plant ids and any drag, and puts back the default center and right soft keys.
     * leftCommand is left as it is.
     */
    private void resetSelection() {
        centerCommand = menuActions;
        rightCommand = menuClose;
        this.selectedPlantId = -1;
        this.pendingPlantId = -1;
        this.dragFromSlot = -1;
        this.dragMode = 0;
        this.showInfo = false;
    }

    /**
     * Updates bubbles only on occupied slots (kind 0 or more), then runs the base update.
     */
    public final void update() {
        int i = 0;
        while (true) {
            if (i < this.slotCount) {
                if (this.slots[i].kind >= 0) {
                    this.slots[i].updateBubbles(this.slotPositions[i].posX, this.slotPositions[i].posY);
                }
                ++i;
            } else {
                super.update();
                return;
            }
        }

    }

    /**
     * Handles a pointer press first, then at most one of keys 8, 2, 4 and 6 per call. Without a
     * drag, keys move the selection one step in the grid; in drag mode they carry the held plant
     * to an empty slot.
     */
    public final void handleInput() {
        PlantBattleScreen screen = this;
        int rowHeight;
        if (AppState.pointerPressed) {
            rowHeight = GameImages.instance.playerFrames[0].getHeight() + 10;
            int columns = screen.slotCount / screen.columnCount;
            // Example: width 240 and 3 columns give cells 100 px wide; one column takes the whole
            // width.
            int cellWidth = (AppState.screenWidth - 40) / (columns > 1 ? columns - 1 : 1);
            // The hit box of each cell is centred on its anchor and is one row tall.
            int index = 0;
            l1:
            for (int column = 0; column < columns; ++column) {
                for (int row = 0; row < screen.columnCount; ++row) {
                    if (AppState.isPointerIn(screen.slotPositions[index].posX - cellWidth / 2, screen.slotPositions[index].posY - rowHeight / 2, cellWidth, rowHeight)) {
                        AppState.pointerPressed = false;
                        // In drag mode, a tap on an empty slot moves the plant there. A tap on any
                        // other slot only runs the center command, and only if that slot is
                        // already selected.
                        if (screen.dragMode != 0) {
                            if (screen.slots[index].kind == -1) {
                                screen.moveSelectionTo(index);
                                break l1;
                            }
                            if (screen.selectedIndex == index && screen.centerCommand != null) {
                                screen.centerCommand.icon.run();
                            }
                            break l1;
                        }
                        // The center command runs before selectIndex, so a second tap on the same
                        // slot acts, while a first tap only selects it.
                        if (screen.selectedIndex == index && screen.centerCommand != null) {
                            screen.centerCommand.icon.run();
                        }
                        screen.selectIndex(index);
                        break l1;
                    }
                    ++index;
                }
            }
        }
        // While dragging, the keys move the plant to the next empty slot in that direction
        if (AppState.keys[8]) {
            AppState.keys[8] = false;
            // Scans down the column past occupied slots. Leaving the column falls back to
            // findFreeSlot: with 4 per column, from 6 past occupied 5 and 4, the scan reaches 3,
            // the top of column 0.
            if (this.dragMode != 0 && selectedIndex > 0) {
                int i;
                for (i = selectedIndex - 1; i >= 0 && i % this.columnCount < this.columnCount - 1 && slots[i].kind != -1; --i) {
                }
                if (i < 0 || i % this.columnCount == this.columnCount - 1) {
                    this.moveSelectionTo(findFreeSlot());
                } else if (i % this.columnCount < this.columnCount - 1) {
                    this.moveSelectionTo(i);
                }
            } else if (selectedIndex % this.columnCount > 0) {
                this.selectIndex(selectedIndex - 1);
            }
        } else if (AppState.keys[2]) {
            AppState.keys[2] = false;
            // Same scan upward in the column; reaching a multiple of columnCount means it passed
            // the top row, so findFreeSlot is used.
            if (this.dragMode != 0) {
                int i;
                for (i = selectedIndex + 1; i % this.columnCount > 0 && slots[i].kind != -1; ++i) {
                }
                if (i % this.columnCount == 0) {
                    this.moveSelectionTo(findFreeSlot());
                } else if (i % this.columnCount > 0) {
                    this.moveSelectionTo(i);
                }
            } else if (selectedIndex % this.columnCount < this.columnCount - 1) {
                this.selectIndex(selectedIndex + 1);
            }
        } else if (AppState.keys[4]) {
            AppState.keys[4] = false;
            // Scans the same row in earlier columns; running past column 0 falls back to
            // findFreeSlot.
            if (this.dragMode != 0) {
                int i;
                for (i = selectedIndex - this.columnCount; i >= 0 && slots[i].kind != -1; i -= this.columnCount) {
                }
                if (i < 0) {
                    i = this.findFreeSlot();
                }
                this.moveSelectionTo(i);
            } else if (selectedIndex >= this.columnCount) {
                this.selectIndex(selectedIndex - this.columnCount);
            }
        } else if (AppState.keys[6]) {
            AppState.keys[6] = false;
            // Scans the same row in later columns; running past slotCount falls back to
            // findFreeSlot.
            if (this.dragMode != 0) {
                int i;
                for (i = selectedIndex + this.columnCount; i < this.slotCount && slots[i].kind != -1; i += this.columnCount) {
                }
                if (i >= this.slotCount) {
                    i = this.findFreeSlot();
                }
                this.moveSelectionTo(i);
            } else if (selectedIndex < this.slotCount - this.columnCount) {
                this.selectIndex(selectedIndex + this.columnCount);
            }
        }
        super.handleInput();
    }

    /**
     * Ignores indices outside the grid, such as -1 from findFreeSlot, as well as the current slot
     * and occupied slots. Otherwise it moves the plant locally and selects the target, and no
     * packet is sent.
     */
    private void moveSelectionTo(int i) {
        if (i >= 0 && i < this.slotCount) {
            if (this.selectedIndex == i || this.slots[i].kind >= 0) {
                return;
            }
            this.movePlant(this.selectedIndex, i);
            this.selectIndex(i);
        }
    }

    /**
     * Builds a new unit in the target from the source's kind and crop kind, and copies the crop's
     * four counters with a rebuilt level label. It then releases the source unit and moves the
     * selected mark to the target.
     */
    private void movePlant(int from, int to) {
        this.slots[to] = new BattleUnit(this.slots[from].kind, this.slots[from].state.kind);

        if (this.slots[from].state.kind != -1) {
            CropView crop = this.slots[to].state;
            int plotType = this.slots[from].state.lastActivity;
            int level = this.slots[from].state.pestCount;
            int yieldAmount = this.slots[from].state.waterCount;
            int plantOrder = this.slots[from].state.fertilizeCount;
            int yieldCopy = yieldAmount;
            int levelCopy = level;
            int plotTypeCopy = plotType;
            CropView cropCopy = crop;
            // Sets the stage to -50, the same value plantHybrid uses for a new crop.
            crop.stage = -50;
            cropCopy.lastActivity = plotTypeCopy;
            cropCopy.pestCount = levelCopy;
            cropCopy.waterCount = yieldCopy;
            cropCopy.fertilizeCount = plantOrder;
            // The label is the crop info's label, then " cấp ", then the level; level 3 gives
            // "<label> cấp 3".
            cropCopy.label = new StringBuffer(String.valueOf(cropCopy.info.label)).append(" cấp ").append(levelCopy).toString();
        }

        this.slots[from].onRelease();
        this.slots[to].selected = true;
        this.slots[from].selected = false;
    }

    /**
     * Returns the first slot that is empty, of kind -2, or marked selected, or -1 if there is
     * none. The marked slot can be the held plant's own slot, which moveSelectionTo then ignores.
     */
    private int findFreeSlot() {
        int i = 0;
        while (i < this.slotCount) {
            if (this.slots[i].kind < 0 || this.slots[i].selected) {
                return i;
            } else {
                ++i;
            }
        }

        return -1;
    }

    /**
     * Called by BackAction with the current slot and the drag origin. If the plant is still at its
     * origin, only the drag ends; otherwise it is moved back locally. Both paths finish with
     * resetSelection.
     */
    public final void onDrop(int from, int to) {
        this.slots[this.selectedIndex].selected = false;
        if (from == this.dragFromSlot && this.selectedIndex == to) {
            this.dragFromSlot = -1;
            this.dragMode = 0;
            this.selectIndex(this.selectedIndex);
        } else {
            this.movePlant(from, to);
            this.slots[to].selected = false;
        }

        this.resetSelection();
    }

    /**
     * Id -1 empties the slot. Any other id places a new unit and records that id in the store
     * under type 1 with value -1. The highlight is reapplied in both cases.
     */
    public final void plantSeed(short slot, short plantId) {
        if (plantId == -1) {
            slots[slot].kind = -1;

        } else {
            slots[slot] = new BattleUnit(plantId);
            GameDataStore.getInstance().addEntry(1, plantId, -1);
        }

        this.selectIndex(this.selectedIndex);
    }

    public final void plantHybrid(short slot, short flowerId, short plantOrder) {
        BattleUnit unit = slots[slot];
        if (flowerId == -1) {
            // Id -1 starts an effect 10 px left of and 20 px above the slot anchor and resets the
            // unit's body.
            AnimatedEffect effect;
            (effect = new AnimatedEffect()).init(0, this.slotPositions[slot].posX - 10, this.slotPositions[slot].posY - 20);
            unit.resetBody();
            return;
        }
        // The flower is recorded under type 0 and becomes the unit's body.
        GameDataStore.getInstance().addEntry(0, flowerId, -1);
        CropInfo cropInfo = GameDataStore.getInstance().getFlower(flowerId);
        unit.setBodyType(cropInfo, (short) 0);
        unit.state.stage = -50;
        // Water count is the flower's maxBlood plus the unit's buff: maxBlood 100 and buff 20 give
        // 120.
        this.slots[slot].state.waterCount = cropInfo.maxBlood + this.slots[slot].buff.bloodValue;
        this.slots[slot].state.fertilizeCount = plantOrder;
    }

    /**
     * Stores four values on the slot's crop and rebuilds its label from the crop info's label and
     * level, in the same format movePlant uses.
     */
    public final void setPlantLabel(short slot, short plotType, int yieldAmount, int plantOrder, int level) {
        this.slots[slot].state.lastActivity = plotType;
        this.slots[slot].state.waterCount = yieldAmount;
        this.slots[slot].state.fertilizeCount = plantOrder;
        this.slots[slot].state.pestCount = level;
        this.slots[slot].state.label = new StringBuffer(String.valueOf(this.slots[slot].state.info.label)).append(" cấp ").append(this.slots[slot].state.pestCount).toString();
    }

    /**
     * Only ids 67 and 68 change a counter; any other id has no effect.
     */
    public static void decrementResource(int itemId, int amount) {
        if (itemId == 67) {
            enhanceStoneA -= amount;
        }

        if (itemId == 68) {
            enhanceStoneB -= amount;
        }

    }

    /**
     * Adds confirmValue to the player's stat and lowers the store entry by amount.
     */
    public static void sendPlant(short entryType, short entryId, short confirmValue, int confirmId, short amount) {
        SkyGardenMidlet.player.addStat(confirmId, confirmValue);
        GameDataStore.getInstance().addEntry(entryType, entryId, -amount);
    }

    /**
     * Turns only the first kind -2 slot into an empty one, which makes it selectable again.
     */
    public final void resetDeadSlot() {
        for (int i = 0; i < this.slotCount; ++i) {
            if (this.slots[i].kind == -2) {
                this.slots[i].kind = -1;
                return;
            }
        }

    }

    /**
     * FarmScreen updates the cell at the slot's anchor, and a message is shown when success is
     * false. confirmValue is subtracted from the player's stat in either case.
     */
    public final void onUpgradeResult(short slot, boolean success, short resultValue, int confirmValue, int confirmId) {
        FarmScreen.upgradeCell(slot, success, resultValue, this.slots, this.slotPositions[slot].posX, this.slotPositions[slot].posY);
        if (!success) {
            AppState.showMessage("Nâng cấp thất bại, chúc bạn may mắn lần sau!");
        }
        SkyGardenMidlet.player.subStat(confirmId, confirmValue);
    }

    /**
     * For an occupied selected slot, adds its kind back to the store under type 1, then sends the
     * slot with -1.
     */
    protected final void onStoreInSelected() {
        if (this.selectedIndex < this.slotCount && this.slots[this.selectedIndex].kind >= 0) {
            GameDataStore.getInstance().addEntry(1, this.slots[this.selectedIndex].kind, 1);
            PacketSender2.getInstance().sendShortPair3(this.selectedIndex, -1);
        }
    }

    /**
     * Starts a drag from an occupied slot. It marks the slot selected and sets the center and
     * right keys to place and back, so PlaceAction or BackAction ends the move.
     */
    protected final void onMoveSelected() {
        if (this.selectedIndex < this.slotCount && this.slots[this.selectedIndex].kind >= 0) {
            this.dragMode = 1;
            this.dragFromSlot = this.selectedIndex;
            this.slots[this.dragFromSlot].selected = true;
            PlantBattleScreen screen = this;
            centerCommand = screen.menuPlace;
            screen.rightCommand = screen.menuBack;
        }
    }

    /**
     * Remembers the plant id and sends it together with the selected slot.
     */
    protected final void onItemAction(int plantId, int i) {
        this.selectedPlantId = plantId;
        PacketSender2.getInstance().sendShortPair3(this.selectedIndex, this.selectedPlantId);
    }

    /**
     * Sends the slot and id and keeps the id in pendingPlantId; PlantActionMenuAction later checks
     * that id against the store.
     */
    protected final void onItemSelected(int i) {
        PacketSender2.getInstance().sendShortPair2(this.selectedIndex, i);
        this.pendingPlantId = i;
    }

    /**
     * Drops the overlay before sending the player's kind, so drawing and the soft keys return to
     * the non-overlay form.
     */
    protected final void onHomeSelected() {
        overlay = null;
        AppState.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendIntT(SkyGardenMidlet.player.kind);
    }

    protected final void onFriendsSelected() {
        AppState.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendByteOptionalString(0, "");
    }

    protected final void onUpgradeSelected() {
        PacketSender2.getInstance().sendByteShortOptByte(0, this.selectedIndex, -1);
    }
    public final void askUseItem() {
        // The first option runs UseBattleItemAction and the second runs CancelRequestAction.
        Vector items;
        (items = new Vector()).addElement(new Label("Có", new UseBattleItemAction(this)));
        items.addElement(new Label("Không", new CancelRequestAction(this)));
        AppState.showOptions("Bạn có muốn sử dụng vật phẩm hỗ trợ chiến đấu không?", items);
    }

    /**
     * The level becomes both the LevelItem icon index and the SlotSelectAction index, which is why
     * 18, 19 and 20 give 1, 2 and 3.
     */
    static Label createDifficultyItem(PlantBattleScreen screen, String text, int level) {
        int levelCopy = level;
        String textCopy = text;
        PlantBattleScreen screenCopy = screen;
        return new LevelItem(screenCopy, textCopy, new SlotSelectAction(screenCopy, levelCopy), levelCopy);
    }

    /**
     * The card is labelled with the label of its plot's info.
     */
    static Label createCardItem(PlantBattleScreen screen, Plot plot) {
        Plot plotCopy = plot;
        PlantBattleScreen screenCopy = screen;
        return new CardItem(screenCopy, plotCopy.info.label, new SelectCardAction(screenCopy, plotCopy), plotCopy);
    }

    /**
     * Lets BackAction reach the private resetSelection.
     */
    static void resetFromAction(PlantBattleScreen screen) {
        screen.resetSelection();
    }

    /**
     * Zeros the static counters and drops the instance so that the next getInstance builds a fresh
     * screen.
     */
    public static void clears() {
        seedCount = 0;
        enhanceStoneA = 0;
        enhanceStoneB = 0;
        instance = null;
    }
}
