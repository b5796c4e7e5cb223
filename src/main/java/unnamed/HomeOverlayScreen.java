/*
 * A list screen drawn over the main menu background. Each frame it eases the garden's vertical
 * scroll toward scrollTarget, which open sets to 1200. It then draws two divider lines under the
 * title and the shared list from the base class. update advances the player's stats before the
 * base update, and paint adds the player's lines after the base paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppState;
import main.SkyGardenMidlet;

/**
 * List screen drawn over the main menu, with a divider line under the
 * title and a tiled highlight behind the selected row.
 */
public final class HomeOverlayScreen extends ItemListScreen {
    /** Singleton instance */
    private static HomeOverlayScreen instance;
    /** The garden scroll this list eases to. */
    private int scrollTarget;
    
    static {
        Static.regClass(32);
        cinitclone();
    }

    public static HomeOverlayScreen getInstance() {
        if (instance == null) {
            instance = new HomeOverlayScreen();
        }
        return instance;
    }

    /**
     * Creates a new home overlay screen with preset dimensions
     * and positioning.
     */
    public HomeOverlayScreen() {
        // The panel is 24 px wider than the screen and starts at -12, so it overhangs 12 px on
        // each side.
        panelWidth = AppState.screenWidth + 24;
        panelHeight = AppState.screenHeight - 40;
        panelX = -12;
        panelY = (AppState.screenHeight - panelHeight) / 2;
    }

    @Override
    public final void drawFrame(Graphics g) {
        if (GardenScreen.scrollY != scrollTarget) {
            // The step is twice the remaining distance, added into a fraction whose whole
            // sixteenths move scrollY, while the low 4 bits carry over. From 0 to 1200, the step
            // is 2400, so scrollY gains 150 and the fraction stays 0. Next frame, 2100 adds 131
            // and keeps 4. Each frame therefore covers about an eighth of the gap.
            GardenScreen.scrollStep = scrollTarget - GardenScreen.scrollY << 1;
            GardenScreen.scrollFraction += GardenScreen.scrollStep;
            GardenScreen.scrollY += GardenScreen.scrollFraction >> 4;
            GardenScreen.scrollFraction &= 0xf;
            // Overshooting above zero clamps the scroll and retargets to 0, which stops further
            // easing.
            if (GardenScreen.scrollY < 0) {
                scrollTarget = 0;
                GardenScreen.scrollY = 0;
            }
        }
        
        MainMenuScreen.getInstance().drawBackground(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
        
        g.setColor(48127);
        g.drawLine(0, panelY + 30, AppState.screenWidth, panelY + 30);
        g.setColor(0xffffff);
        g.drawLine(0, panelY + 31, AppState.screenWidth, panelY + 31);
        
        drawList(g);
    }

    @Override
    protected final void drawItem(int index, int yPos, Graphics g) {
        if (index == selectedIndex) {
            // The selection image is stamped on an 8 px grid across the full screen width, at y
            // offsets 0 to 32 within the 36 px row.
            for (int y = 0; y < 36; y += 8) {
                for (int x = 0; x < AppState.screenWidth; x += 8) {
                    g.drawImage(GameImages.instance.selectionTile, x, yPos + y, 0);
                }
            }
        }
        Widget item = (Widget) items.elementAt(index);
        item.paintBox(g, panelX + 15, yPos, panelWidth - 10, 36);
    }

    @Override
    public final void paint(Graphics g) {
        super.paint(g);
        SkyGardenMidlet.player.paintLines(g, 2, 2);
    }

    @Override
    public final void open(String title, Label leftLabel, Label centerLabel, Label rightLabel) {
        super.open(title, leftLabel, centerLabel, rightLabel);
        // Opening sends the garden scroll toward 1200 and the main menu's scroll target back to 0.
        scrollTarget = 1200;
        MainMenuScreen.getInstance().targetScrollY = 0;
    }

    @Override
    public final void update() {
        SkyGardenMidlet.player.advanceStats();
        super.update();
    }

    public static void cinitclone() {
        
    }
    
    public static void clears() {
        instance = null;
    }
}
