/*
 * Shows a list of labels above the bottom bar and lets the user pick one. show sizes the menu to
 * its widest label and places it, handleInput moves the selection or picks a row, and paint draws
 * the rows and then the soft-key bar; handleInput and paint read items, so they need an earlier
 * show.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;

/**
 * The popup menu of labels that opens above a soft key: anchor 0 the left, 1 the centre, 2 the
 * right. Up and down move, fire or a tap chooses (the menu closes before the label's command
 * runs), the right soft key closes it.
 */
public final class PopupMenu {
    public boolean visible;
    /** Set by a screen while a confirmation opened from this menu is pending. */
    public boolean confirmPending;
    private Vector items;
    private int selected;
    private int x;
    private int y;
    private int width;
    private static final int ROW = 18;

    public final void show(Vector items) {
        show(items, 0);
    }

    public final void show(Vector items, int anchor) {
        // A null or empty list leaves the menu hidden and its previous items in place.
        if (items == null || items.size() == 0) {
            return;
        }
        this.items = items;
        selected = 0;
        width = 60;
        for (int i = 0; i < items.size(); i++) {
            // Each row needs its text width plus 20 pixels, and the menu is at least 60 wide;
            // labels 45 and 70 wide give 90.
            int w = TextRenderer.font.stringWidth(((Label) items.elementAt(i)).text) + 20;
            if (w > width) {
                width = w;
            }
        }
        int height = items.size() * ROW + 6;
        // The bottom edge rests on the bottom bar; three rows make the menu 3 * 18 + 6 = 60 high.
        y = AppState.screenHeight - AppState.bottomBarHeight - height;
        x = anchor == 1 ? (AppState.screenWidth - width) / 2 : anchor == 2 ? AppState.screenWidth - width : 0;
        visible = true;
        // Clearing the keys keeps the press that opened the menu from acting on it.
        AppState.clearKeys();
    }

    public final void hide() {
        visible = false;
    }

    public final void handleInput() {
        boolean[] keys = AppState.keys;
        if (keys[2]) {
            keys[2] = false;
            // Adding size - 1 keeps the modulo non-negative; with 4 rows, 0 wraps to 3.
            selected = (selected + items.size() - 1) % items.size();
        } else if (keys[8]) {
            keys[8] = false;
            selected = (selected + 1) % items.size();
        } else if (keys[5] || keys[12]) {
            // The flags are not cleared here because choose clears every key.
            choose(selected);
        } else if (keys[13]) {
            keys[13] = false;
            hide();
        } else if (AppState.pointerPressed) {
            AppState.pointerPressed = false;
            for (int i = 0; i < items.size(); i++) {
                // Row boxes start 3 pixels below the top, the same offset paint uses for the
                // highlight.
                if (AppState.isPointerIn(x, y + 3 + i * ROW, width, ROW)) {
                    choose(i);
                    return;
                }
            }
            hide();
        }
    }

    private void choose(int index) {
        hide();
        AppState.clearKeys();
        Label label = (Label) items.elementAt(index);
        if (label.icon != null) {
            label.icon.run();
        }
    }

    public final void paint(Graphics g) {
        int height = items.size() * ROW + 6;
        g.setColor(0xF4BA68);
        g.fillRect(x, y, width, height);
        g.setColor(0xAD5D12);
        g.drawRect(x, y, width - 1, height - 1);
        for (int i = 0; i < items.size(); i++) {
            if (i == selected) {
                g.setColor(0xFFE7A0);
                g.fillRect(x + 2, y + 3 + i * ROW, width - 4, ROW);
            }
            TextRenderer.drawText(g, ((Label) items.elementAt(i)).text, x + 10, y + 4 + i * ROW, 10241037, 0);
        }
        PanelDrawer.drawBottomButtons(g, new Label("Chọn", null), null, new Label("Đóng", null));
    }
}
