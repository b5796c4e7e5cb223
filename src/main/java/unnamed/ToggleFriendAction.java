package unnamed;

public final class ToggleFriendAction implements Command2
{
    private final int userId;
    
    ToggleFriendAction(final PacketHandler handler, final int userId) {
        this.userId = userId;
    }
    
    @Override
    public final void run() {
        // The shown conversation is taken first and closed after false is sent for this user.
        final Screen dialog = ScreenManager.getInstance().getScreen(ScreenManager.getInstance().currentIndex);
        PacketSender2.getInstance().sendIntBool2(this.userId, false);
        ScreenManager.getInstance().setScreen(dialog);
    }
}
