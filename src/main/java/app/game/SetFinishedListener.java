/*
 * Marks the battle finished; on its next call BattleScreen.update shows the result dialog once.
 */
package app.game;

public final class SetFinishedListener implements Callback {
    private BattleScreen battle;

    SetFinishedListener(BattleScreen battleScreen) {
        this.battle = battleScreen;
    }

    @Override
    public final void run() {
        this.battle.finished = true;
    }
}
