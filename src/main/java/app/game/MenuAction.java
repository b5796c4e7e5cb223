/*
 * Callback behind a list screen's Menu key. It opens a popup with UpdateAction and FindPlayAction
 * entries bound to that screen, followed by TableScreen's achievements and ranking commands.
 */
package app.game;

import java.util.Vector;

import app.game.main.GameCanvas;

public final class MenuAction implements Callback {
  final ListScreen screen;

  MenuAction(final ListScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    final Vector commands = new Vector();
    commands.addElement(new MenuItem("Cập nhật", new UpdateAction(this)));
    commands.addElement(new MenuItem("Tìm bàn chơi", new FindPlayAction(this)));
    commands.addElement(TableScreen.achievementsCommand);
    commands.addElement(TableScreen.rankingCommand);
    GameCanvas.menu.show(commands, 0);
  }
}
