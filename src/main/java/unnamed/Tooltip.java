package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;

public class Tooltip extends Widget {
    /** The catalogue kind of the item (0 flowers ... 10 gifts). */
    public byte category;

    /** The experience the item gives: the short after the prices in its catalogue record. */
    public int quantity;

    /** On the -4 entries, the version of a catalogue list. */
    public int level;

    /** The first flag of a catalogue record. */
    public boolean enabled;

    /** The last flag of a catalogue record: the item is offered in the shop. */
    public boolean visible = true;

    /** Passed to the cell frame when the icon is painted. */
    public boolean highlighted = false;

    /** Set when the spec string carries a frame count. */
    public boolean hasExtra = false;

    /** Amounts indexed by currency: 0 = Gold, 1 = Dina. */
    public int[] amounts = new int[3];

    /** Text lines of the tooltip; index 0 is the title. */
    public Vector lines;

    /** Computed pixel width and height of the tooltip box. */
    public int width, height;

    /** Icon region, filled from the spec string. */
    public ImageRegion shape;

    /** Raw string used to initialize the icon shape. */
    public String spec;

    /**
     * Spec fields 0 to 4 are imageId, srcX, srcY, width and height. Fewer than five fields throws
     * ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException. shape
     * must already be set before this is called.
     */
    public void parse(String spec) {
        this.spec = spec;
        String[] icon = TextRenderer.split(spec, ",");
        shape.imageId = Integer.parseInt(icon[0]);
        shape.srcX    = Integer.parseInt(icon[1]);
        shape.srcY    = Integer.parseInt(icon[2]);
        shape.width   = Integer.parseInt(icon[3]);
        shape.height  = Integer.parseInt(icon[4]);
        // The frame count in field 5 is read when there are at least six fields. A five-field
        // spec leaves hasExtra false and frameCount unchanged.
        if (icon.length > 5) {
            hasExtra = true;
            shape.frameCount = Integer.parseInt(icon[5]);
        }
    }

    public void paintIcon(Graphics g, int x, int y) {
        // Centres the icon in the cell using half the size difference. For example, a width of 24
        // in a 32 px cell gives dx 8, so the icon is drawn 4 px in.
        int dx = Math.abs(shape.width - ShopMenu.cellSize);
        int dy = Math.abs(shape.height - ShopMenu.cellSize);
        shape.drawAt(g, x + (dx >> 1), y + (dy >> 1), 0);
        // The cell frame is drawn after the icon so it sits on top of it.
        PanelDrawer.drawOverlayIcon(g, x, y, highlighted);
    }

    public void paintBox(Graphics g, int x, int y, int w, int h) {}

    public void paintLines(Graphics g, int x, int y) {
        int textY = paintBubble(g, x, y, 0);
        // Applies the same right-edge clamp as paintBubble, so the lines stay inside the box.
        // paintBubble only clamps its own copy of x.
        if (x + width > AppState.screenWidth) {
            x -= (x + width) - AppState.screenWidth;
        }
        int n = lines.size();
        // draw continuation lines (index 0 is the title, already painted above)
        for (int i = 1; i < n; i++) {
            // Continuation lines are 15 px apart, matching the 15 px per extra line reserved in
            // the height.
            textY += 15;
            TextRenderer.drawText(g, (String)lines.elementAt(i), x + 10, textY, 10241037, 4);
        }
    }

    /**
     * Draws the tooltip bubble background and the title line.
     * Returns the Y coordinate of the title line.
     */
    protected final int paintBubble(Graphics g, int x, int y, int extraHeight) {
        if (lines == null) {
            lines = new Vector();
            lines.addElement(label);
        }

        // move the bubble above the point if it would run off the bottom
        int overflow = (y + height) - (AppState.screenHeight - 20);
        if (overflow > 0) {
            int flippedY = (y - height) - ShopMenu.cellSize;
            // When flipping above would run past the top by at least as much as the overflow, the
            // box is only nudged up 11 px.
            if (flippedY < 0 && Math.abs(overflow) <= Math.abs(flippedY)) {
                y -= 11;
            } else {
                y = flippedY;
            }
        }

        if (x + width > AppState.screenWidth) {
            x -= (x + width) - AppState.screenWidth;
        }
        if (y < 0) {
            y = 0;
        }

        // Each unit of extraHeight adds one 15 px text line to the panel.
        PanelDrawer.drawSpriteGrid(g, x, y, width, height + extraHeight * 15, 7);
        y += 5;

        // Centres using the width of label, which matches lines[0] because both layout and the
        // null branch put label first.
        TextRenderer.drawText(g, (String)lines.elementAt(0), x + width / 2 - TextRenderer.font.stringWidth(label) / 2, y, 10241037, 4);
        return y;
    }

    /**
     * Builds the amount display lines from the currency array.
     * Each non-zero currency adds one display line.
     * Returns the base pixel height of the bubble.
     */
    protected int addAmountLines() {
        if (amounts[0] > 0) {
            lines.addElement(new StringBuffer("Gold ").append(amounts[0]).toString());
        }
        if (amounts[1] > 0) {
            lines.addElement(new StringBuffer("Dina ").append(amounts[1]).toString());
        }
        // Returns a fixed base height of 70 no matter how many amount lines were added.
        return 70;
    }

    /**
     * Appends the combined amounts string as a single line.
     */
    protected final void buildAmountText() {
        // With only Dina set, the text starts with a space. With neither set, an empty line is
        // still appended.
        String text = "";
        if (amounts[0] > 0) {
            text = new StringBuffer(String.valueOf(text)).append("Gold ").append(amounts[0]).toString();
        }
        if (amounts[1] > 0) {
            text = new StringBuffer(String.valueOf(text)).append(" Dina ").append(amounts[1]).toString();
        }
        lines.addElement(text);
    }

    /**
     * Builds the line list and sizes the bubble.
     * Adds standard currency lines and optional hours line.
     */
    public final void layout() {
        // Rebuilds the line list from scratch each time, so calling this again never duplicates
        // lines.
        if (lines != null) {
            lines.removeAllElements();
            lines = null;
        }
        lines = new Vector();
        lines.addElement(label);
        int extraHeight = addAmountLines();
        if (hours != -1) {
            extraHeight += 15;  // reserve only one extra line for hours
            lines.addElement(new StringBuffer("Thời gian dùng: ").append(hours).append(" giờ").toString());
        }
        // lines always holds at least label, so this start value is always replaced.
        int maxWidth = -999;
        int n = lines.size();
        for (int i = 0; i < n; i++) {
            int lineWidth;
            if ((lineWidth = TextRenderer.font.stringWidth((String)lines.elementAt(i))) > maxWidth) {
                maxWidth = lineWidth;
            }
        }
        // Adds 10 px padding on each side, matching the x + 10 used when lines are drawn.
        width  = maxWidth + 20;
        height = extraHeight;
    }
}
