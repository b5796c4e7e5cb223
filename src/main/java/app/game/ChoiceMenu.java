/*
 * A modal choice popup drawn over another screen. setup lays out a centered panel with one button
 * row per entry and focuses the first button. setParentScreen records the screen underneath and
 * shows the menu. update and paint always run that parent first, so it keeps animating and stays
 * visible behind the panel. Taps, key flags 8 and 2, and updateSelection keep each button's focus
 * flag, selectedIndex and defaultCommand in step. release shows the parent again and drops the
 * menu's references.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

import app.game.main.GameCanvas;

public final class ChoiceMenu extends BaseScreen {
    private BaseScreen parentScreen;
    private String[] labels;
    private int selectedIndex;
    private RowItem[] buttons;
    /**
     * Shared instance built lazily by getInstance; clears drops it so the next call builds a fresh
     * menu.
     */
    private static ChoiceMenu instance;
    /**
     * Passed through unchanged as the last argument of Drawer.drawTitledPanel when the panel is
     * painted.
     */
    private String backgroundId;

    static {
        Static.regClass(31);
        cinitclone();
    }

    public static ChoiceMenu getInstance() {
        if (instance == null) {
            return instance = new ChoiceMenu();
        }
        return instance;
    }

    public ChoiceMenu() {
        this.selectedIndex = 0;
    }

    /**
     * Precondition: buttons must have at least one entry, because buttons[0] is read below, and
     * labels must be at least as long, because paint reads labels[i] for every button. Height
     * grows 45 per row: two buttons give 40 + 2 * 45 = 130.
     */
    public final void setup(final RowItem[] buttons, final String[] labels, final MenuItem rightCommand, final MenuItem leftCommand, final String backgroundId) {
        this.rightCommand = rightCommand;
        this.leftCommand = leftCommand;
        this.backgroundId = backgroundId;
        this.labels = labels;
        this.height = 40 + buttons.length * 45;
        this.width = 160;
        if (GameCanvas.screenWidth <= 128) {
            this.width = 100;
        }
        // Centers the panel on screen: a 240x320 screen with two buttons gives x = (240 - 160) / 2
        // = 40 and y = (320 - 130) / 2 = 95.
        this.x = (GameCanvas.screenWidth - this.width) / 2;
        this.y = (GameCanvas.screenHeight - this.height) / 2;
        this.buttons = buttons;
        this.selectedIndex = 0;
        // Rows sit 45 apart, starting 40 below the top of a panel centered on GameCanvas.centerY.
        // Each row is 50 narrower than the panel and centered on GameCanvas.centerX.
        for (int i = 0; i < this.buttons.length; ++i) {
            this.buttons[i].width = this.width - 50;
            this.buttons[i].height = BaseScreen.topMargin + 2;
            this.buttons[i].y = GameCanvas.centerY - this.height / 2 + 40 + i * 45;
            this.buttons[i].x = GameCanvas.centerX - this.buttons[i].width / 2;
        }
        // Only the first button's flag is set here; focus flags already set on the other passed-in
        // buttons are left as they were.
        this.buttons[0].focused = true;
        this.defaultCommand = this.buttons[0].command;
    }

    public final void update() {
        for (int i = 0; i < this.buttons.length; ++i) {
            this.buttons[i].update();
        }
        this.parentScreen.update();
    }

    /**
     * Only the first focused button receives the key; the base class handles it afterwards.
     */
    public final void onKeyInput(final int keyCode) {
        for (int i = 0; i < this.buttons.length; ++i) {
            if (this.buttons[i].focused) {
                this.buttons[i].onKey(keyCode);
                break;
            }
        }
        super.onKeyInput(keyCode);
    }

    public final void handleInput() {
        // Taps test only the first two buttons, when present. A tap moves focus,
        // selectedIndex and defaultCommand together.
        if (GameCanvas.pointerPressed) {
            if (GameCanvas.isPointerIn(this.buttons[0].x, this.buttons[0].y, this.buttons[0].width, this.buttons[0].height)) {
                this.buttons[0].focused = true;
                if (this.buttons.length > 1) this.buttons[1].focused = false;
                this.selectedIndex = 0;
                this.defaultCommand = this.buttons[0].command;
            }
            if (this.buttons.length > 1 && GameCanvas.isPointerIn(this.buttons[1].x, this.buttons[1].y, this.buttons[1].width, this.buttons[1].height)) {
                this.buttons[1].focused = true;
                this.buttons[0].focused = false;
                this.selectedIndex = 1;
                this.defaultCommand = this.buttons[1].command;
            }
        }
        // The flag is cleared so one press moves focus once. The index wraps: with three buttons,
        // index 2 goes to 0.
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            ++this.selectedIndex;
            if (this.selectedIndex >= this.buttons.length) {
                this.selectedIndex = 0;
            }
            this.updateSelection();
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.buttons.length - 1;
            }
            this.updateSelection();
        }
        super.handleInput();
    }

    /**
     * Clears only the first focused flag it meets, then focuses selectedIndex and makes its
     * command the default.
     */
    private void updateSelection() {
        for (int i = 0; i < this.buttons.length; ++i) {
            if (this.buttons[i].focused) {
                this.buttons[i].focused = false;
                break;
            }
        }
        this.buttons[this.selectedIndex].focused = true;
        this.defaultCommand = this.buttons[this.selectedIndex].command;
    }

    public final void paint(final Graphics graphics) {
        // The parent paints first so the panel overlays it. The translation is then reset, so the
        // panel is drawn in absolute screen coordinates.
        this.parentScreen.paint(graphics);
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        Drawer.drawTitledPanel(graphics, this.x - 1, this.y - 1, this.width + 2, this.height + 2, this.backgroundId);
        for (int i = 0; i < this.buttons.length; ++i) {
            // The clip is reset to the full screen before each row, so a clip left by the previous
            // button does not cut off the next label.
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            // Each label is drawn 15 above its button, starting 5 in from the panel's left edge.
            TextUtil.drawTextCentered(graphics, this.labels[i], this.x + 5, this.buttons[i].y - 15, 10241037, 16640197, 4);
            this.buttons[i].paint(graphics);
        }
        super.paint(graphics);
    }

    /**
     * update, paint and release all dereference parentScreen, so this must run before any of them.
     */
    public final void setParentScreen(final BaseScreen parentScreen) {
        this.parentScreen = parentScreen;
        super.show();
    }

    /**
     * After release the parent is null, so update and paint cannot run again until setParentScreen
     * is called. leftCommand and defaultCommand are left set.
     */
    public final void release() {
        this.parentScreen.show();
        this.buttons = null;
        this.labels = null;
        this.rightCommand = null;
        this.parentScreen = null;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
