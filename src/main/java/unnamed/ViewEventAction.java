/*
 * Switches the event screen into its detail view for the selected entry through openDetail.
 */
package unnamed;

public final class ViewEventAction implements Command2 {
   private EventListScreen screen;

   ViewEventAction(EventListScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      this.screen.showingDetail = true;
      EventListScreen.openDetail(this.screen);
   }
}
