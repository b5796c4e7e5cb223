/*
 * Callback whose run does nothing; DecorMenuAction attaches it to its label item.
 */
package app.game;

public final class EmptyAction implements Callback {
    public final void run() {
    }

    EmptyAction(DecorMenuAction decorMenu) {
    }
}
