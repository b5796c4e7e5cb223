package app.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

public final class TextInputListener implements CommandListener {
    private RowItem owner;
    private final TextBox input;

    TextInputListener(RowItem owner, TextBox input) {
        this.owner = owner;
        this.input = input;
    }

    public final void commandAction(Command cmd, Displayable src) {
        // Check if command label is "OK"
        if (cmd.getLabel().equals("OK")) {
            // Pass the entered text to the owner
            owner.onTextEntered(input.getString());
        }
        // Restore display to the game canvas
        Display.getDisplay(RowItem.midlet).setCurrent(RowItem.canvas);
        // Full-screen mode is set again after the canvas is made current once more.
        RowItem.canvas.setFullScreenMode(true);
    }
}
