package unnamed;

import main.AppState;

public final class SendCounterAction implements Command2
{
    private final int counterId;
    
    SendCounterAction(final PacketHandler handler, final int counterId) {
        this.counterId = counterId;
    }
    
    @Override
    public final void run() {
        // The text is read from the shared input dialog when this runs and answers the -47 dialog
        // of this id (-47 with a leading 0).
        PacketSender2.getInstance().sendByteStringPair(this.counterId, AppState.inputDialog.input.getText());
        AppState.closeDialog();
    }
}
