/*
 * Groups and rearranges the local seat's cards using the current phase, then flips the phase
 * between 0 and 1 ((p + 1) % 2), rebuilds the buttons and clears the held cards.
 */
package unnamed;

public final class SortCommand implements Command2 {
  private CardGameScreen table;

  SortCommand(CardGameScreen table) {
    this.table = table;
  }

  public final void run() {
    CardGameScreen.arrangeGroupOf(this.table, this.table.mySeatIndex, 0);
    CardGameScreen.rearrangeSlots(this.table, this.table.mySeatIndex, 0, CardGameScreen.getPhase(this.table), true);

    CardGameScreen.setPhase(this.table, (byte)((CardGameScreen.getPhase(this.table) + 1) % 2));
    this.table.centerCommand = null;
    this.table.rightCommand = null;
    CardGameScreen.updateButtonsOf(this.table);

    CardUtils.fillEmpty(this.table.held);
  }
}
