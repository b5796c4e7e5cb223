/*
 * Empties the table's selected cards, lays out the hand again, then sets the right command to
 * passButton, or to none when canDeselect is set.
 */
package unnamed;

public final class ClearListAction implements Command2 {
    private CardTable2 list;

    ClearListAction(CardTable2 list) {
        this.list = list;
    }

    public final void run() {
        CardTable2.getSelected(list).removeAllElements();
        CardTable2.relayoutHand(list, false, true);
        list.rightCommand = list.passButton;
        if (list.canDeselect) {
            list.rightCommand = null;
        }
    }
}
