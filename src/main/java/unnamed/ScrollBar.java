package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The scroll bar beside a list: a track as tall as the view and a knob that shows where the view
 * stands in the content. The list screens set its range and offset and draw it; it draws nothing
 * when the content fits the view.
 */
public final class ScrollBar {
    private static ScrollBar instance;
    private int viewHeight;
    private int contentHeight;
    private int offset;

    public static ScrollBar getInstance() {
        if (instance == null) {
            instance = new ScrollBar();
        }
        return instance;
    }

    public final void setRange(int viewHeight, int contentHeight, int offset) {
        this.viewHeight = viewHeight;
        this.contentHeight = contentHeight;
        this.offset = offset;
    }

    /** The offset shown now and the one the list moves to; the knob follows the first. */
    public final void setOffset(int offset, int target) {
        this.offset = offset;
    }

    public final void draw(Graphics g, int x, int y) {
        if (contentHeight <= viewHeight) {
            return;
        }
        g.setColor(14125894);
        g.drawLine(x, y, x, y + viewHeight);
        int knob = GameImages.instance.scrollBar.getHeight();
        int knobY = offset * (viewHeight - knob) / (contentHeight - viewHeight);
        if (knobY < 0) {
            knobY = 0;
        }
        if (knobY > viewHeight - knob) {
            knobY = viewHeight - knob;
        }
        g.drawImage(GameImages.instance.scrollBar, x, y + knobY, Graphics.TOP | Graphics.HCENTER);
    }
}
