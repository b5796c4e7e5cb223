package unnamed;

import main.AppState;
import javax.microedition.lcdui.Graphics;

/**
 * Base view for an item: holds count and type state and overridable paint methods.
 */
public class BaseView extends Widget {
    public byte type;
    public boolean selected;
    public int tick;
    public int count;
    protected boolean flag = false;
    public int index;
    private Tooltip extra;

    public BaseView() {
        super();
        this.tick = 0;
        this.extra = null;
    }

    /** Set the flag field. */
    public void setFlag(boolean v) {
        this.flag = v;
    }

    public void setId(int id) {
        this.kind = id;
    }

    // ── Overrideable rendering stubs ─────────────────────────────────────────
    /** Overlay drawing.  Override in subclasses. */
    public void drawOverlay(Graphics g, int x, int y) {
    }

    /** Icon drawing.  Override in subclasses. */
    public void paintIcon(Graphics g, int x, int y) {
    }

    /** Name-text drawing inside the box.  Override in subclasses. */
    public void paintBox(Graphics g, int x, int y, int w, int h) {
        // Wrapping to w - 4 and drawing at x + 2 leaves 2 px on each side.
        String[] wrappedLines = TextRenderer.font.wrap(this.label, w - 4);
        // Vertically centered; two or more lines start 7px higher

        int startY = y + (h >> 1);
        // Lines are 15 px apart, starting 7 px above centre: h 40 puts two lines at y + 13 and y +
        // 28. A single line draws the unwrapped label.
        if (wrappedLines.length >= 2) {
            startY -= 7;
            for (String line : wrappedLines) {
                TextRenderer.drawText(g, line, x + 2, startY, 10241037, 6);
                startY += 15;
            }
        } else {
            TextRenderer.drawText(g, this.label, x + 2, startY, 10241037, 6);
        }
    }

    /**
     * Info panel with name and count, kept inside the screen.
     * With hours != -1: width = 170 (adds "Thời gian dùng" line).
     */
    public void paintLines(Graphics g, int x, int y) {
        int height = 50;
        int width = 120;
        // hours -1 means no usage time; any other value widens the panel to 170.
        if (this.hours != -1) {
            width += 50;
        }
        // This uses the same bottom and right clamping as SpecialItemView. With screenHeight 320
        // and y 260, the panel rises to 250 and shifts 32 px right.
        boolean moreHeight = y + height > AppState.screenHeight - 20;

        if (moreHeight) {
            y -= (y + height) - (AppState.screenHeight - 20);
            x += 32;
        }

        if (x + width > AppState.screenWidth) {
            x -= (x + width) - AppState.screenWidth;
            if (moreHeight) {
                x -= 32;
            }
        }

        PanelDrawer.drawSpriteGrid(g, x, y, width, height, 7);
        // Three lines at y + 5, y + 20 and y + 35 fit the 50 px height.
        y += 5;

        // Line 1: item name — centered horizontally
        TextRenderer.drawText(g, this.label, x + (width / 2) - (TextRenderer.font.stringWidth(this.label) / 2), y, 10241037, 4);
        // Line 2: stock/count
        TextRenderer.drawText(g, "Số lượng " + this.count, x + 5, y += 15, 10241037, 4);
        // Line 3: usage time (only when hours is set)
        if (this.hours != -1) {
            // hours is split as minutes: 135 shows 2 giờ 15 phút, while 45 shows only 45 phút.
            int hourInt = this.hours / 60;
            int minuteInt = this.hours % 60;
            if (hourInt > 0) {
                TextRenderer.drawText(g, "Thời gian dùng: " + hourInt + " giờ " + minuteInt + " phút", x + 5, y += 15, 10241037, 4);
            } else {
                TextRenderer.drawText(g, "Thời gian dùng: " + minuteInt + " phút", x + 5, y += 15, 10241037, 4);
            }
        }
    }

    /** Label drawing.  Override in subclasses. */
    public void paintLabel(Graphics g, int x, int y) {
    }

    public void onTouch() {
    }

    public void onRelease() {
    }
}
