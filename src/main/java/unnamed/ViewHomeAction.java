package unnamed;

import main.AppState;

/**
 * "Thăm nhà": leaves the list and asks for the love garden of the selected couple (-110 with the
 * first player's id), which opens as a visit.
 */
public final class ViewHomeAction implements Command2 {

    ViewHomeAction(SocialMenuAction menu) {
    }

    public final void run() {
        ItemListScreen list = (ItemListScreen) AppState.currentScreen;
        StatCard[] pair = (StatCard[]) list.items.elementAt(list.selectedIndex);
        list.back();
        GardenScreen.section = 3;
        AppState.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendIntR(pair[0].kind);
    }
}
