/*
 * A singleton modal panel of stacked buttons drawn over a parent screen, each with a text label
 * above it. setup lays out the panel and buttons and focuses the first one. setParentScreen must
 * be called before paint, onHide or release, since each of those uses the parent. Up and down keys
 * move focus with wraparound, and the right softkey always shows the focused button's action
 * label.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppState;

public final class ButtonMenu extends Screen2 {
    private static ButtonMenu _instance;
    private Button[] fields;
    private String[] labels;
    private int selected = 0;
    private Screen2 parentScreen;
    private String title;

    public static ButtonMenu getInstance() {
        if (_instance == null) {
            return _instance = new ButtonMenu();
        }
        return _instance;
    }

    public final void setup(Button[] arr, String[] strings, Label centerBtn, Label leftBtn, String titleText) {
        this.centerCommand = centerBtn;
        this.leftCommand = leftBtn;
        title = titleText;
        labels = strings;
        
        // Each button adds 45 px to a 40 px header. For two buttons on a 240x320 screen, the
        // height is 130, panelX is (240-160)/2 = 40 and panelY is (320-130)/2 = 95.
        panelHeight = 40 + arr.length * 45;
        panelWidth = 160;
        if (AppState.screenWidth <= 128) {
            panelWidth = 100;
        }
        
        panelX = (AppState.screenWidth - panelWidth) / 2;
        panelY = (AppState.screenHeight - panelHeight) / 2;
        fields = arr;
        selected = 0;
        
        for (int i = 0; i < fields.length; i++) {
            arr[i].width = panelWidth - 50;
            arr[i].height = fontHeight + 2;
            // Button rows are measured from centerY, not panelY. The first button sits 40 px below
            // the panel top and each later one is 45 px lower.
            arr[i].y = AppState.centerY - panelHeight / 2 + 40 + i * 45;
            arr[i].x = AppState.centerX - arr[i].width / 2;
        }
        
        // At least one button is required, or this throws ArrayIndexOutOfBoundsException.
        arr[0].focused = true;
        this.rightCommand = arr[0].actionLabel;
    }

    public final void onHide() {
        for (int i = 0; i < fields.length; i++) {
            fields[i].update();
        }
        parentScreen.onHide();
    }

    /**
     * Only the first focused button receives the key, and the base class then handles it as well.
     */
    public final void keyPressed(int keyCode) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].focused) {
                fields[i].keyPressed(keyCode);
                break;
            }
        }
        super.keyPressed(keyCode);
    }

    /**
     * Reads fields[0] and fields[1] directly, so at least two buttons are required. A tap changes
     * the focus flags, selected and the right softkey together.
     */
    public final void update() {
        if (AppState.pointerDown) {
            if (AppState.isPointerIn(fields[0].x, fields[0].y, fields[0].width, fields[0].height)) {
                fields[0].focused = true;
                fields[1].focused = false;
                selected = 0;
                this.rightCommand = fields[0].actionLabel;
            }
            if (AppState.isPointerIn(fields[1].x, fields[1].y, fields[1].width, fields[1].height)) {
                fields[1].focused = true;
                fields[0].focused = false;
                selected = 1;
                this.rightCommand = fields[1].actionLabel;
            }
        }
        
        if (AppState.keys[8]) { // Down key
            AppState.keys[8] = false;
            selected++;
            // Wraps to the top: with three buttons, selected goes 2 → 3 → 0.
            if (selected >= fields.length) selected = 0;
            highlightSelected();
        } else if (AppState.keys[2]) { // Up key
            AppState.keys[2] = false;
            selected--;
            if (selected < 0) selected = fields.length - 1;
            highlightSelected();
        }
        super.update();
    }

    private void highlightSelected() {
        // Clears only the first focused flag it finds, so this assumes at most one button is
        // focused.
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].focused) {
                fields[i].focused = false;
                break;
            }
        }
        fields[selected].focused = true;
        this.rightCommand = fields[selected].actionLabel;
    }

    public final void paint(Graphics g) {
        // The parent is painted first so the panel overlays it, and the translation is then reset
        // to absolute screen coordinates.
        parentScreen.paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        PanelDrawer.drawLabeledBox(g, panelX - 1, panelY - 1, panelWidth + 2, panelHeight + 2, title);
        
        for (int i = 0; i < fields.length; i++) {
            g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
            // Each label is drawn 15 px above its button, 5 px in from the panel's left edge.
            TextRenderer.drawText(g, labels[i], panelX + 5, fields[i].y - 15, 10241037, 16640197, 4);
            fields[i].paint(g);
        }
        super.paint(g);
    }

    public final void setParentScreen(Screen2 parent) {
        parentScreen = parent;
        super.refresh();
    }

    public final void release() {
        // The parent is refreshed before the references are dropped. After this call, fields and
        // parentScreen are null until setup and setParentScreen run again.
        parentScreen.refresh();
        fields = null;
        labels = null;
        centerCommand = null;
        parentScreen = null;
    }
    
    static {
        Static.regClass(31);
        cinitclone();
    }
    
    public static void cinitclone() {
    }
    
    public static void clears() {
        // The next getInstance call builds a fresh instance.
        _instance = null;
    }
}
