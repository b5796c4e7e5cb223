/*
 * Plays one held card: a held cell of -1 is empty, and only when exactly one cell is filled is its
 * value sent with the table number.
 */
package unnamed;

public final class PlayCommand implements Command2 {
  private CardGameScreen table;

  PlayCommand(CardGameScreen table) {
    this.table = table;
  }

  public final void run() {
    int count = 0;

    int index = 0;
    for(int i = 0; i < table.held.length; ++i) {
      if(table.held[i] != -1) {
        ++count;
        index = i;
      }
    }

    // No chosen card, or more than one, shows a message and sends nothing.
    if(count == 1) {
      PacketSender2.getInstance().sendShortByte(RoomScreen.tableNo, table.held[index]);

      table.setPendingButtons(table.centerCommand, table.rightCommand);
    } else if(count == 0) {
      main.AppState.showMessage("Chọn bài để đánh");
    } else if(count > 1) {
      main.AppState.showMessage("Chỉ được đánh 1 lá");
    }
  }
}
