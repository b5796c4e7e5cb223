package unnamed;

public final class PlaceCommand implements Command2 {
  private CardGameScreen table;

  PlaceCommand(CardGameScreen table) {
    this.table = table;
  }

  /**
   * This empties the current seat's cells, clears held cards and dragging, then rebuilds the
   * buttons.
   */
  public final void run() {
    for(int i = 0; i < table.cellCount; i++ ) {
      table.slots[table.currentSeat][i].value = table.emptyMarker;
    }

    CardUtils.fillEmpty(table.held);

    table.dragging = false;

    table.activeButton = null;
    table.pendingButton = null;
    CardGameScreen.updateButtonsOf(table);
  }
}
