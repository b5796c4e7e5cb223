/*
 * A full-width item list that reuses ListScreen2's row layout and scrolling. It paints MainMenu2's
 * background behind it and the canvas HUD on top. While painting, it eases HomeScreen.offsetY
 * toward its own targetOffset; open sets that target to 1200 and resets MainMenu2's target to 0.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import javax.microedition.lcdui.Graphics;

public final class ItemListScreen extends ListScreen2 {
    private static ItemListScreen instance;

    static {
        Static.regClass(32);
        cinitclone();
    }

    public static ItemListScreen getInstance() {
        if (instance == null) {
            instance = new ItemListScreen();
        }
        return instance;
    }

    public ItemListScreen() {
        // The panel is 24 wider than the screen at x = -12, so it overhangs 12 pixels on each
        // side. It is 40 shorter than the screen and centered vertically, at y = 20.
        this.width = GameCanvas.screenWidth + 24;
        this.height = GameCanvas.screenHeight - 40;
        this.x = -12;
        this.y = (GameCanvas.screenHeight - this.height) / 2;
    }

    @Override
    public final void paintBackground(Graphics g) {
        if (HomeScreen.offsetY != this.targetOffset) {
            // Easing step. The acceleration is twice the remaining distance, the phase accumulates
            // it, the whole sixteenths move the offset, and the low 4 bits carry over as a
            // fraction. With offset 0, target 1200 and phase 0, the phase becomes 2400 and the
            // offset moves 150. Next frame the phase is 2100, the offset moves 131, and 4 carries
            // over.
            BaseScreen.scrollAccel = this.targetOffset - HomeScreen.offsetY << 1;
            BaseScreen.scrollPhase += BaseScreen.scrollAccel;
            HomeScreen.offsetY += BaseScreen.scrollPhase >> 4;
            BaseScreen.scrollPhase &= 0xF;
            // A negative offset pins both the offset and the target at 0, which stops the easing.
            if (HomeScreen.offsetY < 0) {
                this.targetOffset = 0;
                HomeScreen.offsetY = 0;
            }
        }
        MainMenu2.getInstance().paintBackground(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Two separator lines, 30 and 31 below the top of the panel.
        g.setColor(0xBBFF);
        g.drawLine(0, this.y + 30, GameCanvas.screenWidth, this.y + 30);
        g.setColor(0xFFFFFF);
        g.drawLine(0, this.y + 31, GameCanvas.screenWidth, this.y + 31);
        this.paintItems(g);
    }

    protected final void paintItem(int index, int rowY, Graphics graphics) {
        if (index == this.selectedIndex) {
            // The selected row's background is tiled with sheetSmall every 8 pixels: five tile
            // rows (0 to 32) across the full screen width.
            for (int i = 0; i < 36; i += 8) {
                for (int j = 0; j < GameCanvas.screenWidth; j += 8) {
                    graphics.drawImage(GameImages.instance.sheetSmall, j, rowY + i, 0);
                }
            }
        }
        ((Entity)this.items.elementAt(index)).drawLabel(graphics, this.x + 15, rowY, this.width - 10, 36);
    }

    @Override
    public final void paint(Graphics g) {
        super.paint(g);
        // The HUD is painted after the list, so it stays on top at (2, 2).
        SkyGardenMidlet.canvas.drawHud(g, 2, 2);
    }

    @Override
    public final void open(String title, MenuItem leftCmd, MenuItem rightCmd, MenuItem centerCmd) {
        super.open(title, leftCmd, rightCmd, centerCmd);
        this.targetOffset = 1200;
        MainMenu2.getInstance().targetOffset = 0;
    }

    @Override
    public final void update() {
        // The canvas is updated before the list's parent and viewport updates.
        SkyGardenMidlet.canvas.updateCanvas();
        super.update();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
