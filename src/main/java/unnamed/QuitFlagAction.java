/*
 * Ends the battle early by setting its finished flag; the next update shows the result.
 */
package unnamed;

public final class QuitFlagAction implements Command2 {
    private BattleScene screen;

    QuitFlagAction(BattleScene battle) {
        screen = battle;
    }

    @Override
    public final void run() {
        screen.finished = true;
    }
}
