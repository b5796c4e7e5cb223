package unnamed;

public final class SendTradeAcceptAction implements Command2
{
    private final int userId;
    
    SendTradeAcceptAction(final PacketHandler handler, final int userId) {
        this.userId = userId;
    }
    
    @Override
    public final void run() {
        // Identical to the decline action except that it sends true; the shown conversation is
        // closed afterwards.
        final Screen dialog = ScreenManager.getInstance().getScreen(ScreenManager.getInstance().currentIndex);
        PacketSender2.getInstance().sendIntBool2(this.userId, true);
        ScreenManager.getInstance().setScreen(dialog);
    }
}
