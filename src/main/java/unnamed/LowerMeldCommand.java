/*
 * Sends the current table number, then re-applies the table's center and right buttons as pending.
 */
package unnamed;

public final class LowerMeldCommand implements Command2 {
  private MeldCommand parent;

  LowerMeldCommand(MeldCommand parent) {
    this.parent = parent;
  }

  public final void run() {
    PacketSender2.getInstance().sendShortQ(RoomScreen.tableNo);
    this.parent.table.setPendingButtons(this.parent.table.centerCommand, this.parent.table.rightCommand);
  }
}
