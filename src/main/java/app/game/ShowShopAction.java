package app.game;

/**
 * Run only calls release on the ChoiceMenu singleton; the constructor keeps nothing.
 */
public final class ShowShopAction implements Callback {
    public final void run() {
        ChoiceMenu.getInstance().release();
    }

    ShowShopAction(FarmScreen garden) {
    }
}
