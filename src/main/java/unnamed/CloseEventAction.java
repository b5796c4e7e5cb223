/*
 * Close command for the event list, which hides it through EventListScreen.onHide.
 */
package unnamed;

public final class CloseEventAction implements Command2 {
   private EventListScreen screen;

   CloseEventAction(EventListScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      this.screen.onHide();
   }
}
