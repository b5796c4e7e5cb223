package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.AppState;
import main.SkyGardenMidlet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The main menu's games entry, its "Menu" (settings, exchange, password, feedback, forum), the
 * profile and a game's masters and achievements, each from the main menu against the stand-in.
 * (The farm, battle and love entries open in their areas' tests.) Name order only puts the forum
 * last: following its link closes the program.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    @BeforeClass
    public static void start() throws Exception {
        Harness.startLoggedIn("menu");
    }

    @Before
    public void atMainMenu() throws Exception {
        Harness.on(MainMenuScreen.class);
    }

    @Test
    public void gamesEntryShowsTheGamesList() throws Exception {
        Harness.mainMenu(2);
        Harness.on(HomeOverlayScreen.class);
        assertEquals(6, HomeOverlayScreen.getInstance().items.size());
        Harness.press(13);
        Harness.on(MainMenuScreen.class);
    }

    @Test
    public void musicTurnsOffAndOn() throws Exception {
        boolean off = SkyGardenMidlet.musicOff;
        Harness.menu("Âm thanh");
        assertEquals(!off, SkyGardenMidlet.musicOff);
        Harness.menu("Âm thanh");
        assertEquals(off, SkyGardenMidlet.musicOff);
    }

    @Test
    public void versionShowsTheProgramsVersion() throws Exception {
        Harness.menu("Phiên bản");
        Harness.box(SkyGardenMidlet.appName + "\nVersion " + SkyGardenMidlet.version);
        Harness.press(5);
    }

    /** An empty amount is refused by the dialog; then each exchange is asked (-99 0 / -98) and confirmed (-99 1). */
    @Test
    public void goldAndDinaChangeToKenInTwoSteps() throws Exception {
        int gold = Harness.money(0);
        int dina = Harness.money(1);
        Harness.menu("Gold sang Ken");
        Harness.press(5);
        Harness.box("Không hợp lệ");
        Harness.press(5);
        Harness.type("100");
        Harness.press(5);
        Harness.box("Đổi 100 gold lấy");
        Harness.press(5);
        Harness.box("Đổi thành công");
        Harness.press(5);
        Harness.menu("Dina sang Ken");
        Harness.type("2");
        Harness.press(5);
        Harness.box("Đổi 2 dina lấy");
        Harness.press(5);
        Harness.box("Đổi thành công");
        Harness.press(5);
        Harness.moneyIs(0, gold - 100);
        Harness.moneyIs(1, dina - 2);
    }

    /** A phone number too short is refused by the form; with a whole one the feedback is sent (-126). */
    @Test
    public void feedbackIsSent() throws Exception {
        Harness.menu("Phản hồi");
        Harness.on(ReplyScreen.class);
        Harness.type("123");
        Harness.press(8);
        Harness.type("Vườn đẹp");
        Harness.press(12);
        Harness.box("Thiếu thông tin");
        Harness.press(5);
        Harness.press(2);
        Harness.type("\b\b\b0912345678");
        Harness.press(12);
        Harness.box("Bạn có muốn gửi thông tin này đến ban quản trị?");
        Harness.press(5);
        Harness.box("Cảm ơn bạn đã gửi phản hồi");
        Harness.press(5);
    }

    /** A new password typed differently twice is refused by the form; typed the same, it is sent (-44). */
    @Test
    public void passwordIsChanged() throws Exception {
        Harness.menu("Đổi mật khẩu");
        Harness.on(ButtonMenu.class);
        Harness.type("pw");
        Harness.press(8);
        Harness.type("pw2");
        Harness.press(8);
        Harness.type("pw3");
        Harness.press(5);
        Harness.box("Mật khẩu nhập lại không đúng");
        Harness.press(5);
        Harness.type("\b2");
        Harness.press(5);
        Harness.box("Đổi mật khẩu thành công");
        Harness.press(5);
    }

    /** Taps the screen at (x, y), as a finger does. */
    static void tap(int x, int y) throws Exception {
        synchronized (PacketHandler.getInstance()) {
            AppState.pointerX = x;
            AppState.pointerY = y;
            AppState.pointerPressed = true;
        }
        Harness.frames(2);
    }

    @Test
    public void profileIsShownAndSaved() throws Exception {
        Harness.mainMenu(0);
        Harness.on(FarmScreen.class);
        tap(10, 10);
        Harness.on(ProfileScreen.class);
        Harness.type("Nguyễn Văn An");
        Harness.press(13);
        Harness.box("Bạn thực sự muốn thay đổi thông tin");
        Harness.press(5);
        Harness.box("Thông tin cá nhân của bạn đã được cập nhật");
        Harness.press(5);
        assertEquals("Nguyễn Văn An", Harness.me().detailText);
        Harness.on(FarmScreen.class);
        Harness.home();
    }

    @Test
    public void mastersAndOwnAchievementsOfAGame() throws Exception {
        Harness.games(2);
        Harness.on(ListScreen.class);
        ListScreen lobby = (ListScreen) AppState.currentScreen;
        Harness.choose(lobby.centerCommand);
        Harness.pick("Danh sách cao thủ");
        Harness.on(ItemListScreen.class);
        assertTrue(ItemListScreen.getInstance().items.size() > 1);
        Harness.press(13);
        Harness.on(ListScreen.class);
        Harness.choose(lobby.centerCommand);
        Harness.pick("Thành tích của tôi");
        Harness.box("Thành tích Caro");
        Harness.press(5);
        Harness.leaveLobby();
    }

    @Test
    public void z_forumOpensItsAddress() throws Exception {
        Harness.menu("Diễn đàn");
        Harness.box("Bạn có muốn chuyển đến diễn đàn");
        // "Có", without waiting for frames: the program closes once it has the address.
        synchronized (PacketHandler.getInstance()) {
            AppState.keys[5] = true;
        }
        Harness.waitFor("the forum's address", new Harness.Condition() {
            public boolean holds() {
                return GameDataStore.getInstance().pendingText != null;
            }
        });
        assertTrue(GameDataStore.getInstance().pendingText.startsWith("http"));
    }
}
