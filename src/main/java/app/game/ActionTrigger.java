/*
 * Adapts a RowItem to Action so that run calls its performAction.
 */
package app.game;

public final class ActionTrigger implements Action {
    private RowItem owner;

    ActionTrigger(RowItem owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.performAction();
    }
}
