/*
 * A reward summary drawn over Canvas2. open stores reward entries, item slots and the gold, dina
 * and experience totals, sizes the panel, opens the Drawer frame, shows the screen and configures
 * the scroller for 36-pixel rows. paint draws Canvas2, the frame, the visible scrolled entries,
 * and then a footer with item slots and totals. release frees the scroller and shows Canvas2
 * again. The default command is the close button wired through RewardScreenCloseAction.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.game.main.GameCanvas;

public final class RewardScreen extends BaseScreen {
    private BaseScreen parentScreen;
    private int dina;
    private int gold;
    private int experience;
    /**
     * Height of the clipped, scrolled entry area.
     */
    private int listHeight;
    private Vector rewards;
    private MenuItem closeButton;
    private Vector items;
    private static RewardScreen instance;

    static {
        Static.regClass(33);
        cinitclone();
    }

    public static RewardScreen getInstance() {
        if (instance == null) {
            instance = new RewardScreen();
        }
        return instance;
    }

    public RewardScreen() {
        this.closeButton = new MenuItem("Đóng", new RewardScreenCloseAction(this));
    }

    /**
     * Vectors from the previous open are emptied before the new ones are stored. Passing the same
     * vector again therefore empties it first.
     */
    public final void open(final String title, final Vector rewards, final Vector items, final int gold, final int dina, final int experience, final MenuItem leftCommand, final MenuItem menuItem) {
        this.selectedIndex = 0;
        this.leftCommand = leftCommand;
        this.defaultCommand = this.closeButton;
        this.rightCommand = menuItem;
        this.parentScreen = Canvas2.getInstance();
        if (this.rewards != null) {
            this.rewards.removeAllElements();
            this.rewards = null;
        }
        this.rewards = rewards;
        this.gold = gold;
        this.dina = dina;
        this.experience = experience;
        if (this.items != null) {
            this.items.removeAllElements();
            this.items = null;
        }
        this.items = items;
        // Screens narrower than 160 use the whole screen; wider ones get a 20-pixel margin on
        // every side.
        if (GameCanvas.screenWidth < 160) {
            this.x = 0;
            this.y = 0;
            this.width = GameCanvas.screenWidth;
            this.height = GameCanvas.screenHeight;
        } else {
            this.width = GameCanvas.screenWidth - 40;
            this.height = GameCanvas.screenHeight - 40;
            this.x = GameCanvas.screenWidth - this.width >> 1;
            this.y = GameCanvas.screenHeight - this.height >> 1;
        }
        this.listHeight = rewards.size() * 36;
        // The list takes 36 per entry, capped at height - 120 on screens taller than 168 and at
        // height - 110 otherwise. On a 240x320 screen, height is 280, and 8 entries (288) are
        // capped to 160.
        if (this.listHeight > this.height - 10 - 30 - 80) {
            if (GameCanvas.screenHeight > 168) {
                this.listHeight = this.height - 110 - 10;
            } else {
                this.listHeight = this.height - 110;
            }
        }
        // The Drawer frame opens before show, and the scroller is configured after it. Short
        // screens give the scroller one row less of view.
        Drawer.getInstance().open(title, this.width, this.height, 1);
        super.show();
        if (GameCanvas.screenHeight > 168) {
            GameCanvas.scroller.configure(20, BaseScreen.topMargin + 25, this.width, 36, this.width, this.rewards.size() * 36, this.width, this.listHeight, this.rewards.size());
        } else {
            GameCanvas.scroller.configure(20, BaseScreen.topMargin + 25, this.width, 36, this.width, this.rewards.size() * 36, this.width, this.listHeight - 36, this.rewards.size());
        }
    }

    public final void paint(final Graphics graphics) {
        // Any exception while painting is caught and printed, so the frame still completes.
        try {
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            this.parentScreen.paint(graphics);
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            Drawer.getInstance().paintBackground(graphics);
            final CloudRange range = GameCanvas.computeRange(Scroller.savedScrollX, 40, this.rewards.size(), 1, this.height);
            // Rows start at 36 times the first visible index, so each entry keeps its place in the
            // scrolled content.
            int rowY = 36 * range.x;
            graphics.setClip(this.x, this.y + 25, this.width, this.listHeight);
            // The vertical shift matches the scroller setup: topMargin plus 25 on tall screens,
            // topMargin alone on short ones, minus the saved scroll.
            if (GameCanvas.screenHeight > 168) {
                graphics.translate(0, -Scroller.savedScrollX + BaseScreen.topMargin + 25);
            } else {
                graphics.translate(0, -Scroller.savedScrollX + BaseScreen.topMargin);
            }
            for (int index = range.x; index < range.y; ++index) {
                if (index == this.selectedIndex) {
                    // The selected entry gets a tile-grid highlight behind it.
                    Drawer.drawTileGrid(graphics, 25, rowY, GameCanvas.screenWidth - 50, 36, 2);
                }
                final RewardEntry entry = (RewardEntry)this.rewards.elementAt(index);
                if (GameCanvas.screenWidth < 160) {
                    entry.draw(graphics, 0, rowY, GameCanvas.screenWidth, 36);
                } else {
                    entry.draw(graphics, 25, rowY, GameCanvas.screenWidth - 50, 36);
                }
                rowY += 36;
            }
            // The footer starts just under the list area. The translation is reset and the clip
            // limited to the space left below the list.
            int textY = this.y + 25 + this.listHeight;
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            graphics.setClip(this.x, textY, this.width, this.height - this.listHeight);
            textY += 10;
            int textX = this.x + 10;
            graphics.setColor(13399842);
            graphics.drawLine(textX, textY - 5, textX + this.width - 20, textY - 5);
            TextUtil.drawTextCentered(graphics, "Phần thưởng", textX, textY, 10241037, 16640197, 4);
            if (this.items.size() > 0) {
                textY += 30;
                textX += 10;
                // Slots are laid out in one row with no wrapping. Each advances 15, plus the width
                // of its " amount" label, plus 20.
                for (int size = this.items.size(), i = 0; i < size; ++i) {
                    final Slot slot = (Slot)this.items.elementAt(i);
                    slot.drawAt(graphics, textX - 10, textY - 20);
                    textX += 15;
                    final String label = " " + slot.amount;
                    TextUtil.drawTextCentered(graphics, label, textX, textY - 10, 16640197, 10241037, 4);
                    textX += TextUtil.outlineFont.measure(label) + 20;
                }
            }
            textX = this.x + 10;
            // The totals take two lines, 20 and then 15 below the slot row.
            textY += 20;
            TextUtil.drawText(graphics, "Gold " + this.gold + " Dina" + " " + this.dina, textX, textY, 10241037, 4);
            textY += 15;
            TextUtil.drawText(graphics, "Kinh nghiệm " + this.experience, textX, textY, 10241037, 4);
            super.paint(graphics);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void update() {
        // Only Canvas2 is updated; the reward list itself does not scroll here.
        this.parentScreen.update();
    }

    /**
     * The reward and item vectors are kept until the next open empties them.
     */
    public final void release() {
        this.rightCommand = null;
        this.defaultCommand = null;
        this.leftCommand = null;
        GameCanvas.scroller.release();
        this.parentScreen.show();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }

}
