/*
 * Callback behind ListScreen2's close button; running it calls goBack on the owning list.
 */
package app.game;

public final class ListScreenCloseAction implements Callback {
    private ListScreen2 owner;

    ListScreenCloseAction(final ListScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.goBack();
    }
}
