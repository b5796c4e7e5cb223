/*
 * Chat command for the garden scene. It calls GardenScreen2.tryOpenEvents, which opens the input
 * only when the input is hidden, the player is not visiting and chat is enabled.
 */
package unnamed;

public final class ChatAction implements Command2 {
    private GardenScreen2 owner;

    ChatAction(GardenScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        GardenScreen2.tryOpenEvents(owner);
    }
}
