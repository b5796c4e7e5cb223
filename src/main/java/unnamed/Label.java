/*
 * Pairs a text with an icon and an altIcon that starts null. draw renders only the text, with
 * fixed color and mode arguments.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Label {
	public Command2 icon;
	public String text;

	public Command2 altIcon;

	public Label(final String text, final Command2 icon) {
		this.altIcon = null;
		this.text = text;
		this.icon = icon;
	}

	public void draw(final Graphics graphics, final int x, final int y) {
		TextRenderer.drawText(graphics, this.text, x, y, 10241037, 2);
	}
}
