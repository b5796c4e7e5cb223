package unnamed;

import main.AppState;

/**
 * "Chọn" in the top-up list: opens the card form (code and serial) for the chosen card service.
 * "Gửi" sends it with -58; cancel goes back as the list's close does.
 */
public final class CardInputScreen implements Command2 {
    private final Label cancel;

    CardInputScreen(PacketHandler handler, Label cancel) {
        this.cancel = cancel;
    }

    public final void run() {
        WrappedTooltip service = (WrappedTooltip) ItemListScreen.getInstance().getSelectedItem();
        Button[] fields = new Button[] {new Button(), new Button()};
        String[] labels = new String[] {"M\u00e3 s\u1ed1 th\u1ebb:", "S\u1ed1 seri:"};
        ButtonMenu.getInstance().setup(fields, labels, new Label("G\u1eedi", new CardSubmitCommand(this, fields, service)), cancel, service.text);
        ButtonMenu.getInstance().setParentScreen(AppState.currentScreen);
    }
}
