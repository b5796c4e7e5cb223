package unnamed;

import main.AppState;

public final class SearchCoupleCommand implements Command2 {

   SearchCoupleCommand(TabbedListScreen owner) {}

   /**
    * Asks -115 for the couples with the typed name; the answer's list fills the open tab.
    */
   public final void run() {
      String name = AppState.inputDialog.input.getText().trim();
      AppState.closeDialog();
      if (name.length() > 0 && GardenScreen.currentTab == 1) {
         // The battle garden's search: -94 (1, name), whose answer fills the open tab.
         PacketSender2.getInstance().sendByteOptionalString(1, name);
      } else if (name.length() > 0) {
         TabbedListScreen.pendingTabs = true;
         PacketSender2.getInstance().sendOptionalString(name);
      }
   }
}
