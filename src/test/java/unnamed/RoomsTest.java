package unnamed;

import static org.junit.Assert.*;

import main.AppState;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The card-table rooms, from the games list ("Giải trí" → "Cào") against the stand-in: the lobby,
 * the table lists, a table with the stand-in's bot, the host's menu. Each test starts and ends on
 * the main menu. Name order: a_ locks table 1 of room 3, where the bot stays as host; b_ joins it
 * by its password and c_ sits there as a guest.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomsTest {
    @BeforeClass
    public static void begin() throws Exception {
        Harness.startLoggedIn("Mai");
    }

    @Test
    public void a_locksTheTable() throws Exception {
        CardTable t = sit(3, 1);
        menu("Khóa bàn");
        Harness.type("abc");
        Harness.press(5);
        assertTrue(t.locked);
        leaveTable();
        // the bot stays as host of the locked table
        assertTrue(row(1).hasBadge);
        assertEquals(1, row(1).filled);
        backToMenu();
    }

    @Test
    public void b_joinsALockedTableWithItsPassword() throws Exception {
        tables(3);
        Harness.press(12); // table 1
        Harness.type("xyz");
        Harness.press(5);
        SocialTest.box("Sai mật khẩu");
        Harness.press(5);
        final CardTable t = join("abc");
        // a guest: the bot hosts, the player gets "Sẵn sàng"
        assertEquals("Sẵn sàng", t.centerCommand.text);
        assertTrue(t.findSeatByName(t.roomName).marked);
        leaveTable();
        backToMenu();
    }

    @Test
    public void c_readiesAsAGuestAndTheHostBotStarts() throws Exception {
        tables(3);
        final CardTable t = join("abc");
        int ken = Harness.me().amounts[2];
        Harness.press(5); // "Sẵn sàng" (100): the bot host starts (101)
        Harness.waitFor("the deal", new Harness.Condition() {
            public boolean holds() {
                return t.leftCommand != null && "Mở bài".equals(t.leftCommand.text);
            }
        });
        Harness.press(13); // "Mở hết" (107): the bot opens too, and the result (103) and the own money (104) come
        assertEquals(ken + CardGamesTest.change(CardGamesTest.result()), Harness.me().amounts[2]);
        leaveTable();
        backToMenu();
    }

    @Test
    public void entersALobbyAndListsTheTables() throws Exception {
        lobby();
        LobbyScreen lobby = LobbyScreen.getInstance();
        assertEquals("Phòng chờ Cào", lobby.title);
        assertEquals(3, lobby.items.size());
        assertEquals("Phòng 2", ((MoneyRow) lobby.items.elementAt(1)).label);
        Harness.press(8);
        Harness.press(12); // "Chọn": room 2
        Harness.on(RoomListScreen.class);
        RoomListScreen list = RoomListScreen.getInstance();
        assertEquals("Cào phòng 2", list.title);
        assertEquals(8, list.items.size());
        assertEquals(500, row(3).amount);
        Harness.press(13); // "Đóng": the rooms again
        Harness.on(LobbyScreen.class);
        backToMenu();
    }

    @Test
    public void chatsAtTheTable() throws Exception {
        final CardTable t = sit(1, 3);
        Harness.type("xin chao");
        assertTrue(SoundManager.getInstance().visible);
        Harness.press(5); // "Chat" (113); the stand-in sends the line back to the table
        Harness.waitFor("the line over the own seat", new Harness.Condition() {
            public boolean holds() {
                java.util.Vector lines = (java.util.Vector) CardGamesTest.field(t.findSeatByName(Harness.me().label), "lines2");
                return lines.size() > 0 && "xin chao".equals(lines.elementAt(0));
            }
        });
        assertFalse(SoundManager.getInstance().visible);
        leaveTable();
        backToMenu();
    }

    @Test
    public void hostSetsTheBet() throws Exception {
        CardTable t = sit(1, 4);
        menu("Đặt cược");
        Harness.type("1000");
        Harness.press(5);
        waitBet(t, 1000);
        menu("Đặt cược");
        Harness.type("99999999");
        Harness.press(5);
        SocialTest.box("Mức cược không hợp lệ");
        Harness.press(5);
        assertEquals(1000, t.bet);
        leaveTable();
        backToMenu();
    }

    @Test
    public void hostSetsTheSeatsAndInvitesABot() throws Exception {
        final CardTable t = sit(1, 5);
        menu("Số lượng người");
        Harness.pick("2 người");
        Harness.waitFor("the seats (112)", new Harness.Condition() {
            public boolean holds() {
                return RoomScreen.configType == 2;
            }
        });
        menu("Mời tự động");
        SocialTest.box("Bàn đã đầy");
        Harness.press(5);
        menu("Số lượng người");
        Harness.pick("3 người");
        menu("Mời tự động");
        Harness.waitFor("a second bot", new Harness.Condition() {
            public boolean holds() {
                return t.countPlayers() == 3;
            }
        });
        leaveTable();
        backToMenu();
    }

    @Test
    public void invitesFromTheListAndKicks() throws Exception {
        final CardTable t = sit(1, 6);
        menu("Mời danh sách");
        Harness.on(ItemListScreen.class);
        final String name = ((StatCard) ItemListScreen.getInstance().getSelectedItem()).label;
        assertTrue(name.startsWith("Bot"));
        Harness.press(5); // "Mời" (106): the bot sits down
        Harness.waitFor("the invited bot", new Harness.Condition() {
            public boolean holds() {
                return t.findSeatByName(name) != null;
            }
        });
        Harness.press(13); // "Đóng"
        Harness.on(CardTable.class);
        menu("Kick");
        Harness.pick(name);
        Harness.waitFor("the kicked bot gone", new Harness.Condition() {
            public boolean holds() {
                return t.findSeatByName(name) == null && t.countPlayers() == 2;
            }
        });
        leaveTable();
        backToMenu();
    }

    @Test
    public void unlocksTheTable() throws Exception {
        CardTable t = sit(1, 2);
        menu("Khóa bàn");
        Harness.type("abc");
        Harness.press(5);
        menu("Mở khóa");
        assertFalse(t.locked);
        leaveTable();
        // open again, so the bot went with the player
        assertFalse(row(2).hasBadge);
        assertEquals(0, row(2).filled);
        backToMenu();
    }

    // ---- helpers

    /** Main menu → "Giải trí" → "Cào": the lobby (-67 5, 88). */
    static void lobby() throws Exception {
        Harness.mainMenu(2);
        Harness.on(HomeOverlayScreen.class);
        while (HomeOverlayScreen.getInstance().selectedIndex != 3) {
            Harness.press(8);
        }
        Harness.press(5);
        Harness.on(LobbyScreen.class);
    }

    /** The lobby, then the tables of the room (91). */
    static void tables(int room) throws Exception {
        lobby();
        for (int i = 1; i < room; i++) {
            Harness.press(8);
        }
        Harness.press(12); // "Chọn"
        Harness.on(RoomListScreen.class);
    }

    /** Sits at an empty table as its host (92), with the stand-in's bot beside. */
    static CardTable sit(int room, int table) throws Exception {
        tables(room);
        for (int i = 1; i < table; i++) {
            Harness.press(8);
        }
        Harness.press(12); // "Chọn"
        Harness.on(CardTable.class);
        final CardTable t = CardTable.getInstance();
        Harness.waitFor("the bot", new Harness.Condition() {
            public boolean holds() {
                return t.countPlayers() == 2;
            }
        });
        return t;
    }

    /** "Chọn" on the selected (locked) table, with the password (92), beside the host bot. */
    static CardTable join(String password) throws Exception {
        Harness.press(12);
        Harness.type(password);
        Harness.press(5);
        Harness.on(CardTable.class);
        final CardTable t = CardTable.getInstance();
        Harness.waitFor("the host bot", new Harness.Condition() {
            public boolean holds() {
                return t.countPlayers() == 2;
            }
        });
        return t;
    }

    /** The table's "Menu" and one of its entries. */
    static void menu(String entry) throws Exception {
        Harness.press(12);
        Harness.pick(entry);
    }

    /** "Menu" → "Rời bàn" (94): the room's tables again. */
    static void leaveTable() throws Exception {
        menu("Rời bàn");
        Harness.on(RoomListScreen.class);
    }

    /** From the table list or the lobby: "Đóng", "Thoát" (-67 0) to the farm, then the main menu. */
    static void backToMenu() throws Exception {
        if (AppState.currentScreen instanceof RoomListScreen) {
            Harness.press(13);
            Harness.on(LobbyScreen.class);
        }
        Harness.press(13);
        SocialTest.home();
    }

    /** The table list's row for table id. */
    static WaitingTable row(int id) {
        java.util.Vector items = RoomListScreen.getInstance().items;
        for (int i = 0; i < items.size(); i++) {
            if (((WaitingTable) items.elementAt(i)).kind == id) {
                return (WaitingTable) items.elementAt(i);
            }
        }
        return null;
    }

    static void waitBet(final RoomScreen t, final int bet) throws Exception {
        Harness.waitFor("the bet " + bet, new Harness.Condition() {
            public boolean holds() {
                return t.bet == bet;
            }
        });
    }
}
