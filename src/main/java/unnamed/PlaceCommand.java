package unnamed;

public final class PlaceCommand implements Command2 {
  private CardGameScreen table;

  PlaceCommand(CardGameScreen table) {
    this.table = table;
  }

  /**
   * This puts every hand card back down in the hand row, clears held cards and dragging, then
   * rebuilds the buttons.
   */
  public final void run() {
    for(int i = 0; i < table.margin; i++ ) {
      table.slots[table.mySeatIndex][i].targetY = table.panelQuarterY;
    }

    CardUtils.fillEmpty(table.held);

    table.dragging = false;

    table.centerCommand = null;
    table.rightCommand = null;
    CardGameScreen.updateButtonsOf(table);
  }
}
