/*
 * Command that runs CardTable2.cycleSort on the table it was built with.
 */
package unnamed;

public final class FilterListAction implements Command2 {
    private CardTable2 list;

    FilterListAction(CardTable2 list) {
        this.list = list;
    }

    public final void run() {
        CardTable2.cycleSort(list);
    }
}
