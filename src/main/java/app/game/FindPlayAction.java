/*
 * Menu entry that shows a notice and calls the list screen's onLeaveMenu, which sends opcode 28
 * with its category.
 */
package app.game;

import app.game.main.GameCanvas;

public final class FindPlayAction implements Callback {
  private MenuAction menuAction;

  FindPlayAction(final MenuAction menuAction) {
    this.menuAction = menuAction;
  }

  public final void run() {
    GameCanvas.showNotice("Xin chờ");
    this.menuAction.screen.onLeaveMenu();
  }
}
