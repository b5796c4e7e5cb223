package unnamed;

import main.AppState;
import javax.microedition.lcdui.Graphics;

/**
 * View for a special item; looks up its SellInfo via {@link GameDataStore#getGift(int)}.
 */
public final class SpecialItemView extends BaseView {
    private SellInfo detail;

    public SpecialItemView(int id) {
        super();
        this.kind = id;
        this.type = 10;
        this.detail = GameDataStore.getInstance().getGift(id);
        if (this.detail != null) {
            this.label = this.detail.label;
        }
    }

    /**
     * Draws the hover tooltip for special items.
     * Shows: "Vật phẩm đặc biệt." header, then 2 body lines.
     * 3 text lines, lineSpacing=15, height=50.
     */
    @Override
    public final void paintLines(Graphics g, int x, int y) {
        // The panel is 130 by 50 and must end 20 px above the bottom. With screenHeight 320 and y
        // 260 it overflows by 10, so y becomes 250 and the panel moves 32 px right.
        boolean moreHeight = y + 50 > AppState.screenHeight - 20;

        if (moreHeight) {
            y -= (50 + y) - (AppState.screenHeight - 20);
            x += 32;
        }

        // Next the panel is clamped to the right edge. With screenWidth 240 and x 150 it moves to
        // 110, or 78 if it was also raised. Left and top are not clamped, so x can go negative on
        // screens narrower than 130.
        if (x + 130 > AppState.screenWidth) {
            x -= (x + 130) - AppState.screenWidth;
            if (moreHeight) {
                x -= 32;
            }
        }

        PanelDrawer.drawSpriteGrid(g, x, y, 130, 50, 7);

        // Three lines at y+5, y+20 and y+35 fit inside the 50 px panel.
        y += 5;
        TextRenderer.drawText(g, "Vật phẩm đặc biệt.", x + 5, y, 10241037, 4);
        TextRenderer.drawText(g, "Danh sách đã đổi", x + 5, y += 15, 10241037, 4);
        TextRenderer.drawText(g, "thành quà", x + 5, y += 15, 10241037, 4);
    }

    /**
     * Draws the special items icon: card sprite frame 1.
     */
    @Override
    public final void paintIcon(Graphics g, int x, int y) {
        int diffH = Math.abs(GameImages.instance.cardStrip.frameHeight - ShopMenu.cellSize);
        int diffW = Math.abs(GameImages.instance.cardStrip.frameWidth - ShopMenu.cellSize);
        GameImages.instance.cardStrip.drawFrame(1, x + (diffW / 2), y + (diffH / 2), 0, g);
    }

    /**
     * Draws the special items box:
     * - background region 6 of the sprite sheet
     * - card icon (cardStrip frame 1)
     * - name text
     * - count below
     */
    @Override
    public final void paintBox(Graphics g, int x, int y, int w, int h) {
        int cy = y + h / 2;
        // itemLeft is the horizontal centre of region 6 when its left edge sits at x.
        int itemLeft = x + GameImages.regionTable[6][2] / 2;

        // Draw background region
        g.drawRegion(GameImages.instance.spriteSheet, GameImages.regionTable[6][0], GameImages.regionTable[6][1], GameImages.regionTable[6][2], GameImages.regionTable[6][3], 0, itemLeft, cy, Graphics.VCENTER | Graphics.HCENTER);

        // Draw card icon (frame 1)
        GameImages.instance.cardStrip.drawFrameFlipped(1, itemLeft, cy, 0, g);

        int textY = y + 10;
        // rightX is 2 px past the right edge of region 6.
        int rightX = itemLeft + (2 + GameImages.regionTable[6][2] / 2);

        // Name
        TextRenderer.drawText(g, this.label, rightX, textY, 10241037, 6);

        // Quantity count below name
        TextRenderer.drawText(g, "Số lượng: " + this.count, rightX, textY + 15, 10241037, 6);
    }
}
