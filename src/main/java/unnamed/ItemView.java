/*
 * A list entry whose label and icon come from the item returned by GameDataStore.getWorm for its
 * kind.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemView extends BaseView {

    private ItemCanvas info;

    public ItemView(int kind) {
        type = 4;
        this.kind = kind;
        // The lookup may return null; the label then stays unset and paintIcon draws nothing.
        info = GameDataStore.getInstance().getWorm(this.kind);
        if (info != null) {
            label = info.label;
        }
    }

    public final void paintIcon(Graphics g, int x, int y) {
        if (info != null) {
            info.paintIcon(g, x, y);
        }
    }
}
