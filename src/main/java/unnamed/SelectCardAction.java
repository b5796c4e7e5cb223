/*
 * Sends the screen's selected slot index together with the kind of the Plot this action was built
 * with.
 */
package unnamed;

public final class SelectCardAction implements Command2 {

    SelectCardAction(PlantBattleScreen screen, Plot plot) {
	this.screen = screen;
	this.plot = plot;
    }

    private PlantBattleScreen screen;

    private final Plot plot;

    public final void run() {

        PacketSender2.getInstance().sendShortPair(this.screen.selectedIndex, this.plot.kind);
    }
}
