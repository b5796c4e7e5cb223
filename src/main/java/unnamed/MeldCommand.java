/*
 * When CardGameScreen.hasMove is false, sends the table number and refreshes the pending buttons
 * at once; otherwise it shows a two-entry popup whose first entry does that same send and whose
 * second runs ChooseMeldCommand.
 */
package unnamed;

import java.util.Vector;

public final class MeldCommand implements Command2 {
  final CardGameScreen table;

  MeldCommand(CardGameScreen table) {
    this.table = table;
  }

  public final void run() {
    if(!CardGameScreen.hasMove(this.table)) {
      PacketSender2.getInstance().sendShortQ(RoomScreen.tableNo);
      this.table.setPendingButtons(this.table.centerCommand, this.table.rightCommand);
    } else {
      Vector v;
      (v = new Vector()).addElement(new Label("Hạ Phỏm", new LowerMeldCommand(this)));
      v.addElement(new Label("Chọn Phỏm", new ChooseMeldCommand(this)));

      main.AppState.popupMenu.show(v, 2);
    }
  }
}
