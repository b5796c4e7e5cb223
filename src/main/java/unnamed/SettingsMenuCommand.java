/*
 * Builds the eight-entry menu behind the main menu's left soft key and shows it in the popup menu.
 * The entries are events, two exchanges, the shared rankings and rules items, password change,
 * forum and feedback.
 */
package unnamed;

import java.util.Vector;

import main.AppState;

public final class SettingsMenuCommand implements Command2 {

   private MainMenuScreen owner;


   SettingsMenuCommand(MainMenuScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      Vector items;
      (items = new Vector()).addElement(new Label("S\u1ef1 ki\u1ec7n", new EventCommand(this)));
      // Options 0 and 1 choose which packet NumberInputCommand sends for the amount entered.
      items.addElement(this.owner.createValueItem("Gold sang Ken", "S\u1ed1 gold mu\u1ed1n \u0111\u1ed5i", 0));
      items.addElement(this.owner.createValueItem("Dina sang Ken", "S\u1ed1 dina mu\u1ed1n \u0111\u1ed5i", 1));
      items.addElement(Screen2.rankingsItem);
      items.addElement(Screen2.rulesItem);
      items.addElement(new Label("\u0110\u1ed5i m\u1eadt kh\u1ea9u", new PasswordChangeCommand(this)));
      items.addElement(new Label("Di\u1ec5n \u0111\u00e0n", new ForumCommand(this)));
      items.addElement(new Label("Ph\u1ea3n h\u1ed3i", new FeedbackCommand(this)));
      AppState.popupMenu.show(items, 0);
   }
}
