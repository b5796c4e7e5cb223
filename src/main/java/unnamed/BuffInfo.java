/*
 * Holds one buff's stats and shows them either as tooltip lines, with mode choosing which stats
 * are listed, or as an icon centred in a shop cell.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BuffInfo extends Tooltip {
    public int duration;
    public short goldBonus;
    public short damageReduction;
    public short rate;
    public short expBonus;
    public short maxAmount;
    public short baseAmount;
    public int heartBonus;
    public short bloodValue;
    public byte type;
    private int mode;

    public BuffInfo() {
        super.shape = new ImageRegion();
    }

    /**
     * After the inherited amount text, mode 1 adds only the bloodValue line and returns 80. Any
     * other mode adds the damageReduction line and returns 100; mode 0 then adds the expBonus and
     * goldBonus lines, and all other modes add the heartBonus line.
     */
    protected final int addAmountLines() {
        super.buildAmountText();
        if (this.mode == 1) {
            super.lines.addElement(new StringBuffer("M\u00e1u: ").append(this.bloodValue).toString());
            return 80;
        }
        super.lines.addElement(new StringBuffer("Gi\u1ea3m ").append(this.damageReduction).append("% Ph\u00e1t tri\u1ec3n").toString());
        if (this.mode == 0) {
            super.lines.addElement(new StringBuffer("T\u0103ng ").append(this.expBonus).append("% Kinh nghi\u1ec7m").toString());
            super.lines.addElement(new StringBuffer("T\u0103ng ").append(this.goldBonus).append("% Gold").toString());
            return 100;
        }
        super.lines.addElement(new StringBuffer("T\u0103ng ").append(this.heartBonus).append("% ra tim").toString());
        return 100;
    }

    /**
     * Stores the mode that addAmountLines reads, then reruns Tooltip.layout.
     */
    public final void setMode(final int mode) {
        this.mode = mode;
        super.layout();
    }

    public final void paintIcon(final Graphics graphics, final int n, final int n2) {
        // abs and abs2 are how far the shape's size differs from the cell, and half of each
        // centres the shape; e.g. a 20-wide shape in a 30-wide cell sits 5 pixels in. Anchor 17 is
        // HCENTER | TOP.
        final int abs = Math.abs(super.shape.width - ShopMenu.cellSize);
        final int abs2 = Math.abs(super.shape.height - ShopMenu.cellSize);
        graphics.drawImage(GameImages.instance.tileset, n + ShopMenu.cellSize / 2, n2 + abs2, 17);
        super.shape.drawAt(graphics, n + abs / 2, n2 + abs2 / 2, 0);
        PanelDrawer.drawOverlayIcon(graphics, n, n2, super.highlighted);
    }

    public final void paintBox(final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
    }
}
