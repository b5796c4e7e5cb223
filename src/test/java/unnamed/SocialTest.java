package unnamed;

import static org.junit.Assert.*;

import main.AppState;
import main.SkyGardenMidlet;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Chat, friend requests, the server's prompts, events, the lucky spin and the music, each reached
 * as a player reaches it. The stand-in's neighbour Bác Ba turns a word sent to him in a private
 * chat into the server prompt of that name. Each test starts and ends on the main menu.
 */
public class SocialTest {
    @BeforeClass
    public static void begin() throws Exception {
        Harness.startLoggedIn("Juliet");
    }

    // ---- chat and friends

    /** Bác Ba's answer and the administrator's line (-38) wait in the message window, opened with '*'. */
    @Test
    public void privateChatAndAdminLinesLandInTheMessageWindow() throws Exception {
        say("chào");
        say("admin");
        Harness.waitFor("both lines", new Harness.Condition() {
            public boolean holds() {
                return Screen2.unread >= 2;
            }
        });
        Harness.press(10);
        Harness.on(ScreenManager.class);
        synchronized (PacketHandler.getInstance()) {
            Screen tab = ScreenManager.getInstance().findScreen(1);
            assertEquals("Bác Ba", tab.title);
            assertTrue(tab.lines.toString(), tab.lines.toString().indexOf("Bác Ba : Chào Juliet!") > 0);
            assertTrue(ScreenManager.getInstance().findScreen(-9999).lines.elementAt(0).toString().startsWith("Admin : Quản trị"));
        }
        Harness.home();
    }

    @Test
    public void friendRequestRejectedThenAccepted() throws Exception {
        String first = friendRequest();
        Harness.press(13); // "Không"
        assertEquals("a refused neighbour asks again", first, friendRequest());
        Harness.press(12); // "Có"
        String next = friendRequest();
        assertFalse("the accepted neighbour is a friend now", first.equals(next));
        Harness.press(13);
        Harness.home();
    }

    @Test
    public void sendFriendRequestFromACaroTable() throws Exception {
        CardGamesTest.sit(2, GameEvents.class); // "Caro"
        Harness.menu("Kết bạn");
        Harness.press(5);
        Harness.box("Bot");
        assertTrue(AppState.messageBox.text.endsWith("đã nhận lời kết bạn"));
        Harness.press(5);
        Harness.menu("Rời sàn");
        Harness.on(RoomListScreen.class);
        Harness.leaveLobby();
    }

    @Test
    public void proposalFromANeighbourAccepted() throws Exception {
        say("cauhon");
        Harness.box("Cô Lan muốn kết hôn với bạn");
        Harness.pick("Có");
        Harness.waitFor("the wedding", new Harness.Condition() {
            public boolean holds() {
                return GardenScreen2.married;
            }
        });
        Harness.home();
        Harness.mainMenu(-1);
        Harness.on(GardenScreen2.class);
        assertEquals("Cô Lan", GardenScreen2.currentList().visitedFriend.label);
        Harness.menu("Đóng");
        Harness.on(MainMenuScreen.class);
    }

    // ---- the server's prompts

    @Test
    public void serverDialogs() throws Exception {
        say("dialog");
        Harness.box("Chào Juliet, bấm OK");
        Harness.press(5);
        Harness.box("Đã xác nhận hộp thoại số 7.");
        Harness.press(5);
        say("input");
        Harness.inputDialog();
        Harness.type("42");
        Harness.press(5);
        Harness.box("Bạn đã nhập: 42");
        Harness.press(5);
        Harness.home();
    }

    @Test
    public void serverMenuEntriesJoinTheFarmMenu() throws Exception {
        say("menu");
        Harness.home();
        Harness.mainMenu(0);
        Harness.on(FarmScreen.class);
        Harness.menu("Xem kho");
        Harness.box("Bạn đã chọn: Xem kho");
        Harness.press(5);
        Harness.home();
    }

    @Test
    public void serverNoticesAndLinks() throws Exception {
        say("notice");
        Harness.box("Bạn có ");
        Harness.press(5);
        say("ticker");
        Harness.box("Juliet đang ở cấp");
        Harness.press(5);
        say("link");
        Harness.box("Mở diễn đàn của trò chơi?");
        Harness.press(5);
        say("msg"); // -103: its OK goes to the main menu
        Harness.box("Vườn của bạn có");
        Harness.press(5);
        Harness.on(MainMenuScreen.class);
    }

    // ---- events, spin, music, sms

