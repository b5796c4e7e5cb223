package unnamed;

import main.AppState;
import main.SkyGardenMidlet;
import server.GameServer;

/**
 * Starts the stand-in server and the program in MicroEmulator (headless), as a player starts
 * them, and drives the program through its keys and screens. One program runs per test JVM
 * (surefire forks one JVM per test class).
 */
public final class Harness {
    public static GameServer server;

    /** Starts the stand-in server and the program, and waits for the login view. */
    public static void start() throws Exception {
        if (server != null) {
            return;
        }
        server = new GameServer(0).start();
        System.setProperty("skygarden.host", "127.0.0.1");
        System.setProperty("skygarden.port", String.valueOf(server.port()));
        org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "main.SkyGardenMidlet" });
        waitFor("the login view", new Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof ButtonMenu;
            }
        });
    }

    /** Starts everything and logs in as name, then waits for the main menu. */
    public static void startLoggedIn(String name) throws Exception {
        start();
        login(name, "pw");
        on(MainMenuScreen.class);
        // The main menu asks for the events once, and their list opens: it is closed.
        on(EventListScreen.class);
        press(13);
        on(MainMenuScreen.class);
    }

    /** Waits for a screen of that class with no message box or input dialog over it. */
    public static void on(final Class screen) throws Exception {
        waitFor(screen.getName(), new Condition() {
            public boolean holds() {
                return screen.isInstance(AppState.currentScreen) && !AppState.messageBox.visible && AppState.activeDialog == null;
            }
        });
    }

    /** Chooses the main menu's entry at index, moving down to it, with fire. */
    public static void mainMenu(int index) throws Exception {
        on(MainMenuScreen.class);
        moveTo(index);
        press(5);
    }

    /** Moves the current screen's selection down to index. */
    public static void moveTo(int index) throws Exception {
        while (AppState.currentScreen.selectedIndex != index) {
            press(8);
        }
    }

    /** On the login view, empties each field and types the name and the password into it, then fire. */
    public static void login(String name, String password) throws Exception {
        waitFor("the login view", new Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof ButtonMenu && !AppState.messageBox.visible;
            }
        });
        for (int field = 0; field < 2; field++) {
            type("\b\b\b\b\b\b\b\b\b\b\b\b\b\b\b\b" + (field == 0 ? name : password));
            press(8);
        }
        press(5);
    }

    /** From the main menu, "Giải Trí" (the games list), then its entry at index, with fire. */
    public static void games(int index) throws Exception {
        mainMenu(2);
        on(HomeOverlayScreen.class);
        moveTo(index);
        press(5);
    }

    /** From a table list or a game lobby: "Đóng", then the lobby's "Thoát" (-67 0), to the main menu. */
    public static void leaveLobby() throws Exception {
        if (AppState.currentScreen instanceof RoomListScreen) {
            press(13);
            on(LobbyScreen.class);
        }
        press(13);
        home();
    }

    /**
     * Back to the main menu from the message window ('*' leaves it), the friends list ("Thăm
     * nhà", "Về nhà") or the own farm ("Menu", "Thoát").
     */
    public static void home() throws Exception {
        frames(2);
        waitFor("no message box", new Condition() {
            public boolean holds() {
                return !AppState.messageBox.visible;
            }
        });
        if (AppState.currentScreen instanceof ScreenManager) {
            press(10);
        }
        if (AppState.currentScreen instanceof ItemListScreen) {
            press(13);
            on(FarmScreen.class);
            press(5);
            waitFor("the own farm", new Condition() {
                public boolean holds() {
                    return !FarmScreen.getInstance().visiting && !AppState.messageBox.visible;
                }
            });
        }
        if (AppState.currentScreen instanceof FarmScreen && !FarmScreen.getInstance().visiting) {
            menu("Thoát");
        }
        on(MainMenuScreen.class);
    }

    /** The screen's left soft key ("Menu"), then its entry. */
    public static void menu(String entry) throws Exception {
        press(12);
        pick(entry);
    }

    /** Types text into the focused field (the input dialog's while it is shown) through the canvas's keys, as a keyboard does. */
    public static void type(String text) throws Exception {
        java.lang.reflect.Method key = AppState.class.getDeclaredMethod("keyPressed", new Class[] { int.class });
        key.setAccessible(true);
        for (int i = 0; i < text.length(); i++) {
            key.invoke(AppState.canvas, new Object[] { new Integer(text.charAt(i)) });
            frames(1);
        }
    }

    /** Presses the key at index i of AppState.keys and waits until a frame has taken it. */
    public static void press(final int i) throws Exception {
        synchronized (PacketHandler.getInstance()) {
            AppState.keys[i] = true;
        }
        waitFor("key " + i + " to be handled", new Condition() {
            public boolean holds() {
                return !AppState.keys[i];
            }
        });
        frames(2);
    }

    /** Runs a soft-key or menu label as the program does when it is chosen. */
    public static void choose(Label label) throws Exception {
        synchronized (PacketHandler.getInstance()) {
            label.icon.run();
        }
        frames(2);
    }

    /**
     * Waits for the popup menu (or else the message box's option list) to offer an entry whose
     * text starts with text, then picks it with the keys (down, fire), as a player does.
     */
    public static void pick(final String text) throws Exception {
        final int[] at = new int[1];
        waitFor("the menu entry " + text, new Condition() {
            public boolean holds() {
                java.util.Vector v = AppState.popupMenu.visible ? (java.util.Vector) field(AppState.popupMenu, "items")
                        : AppState.messageBox.visible ? (java.util.Vector) field(AppState.messageBox, "options") : null;
                for (at[0] = 0; v != null && at[0] < v.size(); at[0]++) {
                    if (((Label) v.elementAt(at[0])).text.startsWith(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
        for (int i = 0; i < at[0]; i++) {
            press(8);
        }
        press(5);
    }

    /** A field of the program's object, private or inherited. */
    public static Object field(Object o, String name) {
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no field " + name);
    }

    /** Lets n frames pass. */
    public static void frames(int n) throws Exception {
        int until = AppState.tick + n;
        long end = System.currentTimeMillis() + 10000;
        while (AppState.tick < until) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the frames stopped");
            }
            Thread.sleep(10);
        }
    }

    public interface Condition {
        boolean holds();
    }

    /** Waits up to ten seconds for the condition, checked between frames. */
    public static void waitFor(String what, Condition condition) throws Exception {
        waitFor(what, 10, condition);
    }

    /** Waits up to that many seconds for the condition, checked between frames. */
    public static void waitFor(String what, int seconds, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            synchronized (PacketHandler.getInstance()) {
                if (condition.holds()) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what + "; screen " + AppState.currentScreen
                + (AppState.messageBox.visible ? ", message box shown: " + AppState.messageBox.text : ""));
    }

    /** The own player once logged in. */
    public static StatCard me() {
        return SkyGardenMidlet.player;
    }

    /** Waits for the input dialog. */
    public static void inputDialog() throws Exception {
        waitFor("the input dialog", new Condition() {
            public boolean holds() {
                return AppState.activeDialog != null;
            }
        });
    }

    /** Waits for a message box (not the waiting one) whose text starts with text. */
    public static void box(final String text) throws Exception {
        waitFor("the message " + text, new Condition() {
            public boolean holds() {
                return AppState.messageBox.visible && !AppState.messageBox.waiting && AppState.messageBox.text.startsWith(text);
            }
        });
    }

    /** The own gold (0), dina (1) or ken (2), with what is still being counted in. */
    public static int money(int kind) {
        return me().amounts[kind] + me().pending[kind];
    }

    /** Waits until the own money of that kind comes to amount. */
    public static void moneyIs(final int kind, final int amount) throws Exception {
        waitFor("money " + kind + " = " + amount, new Condition() {
            public boolean holds() {
                return money(kind) == amount;
            }
        });
    }
}
