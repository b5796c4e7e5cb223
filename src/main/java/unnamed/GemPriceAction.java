package unnamed;

/**
 * "Có" to the gem's price: buys it and opens the cloud row (step 1).
 */
public final class GemPriceAction implements Command2 {
    GemPriceAction(FarmScreen screen) {
    }

    public final void run() {
        PacketSender2.getInstance().sendBoolByte(GardenScreen.currentTab == 0, 1);
    }
}
