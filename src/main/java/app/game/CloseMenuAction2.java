/*
 * Close action for the game list that shows the home scene again.
 */
package app.game;

public final class CloseMenuAction2 implements Callback {
    CloseMenuAction2(Scene oldmenu) {

    }

    public final void run() {
        Scene.getInstance().show();
    }
}
