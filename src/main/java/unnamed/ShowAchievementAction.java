/*
 * Sends FarmScreen.instanceCount as a single byte when run.
 */
package unnamed;

public final class ShowAchievementAction implements Command2 {
  ShowAchievementAction() {}

  public final void run() {
    PacketSender2.getInstance().sendByte(FarmScreen.instanceCount);
  }
}
