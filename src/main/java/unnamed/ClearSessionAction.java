/*
 * Runs the info screen's exit handler when the command fires.
 */
package unnamed;

public final class ClearSessionAction implements Command2
{
    ClearSessionAction(final PacketHandler handler) {
    }
    
    @Override
    public final void run() {
        InfoScreen.getInstance().onExit();
    }
}
