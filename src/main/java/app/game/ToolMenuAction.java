package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

/**
 * Shows a five-item popup of the garden's operate, second tool, third tool, personal and last tool
 * commands, in that order. The same command objects held in the garden's fields are reused each
 * time.
 */
public final class ToolMenuAction implements Callback {
    private FarmScreen garden;

    ToolMenuAction(FarmScreen garden) {
        this.garden = garden;
    }

    public final void run() {
        Vector items = new Vector();
        items.addElement(this.garden.operateCommand);
        items.addElement(this.garden.secondToolCommand);
        items.addElement(this.garden.thirdToolCommand);
        items.addElement(this.garden.personalCommand);
        items.addElement(this.garden.lastToolCommand);
        GameCanvas.menu.show(items);
    }
}
