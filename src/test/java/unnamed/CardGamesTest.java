package unnamed;

import static org.junit.Assert.*;

import main.AppState;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One round of each card game, from the main menu to the result table and back, through each
 * game's screen and its soft keys, against the stand-in's bot. Name order, so the seeded deals
 * (-Dserver.seed) come in the same order each run.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CardGamesTest {
    @BeforeClass
    public static void begin() throws Exception {
        System.setProperty("server.seed", "7");
        Harness.startLoggedIn("Romeo");
        Harness.waitFor("the events", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof EventListScreen;
            }
        });
        Harness.press(13);
        SocialTest.on(MainMenuScreen.class);
    }

    @Test
    public void cao() throws Exception {
        final CardTable t = (CardTable) sit(3, CardTable.class);
        Harness.press(5); // "Bắt đầu"
        Harness.waitFor("the deal", new Harness.Condition() {
            public boolean holds() {
                return t.leftCommand != null && "Mở bài".equals(t.leftCommand.text);
            }
        });
        Harness.press(12); // "Mở bài": the first card
        Harness.waitFor("the first card up", new Harness.Condition() {
            public boolean holds() {
                return t.revealed[0];
            }
        });
        Harness.press(13); // "Mở hết"
        String result = result();
        System.out.println("RESULT " + result);
        leave();
    }

    @Test
    public void phom() throws Exception {
        final CardGameScreen t = (CardGameScreen) sit(1, CardGameScreen.class);
        Harness.press(5); // "Bắt đầu"
        while (true) {
            Harness.waitFor("my move", new Harness.Condition() {
                public boolean holds() {
                    return AppState.messageBox.visible || t.centerCommand != null && !t.hasPending && me().equals(t.caption);
                }
            });
            if (AppState.messageBox.visible) {
                break;
            }
            String key = t.centerCommand.text;
            System.out.println("PHOM " + key + " right " + (t.rightCommand == null ? null : t.rightCommand.text));
            if (key.equals("Đánh")) {
                // a card outside the melds the screen marks (selected) and not eaten (highlighted)
                int pick = -1;
                for (int i = 0; i < t.margin; i++) {
                    PlayingCard c = t.slots[t.mySeatIndex][i];
                    if (c.rank != -1 && !c.highlighted && (pick < 0 || !c.selected)) {
                        pick = i;
                    }
                }
                while (t.selectedIndex != pick) {
                    Harness.press(6);
                }
                Harness.press(2);
                Harness.press(5);
            } else if (key.equals("Hạ Phỏm")) {
                Harness.press(5);
                if (AppState.popupMenu.visible) {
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
                    System.out.println("PHOM chose " + CardUtils.countCards(t.held));
                    Harness.press(5); // "Chọn"
                }
            } else {
                Harness.press(5);
            }
            Harness.frames(2);
        }
        System.out.println("RESULT " + result());
        leave();
    }

    @Test
    public void tienLen() throws Exception {
        final CardTable2 t = (CardTable2) sit(0, CardTable2.class);
        Harness.press(5); // "Bắt đầu"
        while (true) {
            Harness.waitFor("my move", new Harness.Condition() {
                public boolean holds() {
                    return AppState.messageBox.visible || t.centerCommand != null && "Đánh".equals(t.centerCommand.text) && !t.hasPending;
                }
            });
            if (AppState.messageBox.visible) {
                break;
            }
            java.util.Vector hand = CardTable2.getHand(t);
            int pick = 0;
            if (t.rightCommand == t.passButton) {
                // following a single: the lowest card that beats it, else pass
                java.util.Vector table = (java.util.Vector) field(t, "tableCards");
                int top = strength(((PlayingCard) table.lastElement()).rank);
                for (pick = 0; pick < hand.size() && strength(((PlayingCard) hand.elementAt(pick)).rank) < top; pick++) {
                }
            }
            System.out.println("TL right " + (t.rightCommand == null ? null : t.rightCommand.text) + " hand " + hand.size() + " pick " + pick);
            if (pick == hand.size()) {
                Harness.press(13); // "Bỏ lượt"
            } else {
                while (t.selectedIndex != pick) {
                    Harness.press(6);
                }
                Harness.press(2);
                Harness.press(5); // "Đánh"
            }
            Harness.frames(2);
        }
        System.out.println("RESULT " + result());
        leave();
    }

    /** A Tiến lên card's strength: rank (3 lowest .. 2 highest), then suit. */
    static int strength(int card) {
        return card % 13 * 4 + card / 13;
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void xiTo() throws Exception {
        final BetTable t = (BetTable) sit(4, BetTable.class);
        Harness.press(5); // "Bắt đầu"
        while (true) {
            Harness.waitFor("my move", new Harness.Condition() {
                public boolean holds() {
                    return AppState.messageBox.visible || t.centerCommand != null;
                }
            });
            if (AppState.messageBox.visible) {
                break;
            }
            System.out.println("XT center " + t.centerCommand.text + " left " + (t.leftCommand == null ? null : t.leftCommand.text));
            if (t.leftCommand != null && t.leftCommand.text.equals("Theo")) {
                Harness.press(12);
            } else if (t.centerCommand.text.equals("Theo")) {
                Harness.press(5);
            } else {
                Harness.press(5); // "Tố bài"
                Harness.waitFor("the raise", new Harness.Condition() {
                    public boolean holds() {
                        return AppState.activeDialog != null || AppState.messageBox.visible;
                    }
                });
                if (AppState.messageBox.visible) {
                    System.out.println("XT box " + AppState.messageBox.text);
                    break;
                }
                Harness.press(5);
            }
            Harness.frames(2);
        }
        System.out.println("RESULT " + result());
        leave();
    }

    // ---- helpers

    static String me() {
        return Harness.me().label;
    }

    /** Main menu → "Giải trí" → the game (entry of the games list) → room 1 → table 1, with a bot seated. */
    static RoomScreen sit(int entry, Class screen) throws Exception {
        SocialTest.mainMenu(2);
        SocialTest.on(HomeOverlayScreen.class);
        while (HomeOverlayScreen.getInstance().selectedIndex != entry) {
            Harness.press(8);
        }
        Harness.press(5);
        SocialTest.on(LobbyScreen.class);
        Harness.press(12); // "Chọn": room 1
        SocialTest.on(RoomListScreen.class);
        Harness.press(12); // "Chọn": table 1
        SocialTest.on(screen);
        Harness.waitFor("the bot", new Harness.Condition() {
            public boolean holds() {
                return ((RoomScreen) AppState.currentScreen).countPlayers() == 2;
            }
        });
        return (RoomScreen) AppState.currentScreen;
    }

    /** Waits for the result table (103) and closes it; its text. */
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

    /** "Menu" → "Rời bàn", "Đóng" the table list, "Thoát" the lobby: back on the farm, then the main menu. */
    static void leave() throws Exception {
        Harness.press(12);
        Harness.pick("Rời bàn");
        SocialTest.on(RoomListScreen.class);
        Harness.press(13);
        SocialTest.on(LobbyScreen.class);
        Harness.press(13);
        SocialTest.home();
    }
}
