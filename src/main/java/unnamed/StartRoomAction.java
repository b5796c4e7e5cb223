/*
 * Forwards to RoomScreen.startGame with the room held by the given ExitRoomCommand.
 */
package unnamed;

public final class StartRoomAction implements Command2 {
  private ExitRoomCommand command;

  StartRoomAction(ExitRoomCommand command) {
    this.command = command;
  }

  public final void run() {
    RoomScreen.startGame(command.room);
  }
}
