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
 * The main menu's entries, its "Menu" (settings, exchange, password, feedback, forum) and the
 * profile and ranking jobs, each from the main menu against the stand-in. Name order only puts
 * the forum last: following its link closes the program.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    @BeforeClass
    public static void start() throws Exception {
        Harness.startLoggedIn("menu");
    }

    @Before
    public void atMainMenu() throws Exception {
        Harness.waitFor("the main menu", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof MainMenuScreen && !AppState.messageBox.visible;
            }
        });
    }

    static void message(final String part) throws Exception {
        Harness.waitFor("a message with \"" + part + "\"", new Harness.Condition() {
            public boolean holds() {
                return AppState.messageBox.visible && AppState.messageBox.text.indexOf(part) >= 0;
            }
        });
    }

    /** Moves the main menu's selection down to index (-1 "Tình Yêu" .. 2 "Giải Trí") and chooses it. */
    static void enter(int index) throws Exception {
        while (MainMenuScreen.getInstance().selectedIndex != index) {
            Harness.press(8);
        }
        Harness.press(5);
    }

    /** The main menu's "Menu", then its entry. */
    static void menu(String entry) throws Exception {
        Harness.press(12);
        Harness.pick(entry);
    }

    @Test
    public void farmEntryOpensTheFarm() throws Exception {
        enter(0);
        Harness.on(FarmScreen.class);
        Harness.choose(FarmScreen.getInstance().leftCommand);
        Harness.pick("Thoát");
        Harness.on(MainMenuScreen.class);
    }

    @Test
    public void battleEntryOpensTheBattleGarden() throws Exception {
        enter(1);
        Harness.on(PlantBattleScreen.class);
        Harness.choose(PlantBattleScreen.getInstance().menuClose);
        Harness.on(MainMenuScreen.class);
    }

    @Test
    public void loveEntryAsksWhomToMarry() throws Exception {
        enter(-1);
        Harness.waitFor("the name input", new Harness.Condition() {
            public boolean holds() {
                return AppState.activeDialog != null;
            }
        });
        Harness.press(12);
    }

    @Test
    public void gamesEntryShowsTheGamesList() throws Exception {
        enter(2);
        Harness.on(HomeOverlayScreen.class);
        assertEquals(6, HomeOverlayScreen.getInstance().items.size());
        Harness.press(13);
        Harness.on(MainMenuScreen.class);
    }

    @Test
    public void musicTurnsOffAndOn() throws Exception {
        boolean off = SkyGardenMidlet.musicOff;
        menu("Âm thanh");
        assertEquals(!off, SkyGardenMidlet.musicOff);
        menu("Âm thanh");
        assertEquals(off, SkyGardenMidlet.musicOff);
    }

    @Test
    public void versionShowsTheProgramsVersion() throws Exception {
        menu("Phiên bản");
        message("Version " + SkyGardenMidlet.version);
        Harness.press(5);
    }

    @Test
    public void goldAndDinaChangeToKenInTwoSteps() throws Exception {
        int gold = Harness.me().amounts[0];
        int dina = Harness.me().amounts[1];
        menu("Gold sang Ken");
        Harness.type("100");
        Harness.press(5);
        message("100 gold");
        Harness.press(5);
        message("Đổi thành công");
        Harness.press(5);
        menu("Dina sang Ken");
        Harness.type("2");
        Harness.press(5);
        message("2 dina");
        Harness.press(5);
        message("Đổi thành công");
        Harness.press(5);
        Harness.frames(20);
        assertEquals(gold - 100, Harness.me().amounts[0]);
        assertEquals(dina - 2, Harness.me().amounts[1]);
    }

    @Test
    public void exchangeRefusesNoAmountAndMoreThanOwned() throws Exception {
        menu("Gold sang Ken");
        Harness.press(5);
        message("Không hợp lệ");
        Harness.press(5);
        Harness.type("99999999");
        Harness.press(5);
        message("không đủ gold");
        Harness.press(5);
    }

    @Test
    public void feedbackIsSent() throws Exception {
        menu("Phản hồi");
        Harness.on(ReplyScreen.class);
        Harness.type("0912345678");
        Harness.press(8);
        Harness.type("Vườn đẹp");
        Harness.press(12);
        message("ban quản trị");
        Harness.press(5);
        message("Cảm ơn");
        Harness.press(5);
    }

    @Test
    public void passwordIsChanged() throws Exception {
        menu("Đổi mật khẩu");
        Harness.on(ButtonMenu.class);
        Harness.type("pw");
        Harness.press(8);
        Harness.type("pw2");
        Harness.press(8);
        Harness.type("pw2");
        Harness.press(5);
        message("Đổi mật khẩu thành công");
        Harness.press(5);
    }

    @Test
    public void feedbackNeedsAPhoneNumber() throws Exception {
        menu("Phản hồi");
        Harness.on(ReplyScreen.class);
        Harness.type("123");
        Harness.press(8);
        Harness.type("Vườn đẹp");
        Harness.press(12);
        message("Thiếu thông tin");
        Harness.press(5);
        Harness.press(13);
    }

    @Test
    public void passwordRefusals() throws Exception {
        menu("Đổi mật khẩu");
        Harness.on(ButtonMenu.class);
        Harness.type("sai");
        Harness.press(8);
        Harness.type("a1");
        Harness.press(8);
        Harness.type("a2");
        Harness.press(5);
        message("nhập lại không đúng");
        Harness.press(5);
        Harness.type("\b");
        Harness.type("1");
        Harness.press(5);
        message("Mật khẩu cũ không đúng");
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
        enter(0);
        Harness.on(FarmScreen.class);
        tap(10, 10);
        Harness.on(ProfileScreen.class);
        Harness.type("Nguyễn Văn An");
        Harness.press(13);
        message("thay đổi thông tin");
        Harness.press(5);
        message("đã được cập nhật");
        Harness.press(5);
        assertEquals("Nguyễn Văn An", Harness.me().detailText);
        Harness.on(FarmScreen.class);
        Harness.choose(FarmScreen.getInstance().leftCommand);
        Harness.pick("Thoát");
    }

    @Test
    public void farmRankingsAreListed() throws Exception {
        enter(0);
        Harness.on(FarmScreen.class);
        Harness.choose(FarmScreen.getInstance().leftCommand);
        Harness.pick("Bảng Xếp Hạng");
        Harness.on(ItemListScreen.class);
        assertTrue(ItemListScreen.getInstance().items.size() > 1);
        Harness.press(12);
        Harness.pick("Đại gia");
        Harness.waitFor("the wealth ranking", new Harness.Condition() {
            public boolean holds() {
                return FarmScreen.getInstance().friendTab == 2 && AppState.currentScreen instanceof ItemListScreen;
            }
        });
        Harness.press(12);
        Harness.pick("Đóng");
        Harness.on(FarmScreen.class);
        Harness.choose(FarmScreen.getInstance().leftCommand);
        Harness.pick("Thoát");
    }

    @Test
    public void mastersAndOwnAchievementsOfAGame() throws Exception {
        enter(2);
        Harness.on(HomeOverlayScreen.class);
        Harness.press(8);
        Harness.press(8);
        Harness.press(5);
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
        message("Thành tích Caro");
        Harness.press(5);
        Harness.choose(lobby.rightCommand);
    }

    @Test
    public void z_forumOpensItsAddress() throws Exception {
        menu("Diễn đàn");
        message("diễn đàn");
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
