package unnamed;

import static org.junit.Assert.*;

import main.AppState;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Caro, from the games list against the stand-in: the lobby, the table lists, the table (GameEvents)
 * with the stand-in's bot, its host menu, the board. Each test starts and ends in the caro lobby.
 * Name order: a_ locks a table of room 2, which b_ (find) must leave out and c_ joins by its
 * password.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CaroTest {
    @BeforeClass
    public static void start() throws Exception {
        Harness.startLoggedIn("caro");
        enterCaro();
    }

    /** Main menu → "Giải Trí" → "Caro": -67 1, then 1 → the lobby. */
    static void enterCaro() throws Exception {
        Harness.games(2);
        Harness.on(LobbyScreen.class);
    }

    @Before
    public void inTheLobby() throws Exception {
        Harness.on(LobbyScreen.class);
    }

    /** In a list, moves down to the row and runs "Chọn". */
    static void choose(int row) throws Exception {
        Harness.moveTo(row);
        Harness.press(12);
    }

    /** Lobby → the tables of room (1..3). */
    static void tables(int room) throws Exception {
        choose(room - 1);
        Harness.on(RoomListScreen.class);
        assertEquals(room, RoomListScreen.getInstance().categoryId);
    }

    /** Lobby → room → a table without a password. */
    static void sit(int room, int table) throws Exception {
        tables(room);
        choose(table - 1);
        Harness.on(GameEvents.class);
    }

    static GameEvents game() {
        return GameEvents.getInstance();
    }

    static WaitingTable row(int table) {
        return (WaitingTable) RoomListScreen.getInstance().items.elementAt(table - 1);
    }

    /** "Rời sàn" (4 and 2) → the table list, "Thoát" → the lobby. */
    static void leave() throws Exception {
        Harness.menu("Rời sàn");
        Harness.on(RoomListScreen.class);
        Harness.press(13);
    }

    static int seatOf(int id) {
        return game().indexOfId(id);
    }

    static int other() {
        StatCard[] seats = game().seats;
        return seats[0].kind == Harness.me().kind ? seats[1].kind : seats[0].kind;
    }

    static int marks() {
        int n = 0;
        for (int i = 0; i < 18 * 18; i++) {
            n += cell(i / 18, i % 18) != 0 ? 1 : 0;
        }
        return n;
    }

    static void myTurn() throws Exception {
        Harness.waitFor("my turn", new Harness.Condition() {
            public boolean holds() {
                return game().inGame && game().turnSeat == Harness.me().kind;
            }
        });
    }

    /** On the player's turn, moves the board's selection to the cell, fire, and waits for the answer. */
    static void play(final int row, final int col) throws Exception {
        myTurn();
        select(row, col);
        Harness.press(5);
        Harness.waitFor("the mark and the answer", new Harness.Condition() {
            public boolean holds() {
                return AppState.messageBox.visible || game().turnSeat == Harness.me().kind && cell(row, col) != 0;
            }
        });
    }

    static int cell(int row, int col) {
        return ((int[][]) Harness.field(game(), "cells"))[row][col];
    }

    /** Moves the board's selection to the cell with the arrows. */
    static void select(int row, int col) throws Exception {
        int at;
        while ((at = ((Integer) Harness.field(game(), "selectedCell")).intValue()) != row * 18 + col) {
            Harness.press(at / 18 < row ? 8 : at / 18 > row ? 2 : at % 18 < col ? 6 : 4);
        }
    }

    /** As host: "Bắt đầu" (7); the host moves first. */
    static void startAsHost() throws Exception {
        assertEquals("Bắt đầu", game().centerCommand.text);
        Harness.press(5);
        myTurn();
    }

    @Test
    public void a_locksTheTableWithAPassword() throws Exception {
        sit(2, 2);
        Harness.menu("Đặt mật khẩu");
        Harness.type("123");
        Harness.press(5);
        Harness.menu("Rời sàn");
        Harness.on(RoomListScreen.class);
        // The bot stays as host of the locked table.
        assertTrue(row(2).hasBadge);
        assertEquals(1, row(2).filled);
        Harness.press(13);
    }

    @Test
    public void b_findsAFreeTable() throws Exception {
        tables(2);
        Harness.press(5); // "Menu"
        Harness.pick("Tìm bàn chơi");
        Harness.waitFor("the free tables", new Harness.Condition() {
            public boolean holds() {
                return RoomListScreen.getInstance().items.size() == 7 && !AppState.messageBox.visible;
            }
        });
        for (int i = 0; i < 7; i++) {
            WaitingTable t = (WaitingTable) RoomListScreen.getInstance().items.elementAt(i);
            assertTrue(t.kind != 2 && !t.hasBadge && t.filled < t.total);
        }
        Harness.press(13);
    }

    /** The locked table joined by its password as a guest: the bot hosts, "Sẵn sàng" (6), and the host wins. */
    @Test
    public void c_joinsTheLockedTableReadiesAndLosesToTheHost() throws Exception {
        tables(2);
        choose(1);
        Harness.type("123");
        Harness.press(5);
        Harness.on(GameEvents.class);
        assertEquals(game().roomId, other());
        assertEquals("Sẵn sàng", game().centerCommand.text);
        int before = Harness.money(0);
        Harness.press(5); // the bot host starts (7) and plays the middle
        myTurn();
        assertEquals(2, cell(9, 9));
        // Two rows under each of the bot's marks: the bot makes five on a diagonal.
        for (int i = 0; i < 4; i++) {
            play(((Integer) Harness.field(game(), "lastRow")).intValue() + 2, ((Integer) Harness.field(game(), "lastCol")).intValue());
        }
        Harness.box("Bạn đã thua!\nBạn bị trừ: 1000");
        assertEquals(before - 1000, Harness.money(0));
        Harness.press(5);
        assertFalse(game().inGame);
        leave();
    }

    /** The invite (29) that entering the lobby brings; once answered, the next comes on entering again. */
    static Screen invite() throws Exception {
        if (ScreenManager.getInstance().screens.size() == 0) {
            Harness.leaveLobby();
            enterCaro();
        }
        Harness.waitFor("the invite", new Harness.Condition() {
            public boolean holds() {
                return ScreenManager.getInstance().screens.size() > 0 && Screen2.unread > 0;
            }
        });
        Harness.press(10); // '*': the message window
        Harness.on(ScreenManager.class);
        return ScreenManager.getInstance().getScreen(0);
    }

    @Test
    public void answersAnInviteNo() throws Exception {
        invite();
        assertEquals("Không", ScreenManager.getInstance().rightCommand.text);
        Harness.press(13); // -30: the bot leaves its table
        Harness.on(LobbyScreen.class);
        tables(1);
        assertEquals(0, row(1).filled);
        Harness.press(13);
    }

    @Test
    public void answersAnInviteYes() throws Exception {
        Screen invite = invite();
        assertEquals("Có", ScreenManager.getInstance().leftCommand.text);
        Harness.press(12); // -67 1 and 3: the inviter's table
        Harness.on(GameEvents.class);
        assertEquals(invite.id, other());
        assertEquals(invite.id, game().roomId);
        leave();
    }

    @Test
    public void betsAsTheHost() throws Exception {
        sit(1, 3);
        Harness.press(12);
        java.util.Vector entries = (java.util.Vector) Harness.field(AppState.popupMenu, "items");
        String texts = "";
        for (int i = 0; i < entries.size(); i++) {
            texts += ((Label) entries.elementAt(i)).text + ";";
        }
        // The host's menu; a caro table leaves out the seat count.
        assertTrue(texts, texts.startsWith("Đặt cược;Đặt mật khẩu;Kick;") && texts.indexOf("Đặt số người chơi") < 0);
        Harness.pick("Đặt cược");
        Harness.type("500");
        Harness.press(5);
        Harness.waitFor("the new bet, and the bot ready again", new Harness.Condition() {
            public boolean holds() {
                return game().bet == 500 && game().seats[seatOf(other())].ready;
            }
        });
        leave();
    }

    @Test
    public void chatsAtTheTable() throws Exception {
        sit(1, 3);
        Harness.type("chao");
        assertTrue(SoundManager.getInstance().visible);
        Harness.press(5); // "Chat": 9
        assertFalse(SoundManager.getInstance().visible);
        java.util.Vector lines = (java.util.Vector) Harness.field(game().seats[seatOf(Harness.me().kind)], "lines2");
        assertEquals("chao", lines.elementAt(0));
        leave();
    }

    @Test
    public void entersCaroAndListsTheTables() throws Exception {
        assertEquals("Phòng Chờ Caro", LobbyScreen.getInstance().title);
        assertEquals(3, LobbyScreen.getInstance().items.size());
        tables(1);
        assertEquals(8, RoomListScreen.getInstance().items.size());
        assertEquals(" Bàn 8", row(8).label2);
        assertEquals(2, row(8).total);
        Harness.press(13);
    }

    @Test
    public void kicksThePlayer() throws Exception {
        sit(1, 3);
        final int bot = other();
        Harness.menu("Kick");
        Harness.pick(RoomScreen.getSeatName(game(), seatOf(bot)));
        // 8 clears the seat; the stand-in seats another bot (11).
        Harness.waitFor("another player", new Harness.Condition() {
            public boolean holds() {
                return seatOf(bot) < 0 && other() != -1;
            }
        });
        leave();
    }

    @Test
    public void leavesTheTable() throws Exception {
        sit(1, 3);
        Harness.menu("Rời sàn");
        Harness.on(RoomListScreen.class);
        assertEquals(0, row(3).filled);
        Harness.press(13);
    }

    @Test
    public void playsToFiveInARowAndWins() throws Exception {
        sit(1, 4);
        int before = Harness.money(0);
        startAsHost();
        // Against the stand-in's bot these make five in row 4 (its answers: 2,3 3,3 2,5 6,1 2,4 3,2 4,5).
        int[][] moves = {{3, 4}, {2, 2}, {4, 3}, {5, 2}, {4, 4}, {4, 2}, {4, 1}, {4, 0}};
        for (int i = 0; i < moves.length; i++) {
            play(moves[i][0], moves[i][1]);
        }
        Harness.box("Bạn đã chiến thắng!\nBạn được: 90");
        assertEquals(15, marks()); // the winning board stays until the next start
        assertEquals(before + 90, Harness.money(0));
        Harness.press(13); // the right soft key also ends the game
        assertFalse(game().inGame);
        assertEquals("Bắt đầu", game().centerCommand.text);
        leave();
    }

    @Test
    public void refusesATakenCellAndAMoveOutOfTurn() throws Exception {
        sit(1, 5);
        int before = Harness.money(0);
        startAsHost();
        play(3, 4);
        Harness.press(5); // on the bot's answer, where the selection goes
        Harness.box("Vui lòng chọn ô trống");
        Harness.press(5);
        play(2, 2);
        assertEquals(4, marks());
        // A 14 that hands the turn to the bot: fire sends nothing.
        synchronized (PacketHandler.getInstance()) {
            game().onId(other());
        }
        select(5, 2);
        Harness.press(5);
        Harness.frames(10);
        assertEquals(4, marks());
        synchronized (PacketHandler.getInstance()) {
            game().onId(Harness.me().kind);
        }
        select(0, 0);
        Harness.press(4); // left at the first cell stays there
        assertEquals(0, ((Integer) Harness.field(game(), "selectedCell")).intValue());
        play(4, 3);
        assertEquals(6, marks());
        // Leaving during a game loses it.
        Harness.menu("Rời sàn");
        Harness.box("Nếu thoát game bạn sẽ bị xử thua");
        Harness.press(5);
        Harness.on(RoomListScreen.class);
        assertEquals(before - 100, Harness.money(0));
        Harness.press(13);
    }
}
