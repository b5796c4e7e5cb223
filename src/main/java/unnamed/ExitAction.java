package unnamed;

public final class ExitAction implements Command2 {
   private ListScreen screen;

   ExitAction(ListScreen screen) {
      this.screen = screen;
   }

   /**
    * Runs the list's onHide, which subclasses may override.
    */
   public final void run() {
      this.screen.onHide();
   }
}