    @Test
    public void eventsFromTheMenu() throws Exception {
        Harness.menu("Sự kiện");
        Harness.on(EventListScreen.class);
        synchronized (PacketHandler.getInstance()) {
            assertEquals("Nhiệm vụ 1  ", ((TextPanel) EventListScreen.getInstance().getSelectedItem()).label);
        }
        Harness.press(12); // "Xem": the event's lines
        assertTrue(EventListScreen.getInstance().showingDetail);
        Harness.press(13); // "Quay lại"
        Harness.press(13); // "Đóng"
        Harness.on(MainMenuScreen.class);
    }

    /** The wheel from the games menu, a turn for 1 dina; then free turns offered by the server (-107). */
    @Test
    public void luckySpinPaidThenFree() throws Exception {
        final int dina = Harness.money(1);
        Harness.games(5); // "Quay số"
        Harness.on(RewardScreen2.class);
        Harness.press(5); // "Quay": no free turn known, so a turn for 1 dina (-77 false)
        Harness.box("");
        assertTrue(AppState.messageBox.text, AppState.messageBox.text.startsWith("Bạn trúng") || AppState.messageBox.text.startsWith("Chúc bạn"));
        assertEquals(dina - 1, Harness.money(1));
        Harness.press(5);
        Harness.press(13); // "Đóng"
        Harness.on(MainMenuScreen.class);

        say("spin");
        Harness.box("Bạn có 3 lần quay số miễn phí");
        Harness.press(5);
        Harness.on(RewardScreen2.class);
        Harness.press(5); // "Quay": a free turn (-107)
        Harness.box("");
        Harness.press(5);
        // After a turn "Quay" is back in the centre, with the free turns left.
        assertEquals("Quay (2)", RewardScreen2.getInstance().centerCommand.text);
        assertEquals(dina - 1, Harness.money(1));
        Harness.press(13); // "Đóng"
        Harness.on(MainMenuScreen.class);
    }

    @Test
    public void rewardDetailsAndWinners() throws Exception {
        Harness.games(5);
        Harness.on(RewardScreen2.class);
        Harness.menu("Chi tiết");
        Harness.box("Giải thưởng quay số");
        Harness.press(5);
        Harness.menu("Danh sách trúng thưởng");
        Harness.on(ItemListScreen.class);
        Harness.press(13);
        Harness.on(RewardScreen2.class);
        Harness.press(13); // "Đóng"
        Harness.on(MainMenuScreen.class);
    }

    @Test
    public void musicDownloadedOnRequest() throws Exception {
        say("music");
        Harness.box("Bạn có muốn lấy nhạc cho game?");
        Harness.press(5);
        Harness.waitFor("the music", new Harness.Condition() {
            public boolean holds() {
                return SkyGardenMidlet.musicPlayer != null;
            }
        });
        Harness.home();
    }

    @Test
    public void smsRequestStaysUnpaid() throws Exception {
        say("sms");
        Harness.box("Gửi tin nhắn thất bại");
        Harness.press(5);
        Harness.home();
    }

    // ---- helpers

    /**
     * Sends text to Bác Ba from the main menu (or the friends list, or the message window over it)
     * as a player does: the farm's "Chức năng" → "Bạn bè", Bác Ba (the first friend) → "Chat".
     * Ends on the friends list.
     */
    static void say(String text) throws Exception {
        if (AppState.currentScreen instanceof ScreenManager) {
            Harness.press(10); // '*' leaves the message window
        }
        if (!(AppState.currentScreen instanceof ItemListScreen)) {
            Harness.mainMenu(0);
            Harness.on(FarmScreen.class);
            Harness.press(13);
            Harness.pick("Bạn bè");
            Harness.on(ItemListScreen.class);
        }
        assertEquals("Bác Ba", ((StatCard) ItemListScreen.getInstance().getSelectedItem()).label);
        Harness.press(5);
        Harness.type(text);
        Harness.press(5);
    }

    /**
     * "ketban" to Bác Ba: a neighbour's friend request, opened in the message window with '*' and
     * shown there; the neighbour's name.
     */
    static String friendRequest() throws Exception {
        say("ketban");
        Harness.waitFor("the request", new Harness.Condition() {
            public boolean holds() {
                return Screen2.unread > 0;
            }
        });
        Harness.press(10);
        Harness.on(ScreenManager.class);
        while (!"Kết bạn".equals(ScreenManager.getInstance().getScreen(ScreenManager.getInstance().currentIndex).title)) {
            Harness.press(6);
        }
        String line = ScreenManager.getInstance().getScreen(ScreenManager.getInstance().currentIndex).lines.elementAt(0).toString();
        return line.substring(0, line.indexOf(" : "));
    }
}
