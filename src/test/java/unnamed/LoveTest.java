package unnamed;

import static org.junit.Assert.*;

import main.AppState;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Marriage and the love garden ("Tình Yêu"), reached from the main menu as a player reaches them.
 * The tests run in name order: the refused proposals need the player unmarried, and the love
 * garden's jobs need the marriage the second test makes. From the third on, each test starts and
 * ends in the player's own love garden.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoveTest {
    @BeforeClass
    public static void begin() throws Exception {
        Harness.startLoggedIn("Romeo");
    }

    @Test
    public void aProposalsRefused() throws Exception {
        propose("");
        Harness.box("Không được để trống!");
        Harness.press(5);
        Harness.press(12); // "Đóng"
        propose("Anh Tuấn"); // married to Chị Mai
        Harness.box("Rất tiếc, Anh Tuấn đã từ chối lời cầu hôn của bạn.");
        Harness.press(5);
        assertFalse(GardenScreen2.married);
    }

    @Test
    public void bProposeMarriage() throws Exception {
        propose("Bé Na");
        Harness.box("Chúc mừng bạn, Bé Na đã chấp nhận lời cầu hôn của bạn.");
        assertTrue(GardenScreen2.married);
        Harness.press(5);
    }

    @Test
    public void cOpenLoveGarden() throws Exception {
        Harness.mainMenu(-1);
        Harness.on(GardenScreen2.class);
        GardenScreen2 garden = GardenScreen2.currentList();
        assertEquals(Harness.me().kind, garden.ownerId);
        assertEquals("Bé Na", garden.visitedFriend.label);
        // Alone in the garden: the player works it ("Chức năng"); the partner, a neighbour, chats.
        assertEquals("Chức năng", garden.centerCommand.text);
        assertTrue(garden.chatEnabled);
    }

    @Test
    public void dChatInTheGarden() throws Exception {
        Harness.menu("Chat");
        Harness.type("chào");
        Harness.press(5); // the chat bar's "Chat"
        Harness.waitFor("Bé Na's answer", new Harness.Condition() {
            public boolean holds() {
                Screen tab = ScreenManager.getInstance().findScreen(GardenScreen2.currentList().visitedFriend.kind);
                return tab != null && tab.lines.toString().indexOf("Bé Na : Chào Romeo") >= 0;
            }
        });
        assertFalse(SoundManager.getInstance().visible);
        assertEquals("her answer shows on her card, not as unread", 0, Screen2.unread);
    }

    @Test
    public void eCoupleRankings() throws Exception {
        Harness.menu("Chung Thủy");
        Harness.on(ItemListScreen.class);
        StatCard[] first = (StatCard[]) ItemListScreen.getInstance().items.elementAt(0);
        assertEquals("the longest married first: Anh Tuấn (3)", 3, first[0].kind);
        assertEquals(2, ItemListScreen.getInstance().items.size());
        Harness.press(13); // "Đóng"
        Harness.on(GardenScreen2.class);
    }

    @Test
    public void fLikeAGarden() throws Exception {
        visitTuanAndMai();
        GardenScreen2 garden = GardenScreen2.currentList();
        assertEquals("Chị Mai", garden.partnerCard.label);
        assertEquals("Thích", garden.centerCommand.text);
        Harness.press(5); // "Thích"
        Harness.box("Bạn đã thích khu vườn của Anh Tuấn và Chị Mai.");
        Harness.press(5);
        assertNull(garden.centerCommand);
        Harness.press(13); // "Về nhà"
        home();
        visitTuanAndMai();
        assertNull("a garden is liked once", GardenScreen2.currentList().centerCommand);
        Harness.press(13);
        home();
    }

    @Test
    public void gFriendsTabs() throws Exception {
        Harness.press(5); // "Chức năng"
        Harness.pick("Bạn bè");
        Harness.on(TabbedListScreen.class);
        assertEquals("no couple with a friend in it", 0, TabbedListScreen.getInstance().items.size());
        Harness.press(6); // "Ngẫu nhiên"
        assertEquals(3, ((StatCard[]) TabbedListScreen.getInstance().items.elementAt(0))[0].kind);
        Harness.press(6); // "Khác": a name to look for
        Harness.type("mai");
        Harness.press(5);
        Harness.waitFor("the couples found", new Harness.Condition() {
            public boolean holds() {
                return TabbedListScreen.getInstance().items.size() == 1;
            }
        });
        Harness.press(13);
        Harness.on(GardenScreen2.class);
    }

    @Test
    public void hBefriendACouple() throws Exception {
        Harness.menu("Yêu Thích");
        Harness.on(ItemListScreen.class);
        Harness.menu("Kết bạn");
        Harness.box("Chị Mai đã nhận lời kết bạn");
        Harness.press(5);
        Harness.press(13);
        Harness.on(GardenScreen2.class);
    }

    @Test
    public void iOwnPosition() throws Exception {
        Harness.menu("Vị trí của tôi");
        Harness.box("Khu vườn tình yêu của bạn đứng thứ 2/2 với 0 lượt thích.");
        Harness.press(5);
    }

    @Test
    public void jCloseGarden() throws Exception {
        Harness.menu("Đóng");
        assertEquals(-1, GardenScreen.currentTab);
    }

    /** "Tình Yêu" while unmarried: the name input, the name typed, OK. */
    private static void propose(String name) throws Exception {
        Harness.mainMenu(-1);
        Harness.inputDialog();
        Harness.type(name);
        Harness.press(5);
    }

    /** "Yêu Thích" ranking → "Menu" → "Thăm nhà" on Anh Tuấn and Chị Mai's garden. */
    private static void visitTuanAndMai() throws Exception {
        Harness.menu("Yêu Thích");
        Harness.on(ItemListScreen.class);
        assertEquals(3, ((StatCard[]) ItemListScreen.getInstance().items.elementAt(0))[0].kind);
        Harness.menu("Thăm nhà");
        Harness.waitFor("the visit", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof GardenScreen2 && GardenScreen2.currentList().visiting && !AppState.messageBox.visible;
            }
        });
    }

    private static void home() throws Exception {
        Harness.waitFor("the own garden", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof GardenScreen2 && !GardenScreen2.currentList().visiting && !AppState.messageBox.visible;
            }
        });
    }
}
