/*
 * Writes the receive-from-others label into profile row 4, and SaveProfileAction later maps that
 * exact text to flag 1.
 */
package app.game;

public final class AcceptMessagesAction implements Action {
   private MessageChoice owner;
   AcceptMessagesAction(MessageChoice owner) {
      this.owner = owner;
   }

   public final void run() {
      ProfileScreen.getRows(this.owner.owner)[4].setText("Nhận từ người khác");
   }
}
