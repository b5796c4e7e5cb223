/*
 * Menu action that, when run, passes its crop's kind to the owner screen's onItemSelected.
 */
package unnamed;

final public class RoomExitCommand implements Command2 {
    private FlowerCommand owner;
    private final CropView roomItem;

    RoomExitCommand(FlowerCommand owner, CropView roomItem) {
        this.owner = owner;
        this.roomItem = roomItem;
    }

    final public void run() {
        this.owner.screen.onItemSelected(this.roomItem.kind);
    }
}
