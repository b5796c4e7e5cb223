package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * View for a fertilizer item; looks up its SkillInfo by id and draws its icon.
 */
public final class ItemTooltip extends BaseView {
    private SkillInfo detail;

    public ItemTooltip(int id) {
        super();
        this.type = 5;
        this.kind = id;
        this.detail = GameDataStore.getInstance().getFertilizer(this.kind);
        // A null lookup keeps the inherited label and makes paintIcon draw nothing.
        if (this.detail != null) {
            this.label = this.detail.label;
        }
    }

    @Override
    public final void paintIcon(Graphics g, int x, int y) {
        if (this.detail != null) {
            this.detail.paintIcon(g, x, y);
        }
    }
}
