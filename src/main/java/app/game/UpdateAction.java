/*
 * Menu entry that shows a notice and calls the list screen's onEnterMenu, which sends opcode 2
 * with its category.
 */
package app.game;

import app.game.main.GameCanvas;

public final class UpdateAction implements Callback {
  private MenuAction menuAction;

  UpdateAction(final MenuAction menuAction) {
    this.menuAction = menuAction;
  }

  public final void run() {
    GameCanvas.showNotice("Xin chờ");
    this.menuAction.screen.onEnterMenu();
  }
}
