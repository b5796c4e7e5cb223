package unnamed;

public final class ContinueCommand implements Command2 {
  private CardGameScreen table;

  ContinueCommand(CardGameScreen table) {
    this.table = table;
  }

  /**
   * Every seat's cells are reset to -1, then the seats are laid out again.
   */
  public final void run() {
    CardUtils.fillEmpty(table.held);

    table.selectedIndex = -1;

    for(int i = 0;  i < table.slots.length; ++i) {
      table.resetCells(table.slots[i], -1);
    }

    table.layoutSeats();
  }
}
