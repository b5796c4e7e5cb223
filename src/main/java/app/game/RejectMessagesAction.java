/*
 * Writes the no-receive label into profile row 4, which SaveProfileAction turns into flag 0.
 */
package app.game;

public final class RejectMessagesAction implements Action {
   private MessageChoice owner;
   RejectMessagesAction(MessageChoice owner) {
      this.owner = owner;
   }

   public final void run() {
      ProfileScreen.getRows(this.owner.owner)[4].setText("Không nhận");
   }
}
