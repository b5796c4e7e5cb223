/*
 * Command that runs CardTable2.resetButtonsOf on the table it was built with.
 */
package unnamed;

public final class RefreshListAction implements Command2 {
    private CardTable2 list;

    RefreshListAction(CardTable2 list) {
        this.list = list;
    }

    public final void run() {
        CardTable2.resetButtonsOf(list);
    }
}
