/*
 * Close command for the reply screen, which returns to the screen it was opened over.
 */
package unnamed;

public final class ReplyCloseAction implements Command2 {
   private ReplyScreen screen;

   ReplyCloseAction(ReplyScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      this.screen.onHide();
   }
}
