/*
 * Runs a lane battle loaded from one server packet: leftSlots (Enemy objects) sit on the left, and
 * units start right of deadline and walk left. load reads the packet and lays everything out.
 * update advances one simulation step covering melee, bullets, movement and the end check.
 * paintContent eases the scroll and draws, and handleInput moves the scroll target. For both sides
 * an object's lane is its array index modulo columns, so an enemy and a unit interact only when
 * their indexes share that remainder. The won flag read from the packet picks the result dialog;
 * the simulation only decides when the battle ends.
 */
package app.game;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.game.main.GameCanvas;
import javax.microedition.lcdui.Canvas;

public final class BattleScreen extends GardenScene {
    /**
     * Single shared screen, created lazily by getInstance and dropped by clears.
     */
    private static BattleScreen instance;
    /**
     * Current drawn scroll position; it eases toward the inherited offsetY, which serves as the
     * scroll target.
     */
    public int scrollX;
    private int mapWidth;
    private int scrollTarget;
    /**
     * Accumulates the step each frame; only its low 4 bits survive, kept as a sub-pixel remainder.
     */
    private int scrollVelocity;
    /**
     * Lane count: every slot and unit belongs to lane index % columns.
     */
    private int columns = 4;
    private Enemy[] leftSlots;
    /**
     * Parallel to leftSlots by index; load takes the right entry's asset from the left slot and
     * blanks the left entry (assetId -1) in the same step.
     */
    private Enemy[] rightSlots;
    private int leftCount;
    private Unit[] units;
    private int unitCount;
    /**
     * Effects fired by left slots; update removes each once it reports done.
     */
    private Vector activeBullets = new Vector();
    private Vector prizes = new Vector();
    /**
     * Package-visible so SetFinishedListener can end the battle from the exit command.
     */
    boolean finished = false;
    /**
     * Ensures the result dialog is shown only once per round.
     */
    private boolean resultShown = false;
    private boolean started = false;
    private boolean won;
    private MenuItem exitCommand;
    /**
     * Frame counter advanced in paintContent; when it reaches 200 the exit command appears.
     */
    private int timer = 0;
    /**
     * Units start at this X and bullets stop past it: 20 + 30*11 = 350 with the default spacing.
     */
    private int deadline;
    private byte floor;
    /**
     * Shared tuning values set by cinitclone and zeroed by clears.
     */
    public static int cellSpacing;
    public static int shotPower;
    public static int moveStep;
    private static int enemyTickRate;
    private static int unitTickRate;
    private Callback endCallback = new StartBattleListener(this);

    static {
        Static.regClass(21);
        cinitclone();
    }

    /**
     * Restores default tuning; it must run again after clears, since with moveStep 0 units stop
     * moving and with cellSpacing 0 every row is placed at the same X.
     */
    public static void cinitclone() {
        instance = null;
        cellSpacing = 30;
        shotPower = 4;
        moveStep = 1;
        enemyTickRate = 60;
        unitTickRate = 30;
    }

    public static BattleScreen getInstance() {
        if (instance == null) {
            instance = new BattleScreen();
        }
        return instance;
    }

    /**
     * Reads a short count followed by that many short asset ids, building one Unit per id; a count
     * of zero gives an empty array.
     */
    private static Unit[] readUnits(Packet packet) throws IOException {
        int count = packet.getInput().readShort();
        Unit[] units = new Unit[count];
        for (int j = 0; j < count; j++) {
            units[j] = new Unit(packet.getInput().readShort());
            int i = units[j].assetId;
        }
        return units;
    }

