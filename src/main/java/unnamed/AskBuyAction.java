package unnamed;

/**
 * "Có" to buying the gem that opens a cloud row: asks its price (step 0); the -13 reply brings
 * the price to confirm.
 */
public final class AskBuyAction implements Command2 {
    public final void run() {
        PacketSender2.getInstance().sendBoolByte(GardenScreen.currentTab == 0, 0);
    }
}
