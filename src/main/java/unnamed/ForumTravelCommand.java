/*
 * Opens the game data store's pending text as a URL when it is set; otherwise sends an empty
 * request to the server.
 */
package unnamed;

public final class ForumTravelCommand implements Command2 {

   ForumTravelCommand(ForumCommand command) {}

   public final void run() {
      if(GameDataStore.getInstance().pendingText == null) {
         PacketSender2.getInstance().sendEmptyM();
      } else {
         FarmScreen.getInstance().openUrl(GameDataStore.getInstance().pendingText);
      }

   }
}
