/*
 * Asks whether to go to the forum; on yes, ForumTravelCommand decides how to get there.
 */
package unnamed;

import main.AppState;

public final class ForumCommand implements Command2 {

   ForumCommand(SettingsMenuCommand menu) {}

   public final void run() {
      AppState.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n chuy\u1ec3n \u0111\u1ebfn di\u1ec5n \u0111\u00e0n kh\u00f4ng?", new ForumTravelCommand(this));
   }
}
