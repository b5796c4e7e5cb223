/*
 * Callback that opens a three-entry popup menu whose entries run BattleStartAction, PositionAction
 * and HelpAction, passing 0 as the menu's second argument.
 */
package app.game;

import java.util.Vector;

import app.game.main.GameCanvas;

public final class MainMenu implements Callback {
  MainMenu(BattleScreen2 screen) {
  }

  public final void run() {
    final Vector commands = new Vector();
    commands.addElement(new MenuItem("Chiến binh huyền thoại", new BattleStartAction(this)));
    commands.addElement(new MenuItem("Vị trí của tôi", new PositionAction(this)));
    commands.addElement(new MenuItem("Hướng dẫn", new HelpAction(this)));
    GameCanvas.menu.show(commands, 0);
  }
}
