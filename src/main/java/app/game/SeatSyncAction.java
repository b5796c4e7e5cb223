/*
 * Callback that packs the table's picked cards into a dense array, skipping slots holding -1, and
 * sends it with opcode 36. It then stashes the current center and right commands through
 * savePendingMenus, which hides them until restoreMenus.
 */
package app.game;

public final class SeatSyncAction implements Callback {
  private CardTable table;
  
  SeatSyncAction(CardTable paramCardTable) { this.table = paramCardTable; }
  
  public final void run() {
    int b1 = CardUtil.countCards(this.table.pickedCards);
    int[] arrayOfInt = new int[b1];
    byte b2 = 0;
    for (byte b3 = 0; b3 < this.table.pickedCards.length; b3++) {
      if (this.table.pickedCards[b3] != -1) {
        arrayOfInt[b2] = this.table.pickedCards[b3];
        b2++;
      } 
    } 
    PacketSender.getInstance().sendOpcode36(arrayOfInt);
    this.table.savePendingMenus(this.table.centerCommand, this.table.rightCommand);
  }
}
