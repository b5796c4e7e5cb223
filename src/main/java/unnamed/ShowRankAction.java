/*
 * Sends 100 plus FarmScreen.instanceCount through sendShortC when run.
 */
package unnamed;

public final class ShowRankAction implements Command2 {
  ShowRankAction() {}

  public final void run() {
    PacketSender2.getInstance().sendShortC(100 + FarmScreen.instanceCount);
  }
}
