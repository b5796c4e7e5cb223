package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's text: a font (widths, height, wrapping, drawing a run of characters) and the static
 * calls the screens draw text with. Anchors are Graphics anchors; VCENTER centres the line on y.
 */
public final class TextRenderer {
    /** The font every screen measures and draws with. */
    public static TextRenderer font = new TextRenderer(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    private static final OutlinedText outliner = new OutlinedText(font);
    private static final int DEFAULT_COLOR = 10241037;

    private final Font base;

    public TextRenderer(Font base) {
        this.base = base;
    }

    public final int charWidth(char c) {
        return base.charWidth(c);
    }

    public final int stringWidth(String s) {
        return base.stringWidth(s);
    }

    public final int stringWidth(String s, int offset, int length) {
        return base.substringWidth(s, offset, length);
    }

    public final int getHeight() {
        return base.getHeight();
    }

    /** Draws length characters from offset and returns their width. */
    public final int drawString(Graphics g, String s, int offset, int length, int x, int y, int anchor) {
        if (anchor == 0) {
            anchor = Graphics.TOP | Graphics.LEFT;
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= base.getHeight() / 2;
            anchor = anchor & ~Graphics.VCENTER | Graphics.TOP;
        }
        if ((anchor & (Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER)) == 0) {
            anchor |= Graphics.LEFT;
        }
        if ((anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) == 0) {
            anchor |= Graphics.TOP;
        }
        g.setFont(base);
        g.drawSubstring(s, offset, length, x, y, anchor);
        return base.substringWidth(s, offset, length);
    }

    /** Breaks s into lines no wider than width, at spaces where it can. */
    public final String[] wrap(String s, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (start < s.length()) {
            int end = start;
            int lastSpace = -1;
            while (end < s.length() && base.substringWidth(s, start, end - start + 1) <= width) {
                if (s.charAt(end) == ' ') {
                    lastSpace = end;
                }
                end++;
            }
            if (end < s.length()) {
                if (lastSpace > start) {
                    end = lastSpace + 1;
                } else if (end == start) {
                    end = start + 1;
                }
            }
            lines.addElement(s.substring(start, end).trim());
            start = end;
        }
        if (lines.size() == 0) {
            lines.addElement("");
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /** Draws s in the usual brown. */
    public static void drawText(Graphics g, String s, int x, int y, int anchor) {
        drawText(g, s, x, y, DEFAULT_COLOR, anchor);
    }

    public static void drawText(Graphics g, String s, int x, int y, int color, int anchor) {
        if (s == null) {
            return;
        }
        g.setColor(color);
        font.drawString(g, s, 0, s.length(), x, y, anchor);
    }

    /** Draws s in color with an outline of outlineColor around it. */
    public static void drawText(Graphics g, String s, int x, int y, int color, int outlineColor, int anchor) {
        if (s == null) {
            return;
        }
        g.setColor(color);
        outliner.drawOutlined(g, outlineColor, s, x, y, anchor);
    }

    /** Splits s at each separator. */
    public static String[] split(String s, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int at;
        while ((at = s.indexOf(separator, start)) >= 0) {
            parts.addElement(s.substring(start, at));
            start = at + separator.length();
        }
        parts.addElement(s.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /** The lines of s wrapped to width; with newlines, each line break in s starts a new line. */
    public static Vector wrapText(String s, int width, boolean newlines) {
        Vector lines = new Vector();
        String[] paragraphs = newlines ? split(s, "\n") : new String[] { s };
        for (int i = 0; i < paragraphs.length; i++) {
            String[] wrapped = font.wrap(paragraphs[i], width);
            for (int j = 0; j < wrapped.length; j++) {
                lines.addElement(wrapped[j]);
            }
        }
        return lines;
    }
}
