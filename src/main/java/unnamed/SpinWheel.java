/*
 * Runs a draw board of 16 cells laid out as the ring of a 5-by-5 grid, with a highlight cursor
 * that circles it. setup copies each cell's type, kind and count from the given slots, looks up
 * reward items and places the cells. startSpin readies a new spin and restores the soft keys, and
 * tick moves the cursor. Once the cursor stops on target, tick shows message with a
 * SpinResultAction, which pays out and calls startSpin again. All state is static, so one board
 * exists at a time.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;

public final class SpinWheel extends BaseView {
    /**
     * Pixel position of this cell's top-left corner, set by setup.
     */
    private int cellX;

    private int cellY;
    private static int cellSize;

    private static int boardSize;

    private static int stepIndex;

    private static int tickCounter;

    /**
     * Index of the highlighted cell, 0 to 15, running clockwise from the top-left corner.
     */
    public static int cursor;

    /**
     * Number of ticks per cursor step. 0 leaves tick idle and 9 is the slowest pace, at which the
     * cursor can stop.
     */
    public static int speed;

    public static int target;

    private static Vector rewards;

    private static String[] labels;

    public static SpinWheel[] cells;

    public static String message;

    private static int originX;

    private static int originY;

    public static int[] steps;

    /**
     * Set once every entry of steps has been matched. From then on, speed rises by one per cursor
     * step.
     */
    private static boolean bonusReady;

    public static void setup(BaseView[] slots, String rewardText) {
        message = "";
        rewards = new Vector();
        cells = new SpinWheel[16];
        for (byte i = 0; i < 16; i++) {
            cells[i] = new SpinWheel();
            cells[i].type = slots[i].type;
            cells[i].kind = slots[i].kind;
            cells[i].count = slots[i].count;
            switch (cells[i].type) {
                case 0:
                    // rewards gets exactly one element per cell, null for types without a lookup,
                    // so elementAt(i) in paint matches cells[i].
                    rewards.addElement(GameDataStore.getInstance().getFlower(cells[i].kind));
                    break;
                case 1:
                    rewards.addElement(GameDataStore.getInstance().getPot(cells[i].kind));
                    break;
                case 3:
                    rewards.addElement(GameDataStore.getInstance().getToy(cells[i].kind));
                    break;
                case 4:
                    rewards.addElement(GameDataStore.getInstance().getWorm(cells[i].kind));
                    break;
                case 5:
                    rewards.addElement(GameDataStore.getInstance().getFertilizer(cells[i].kind));
                    break;
                default:
                    rewards.addElement(null);
                    break;
            }
        }
        // Centres the board. With centerX 120 and boardSize 160, originX is 40.
        originX = AppState.centerX - (boardSize / 2);
        originY = AppState.centerY - (boardSize / 2);
        for (byte i = 0; i < 5; i++) {
            // Top row 0 to 4 runs left to right, right column 4 to 8 runs down, bottom row 8 to 12
            // runs right to left, and left column 12 to 0 runs up. For example, cell 6 lands at
            // originX+128, originY+64.
            cells[i].cellX = originX + (i * cellSize);
            cells[12 - i].cellX = cells[i].cellX;
            cells[i + 4].cellX = originX + (4 * cellSize);
            cells[i + 12 == 16 ? 0 : i + 12].cellX = originX;
            cells[i].cellY = originY;
            cells[i + 8].cellY = originY + (4 * cellSize);
            cells[i + 4].cellY = originY + (i * cellSize);
            cells[16 - i == 16 ? 0 : 16 - i].cellY = cells[i + 4].cellY;
        }
        cursor = 0;
        speed = 0;
        // With the defaults the text wraps to 160-64-20 = 76 pixels, inside the ring's hollow
        // centre.
        labels = TextRenderer.font.wrap(rewardText, (boardSize - (cellSize * 2)) - 20);
        stepIndex = 0;
        tickCounter = 0;
    }

    public static void startSpin() {
        speed = 0;
        target = -1;
        stepIndex = 0;
        tickCounter = 0;
        bonusReady = false;
        // The soft keys come back as RewardScreen2.refresh sets them: "Quay" in the centre, where
        // the spin and end actions clear it.
        RewardScreen2.getInstance().rightCommand = RewardScreen2.getInstance().closeCommand;
        RewardScreen2.getInstance().backCommand.text = new StringBuffer().append("Quay").append(RewardScreen2.remainingCount > 0 ? new StringBuffer().append(" (").append(RewardScreen2.remainingCount).append(")").toString() : "").toString();
        RewardScreen2.getInstance().centerCommand = RewardScreen2.getInstance().backCommand;
        RewardScreen2.getInstance().leftCommand = RewardScreen2.getInstance().menuCommand;
    }

    public static void tick() {
        if (cells != null && speed != 0) {
            // Stopped on target: stepIndex counts up to 30 as a pause. With the four default steps
            // it enters at 4, so the pause lasts 26 ticks. Resetting it to 0 stops the counting,
            // so the message is shown only once.
            if (speed == 9 && cursor == target) {
                if (stepIndex > 0) {
                    stepIndex++;
                }
                if (stepIndex == 30) {
                    stepIndex = 0;
                    AppState.showMessage(message, new SpinResultAction());
                }
                return;
            }
            if (stepIndex < steps.length) {
                // The first matched step sets speed to 1 and each later match raises it by one,
                // slowing the cursor.
                if (cursor == steps[stepIndex]) {
                    if (stepIndex == 0) {
                        speed = 1;
                    } else {
                        speed++;
                    }
                    stepIndex++;
                }
            } else if (!bonusReady) {
                bonusReady = true;
            }
            // The cursor moves once every speed ticks; at speed 3 it moves on every third call.
            if (tickCounter % speed == 0) {
                cursor++;
                if (bonusReady && speed < 9) {
                    speed++;
                }
                tickCounter = 0;
            }
            tickCounter++;
            // Wraps in the same call as the increment, so the cursor is never 16 when read.
            if (cursor == 16) {
                cursor = 0;
            }
        }
    }

    public static void paint(Graphics g) {
        if (cells == null) {
            return;
        }
        g.setColor(13340478);
        g.fillRect(AppState.centerX - (boardSize / 2), AppState.centerY - (boardSize / 2), boardSize, boardSize);
        for (byte i = 0; i < cells.length; i++) {
            g.setColor(15708510);
            g.fillRect(cells[i].cellX, cells[i].cellY, cellSize, cellSize);
            if (i == cursor) {
                g.setColor(16055035);
                // At stepIndex 6 and above the highlight blinks on even ticks. With four steps,
                // this happens only during the stop pause.
                if (stepIndex < 6 || (stepIndex >= 6 && AppState.tick % 2 == 0)) {
                    g.fillRect(cells[i].cellX, cells[i].cellY, cellSize, cellSize);
                }
            }
            g.setColor(11361554);
            g.drawRect(cells[i].cellX, cells[i].cellY, cellSize, cellSize);
            g.setColor(16640197);
            g.drawRect(cells[i].cellX + 1, cells[i].cellY + 1, cellSize - 2, cellSize - 2);
            if (cells[i].type == -1) {
                TextRenderer.drawText(g, "X", cells[i].cellX + (cellSize / 2), cells[i].cellY + (cellSize / 2), 11361554, 3);
            }
            if (cells[i].type == -2) {
                TextRenderer.drawText(g, new StringBuffer().append(cells[i].count).toString(), cells[i].cellX + (cellSize / 2), cells[i].cellY + (cellSize / 2), 3);
            }
            // Types 0 to 7 read the matching reward as a Widget, and paint draws its icon when it
            // is not null.
            if (cells[i].type >= 0 && cells[i].type <= 7) {
                Widget r = (Widget) rewards.elementAt(i);
                if (r != null) {
                    r.paintIcon(g, cells[i].cellX, cells[i].cellY);
                }
            }
        }
        for (byte j = 0; j < labels.length; j++) {
            TextRenderer.drawText(g, labels[j], AppState.centerX, originY + cellSize + 10 + (j * 15), 16055035, 11361554, 1);
        }
    }

    /**
     * cellSize and boardSize become zero, so cinitclone must run again before the next setup.
     */
    public static void clears() {
        cellSize = 0;
        boardSize = 0;
        stepIndex = 0;
        cursor = 0;
        speed = 0;
        target = 0;
        tickCounter = 0;
        cells = null;
        rewards = null;
        labels = null;
        message = null;
        originX = 0;
        originY = 0;
        steps = null;
        bonusReady = false;
    }

    public static void cinitclone() {
        cellSize = 32;
        boardSize = 160;
        message = "";
        steps = new int[]{16, 15, 13, 10};
    }

    static {
        Static.regClass(13);
        cinitclone();
    }
}
