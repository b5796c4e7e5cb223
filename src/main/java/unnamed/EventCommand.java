/*
 * Opens the event list if it is already set up; otherwise sends byte 0 with an empty string to ask
 * the server for it.
 */
package unnamed;

public final class EventCommand implements Command2 {

   EventCommand(SettingsMenuCommand menu) {}

   public final void run() {
      if(EventListScreen.initialized) {
         EventListScreen.getInstance().refresh();
      } else {
         PacketSender2.getInstance().sendByteOptString(0, "");
      }
   }

}
