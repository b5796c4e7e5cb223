/*
 * Checks a two-field card form and, when both fields have text, sends five strings to the server:
 * the card type, the chosen service's hover text, the field 1 text, the field 0 text and the
 * server id.
 */
package unnamed;

import main.AppState;
import main.SkyGardenMidlet;

public final class CardSubmitCommand implements Command2 {

   private final Button[] textFields;
   private final WrappedTooltip service;


   CardSubmitCommand(CardInputScreen screen, Button[] textFields, WrappedTooltip service) {
      this.textFields = textFields;
      this.service = service;
   }

   public final void run() {
      // Field 1 is checked first, so when both fields are empty only its message shows. A field
      // holding only spaces is not equal to "" and passes.
      if(this.textFields[1].getText().equals("")) {
         AppState.showMessage("B\u1ea1n ph\u1ea3i nh\u1eadp s\u1ed1 seri.");
      } else if(this.textFields[0].getText().equals("")) {
         AppState.showMessage("B\u1ea1n ph\u1ea3i nh\u1eadp m\u00e3 s\u1ed1 th\u1ebb.");
      } else {
         PacketSender2.getInstance().sendFiveStrings("" + SkyGardenMidlet.cardType, this.service.hoverText, this.textFields[1].getText(), this.textFields[0].getText(), "" + SkyGardenMidlet.serverId);
      }
   }
}
