/*
 * Sends an empty request, switches the center button to play, clears the turn option, then
 * refreshes the pending buttons.
 */
package unnamed;

public final class EatCommand implements Command2 {
  private CardGameScreen table;

  EatCommand(CardGameScreen table) {
    this.table = table;
  }

  public final void run() {

      PacketSender2.getInstance().sendEmptyQ();
      table.centerCommand = table.playButton;

      table.turnOption = 0;

      table.setPendingButtons(table.centerCommand, table.rightCommand);
  }
}
