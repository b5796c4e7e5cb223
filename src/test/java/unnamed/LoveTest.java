package unnamed;

import static org.junit.Assert.*;

import main.AppState;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoveTest {
    @BeforeClass
    public static void begin() throws Exception {
        Harness.startLoggedIn("Romeo");
        Harness.waitFor("the events", new Harness.Condition() { public boolean holds() { return AppState.currentScreen instanceof EventListScreen; }});
        Harness.press(13);
    }
    static void show(String w) {
        Screen2 s = AppState.currentScreen;
        System.out.println("== " + w + ": screen " + s.getClass().getSimpleName() + " L " + (s.leftCommand==null?null:s.leftCommand.text) + " C " + (s.centerCommand==null?null:s.centerCommand.text) + " R " + (s.rightCommand==null?null:s.rightCommand.text)
          + " box " + AppState.messageBox.visible + " '" + AppState.messageBox.text + "' dialog " + AppState.activeDialog + " popup " + AppState.popupMenu.visible + " unread " + Screen2.unread);
    }

    @Test
    public void explore() throws Exception {
        Harness.press(2);
        Harness.press(5);
        Harness.type("Bé Na");
        Harness.press(5);
        Harness.waitFor("answer", new Harness.Condition() { public boolean holds() { return AppState.messageBox.visible && AppState.messageBox.text.startsWith("Chúc"); }});
        Harness.press(5);
        Harness.press(5);
        Harness.waitFor("garden", new Harness.Condition() { public boolean holds() { return AppState.currentScreen instanceof GardenScreen2; }});
        Harness.frames(10);
        show("garden");
        GardenScreen2 g = GardenScreen2.currentList();
        System.out.println("visited " + (g.visitedFriend==null?null:g.visitedFriend.label) + " partner " + g.partnerCard + " edit " + g.upgradeMode + " chat " + g.chatEnabled + " owner " + g.ownerId);
        // chat via Menu
        Harness.press(12); show("menu");
        Harness.pick("Chat"); show("chat");
        Harness.type("chào"); Harness.frames(3); show("typed");
        Harness.press(5); Harness.frames(20); show("sent");
        System.out.println("visited text " + ScreenManager.getInstance().findScreen(g.visitedFriend.kind).lines);
        // rankings
        Harness.press(12); Harness.pick("Chung Thủy"); Harness.frames(20); show("chung thuy");
        Harness.press(13); Harness.frames(5); show("closed");
        Harness.press(12); Harness.pick("Yêu Thích"); Harness.frames(20); show("yeu thich");
        Harness.press(12); Harness.pick("Thăm nhà"); Harness.frames(20); show("visit");
        System.out.println("visited " + (g.visitedFriend==null?null:g.visitedFriend.label) + " partner " + (g.partnerCard==null?null:g.partnerCard.label) + " canLike " + g.canLike + " visiting " + g.visiting);
        Harness.press(5); Harness.frames(20); show("liked");
        Harness.press(5); Harness.frames(2);
        Harness.press(12); show("menu visiting");
        Harness.pick("Bạn bè"); Harness.frames(20); show("friends tabs");
        Harness.press(6); Harness.frames(3); show("tab right");
        Harness.press(12); Harness.pick("Kết bạn"); Harness.frames(20); show("befriend");
        Harness.press(5); Harness.frames(20); show("befriend ok");
        Harness.press(13); Harness.frames(10); show("back");
        Harness.press(13); Harness.frames(20); show("home");
        Harness.press(12); Harness.pick("Vị trí"); Harness.frames(20); show("position");
        Harness.press(5);
        Harness.press(5); show("chuc nang"); Harness.pick("Bạn bè"); Harness.frames(20); show("friends own");
        Harness.press(13); Harness.frames(10); show("back2");
        Harness.press(12); Harness.pick("Đóng"); Harness.frames(20); show("closed");
    }
}
