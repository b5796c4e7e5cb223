/*
 * Counts filled cells in the local seat's first margin slots; a full hand only shows a message,
 * otherwise an empty request is sent and the pending buttons are refreshed.
 */
package unnamed;

public final class PickCommand implements Command2 {
  private CardGameScreen table;

  PickCommand(CardGameScreen table) {
    this.table = table;
  }

  public final void run() {
    int filled = CardGameScreen.countSlotsIn(this.table, this.table.slots[this.table.mySeatIndex], 0, this.table.margin);

    // Buttons change before the check, so they switch even when the hand is full.
    this.table.centerCommand = this.table.playButton;
    this.table.rightCommand = null;

    if(filled >= this.table.margin) {
      main.AppState.showMessage("Bạn đủ lá số lá bài rùi!");
    } else {
      PacketSender2.getInstance().sendEmptyS();

      this.table.turnOption = 0;

      this.table.setPendingButtons(this.table.centerCommand, this.table.rightCommand);
    }
  }
}
