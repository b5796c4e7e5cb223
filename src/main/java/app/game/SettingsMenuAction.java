/*
 * Builds and opens the settings menu for the home scene. It has event, two currency exchanges
 * (types 0 and 1), the shared about and support items, password change, forum and feedback.
 */
package app.game;

import java.util.Vector;

import app.game.main.GameCanvas;

public final class SettingsMenuAction implements Callback {
    private Scene menu;

    SettingsMenuAction(Scene scene) {
        this.menu = scene;
    }

    public final void run() {
        Vector vector;
        vector = new Vector();
        vector.addElement(new MenuItem("Sự kiện", new EventAction(this)));
        // Types 0 and 1 are sent by AmountConfirmAction as opcodes -99 and -98.
        vector.addElement(menu.createOption("Gold sang Ken", "Số gold muốn đổi", 0));
        vector.addElement(menu.createOption("Dina sang Ken", "Số dina muốn đổi", 1));
        vector.addElement(BaseScreen.aboutItem);
        vector.addElement(BaseScreen.supportItem);
        vector.addElement(new MenuItem("Đổi mật khẩu", new ChangePasswordAction(this)));
        vector.addElement(new MenuItem("Diễn đàn", new ForumAction(this)));
        vector.addElement(new MenuItem("Phản hồi", new FeedbackAction(this)));
        GameCanvas.menu.openMenu(vector, 0);
    }
}
