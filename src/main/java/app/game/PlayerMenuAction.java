/*
 * Replaces the game menu's items with two entries, labelled in Vietnamese, each driven by its own
 * handler built around this callback, and selects index 0.
 */
package app.game;

import java.util.Vector;

import app.game.main.GameCanvas;

public final class PlayerMenuAction implements Callback {
    PlayerMenuAction(final GamePacketHandler handler) {
    }
    
    @Override
    public final void run() {
    	final Vector<MenuItem> vector;
    	(vector = new Vector<MenuItem>()).addElement(new MenuItem("Thăm nhà", new MenuHandler(this)));
    	vector.addElement(new MenuItem("Kết bạn", new AddFriendHandler(this)));
    	GameCanvas.menu.setItems(vector, 0);
    }
}
