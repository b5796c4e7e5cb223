package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import main.AppState;
import main.SkyGardenMidlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The program's start as a player runs it: the login view, the sync, a lost server and a second
 * start. The tests follow one program in name order: the failed attempts come before the login,
 * the lost server and the second start after it, the exit last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
    /** The packet types that reached the program, recorded on their way to PacketHandler. */
    static final Vector received = new Vector();
    /** Typed digits 2, 4, 5, 6 and 8 are also the keypad's moves and fire. */
    static final String NAME = "an2468";
    static final String PASSWORD = "p5w28";

    @BeforeClass
    public static void start() throws Exception {
        Harness.start();
        final PacketListener handler = SocketClient.getInstance().listener;
        SocketClient.getInstance().setListener(new PacketListener() {
            public void onPacket(Packet packet) {
                received.addElement(new Integer(packet.type));
                handler.onPacket(packet);
            }

            public void onConnectFailed() {
                handler.onConnectFailed();
            }

            public void onClose() {
                handler.onClose();
            }
        });
    }

    @Test
    public void a_unreachableServerShowsItsMessage() throws Exception {
        // A server that closes every connection at once.
        final ServerSocket dead = new ServerSocket(0);
        new Thread() {
            public void run() {
                try {
                    while (true) {
                        Socket s = dead.accept();
                        s.close();
                    }
                } catch (Exception e) {
                }
            }
        }.start();
        TextRow entry = (TextRow) GameDataStore.getInstance().serverEntries.elementAt(0);
        int port = entry.kind;
        entry.kind = dead.getLocalPort();
        try {
            Harness.login("an", "pw");
            Harness.box("Không thể kết nối");
        } finally {
            entry.kind = port;
            dead.close();
        }
        Harness.press(5);
    }

    @Test
    public void b_refusedLoginShowsTheServersMessage() throws Exception {
        Harness.login("Bác Ba", "x");
        Harness.box("Tên Bác Ba đã có người dùng");
        Harness.press(5);
        assertTrue(AppState.currentScreen instanceof ButtonMenu);
        // A tap on a field makes it the one that "Nhập" edits: the password, then the name again.
        ButtonMenu login = (ButtonMenu) AppState.currentScreen;
        Button[] fields = (Button[]) Harness.field(login, "fields");
        for (int i = 1; i >= 0; i--) {
            synchronized (PacketHandler.getInstance()) {
                AppState.pointerX = fields[i].x + 1;
                AppState.pointerY = fields[i].y + 1;
                AppState.pointerDown = true;
            }
            Harness.frames(2);
            AppState.pointerDown = false;
            assertSame(fields[i].actionLabel, login.rightCommand);
        }
    }

    @Test
    public void c_loginSyncsImagesAndCatalogueThenOpensTheMenu() throws Exception {
        received.removeAllElements();
        Harness.login(NAME, PASSWORD);
        Harness.on(MainMenuScreen.class);
        assertEquals(NAME, Harness.me().label);
        assertEquals(PASSWORD, SkyGardenMidlet.loginPassword);
        // The player, the image versions and images, the catalogue versions and lists, the farm.
        assertTrue(received.toString(), received.toString().startsWith("[-3, -70, -71, -4, -5, -7"));
        assertEquals(2, GameDataStore.getInstance().bigImages.length);
        assertNotNull(GameDataStore.getInstance().getFlower(1));
        assertNotNull(CardUtils.loadRecord("sg_ListFlowerInfo131"));
    }

    @Test
    public void d_lostServerThenSecondStartReusesStoredData() throws Exception {
        SocketClient.getSocket(SocketClient.getInstance()).close();
        Harness.box("Mất kết nối");
        Harness.press(5);
        // A second start: a fresh store, whose server list comes from the record the first saved.
        synchronized (PacketHandler.getInstance()) {
            GameDataStore.cinitclone();
            assertTrue(GameDataStore.getInstance().loadServerList());
        }
        received.removeAllElements();
        Harness.login(NAME, PASSWORD);
        Harness.on(MainMenuScreen.class);
        assertFalse(received.contains(new Integer(-71)));
        assertFalse(received.contains(new Integer(-5)));
        assertEquals(Harness.server.port(), SkyGardenMidlet.serverPort);
        assertNotNull(GameDataStore.getInstance().bigImages[0].image);
        assertNotNull(GameDataStore.getInstance().getFlower(1));
    }

    /** "Thoát Game", "Có": disconnected, on the login view; a second login loads the farm's friends again. */
    @Test
    public void e_exitDisconnectsToTheLoginView() throws Exception {
        Harness.press(13);
        Harness.box("Bạn có muốn thoát không?");
        Harness.press(5);
        Harness.waitFor("the disconnect", new Harness.Condition() {
            public boolean holds() {
                return !SocketClient.getInstance().connected;
            }
        });
        assertFalse(AppState.messageBox.visible);
        assertTrue(AppState.currentScreen instanceof ButtonMenu);
        Harness.login(NAME, PASSWORD);
        Harness.on(MainMenuScreen.class);
        FarmTest.openFarm();
        FarmTest.friends();
        assertTrue(ItemListScreen.getInstance().getCount() > 0);
    }
}
