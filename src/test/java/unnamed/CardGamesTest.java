package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import main.AppState;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The four card games, each from the main menu ("Giải trí") to table 1 of room 1 with the
 * stand-in's bot, a round played through the game's screen and its soft keys to the result table
 * (103) and the own money (104), and back; then the card rules the screens rest on (CardUtils).
 * Name order, so the seeded deals (-Dserver.seed) come in the same order each run.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CardGamesTest {
    @BeforeClass
    public static void begin() throws Exception {
        System.setProperty("server.seed", "25");
        Harness.startLoggedIn("Romeo");
    }

    @Test
    public void cao() throws Exception {
        final CardTable t = (CardTable) sit(3, CardTable.class);
        int ken = Harness.money(2);
        Harness.press(5); // "Bắt đầu" (101)
        Harness.waitFor("the deal", new Harness.Condition() {
            public boolean holds() {
                return t.leftCommand != null && "Mở bài".equals(t.leftCommand.text);
            }
        });
        Harness.press(12); // "Mở bài" (99): the first card
        Harness.waitFor("the first card up", new Harness.Condition() {
            public boolean holds() {
                return t.revealed[0] && !t.cells[t.mySeatIndex][0].faceDown;
            }
        });
        assertFalse(t.revealed[1]);
        Harness.press(13); // "Mở hết" (107): the bot opens too, and the round is scored
        String result = result();
        // one line a player, the host's (here the own) marked
        assertTrue(result, ("\n" + result).indexOf("\n> " + me() + ": ") >= 0);
        paid(ken, result);
        leave();
    }

    @Test
    public void phom() throws Exception {
        final CardGameScreen t = (CardGameScreen) sit(1, CardGameScreen.class);
        int ken = Harness.money(2);
        Harness.press(5); // "Bắt đầu"
        int[] first = phomRound(t);
        paid(ken, result());
        ken = Harness.money(2);
        Harness.press(5); // "Bắt đầu" again: the winner leads
        int[] second = phomRound(t);
        paid(ken, result());
        // with this seed the two rounds hold each move: eat, lay chosen melds, send
        assertTrue("ate a discard", first[0] + second[0] > 0);
        assertTrue("laid the chosen melds", first[1] > 0 && second[1] > 0);
        assertTrue("sent a card", first[2] + second[2] > 0);
        leave();
    }

    @Test
    public void tienLen() throws Exception {
        final CardTable2 t = (CardTable2) sit(0, CardTable2.class);
        int ken = Harness.money(2);
        Harness.press(5); // "Bắt đầu"
        int played = 0;
        for (int moves = 0; moves < 60; moves++) {
            if (!myTurn(t)) {
                break;
            }
            Vector hand = CardTable2.getHand(t);
            int pick = 0;
            if (t.rightCommand == t.passButton) {
                // following a single: the lowest card that beats it, else pass
                for (int top = strength(tableTop(t)); pick < hand.size() && strength(((PlayingCard) hand.elementAt(pick)).rank) < top; pick++) {
                }
            }
            if (pick == hand.size()) {
                Harness.press(13); // "Bỏ lượt" (116)
            } else {
                play(t, pick);
                played++;
            }
        }
        assertTrue(played > 0);
        paid(ken, result());
        leave();
    }

    @Test
    public void tienLenRefusesAPlayThatDoesNotBeatTheTable() throws Exception {
        final CardTable2 t = (CardTable2) sit(0, CardTable2.class);
        int ken = Harness.money(2);
        Harness.press(5);
        // lead the lowest card, pass, until the lowest card held is lower than the table's
        while (myTurn(t) && !(t.rightCommand == t.passButton && strength(((PlayingCard) CardTable2.getHand(t).elementAt(0)).rank) < strength(tableTop(t)))) {
            if (t.rightCommand == t.passButton) {
                Harness.press(13);
            } else {
                play(t, 0);
            }
        }
        assertFalse("the round went on", AppState.messageBox.visible);
        int cards = CardTable2.getHand(t).size();
        play(t, 0);
        Harness.box("Bài không chặn được"); // 42, after the turn again (122)
        Harness.press(5);
        // the card stays in the hand, lifted, and the keys are back: "Đánh", "Bỏ chọn"
        assertEquals(cards, CardTable2.getHand(t).size());
        assertEquals(1, CardTable2.getSelected(t).size());
        assertEquals("Đánh", t.centerCommand.text);
        assertEquals("Bỏ chọn", t.rightCommand.text);
        // leaving mid-game loses the bet to the bot
        Harness.menu("Rời bàn");
        Harness.box("Nếu thoát khi đang chơi");
        Harness.press(12); // "Có"
        Harness.on(RoomListScreen.class);
        assertEquals(ken - 100, Harness.money(2));
        Harness.leaveLobby();
    }

    @Test
    public void xiTo() throws Exception {
        BetTable t = (BetTable) sit(4, BetTable.class);
        int ken = Harness.money(2);
        Harness.press(5); // "Bắt đầu"
        int[] moves = xiToRound(t, false);
        assertTrue(moves[0] > 0 && moves[1] > 0);
        String result = result();
        assertTrue(result, result.indexOf("Úp bài") < 0);
        paid(ken, result);
        leave();
    }

    @Test
    public void xiToFold() throws Exception {
        BetTable t = (BetTable) sit(4, BetTable.class);
        int ken = Harness.money(2);
        Harness.press(5);
        xiToRound(t, true); // "Bỏ" (116) after a stake: the bot takes the stakes at once
        String result = result();
        assertTrue(result, result.indexOf("Úp bài") > 0);
        paid(ken, result);
        leave();
    }

    // ---- the card rules the screens rest on

    @Test
    public void tienLenHandSortsByRankThenRunsThenSets() {
        byte[] hand = {12, 0, 13, 25, 1, 2}; // 2♠ 3♠ 3♣ 2♣ 4♠ 5♠ (rank 0 = 3 .. 12 = 2)
        CardUtils.sortHand(hand, (byte) 0);
        assertArrayEquals(new byte[] {0, 13, 1, 2, 12, 25}, hand);
        CardUtils.sortHand(hand, (byte) 1);
        assertArrayEquals(new byte[] {0, 1, 2, 12, 25, 13}, hand); // the run 3-4-5, the pair of 2s
        CardUtils.sortHand(hand, (byte) 2);
        assertArrayEquals(new byte[] {0, 13, 12, 25, 1, 2}, hand); // the pairs first
    }

    @Test
    public void tienLenCutsAreThreePairsInARowOrFourOfAKind() {
        int[] pairs = {17, 4, 3, 16, 18, 5}; // 6 6 7 7 8 8
        CardUtils.sortCards(pairs);
        assertTrue(CardUtils.isSameRankPair(pairs));
        int[] run = {3, 4, 5, 6, 7, 8};
        assertFalse(CardUtils.isSameRankPair(run));
        assertTrue(CardUtils.isSuitedRun(new int[] {5, 18, 31, 44}));
        assertFalse(CardUtils.isSuitedRun(new int[] {5, 18, 31, 6}));
    }

    @Test
    public void phomMeldsAreRunsOfOneSuitAndSetsOfOneRank() {
        // A♠ 2♠ 3♠, the three 6s and a loose 10: the screen marks the six meld cards
        int[] hand = {0, 1, 2, 5, 18, 31, 9, -1, -1, -1};
        int[] marked = new int[20];
        CardUtils.fillEmpty(marked);
        assertEquals(6, CardUtils.findSequence(hand, marked));
        int[][] groups = new int[10][10];
        CardUtils.arrangeCards(hand, groups, 0);
        CardUtils.dedupeGroups(groups);
        assertEquals(3, CardUtils.countCards(groups[0]));
        assertEquals(3, CardUtils.countCards(groups[1]));
        assertEquals(0, CardUtils.countCards(groups[2]));
        // A♠ 2♠ 3♠ with 4♠ and the three 4s share the 4♠: one meld keeps it
        int[] shared = {0, 1, 2, 3, 16, 29, -1, -1, -1, -1};
        CardUtils.arrangeCards(shared, groups, 0);
        CardUtils.dedupeGroups(groups);
        assertEquals(4, CardUtils.countCards(groups[0]));
        assertEquals(0, CardUtils.countCards(groups[1]));
        // an eaten 4♠ must stay in a meld: the run gives it up to the set, and both stay melds
        CardUtils.arrangeCards(shared, groups, 0);
        CardUtils.removeCards(groups, new int[] {3, -1, -1, -1, -1, -1, -1, -1, -1, -1});
        CardUtils.dedupeGroups(groups);
        assertEquals(3, CardUtils.countCards(groups[0]));
        assertEquals(3, CardUtils.countCards(groups[1]));
    }

    // ---- helpers

    static String me() {
        return Harness.me().label;
    }

    /** A Tiến lên card's strength: rank (3 lowest .. 2 highest), then suit. */
    static int strength(int card) {
        return card % 13 * 4 + card / 13;
    }

    /** The highest card of the play lying on the Tiến lên table. */
    static int tableTop(CardTable2 t) {
        Vector table = (Vector) Harness.field(t, "tableCards");
        int top = -1;
        for (int i = 0; i < table.size(); i++) {
            int card = ((PlayingCard) table.elementAt(i)).rank;
            top = top < 0 || strength(card) > strength(top) ? card : top;
        }
        return top;
    }

    /** Waits for the Tiến lên keys ("Đánh") or the result; whether it is the player's move. */
    static boolean myTurn(final CardTable2 t) throws Exception {
        Harness.waitFor("my move", new Harness.Condition() {
            public boolean holds() {
                return AppState.messageBox.visible || t.centerCommand != null && "Đánh".equals(t.centerCommand.text) && !t.hasPending;
            }
        });
        return !AppState.messageBox.visible;
    }

    /** Moves to the hand's card at index, lifts it and plays it ("Đánh", 99). */
    static void play(CardTable2 t, int index) throws Exception {
        while (t.selectedIndex != index) {
            Harness.press(6);
        }
        Harness.press(2);
        Harness.press(5);
        Harness.frames(2);
    }

    /**
     * Plays Xì tố until the result: "Theo" when offered (117, or 118 0 from the fourth turn), else
     * "Tố bài" with the amount the dialog offers (115, or 118); with fold, "Bỏ" once offered after
     * a stake.
     * Returns the raises and the calls made.
     */
    static int[] xiToRound(final BetTable t, boolean fold) throws Exception {
        int[] moves = new int[2];
        for (int i = 0; i < 20; i++) {
            Harness.waitFor("my move", new Harness.Condition() {
                public boolean holds() {
                    return AppState.messageBox.visible || t.centerCommand != null;
                }
            });
            if (AppState.messageBox.visible) {
                break;
            }
            if (fold && moves[0] + moves[1] > 0 && t.rightCommand != null && t.rightCommand.text.equals("Bỏ")) {
                Harness.press(13);
            } else if (t.leftCommand != null && t.leftCommand.text.equals("Theo")) {
                moves[1]++;
                Harness.press(12);
            } else {
                moves[0]++;
                Harness.press(5); // "Tố bài"
                Harness.inputDialog();
                Harness.press(5); // OK
            }
            Harness.frames(2);
        }
        return moves;
    }

    /**
     * Plays Phỏm until the result: eats when it can ("Ăn", 37), else draws ("Bốc", 119); discards
     * ("Đánh", 99) a card it did not eat, outside the melds the screen marks first, the next one
     * after a refusal; lays its melds by "Chọn Phỏm" (36) after sorting them, or "Hạ Phỏm" (38);
     * sends cards when offered ("Gởi bài", 35). Returns the eats, the chosen melds laid and the
     * sends.
     */
    static int[] phomRound(final CardGameScreen t) throws Exception {
        int[] done = new int[3];
        int refused = 0;
        for (int moves = 0; moves < 60; moves++) {
            Harness.waitFor("my move", new Harness.Condition() {
                public boolean holds() {
                    return AppState.messageBox.visible || t.centerCommand != null && !t.hasPending && me().equals(t.caption);
                }
            });
            Harness.frames(2); // a refusal's text follows its 122
            if (AppState.messageBox.visible) {
                if (AppState.messageBox.text.indexOf("Bot") >= 0) {
                    break;
                }
                refused++;
                Harness.press(5);
                continue;
            }
            String key = t.centerCommand.text;
            if (key.equals("Đánh")) {
                Vector order = new Vector();
                for (int i = 0; i < t.margin; i++) {
                    PlayingCard c = t.slots[t.mySeatIndex][i];
                    if (c.rank != -1 && !c.highlighted) {
                        order.insertElementAt(new Integer(i), c.selected ? order.size() : 0);
                    }
                }
                int pick = ((Integer) order.elementAt(refused % order.size())).intValue();
                while (t.selectedIndex != pick) {
                    Harness.press(6);
                }
                Harness.press(2); // lift it
                Harness.press(5); // "Đánh"
            } else if (key.equals("Ăn")) {
                done[0]++;
                Harness.press(5);
            } else if (key.equals("Hạ Phỏm") && refused >= 0) {
                // "Sắp Xếp" (offered while a card is dragged) marks the melds; "Chọn Phỏm" lays those
                refused = -1000;
                Harness.press(8);
                Harness.press(13);
                Harness.press(5);
                if (!AppState.popupMenu.visible) {
                    continue; // no meld: laid at once ("móm")
                }
                Harness.pick("Chọn Phỏm");
                for (int i = 0; i < t.margin; i++) {
                    PlayingCard c = t.slots[t.mySeatIndex][i];
                    if (c.rank != -1 && (c.selected || c.highlighted)) {
                        while (t.selectedIndex != i) {
                            Harness.press(6);
                        }
                        Harness.waitFor("the card at rest", new Harness.Condition() {
                            public boolean holds() {
                                return t.slots[t.mySeatIndex][t.selectedIndex].y == t.panelQuarterY;
                            }
                        });
                        Harness.press(2);
                    }
                }
                Harness.press(5); // "Chọn"
                Harness.frames(3);
                done[1] += CardUtils.countCards(meldRow(t)) >= 3 ? 1 : 0;
            } else {
                done[2] += key.equals("Gởi bài") ? 1 : 0;
                Harness.press(5); // "Bốc", "Hạ Phỏm", "Gởi bài"
                if (AppState.popupMenu.visible) {
                    Harness.pick("Hạ Phỏm");
                }
            }
        }
        return done;
    }

    /** The player's laid melds on the Phỏm screen. */
    static int[] meldRow(CardGameScreen t) {
        int[] row = new int[t.margin];
        for (int i = 0; i < t.margin; i++) {
            row[i] = t.slots[t.mySeatIndex][2 * t.margin + i].rank;
        }
        return row;
    }

    /** Main menu → "Giải trí" → the game (entry of the list) → room 1 → table 1, with the bot seated. */
    static RoomScreen sit(int entry, Class screen) throws Exception {
        Harness.games(entry); // -67 game
        Harness.on(LobbyScreen.class);
        Harness.press(12); // "Chọn": room 1 (91)
        Harness.on(RoomListScreen.class);
        Harness.press(12); // "Chọn": table 1 (92)
        Harness.on(screen);
        Harness.waitFor("the bot", new Harness.Condition() {
            public boolean holds() {
                return ((RoomScreen) AppState.currentScreen).countPlayers() == 2;
            }
        });
        return (RoomScreen) AppState.currentScreen;
    }

    /** Waits for the result table (103), closes it and returns its text. */
    static String result() throws Exception {
        final String[] text = new String[1];
        Harness.waitFor("the result table", new Harness.Condition() {
            public boolean holds() {
                text[0] = AppState.messageBox.visible && AppState.messageBox.text.indexOf("Bot") >= 0 ? AppState.messageBox.text : null;
                return text[0] != null;
            }
        });
        Harness.press(5);
        return text[0];
    }

    /** The own money (104) moved by the own row's change, not 0, in the result table. */
    static void paid(int ken, String result) {
        assertTrue(result, change(result) != 0);
        assertEquals(ken + change(result), Harness.money(2));
    }

    /** The money change on the own line of the result table ("name: change, text" a player). */
    static int change(String result) {
        String lines = "\n" + result.replace("> ", "");
        int own = lines.indexOf("\n" + me() + ": ");
        assertTrue(result, own >= 0);
        own += me().length() + 3;
        return Integer.parseInt(lines.substring(own, lines.indexOf(',', own)));
    }

    /** "Menu" → "Rời bàn" (94), "Đóng" the table list, "Thoát" the lobby (-67 0), then the main menu. */
    static void leave() throws Exception {
        Harness.menu("Rời bàn");
        Harness.on(RoomListScreen.class);
        Harness.leaveLobby();
    }
}
