/*
 * Grid item window drawn over whichever screen was current when refresh ran. open installs an
 * array of Vector pages, one tab each, and layoutGrid sizes the grid and the shared
 * AppState.listLayout to the current page. handleInput and keyPressed move the cursor by pointer,
 * arrows and number keys, changing tabs at the grid edges. In select mode the same inputs edit
 * quantity, which paint shows with prices scaled by it. sellItem, sendItem and buyItem turn the
 * selection into PacketSender2 calls, and the static helpers let the label actions reach private
 * state.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;

public final class ShopMenu extends Screen2 {
    private static ShopMenu instance;
    /**
     * Number of tabs, taken from pages.length in open; tab hit tests, tab drawing, number keys and
     * tab wrapping all use it.
     */
    private int itemCount;
    public int tabIndex = 0;
    public int selectedIndex = 0;
    /**
     * Cell side in pixels; static, so cinitclone must have set it before the constructor sizes the
     * panel from it.
     */
    public static int cellSize;
    /**
     * Grid columns: 4, or 3 when the screen is at most 160 pixels wide.
     */
    private int columns = 4;
    /**
     * Rows of the current page, recomputed by layoutGrid and never below minRows.
     */
    private int rows;
    private int minRows = 4;
    /**
     * Upper bound for quantity in select mode, set by enterSelectMode; stepping wraps between 1
     * and it, and typed digits are clamped to it.
     */
    private int maxQuantity = 99;
    public int quantity = 1;
    /**
     * Banner frame for the quantity box, flipped between 2 and 0 on each paint.
     */
    private int blinkFrame = 2;
    /**
     * Number typed in select mode, at most two digits; keyTimer counts frames since the last
     * digit, so a pause starts a new number.
     */
    private int typedNumber;
    private int keyTimer = 0;
    /**
     * One Vector of Widget items per tab; grid slots past a page's size are drawn as empty cells.
     */
    public Vector[] pages;
    /**
     * True while the quantity picker is shown; input then edits quantity instead of moving the
     * cursor.
     */
    private boolean selectMode = false;
    /**
     * When set, paint draws the other title and handleInput rewrites the centre label text; onExit
     * clears it.
     */
    public boolean warehouseMode = false;
    /**
     * Screen captured by refresh; painted and updated underneath the panel, and refreshed again by
     * onExit.
     */
    private Screen2 background;
    public Label closeButton;
    public Label selectButton;

    public static void cinitclone() {
        cellSize = 32;
    }

    public static ShopMenu getInstance() {
        if (instance == null) {
            instance = new ShopMenu();
        }
        return instance;
    }

    public final void refresh() {
        // Drops every key flag still set, so the key that opened the shop doesn't also act in its
        // first handleInput.
        for (int i = 0; i < AppState.keys.length; i++) {
            if (AppState.keys[i]) {
                AppState.keys[i] = false;
            }
        }
        // Whatever screen is current here becomes the backdrop, so refresh must run while the
        // previous screen is still current.
        background = AppState.currentScreen;
        // Starts the slide offset 50 pixels past the screen height; update then halves it toward
        // 0.
        Screen2.slideOffset = AppState.screenHeight + 50;
        super.refresh();
    }

    public final void onExit() {
        warehouseMode = false;
        if (ProfileScreen.getInstance().avatarPending) {
            ProfileScreen.getInstance().avatarPending = false;
        }
        // Releases the shared list layout that layoutGrid configured, before control returns to
        // the backdrop.
        AppState.listLayout.release();
        background.refresh();
        System.gc();
    }

    public final boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Each entry resets quantity to 1, so an earlier pick doesn't carry over.
     */
    public final void enterSelectMode(boolean selectMode, int maxQuantity) {
        this.maxQuantity = maxQuantity;
        this.selectMode = selectMode;
        quantity = 1;
    }

    /**
     * Shows a waiting message, then sends amount with the item's type, kind and durationMinutes,
     * choosing the sender method by whether GardenScreen.currentTab is 1; sellItem uses it for
     * timed items and QuantityConfirmAction for the rest.
     */
    private static void sendItem(BaseView item, int amount) {
        AppState.showWaiting("Xin ch\u1edd");
        if (GardenScreen.currentTab != 1) {
            PacketSender2.getInstance().sendShortsAndInt(amount, item.type, item.kind, item.durationMinutes);
            return;
        }
        PacketSender2.getInstance().sendShortsAndInt2(amount, item.type, item.kind, item.durationMinutes);
    }

    static {
        // Registers the class and runs cinitclone, so cellSize is 32 before the first instance is
        // built.
        Static.regClass(52);
        cinitclone();
    }

    public ShopMenu() {
        if (AppState.screenWidth <= 160) {
            columns = 3;
        }
        // With cellSize 32 the panel is 32*5+2*7+30 = 204 wide for 4 columns or 32*4+2*6+30 = 170
        // for 3, and 32*4+2*5+60 = 198 high, leaving room for the cells, which paint starts 60
        // across and 30 down.
        panelWidth = cellSize * (columns + 1) + 2 * (columns + 3) + 30;
        panelHeight = cellSize * minRows + 2 * (minRows + 1) + 60;
        panelX = AppState.centerX - panelWidth / 2;
        panelY = (AppState.screenHeight - panelHeight) / 2;
        // Both labels are built once per instance; ItemMenuAction also appends closeButton to its
        // popup.
        closeButton = new Label("\u0110\u00f3ng", new CloseAction2(this));
        selectButton = new Label("Ch\u1ecdn", new ItemMenuAction(this));
    }

    /**
     * Returns null for an empty slot past the end of the page, so callers test the type before
     * casting.
     */
    public final Widget getCurrentItem() {
        if (selectedIndex < pages[tabIndex].size()) {
            return (Widget) pages[tabIndex].elementAt(selectedIndex);
        }
        return null;
    }

    /**
     * Must run before the first handleInput or paint, since those index pages and rows; it also
     * returns to the first tab and leaves select mode.
     */
    public final void open(Vector[] pages, Label chooseLabel) {
        tabIndex = 0;
        this.centerCommand = null;
        this.centerCommand = chooseLabel;
        this.pages = null;
        this.pages = pages;
        itemCount = this.pages.length;
        selectMode = false;
        resetCursor();
    }

    public final void resetCursor() {
        selectedIndex = 0;
        layoutGrid();
    }

    /**
     * Rows are the page size over columns rounded up, with minRows as floor: 9 items in 4 columns
     * give 3, raised to 4, and 18 give 5. The layout gets the grid origin, cell size, the full
     * height cellSize*rows and a fixed minRows*cellSize-10, which is 118 with the defaults.
     */
    public final void layoutGrid() {
        rows = pages[tabIndex].size() / columns;
        if (pages[tabIndex].size() % columns != 0) {
            rows = pages[tabIndex].size() / columns + 1;
        }
        if (rows < minRows) {
            rows = minRows;
        }
        AppState.listLayout.configure(panelX + 5, panelY + 30, cellSize, cellSize, cellSize * columns, cellSize * rows, cellSize * columns, minRows * cellSize - 10, 1);
    }

    public final void update() {
        background.update();
        if (Screen2.slideOffset != 0) {
            // Halves the offset with an arithmetic shift each frame: 370 becomes 185, then 92, 46,
            // 23, 11, 5, 2, 1 and 0.
            Screen2.slideOffset += -Screen2.slideOffset >> 1;
        }
        // An offset of -1 would never move, since -(-1)>>1 is 0, so it is snapped to 0 here.
        if (Screen2.slideOffset == -1) {
            Screen2.slideOffset = 0;
        }
    }

    public final void handleInput() {
        if (!selectMode) {
            ShopMenu shop = this;
            // Pointer presses are tested in screen coordinates against the same layout that paint
            // draws in panel coordinates.
            if (AppState.pointerPressed && AppState.isPointerIn(shop.panelX, shop.panelY, shop.panelWidth, shop.panelHeight)) {
                // A tap on the title box at (55, 5) resets the cursor to the first cell; other
                // taps in the panel try the tabs, then the cells, and a miss falls through to the
                // key checks.
                if (!AppState.isPointerIn(55 + shop.panelX, 5 + shop.panelY, 70, 25)) {
                    // Tab rows are 20 pixels tall starting 10 below the panel top, matching the
                    // tab drawing in paint.
                    int tabY = 10;
                    for (int i = 0; i < shop.itemCount; i++) {
                        if (AppState.isPointerIn(5 + shop.panelX, tabY + shop.panelY, 60, 20)) {
                            shop.selectPage(i);
                            super.handleInput();
                            return;
                        }
                        tabY += 20;
                    }
                    // Cell boxes subtract the scroll, because paint shifts the grid up by
                    // Scroller.savedScrollX.
                    for (int slot = 0; slot < shop.rows * shop.columns; slot++) {
                        int col = slot % shop.columns;
                        int row = slot / shop.columns;
                        int cellX = shop.panelX + 60 + (cellSize + 2) * col;
                        int cellY = shop.panelY + 30 + (cellSize + 2) * row - Scroller.savedScrollX;
                        if (AppState.isPointerIn(cellX, cellY, cellSize, cellSize)) {
                            // A second tap on the cell already selected raises keys[5] before
                            // super.handleInput instead of moving the cursor.
                            if (shop.selectedIndex == slot) {
                                AppState.keys[5] = true;
                            } else {
                                shop.selectedIndex = slot;
                            }
                            AppState.listLayout.setSelected(shop.selectedIndex);
                            super.handleInput();
                            return;
                        }
                    }
                } else {
                    shop.resetCursor();
                }
            }

            if (AppState.keys[2]) {
                // Up moves one row; from the top row it wraps to the same column of the last row,
                // so with 4 columns and 4 rows index 1 becomes 13.
                if (shop.selectedIndex / shop.columns > 0) {
                    shop.selectedIndex -= shop.columns;
                } else if (shop.selectedIndex / shop.columns == 0) {
                    shop.selectedIndex += (shop.rows - 1) * shop.columns;
                }
                // On screens at most 160 pixels high the layout is given an index 2 lower after up
                // and 7 higher after down.
                if (AppState.screenHeight > 160) {
                    AppState.listLayout.setSelected(shop.selectedIndex);
                } else {
                    AppState.listLayout.setSelected(shop.selectedIndex - 2);
                }
                AppState.keys[2] = false;
            } else if (AppState.keys[4]) {
                // Moving left out of the first column lands on column columns-1 or below 0 and
                // switches to the previous tab, whose cursor restarts at 0: with 4 columns, index
                // 4 goes to 3, so the tab changes.
                shop.selectedIndex--;
                if (shop.selectedIndex % shop.columns == shop.columns - 1 || shop.selectedIndex < 0) {
                    shop.selectPage(shop.tabIndex - 1);
                }
                AppState.keys[4] = false;
            } else if (AppState.keys[6]) {
                // Moving right into column 0 of the next row switches to the next tab; selectPage
                // wraps past the last tab to tab 0.
                shop.selectedIndex++;
                if (shop.selectedIndex % shop.columns == 0 || shop.selectedIndex > shop.columns * shop.rows) {
                    shop.selectPage(shop.tabIndex + 1);
                }
                AppState.keys[6] = false;
            } else if (AppState.keys[8]) {
                // Down moves one row; from the last row it wraps to the same column of the first
                // row, so 13 goes back to 1.
                if (shop.selectedIndex / shop.columns + 1 < shop.rows) {
                    shop.selectedIndex += shop.columns;
                } else {
                    shop.selectedIndex = shop.selectedIndex % shop.columns;
                }
                if (AppState.screenHeight > 160) {
                    AppState.listLayout.setSelected(shop.selectedIndex);
                } else {
                    AppState.listLayout.setSelected(shop.selectedIndex + 7);
                }
                AppState.keys[8] = false;
            }
            if (shop.warehouseMode) {
                // In warehouse mode, only tab 6 shows the centre soft label text.
                if (shop.tabIndex == 6) {
                    // In warehouse mode centerCommand must be non-null, since its text is set on
                    // every call.
                    shop.centerCommand.text = "\u0110\u1ed5i Avatar";
                } else {
                    shop.centerCommand.text = "";
                }
            }
        } else {
            ShopMenu shop = this;
            if (AppState.pointerPressed) {
                // The minus and plus boxes are each 40 pixels square, on either side of buttonX,
                // centred on the row where paint draws the quantity at screenHeight-135.
                int buttonY = AppState.screenHeight - 135;
                int buttonX = shop.panelX + (shop.panelWidth >> 1) + 10;
                if (AppState.isPointerIn(buttonX - 40, buttonY - 20, 40, 40)) {
                    shop.adjustQuantity(-1);
                } else if (AppState.isPointerIn(buttonX, buttonY - 20, 40, 40)) {
                    shop.adjustQuantity(1);
                }
            } else if (AppState.keys[4]) {
                AppState.keys[4] = false;
                shop.adjustQuantity(-1);
            } else if (AppState.keys[6]) {
                AppState.keys[6] = false;
                shop.adjustQuantity(1);
            }
            // Counts handleInput calls in select mode; keyPressed reads it to decide whether a
            // digit extends the typed number.
            shop.keyTimer++;
        }
        super.handleInput();
    }

    /**
     * Steps wrap around: with maxQuantity 99, 1 minus 1 gives 99 and 99 plus 1 gives 1.
     */
    private void adjustQuantity(int delta) {
        quantity += delta;
        if (quantity <= 0) {
            quantity = maxQuantity;
        }
        if (quantity > maxQuantity) {
            quantity = 1;
        }
    }

    public final void keyPressed(int key) {
        // Outside select mode a number key jumps to its tab. It is read here from the key code,
        // because its flag in AppState.keys is also an arrow or fire; the flag is cleared.
        if (!selectMode && key > 48 && key <= 48 + itemCount) {
            AppState.keys[key - 48] = false;
            selectPage(key - 49);
            return;
        }
        if (selectMode) {
            int digit;
            switch (key) {
                // Only key codes 48 to 57 count, as digits 0 to 9; any other key leaves the picker
                // unchanged.
                case 48:
                    digit = 0;
                    break;

                case 49:
                    digit = 1;
                    break;

                case 50:
                    digit = 2;
                    break;

                case 51:
                    digit = 3;
                    break;

                case 52:
                    digit = 4;
                    break;

                case 53:
                    digit = 5;
                    break;

                case 54:
                    digit = 6;
                    break;

                case 55:
                    digit = 7;
                    break;

                case 56:
                    digit = 8;
                    break;

                case 57:
                    digit = 9;
                    break;
                default:
                    return;
            }
            // Clears the same number keys handleInput would read as arrows, so a digit does not
            // also change the quantity.
            for (int i = 0; i < Math.max(itemCount + 1, 6); i++) {
                if (AppState.keys[i + 1]) {
                    AppState.keys[i + 1] = false;
                }
            }
            // A digit after more than 40 frames, after a 0, or after a two-digit number starts
            // over; otherwise it is appended, so 4 then 7 in quick succession give 47, and a
            // further 2 gives 2.
            if (keyTimer > 40) {
                typedNumber = digit;
            } else if (typedNumber == 0) {
                typedNumber = digit;
            } else if (typedNumber >= 10) {
                typedNumber = digit;
            } else {
                typedNumber = typedNumber * 10 + digit;
            }
            keyTimer = 0;
            quantity = (short) typedNumber;
            // Typed values above maxQuantity are clamped, so with maxQuantity 20 typing 47 leaves
            // quantity at 20.
            if (quantity > maxQuantity) {
                quantity = maxQuantity;
            }
            return;
        }
    }

    /**
     * Wraps the tab index into 0..itemCount-1 from either end and resets the cursor and grid for
     * that page; callers step at most one tab past either end.
     */
    private void selectPage(int tab) {
        tabIndex = tab;
        if (tabIndex == itemCount) {
            tabIndex = 0;
        }
        if (tabIndex < 0) {
            tabIndex = itemCount - 1;
        }
        resetCursor();
    }

    public final void paint(Graphics graphics) {
        // The backdrop is painted first; the translation is then reset and moved to the panel
        // origin, so the drawing that follows is panel-relative.
        background.paint(graphics);
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.translate(panelX, panelY);
        PanelDrawer.drawSpriteGrid(graphics, 0, 0, panelWidth, panelHeight - 10, 7);
        graphics.setColor(16504729);
        // Title box; handleInput treats this same rectangle as the reset-cursor hotspot.
        graphics.fillRoundRect(55, 5, 70, 25, 15, 15);
        graphics.setColor(14457150);
        graphics.drawRoundRect(55, 5, 70, 25, 15, 15);
        if (warehouseMode) {
            TextRenderer.drawText(graphics, "Kho", 90, 6, 10241037, 5);
        } else {
            TextRenderer.drawText(graphics, "C\u1eeda h\u00e0ng", 90, 6, 10241037, 5);
        }
        PanelDrawer.drawSpriteGrid(graphics, 55, 20, 145, 155, 2);
        graphics.setColor(16240526);
        graphics.drawRect(56, 20, 68, 1);
        int tab;
        int panelY;
        int iconX;
        int label;
        label = 0;
        panelY = 10;
        // One tab per page, 20 pixels apart from y 10 like the tap rows in handleInput. The local
        // panelY is a running y position, not the field. The current tab is drawn 9 pixels further
        // left with another sprite region, and tabs are numbered from 1 to match the number keys.
        for (tab = 0; tab < itemCount; tab++) {
            iconX = tab;
            Graphics graphics1 = graphics;
            if (label == tabIndex) {
                graphics1.drawRegion(GameImages.instance.spriteSheet, GameImages.regionTable[5][0], GameImages.regionTable[5][1], GameImages.regionTable[5][2], GameImages.regionTable[5][3], 0, 19, panelY - 2, 0);
                GameImages.instance.drawFootStrip(graphics1, iconX, 30, panelY, 0);
            } else {
                graphics1.drawRegion(GameImages.instance.spriteSheet, GameImages.regionTable[0][0], GameImages.regionTable[0][1], GameImages.regionTable[0][2], GameImages.regionTable[0][3], 0, 28, panelY - 2, 0);
                GameImages.instance.drawFootStrip(graphics1, iconX, 35, panelY, 0);
            }
            TextRenderer.drawText(graphics1, new StringBuffer(String.valueOf(label + 1)).toString(), 22, panelY + 2, 10241037, 0);
            panelY += 20;
            label++;
        }
        if (pages[tabIndex] != null) {
            // Cells are clipped to a 144 pixel band starting 25 below the panel top and shifted up
            // by the scroll, each 2 pixels apart like the hit boxes in handleInput.
            graphics.setClip(0, 25, panelWidth, 144);
            int selectedX = 0;
            int selectedY = 0;
            graphics.translate(0, -Scroller.savedScrollX);
            for (int slot = 0; slot < rows * columns; slot++) {
                int col = slot % columns;
                int row = slot / columns;
                int cellX = 60 + cellSize * col + 2 * col;
                int cellY = 30 + cellSize * row + 2 * row;
                GameImages.instance.drawRegionA(graphics, cellX, cellY, 6);
                if (slot == selectedIndex) {
                    graphics.setColor(12477229);
                    graphics.fillRect(cellX + 1, cellY + 1, cellSize - 2, cellSize - 2);
                    graphics.setColor(13727815);
                    graphics.drawRect(cellX + 1, cellY + 1, cellSize - 2, cellSize - 2);
                    // The selected cell's box-relative position is kept, so its lines can be drawn
                    // after the translation reset, with panelX and panelY added and the scroll
                    // subtracted.
                    selectedX = cellX;
                    selectedY = cellY;
                }
                // Slots past the page's size keep only the cell background drawn above.
                if (slot < pages[tabIndex].size()) {
                    ((Widget) pages[tabIndex].elementAt(slot)).paintIcon(graphics, cellX, cellY);
                }
            }
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            graphics.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);

            // The selected item's lines are drawn under its cell after the clip is lifted, so they
            // are not cut at the grid band.
            if (selectedIndex < pages[tabIndex].size()) {
                Widget item = (Widget) pages[tabIndex].elementAt(selectedIndex);
                item.paintLines(graphics, panelX + selectedX, this.panelY + selectedY + cellSize - Scroller.savedScrollX);
            }
            Tooltip tooltip;
            // The labelled do-while runs once; it lets break priceBlock skip the remaining price
            // lines.
            priceBlock: do {
                if (selectMode) {
                    Graphics graphics1 = graphics;
                    ShopMenu shop = this;
                    Widget widget = (Widget) pages[shop.tabIndex].elementAt(shop.selectedIndex);
                    // The quantity box is drawn only when the selected item is a Tooltip, whose
                    // amounts give the totals.
                    if (widget instanceof Tooltip) {
                        graphics1.translate(-graphics1.getTranslateX(), -graphics1.getTranslateY());
                        // panelY, iconX and label are reused as screen positions: the panel's left
                        // x, a box top at screenHeight-140 that later moves down 20 to the text
                        // row, and an icon x a quarter of the panel width in, plus 5.
                        panelY = shop.panelX;
                        iconX = AppState.screenHeight - 140;
                        label = panelY + (shop.panelWidth >> 2);
                        graphics1.setClip(panelY, iconX, shop.panelWidth, 60);
                        PanelDrawer.drawSpriteGrid(graphics1, label, iconX, shop.panelWidth / 2, 60, 7);
                        iconX += 20;
                        label += 5;
                        tooltip = (Tooltip) widget;
                        tooltip.paintIcon(graphics1, label, iconX);
                        String quantityText = new StringBuffer(String.valueOf(shop.quantity)).toString();
                        // The quantity text is centred at panelX+panelWidth/2+10, where
                        // handleInput's minus and plus boxes meet, and the banner behind it is 20
                        // pixels wider than the text.
                        panelY = panelY + (shop.panelWidth >> 1) + 10;
                        int textWidth = TextRenderer.font.stringWidth(quantityText);
                        TextRenderer.drawText(graphics1, quantityText, panelY, iconX - 15, 16776960, 0, 1);
                        PanelDrawer.drawBanner(graphics1, panelY - 10 - (textWidth >> 1), iconX - 15, textWidth + 20, shop.blinkFrame);
                        shop.blinkFrame = 2 - shop.blinkFrame;
                        // On garden tab 3, ItemInfo prices depend on quota: 1 shows only the Dina
                        // total, 2 shows Dina and then the Tim total, and any other value only
                        // Tim, each line only when its amount is positive.
                        if (GardenScreen.currentTab == 3 && tooltip instanceof ItemInfo) {
                            label = ((ItemInfo) tooltip).quota;
                            switch (label) {
                                case 1:
                                    shop.drawDinaPrice(graphics1, tooltip, panelY, iconX);
                                    break priceBlock;
                                case 2:
                                    shop.drawDinaPrice(graphics1, tooltip, panelY, iconX);
                                    break;
                            }
                            if (((ItemInfo) tooltip).ticks > 0) {
                                TextRenderer.drawText(graphics1, new StringBuffer(String.valueOf(((ItemInfo) tooltip).ticks * shop.quantity)).append(" Tim").toString(), panelY, iconX + 5, 16776960, 0, 1);
                            }
                        } else {
                            // Other items show Gold and then Dina totals, each scaled by quantity
                            // and hidden on tab 6, so amounts[0] of 15 with quantity 3 reads 45
                            // Gold.
                            if (tooltip.amounts[0] > 0 && shop.tabIndex != 6) {
                                TextRenderer.drawText(graphics1, new StringBuffer(String.valueOf(tooltip.amounts[0] * shop.quantity)).append(" Gold").toString(), panelY, iconX + 5, 16776960, 0, 1);
                            }
                            shop.drawDinaPrice(graphics1, tooltip, panelY, iconX);
                        }
                    }
                }
                break;
            } while (true);
        }
        super.paint(graphics);
    }

    /**
     * Draws amounts[1] times quantity 20 pixels below y, unless that amount is not positive or tab
     * 6 is shown.
     */
    private void drawDinaPrice(Graphics graphics, Tooltip tip, int x, int y) {
        if (tip.amounts[1] > 0 && tabIndex != 6) {
            TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(tip.amounts[1] * quantity)).append(" Dina").toString(), x, y + 20, 16776960, 0, 1);
        }
    }

    /**
     * Buys amount of item for currency 0 (Gold), 1 (Dina) or 2 (Tim) with -14, whose reply
     * charges the price and puts the item in storage. The quantity picker closes.
     */
    static void buyItem(Tooltip item, int amount, int currency) {
        getInstance().selectMode = false;
        getInstance().quantity = 1;
        PacketSender2.getInstance().sendBoolByteShortsByte(GardenScreen.currentTab == 0, item.category, item.kind, amount, currency);
    }

    /**
     * These static bridges let QuantityConfirmAction and CloseAction2 reach the private sendItem
     * and selectMode.
     */
    static void sendItemTo(ShopMenu shop, BaseView item, int amount) {
        sendItem(item, amount);
    }

    static boolean isSelecting(ShopMenu shop) {
        return shop.selectMode;
    }

    static void exitSelectMode(ShopMenu shop, boolean value) {
        shop.selectMode = false;
    }

    // Sells the selected item, or uses it when sell is false
    static void sellItem(ShopMenu shop, boolean sell) {
        boolean isSell = sell;
        ShopMenu menu = shop;
        // Needs a selected index inside the current page; otherwise the select-item message is
        // shown and nothing is sent.
        if (shop.selectedIndex >= 0 && menu.selectedIndex < menu.pages[menu.tabIndex].size()) {
            BaseView item = (BaseView) menu.pages[menu.tabIndex].elementAt(menu.selectedIndex);
            // Items of type 2, 4 or 5 are refused for selling but still go through on the use
            // path.
            if (isSell && (item.type == 2 || item.type == 5 || item.type == 4)) {
                AppState.showMessage("V\u1eadt ph\u1ea9m n\u00e0y kh\u00f4ng th\u1ec3 b\u00e1n");
                return;
            }
            if (isSell) {
                // Items whose durationMinutes is not -1 are sold one at a time at once; for -1 a
                // quantity dialog opens, and QuantityConfirmAction later sends the entered count
                // through sendItemTo.
                if (item.durationMinutes != -1) {
                    sendItem(item, 1);
                    return;
                }
                AppState.inputDialog.showMessage(new StringBuffer("S\u1ed1 l\u01b0\u1ee3ng ").append(item.label).append(" mu\u1ed1n b\u00e1n")
                        .toString(), new QuantityConfirmAction(menu, item), 1);
                AppState.inputDialog.show();
                return;
            }
            // Using sends type, kind and a count of 1, with the last argument chosen by whether
            // GardenScreen.currentTab is 1.
            if (GardenScreen.currentTab == 1) {
                PacketSender2.getInstance().sendShortsShort(item.type, item.kind, 1, -97);
                return;
            }
            PacketSender2.getInstance().sendShortsShort(item.type, item.kind, 1, -96);
        } else {
            AppState.showMessage("Vui l\u00f2ng ch\u1ecdn v\u1eadt ph\u1ea9m");
        }
    }

    /**
     * Drops the instance and zeroes cellSize; the constructor sizes the panel from cellSize, which
     * only cinitclone sets back to 32.
     */
    public static void clears() {
        instance = null;
        cellSize = 0;
    }
}
