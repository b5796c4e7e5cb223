/*
 * Takes the item list's selected entry as the battle screen's overlay card. If there is one, it
 * shows a waiting notice and requests that card by kind. A null selection sets overlay to null and
 * sends nothing. A non-StatCard selection throws ClassCastException at the cast.
 */
package unnamed;

import main.AppState;

public final class SelectTargetAction implements Command2
{
    SelectTargetAction(final PacketHandler handler) {
    }
    
    @Override
    public final void run() {
        PlantBattleScreen.getInstance().overlay = (StatCard)ItemListScreen.getInstance().getSelectedItem();
        if (PlantBattleScreen.getInstance().overlay != null) {
            AppState.showWaiting("Xin chờ");
            // Amounts 0 and -1 are set before the request goes out.
            PlantBattleScreen.getInstance().overlay.amounts[0] = 0;
            PlantBattleScreen.getInstance().overlay.amounts[1] = -1;
            PacketSender2.getInstance().sendIntT(PlantBattleScreen.getInstance().overlay.kind);
        }
    }
}
