/*
 * Menu entry that keeps its label and action but paints the icon chosen by 6.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class RemoveMenuItem extends MenuItem {
	 RemoveMenuItem(BattleScreen2 screen, String label, Action action) {
	        super(label, action);
	    }

	    public final void paint(Graphics g, int x, int y) {
	        ChatPanel2.drawIconCount(g, x, y, 6);
	    }
}
