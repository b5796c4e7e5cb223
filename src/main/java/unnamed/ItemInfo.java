/*
 * Holds the data for one shop or inventory item and turns it into tooltip text lines and a
 * centred, optionally animated icon. setPremium switches the price shown in the second amount slot
 * and re-runs layout. addAmountLines then builds the lines according to premium, kind and the
 * percentage fields. The kind -99 entry built by the byte constructor gets its own text and a
 * fixed frame image instead of the item shape.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemInfo extends Tooltip {
    public int               ticks, hours2, lifetime, count3, quota;
    public byte              growthReduce, bonusPercent, level;
    public int               goldPrice, gemPrice;
    public String            extraText;
    private boolean          premium;
    private int              animFrame;

    public ItemInfo() {
        animFrame = 0;
        shape = new ImageRegion();
    }

    /**
     * The argument is not read. This constructor builds the special kind -99 entry with an empty
     * extra text and the non-premium price.
     */
    public ItemInfo(byte flag) {
        animFrame = 0;
        shape = new ImageRegion();
        category = 3;
        kind = -99;
        label = "Ngọc thần";
        spec = "1,2,5,4,8";
        extraText = "";
        setPremium(false);
    }

    public final void paintBox(Graphics g, int x, int y, int w, int h) {
    }

    /**
     * Appends the amount and bonus lines and returns a size value. The base is 70, or 100 when
     * premium, plus 15 for each of the two percentage lines. For example, a premium item with both
     * growthReduce and bonusPercent above zero returns 130.
     */
    protected final int addAmountLines() {
        int extra = 0;
        if (kind == -99) {
            lines.addElement("Mở tầng mây mới");
            if (amounts[0] > 0) {
                lines.addElement((new StringBuffer("Gold ")).append(amounts[0]).toString());
            }
        } else {
            // When premium and ticks is positive, the ticks line replaces the first amount line;
            // otherwise the first amount shows only if it is positive.
            if (premium && ticks > 0) {
                lines.addElement((new StringBuffer("Tim ")).append(ticks).toString());
            } else if (amounts[0] > 0) {
                lines.addElement((new StringBuffer("Gold ")).append(amounts[0]).toString());
            }
            if (amounts[1] > 0) {
                lines.addElement((new StringBuffer("Dina ")).append(amounts[1]).toString());
            }
            if (premium) {
                lines.addElement((new StringBuffer("Chung thủy ")).append(lifetime)
                        .toString());
                lines.addElement((new StringBuffer("Thời hạn ")).append(hours2)
                        .append(" giờ").toString());
            }
            if (growthReduce > 0) {
                lines.addElement((new StringBuffer("Giảm ")).append(growthReduce)
                        .append("% Phát triển")
                        .toString());
                extra += 15;
            }
            if (bonusPercent > 0) {
                lines.addElement((new StringBuffer("Tăng ")).append(bonusPercent)
                        .append("% ")
                        .append(premium ? "ra tim" : "Gold").toString());
                extra += 15;
            }
        }
        if (extraText != null && extraText.length() > 0) {
            // Extra text is wrapped to the shared maximum text width, and each wrapped piece
            // becomes its own line.
            String wrapped[] = TextRenderer.font.wrap(extraText, main.AppState.maxTextWidth);
            for (int j = 0; j < wrapped.length; j++) {
                lines.addElement(wrapped[j]);
            }
        }
        if (premium) {
            return extra + 100;
        } else {
            return extra + 70;
        }
    }

    /**
     * amounts[1] takes gemPrice when premium and goldPrice otherwise. layout runs after the flag
     * is stored, so the lines are rebuilt with the new price.
     */
    public final void setPremium(boolean premium) {
        amounts[1] = goldPrice;
        if (premium) {
            amounts[1] = gemPrice;
        }
        this.premium = premium;
        layout();
    }

    public final void paintIcon(Graphics g, int ox, int oy) {
        if (kind == -99) {
            // Centres the image in a ShopMenu cell using half the absolute size difference. For
            // example, a 30-pixel-wide image in a 24-pixel cell gives dx 6, so it is drawn 3
            // pixels right of ox. Anchor 20 is TOP|LEFT.
            int dx = Math.abs(GameImages.instance.frameBorder.getWidth() - ShopMenu.cellSize);
            int dy = Math.abs(GameImages.instance.frameBorder.getHeight() - ShopMenu.cellSize);
            g.drawImage(GameImages.instance.frameBorder, ox + (dx / 2), oy + (dy / 2),
                    20);
            return;
        }
        int dx = Math.abs(shape.width - ShopMenu.cellSize);
        int dy = Math.abs(shape.height - ShopMenu.cellSize);
        int px = ox + (dx / 2);
        int py = oy + (dy / 2);
        if (hasExtra) {
            // The frame advances only on ticks divisible by 3, so each frame shows for three
            // ticks, and it wraps back to 0 after the last frame.
            if (main.AppState.tick % 3 == 0) {
                animFrame++;
                if (animFrame >= shape.frameCount) {
                    animFrame = 0;
                }
            }
            shape.drawFrame(g, px, py, 0, animFrame);
        } else {
            shape.drawAt(g, px, py, 0);
        }
        PanelDrawer.drawOverlayIcon(g, ox, oy, highlighted);
    }
}
