/*
 * Returns the event screen from its detail view to the list. It restores the soft commands for the
 * selected entry, re-registers the list scroll area and reselects that row in the shared layout.
 */
package unnamed;

import main.AppState;

public final class BackToListAction implements Command2 {
   private EventListScreen screen;

   BackToListAction(EventListScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      this.screen.showingDetail = false;
      TextPanel entry = (TextPanel)this.screen.items.elementAt(this.screen.selectedIndex);
      this.screen.leftCommand = null;
      if(entry.lines != null && entry.lines.size() > 0) {
         this.screen.leftCommand = this.screen.viewItem;
      }

      this.screen.rightCommand = this.screen.closeItem;
      this.screen.updateScroll();
      AppState.clearKeys();
      AppState.listLayout.setSelected(this.screen.selectedIndex);
   }
}
