/*
 * Releases the shared ButtonMenu; the screen argument is not kept.
 */
package unnamed;

public final class RestartCommand implements Command2 {
  RestartCommand(CardInputScreen screen) {
  }

  public final void run() {
    ButtonMenu.getInstance().release();
  }
}
