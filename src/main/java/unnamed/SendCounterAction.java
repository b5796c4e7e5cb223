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
        // The amount is read from the shared amount dialog when this runs, so that dialog must
        // already hold the value.
        PacketSender2.getInstance().sendShorts(this.counterId, AppState.inputDialog.input.getValue());
        AppState.closeDialog();
    }
}
