/*
 * Sends an empty request, then clears the center button and the canSend flag.
 */
package unnamed;

public final class SendCommand implements Command2 {
  private CardGameScreen table;

  SendCommand(CardGameScreen table) {
    this.table = table;
  }

  public final void run() {
    PacketSender2.getInstance().sendEmptyR();
    table.centerCommand = null;
    table.canSend = false;
  }
}
