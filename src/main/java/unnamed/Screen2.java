package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;

/**
 * Base of every screen: the three soft-key commands and the panel it draws in. refresh makes a
 * screen the current one and then calls its onShow; AppState calls update and handleInput each
 * frame and paint to draw it. The statics are state the screens share.
 */
public class Screen2 {
    /** Height of a text line and of the small font. */
    public static int lineHeight = 16;
    public static int fontHeight = 14;
    public static int targetScrollY;
    /** Falling sprites of the current event, drawn over the garden screens. */
    public static Vector sprites = new Vector();
    /** Messages that came in and were not read yet. */
    public static int unread;
    /** The soft keys' tap boxes (40 by 22): left, centre, right. */
    public static Particle[] softButtons = new Particle[3];
    public static Vector listItems = new Vector();
    /** A text view's eased scroll (the event details): offset, target, step, sub-pixel rest. */
    public static int scrollY, scrollTarget, scrollDelta, scrollVelocity;
    public static int slideOffset;
    /** The main menu's shared settings entries: music on/off and the version. */
    public static Label rankingsItem = new Label("Âm thanh", new ToggleMusicAction(null));
    public static Label rulesItem = new Label("Phiên bản", new ShowVersionAction(null));
    /** The garden screens' shared entries: events in the "Menu", the password in "Cá Nhân". */
    public static Label backItem = new Label("Sự kiện", new EventCommand(null));
    public static Label extraItem = new Label("Đổi mật khẩu", new PasswordChangeCommand(null));
    /** The room menus' shared entries: the messages and inviting friends to the table. */
    public static Label sharedMenuItem = new Label("Tin nhắn", new OpenInboxAction());
    public static Label extraMenuItem = new Label("Mời bạn bè", new InviteFriendsAction());

    public Label leftCommand;
    public Label centerCommand;
    public Label rightCommand;
    public int panelX;
    public int panelY;
    public int panelWidth;
    public int panelHeight;
    public int selectedIndex;
    /** Offset of the view into the screen's world, for effects placed in it. */
    public int cameraX;
    public int cameraY;

    public static void layoutSoftButtons() {
        int y = AppState.screenHeight - 22;
        softButtons[0] = new Particle(0, y);
        softButtons[1] = new Particle(AppState.centerX - 20, y);
        softButtons[2] = new Particle(AppState.screenWidth - 40, y);
    }

    /** Makes this the current screen, then lets it set itself up. */
    public void refresh() {
        AppState.currentScreen = this;
        AppState.clearKeys();
        onShow();
    }

    public void onShow() {
    }

    /** Leaves this screen; each screen goes back where it belongs. */
    public void onHide() {
    }

    public void update() {
    }

    /** Runs the soft-key commands: the soft keys, fire for the centre, or a tap on the bar. */
    public void handleInput() {
        Label chosen = null;
        if (AppState.keys[12]) {
            AppState.keys[12] = false;
            chosen = leftCommand;
        } else if (AppState.keys[13]) {
            AppState.keys[13] = false;
            chosen = rightCommand;
        } else if (AppState.keys[5] && centerCommand != null) {
            AppState.keys[5] = false;
            chosen = centerCommand;
        } else if (AppState.pointerPressed) {
            for (int i = 0; i < 3; i++) {
                if (AppState.isPointerIn(softButtons[i].posX, softButtons[i].posY, 40, 22)) {
                    AppState.pointerPressed = false;
                    chosen = i == 0 ? leftCommand : i == 1 ? centerCommand : rightCommand;
                }
            }
        }
        if (chosen != null && chosen.icon != null) {
            chosen.icon.run();
        }
    }

    /** Typed keys, for screens with text fields. */
    public void keyPressed(int keyCode) {
    }

    public void selectIndex(int index) {
        selectedIndex = index;
    }

    /** Draws the soft-key bar over the screen. */
    public void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
        PanelDrawer.drawBottomButtons(g, leftCommand, centerCommand, rightCommand);
    }
}
