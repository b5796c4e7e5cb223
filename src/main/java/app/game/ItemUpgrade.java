/*
 * Holds an item's stat bonuses and draws it as a cell icon; mode picks which bonus lines its
 * tooltip lists, and setMode reruns layout so a change shows at once.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class ItemUpgrade extends Tooltip {
    public byte kind;
    public short power;
    public short speed;
    public short luck;
    public short reduction;
    public short expBonus;
    public short goldBonus;
    public int heartBonus;
    public short ammo;
    public int heartRate;
    private int mode;

    public final void setMode(int m) {
        this.mode = m;
        layout();
    }

    /**
     * Mode 1 adds only the ammo line, mode 0 adds the reduction, experience and gold lines, and
     * any other mode adds the reduction and heartRate lines.
     */
    protected final int addResourceLines() {
        addResourceLine();
        if (this.mode == 1) {
            this.lines.addElement(new StringBuffer("Máu: ").append(this.ammo).toString());
            return 80;
        }
        this.lines.addElement(new StringBuffer("Giảm ").append(this.reduction).append("% Phát triển").toString());
        if (this.mode == 0) {
            this.lines.addElement(new StringBuffer("Tăng ").append(this.expBonus).append("% Kinh nghiệm").toString());
            this.lines.addElement(new StringBuffer("Tăng ").append(this.goldBonus).append("% Gold").toString());
        } else {
            this.lines.addElement(new StringBuffer("Tăng ").append(this.heartRate).append("% ra tim").toString());
        }
        return 100;
    }

    public final void drawAt(Graphics g, int x, int y) {
        // Centres the sprite in a Layout.cellSize cell using half the size difference; because of
        // abs, a sprite larger than the cell is shifted right, not left. Example: a 30-pixel frame
        // in a 24-pixel cell is offset by 3.
        int w = Math.abs(this.sprite.frameWidth - Layout.cellSize);
        int h = Math.abs(this.sprite.frameHeight - Layout.cellSize);
        // Anchor 17 is HCENTER|TOP, so the backdrop is centred across the cell.
        g.drawImage(GameImages.instance.backdrop, (Layout.cellSize / 2) + x, y + h, 17);
        this.sprite.drawAtPosition(g, x + (w / 2), (h / 2) + y, 0);
        ChatPanel2.drawIconLabel(g, x, y, this.framed);
    }

    public final void drawLabel(Graphics g, int x, int y, int w, int h) {
    }

    public ItemUpgrade() {
        this.sprite = new Sprite();
    }
}
