package unnamed;

public final class ChooseMeldCommand implements Command2 {
  private MeldCommand parent;

  ChooseMeldCommand(MeldCommand parent) {
    this.parent = parent;
  }

  /**
   * Choosing starts with every hand card back down in the hand row and nothing held.
   */
  public final void run() {
    (this.parent).table.melding = true;

      (this.parent).table.centerCommand = (this.parent).table.chooseButton;

    for(int i = 0; i < (this.parent).table.margin; i++) {
      (this.parent).table.slots[(this.parent).table.mySeatIndex][i].targetY = (this.parent).table.panelQuarterY;
    }

    CardUtils.fillEmpty((this.parent).table.held);
  }
}
