package unnamed;

public final class SendTradeDeclineAction implements Command2
{
    private final int userId;
    
    SendTradeDeclineAction(final PacketHandler handler, final int userId) {
        this.userId = userId;
    }
    
    @Override
    public final void run() {
        final Screen dialog = ScreenManager.getInstance().getScreen(ScreenManager.getInstance().currentIndex);
        // Sends false for the user, exactly as ToggleFriendAction does; the shown conversation is
        // closed afterwards.
        PacketSender2.getInstance().sendIntBool2(this.userId, false);
        ScreenManager.getInstance().setScreen(dialog);
    }
}
