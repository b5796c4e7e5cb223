package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.BaseView;
import unnamed.Button;
import unnamed.Command2;
import unnamed.Entity;
import unnamed.FarmScreen;
import unnamed.Label;
import unnamed.MessageBox;
import unnamed.PacketHandler;
import unnamed.Particle;
import unnamed.PopupMenu;
import unnamed.QuantityDialog;
import unnamed.Screen2;
import unnamed.Scroller;
import unnamed.SoundManager;
import unnamed.PanelDrawer;

/**
 * The game canvas and the UI state every screen shares: screen sizes, keys and pointer, the
 * current screen and the overlays drawn above it (popup menu, message box, input dialog). Its
 * own thread runs the frames: it updates the current screen or the top overlay, routes input to
 * it and paints.
 */
public final class AppState extends Canvas implements Runnable {
    public static AppState canvas;
    public static Screen2 currentScreen;

    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    /** Height of the soft-key bar at the bottom. */
    public static int bottomBarHeight = 20;
    public static int skyHeight;
    public static int dialogWidth;
    public static int maxTextWidth;
    public static int contentHeight;
    public static int menuBarY;
    /** Frames since start. */
    public static int tick;

    /**
     * Pressed keys, cleared by whoever handles them: 0-9 the digits (2, 4, 6, 8 and 5 also the
     * directions and fire), 10 '*', 11 '#', 12 the left and 13 the right soft key.
     */
    public static boolean[] keys = new boolean[14];
    /** Keys held down now. */
    public static boolean[] keyHeld = new boolean[14];
    public static boolean touchEnabled;

    /** A tap, cleared by whoever handles it. */
    public static boolean pointerPressed;
    /** The pointer is down now. */
    public static boolean pointerDown;
    public static boolean pointerReleased;
    public static int pointerX;
    public static int pointerY;
    public static int lastPointerY;
    public static int dragStartX;
    public static int dragStartY;
    public static boolean dragging;
    /** Points of the current drag, empty when the pointer is up. */
    public static Vector pointerEvents = new Vector();

    public static PopupMenu popupMenu = new PopupMenu();
    public static MessageBox messageBox = new MessageBox();
    public static QuantityDialog inputDialog;
    /** The input dialog while it is shown, else null. */
    public static QuantityDialog activeDialog;
    /** Shared list scrolling, configured by the list screens. */
    public static Scroller listLayout = new Scroller();
    /** The short effects (Entity: floating texts, rain, sparkles) over the current screen. */
    public static Vector entities = new Vector();

    private boolean running;

    public AppState() {
        setFullScreenMode(true);
        canvas = this;
        touchEnabled = hasPointerEvents();
        sizeChanged(getWidth(), getHeight());
        inputDialog = new QuantityDialog();
    }

    protected void sizeChanged(int w, int h) {
        screenWidth = w;
        screenHeight = h;
        centerX = w / 2;
        centerY = h / 2;
        skyHeight = h / 3;
        dialogWidth = w - 20;
        maxTextWidth = w - 40;
        contentHeight = h - 60;
        menuBarY = h;
        Screen2.layoutSoftButtons();
    }

    public final void start() {
        running = true;
        new Thread(this).start();
    }

    public final void stop() {
        running = false;
    }

