package unnamed;

public final class ChooseMeldCommand implements Command2 {
  private MeldCommand parent;

  ChooseMeldCommand(MeldCommand parent) {
    this.parent = parent;
  }

  /**
   * Choosing starts with the current seat's cells emptied and nothing held.
   */
  public final void run() {
    (this.parent).table.melding = true;

      (this.parent).table.activeButton = (this.parent).table.chooseButton;

    for(int i = 0; i < (this.parent).table.cellCount; i++) {
      (this.parent).table.slots[(this.parent).table.currentSeat][i].value = (this.parent).table.emptyMarker;
    }

    CardUtils.fillEmpty((this.parent).table.held);
  }
}
