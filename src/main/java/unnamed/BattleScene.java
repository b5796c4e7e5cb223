/*
 * Replays a lane battle from one server packet. load reads the floor, the walkers, the player's
 * units and the outcome, splits each slot into an own and an enemy unit, and lays both out in
 * lanes chosen by index modulo laneCount. Each update lets walkers advance left and strike own
 * units in their lane, lets idle units fire AnimatedEffect2 shots at matching walkers, and
 * finishes once every lane is empty or breached. render eases the horizontal scroll and draws the
 * scene. The win or loss text comes from the packet's flag, not from the simulation, and the exit
 * label's QuitFlagAction can finish the battle early.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;
import main.AppState;

public final class BattleScene extends GardenScreen {
    /**
     * Shared instance made lazily by getInstance and dropped by clears.
     */
    private static BattleScene instance;

    /**
     * Current horizontal scroll in pixels, kept between 0 and screenWidth by render.
     */
    public int scrollX;

    /**
     * Screen width captured at construction; it is also the largest allowed scroll offset.
     */
    private int screenWidth;
    /**
     * Scroll position that render eases toward; handleInput sets it.
     */
    private int scrollTarget;
    /**
     * Accumulated scroll speed in sixteenths of a pixel; after each step only the remainder below
     * 16 is kept.
     */
    private int scrollVelocity;
    private int scrollMomentum;
    /**
     * Lane count for layout and combat; units, walkers and shots share a lane when their index
     * modulo this value matches.
     */
    private int laneCount;
    private BattleUnit[] ownUnits;
    private BattleUnit[] enemyUnits;
    private int ownCount;
    /**
     * Attacking crops; a kind below 0 marks a gone walker, and a walker whose finished flag is set
     * stands still.
     */
    private Crop[] walkers;
    private int walkerCount;
    private Vector effects;
    private Vector pendingMessages;
    /**
     * Set when every lane is empty or breached, or by QuitFlagAction; update then shows the result
     * once.
     */
    boolean finished;
    private boolean resultShown;
    /**
     * False until load completes; while false, update skips combat.
     */
    private boolean ready;
    /**
     * Outcome read from the packet; it picks the win or loss message.
     */
    private boolean won;
    private Label exitButton;
    /**
     * Render calls since load; at 200 the exit label appears.
     */
    private int timer;
    /**
     * X where walkers start; shots past it stop, and units only target walkers left of it.
     */
    private int lineX;
    /**
     * Shown as the floor number out of 5 by drawOverlay.
     */
    private byte floor;
    /**
     * Pixels between columns of units and between columns of walkers.
     */
    public static int laneSpacing;
    public static int lanes;
    /**
     * Pixels a walking walker moves left per update.
     */
    public static int stepSize;
    private static int ownSpeed;
    private static int walkerSpeed;

    /**
     * Passed as the callback of the win and loss messages.
     */
    private Command2 exitCallback = new ReturnToMenuAction(this);

    static {
        Static.regClass(21);
        cinitclone();
    }

    /**
     * Restores the default tuning values that clears zeroes.
     */
    public static void cinitclone() {
        BattleScene.instance = null;
        BattleScene.laneSpacing = 30;
        BattleScene.lanes = 4;
        BattleScene.stepSize = 1;
        BattleScene.ownSpeed = 60;
        BattleScene.walkerSpeed = 30;
    }

    public static BattleScene getInstance() {
        if (instance == null) instance = new BattleScene();
        return instance;
    }

    /**
     * Reads a short count, then one short per crop; a negative count gives an empty array.
     */
    private static Crop[] readWalkers(Packet pkt) throws IOException {
        short count = pkt.input().readShort();
        Crop[] arr = new Crop[Math.max(count, 0)];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = new Crop(pkt.input().readShort());
            int kind = arr[i].kind;
        }
        return arr;
    }

    /**
     * Must run before combat: it fills both unit arrays, marks reward-less walkers and
     * invulnerable units, positions everything, and only then sets ready. The packet is read in
     * this order: floor byte, walker list, unit slots, win flag, second walker list, second slot
     * array, item list.
     */
    public final void load(Packet pkt) {
        try {
            this.floor = pkt.input().readByte();
            this.walkers = readWalkers(pkt);
            this.walkerCount = this.walkers.length;
            this.ownUnits = PacketHandler.getInstance().readSlotArray(pkt);
            this.ownCount = this.ownUnits.length;
            int i = 0;
            // Enemy units mirror own units index by index, so the two arrays share positions and
            // lanes.
            this.enemyUnits = new BattleUnit[this.ownCount];
            for (int j = 0; j < this.ownCount; j++) {
                // A slot whose crop has life (waterCount) > 0 keeps its own unit and gets an empty
                // counterpart. Any other slot moves its kind to enemyUnits and clears its own
                // kind. So only own units with a non-null state keep a kind.
                if (this.ownUnits[j].state != null && this.ownUnits[j].state.kind != -1) {
                    if (this.ownUnits[j].state.waterCount > 0) {
                        this.enemyUnits[j] = new BattleUnit(-1);
                        continue;
                    }
                    this.enemyUnits[j] = new BattleUnit(this.ownUnits[j].kind);
                    if (this.ownUnits[j].state != null && this.ownUnits[j].state.kind != -1 && this.ownUnits[j].state.waterCount <= 0) {
                        this.enemyUnits[j].state = new CropView(this.ownUnits[j].state.kind);
                        this.enemyUnits[j].state.stage = -51;
                        this.enemyUnits[j].state.showMarker = false;
                    }
                    this.ownUnits[j].kind = -1;
                    continue;
                }
                this.enemyUnits[j] = new BattleUnit(this.ownUnits[j].kind);
                if (this.ownUnits[j].state != null && this.ownUnits[j].state.kind != -1 && this.ownUnits[j].state.waterCount <= 0) {
                    this.enemyUnits[j].state = new CropView(this.ownUnits[j].state.kind);
                    this.enemyUnits[j].state.stage = -51;
                    this.enemyUnits[j].state.showMarker = false;
                }
                this.ownUnits[j].kind = -1;
            }
            this.won = pkt.input().readBoolean();
            Crop[] walkerArr = readWalkers(pkt);
            for (int j = 0; j < walkerArr.length && j < this.walkerCount; j++) {
                // A walker whose index holds a crop of kind 0 or more in the second list gets
                // noReward; extra entries beyond walkerCount are ignored.
                if (walkerArr[j].kind >= 0) this.walkers[j].noReward = true;
            }
            BattleUnit[] unitArr = PacketHandler.getInstance().readSlotArray(pkt);
            for (int j = 0; j < unitArr.length && j < this.ownCount; j++) {
                // Likewise, a slot holding a crop state in the second slot array makes the
                // matching own unit invulnerable.
                if (unitArr[j].state != null && unitArr[j].state.kind >= 0) this.ownUnits[j].invulnerable = true;
            }
            this.pendingMessages.removeAllElements();
            PacketHandler.getInstance();
            // The item list replaces the vector and is passed with the win message.
            this.pendingMessages = PacketHandler.readItemList(pkt, false);
            // Rows are one player sprite high plus 10 pixels.
            int rowHeight = GameImages.instance.playerFrames[0].getHeight() + 10;
            // Units fill columns of laneCount from the bottom lane up, and integer division leaves
            // any units past the last full column unplaced. Example with laneSpacing 30: unit 5
            // lands in column 1, lane 1, at x 50, one row above the bottom row.
            int cols = this.ownCount / laneCount;
            for (int j = 0; j < cols; j++) {
                for (int k = 0; k < laneCount; k++) {
                    if (i > this.ownCount) return;
                    this.ownUnits[i].posX = 20 + j * laneSpacing;
                    this.ownUnits[i].posY = AppState.screenHeight - AppState.bottomBarHeight - 10 - k * rowHeight;
                    this.enemyUnits[i].posX = this.ownUnits[i].posX;
                    this.enemyUnits[i].posY = this.ownUnits[i].posY;
                    i++;
                }
            }
            i = 0;
            // Walker columns round up, so a partial last column is still placed. With laneSpacing
            // 30, lineX is 350 and walker 6 sits in column 1, lane 2, at x 380.
            cols = (this.walkerCount + laneCount - 1) / laneCount;
            this.lineX = 20 + 11 * laneSpacing;
            for (int k = 0; k < cols; k++) {
                for (int l = 0; l < laneCount && i < this.walkerCount; i++, l++) {
                    this.walkers[i].posX = this.lineX + k * laneSpacing;
                    this.walkers[i].posY = AppState.screenHeight - AppState.bottomBarHeight - 10 - l * rowHeight;
                }
            }
            this.ready = false;
            this.finished = false;
            this.effects.removeAllElements();

            this.ready = true;
            this.resultShown = false;
            this.timer = 0;
            // Hides the exit label until render's timer reaches 200.
            this.rightCommand = null;
            AppState.refresh();
        } catch (Throwable thrown) {
            // Failures such as IOException from the packet stream propagate unchanged, leaving the
            // fields assigned so far in place and ready as it was.
            throw rethrow(thrown);
        }
    }

    public BattleScene() {
        super((byte) 1);
        // Instance lane count used by load and update; the static lanes value is passed to each
        // shot separately.
        this.laneCount = 4;
        this.effects = new Vector();
        this.pendingMessages = new Vector();
        this.finished = false;
        this.resultShown = false;
        this.ready = false;
        this.timer = 0;
        this.screenWidth = AppState.screenWidth;
        this.exitButton = new Label("Thoát", new QuitFlagAction(this));
    }

    protected final void drawOverlay(Graphics g) {
        super.drawOverlay(g);
        // Draws the floor text centred near the top, then the shared counters from
        // PlantBattleScreen.
        TextRenderer.drawText(g, new StringBuffer("Tầng ").append(this.floor).append("/5").toString(), AppState.centerX, 10, 16776960, 0, 3);
        PlantBattleScreen.getInstance().drawCounters(g);
    }

    public final void render(Graphics g) {
        // Eases scrollX toward scrollTarget: twice the gap is added to the velocity, whole
        // sixteenths move the view and the low four bits carry over. Example: a gap of 100 from 0
        // gives velocity 200, a step of 12 and a remainder of 8; next, the gap of 88 adds 176,
        // giving 184 and a step of 11.
        if (this.scrollX != this.scrollTarget) {
            this.scrollMomentum = this.scrollTarget - this.scrollX << 1;
            this.scrollVelocity += this.scrollMomentum;
            this.scrollX += this.scrollVelocity >> 4;
            this.scrollVelocity &= 15;
            // Reaching either edge pins both position and target there, which stops the easing.
            if (this.scrollX > this.screenWidth) this.scrollTarget = this.scrollX = this.screenWidth;
            if (this.scrollX < 0) this.scrollTarget = this.scrollX = 0;
        }
        g.translate(-this.scrollX, 0);
        drawTiles(g, AppState.screenHeight - AppState.bottomBarHeight - 6 * tileHeight, 6, this.screenWidth, this.scrollX);
        // Before load fills the unit arrays, only the tiles are drawn.
        if (this.ownUnits == null) return;
        // Drawing from the highest index down paints upper lanes first within each column, so
        // units nearer the bottom overlap those above.
        for (int i = this.ownCount - 1; i >= 0; i--) {
            if (this.ownUnits[i].kind >= 0) this.ownUnits[i].draw(g);
            if (this.enemyUnits[i].kind >= 0) this.enemyUnits[i].draw(g);
        }
        for (int i = this.walkerCount - 1; i >= 0; i--) {
            this.walkers[i].draw(g);
        }
        if (this.effects.size() > 0)

            for (int i = 0; i < this.effects.size(); ) {
                AnimatedEffect2 e = (AnimatedEffect2) this.effects.elementAt(i);
                e.draw(g);
                i++;
            }
        // Counts render calls up to 201; on the 200th and 201st call the exit label becomes the
        // right command.
        if (this.timer <= 200 && ++this.timer >= 200)
            this.rightCommand = this.exitButton;
    }

    /**
     * Before load both counts are 0, so only the ready check runs and control falls through to
     * super.update.
     */
    public final void update() {
        for (int i = this.ownCount - 1; i >= 0; i--) {
            if (this.ownUnits[i].kind >= 0) this.ownUnits[i].updateAnim(ownSpeed);
        }
        // Only walkers at or left of this x (200 with the default spacing) can hit units.
        int stopX = 20 + 6 * laneSpacing;
        for (int j = this.walkerCount - 1; j >= 0; j--) {
            if (this.walkers[j].kind >= 0) {
                boolean moved = this.walkers[j].tickAndCheck(walkerSpeed);
                // A walker is checked when it moved this tick or is still walking, and only if it
                // is not exploding.
                if (this.walkers[j].posX <= stopX && (!this.walkers[j].exploding && (!this.walkers[j].isFinished() || moved))) {
                    int i;
                    for (i = 0; i < this.ownCount; i++) {
                        // Hits the first living own unit in the walker's lane that the walker has
                        // reached, dealing the walker's data.waterNeeds as damage. If the unit
                        // survives, the walker halts; if the unit dies, every walker in that lane
                        // resumes walking.
                        if (this.ownUnits[i].kind >= 0 && this.walkers[j].posX <= this.ownUnits[i].posX && j % this.laneCount == i % this.laneCount && !this.ownUnits[i].dead) {
                            this.ownUnits[i].takeDamage(this.walkers[j].data.waterNeeds);
                            if (!this.ownUnits[i].dead) {
                                this.walkers[j].setFinished(true);
                            } else {
                                for (int other = 0; other < this.walkerCount; other++) {
                                    if (other % this.laneCount == j % this.laneCount) {
                                        this.walkers[other].setFinished(false);
                                    }
                                }
                            }
                            break;
                        }
                    }
                    // No unit blocks this walker's lane.
                    if (i >= this.ownCount) {
                        this.walkers[j].setFinished(false);
                    }
                }
            }
        }
        // Shows the outcome once, then keeps running super.update on each tick.
        if (this.finished) {
            if (!this.resultShown) {
                if (this.won) AppState.showResult("Chiến thắng!!! \n Bạn nhận được", this.exitCallback, this.pendingMessages);
                else AppState.showMessage("Tiếc quá!!! \n Bạn thua mất rồi", this.exitCallback);
                this.resultShown = true;
            }
            super.update();
            return;
        }
        if (!this.ready) {
            super.update();
            return;
        }
        // Each live shot hits at most one walker per tick: the first alive, non-exploding walker
        // whose lane equals e.frame, whose kind2 matches e.variant and that the shot has reached
        // takes e.extra damage, and then start(true) is called. A shot past lineX gets
        // start(false).
        if (this.effects.size() > 0)
            for (int i = 0; i < this.effects.size(); ) {
                AnimatedEffect2 e = (AnimatedEffect2) this.effects.elementAt(i);
                if (!e.finished) {
                    for (int j = 0; j < this.walkerCount; j++) {
                        if (this.walkers[j].kind >= 0 && j % this.laneCount == e.frame && !this.walkers[j].exploding && e.x >= this.walkers[j].posX && e.variant == this.walkers[j].kind2) {
                            this.walkers[j].takeDamage(e.extra);
                            e.start(true);
                            break;
                        }
                    }
                    if (e.x > this.lineX) e.start(false);
                }
                e.advance();
                // Removing an effect shifts later ones down, so i steps back to revisit the same
                // index.
                if (e.isFinished()) {
                    this.effects.removeElementAt(i);
                    i--;
                }
                i++;
            }
        // Each idle unit fires at most one shot per tick, and only while a walker in its lane with
        // kind2 equal to the unit's lastActivity is left of lineX. The shot starts at the unit
        // with a random upward offset from randomBetween(0, 30) and carries fertilizeCount, and
        // its last argument is the lane that is later compared with e.frame. The unit then stops
        // being idle and its tick resets.
        for (int i = 0; i < this.ownCount; i++) {
            if (this.ownUnits[i].kind != -1 && this.ownUnits[i].idle) {
                for (int j = 0; j < this.walkerCount; j++) {
                    if (this.walkers[j].kind != -1 && i % this.laneCount == j % this.laneCount && this.walkers[j].kind2 == this.ownUnits[i].state.lastActivity && this.walkers[j].posX < this.lineX && !this.walkers[j].exploding) {
                        AnimatedEffect2 attack = new AnimatedEffect2(this.ownUnits[i].state.lastActivity, this.ownUnits[i].posX, this.ownUnits[i].posY - CardUtils.randomBetween(0, 30), 1, lanes, this.ownUnits[i].state.fertilizeCount, i % this.laneCount);
                        this.effects.addElement(attack);
                        this.ownUnits[i].idle = false;
                        this.ownUnits[i].tick = 0;
                        break;
                    }
                }
            }
        }
        // Only walking walkers advance, each by stepSize pixels.
        for (int j = this.walkerCount - 1; j >= 0; j--) {
            if (this.walkers[j].kind >= 0 && !this.walkers[j].isFinished() && !this.walkers[j].exploding) {
                this.walkers[j].posX -= stepSize;
            }
        }
        if (this.finished) {
            super.update();
            return;
        }
        // Counts lanes that are either free of live walkers or have a live walker past x 0; each
        // lane adds at most one, since the second check needs a live walker. Example: lanes 0 and
        // 1 empty, lane 2 with a walker at -1 and lane 3 with one at 150 give 3, so the battle
        // goes on.
        int done = 0;
        for (int j = 0; j < this.laneCount; j++) {
            int alive = 0;
            for (int k = 0; k < this.walkerCount; k++) {
                if (this.walkers[k].kind >= 0 && j == k % this.laneCount) alive++;
            }
            if (alive <= 0) done++;
            for (int k = 0; k < this.walkerCount; k++) {
                if (this.walkers[k].kind >= 0 && this.walkers[k].posX < 0 && j == k % this.laneCount) {
                    done++;
                    break;
                }
            }
        }
        if (done >= this.laneCount) this.finished = true;
        super.update();
    }

    /**
     * On pointer devices with pending pointer events, the drag distance from dragStartX is added
     * to the current scroll.
     */
    public final void handleInput() {
        if (((Canvas) AppState.canvas).hasPointerEvents() && AppState.pointerEvents.size() > 0) {
            int d = -AppState.dragStartX + AppState.pointerX;
            this.scrollTarget = this.scrollX + d;
        }
        // Keys 4 and 6 shift the target by 30 pixels and are consumed, so one press moves the view
        // once.
        if (AppState.keys[4]) {
            AppState.keys[4] = false;
            this.scrollTarget -= 30;
        } else if (AppState.keys[6]) {
            AppState.keys[6] = false;
            this.scrollTarget += 30;
        }
        super.handleInput();
    }

    /**
     * Zeroes the tuning values and drops the instance; cinitclone restores the defaults.
     */
    public static void clears() {
        BattleScene.instance = null;
        BattleScene.laneSpacing = 0;
        BattleScene.lanes = 0;
        BattleScene.stepSize = 0;
        BattleScene.ownSpeed = 0;
        BattleScene.walkerSpeed = 0;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
