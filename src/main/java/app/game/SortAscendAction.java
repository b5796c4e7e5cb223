/*
 * Switches the view to ascending order, selects only the first card and makes its tag the active
 * tag. It then orders the two card levels so firstCard holds the smaller one before applySorting
 * runs. Example: levels 5 and 2 become 2 and 5.
 */
package app.game;

public final class SortAscendAction implements Callback {
   private GardenView view;

   SortAscendAction(GardenView view) {
      this.view = view;
   }

   public final void run() {
      this.view.ascending = true;
      this.view.descending = false;
      this.view.thirdCard.selected = false;
      this.view.secondCard.selected = false;
      this.view.firstCard.selected = true;
      this.view.activeTag = this.view.firstCard.tag;
      if(this.view.firstCard.level > this.view.secondCard.level) {
         int level = this.view.secondCard.level;
         this.view.secondCard.level = this.view.firstCard.level;
         this.view.firstCard.level = level;
      }

      GardenView.applySorting();
   }
}
