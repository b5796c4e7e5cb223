package main;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import unnamed.Button;
import unnamed.ButtonMenu;
import unnamed.Command2;
import unnamed.ConfirmUpdateAction;
import unnamed.GameDataStore;
import unnamed.GameImages;
import unnamed.Label;
import unnamed.MainMenuScreen;
import unnamed.PacketHandler;
import unnamed.Screen2;
import unnamed.ShowNoticeAction;
import unnamed.SocketClient;
import unnamed.StatCard;
import unnamed.TextRow;

/**
 * The MIDlet the host starts. It reads the settings, creates the canvas, hands the socket's
 * packets to PacketHandler, loads the images and shows the login view. The fields are the state
 * the game's classes share.
 *
 * Settings, read as MIDlet properties or else as system properties: Server-Host and Server-Port
 * (system properties skygarden.host and skygarden.port) name the game server.
 */
public final class SkyGardenMidlet extends MIDlet implements Command2 {
    public static SkyGardenMidlet midlet;
    /** The own player, set by the login reply. */
    public static StatCard player;

    public static String serverHost;
    public static int serverPort;
    public static String loginName = "";
    public static String loginPassword = "";
    public static String loginInfo = "";
    public static boolean loginSent;

    public static Player musicPlayer;
    public static boolean musicOff;
    /** The current event shows falling sprites. */
    public static boolean spriteSetting;
    public static boolean nightMode;
    public static boolean alternateMode;

    public static String appName;
    public static String version;
    public static String supportContact;
    public static String updateUrl;
    public static String platformCode;
    public static int serverId;
    /** The top-up card kind chosen in the top-up list. */
    public static int cardType;
    /** Unread counts: messages, friend requests, invitations. */
    public static int[] unreadCounts = new int[3];

    private AppState canvas;
    private Button nameField;
    private Button passwordField;

    public SkyGardenMidlet() {
        midlet = this;
    }

    /** A MIDlet property, else a system property, else the default. */
    private String setting(String property, String systemProperty, String otherwise) {
        String value = getAppProperty(property);
        if (value == null) {
            value = System.getProperty(systemProperty);
        }
        return value != null ? value : otherwise;
    }

    protected void startApp() {
        if (canvas != null) {
            Display.getDisplay(this).setCurrent(canvas);
            return;
        }
        appName = setting("MIDlet-Name", "skygarden.name", "Sky Garden");
        version = setting("MIDlet-Version", "skygarden.version", "1.0");
        supportContact = setting("Support-Contact", "skygarden.support", "");
        updateUrl = setting("Update-URL", "skygarden.update", "");
        platformCode = setting("Platform-Code", "skygarden.platform", "java");
        serverId = Integer.parseInt(setting("Server-Id", "skygarden.serverId", "0"));

        // The server list comes from the settings; the login connects to its first entry.
        GameDataStore store = GameDataStore.getInstance();
        store.serverEntries.removeAllElements();
        String host = setting("Server-Host", "skygarden.host", null);
        if (host != null) {
            TextRow row = new TextRow();
            row.label = appName;
            row.hint = host;
            row.kind = Integer.parseInt(setting("Server-Port", "skygarden.port", "0"));
            store.serverEntries.addElement(row);
            store.saveServerList();
        } else {
            store.loadServerList();
        }

        SocketClient.cinitclone();
        SocketClient.getInstance().setListener(PacketHandler.getInstance());
        canvas = new AppState();
        // Loading the class loads the pack's images.
        if (GameImages.instance == null) {
            GameImages.instance = new GameImages();
        }
        Display.getDisplay(this).setCurrent(canvas);
        showLogin();
        canvas.start();
    }

    /** The login view: name and password over a plain screen. */
    public void showLogin() {
        nameField = new Button();
        passwordField = new Button();
        passwordField.setInputMode(2);
        nameField.setText(loginName);
        ButtonMenu.getInstance().setup(new Button[] { nameField, passwordField },
                new String[] { "Tên đăng nhập:", "Mật khẩu:" },
                new Label("Đăng nhập", this), new Label("Thoát", new ExitCommand()), "Đăng nhập");
        ButtonMenu.getInstance().setParentScreen(new Screen2());
    }

    /** Log in: the fields' name and password go out through ConfirmUpdateAction. */
    public void run() {
        loginName = nameField.getText().trim();
        loginPassword = passwordField.getText();
        AppState.showWaiting("Xin chờ");
        new ConfirmUpdateAction(MainMenuScreen.getInstance()).run();
    }

    /** A link from the server (-26): the text asks, and "Có" has the phone open the address. */
    public static void openLink(String text, String url) {
        AppState.showConfirm(text, new ShowNoticeAction(null, url));
    }

    /**
     * An SMS the server asks for (-105 sub 1). The host has no SMS, so this is a plain stand-in:
     * nothing is sent and the failure is reported through fail.
     */
    public static void sendMessage(String text, String number, Command2 sent, Command2 fail) {
        fail.run();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (canvas != null) {
            canvas.stop();
        }
        SocketClient.getInstance().disconnect();
    }

    private static final class ExitCommand implements Command2 {
        public void run() {
            midlet.destroyApp(true);
            midlet.notifyDestroyed();
        }
    }
}
