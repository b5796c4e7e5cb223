/*
 * Packs the held card values of a card screen, without the -1 slots, into an array and sends it.
 * It then parks the center and right keys as pending, so they stay hidden until restoreButtons
 * runs.
 */
package unnamed;

public final class SyncSelectionAction implements Command2 {
  private CardGameScreen screen;

  SyncSelectionAction(CardGameScreen panel) {
    this.screen = panel;
  }

  public final void run() {
    int count = CardUtils.countCards(this.screen.held);
    // countCards must give at least the number of held slots that are not -1, or the copy below
    // runs past the array.
    int[] dataDis = new int[count];

    // collect every held card, skipping empty slots
    int index = 0;
    for (int i = 0; i < this.screen.held.length; i++) {
      if (this.screen.held[i] != -1) {
        dataDis[index] = this.screen.held[i];
        index++;
      }
    }
    PacketSender2.getInstance().sendByteArray(dataDis);
    this.screen.setPendingButtons(this.screen.centerCommand, this.screen.rightCommand);
  }
}
