/*
 * A scrollable list of 40-pixel rows inside a framed message panel. Each row is either an Entity
 * or a pair of CharacterCards. setItems stores the vector and configures Viewport and
 * GameCanvas.scroller for it. open records the commands, the title and the screen beneath, then
 * shows the list. paint draws that screen, the panel and only the rows that computeRange finds
 * visible for Scroller.savedScrollX. goBack releases the scroller and returns either to the
 * recorded screen or to HomeScreen.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.game.main.GameCanvas;

public class ListScreen2 extends BaseScreen {
    /**
     * Each element is either an Entity or a CharacterCard array of at least two entries, since
     * paintItem reads [0] and [1].
     */
    public Vector items;
    private String title;
    public BaseScreen parentScreen;
    /**
     * Pushes the list area down and shortens it. This class only ever sets it to 0.
     */
    public int scrollOffset;
    /**
     * Default command whenever open is given no default of its own.
     */
    MenuItem closeButton;
    private static ListScreen2 instance;

    static {
        Static.regClass(34);
        cinitclone();
    }

    public static ListScreen2 getInstance() {
        if (instance == null) {
            instance = new ListScreen2();
        }
        return instance;
    }

    /**
     * With an empty vector, refreshList skips configuration, so the scroller keeps its earlier
     * setup.
     */
    public final void setItems(final Vector items) {
        this.items = items;
        this.refreshList();
    }

    public void open(final String title, final MenuItem leftCommand, final MenuItem menuItem, final MenuItem defaultCommand) {
        this.selectedIndex = 0;
        this.leftCommand = null;
        this.leftCommand = leftCommand;
        if (defaultCommand == null) {
            this.defaultCommand = this.closeButton;
        } else {
            this.defaultCommand = defaultCommand;
        }
        this.rightCommand = null;
        this.rightCommand = menuItem;
        this.parentScreen = null;
        // Another ListScreen2, including ItemListScreen, is never recorded as the parent. This
        // avoids painting one list under another, and goBack then falls back to HomeScreen.
        if (!(GameCanvas.lastScreen instanceof ListScreen2)) {
            this.parentScreen = GameCanvas.lastScreen;
        }
        this.title = title;
        super.show();
    }

    private void refreshList() {
        if (this.items.size() > 0) {
            // Content height is 40 per row and the visible height is height - 50 - scrollOffset.
            // On a 320-high screen with 8 items that is 320 of content in a 230-pixel view.
            Viewport.getInstance().configure(this.height - 50 - this.scrollOffset, this.items.size() * 40, Scroller.savedScrollX);
            GameCanvas.scroller.configure(this.x, this.y + 40 + this.scrollOffset, this.width, 40, this.width, this.items.size() * 40, this.width, this.height - 50 - this.scrollOffset, this.items.size());
        }
    }

    public ListScreen2() {
        this.scrollOffset = 0;
        // 20-pixel margins on every side, centered.
        this.width = GameCanvas.screenWidth - 40;
        this.height = GameCanvas.screenHeight - 40;
        this.x = (GameCanvas.screenWidth - this.width) / 2;
        this.y = (GameCanvas.screenHeight - this.height) / 2;
        this.closeButton = new MenuItem("Đóng", new ListScreenCloseAction(this));
    }

    public void paint(final Graphics graphics) {
        // The parent paints first so the panel overlays it.
        if (this.parentScreen != null) {
            this.parentScreen.paint(graphics);
        }
        this.paintBackground(graphics);
        super.paint(graphics);
    }

    public void paintBackground(final Graphics graphics) {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        Drawer.drawMessage(graphics, this.title, null, 0, this.x, this.y, this.width, this.height, 14830356);
        this.paintItems(graphics);
    }

    protected final void paintItems(final Graphics graphics) {
        // Translations add up here, so callers reset the translation first, as paintBackground
        // does. The scrollbar is drawn 10 inside the right edge.
        graphics.translate(0, this.y);
        Viewport.getInstance().drawAt(graphics, this.x + this.width - 10, 30 + this.scrollOffset);
        // computeRange's x is the first row drawn and its y the end index, exclusive, as the loop
        // below uses them.
        final CloudRange computeRange = GameCanvas.computeRange(Scroller.savedScrollX, 40, this.items.size(), 1, GameCanvas.screenHeight - 40 - 40);
        final int scrollOffset = this.scrollOffset;
        // Rows start one row (40) further down than their index alone gives. With savedScrollX 120
        // and first row 3, rowY is 160, drawn at y + 160 - 120.
        int rowY = scrollOffset + 40 * (computeRange.x + 1);
        // The clip keeps scrolled rows between the header, 30 down, and 25 above the bottom. The
        // translation by -savedScrollX then scrolls them inside it.
        graphics.setClip(this.x, 30 + this.scrollOffset, this.width, this.height - 30 - 25 - this.scrollOffset);
        graphics.translate(0, -Scroller.savedScrollX);
        for (int i = computeRange.x; i < computeRange.y; ++i) {
            this.paintItem(i, rowY, graphics);
            rowY += 40;
        }
    }

    protected void paintItem(final int index, final int rowY, final Graphics graphics) {
        if (index == this.selectedIndex) {
            // The highlight is 36 high inside the 40-pixel row, leaving a 4-pixel gap.
            graphics.setColor(15708510);
            graphics.fillRect(this.x + 11, rowY, this.width - 16, 36);
        }
        if (this.items.elementAt(index) instanceof Entity) {
            ((Entity)this.items.elementAt(index)).drawLabel(graphics, this.x + 15, rowY, this.width - 10, 36);
        } else {
            // Pair layout: the first card's icon sits at the left and the second card's at
            // mid-row, each captioned. Only the second card's score is shown, at the right edge.
            final int left = this.x + 15;
            final int rowWidth = this.width - 10;
            final CharacterCard[] cards = (CharacterCard[])this.items.elementAt(index);
            final int nameX = left + 36 + 18;
            final int rightX = rowWidth / 2 + left;
            TextUtil.drawText(graphics, cards[0].caption, nameX - 15, rowY + 6, 10241037, 6);
            TextUtil.drawText(graphics, cards[1].caption, rightX - 2, rowY + 28, 10241037, 10);
            graphics.setColor(15708510);
            graphics.fillRect(left, rowY, 36, 36);
            graphics.fillRect(rightX, rowY, 36, 36);
            if (cards[0].sprite2 != null) {
                cards[0].sprite2.sprite.drawCellAlt(graphics, left, rowY + 2, 0);
            }
            if (cards[1].sprite2 != null) {
                cards[1].sprite2.sprite.drawCellAlt(graphics, rightX, rowY + 2, 0);
            }
            TextUtil.drawText(graphics, String.valueOf(cards[1].score), left + rowWidth - 10, rowY + 12, 10241037, 10);
            TextUtil.drawText(graphics, "Điểm", left + rowWidth - 10, rowY + 18 + 8, 10241037, 10);
        }
    }

    /**
     * removeElement drops only the first matching entry. The scroller is then reconfigured for the
     * new count unless the list is now empty.
     */
    public final void removeItem(final Entity entity) {
        this.items.removeElement(entity);
        this.refreshList();
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public void update() {
        if (this.parentScreen != null) {
            this.parentScreen.update();
        }
        // The viewport follows the current and saved scroll positions every frame.
        Viewport.getInstance().updateScroll(Scroller.savedScrollX, Scroller.scrollX);
    }

    public final Entity getSelectedItem() {
        // Returns null for an out-of-range index, which includes an empty list.
        if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
            return (Entity)this.items.elementAt(this.selectedIndex);
        }
        return null;
    }

    public final void goBack() {
        this.rightCommand = null;
        this.defaultCommand = null;
        this.leftCommand = null;
        GameCanvas.scroller.release();
        // The recorded parent is reshown only if it is a HomeScreen, BoardScreen, InventoryScreen
        // or FriendScreen. Otherwise, and when there is no parent, HomeScreen switches to its last
        // scene type.
        if (this.parentScreen == null || !(this.parentScreen instanceof HomeScreen) && !(this.parentScreen instanceof BoardScreen) && !(this.parentScreen instanceof InventoryScreen) && !(this.parentScreen instanceof FriendScreen)) {
            HomeScreen.showType(HomeScreen.lastSceneType);
        } else {
            this.parentScreen.show();
        }
    }

    public final void openMessageComposer(final CharacterCard[] array) {
        // The prompt names one recipient, or two joined when the array has a second card.
        String s = "Gửi tin nhắn tới " + array[0].caption;
        if (array.length > 1) {
            s = s + " và " + array[1].caption;
        }
        // Limit 0 is passed to the field's setLimit. activate then makes the dialog current, and
        // MessageSendAction runs when OK is chosen.
        GameCanvas.quantityDialog.showMessage(s, new MessageSendAction(this, array), 0);
        GameCanvas.quantityDialog.activate();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
