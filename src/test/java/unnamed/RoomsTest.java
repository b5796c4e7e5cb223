package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The card-table rooms, from the games list ("Giải trí" → "Cào") against the stand-in: the lobby,
 * the table lists, a table with the stand-in's bot, the host's menu. Each test starts and ends on
 * the main menu. Name order: a_ locks table 1 of room 3, where the bot stays as host; b_ joins it
 * by its password and plays there as a guest, a seeded deal (-Dserver.seed) that does not end
 * in a draw.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomsTest {
    @BeforeClass
    public static void begin() throws Exception {
        System.setProperty("server.seed", "7");
        Harness.startLoggedIn("Mai");
    }

    @Test
    public void a_locksTheTable() throws Exception {
        CardTable t = sit(3, 1);
        Harness.menu("Khóa bàn");
        Harness.type("abc");
        Harness.press(5);
        assertTrue(t.locked);
        leaveTable();
        // the bot stays as host of the locked table
        assertTrue(row(1).hasBadge);
        assertEquals(1, row(1).filled);
        Harness.leaveLobby();
    }

    /** A wrong password is refused (92 b 0); with the right one a guest: "Sẵn sàng" (100), the host bot starts (101). */
    @Test
    public void b_joinsTheLockedTableReadiesAndTheHostBotStarts() throws Exception {
        tables(3);
        Harness.press(12); // table 1
        Harness.type("xyz");
        Harness.press(5);
        Harness.box("Sai mật khẩu");
        Harness.press(5);
        final CardTable t = join("abc");
        assertEquals("Sẵn sàng", t.centerCommand.text);
        assertTrue(t.findSeatByName(t.roomName).marked);
        int ken = Harness.money(2);
        Harness.press(5);
        Harness.waitFor("the deal", new Harness.Condition() {
            public boolean holds() {
                return t.leftCommand != null && "Mở bài".equals(t.leftCommand.text);
            }
        });
        Harness.press(13); // "Mở hết" (107): the bot opens too, and the result (103) and the own money (104) come
        CardGamesTest.paid(ken, CardGamesTest.result());
        leaveTable();
        Harness.leaveLobby();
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
        Harness.leaveLobby();
    }

    @Test
    public void chatsAtTheTable() throws Exception {
        final CardTable t = sit(1, 3);
        Harness.type("xin chao");
        assertTrue(SoundManager.getInstance().visible);
        Harness.press(5); // "Chat" (113); the stand-in sends the line back to the table
        Harness.waitFor("the line over the own seat", new Harness.Condition() {
            public boolean holds() {
                java.util.Vector lines = (java.util.Vector) Harness.field(t.findSeatByName(Harness.me().label), "lines2");
                return lines.size() > 0 && "xin chao".equals(lines.elementAt(0));
            }
        });
        assertFalse(SoundManager.getInstance().visible);
        leaveTable();
        Harness.leaveLobby();
    }

    @Test
    public void hostSetsTheBet() throws Exception {
        final CardTable t = sit(1, 4);
        Harness.menu("Đặt cược");
        Harness.type("1000");
        Harness.press(5);
        Harness.waitFor("the bet (96)", new Harness.Condition() {
            public boolean holds() {
                return t.bet == 1000;
            }
        });
        leaveTable();
        Harness.leaveLobby();
    }

    @Test
    public void hostSetsTheSeatsAndInvitesABot() throws Exception {
        final CardTable t = sit(1, 5);
        Harness.menu("Số lượng người");
        Harness.pick("3 người");
        Harness.waitFor("the seats (112)", new Harness.Condition() {
            public boolean holds() {
                return RoomScreen.configType == 3;
            }
        });
        Harness.menu("Mời tự động");
        Harness.waitFor("a second bot", new Harness.Condition() {
            public boolean holds() {
                return t.countPlayers() == 3;
            }
        });
        leaveTable();
        Harness.leaveLobby();
    }

    @Test
    public void invitesFromTheListAndKicks() throws Exception {
        final CardTable t = sit(1, 6);
        Harness.menu("Mời danh sách");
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
        Harness.menu("Kick");
        Harness.pick(name);
        Harness.waitFor("the kicked bot gone", new Harness.Condition() {
            public boolean holds() {
                return t.findSeatByName(name) == null && t.countPlayers() == 2;
            }
        });
        leaveTable();
        Harness.leaveLobby();
    }

    @Test
    public void unlocksTheTable() throws Exception {
        CardTable t = sit(1, 2);
        Harness.menu("Khóa bàn");
        Harness.type("abc");
        Harness.press(5);
        Harness.menu("Mở khóa");
        assertFalse(t.locked);
        leaveTable();
        // open again, so the bot went with the player
        assertFalse(row(2).hasBadge);
        assertEquals(0, row(2).filled);
        Harness.leaveLobby();
    }

    // ---- helpers

    /** Main menu → "Giải trí" → "Cào": the lobby (-67 5, 88). */
    static void lobby() throws Exception {
        Harness.games(3);
        Harness.on(LobbyScreen.class);
    }

    /** The lobby, then the tables of the room (91). */
    static void tables(int room) throws Exception {
        lobby();
        Harness.moveTo(room - 1);
        Harness.press(12); // "Chọn"
        Harness.on(RoomListScreen.class);
    }

    /** Sits at an empty table as its host (92), with the stand-in's bot beside. */
    static CardTable sit(int room, int table) throws Exception {
        tables(room);
        Harness.moveTo(table - 1);
        Harness.press(12); // "Chọn"
        return seated();
    }

    /** "Chọn" on the selected (locked) table, with the password (92), beside the host bot. */
    static CardTable join(String password) throws Exception {
        Harness.press(12);
        Harness.type(password);
        Harness.press(5);
        return seated();
    }

    /** The table, once the stand-in's bot sits there too. */
    static CardTable seated() throws Exception {
        Harness.on(CardTable.class);
        final CardTable t = CardTable.getInstance();
        Harness.waitFor("the bot", new Harness.Condition() {
            public boolean holds() {
                return t.countPlayers() == 2;
            }
        });
        return t;
    }

    /** "Menu" → "Rời bàn" (94): the room's tables again. */
    static void leaveTable() throws Exception {
        Harness.menu("Rời bàn");
        Harness.on(RoomListScreen.class);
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
}