    /**
     * The reads follow a fixed order (floor, unit list, slot list, won flag, unit states, slot
     * states, prizes), which must match the packet's layout. The method then positions everything
     * and resets the round.
     */
    @Override
    public final void load(Packet packet) {
        try {
            this.floor = packet.getInput().readByte();
            this.units = readUnits(packet);
            this.unitCount = this.units.length;
            GamePacketHandler.getInstance();
            this.leftSlots = GamePacketHandler.readShopItems(packet);
            this.leftCount = this.leftSlots.length;
            int i = 0;
            this.rightSlots = new Enemy[this.leftCount];
            for (int j = 0; j < this.leftCount; j++) {
                // A slot whose anim has stock keeps its own sprite and gets an empty right
                // partner; any other slot hands its asset to the right partner.
                if (!(this.leftSlots[j].anim == null || this.leftSlots[j].anim.assetId == -1 || this.leftSlots[j].anim.stock <= 0)) {
                    this.rightSlots[j] = new Enemy(-1);
                } else {
                    this.rightSlots[j] = new Enemy(this.leftSlots[j].assetId);
                    // Only a slot whose anim exists with no stock left gets a Plant on its right
                    // partner, raised 51 pixels and inactive.
                    if (!(this.leftSlots[j].anim == null || this.leftSlots[j].anim.assetId == -1 || this.leftSlots[j].anim.stock > 0)) {
                        this.rightSlots[j].anim = new Plant(this.leftSlots[j].anim.assetId);
                        this.rightSlots[j].anim.offsetY = -51;
                        this.rightSlots[j].anim.active = false;
                    }
                    this.leftSlots[j].assetId = -1;
                }
            }
            this.won = packet.getInput().readBoolean();
            // These states are matched to the first unit list by index, so this list must not be
            // longer; an entry with assetId >= 0 marks that unit placed.
            Unit[] unitStates = readUnits(packet);
            int length = unitStates.length;
            for (int j = 0; j < length; j++) {
                if (unitStates[j].assetId >= 0) {
                    this.units[j].placed = true;
                }
            }
            GamePacketHandler.getInstance();
            // Matched to leftSlots by index the same way; an entry whose anim has assetId >= 0
            // marks the slot noRevive.
            Enemy[] slotStates = GamePacketHandler.readShopItems(packet);
            int length1 = slotStates.length;
            for (int j = 0; j < length1; j++) {
                if (slotStates[j].anim != null && slotStates[j].anim.assetId >= 0) {
                    this.leftSlots[j].noRevive = true;
                }
            }
            this.prizes.removeAllElements();
            GamePacketHandler.getInstance();
            this.prizes = GamePacketHandler.readFarmItems(packet, false);
            // Lanes are spaced vertically by one pause frame's height plus 10.
            int rowSpacing = GameImages.instance.pauseFrames[0].getHeight() + 10;
            // Floor division: with 10 slots and 4 columns only 2 rows, 8 slots, receive positions
            // here.
            int rows = this.leftCount / this.columns;
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < this.columns; col++) {
                    if (i > this.leftCount) {
                        return;
                    }
                    // Rows grow rightward from x 20 by cellSpacing and lanes stack upward from the
                    // bottom bar, so index i sits in lane i % columns.
                    this.leftSlots[i].posX = 20 + (cellSpacing * row);
                    this.leftSlots[i].posY = (GameCanvas.height - GameCanvas.bottomBarHeight) - 10 - (col * rowSpacing);
                    this.rightSlots[i].posX = this.leftSlots[i].posX;
                    this.rightSlots[i].posY = this.leftSlots[i].posY;
                    i++;
                }
            }
            int slotIndex = 0;
            // Ceiling division keeps a partial last row: 10 units give (10+3)/4 = 3 rows, the
            // third holding 2.
            int rows2 = (this.unitCount + this.columns - 1) / this.columns;
            this.deadline = 20 + (cellSpacing * 11);
            for (int row2 = 0; row2 < rows2; row2++) {
                int col2 = 0;
                while (col2 < this.columns && slotIndex < this.unitCount) {
                    // Units begin at deadline: with default spacing row 0 is at 350 and row 1 at
                    // 380.
                    this.units[slotIndex].posX = this.deadline + (row2 * cellSpacing);
                    this.units[slotIndex].posY = (GameCanvas.height - GameCanvas.bottomBarHeight) - 10 - (col2 * rowSpacing);
                    col2++;
                    slotIndex++;
                }
            }
            // started is set true only after the bullets are cleared, and from then on update runs
            // the full simulation.
            this.started = false;
            this.finished = false;
            this.activeBullets.removeAllElements();
            this.started = true;
            this.resultShown = false;
            this.timer = 0;
            this.rightCommand = null;
            GameCanvas.refresh();
        } catch (Throwable thrown) {
            // Lets any exception from the stream escape unwrapped, although load declares none.
            throw rethrow(thrown);
        }
    }

    public BattleScreen() {
        super((byte) 1);
        // Scroll positions are clamped to the range 0 to mapWidth.
        this.mapWidth = GameCanvas.width;
        this.exitCommand = new MenuItem("Tho\u00e1t", new SetFinishedListener(this));
    }

    protected final void paintOverlay(Graphics g) {
        super.paintOverlay(g);
        TextRenderer.drawText(g, "T\u1ea7ng " + ((int) this.floor) + "/5", GameCanvas.centerX, 10, 16776960, 0, 3);
        MainScreen.getInstance().drawCurrency(g);
    }

    @Override
    public final void paintContent(Graphics g) {
        // Easing example: from 0 toward 100 the step is (200 >> 4) = 12 with remainder 8 kept;
        // next frame (88*2 + 8) >> 4 = 11, so each frame covers about an eighth of the remaining
        // gap.
        if (this.scrollX != this.offsetY) {
            this.scrollTarget = (this.offsetY - this.scrollX) << 1;
            this.scrollVelocity += this.scrollTarget;
            this.scrollX += this.scrollVelocity >> 4;
            this.scrollVelocity &= 15;
            // Both target and position are clamped, so dragging past an edge stops at the bound.
            if (this.scrollX > this.mapWidth) {
                this.offsetY = this.mapWidth;
                this.scrollX = this.offsetY;
            }
            if (this.scrollX < 0) {
                this.offsetY = 0;
                this.scrollX = 0;
            }
        }
        // Everything drawn after this uses map coordinates.
        g.translate(-this.scrollX, 0);
        paintTiles(g, (GameCanvas.height - GameCanvas.bottomBarHeight) - (6 * tileSize), 6, this.mapWidth, this.scrollX);
        if (this.leftSlots != null) {
            // Drawn from the highest index down, so lower-index objects paint last, over higher
            // ones.
            for (int k = this.leftCount - 1; k >= 0; k--) {
                if (this.leftSlots[k].assetId >= 0) {
                    this.leftSlots[k].drawSprite(g);
                }
                if (this.rightSlots[k].assetId >= 0) {
                    this.rightSlots[k].drawSprite(g);
                }
            }
            for (int j = this.unitCount - 1; j >= 0; j--) {
                this.units[j].draw(g);
            }
            if (this.activeBullets.size() > 0) {
                for (int j2 = 0; j2 < this.activeBullets.size(); j2++) {
                    ((Effect) this.activeBullets.elementAt(j2)).draw(g);
                }
            }
            // Counts paint calls, not updates, and stops once it passes 200.
            if (this.timer <= 200) {
                this.timer++;
                if (this.timer >= 200) {
                    this.rightCommand = this.exitCommand;
                }
            }
        }
    }

    /**
     * One step: left slots animate and units inside the defense line fight, then come result
     * handling, bullets, firing, movement and the lane check. When finished or not started,
     * everything after the melee phase is skipped.
     */
    @Override
    public final void update() {
        for (int i = this.leftCount - 1; i >= 0; i--) {
            if (this.leftSlots[i].assetId >= 0) {
                this.leftSlots[i].updateAnim(enemyTickRate);
            }
        }
        // 20 + 30*6 = 200 with default spacing; only units at or left of this X engage in melee.
        int defenseLine = 20 + (cellSpacing * 6);
        for (int i2 = this.unitCount - 1; i2 >= 0; i2--) {
            if (this.units[i2].assetId >= 0) {
                boolean t = this.units[i2].tick(unitTickRate);
                // A unit fights while not removed and either not done or just signalled by tick.
                if (this.units[i2].posX <= defenseLine && !this.units[i2].removed && (!this.units[i2].isDone() || t)) {
                    int j = i2;
                    int k = 0;
                    while (true) {
                        if (k >= this.leftCount) {
                            this.units[j].setReady(false);
                            break;
                        }
                        // Target is the first live left slot in the unit's lane lying at or right
                        // of the unit. If none is found the unit is set not ready.
                        if (this.leftSlots[k].assetId >= 0 && this.units[j].posX <= this.leftSlots[k].posX && j % this.columns == k % this.columns && !this.leftSlots[k].isDead) {
                            this.leftSlots[k].takeDamage(this.units[j].item.damage);
                            // A surviving target keeps the unit ready; a killed one sets every
                            // unit in that lane not ready.
                            if (!this.leftSlots[k].isDead) {
                                this.units[j].setReady(true);
                                break;
                            }
                            for (int i3 = 0; i3 < this.unitCount; i3++) {
                                if (i3 % this.columns == j % this.columns) {
                                    this.units[i3].setReady(false);
                                }
                            }
                            break;
                        }
                        k++;
                    }
                }
            }
        }
        if (this.finished) {
            if (!this.resultShown) {
                // The confirm lists the prizes; both dialogs run endCallback.
                if (this.won) {
                    GameCanvas.showConfirm("Chi\u1ebfn th\u1eafng!!! \n B\u1ea1n nh\u1eadn \u0111\u01b0\u1ee3c", this.endCallback, this.prizes);
                } else {
                    GameCanvas.showAlert("Ti\u1ebfc qu\u00e1!!! \n B\u1ea1n thua m\u1ea5t r\u1ed3i", this.endCallback);
                }
                this.resultShown = true;
            }
            super.update();
            return;
        }
        if (!this.started) {
            super.update();
            return;
        }
        if (this.activeBullets.size() > 0) {
            // A bullet's frame holds its lane; it hits at most one unit of matching kind that it
            // has reached, then starts its finish with a hit.
            for (int i4 = 0; i4 < this.activeBullets.size(); i4++) {
                Effect b2 = (Effect) this.activeBullets.elementAt(i4);
                if (!b2.finished) {
                    for (int j2 = 0; j2 < this.unitCount; j2++) {
                        if (this.units[j2].assetId >= 0 && j2 % this.columns == b2.frame && !this.units[j2].removed && b2.x >= this.units[j2].posX && b2.kind == this.units[j2].kind) {
                            this.units[j2].hit(b2.y);
                            b2.start(true);
                            break;
                        }
                    }
                    // A bullet past deadline finishes without a hit.
                    if (b2.x > this.deadline) {
                        b2.start(false);
                    }
                }
                b2.advance();
                if (b2.isDone()) {
                    this.activeBullets.removeElementAt(i4);
                    // Steps back so the element shifted into this index is not skipped.
                    i4--;
                }
            }
            Object bullet = null;
        }
        for (int i5 = 0; i5 < this.leftCount; i5++) {
            // A ready slot fires at most one bullet per step, and only if some unit in its lane
            // with the same kind is left of deadline and not removed; firing clears ready and
            // charge.
            if (this.leftSlots[i5].assetId != -1 && this.leftSlots[i5].ready) {
                for (int j3 = 0; j3 < this.unitCount; j3++) {
                    if (this.units[j3].assetId != -1 && i5 % this.columns == j3 % this.columns && this.units[j3].kind == this.leftSlots[i5].anim.kind
                            && this.units[j3].posX < this.deadline && !this.units[j3].removed) {
                        // The bullet starts at the slot, raised by a random 0 to 30, and carries
                        // the lane index for collision checks.
                        Effect b = new Effect(this.leftSlots[i5].anim.kind, this.leftSlots[i5].posX, this.leftSlots[i5].posY - CardUtil.randomInRange(0, 30), 1, shotPower, this.leftSlots[i5].anim.power,
                                i5 % this.columns);
                        this.activeBullets.addElement(b);
                        this.leftSlots[i5].ready = false;
                        this.leftSlots[i5].charge = 0;
                        break;
                    }
                }
            }
        }
        // Each unit with an asset that is neither done nor removed moves left by moveStep per
        // step.
        for (int i6 = this.unitCount - 1; i6 >= 0; i6--) {
            if (this.units[i6].assetId >= 0 && !this.units[i6].isDone() && !this.units[i6].removed) {
                this.units[i6].posX -= moveStep;
            }
        }
        if (this.finished) {
            super.update();
            return;
        }
        int numCols = 0;
        // a lane is lost when it has no units left or one of its units passed the left edge
        int escaped = 0;
        // Each lane adds at most one: the second loop needs a unit with assetId >= 0, which an
        // empty lane lacks, and breaks on the first match. So the battle ends only when all 4
        // lanes are lost.
        for (int i7 = 0; i7 < this.columns; i7++) {
            int alive = 0;
            for (int j4 = 0; j4 < this.unitCount; j4++) {
                if (this.units[j4].assetId >= 0 && i7 == j4 % this.columns) {
                    alive++;
                }
            }
            if (alive <= 0) {
                escaped++;
            }
            for (int j5 = 0; j5 < this.unitCount; j5++) {
                if (this.units[j5].assetId >= 0 && this.units[j5].posX < 0 && i7 == j5 % this.columns) {
                    escaped++;
                    break;
                }
            }
        }
        if (escaped >= this.columns) {
            this.finished = true;
        }
        super.update();
    }

    /**
     * A drag sets the target to scrollX plus the distance moved since the press. Keys 4 and 6 are
     * cleared once read, so each press shifts the target by 30 only once.
     */
    @Override
    public final void handleInput() {
        if (((Canvas) GameCanvas.canvas).hasPointerEvents() && GameCanvas.pointers.size() > 0) {
            int deltaX = (-GameCanvas.pointerDownX) + GameCanvas.pointerX;
            this.offsetY = this.scrollX + deltaX;
        }
        if (GameCanvas.keys[4]) {
            GameCanvas.keys[4] = false;
            this.offsetY -= 30;
        } else if (GameCanvas.keys[6]) {
            GameCanvas.keys[6] = false;
            this.offsetY += 30;
        }
        super.handleInput();
    }

    /**
     * Drops the instance and zeroes the tuning; cinitclone must run before the screen is used
     * again.
     */
    public static void clears() {
        instance = null;
        cellSpacing = 0;
        shotPower = 0;
        moveStep = 0;
        enemyTickRate = 0;
        unitTickRate = 0;
    }

    /**
     * The cast through generic T lets a checked exception escape undeclared. The method never
     * returns; the RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
