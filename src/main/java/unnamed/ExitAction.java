package unnamed;

public final class ExitAction implements Command2 {
   private Screen2 screen;

   ExitAction(Screen2 screen) {
      this.screen = screen;
   }

   /**
    * Runs the screen's onHide, which subclasses may override.
    */
   public final void run() {
      this.screen.onHide();
   }
}
