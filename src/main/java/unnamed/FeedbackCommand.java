/*
 * The feedback entry opens the reply screen singleton and refreshes it.
 */
package unnamed;

public final class FeedbackCommand implements Command2 {

   FeedbackCommand(SettingsMenuCommand menu) {}

   public final void run() {
      ReplyScreen.getInstance().refresh();
   }

}
