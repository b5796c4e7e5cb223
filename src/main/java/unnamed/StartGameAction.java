/*
 * Calls the room's onBeforeAction hook first, then sends an empty sendEmptyY packet.
 */
package unnamed;

public final class StartGameAction implements Command2 {
  private RoomScreen room;

  StartGameAction(RoomScreen room) {
    this.room = room;
  }

  public final void run() {
    room.onBeforeAction();
    PacketSender2.getInstance().sendEmptyY();
  }
}
