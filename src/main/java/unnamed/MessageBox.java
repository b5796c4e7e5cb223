package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;

/**
 * The message box drawn over the current screen: wrapped text, then either a list of choices or
 * up to two buttons (OK or Có on the left soft key and fire, Không on the right; with no Không
 * the right key runs OK's command too). A choice or a button closes the box before its command
 * runs; the right key closes a list of choices. Either way the key goes no further.
 */
public final class MessageBox {
    public boolean visible;
    /** Shown by showWaiting: it has no buttons and goes when the reply comes. */
    public boolean waiting;
    /** A box with no command: the next reply, or any key, closes it. */
    public boolean plain;
    /** The text shown. */
    public String text;
    private String[] lines;
    private Vector options;
    private Label ok;
    private Label cancel;
    private int selected;
    private int x;
    private int y;
    private int width;
    private int height;
    private static final int LINE = 16;

    public final void show(String text, Vector options, Label ok, Label cancel) {
        this.text = text;
        this.options = options;
        this.ok = ok;
        this.cancel = cancel;
        waiting = false;
        plain = options == null && ok == null && cancel == null;
        selected = 0;
        width = AppState.screenWidth - 30;
        Vector all = TextRenderer.wrapText(text == null ? "" : text, width - 20, true);
        lines = new String[all.size()];
        all.copyInto(lines);
        int rows = lines.length + (options != null ? options.size() : 0);
        height = rows * LINE + 20;
        if (height > AppState.screenHeight - AppState.bottomBarHeight - 10) {
            height = AppState.screenHeight - AppState.bottomBarHeight - 10;
        }
        x = (AppState.screenWidth - width) / 2;
        y = (AppState.screenHeight - AppState.bottomBarHeight - height) / 2;
        visible = true;
        AppState.clearKeys();
    }

    public final void close() {
        visible = false;
        waiting = false;
        options = null;
    }

    private void choose(Label label) {
        close();
        AppState.clearKeys();
        if (label != null && label.icon != null) {
            label.icon.run();
        }
    }

    public final void handleInput() {
        boolean[] keys = AppState.keys;
        if (options != null && options.size() > 0) {
            if (keys[2]) {
                keys[2] = false;
                selected = (selected + options.size() - 1) % options.size();
            } else if (keys[8]) {
                keys[8] = false;
                selected = (selected + 1) % options.size();
            } else if (keys[5] || keys[12]) {
                choose((Label) options.elementAt(selected));
                return;
            } else if (keys[13]) {
                choose(null);
                return;
            }
            if (AppState.pointerPressed) {
                AppState.pointerPressed = false;
                int top = y + 10 + lines.length * LINE;
                for (int i = 0; i < options.size(); i++) {
                    if (AppState.isPointerIn(x, top + i * LINE, width, LINE)) {
                        choose((Label) options.elementAt(i));
                        return;
                    }
                }
            }
            return;
        }
        if (waiting) {
            return;
        }
        if (keys[5] || keys[12]) {
            choose(ok);
        } else if (keys[13]) {
            choose(cancel != null ? cancel : ok);
        } else if (AppState.pointerPressed) {
            AppState.pointerPressed = false;
            int barY = AppState.screenHeight - AppState.bottomBarHeight;
            if (AppState.isPointerIn(0, barY, AppState.centerX, AppState.bottomBarHeight)) {
                choose(ok);
            } else if (AppState.isPointerIn(AppState.centerX, barY, AppState.centerX, AppState.bottomBarHeight)) {
                choose(cancel != null ? cancel : ok);
            }
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0xF4BA68);
        g.fillRoundRect(x, y, width, height, 10, 10);
        g.setColor(0xAD5D12);
        g.drawRoundRect(x, y, width, height, 10, 10);
        int lineY = y + 10;
        for (int i = 0; i < lines.length; i++) {
            TextRenderer.drawText(g, lines[i], AppState.centerX, lineY, 10241037, Graphics.HCENTER);
            lineY += LINE;
        }
        for (int i = 0; options != null && i < options.size(); i++) {
            if (i == selected) {
                g.setColor(0xFFE7A0);
                g.fillRect(x + 5, lineY, width - 10, LINE);
            }
            TextRenderer.drawText(g, ((Label) options.elementAt(i)).text, AppState.centerX, lineY, 10241037, Graphics.HCENTER);
            lineY += LINE;
        }
        if (!waiting) {
            Label right = options != null ? new Label("Đóng", null) : cancel;
            PanelDrawer.drawBottomButtons(g, options != null ? new Label("Chọn", null) : ok, null, right);
        }
    }
}
