/*
 * Runs the farm view as a singleton screen built around a grid of plots (`plots`, row-major, index
 * = row * columns + col) and a parallel grid of crops drawn between plot rows (`items`), with a
 * vector of `Creature` birds moving over both and one `FrameSet` per row drawn along the left
 * edge. Data arrives through `load`, `setPlots`, `setItems`, `readRows` and `readState`. Server
 * replies come back through methods such as `placeItem`, `plantSeed` and `harvestPlot`, which
 * change a cell, record the change in `GameStore` and play effects at that cell's `columnX`/`rowY`
 * position. `handleInput` maps taps and keys onto a three-entry `cursor` chosen by `focusArea`,
 * and each frame `updateThis` and `paintContent` advance and draw everything. The `rowY` array is
 * shared with `Creature.platformTops`, and the static `lastSceneType` switches behaviour between
 * scene 0, scene 3 and others.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public class FarmScreen
        extends HomeScreen {
    /**
     * Chooses what `showFriendList` opens: 1 the gift list (`showFriendMenu`), 0 the chat/visit
     * list, 2 the invite list; `onFriends` sets 0 and `clears` resets it to 0.
     */
    public static int mode;
    /**
     * Created lazily by `getInstance` and dropped by `clears`, so the next `getInstance` after
     * `clears` builds a new screen with a new refresh timer.
     */
    private static FarmScreen instance;
    public static int instanceCounter;
    /**
     * Picked by `messageIndex` in `drawTalkBubble` when `startTime` is 0 or a negative value other
     * than -100; `awakeMessages` covers the other case.
     */
    private static String[] wakeMessages;
    private static String[] awakeMessages;

    static {
        // Initialisation goes through `cinitclone` so the same code can be run again to restore
        // the message arrays and counters that `clears` nulls.
        Static.regClass(38);
        cinitclone();
    }

    /**
     * Resets the counter and singleton and rebuilds both talk-bubble message arrays; it must run
     * before `drawTalkBubble` indexes them, since `clears` leaves them null.
     */
    public static void cinitclone() {
        instanceCounter = 0;
        instance = null;
        wakeMessages = new String[]{"zzzZZZ",
                "Nhớ đánh thức nha, ta còn đi spa đó...",
                "Đang mơ về em chít chòe..O.o",
                "Để yên trẫm ngủ nào =.=",
                "1, 2, 3... con cừu 4, 5, 6... con hươu, đi ngủ nào -.-"};
        awakeMessages = new String[]{"Làm giật cả mình, đang ngủ ngon >.<",
                "Trời đã sáng rồi...Yeah!!!",
                "Đi hát karaoke không bạn ơi!",
                "Đêm qua em mơ gặp bác Hồ, ẹc thằng nào phá đó =.=",
                "Đang ngủ phá làm gì? muốn tình hay tiền? em chiều 'o' "};
    }

    /**
     * Number of plot rows, set in `setPlots` as ceil(plots / columns); during a row-adding
     * animation `rowY` already has one more entry, and `paintContent` increments this only when
     * that animation ends.
     */
    protected int rowCount = 1;
    /**
     * Row-major cells; row 0 is the lowest row on screen because `setPlots` fills `rowY` with
     * decreasing y values as the row index grows.
     */
    protected Slot[] plots;
    /**
     * Crop row i is drawn at plot row i + 1 shifted down by `rowOffset` (see `paintDecor`), so
     * there is one fewer crop row than plot rows.
     */
    Crop[] items;
    /**
     * On the player's own farm this same Vector is also installed as `GameStore.type2Entries` by
     * `load`.
     */
    Vector birds = new Vector();
    /**
     * Unscrolled screen y of each plot row; the same array object is assigned to
     * `Creature.platformTops`, so replacing it here also requires reassigning that field, as
     * `setPlots` and `layoutRows` do.
     */
    protected int[] rowY;
    /**
     * X of each column, recomputed in `setPlots`; sized by `columns` in the constructor, so
     * `columns` must not change after construction.
     */
    protected int[] columnX;
    protected int columns = 6;
    /**
     * One cursor per focus area: [0] plot index, [1] crop index, [2] row index, where [2] may also
     * equal `rows.size()` to mean the extra wake entry above the top row.
     */
    protected int[] cursor;
    /**
     * 0 focuses plots, 1 crops, 2 the row strip; `currentList` treats every value other than 0 as
     * crops.
     */
    protected int focusArea;
    protected MenuItem functionCommand;
    private MenuItem cropCommand;
    private MenuItem cropOptionCommand;
    private MenuItem cropExtraCommand;
    private MenuItem storeCommand;
    private MenuItem storageCommand;
    private MenuItem loanCommand;
    private Vector rows;
    private MenuItem infoCommand;
    private MenuItem diaryCommand;
    private MenuItem backCommand;
    protected MenuItem selectCommand;
    public MenuItem toolCommand;
    public MenuItem optionCommand;
    private MenuItem moveCommand;
    private MenuItem rescueCommand;
    MenuItem cloudCommand;
    MenuItem personalCommand;
    private MenuItem decorateCommand;
    MenuItem extraCommand;
    private MenuItem operateCommand2;
    private MenuItem closeCommand;
    protected MenuItem homeCommand;
    protected MenuItem menuCommand;
    private MenuItem harvestCommand;
    private MenuItem sprinkleCommand;
    private MenuItem tillCommand;
    private MenuItem borrowCommand;
    private MenuItem pestCommand;
    private MenuItem fertilizeCommand;
    private MenuItem waterCommand;
    MenuItem operateCommand;
    private Timer refreshTimer;
    /**
     * Total content height: bottom margin, two tile heights per row, the top cap frame and 100
     * extra pixels; used to clamp `scrollY` and to derive `HomeScreen.maxOffset`.
     */
    private int scrollHeight;
    /**
     * When set, `load` in visiting mode leaves `mainScreen` with no default command; `load` clears
     * it again at the end.
     */
    boolean returningFromEdit = false;
    public boolean isVisiting;
    public Slot selectedPlot;
    public Card visitor = null;
    /**
     * Vertical shift added to `rowY[i + 1]` when drawing and hit-testing crop row i.
     */
    private int rowOffset = 20;
    /**
     * Holds the argument of the last `onSelect` request until reset through `resetPendingPlant`.
     */
    private int pendingPlant = -1;
    /**
     * Holds the argument of the last `onAction` request; cleared by `placeItem` when a placement
     * arrives with x >= 0, or through `resetPendingTarget`.
     */
    private int pendingTarget = -1;
    private boolean actionFlag = false;
    public int listType = -1;
    /**
     * Cursor index where a move started; on confirm, moving to a different index sends a move
     * request, while confirming on the same index cancels locally.
     */
    int dragFrom;
    /**
     * Grows by 15 each painted frame while `flashing`, opening two bars from the centre until it
     * reaches `halfHeight`.
     */
    private int flashOffset = 0;
    /**
     * True between `layoutRows` and the end of the new-row animation in `paintContent`.
     */
    private boolean addingRow = false;
    /**
     * Width reached by the new row's animated strip; grows 3 px per frame from 20 and ends the
     * animation once it passes `screenWidth`.
     */
    private int newRowAnim = 20;
    protected boolean moving = false;
    /**
     * Frame of `bigStrip` drawn in `drawTalkBubble`: it toggles 0/1 in one state and cycles 2 to 4
     * in the other.
     */
    private int frameIndex = 0;
    /**
     * Frames-of-5 to wait before advancing `frameIndex` in the timer state of `drawTalkBubble`.
     */
    private int sleepCounter = 0;
    /**
     * Counts down once per painted bubble; the speech box shows while it is above 0, and after it
     * drops below -500 it is re-rolled along with the message.
     */
    private int talkCooldown = CardUtil.randomInRange(50, 100);

    /**
     * Installs a new plot grid and rebuilds the layout derived from it: cursor and scroll reset,
     * `rowCount`, `rowY`, `scrollHeight`, `columnX`, and the shared `Creature.platformTops`.
     */
    protected final void setPlots(Slot[] array) {
        rowOffset = 20;
        addingRow = false;
        cursor[1] = (cursor[0] = 0);
        this.scrollY = 0;

        // Rounds up so a partial last row still gets a row, e.g. 12 plots / 6 columns = 2 rows and
        // 13 plots would give 3.
        rowCount = (int) Math.ceil((double) array.length * 1.0D / (double) this.columns);
        if (plots != null) {
            int len = plots.length;
            // Old `Enemy` plots release their particle list and animation before the array is
            // dropped.
            for (int i = 0; i < len; i++) {
                if (plots[i] instanceof Enemy) {
                    Enemy slt = (Enemy) plots[i];
                    slt.particles.removeAllElements();
                    slt.particles = null;
                    slt.anim = null;
                }
            }

            plots = null;
        }
        plots = array;
        rowY = null;
        rowY = new int[rowCount];
        int cellH = GameImages.instance.pauseFrames[0].getHeight();
        // Rows are stacked upward from the bottom: start one tile plus the bottom margin above the
        // screen bottom, then step up two tiles per row.
        int startY = GameCanvas.screenHeight - cellH - GameCanvas.bottomMargin;
        scrollHeight = cellH + GameCanvas.bottomMargin;
        int cellH2 = GameImages.instance.pauseFrames[0].getHeight();

        for (int i = 0; i < rowCount; ++i) {
            // Example with screenHeight 320, tile 30 and margin 10: startY starts at 280, row 0
            // gets 220 + 20 = 240, row 1 gets 160 + 20 = 180.
            startY -= cellH2 << 1;
            scrollHeight += cellH2 << 1;
            this.rowY[i] = startY + 20;
        }

        cellH2 = GameImages.instance.pauseFrames[2].getHeight();
        scrollHeight += cellH2;
        // The extra 100 px is added on top of the cap frame height so the top of the content can
        // be scrolled past the top row.
        scrollHeight += 100;


        // Columns share the width left after a 10 px margin and the left frame, e.g. width 240 and
        // frame 38 give usable 192 and 32 px per column, so `columnX` = 48, 80, …, 208.
        int usable = GameCanvas.screenWidth - 10 - GameImages.instance.pauseFrames[1].getWidth();
        cellH2 = usable / columns;

        for (int i = 0; i < rowCount; ++i) {
            for (int j = 0; j < columns; ++j) {
                columnX[j] = GameCanvas.screenWidth - usable + j * cellH2;
                int idx = i * columns + j;
                if (plots[idx] instanceof Enemy) {
                    Enemy enemy = (Enemy) plots[idx];
                    // Plots that already carry drops get them spawned at their cell position as
                    // soon as the layout is known.
                    if (enemy.anim.dropCount > 0) {
                        enemy.spawnDrops(columnX[j], rowY[i]);
                    }
                }
            }
        }


        // Creatures read row positions through this shared array, so it must be reassigned
        // whenever `rowY` is replaced.
        Creature.platformTops = rowY;


    }

    /**
     * Records `ownerId`, which the visiting branch of `load` uses to find the friend card, then
     * clears every entry of the old crop array before adopting the new one.
     */
    protected final void setItems(int ownerId, Crop[] itemsArray) {
        this.ownerId = ownerId;


        if (items != null) {
            int len = items.length;
            for (int i = 0; i < len; i++) {
                items[i] = null;
            }
            items = null;
        }
        items = itemsArray;
    }


    int ownerId;

    /**
     * Re-centres on the plot cursor, pushes `lastSceneType` into every shop entry via
     * `dispatchEvent`, returns focus to plots and leaves move mode; the function command becomes
     * the default only on the player's own farm.
     */
    public void show() {
        super.show();
        refreshCursor();
        dispatchEvent(lastSceneType);

        this.focusArea = 0;
        if (!this.isVisiting) {
            this.defaultCommand = this.functionCommand;
        }
        moving = false;
    }

    /**
     * Sets the mode of every pot and flower to `eventType` and the premium flag of toys and
     * fertilizers to `eventType == 3`. Fertilizers are left untouched when `eventType` is 1, e.g.
     * 1 gives pots/flowers mode 1 and toys premium false, while 3 gives fertilizers and toys
     * premium true.
     */
    public static void dispatchEvent(int eventType) {

        Vector potsRef = GameStore.getInstance().pots;
        for (int i = 0; i < potsRef.size(); i++) {
            ItemUpgrade item = (ItemUpgrade) potsRef.elementAt(i);
            item.setMode(eventType);
        }

        Vector floraRef = GameStore.getInstance().flowers;
        for (int i = 0; i < floraRef.size(); i++) {
            FlowerInfo item = (FlowerInfo) floraRef.elementAt(i);
            item.setMode(eventType);
        }
        boolean flag = (eventType == 3);
        if (eventType != 1) {
            Vector fertsRef = GameStore.getInstance().fertilizers;
            for (int i = 0; i < fertsRef.size(); i++) {
                FertilizerInfo item = (FertilizerInfo) fertsRef.elementAt(i);
                item.setPremium(flag);
            }
        }
        Vector toysRef = GameStore.getInstance().toys;
        for (int i = 0; i < toysRef.size(); i++) {
            Product item = (Product) toysRef.elementAt(i);
            item.setPremium(flag);
        }
    }

    /**
     * Stream order matters: one short for the shared `FrameSet.skinId`, then n UTF strings each
     * parsed into one row's `FrameSet`; the previous rows vector is replaced.
     */
    public final void readRows(OutgoingPacket pkt, int n) throws IOException {
        this.rows = new Vector();
        FrameSet.skinId = pkt.getInput().readShort();
        for (int i = 0; i < n; ++i) {
            FrameSet s = new FrameSet();
            s.parseRegion(pkt.getInput().readUTF());
            this.rows.addElement(s);
        }

    }

    int startTime;
    int messageIndex;

    /**
     * `startTime` defaults to -100, which every check here treats like a running timer; when the
     * flag is set, the byte is scaled by 60, e.g. 5 becomes 300, shown by `drawTalkBubble` as "0 :
     * 5 : 0". The menu label is refreshed afterwards.
     */
    public final void readState(OutgoingPacket pkt) throws IOException {
        this.startTime = -100;
        this.messageIndex = CardUtil.randomInRange(0, 5);
        boolean hasTimer = pkt.getInput().readBoolean();
        if (hasTimer) {
            this.startTime = pkt.getInput().readByte() * 60;

        }
        this.updateMenuLabel();
    }


    /**
     * Loads a farm and switches between own-farm and visiting mode by comparing `ownerId` with the
     * player's `assetId`. Plots go in first because bird placement below reads `rowY`. Each bird
     * whose `feeding` flag is set is dropped at a random x on a random row. The birds' motion is
     * flipped alternately: the first by -1, the second kept, the third flipped, and so on.
     */
    public final void load(int ownerId, Enemy[] farmData, Vector friendData, Crop[] itemsArray, int mode) {
        setPlots(farmData);
        setItems(ownerId, itemsArray);
        if (ownerId == SkyGardenMidlet.player.assetId) {
            this.visitor = null;
            this.rightCommand = this.selectCommand;
            this.leftCommand = this.menuCommand;
            this.isVisiting = false;


            // The previous shared list is emptied before this screen's bird list takes its place
            // in `GameStore`.
            GameStore.getInstance().type2Entries.removeAllElements();
            this.birds = friendData;
            GameStore.getInstance().type2Entries = this.birds;
            int num = -1;
            for (int i = 0, len = this.birds.size(); i < len; ++i) {
                Creature o = (Creature) this.birds.elementAt(i);
                if (o.feeding) {
                    // Own farm: a feeding bird's y is the chosen row plus 5.
                    o.setPos(CardUtil.randomInRange(o.getX(), GameCanvas.screenWidth - o.getX()), this.rowY[CardUtil.randomInRange(0, this.rowY.length - 1)] + 5);
                }
                // `num` alternates -1, 1, -1, … so neighbouring birds start moving in opposite
                // directions.
                o.position.dx *= num;
                o.position.dy *= num;
                num = -num;
            }
            SkyGardenMidlet.player.setAvatar(SkyGardenMidlet.player.avatarId);
        } else {
            this.rightCommand = this.homeCommand;

            Card friend = null;
            // Visiting: the owner's card is searched in the cached friend list by `assetId`; with
            // no match or no list, `visitor` stays null and no owner popup is drawn for them.
            int passId = this.ownerId;
            Vector pending = GameStore.getInstance().type4Pending;
            if (pending != null) {
                for (int i = 0; i < pending.size(); i++) {
                    Card card = (Card) pending.elementAt(i);
                    if (card.assetId == passId) {
                        friend = card;
                        break;
                    }
                }
            }
            this.visitor = friend;
            // These soft-key settings go on `GameCanvas.mainScreen` rather than on this screen's
            // own fields.
            GameCanvas.mainScreen.leftCommand = null;
            GameCanvas.mainScreen.defaultCommand = this.operateCommand;
            if (this.returningFromEdit) {
                GameCanvas.mainScreen.defaultCommand = null;
            }
            this.isVisiting = true;
            this.birds = friendData;
            int num = -1;
            for (int i = 0, len = this.birds.size(); i < len; ++i) {
                Creature o = (Creature) this.birds.elementAt(i);
                if (o.feeding) {
                    o.setPos(CardUtil.randomInRange(o.getX(), GameCanvas.screenWidth - o.getX()), this.rowY[CardUtil.randomInRange(0, this.rowY.length - 1)] - o.getY() + 10);
                }
                o.position.dx *= num;
                o.position.dy *= num;
                num = -num;
            }
        }
        // Recomputes `HomeScreen.maxOffset` from the `scrollHeight` built by `setPlots`.
        this.updateScroll();
        GameCanvas.hideDialogs();

        if (!this.isVisiting) {
            this.defaultCommand = this.functionCommand;
        }
        this.returningFromEdit = false;
    }

    /**
     * Lazily creates the single screen; the constructor also starts the refresh timer, so calling
     * this after `clears` starts a new timer.
     */
    public static FarmScreen getInstance() {
        if (instance == null) {
            instance = new FarmScreen();
        }
        return instance;
    }

    /**
     * Adds one empty row. `scrollY` is first set from the current top row, then `rowY` grows by an
     * entry two tiles above the last, and `plots` is padded with `Enemy(-1)` placeholders. `items`
     * is rebuilt at `rowCount` * columns, copying `(rowCount - 1)` * columns old crops and filling
     * the rest with `Crop(-1)`. `rowCount` itself is left for `paintContent` to increment when the
     * animation ends.
     */
    public final void layoutRows() {

        int ov;
        // Centres on a row: max(screenHeight − rowY, halfHeight), capped at scrollHeight −
        // halfHeight, minus halfHeight; e.g. 320 − 180 = 140 → 160, min(160, 230) = 160, scrollY =
        // 0.
        this.scrollY = Math.min(ov = Math.max(GameCanvas.screenHeight - this.rowY[this.rowCount - 1], GameCanvas.halfHeight), this.scrollHeight - GameCanvas.halfHeight) - GameCanvas.halfHeight;
        ov = GameImages.instance.pauseFrames[0].getHeight();
        int len = this.rowCount + 1;
        int[] newArr = new int[len];
        for (int i = 0; i < len - 1; i++) {
            newArr[i] = this.rowY[i];
        }
        newArr[len - 1] = newArr[len - 2] - (ov << 1);
        this.rowY = null;
        this.rowY = newArr;
        // Two tile heights are added, matching the two tiles each row takes in `setPlots`.
        this.scrollHeight += ov;
        this.scrollHeight += ov;

        if (this.scrollHeight > GameCanvas.screenHeight) {
            HomeScreen.maxOffset = this.scrollHeight - GameCanvas.screenHeight;
        } else {
            HomeScreen.maxOffset = 0;
        }

        Enemy[] grid = new Enemy[(this.rowCount + 1) * this.columns];
        int total = this.rowCount * this.columns;
        int k = 0;
        for (; k < total; k++) {
            grid[k] = (Enemy) this.plots[k];
        }

        total = (this.rowCount + 1) * this.columns;
        while (k < total) {
            // New cells use -1, the value the empty-cell searches compare `assetId` against.
            Enemy placeholder = new Enemy(-1);
            grid[k] = placeholder;
            k++;
        }

        this.plots = null;
        this.plots = grid;
        this.addingRow = true;
        this.newRowAnim = 20;
        int totalItems = this.rowCount * this.columns;
        Crop[] expanded = new Crop[totalItems];
        total = (this.rowCount - 1) * this.columns;

        int j = 0;
        for (; j < total; j++) {
            expanded[j] = this.items[j];
        }

        while (j < totalItems) {
            expanded[j] = new Crop(-1);
            j++;
        }

        this.items = null;
        this.items = expanded;
        Creature.platformTops = null;
        // `rowY` was replaced above, so the creature platforms must point at the new array.
        Creature.platformTops = this.rowY;

        FrameSet fs = new FrameSet();
        // An empty `FrameSet` is appended so `paintContent` can draw `rows.elementAt(rowCount)`
        // during the animation.
        this.rows.addElement(fs);
    }

    /**
     * Must run before `createCommands`, which installs `menuCommand` as the left soft key.
     */
    public final void createMenu() {
        this.menuCommand = new MenuItem("Menu", new GardenMainMenuAction(this));
    }

    /**
     * Builds the screen with scene type 0 and three cursors, creates commands, sizes `columnX` to
     * `columns`, then schedules `RefreshTimerTask` at once and every 1000 ms. `setPlots`,
     * `setItems` and `readRows` must run before the screen is drawn, since `plots`, `rowY` and
     * `rows` start null.
     */
    public FarmScreen() {
        super((byte) -1);
        sceneType = 0;
        this.cursor = new int[3];
        this.cursor[0] = (this.cursor[1] = 0);
        this.focusArea = 0;


        this.createMenu();
        this.createCommands();
        this.columnX = new int[this.columns];


        this.refreshTimer = new Timer();
        refreshTimer.schedule(new RefreshTimerTask(this), 0L, 1000L);
    }

    /**
     * Resets entries that have a mark (>= 0) but a negative duration: with flag true the crops
     * lose their `assetId`, otherwise plots run `update()`. e.g. mark 3 with duration -1 is reset,
     * while mark -1 is left alone.
     */
    public final void clearPending(boolean flag) {
        if (flag) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].mark >= 0 && items[i].durationMinutes < 0) {
                    items[i].assetId = -1;
                    items[i].mark = -1;
                    items[i].durationMinutes = -1;
                }
            }
        } else {
            for (int i = 0; i < plots.length; i++) {
                if (plots[i].mark >= 0 && plots[i].durationMinutes < 0) {
                    plots[i].update();
                    plots[i].mark = -1;
                    plots[i].durationMinutes = -1;
                }
            }
        }
    }

    /**
     * Every slot is cast to `Enemy`; each one whose `anim.growth` is -50 adds a `StringBuffer`
     * built from its `locked` flag.
     */
    public static Vector collectWithered(Slot[] slots) {
        Vector result = new Vector();
        for (int i = 0; i < slots.length; i++) {
            if (((Enemy) slots[i]).anim.growth == -50) {
                result.addElement(new StringBuffer().append(slots[i].locked));
            }
        }
        return result;
    }

    /**
     * Returns, as decimal strings, the indices of plots that need water and hold both an asset and
     * a seed; `waterAll` parses them back with `Integer.parseInt`.
     */
    public static Vector collectReady(Slot[] slots) {
        Vector result = new Vector();
        for (int i = 0; i < slots.length; i++) {
            if (((Enemy) slots[i]).anim.needsWater) {
                if (slots[i].assetId != -1 && ((Enemy) slots[i]).anim.seedId != -1) {
                    StringBuffer wrapper = new StringBuffer();
                    wrapper.append(i);
                    result.addElement(wrapper.toString());
                }
            }
        }
        return result;
    }

    /**
     * Indices, as strings, of plots whose particle list is not empty.
     */
    public static Vector collectWatered(Slot[] slots) {
        Vector result = new Vector();
        for (int i = 0; i < slots.length; i++) {
            if (((Enemy) slots[i]).particles.size() > 0) {
                StringBuffer wrapper = new StringBuffer();
                wrapper.append(i);
                result.addElement(wrapper.toString());
            }
        }
        return result;
    }

    /**
     * Casts the selected layout entry to `Tooltip` and tests its category against 10.
     */
    public static boolean isSpecialSelected() {
        Tooltip info = (Tooltip) Layout.getInstance().getSelectedEntry();
        if (info.category == 10) {
            return true;
        }
        return false;
    }

    /**
     * Clears the visitor and every popup layer, sets `lastSceneType` to -1 and hands control to
     * `StartScreen`.
     */
    public final void onHide() {
        GameCanvas.mainScreen.visitor = null;
        GameCanvas.popupMenu.visible = false;
        GameCanvas.dialog.visible = false;
        GameCanvas.overlay = null;
        HomeScreen.lastSceneType = -1;
        StartScreen.getInstance().show();
    }

    /**
     * Works only once per raised `flags[10]`, which is cleared first; the unread count is zeroed
     * only when the roster actually opens, and with no stored messages a notice is shown instead.
     */
    public static void openInbox() {
        if (BaseScreen.unreadMessages > 0 && GameCanvas.flags[10]) {
            GameCanvas.flags[10] = false;
            GameCanvas.popupMenu.visible = false;
            GameCanvas.popupMenu.pending = false;
            if (Roster.getInstance().messages.size() > 0) {
                Roster.getInstance().open(GameCanvas.currentScreen);
                BaseScreen.unreadMessages = 0;
                return;
            }
            GameCanvas.showMessage("Không có tin nhắn đến");
        }
    }

    /**
     * Server result for a plot placement. amount -1 means removal: the slot's current asset is
     * logged back with count 1 and the plot runs `update()`. Otherwise the new asset is logged
     * with count -1 and installed with its pot, mark (x) and duration (y). Logging happens only in
     * edit mode or outside scene 3; the last `addEntry` argument is true only in scene 0.
     */
    public final void placeItem(short slot, short amount, int x, int y) {
        if (amount == -1) {
            if (GardenScreen.getInstance().editMode || HomeScreen.lastSceneType != 3) {
                GameStore.getInstance().addEntry(1, this.plots[slot].assetId, x, y, 1, !(FarmScreen.lastSceneType != 0));
            }
            this.plots[slot].update();
            return;
        }
        if (GardenScreen.getInstance().editMode || HomeScreen.lastSceneType != 3) {
            GameStore.getInstance().addEntry(1, amount, x, y, -1, !(FarmScreen.lastSceneType != 0));
        }
        Enemy plot = (Enemy) this.plots[slot];
        plot.anim.seedId = -1;
        plot.assetId = amount;
        plot.item = GameStore.getInstance().getPot(amount);
        plot.mark = x;
        plot.durationMinutes = y;
        // A non-negative mark ends the wait recorded by `onAction`.
        if (x >= 0) {
            this.pendingTarget = -1;
        }
    }

    /**
     * Crop counterpart of `placeItem` using entry kind 3: removal keeps the `Crop` object but sets
     * its `assetId` to -1, while placement replaces it with a new `Crop` carrying mark x and
     * duration y.
     */
    public final void placeDecor(short slot, short amount, int x, int y) {
        if (amount == -1) {
            if (GardenScreen.getInstance().editMode || HomeScreen.lastSceneType != 3) {
                GameStore.getInstance().addEntry(3, this.items[slot].assetId, x, y, 1, !(FarmScreen.lastSceneType != 0));
            }
            this.items[slot].assetId = -1;
            return;
        }
        this.items[slot] = new Crop(amount);
        this.items[slot].mark = x;
        this.items[slot].durationMinutes = y;
        if (GardenScreen.getInstance().editMode || HomeScreen.lastSceneType != 3) {
            GameStore.getInstance().addEntry(3, amount, x, y, -1, !(FarmScreen.lastSceneType != 0));
        }
    }

    /**
     * amount -1 plays effect 0 at the cell and resets the plot's charge and drops; otherwise the
     * seed is logged as kind 0 and the flower is set into the plot at `level`. The cell comes from
     * the index, e.g. slot 8 with 6 columns is column 2, row 1.
     */
    public final void plantSeed(short slot, short amount, short level) {
        Enemy item = (Enemy) this.plots[slot];
        if (amount == -1) {
            int cx = slot % this.columns;
            int cy = slot / this.columns;
            TimedEffect eff = new TimedEffect();
            eff.init(0, this.columnX[cx] - 10, this.rowY[cy] - 40);
            item.resetCharge();
            item.refreshDrops();
            return;
        }
        if (GardenScreen.getInstance().editMode || HomeScreen.lastSceneType != 3) {
            GameStore.getInstance().addEntry(0, amount, -1, -1, -1, !(FarmScreen.lastSceneType != 0));
        }
        item.setItemSlot(GameStore.getInstance().getFlower(amount), level);
    }

    /**
     * The pot is applied whether or not the upgrade succeeded, and the cost is logged as a
     * negative kind 4 entry; only failure shows a message.
     */
    public final void upgradeItem(short slot, boolean success, short value, short amount, short cost) {
        int cx = slot % this.columns;
        int cy = slot / this.columns;
        applyItemToPlot(slot, success, value, this.plots, this.columnX[cx], this.rowY[cy]);
        GameStore.getInstance().addEntry(4, amount, -1, -1, -cost, true);
        if (!success) {
            GameCanvas.showMessage("Nâng cấp thất bại, chúc bạn may mắn lần sau!");
        }
    }

    /**
     * Ends the plot's upgrading state and logs one unit of kind 4 back into the store.
     */
    public final void clearLock(short slot, short amount) {
        Enemy item = (Enemy) this.plots[slot];
        item.anim.upgrading = false;
        GameStore.getInstance().addEntry(4, amount, -1, -1, 1, true);
    }

    /**
     * `slot` is compared with each bird's `assetId`; every match stops feeding and logs its
     * `spawnX` as a kind 4 entry, and the notice is shown even if nothing matched.
     */
    public final void feedBirds(short slot) {
        Creature cp;
        for (int i = 0, len = this.birds.size(); i < len; ++i) {
            cp = (Creature) this.birds.elementAt(i);
            if (cp.assetId == slot) {
                cp.feeding = false;
                GameStore.getInstance().addEntry(4, cp.spawnX, -1, -1, -1, true);
            }
        }
        GameCanvas.showMessage("Đã cho chim ăn");
    }

    /**
     * Only `slot == -1` is handled: kind 0 asks for confirmation with the price, any other kind
     * deducts the price and announces a newly opened row; other slot values do nothing.
     */
    public final void onGemPurchase(int kind, int price, int slot) {
        if (slot == -1) {
            if (kind == 0) {
                GameCanvas.showConfirm(("Giá của viên ngọc là " + price + " Bạn có muốn mua "), new BuyGemAction(this));
                return;
            }
            if (GardenScreen.getInstance().editMode || HomeScreen.lastSceneType != 3) {
                SkyGardenMidlet.player.subtractDelta(price, 0);
            }

            GameCanvas.showNotice("Bạn đã mở thành công tầng mây mới", new OpenCloudAction(this));
            return;
        }
    }

    /**
     * Stores the link, then asks the platform to open it; on success the screen is hidden and the
     * MIDlet ends, while `ConnectionNotFoundException` is printed and the app stays on this
     * screen.
     */
    public final void openUrl(String link) {
        GameStore.getInstance().eventText = link;

        try {
            SkyGardenMidlet.midlet.platformRequest(link);
            onHide();
            SkyGardenMidlet.midlet.notifyDestroyed();
            return;
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
            return;
        }
    }


    /**
     * Negative gold becomes 0. Scene 3 adds gold to `GardenScreen.coinCount`, and outside edit
     * mode it stops before any bonus, experience or gauge update; other scenes credit the player.
     * e.g. scene 3, editMode false, gold 50: coinCount +50, then return. With editMode true the
     * bonus and experience are still applied.
     */
    public final void harvestPlot(short slot, int gold, int experience, int bonus) {
        if (gold < 0) {
            gold = 0;
        }
        Enemy obj = (Enemy) this.plots[slot];
        obj.shuffleDrops();
        int cx = slot % this.columns;
        int cy = slot / this.columns;
        TextEffect eff;
        if (gold > 0) {
            eff = new TextEffect();
            eff.play("+" + gold, this.columnX[cx], this.rowY[cy] - 20 + HomeScreen.offsetY, 16776960, 0);
        }
        if ((FarmScreen.lastSceneType == 3) && gold > 0) {
            GardenScreen.getInstance().coinCount += gold;
        }
        if (!GardenScreen.getInstance().editMode && FarmScreen.lastSceneType == 3) {
            return;
        }
        if (FarmScreen.lastSceneType != 3) {
            SkyGardenMidlet.player.addDelta(gold, 0);
        }
        if (bonus > 0) {
            eff = new TextEffect();
            eff.play("+" + bonus, this.columnX[cx] + 10, this.rowY[cy] - 10 + HomeScreen.offsetY, 65280, 0);
        }
        // A level-up is reported through `onMessage` with sender id -9999, so it lands in the
        // roster like a normal message.
        if (SkyGardenMidlet.player.setLevelAndCheckUp(experience)) {
            onMessage(-9999, "Admin", "Chúc mừng bạn đã được lên cấp " + SkyGardenMidlet.player.level, "");
        }
        SkyGardenMidlet.player.updateGauge();
    }

    /**
     * A positive reward credits the player, shows floating text and a burst, and refreshes the
     * plot's drops; 0 shows a nothing-left text; negative values change nothing.
     */
    public final void collectReward(short slot, int reward) {
        int cx = slot % this.columns;
        int cy = slot / this.columns;
        if (reward > 0) {
            SkyGardenMidlet.player.addDelta(reward, 0);

            TextEffect eff = new TextEffect();
            eff.play(new StringBuffer().append("+").append(reward).toString(), this.columnX[cx], this.rowY[cy] - 20 + HomeScreen.offsetY, 16776960, 0);
            Effect3 eff2 = new Effect3();
            eff2.start(this.columnX[cx], this.rowY[cy] - 50, 2, 3);
            ((Enemy) this.plots[slot]).refreshDrops();
            SkyGardenMidlet.player.updateGauge();
        } else if (reward == 0) {
            TextEffect eff3 = new TextEffect();
            eff3.play("Hết rồi", this.columnX[cx] - 20, this.rowY[cy] - 20 + HomeScreen.offsetY, 16711680, 0);
        }
        return;
    }

    /**
     * Opens the profile screen directly when the player's `isDirty` flag is set; otherwise it
     * sends a request with the player's `assetId` instead.
     */
    public static void openProfile() {

        if (SkyGardenMidlet.player.isDirty) {
            ProfileScreen.getInstance().open(SkyGardenMidlet.player);
        } else {
            PacketSender.getInstance().sendOpcodeNeg49(SkyGardenMidlet.player.assetId);
        }
    }

    /**
     * Every message goes into the roster. If the roster is on screen, the unread count is zeroed.
     * Otherwise, in scene 3 when not visiting and the sender is the current visitor, the text is
     * shown on the visitor card instead of counting as unread.
     */
    public final void onMessage(int senderId, String senderName, String text, String extra) {
        Roster.getInstance().addMessage(senderId, senderName, text, extra);

        if (GameCanvas.currentScreen != Roster.getInstance()) {
            if ((FarmScreen.lastSceneType == 3) && !this.isVisiting
                    && (this.visitor != null)
                    && (this.visitor.assetId == senderId)) {

                this.visitor.setMessageLines(text);
            } else {
                BaseScreen.unreadMessages++;
            }
            return;
        }
        BaseScreen.unreadMessages = 0;
    }

    /**
     * Non-empty results replace `type5Pending`, emptying the old list first, and are shown with an
     * add-friend command; an empty result only shows a notice.
     */
    public final void showSearchResults(Vector friends) {
        if (friends.size() > 0) {
            if (GameStore.getInstance().type5Pending != null) {
                GameStore.getInstance().type5Pending.removeAllElements();
                GameStore.getInstance().type5Pending = null;
            }
            GameStore.getInstance().type5Pending = friends;
            ListScreen2.getInstance().setItems(friends);
            MenuItem item = new MenuItem("Kết bạn", new AddFriendAction(this));
            ListScreen2.getInstance().open("Tìm kiếm", null, item, null);
            GameCanvas.hideDialogs();
            return;
        }
        GameCanvas.showMessage("Không tìm thấy bạn");
    }

    protected final void onUpgrade() {
        // Sends the plot under `cursor[0]`, with a flag that is true in scene 0.
        PacketSender.getInstance().sendOpcodeNeg24((FarmScreen.lastSceneType == 0), 0, this.cursor[0], -1);
    }

    /**
     * Opens the quest reward screen titled with the quest id, offering a button that leads to the
     * daily quests.
     */
    public final void showQuestList(short questId, Vector reward2, short gold, short dina, short exp, Vector condition) {
        RewardScreen.getInstance().open(new StringBuffer().append("Nhiệm vụ ").append(questId).toString(), reward2, condition, gold, dina, exp, new MenuItem("Nhiệm vụ mỗi ngày", new DailyQuestAction(this)), null);

        GameCanvas.hideDialogs();
    }

    /**
     * `state` picks the unlock level (true → 2, false → 1) and `lastSceneType` picks the source
     * (scene 0 `type3Entries`, else `type3Applied`). Each matching crop becomes a menu entry
     * labelled "caption(amount)", e.g. amount 3 gives "…(3)".
     */
    static void buildItemList(FarmScreen self, boolean state) {
        int levelRequired = state ? 2 : 1;
        Vector resultList = new Vector();

        Vector rows = (FarmScreen.lastSceneType == 0) ? GameStore.getInstance().type3Entries : GameStore.getInstance().type3Applied;
        Vector stockList = new Vector();

        for (int i = 0, n = rows.size(); i < n; ++i) {
            Crop tmp = (Crop) rows.elementAt(i);
            if (tmp.cropType.unlockLevel == levelRequired) {
                stockList.addElement(tmp);
            }
        }
        for (int i = 0, count = stockList.size(); i < count; ++i) {
            Crop stock = (Crop) stockList.elementAt(i);
            StringBuffer wrapper = new StringBuffer();
            wrapper.append(stock.caption).append("(").append(stock.amount).append(")");
            resultList.addElement(new TreeMenuItem(self, wrapper.toString(), new SendSelectionAction(self, state, stock), stock));
        }
        self.showBuyOrStore(resultList, 2);
    }

    /**
     * Steps every bird once per frame; a null list is skipped.
     */
    protected void updateBirds() {
        if (this.birds != null) {
            for (int i = 0, len = this.birds.size(); i < len; ++i) {
                Creature cp = (Creature) this.birds.elementAt(i);
                cp.update2();
            }
            return;
        }
    }

    public final void showFriendList(
            Vector list) {
        // Cached first so the list actions and a later `onFriends` read the same vector.
        GameStore.getInstance().type4Pending = list;
        if (mode == 1) {
            this.showFriendMenu();
        } else if (mode == 0) {
            ListScreen2.getInstance().setItems(GameStore.getInstance().type4Pending);
            MenuItem chat = new MenuItem("Chat", new ChatAction(this));
            MenuItem visit = new MenuItem("Thăm nhà", new VisitHomeAction(this));
            MenuItem menu = new MenuItem("Menu", new FriendMenuAction(this));
            ListScreen2.getInstance().open("Bạn bè", menu, chat, visit);

            GameCanvas.hideDialogs();
        } else if (mode == 2) {
            ListScreen2.getInstance().setItems(GameStore.getInstance().type4Pending);
            MenuItem item = new MenuItem("Mời", new InviteAction(this));
            ListScreen2.getInstance().open("Mời bạn chơi", null, item, null);
            GameCanvas.hideDialogs();
        }
    }

    /**
     * Lists the gifts from `GameStore` with guide and detail commands.
     */
    public final void showItemMenu() {
        ListScreen2.getInstance().setItems(GameStore.getInstance().gifts);
        MenuItem guide = new MenuItem("Hướng dẫn", new GuideAction(this));
        MenuItem detail = new MenuItem("Chi tiết", new DetailAction(this));
        ListScreen2.getInstance().open("Vật phẩm", guide, detail, null);
    }

    /**
     * Builds three input rows (input type 2) for old, new and repeated password;
     * `SendPasswordAction` gets the same array so it can read what was typed. The parent is set so
     * the menu returns to the current screen.
     */
    public final void showPasswordDialog() {
        RowItem[] fields = new RowItem[3];
        String[] labels = new String[3];
        labels[0] = "MK cũ:";
        labels[1] = "MK mới:";
        labels[2] = "Nhập lại:";
        for (int i = 0; i < labels.length; i++) {
            fields[i] = new RowItem();
            fields[i].setInputType(2);
        }
        MenuItem send = new MenuItem("Gửi", new SendPasswordAction(this, fields));
        MenuItem close = new MenuItem("Đóng", new ShowShopAction(this));
        ChoiceMenu.getInstance().setup(fields, labels, send, close, "Đổi mật khẩu");
        ChoiceMenu.getInstance().setParentScreen(GameCanvas.currentScreen);
    }

    /**
     * Row focus: scene 0 may go one past the last row to the wake entry (`rows.size()`), other
     * scenes clamp to the last row; e.g. 3 rows allow 0..3 in scene 0, else 0..2.
     */
    private void selectNext() {
        int[] ref = this.cursor;
        int i = this.focusArea;
        ref[i]++;
        if (this.cursor[this.focusArea] > this.rows.size()) {
            this.cursor[this.focusArea] = this.rows.size();
        }
        if (FarmScreen.lastSceneType != 0) {
            if (this.cursor[this.focusArea] >= this.rows.size()) {
                this.cursor[this.focusArea] = this.rows.size() - 1;
            }
        }
        this.scrollToCursor();
    }

    /**
     * Going below 0 wraps to the last real row, not to the wake entry.
     */
    private void selectPrev() {
        int[] ref = this.cursor;
        int i = this.focusArea;
        ref[i]--;
        if (this.cursor[this.focusArea] < 0) {
            this.cursor[this.focusArea] = this.rows.size() - 1;
        }
        this.scrollToCursor();
    }

    /**
     * A cursor past the last `rowY` entry, i.e. the wake entry, scrolls to the very top; otherwise
     * the row is centred with the same clamp as `layoutRows`. The cloud label is then refreshed.
     */
    private void scrollToCursor() {
        if (this.rowY.length <= this.cursor[this.focusArea]) {
            this.scrollY = this.scrollHeight - GameCanvas.halfHeight;
        } else {
            int n = Math.min(n = Math.max(GameCanvas.screenHeight - this.rowY[this.cursor[this.focusArea]], GameCanvas.halfHeight), this.scrollHeight - GameCanvas.halfHeight) - GameCanvas.halfHeight;
            this.scrollY = n;
        }
        this.updateMenuLabel();
    }

    /**
     * The label becomes the wake label only on the wake entry, and the wait label while
     * `startTime` is positive or still -100.
     */
    private void updateMenuLabel() {
        this.cloudCommand.label = "Tầng mây";
        if (this.cursor[this.focusArea] == this.rows.size()) {
            this.cloudCommand.label = "Đánh thức";
            if (this.startTime > 0 || (this.startTime == -100)) {
                this.cloudCommand.label = "Chờ";
            }
        }
    }

    /**
     * Reparses the upgraded row's layout and logs the item as kind 3; the puffs appear at the row
     * under `cursor[2]`, not at `row`.
     */
    public final void onRowUpgraded(int row, int itemId, int cost, String layout) {
        FrameSet fs = (FrameSet) this.rows.elementAt(row);
        fs.parseRegion(layout);
        GameStore.getInstance().addEntry(3, itemId, cost, -1, -1, !(FarmScreen.lastSceneType != 0));
        GameCanvas.showMessage("Chúc mừng bạn đã nâng cấp tầng mây thành công");
        Puff pf = new Puff();
        pf.start(20, this.rowY[this.cursor[2]] + HomeScreen.offsetY);
        pf = new Puff();
        pf.start(30, this.rowY[this.cursor[2]] + HomeScreen.offsetY);
    }

    /**
     * Tapping the already selected row raises `keys[5]` so `handleInput` treats it as a fire
     * press; otherwise the row is selected and scrolled to.
     */
    private void selectRow(int index) {
        if (this.cursor[2] == index) {
            GameCanvas.keys[5] = true;
            return;
        }
        this.cursor[2] = index;
        this.scrollToCursor();
    }

    /**
     * Per frame: plots update drops at their cell, are marked selected only when focused, and turn
     * a pending sparkle into a puff exactly once. Crops grow and are marked selected likewise.
     * Birds step. On touch devices a drag sets `scrollY` to the start offset plus the pointer's
     * vertical travel, unless a popup, dialog or overlay is open.
     */
    public final void updateThis() {
        boolean inPlots = this.focusArea == 0;
        int i = 0;
        int cx = 0;
        int cy = 0;
        for (int k = 0, lenn = this.plots.length; k < lenn; k++) {
            cx = this.columnX[k % this.columns];
            cy = this.rowY[k / this.columns];
            Enemy slt = (Enemy) this.plots[k];
            slt.updateDrops(cx, cy);
            slt.setSelected((k == this.cursor[0]) & inPlots);
            if (slt.anim.sparkle) {
                Puff pf = new Puff();
                pf.start(cx - 5, cy - 20);
                slt.anim.sparkle = false;
            }
        }
        // items available in field
        if (this.items != null) {
            boolean focused = this.focusArea == 1;
            for (int k = 0, lenn = this.items.length; k < lenn; k++) {
                this.items[k].advanceGrowth();
                this.items[k].setSelected((k == this.cursor[1]) & focused);
            }
        }

        this.updateBirds();
        if (((Canvas) GameCanvas.canvas).hasPointerEvents() && GameCanvas.touchPoints.size() > 0) {
            if (!(GameCanvas.popupMenu.visible || GameCanvas.dialog.visible || (GameCanvas.overlay != null))) {
                i = -GameCanvas.pointerDownY + GameCanvas.pointerY;
                this.scrollY = HomeScreen.offsetY + i;
            }
        }
        super.updateThis();
    }

    private int shakeOffset;

    /**
     * Draws the sleeper sprite and speech bubble above the top row, skipping it when that point is
     * scrolled above the screen. The timer state (positive or -100) advances frames 2→3→4 every
     * fifth frame after a random 3–7 pause; the other state toggles frames 0/1. On the wake entry
     * a slider is drawn, shaking 5 px on even frames when `startTime` is 0.
     */
    protected void drawTalkBubble(Graphics graphics, int baseY) {
        String say;
        if (baseY + HomeScreen.offsetY < 0) {
            return;
        }
        if (this.startTime > 0 || (this.startTime == -100)) {
            if (GameCanvas.frameCounter % 5 == 0) {
                this.sleepCounter--;
                if (this.sleepCounter <= 0) {
                    this.frameIndex++;
                    if (this.frameIndex > 4) {
                        this.frameIndex = 2;
                        this.sleepCounter = CardUtil.randomInRange(3, 7);
                    }
                }
            }

            say = awakeMessages[this.messageIndex];
        } else {
            if (GameCanvas.frameCounter % 5 == 0) {
                this.frameIndex = (this.frameIndex == 0) ? 1 : 0;
            }
            say = wakeMessages[this.messageIndex];
        }
        graphics.drawImage(GameImages.instance.lastImage, 25, baseY, 0);
        GameImages.instance.bigStrip.drawFrame(this.frameIndex, 22, baseY - 32, 0, graphics);

        if ((this.focusArea == 2) && (this.cursor[this.focusArea] == this.rows.size())) {

            shakeOffset = 0;
            if ((this.startTime == 0) && (GameCanvas.frameCounter % 2 == 0)) {
                shakeOffset = -5;
            }
            GameImages.instance.drawSlider(graphics, 0, 30, baseY - 35 + shakeOffset, 0);

            if (this.startTime > 0) {
                // `startTime` is shown as hours : minutes : seconds, e.g. 3725 → "1 : 2 : 5".
                TextUtil.drawStyled(graphics, new StringBuffer()
                        .append(startTime / 3600)
                        .append(" : ").append(startTime / 60 % 60)
                        .append(" : ").append(startTime % 60)
                        .toString(),
                        42, baseY - 38, 3);
            }
        }

        // The bubble shows for 50–100 paints, then stays hidden until the count passes -500, when
        // a new duration and message are rolled.
        --this.talkCooldown;
        if (this.talkCooldown > 0) {
            int by = baseY - 40;
            // Text wraps to the screen width minus 90 and each line takes 15 px, so the box height
            // is lines × 15.
            String[] lines = TextUtil.wrapText(say, GameCanvas.screenWidth - 90);
            ChatPanel2.fillBox(graphics, 80, by, GameCanvas.screenWidth - 80, lines.length * 15, 1, 16777215, 7519981);
            for (int i = 0; i < lines.length; i++) {
                TextUtil.drawPlain(graphics, lines[i], 82, by + i * 15, 0, 20);
            }
        }
        if (this.talkCooldown < -500) {
            this.talkCooldown = CardUtil.randomInRange(50, 100);
            this.messageIndex = CardUtil.randomInRange(0, 5);
        }

    }

    /**
     * Acts only on `Slot` entries on layout tab 6, asking to confirm an avatar change.
     */
    public final void onPlotEdit() {
        Entry entry = Layout.getInstance().getSelectedEntry();
        if ((entry instanceof Slot)) {
            int selected = Layout.getInstance().tabIndex;
            if (selected == 6) {
                GameCanvas.showConfirm("Bạn có muốn đổi Avatar này không?", new ConfirmAvatarAction(this, entry));

            }
            return;
        }
    }

    /**
     * All three rank caches are cleared and the list is stored in the one matching `listType` (0,
     * 1 or 2); for any other value it is shown in no cache and no list is opened. Narrow screens
     * (≤160 px) get a shorter info label.
     */
    public final void showRankList(Vector list) {
        GameStore.getInstance().type7Pending = null;
        GameStore.getInstance().type8Pending = null;
        GameStore.getInstance().type9Pending = null;
        if (this.listType == 0) {
            GameStore.getInstance().type7Pending = list;
        } else if (this.listType == 1) {
            GameStore.getInstance().type8Pending = list;
        } else if (this.listType == 2) {
            GameStore.getInstance().type9Pending = list;
        }
        ListScreen2.getInstance().setItems(list);
        MenuItem info = new MenuItem((GameCanvas.screenWidth > 160) ? "Xem thông tin" : "Xem", new ViewInfoAction(this));
        MenuItem garden = new MenuItem("Kỷ lục", new RecordAction(this));
        MenuItem diary = new MenuItem("Thăm", new VisitAction(this));
        if (this.listType == 0) {
            ListScreen2.getInstance().open("Cấp độ", garden, diary, info);
        } else if (this.listType == 1) {
            ListScreen2.getInstance().open("Địa chủ", garden, diary, info);
        } else if (this.listType == 2) {
            ListScreen2.getInstance().open("Đại gia", garden, diary, info);
        }
        GameCanvas.hideDialogs();
    }

    /**
     * Without a cached friend list, shows a waiting notice and requests one; the reply is expected
     * to reach `showFriendList`, which reads `mode` 0 set here.
     */
    protected void onFriends() {
        FarmScreen.mode = 0;
        if (GameStore.getInstance().type4Pending == null) {
            GameCanvas.showWaiting("Xin chờ");
            PacketSender.getInstance().sendOpcodeNeg6();
            return;
        }
        this.showFriendList(GameStore.getInstance().type4Pending);
    }

    /**
     * Credits `delta` in currency `kind`, then logs `gold` and `dina` as the entry kind and id
     * with the negated amount.
     */
    public static void applyReward(short gold, short dina, short kind, int delta, short amount, int slot) {
        SkyGardenMidlet.player.addDelta(delta, kind);
        GameStore.getInstance().addEntry(gold, dina, slot, -1, -amount, true);
    }


    /**
     * Sets the plot's level and value, logs the cost as kind 5 (edit mode or outside scene 3), and
     * plays effect 2 plus a 10-particle burst above the cell.
     */
    public final void upgradeSlot(short slot, short level, short value, short amount) {

        Enemy item = (Enemy) this.plots[slot];
        item.anim.level = level;
        item.anim.setValue(value);
        if (GardenScreen.getInstance().editMode || HomeScreen.lastSceneType != 3) {
            GameStore.getInstance().addEntry(5, amount, -1, -1, -1, !(FarmScreen.lastSceneType != 0));
        }

        int cx = slot % this.columns;
        int cy = slot / this.columns;
        TimedEffect eff = new TimedEffect();
        eff.init(2, this.columnX[cx] + 8, this.rowY[cy] - 50);
        Effect3 eff2 = new Effect3();
        eff2.count = 10;
        eff2.start(this.columnX[cx], this.rowY[cy] - 50, 0, 3);
    }

    protected final void onAction(int a, int b) {
        // Sends the plot under `cursor[0]` and remembers `a` in `pendingTarget` until a placement
        // or reset clears it.
        PacketSender.getInstance().sendOpcodeNeg16((FarmScreen.lastSceneType == 0), this.cursor[0], a, b);
        this.pendingTarget = a;
    }

    /**
     * Builds the buy options for the selected layout entry. On tab 6 an avatar already in
     * `type7Entries` stops with a notice. Entry -99 asks to buy land and sets `buyMode` 1. A
     * non-buyable entry that is not `Animal`/`Tool` opens the locked view with 1 for ids ≥ 1000,
     * else 99. `Animal` and `Tool` always use mode 1.
     */
    public static void showBuyMenu() {
        Entry currentEntry = Layout.getInstance().getSelectedEntry();
        Tooltip info = (Tooltip) currentEntry;
        int layoutMode = Layout.getInstance().tabIndex;
        if ((layoutMode == 6) && (info != null)) {
            boolean found = false;
            int j = GameStore.getInstance().type7Entries.size();
            for (int i = 0; i < j; i++) {
                Slot tmp = (Slot) GameStore.getInstance().type7Entries.elementAt(i);
                if (tmp.assetId == info.assetId) {
                    GameCanvas.showMessage("Bạn đã mua avatar này rồi!");
                    found = true;
                    break;
                }
            }
            if (found) {
                return;
            }
        }
        int mode = Layout.getInstance().buyMode;
        if (info == null) {
            return;
        }
        if ((info instanceof Product) && ((Product) info).assetId == -99) {
            GameCanvas.showConfirm(" Bạn có muốn mua " + ((Product) info).caption + "  dùng để mở tầng mây", new BuyLandAction());
            Layout.getInstance().buyMode = 1;
            return;
        }
        if (!Layout.getInstance().canBuy() && !(info instanceof Animal) && !(info instanceof Tool)) {
            if (info.assetId >= 1000) {
                Layout.getInstance().showLocked(true, 1);
            } else {
                Layout.getInstance().showLocked(true, 99);
            }
            return;
        }
        if ((info instanceof Animal) || (info instanceof Tool)) {
            mode = 1;
        }
        MenuItem close = new MenuItem("Đóng", new CloseAction());
        Vector options = new Vector();
        // In scene 3 a `Product` gets a find option unless `harvestTime` is 1, and `harvestTime` 0
        // shows only find and close; this branch never offers gold.
        if ((FarmScreen.lastSceneType == 3) && (info instanceof Product)) {
            Product item = (Product) info;
            if (item.harvestTime != 1) {
                MenuItem find = new MenuItem("Tim", new FindAction(mode, info));
                options.addElement(find);
                if (item.harvestTime == 0) {
                    options.addElement(close);
                    GameCanvas.showOptions("Mua vật phẩm", options);
                    return;
                }
            }
        } else {
            if (info.resources[0] > 0) {
                MenuItem buyGold = new MenuItem("Gold", new BuyGoldAction(mode, info));
                options.addElement(buyGold);
            }
        }
        // A dina option appears whenever the second resource price is positive; close is always
        // last.
        if (info.resources[1] > 0) {
            MenuItem buyDina = new MenuItem("Dina", new BuyDinaAction(mode, info));
            options.addElement(buyDina);
        }
        options.addElement(close);
        GameCanvas.showOptions("Mua vật phẩm", options);
    }

    protected final void onMove() {
        // Enters move mode: the plot under the cursor is locked, its index is saved in `dragFrom`,
        // and the left soft key is hidden until `clearSelection` restores it.
        this.plots[this.cursor[0]].locked = true;
        this.moving = true;
        this.dragFrom = this.cursor[0];
        this.leftCommand = null;
    }

    protected final void onStore() {
        // Sends the crop under `cursor[1]` with its mark.
        PacketSender.getInstance().sendOpcodeNeg18((FarmScreen.lastSceneType == 0),
                this.cursor[1], -1, this.items[this.cursor[1]].mark);
    }

    /**
     * Kind 1 unlocks a plot and kind 3 a crop at `index`; move mode always ends and the menu
     * returns to the left soft key.
     */
    public void clearSelection(int kind, short source, short index) {
        if (kind == 1) {
            this.plots[index].locked = false;
        } else if (kind == 3) {
            this.items[index].locked = false;
        }
        this.moving = false;
        this.leftCommand = this.menuCommand;
    }

    /**
     * e.g. scrollHeight 450 on a 320 px screen gives maxOffset 130; content shorter than the
     * screen gives 0.
     */
    public final void updateScroll() {
        if (this.scrollHeight > GameCanvas.screenHeight) {
            HomeScreen.maxOffset = this.scrollHeight - GameCanvas.screenHeight;
        } else {
            HomeScreen.maxOffset = 0;
        }
    }

    /**
     * Deducts the price in the given currency, then logs the item with `amount`.
     */
    public static void sellItem(byte kind, short itemId, short amount, byte currency, int price, int x, int y) {
        SkyGardenMidlet.player.subtractDelta(price, currency);
        GameStore.getInstance().addEntry(kind, itemId, x, y, amount, !(FarmScreen.lastSceneType != 0));
    }

    /**
     * Static so it can update any slot array: sets the pot looked up by `value` on the plot, with
     * a puff only on success.
     */
    public static void applyItemToPlot(short slot, boolean success, short value, Slot[] slots, int x, int y) {
        ItemUpgrade pot = GameStore.getInstance().getPot(value);
        Enemy plot = (Enemy) slots[slot];
        plot.setPot(value, pot);
        if (success) {
            Puff pf = new Puff();
            pf.start(x, y);
        }
    }

    protected final void onSelect(int a) {
        // Sends the plot under `cursor[0]` and remembers `a` in `pendingPlant`.
        PacketSender.getInstance().sendOpcodeNeg17((FarmScreen.lastSceneType == 0), this.cursor[0], a);
        this.pendingPlant = a;
    }

    /**
     * Deducts `a` in currency 1, logs `-d`, and floats "-d" at a random point within 40 px of the
     * screen centre. Kind 3 also spends through `BattleScreen2` in scene 1 and refreshes the
     * layout if it is showing.
     */
    public static void onItemUsed(int a, short b, short c, int d) {
        SkyGardenMidlet.player.subtractDelta(a, 1);
        GameStore.getInstance().addEntry(b, c, -1, -1, -d, true);
        TextEffect eff = new TextEffect();
        eff.showWithSource(new StringBuffer().append(-d).toString(), GameCanvas.halfWidth - 20 + CardUtil.randomBelow(40), GameCanvas.halfHeight - 20 + CardUtil.randomBelow(40), b, c);
        if ((b == 3) && FarmScreen.lastSceneType == 1) {
            BattleScreen2.getInstance();
            BattleScreen2.spendCurrency(c, d);
        }
        if ((b == 3) && (GameCanvas.currentScreen instanceof Layout)) {
            Layout.getInstance().refresh();
        }
    }


    /**
     * Every index from `collectReady` loses its need for water and gets the watering effect and a
     * 10-particle, 60-spread burst 50 px above the cell.
     */
    public final void waterAll() {
        Vector v = FarmScreen.collectReady(this.plots);
        for (int i = 0; i < v.size(); i++) {
            int slot = Integer.parseInt(v.elementAt(i).toString());
            ((Enemy) this.plots[slot]).anim.needsWater = false;

            int cx = this.columnX[slot % this.columns];
            int cy = this.rowY[slot / this.columns];
            TimedEffect eff = new TimedEffect();
            eff.init(1, cx + 10, cy - 50);
            Effect3 eff2 = new Effect3();
            eff2.count = 10;
            eff2.spread = 60;
            eff2.startBurst(cx, cy - 50);

        }
    }

    /**
     * Same effect as one cell of `waterAll`, for a single plot index.
     */
    public final void showHarvestHint(int slot) {

        ((Enemy) this.plots[slot]).anim.needsWater = false;
        int cx = this.columnX[slot % this.columns];
        int cy = this.rowY[slot / this.columns];
        TimedEffect eff = new TimedEffect();
        eff.init(1, cx + 10, cy - 50);
        Effect3 eff2 = new Effect3();
        eff2.count = 10;
        eff2.spread = 60;
        eff2.startBurst(cx, cy - 50);
    }

    public final void onQuestAccepted(int a, int b) {
        // Confirms acceptance; the notice's action receives both values.
        GameCanvas.showNotice("Nhận nhiệm vụ thành công", new QuestDoneAction(this, a, b));
    }

    /**
     * Rewards are added to the store before the dialog is shown, so they are already counted when
     * the player presses OK.
     */
    public final void showConfirm(short title, short gold, short dina, short exp, Vector rewards, int questIndex) {
        for (int i = 0, lenn = rewards.size(); i < lenn; i++) {
            Slot s = (Slot) rewards.elementAt(i);
            GameStore.getInstance().addEntry(s.type, s.assetId, -1, -1, s.amount, true);
        }

        GameCanvas.showReward(title, gold, dina, exp, rewards, new MenuItem("OK", new ConfirmOkAction(this, gold, dina, questIndex)));
    }

    /**
     * An accepted friend is marked selected and appended to `type4Pending` unless already present;
     * a refusal only shows a notice.
     */
    public static void onFriendResponse(Card friend, boolean accepted) {
        if (accepted) {
            GameCanvas.showMessage(new StringBuffer().append(friend.caption).append(" đã nhận lời kết bạn").toString());
            friend.selected = true;
            if (!GameStore.getInstance().type4Pending.contains(friend)) {
                GameStore.getInstance().type4Pending.addElement(friend);
                return;
            }
        } else {
            GameCanvas.showMessage(new StringBuffer().append(friend.caption).append(" không đồng ý").toString());
        }
    }

    /**
     * Any `questNumber` other than -1 opens the daily quest with either an accept command
     * (shortened on screens ≤160 px) or a rescue command, never both; `rescueCommand` is reset
     * first so a stale one is not reused.
     */
    public final void showDailyQuest(byte questNumber, int gold, int dina, int exp, int questId, int questType, Vector targets, boolean hasResc, Vector rewards, int index) {

        GameCanvas.hideDialogs();
        if (questNumber != -1) {
            MenuItem receive = null;
            this.rescueCommand = null;
            if (!hasResc) {
                receive = new MenuItem(GameCanvas.screenWidth > 160 ? "Nhận nhiệm vụ" : "Nhận NV", new AcceptQuestAction(this, questId, questType));
            } else {
                this.rescueCommand = new MenuItem("Cứu trợ", new RescueAction(this, index));
            }
            RewardScreen.getInstance().open(new StringBuffer().append("Nhiệm vụ mỗi ngày ").append(questNumber).toString(), rewards, targets, gold, dina, exp, this.rescueCommand, receive);
            return;
        }
        GameCanvas.showMessage("Bạn đã hoàn thành hết nhiệm vụ trong ngày!");
    }

    /**
     * The title uses `selectedPlot.caption`, so `selectedPlot` must be set before a mode-1 friend
     * list arrives.
     */
    public final void showFriendMenu() {
        MenuItem item = new MenuItem("Tặng", new GiftAction(this));
        ListScreen2.getInstance().setItems(GameStore.getInstance().type4Pending);
        ListScreen2.getInstance().open(new StringBuffer().append("Tặng ").append(this.selectedPlot.caption).append(" cho").toString(), null, item, null);
    }

    /**
     * Creates every menu item bound to its action; the left soft key takes `menuCommand`, so
     * `createMenu` must have run first.
     */
    protected void createCommands() {
        this.homeCommand = new MenuItem("Về nhà", new ExitGardenAction(this));
        this.closeCommand = new MenuItem("Đóng", new ResetGardenStateAction(this));
        this.cloudCommand = new MenuItem("Tầng mây", new UnlockAchievementAction(this));

        this.selectCommand = new MenuItem("Chọn", new GardenTopMenuAction(this));
        this.leftCommand = this.menuCommand;
        this.rightCommand = this.selectCommand;
        this.backCommand = new MenuItem("Quay lại", new CancelPlantingAction(this));
        this.functionCommand = new MenuItem("Chức năng", new ToolMenuAction(this));
        this.operateCommand = new FertilizerMenuItem(this, "Thao tác", new ConfirmModeAction(this));
        this.toolCommand = this.createToolCommand();
        this.optionCommand = this.createOptionCommand();
        this.personalCommand = new WaterMenuItem(this, "Cá Nhân", new SeedMenuAction(this));
        this.extraCommand = this.createExtraCommand();
        this.operateCommand2 = new MenuItem("Thao tác", new PlantTapAction(this));
        this.infoCommand = new HarvestMenuItem(this, "Thông tin", new ResetTimersAction(this));
        this.diaryCommand = new ShovelMenuItem(this, "Nhật ký", new HelpAction2(this));

        this.waterCommand = new PestMenuItem(this, "Tưới nước", new PlantSeedAction(this));
        this.fertilizeCommand = new CropMenuItem(this, "Phân bón", new ProductMenuAction(this));
        this.tillCommand = new SellMenuItem(this, "Làm đất", new RemoveTreeAction2(this));

        this.harvestCommand = new ShopMenuItem2(this, "Thu hoạch", new HarvestAllAction(this));
        this.borrowCommand = new GiftMenuItem(this, "Lượm tiền", new BorrowMoneyAction(this));
        this.sprinkleCommand = new WaterAllMenuItem(this, "Tưới nước", new WaterAllAction(this));
        this.pestCommand = new PestCatchItem(this, "Bắt sâu", new PestCatchAction(this));
        this.decorateCommand = new DecorateMenuItem(this, "Trang trí", new DecorateAction(this));
        this.moveCommand = new MoveMenuItem(this, "Di chuyển", new MoveAction(this));
        this.cropCommand = this.createCropCommand();
        this.cropOptionCommand = this.createCropOptionCommand();
        this.cropExtraCommand = this.createCropExtraCommand();
        this.storeCommand = new StoreMenuItem(this, "Cất vào kho", new StoreAction(this));
        this.storageCommand = this.createStorageCommand();
        this.loanCommand = new LoanMenuItem(this, "Lượm tiền", new LoanAction(this));
    }

    /**
     * Replaces the cached diary, emptying the previous list, and shows it in a list with no
     * commands.
     */
    public static void showDiary(
            Vector diary) {
        GameCanvas.hideDialogs();

        if (GameStore.getInstance().type2Pending != null) {
            GameStore.getInstance().type2Pending.removeAllElements();
            GameStore.getInstance().type2Pending = null;
        }
        GameStore.getInstance().type2Pending = diary;
        ListScreen2.getInstance().setItems(diary);
        ListScreen2.getInstance().open("Nhật ký", null, null, null);
    }

    /**
     * Draws from the bottom up: a base tile, then for each row two tiles, the row's `FrameSet` and
     * frame 1. On-screen rows also get their number and a strip of 16 px hover frames ending in a
     * pressed cap. While a row is being added it is drawn with a strip as wide as `newRowAnim`.
     * Then come the top cap, crops, plots, birds, the bubble 35 px above the top and the owner
     * popup.
     */
    public final void paintContent(Graphics graphics) {
        int y = GameImages.instance.pauseFrames[0].getHeight();
        int startY = GameCanvas.screenHeight - y - GameCanvas.bottomMargin;
        GameImages.instance.drawState(graphics, 0, 5, startY, 0);

        for (int i = 0; i < this.rowCount; i++) {
            startY -= y;
            GameImages.instance.drawState(graphics, 0, 5, startY, 0);
            startY -= y;
            GameImages.instance.drawState(graphics, 0, 5, startY, 0);
            FrameSet rowSet = (FrameSet) this.rows.elementAt(i);

            rowSet.drawNormal(graphics, 5, startY);
            GameImages.instance.drawState(graphics, 1, 5, startY, 0);
            // The row label and strip are skipped when the row's scrolled y is off screen.
            int tileY = this.rowY[i] + HomeScreen.offsetY;
            if (tileY >= 0 && tileY < GameCanvas.screenHeight) {
                TextUtil.drawOutlined(graphics, new StringBuffer().append(i + 1).toString(), 25, startY + 20, 16776960, 0, 24);
                int x = 5 + GameImages.instance.pauseFrames[1].getWidth();
                int rowY = startY + 30 - 13;
                // Hover frames repeat every 16 px while the next one plus 32 px still fits, then
                // the cap is drawn at the stop position.
                while (x + 27 + 5 < GameCanvas.screenWidth) {
                    rowSet.drawHover(graphics, x, rowY);
                    x += 16;
                }

                rowSet.drawPressed(graphics, x, rowY);
            }
            if (this.focusArea == 2 && i == this.cursor[this.focusArea]) {
                GameImages.instance.drawSlider(graphics, 0, 15, startY, 0);
            }
        }

        if (this.addingRow) {
            FrameSet newRow = (FrameSet) this.rows.elementAt(this.rowCount);
            startY -= y;
            GameImages.instance.drawState(graphics, 0, 5, startY, 0);
            startY -= y;
            GameImages.instance.drawState(graphics, 0, 5, startY, 0);
            newRow.drawNormal(graphics, 5, startY);
            GameImages.instance.drawState(graphics, 1, 5, startY, 0);
            FrameSet anim = new FrameSet();
            int x = 5 + GameImages.instance.pauseFrames[1].getWidth();
            int rowY = startY + 30 - 13;
            // The strip stops short of `newRowAnim`, so it grows 3 px each frame.
            while (x + 43 + 5 < this.newRowAnim) {
                anim.drawHover(graphics, x, rowY);
                x += 16;
            }
            anim.drawPressed(graphics, x, rowY);
            this.newRowAnim += 3;
            // Reaching the screen width finishes what `layoutRows` started: the row now counts in
            // `rowCount`.
            if (this.newRowAnim > GameCanvas.screenWidth) {
                this.newRowAnim = 20;
                this.addingRow = false;
                ++this.rowCount;
            }
        }



        GameImages.instance.drawState(graphics, 2, 5, startY, 36);
        this.paintDecor(graphics);
        this.paintPlots(graphics);
        this.paintItems(graphics);
        this.drawTalkBubble(graphics, startY - 35);
        this.paintOverlay(graphics);
        // Two bars cover the screen except a centre gap of 2 × `flashOffset`, widening 15 px per
        // frame until the gap reaches the full height.
        if (this.flashing) {
            graphics.setColor(1);
            graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.halfHeight - this.flashOffset);
            graphics.fillRect(0, GameCanvas.halfHeight + this.flashOffset, GameCanvas.screenWidth, GameCanvas.halfHeight - this.flashOffset);
            this.flashOffset += 15;
            if (this.flashOffset >= GameCanvas.halfHeight) {
                this.flashOffset = 0;
                this.flashing = false;
            }
        }

    }

    /**
     * Draws crop row i at plot row i + 1 plus `rowOffset`, skipping rows whose scrolled y is off
     * screen.
     */
    private void paintDecor(Graphics graphics) {
        for (int i = 0; i < this.rowCount - 1; i++) {
            int ry = this.rowY[i + 1] + this.rowOffset + HomeScreen.offsetY;
            if (ry >= 0 && ry < GameCanvas.screenHeight) {
                int base = i * this.columns;
                for (int j = 0; j < this.columns; j++) {
                    this.items[base + j].drawBackground(graphics, this.columnX[j], this.rowY[i + 1] + this.rowOffset);
                }
            }
        }

    }

    /**
     * Plots are drawn from the highest index down so lower rows land on top; the selected plot's
     * overlay goes last, without a visibility check.
     */
    private void paintPlots(Graphics graphics) {
        for (int i = this.plots.length - 1; i >= 0; i--) {
            int row = i / this.columns;
            int ry = this.rowY[row] + HomeScreen.offsetY;
            if (ry >= 0 && ry < GameCanvas.screenHeight) {
                this.plots[i].drawBackground(graphics, this.columnX[i % this.columns], this.rowY[row]);
            }
        }
        int selIdx = this.cursor[0];
        this.plots[selIdx].drawOverlay(graphics, this.columnX[selIdx % this.columns], this.rowY[selIdx / this.columns]);
    }

    /**
     * Draws every bird after the plots so they appear in front.
     */
    protected void paintItems(Graphics graphics) {
        Creature cp;
        for (int i = 0; i < this.birds.size(); i++) {
            cp = (Creature) this.birds.elementAt(i);
            cp.drawAll(graphics);
        }
    }

    protected void paintOverlay(Graphics graphics) {
        // Translation is reset so the popup sits at the fixed screen corner whatever the scroll.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        // Shows the visited owner's card, or the player's own card when there is no visitor.
        if (this.visitor != null) {
            this.visitor.drawPopup(graphics, 2, 2);
            return;
        }
        SkyGardenMidlet.player.drawPopup(graphics, 2, 2);
    }

    /**
     * Focus 0 works on plots; every other focus value works on crops.
     */
    private Slot[] currentList() {
        if (this.focusArea == 0) {
            return this.plots;
        }
        return this.items;
    }

    /**
     * Searches only rows with a lower index, scanning from the nearest row downward and left to
     * right; e.g. idx 14 with 6 columns checks 6–11, then 0–5. Row 0 returns -1.
     */
    private int findEmptyBefore(Slot[] array, int idx) {
        int row = idx / this.columns;
        if (row <= 0) {
            return -1;
        }
        for (int r = row - 1; r >= 0; r--) {
            for (int col = 0; col < this.columns; col++) {
                int cell = r * this.columns + col;
                if (array[cell].assetId == -1) {
                    return cell;
                }
            }
        }
        return -1;
    }

    /**
     * Searches rows with a higher index, nearest first; the row count comes from `array.length /
     * columns`.
     */
    private int findEmptyAfter(Slot[] array, int idx) {
        int row = idx / this.columns;
        int maxRow = array.length / this.columns;
        if (row >= maxRow) {
            return -1;
        }
        for (int r = row + 1; r < maxRow; r++) {
            for (int col = 0; col < this.columns; col++) {
                int cell = r * this.columns + col;
                if (array[cell].assetId == -1) {
                    return cell;
                }
            }
        }
        return -1;
    }

    /**
     * Scans down from `idx` itself to 0, then wraps from the end back to `idx + 1`; returns -1
     * only when no cell anywhere is empty.
     */
    private static int findEmptyWrapBack(Slot[] array, int idx) {
        for (int i = idx; i >= 0; i--) {
            if (array[i].assetId == -1) {
                return i;
            }
        }
        for (int i = array.length - 1; i > idx; i--) {
            if (array[i].assetId == -1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans up from `idx` to the end, then wraps from 0 to `idx - 1`.
     */
    private static int findEmptyWrapFwd(Slot[] array, int idx) {
        int len = array.length;
        for (int i = idx; i < len; i++) {
            if (array[i].assetId == -1) {
                return i;
            }
        }
        for (int i = 0; i < idx; i++) {
            if (array[i].assetId == -1) {
                return i;
            }
        }
        return -1;
    }

    // Swaps the contents of two cells and returns the destination index.
    public static int swapItems(Slot[] array, int from, int to) {
        // Only asset ids are swapped in every scene; mark, duration and rank follow them only in
        // scene 0.
        int tempId = array[to].assetId;
        array[to].setAssetId(array[from].assetId);
        array[from].setAssetId(tempId);
        if (FarmScreen.lastSceneType == 0) {
            int swap = array[to].mark;
            array[to].mark = array[from].mark;
            array[from].mark = swap;
            swap = array[to].durationMinutes;
            array[to].durationMinutes = array[from].durationMinutes;
            array[from].durationMinutes = swap;
            swap = array[to].rank;
            array[to].rank = array[from].rank;
            array[from].rank = swap;
        }
        // The lock follows the moved item, so the destination becomes the locked cell that later
        // moves start from.
        array[to].locked = true;
        array[from].locked = false;
        return to;
    }

    /**
     * A pointer release counts as a tap only if scrolling moved less than 40 px; `pointerY` is
     * shifted into content coordinates for hit tests and restored after. Row focus selects the
     * tapped row, and in scene 0 an area above the top row selects the wake entry. The avatar
     * corner opens the visitor's info or the player's profile. Fire and direction keys are handled
     * after, one direction per call, each flag cleared once used.
     */
    public final void handleInput() {
        if (GameCanvas.pointerReleased) {
            if (Math.abs(HomeScreen.offsetY - this.scrollY) < 40) {
                int prevY = GameCanvas.pointerY;
                GameCanvas.pointerY -= HomeScreen.offsetY;

                int i;
                if (this.focusArea == 2) {
                    int oneH = GameImages.instance.pauseFrames[2].getHeight() * 3 / 2;
                    int hx = GameImages.instance.pauseFrames[1].getWidth();

                    for (i = 0; i < this.rows.size(); i++) {
                        if (GameCanvas.isPointerIn(0, this.rowY[i], hx, oneH)) {
                            this.selectRow(i);
                        }
                    }

                    // The loop leaves i equal to `rows.size()`, so this hit box sits above the top
                    // row and selects the wake entry.
                    if (FarmScreen.lastSceneType == 0 &&
                            GameCanvas.isPointerIn(0, this.rowY[i - 1] - oneH - hx, hx << 1, oneH)) {
                        this.selectRow(i);
                    }
                } else if (this.focusArea == 1) {
                    i = 0;
                    for (int countI = this.items.length; i < countI; i++) {
                        Crop obj = this.items[i];
                        int cx = i % this.columns;
                        int cy = i / this.columns;
                        // Crop hit boxes are centred on the column at the crop's drawn row,
                        // extended 10 px upward.
                        if (GameCanvas.isPointerIn(this.columnX[cx] - obj.cellWidth / 2, this.rowY[cy + 1] + this.rowOffset - 10, obj.cellWidth, obj.cellHeight + 10)) {
                            // Outside move mode, the first tap selects and a second tap on the
                            // same crop acts as fire.
                            if (!this.moving) {
                                if (this.cursor[1] != i) {
                                    this.cursor[1] = i;
                                    currentList();
                                } else {
                                    GameCanvas.keys[5] = true;
                                }
                                break;
                            }
                            // In move mode a tap on an empty crop cell moves the item there
                            // locally; an occupied cell is refused with a notice.
                            if (this.cursor[1] == i) {
                                GameCanvas.keys[5] = true;
                            } else if (this.items[i].assetId != -1) {
                                GameCanvas.showMessage("Không di chuyển được đến vị trí này");
                            } else {
                                this.cursor[1] = FarmScreen.swapItems(this.items, this.cursor[1], i);
                                currentList();
                            }
                            break;
                        }
                    }
                } else {
                    i = 0;
                    Enemy obj2 = null;
                    int hgh = GameImages.instance.pauseFrames[2].getHeight();
                    int aw = (GameCanvas.screenWidth - 10 - GameImages.instance.pauseFrames[1].getWidth()) / this.columns;
                    for (int countI = this.plots.length; i < countI; i++) {
                        // Scene 0 hit-tests each plot with its own size and height; other scenes
                        // use a fixed cell of column width by cap-frame height.
                        if (FarmScreen.lastSceneType == 0) {
                            obj2 = (Enemy) this.plots[i];
                        }
                        int cx = this.columnX[i % this.columns];
                        int cy = this.rowY[i / this.columns];
                        if ((obj2 == null) && GameCanvas.isPointerIn(cx - aw / 2, cy - hgh / 2, aw, hgh)
                                || (obj2 != null) && GameCanvas.isPointerIn(cx - obj2.size / 2, cy - obj2.getHeight() / 2 - 10, obj2.size, obj2.getHeight())) {
                            if (!this.moving) {
                                if (this.cursor[0] != i) {
                                    this.cursor[0] = i;
                                    this.refreshCursor();
                                } else {
                                    GameCanvas.keys[5] = true;
                                }
                                break;
                            }
                            if (this.cursor[0] == i) {
                                GameCanvas.keys[5] = true;
                            } else if (this.plots[i].assetId == -1) {
                                this.cursor[0] = FarmScreen.swapItems(this.plots, this.cursor[0], i);
                                this.refreshCursor();
                            } else {
                                GameCanvas.showMessage("Không di chuyển được đến vị trí này");
                            }
                            break;
                        }
                    }

                }

                GameCanvas.pointerY = prevY;

            }
            if (this.visitor != null) {
                if (GameCanvas.isPointerIn(2, 2, this.visitor.type, this.visitor.rank)) {
                    PlayerInfoScreen.getInstance().showPlayer(this.visitor);
                }
            } else if (GameCanvas.isPointerIn(2, 2, SkyGardenMidlet.player.type, SkyGardenMidlet.player.rank)) {
                FarmScreen.openProfile();
            }

        }
        if (GameCanvas.keys[5]) {
            if (this.focusArea == 2) {
                // Only the wake entry consumes fire in row focus: the wake request is sent only
                // when `startTime` is 0 or negative other than -100; other rows leave the key to
                // the superclass.
                if (this.cursor[this.focusArea] == this.rows.size()) {
                    if (this.startTime <= 0 && (this.startTime != -100)) {
                        PacketSender.getInstance().sendOpcodeNeg101();
                    }
                    GameCanvas.keys[5] = false;

                }
            } else if (this.focusArea == 1) {
                // Confirming a crop move sends the request if the item moved, or unlocks and
                // leaves move mode if it did not; `moving` stays set after a send.
                if (this.moving) {
                    if (this.dragFrom != this.cursor[1]) {
                        PacketSender.getInstance().sendOpcodeNeg20((FarmScreen.lastSceneType == 0), this.dragFrom, this.cursor[1]);
                    } else {
                        this.moving = false;
                        this.items[this.cursor[1]].locked = false;
                    }
                    this.refreshCursor();
                    GameCanvas.keys[5] = false;
                } else {
                    Crop item = this.items[this.cursor[1]];
                    // An empty crop cell goes straight to decorating; an occupied one opens a
                    // popup with the crop, move and, in scene 3, destroy options.
                    if (item.assetId == -1) {
                        this.decorateCommand.action.perform();
                    } else {
                        Vector<MenuItem> options = new Vector<MenuItem>();
                        options.addElement(this.cropCommand);
                        if (FarmScreen.lastSceneType == 3) {
                            MenuItem buyCommand = new DestroyMenuItem(this, "Hủy đồ", new DestroyItemAction(this));
                            options.addElement(buyCommand);
                        }
                        options.addElement(this.moveCommand);
                        GameCanvas.popupMenu.showItems(options);
                    }
                    GameCanvas.keys[5] = false;
                }
            } else if (this.moving) {
                // Plot move confirm works like the crop one; outside move mode fire on plots is
                // left to the superclass.
                if (this.dragFrom != this.cursor[0]) {
                    PacketSender.getInstance().sendOpcodeNeg19((FarmScreen.lastSceneType == 0), this.dragFrom, this.cursor[0]);
                } else {
                    this.moving = false;
                    this.plots[this.cursor[0]].locked = false;
                }
                this.refreshCursor();
                GameCanvas.keys[5] = false;
            }
        } else {
            // Keys 8 and 2 step the index by one row (±columns), keys 4 and 6 by one cell with
            // clamping; in move mode each key instead jumps the item to the nearest empty cell in
            // that direction. In row focus keys 8 and 4 call `selectPrev`, keys 2 and 6 call
            // `selectNext`.
            if (GameCanvas.keys[8]) {
                if (this.focusArea == 2) {
                    this.selectPrev();
                } else {
                    Slot[] cl = this.currentList();
                    if (this.moving) {
                        int emptyCell = this.findEmptyBefore(cl, this.cursor[this.focusArea]);
                        if (emptyCell != -1) {
                            this.cursor[this.focusArea] = FarmScreen.swapItems(cl, this.cursor[this.focusArea], emptyCell);
                            this.refreshCursor();
                        }
                    } else if (this.cursor[this.focusArea] >= this.columns) {
                        this.cursor[this.focusArea] -= this.columns;
                        this.refreshCursor();
                    }
                }
                GameCanvas.keys[8] = false;
            } else if (GameCanvas.keys[2]) {
                if (this.focusArea == 2) {
                    this.selectNext();
                } else {
                    Slot[] cl = this.currentList();
                    if (this.moving) {
                        int emptyCell = this.findEmptyAfter(cl, this.cursor[this.focusArea]);
                        if (emptyCell != -1) {
                            this.cursor[this.focusArea] = FarmScreen.swapItems(cl, this.cursor[this.focusArea], emptyCell);
                            this.refreshCursor();
                        }
                    } else if (this.cursor[this.focusArea] + this.columns < cl.length) {
                        this.cursor[this.focusArea] += this.columns;
                        this.refreshCursor();
                    }
                }
                GameCanvas.keys[2] = false;
            } else if (GameCanvas.keys[4]) {
                if (this.focusArea == 2) {
                    this.selectPrev();
                } else {
                    Slot[] cl = this.currentList();
                    if (this.moving) {
                        int emptyCell = FarmScreen.findEmptyWrapBack(cl, this.cursor[this.focusArea]);
                        if (emptyCell != -1) {
                            this.cursor[this.focusArea] = FarmScreen.swapItems(cl, this.cursor[this.focusArea], emptyCell);
                            this.refreshCursor();
                        }
                    } else {
                        int[] ref2 = this.cursor;
                        int i = this.focusArea;
                        ref2[i]--;
                        if (this.cursor[this.focusArea] < 0) {
                            this.cursor[this.focusArea] = 0;
                        }
                        this.refreshCursor();
                    }
                }
                GameCanvas.keys[4] = false;
            } else if (GameCanvas.keys[6]) {
                if (this.focusArea == 2) {
                    this.selectNext();
                } else {
                    Slot[] cl = this.currentList();
                    if (this.moving) {
                        int emptyCell = FarmScreen.findEmptyWrapFwd(cl, this.cursor[this.focusArea]);
                        if (emptyCell != -1) {
                            this.cursor[this.focusArea] = FarmScreen.swapItems(cl, this.cursor[this.focusArea], emptyCell);
                            this.refreshCursor();
                        }
                    } else {
                        int[] ref2 = this.cursor;
                        int i = this.focusArea;
                        ref2[i]++;
                        if (this.cursor[this.focusArea] >= cl.length) {
                            this.cursor[this.focusArea] = cl.length - 1;
                        }
                        this.refreshCursor();
                    }
                }
                GameCanvas.keys[6] = false;
            }
        }

        super.handleInput();
    }

    /**
     * Centres on row cursor / columns + `focusArea`; the +1 for crop focus matches crop row i
     * sitting at `rowY[i + 1]`. e.g. focus 0, cursor 13 gives row 2. A computed row past the end
     * leaves the scroll untouched.
     */
    protected final void refreshCursor() {
        if (this.cursor[this.focusArea] / this.columns + this.focusArea >= this.rowY.length) {
            return;
        }
        int n = Math.min(n = Math.max(GameCanvas.screenHeight - this.rowY[this.cursor[this.focusArea] / this.columns + this.focusArea], GameCanvas.halfHeight), this.scrollHeight - GameCanvas.halfHeight) - GameCanvas.halfHeight;
        this.scrollY = n;
    }

    /**
     * Static accessors below give the action and menu-item classes access to this screen's private
     * commands and pending state.
     */
    static MenuItem getCloseCommand(FarmScreen screen) {
        return screen.closeCommand;
    }

    static MenuItem getHarvestCommand(FarmScreen screen) {
        return screen.harvestCommand;
    }

    static MenuItem getSprinkleCommand(FarmScreen screen) {
        return screen.sprinkleCommand;
    }

    static MenuItem getBorrowCommand(FarmScreen screen) {
        return screen.borrowCommand;
    }

    static void resetPendingPlant(FarmScreen screen, int value) {
        // Always stores -1, whatever `value` is passed.
        screen.pendingPlant = -1;
    }

    static void resetPendingTarget(FarmScreen screen, int value) {
        // Always stores -1, whatever `value` is passed.
        screen.pendingTarget = -1;
    }

    static void setActionFlag(FarmScreen screen, boolean actionFlag) {
        screen.actionFlag = actionFlag;
    }

    static MenuItem getOperateCommand2(FarmScreen screen) {
        return screen.operateCommand2;
    }

    static MenuItem getBackCommand(FarmScreen screen) {
        return screen.backCommand;
    }

    static MenuItem getInfoCommand(FarmScreen screen) {
        return screen.infoCommand;
    }

    static MenuItem getDiaryCommand(FarmScreen screen) {
        return screen.diaryCommand;
    }

    static int getPendingTarget(FarmScreen screen) {
        return screen.pendingTarget;
    }

    static int getPendingPlant(FarmScreen screen) {
        return screen.pendingPlant;
    }

    static MenuItem getStorageCommand(FarmScreen screen) {
        return screen.storageCommand;
    }

    static MenuItem getCropOptionCommand(FarmScreen screen) {
        return screen.cropOptionCommand;
    }

    static MenuItem getCropExtraCommand(FarmScreen screen) {
        return screen.cropExtraCommand;
    }

    static MenuItem getStoreCommand(FarmScreen screen) {
        return screen.storeCommand;
    }

    static boolean isActionFlag(FarmScreen screen) {
        return screen.actionFlag;
    }

    static MenuItem getWaterCommand(FarmScreen screen) {
        return screen.waterCommand;
    }

    static MenuItem getLoanCommand(FarmScreen screen) {
        return screen.loanCommand;
    }

    static MenuItem getPestCommand(FarmScreen screen) {
        return screen.pestCommand;
    }

    static MenuItem getTillCommand(FarmScreen screen) {
        return screen.tillCommand;
    }

    static MenuItem getFertilizeCommand(FarmScreen screen) {
        return screen.fertilizeCommand;
    }

    static MenuItem getRescueCommand(FarmScreen screen) {
        return screen.rescueCommand;
    }

    /**
     * Cancels the singleton's 1 s refresh timer before dropping it, and nulls the message arrays,
     * which stay null until `cinitclone` runs again.
     */
    public static void clears() {
        instanceCounter = 0;
        mode = 0;
        if (instance != null) {
            instance.refreshTimer.cancel();
        }
        instance = null;
        wakeMessages = null;
        awakeMessages = null;
    }


}