    public final void run() {
        while (running) {
            long started = System.currentTimeMillis();
            try {
                step();
            } catch (RuntimeException e) {
                // A fault in one frame is printed; the game goes on with the next frame.
                e.printStackTrace();
            }
            repaint();
            serviceRepaints();
            long wait = 50 - (System.currentTimeMillis() - started);
            try {
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One frame: the screen updates, and the top overlay, or the screen, takes the input. */
    public static void step() {
        synchronized (PacketHandler.getInstance()) {
            tick++;
            Screen2 screen = currentScreen;
            if (screen != null) {
                screen.update();
            }
            for (int i = entities.size() - 1; i >= 0; i--) {
                ((Entity) entities.elementAt(i)).update();
            }
            // '*' opens the message window while messages are unread.
            FarmScreen.openInbox();
            if (messageBox.visible) {
                messageBox.handleInput();
            } else if (activeDialog != null) {
                activeDialog.handleInput();
            } else if (popupMenu.visible) {
                popupMenu.handleInput();
            } else if (SoundManager.getInstance().visible) {
                SoundManager.getInstance().handleInput();
            } else if (screen != null && screen == currentScreen) {
                screen.handleInput();
                listLayout.update();
            }
            // A tap no one took in this frame is dropped, so it cannot act again later.
            pointerPressed = false;
            pointerReleased = false;
        }
    }

    protected final void paint(Graphics g) {
        synchronized (PacketHandler.getInstance()) {
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            if (currentScreen != null) {
                currentScreen.paint(g);
            }
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(0, 0, screenWidth, screenHeight);
            for (int i = 0; i < entities.size(); i++) {
                ((Entity) entities.elementAt(i)).draw(g);
            }
            if (SoundManager.getInstance().visible) {
                SoundManager.getInstance().paint(g);
            }
            if (popupMenu.visible) {
                popupMenu.paint(g);
            }
            if (activeDialog != null) {
                activeDialog.paint(g);
            }
            if (messageBox.visible) {
                g.translate(-g.getTranslateX(), -g.getTranslateY());
                g.setClip(0, 0, screenWidth, screenHeight);
                messageBox.paint(g);
            }
        }
    }

    /** Maps a key code to its index in keys: digits, '*', '#', soft keys, then game actions. */
    private int keyIndex(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        switch (keyCode) {
        case KEY_STAR:
            return 10;
        case KEY_POUND:
            return 11;
        case -6:
        case -21:
            return 12;
        case -7:
        case -22:
            return 13;
        }
        int action = 0;
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return -1;
        }
        switch (action) {
        case UP:
            return 2;
        case DOWN:
            return 8;
        case LEFT:
            return 4;
        case RIGHT:
            return 6;
        case FIRE:
            return 5;
        }
        return -1;
    }

    protected final void keyPressed(int keyCode) {
        synchronized (PacketHandler.getInstance()) {
            int index = keyIndex(keyCode);
            if (index >= 0) {
                keys[index] = true;
                keyHeld[index] = true;
            }
            Button.typed = false;
            if (activeDialog != null) {
                activeDialog.onKey(keyCode);
            } else if (currentScreen != null && !messageBox.visible && !popupMenu.visible) {
                currentScreen.keyPressed(keyCode);
            }
            // A character that a focused field took is not also a move or fire.
            if (index >= 0 && Button.typed) {
                keys[index] = false;
                keyHeld[index] = false;
            }
        }
    }

    protected final void keyReleased(int keyCode) {
        int index = keyIndex(keyCode);
        if (index >= 0) {
            keyHeld[index] = false;
        }
    }

    protected final void pointerPressed(int x, int y) {
        synchronized (PacketHandler.getInstance()) {
            pointerX = dragStartX = x;
            pointerY = dragStartY = lastPointerY = y;
            pointerPressed = true;
            pointerDown = true;
            pointerEvents.removeAllElements();
            pointerEvents.addElement(new Particle(x, y));
        }
    }

    protected final void pointerDragged(int x, int y) {
        synchronized (PacketHandler.getInstance()) {
            lastPointerY = pointerY;
            pointerX = x;
            pointerY = y;
            dragging = Math.abs(x - dragStartX) > 5 || Math.abs(y - dragStartY) > 5;
            pointerEvents.addElement(new Particle(x, y));
        }
    }

    protected final void pointerReleased(int x, int y) {
        synchronized (PacketHandler.getInstance()) {
            pointerX = x;
            pointerY = y;
            pointerDown = false;
            pointerReleased = true;
            dragging = false;
            pointerEvents.removeAllElements();
        }
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** Drops every pending key and tap. */
    public static void clearKeys() {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
        pointerPressed = false;
    }

    /**
     * The rows of a list that show in a view: first is posX, one past the last is posY. rowsPerLine
     * rows share a line.
     */
    public static Particle visibleRange(int scroll, int rowHeight, int count, int rowsPerLine, int viewHeight) {
        int first = scroll / rowHeight * rowsPerLine;
        if (first < 0) {
            first = 0;
        }
        int last = (scroll + viewHeight) / rowHeight * rowsPerLine + 2 * rowsPerLine;
        if (last > count) {
            last = count;
        }
        return new Particle(first, last);
    }

    /** The soft-key bar's background. */
    public static void drawFrame(Graphics g) {
        PanelDrawer.drawBottomButtons(g, null, null, null);
    }

    public static void showMessage(String text) {
        messageBox.show(text, null, null, null);
    }

    /** A message with one OK; ok runs on OK, or the box just closes when it is null. */
    public static void showMessage(String text, Command2 ok) {
        messageBox.show(text, null, new Label("OK", ok), null);
    }

    /** A question: yes runs on "Có", "Không" closes. */
    public static void showConfirm(String text, Command2 yes) {
        messageBox.show(text, null, new Label("Có", yes), new Label("Không", null));
    }

    /** A message with a choice of labels. */
    public static void showOptions(String text, Vector options) {
        messageBox.show(text, options, null, null);
    }

    /** A message followed by one line per item (a battle's gains, "name(count)") and an OK. */
    public static void showResult(String text, Command2 ok, Vector lines) {
        StringBuffer all = new StringBuffer(text);
        for (int i = 0; lines != null && i < lines.size(); i++) {
            BaseView item = (BaseView) lines.elementAt(i);
            all.append('\n').append(item.label).append("(").append(item.count).append(")");
        }
        showMessage(all.toString(), ok);
    }

    /**
     * A card game's result, closed by ok: rows holds three strings a player (name, money, result),
     * shown as one line a player; the line of player number highlighted, counted from 1, is marked.
     */
    public static void showResults(String[] rows, Command2 ok, int highlighted) {
        StringBuffer all = new StringBuffer();
        for (int i = 0; i + 2 < rows.length; i += 3) {
            if (i > 0) {
                all.append('\n');
            }
            all.append(i / 3 + 1 == highlighted ? "> " : "").append(rows[i]).append(": ").append(rows[i + 1]).append(", ").append(rows[i + 2]);
        }
        showMessage(all.toString(), ok);
    }

    /** "Xin chờ": a box with no buttons until the reply comes (refresh) or a dialog replaces it. */
    public static void showWaiting(String text) {
        messageBox.show(text, null, null, null);
        messageBox.waiting = true;
    }

    /** The reply has come: the waiting box, or a plain message such as "Xin chờ", goes. */
    public static void refresh() {
        if (messageBox.plain) {
            messageBox.close();
        }
    }

    /** Closes the top overlay: the message box, else the input dialog, else the popup menu. */
    public static void closeDialog() {
        if (messageBox.visible) {
            messageBox.close();
        } else if (activeDialog != null) {
            activeDialog = null;
        } else {
            popupMenu.visible = false;
        }
    }
}
