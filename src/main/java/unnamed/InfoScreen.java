/*
 * Modal info panel painted over the screen that was current when open ran, showing a title, an
 * optional image from setImage and the soft labels passed to open. update and paint forward to
 * that background first, so it keeps running beneath the panel. onExit refreshes the background
 * and drops the singleton, so the next getInstance after closing builds a fresh panel with no
 * image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppState;

public final class InfoScreen extends Screen2 {
    private static InfoScreen instance;
    private Screen2 background;
    private String title;
    private Image image = null;

    public static InfoScreen getInstance() {
        if (instance == null) {
            instance = new InfoScreen();
        }
        return instance;
    }

    /**
     * Decodes an encoded image from the whole array; it stays shown until onExit clears it.
     */
    public final void setImage(byte[] data) {
        image = Image.createImage(data, 0, data.length);
    }

    public final void open(String title, Label extraLabel, Label leftLabel, Label rightLabel) {
        selectedIndex = 0;
        centerCommand = null;
        this.rightCommand = rightLabel;
        this.leftCommand = leftLabel;
        // The current screen becomes the background, so open must run before this screen is made
        // current.
        background = AppState.currentScreen;
        this.title = title;
        super.refresh();
    }

    public InfoScreen() {
        // The panel is 40 pixels smaller than the screen each way and centred, so a 240 by 320
        // screen gives a 200 by 280 panel at (20, 20).
        panelWidth = AppState.screenWidth - 40;
        panelHeight = AppState.screenHeight - 40;
        panelX = (AppState.screenWidth - panelWidth) / 2;
        panelY = (AppState.screenHeight - panelHeight) / 2;
    }

    public final void paint(Graphics graphics) {
        background.paint(graphics);
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
        PanelDrawer.drawMenu(graphics, title, null, 0, panelX, panelY, panelWidth, panelHeight, 14830356);
        if (image != null) {
            // Anchor 17 is HCENTER plus TOP, so the image is centred on centerX with its top edge
            // 30 pixels below the panel top.
            graphics.drawImage(image, AppState.centerX, panelY + 30, 17);
        }
        super.paint(graphics);
    }

    public final void update() {
        background.update();
    }

    public final void onExit() {
        background.refresh();
        leftCommand = null;
        rightCommand = null;
        centerCommand = null;
        image = null;
        instance = null;
    }

    static {
        Static.regClass(54);
        cinitclone();
    }

    public static void clears() {
        instance = null;
    }

    public static void cinitclone() {
    }
}
