package unnamed;

import main.AppState;

public final class SubmitSelectionAction implements Command2 {
    private CardTable2 list;

    SubmitSelectionAction(CardTable2 list) {
        this.list = list;
    }

    public final void run() {
        int count = 0;
        // Cards with targetY above panelQuarterY (raised from the hand row) count as chosen. The first pass counts them so the
        // array can be sized exactly.
        for (int i = 0; i < CardTable2.getHand(list).size(); i++) {
            PlayingCard card;
            if ((card = ((PlayingCard) CardTable2.getHand(list).elementAt(i))).targetY < list.panelQuarterY) {
                count++;
            }
        }
        // With nothing chosen, only a message is shown and nothing is sent.
        if (count == 0) {
            AppState.showMessage("Ch\u1ecdn b\u00e0i \u0111i b\u1ea1n!");
            return;
        }
        int[] selected = new int[count];
        int index = 0;
        for (int i = 0; i < CardTable2.getHand(list).size(); i++) {
            PlayingCard card;
            if ((card = ((PlayingCard) CardTable2.getHand(list).elementAt(i))).targetY < list.panelQuarterY) {
                // Ranks are sent in hand order along with the table number.
                selected[index] = card.rank;
                index++;
            }
        }
        PacketSender2.getInstance().sendShortAndByteArray(RoomScreen.tableNo, selected);
        list.setPendingButtons(list.centerCommand, list.rightCommand);
    }
}
