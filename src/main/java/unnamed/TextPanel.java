/*
 * Widget that paints its label as wrapped text in a box. The text is wrapped to width - 10 and
 * drawn 5 pixels in from the left and top, one line per Screen2.lineHeight, with kind as the fifth
 * drawText argument. When showArrow is set, the cursor image follows the last line.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TextPanel extends Widget {
	public boolean showArrow;

	public Vector lines;

	public final void paintIcon(final Graphics graphics, final int x, final int y) {
	}

	public TextPanel() {
		this.showArrow = false;
	}

	public final void paintBox(final Graphics graphics, final int x, int y, final int width, final int height) {
		// Wrapping is recomputed on every paint, so a changed label or width takes effect at once.
		final Vector wrapped = TextRenderer.wrapText(this.label, width - 10, true);
		y += 5;
		for (int i = 0; i < wrapped.size(); ++i) {
			TextRenderer.drawText(graphics, (String) wrapped.elementAt(i), x + 5, y, this.kind, 0);
			if (this.showArrow && i == wrapped.size() - 1) {
				// The caret x is x + 5 + line width, which is where the text drawn at
				// x + 5 ends.
				graphics.drawImage(GameImages.instance.cursorImage,
						x + 5 + TextRenderer.font.stringWidth((String) wrapped.elementAt(i)), y, 0);
			}
			y += Screen2.lineHeight;
		}
	}

	public final void paintLines(final Graphics graphics, final int x, final int y) {
	}
}
