/*
 * Handles commands from a TextBox opened for a Button: an OK command hands the entered text to the
 * button, and every command then returns the display to the game canvas.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import main.AppState;
import main.SkyGardenMidlet;

public final class TextBoxCommandListener implements CommandListener {
	private Button owner;
	private final TextBox textBox;

	TextBoxCommandListener(Button owner, TextBox textBox) {
		this.owner = owner;
		this.textBox = textBox;
	}

	public final void commandAction(Command cmd, Displayable displayable) {
		// The label has to equal "OK" exactly.
		if (cmd.getLabel().equals("OK"))
			owner.onTextEntered(this.textBox.getString());
		// Both paths return to the canvas in full-screen mode.
		Display.getDisplay(SkyGardenMidlet.midlet).setCurrent(AppState.canvas);
		AppState.canvas.setFullScreenMode(true);
	}
}
