/*
 * Sets descending, selects only the first card and makes its tag active. It then swaps levels so
 * firstCard holds the larger one; for example, 2 and 5 become 5 and 2. It leaves ascending as it
 * was before applySorting runs.
 */
package app.game;

public final class SortDescendAction implements Callback {
   private GardenView view;

   SortDescendAction(GardenView view) {
      this.view = view;
   }

   public final void run() {
      this.view.descending = true;
      this.view.thirdCard.selected = false;
      this.view.secondCard.selected = false;
      this.view.firstCard.selected = true;
      this.view.activeTag = this.view.firstCard.tag;
      if(this.view.firstCard.level < this.view.secondCard.level) {
         int level = this.view.secondCard.level;
         this.view.secondCard.level = this.view.firstCard.level;
         this.view.firstCard.level = level;
      }

      GardenView.applySorting();
   }
}
