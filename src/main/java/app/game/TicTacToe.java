/*
 * Runs a two-seat line game on an 18x18 grid of ints, where 0 is empty, 1 draws an O and 2 an X.
 * startGame resets the grid and picks who starts, placeMove records a move, setTurn passes the
 * turn and finishGame shows the result. Each of these also chooses whether the wait or play button
 * is the active command and restarts or hides the countdown. onTick turns key flags and taps into
 * a selected cell, and submitMove sends it with PacketSender; the grid itself changes only in
 * placeMove and clearGrid. paint draws the grid shifted by Scroller's saved offsets, blinks the
 * last move and, after a win, highlights the line of five or more through it.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import javax.microedition.lcdui.Graphics;

public final class TicTacToe extends BoardScreen {

    /**
     * Created lazily by getInstance; reset also detaches the old instance's seats and seatViews.
     */
    private static TicTacToe instance;
    private MenuItem playButton;
    private MenuItem waitButton;
    private int boardTop;
    private boolean gameOver;
    private int resultCode;
    private int lastCol;
    private int cols;
    /**
     * Indexed [row][col]. Both sides are 18, and the code mixes rows and cols freely (selectedCell
     * = row * rows + col, col = i % rows), so both must change together.
     */
    private int[][] cells;
    private int rows;
    private int turn;
    /**
     * Turn time given to startGame, restored as the countdown on every move and turn change.
     */
    private short stake2;
    private int frame;
    private int viewCols;
    /**
     * x of the countdown label: 20 px left of a seat in the right half, or 50 px right of one in
     * the left half.
     */
    private int labelX;
    private int[] xColors;
    private int[] oColors;
    /**
     * 0 or 1, flipped every 10 frames by update to blink the last move and the winning line.
     */
    private int colorIndex;
    private int lastRow;
    private int cellSize;
    private int viewRows;
    private int cellPixels;
    /**
     * Flat cell index row * 18 + col; for example, row 3 col 5 is 59.
     */
    private int selectedCell;

    static {
        Static.regClass(24);
        cinitclone();
    }

    public static TicTacToe getInstance() {
        if (instance == null) {
            instance = new TicTacToe(2);
        }
        return instance;
    }

    public static void reset() {
        if (instance != null) {
            TicTacToe oldInst = instance;
            oldInst.seats = null;
            oldInst.seatViews = null;
        }
        instance = null;
    }

    public void placeMove(int row, int col, int value, int playerId, int nextPlayerId) {
        super.activeCommand = this.waitButton;
        for (int i = 0; i < super.seats.length; i++) {
        }
        // The command ends as play when the move came from the other player, and as wait after the
        // local player's own move.
        int idx = indexOfSeat(playerId);
        if (playerId != SkyGardenMidlet.game.playerId) {
            super.activeCommand = this.playButton;
        }
        // The label goes beside the seat opposite the mover; 1 - idx assumes exactly two seats.
        this.labelX = super.seatViews[1 - idx].x;
        if (this.labelX > GameCanvas.centerX) {
            this.labelX -= 20;
        } else {
            this.labelX += 50;
        }
        this.hostSeat = nextPlayerId;
        GameCanvas.closeDialog();
        // An occupied cell is kept, so a repeated move does not change its mark.
        if (this.cells[row][col] == 0) {
            this.cells[row][col] = value;
        }
        super.countdown = this.stake2;
        super.frameCount = 0;
        this.lastCol = col;
        this.lastRow = row;
        this.selectedCell = row * this.rows + col;
        // The selection jumps to the played cell and Scroller recentres on it.
        GameCanvas.scroller.setSelected(this.selectedCell);
    }

    private TicTacToe(int gameType) {
        super(2);
        this.boardTop = 90;
        this.gameOver = false;
        this.resultCode = 0;
        this.lastCol = 0;
        this.cols = 18;
        this.rows = 18;
        this.cellSize = 16;
        this.cells = new int[this.cols][this.rows];
        this.turn = 0;
        this.xColors = new int[]{0xFF0000, 0xFFF000};
        this.oColors = new int[]{0x00FF00, 0x06026F};
        this.colorIndex = 0;
        this.lastRow = 0;
        this.viewRows = this.viewCols = 13;
        this.cellPixels = 16;
        this.selectedCell = 0;
        super.menuX = GameCanvas.centerX - Resources.instance.cloud.getWidth() / 2;
        super.menuY = GameCanvas.x + 1;
        this.waitButton = new MenuItem("Xin chờ", new WaitAction(this));
        this.playButton = new MenuItem("Đánh", new PlayAction(this));
        // Seat 0 starts on the left and seat 1 on the right; updatePlayerSlots moves the local
        // player's seat to the left.
        super.seatViews = new FloatPoint[2];
        super.seatViews[0] = new FloatPoint(5, GameCanvas.x + 5);
        super.seatViews[0].speed = 2;
        super.seatViews[1] = new FloatPoint(GameCanvas.width - 60, super.seatViews[0].y);
        super.seatViews[1].speed = 3;
        // Needs GameCanvas.scroller to exist, since layoutBoard configures it.
        this.layoutBoard();
    }

    public void relayout() {
        super.relayout();
        this.layoutBoard();
    }

    public void updatePlayerSlots() {
        for (int i = 0; i < super.seats.length; i++) {
            if (super.seats[i].playerId == SkyGardenMidlet.game.playerId) {
                super.seatViews[i].x = 5;
                super.seatViews[i].speed = 2;
            } else {
                super.seatViews[i].x = GameCanvas.width - 60;
                super.seatViews[i].speed = 3;
            }
            super.seatViews[i].y = GameCanvas.x + 15;
        }
    }

    public void startGame(int playerId, short countdown) {
        GameCanvas.closeDialog();
        super.showMenu();
        super.buttonX = GameCanvas.centerX - 80;
        super.buttonY = GameCanvas.r - 102;
        super.countdown = countdown;
        this.stake2 = countdown;
        super.activeCommand = null;
        // isDone is set on every seat here and cleared again in finishGame on a win.
        for (int i = 0; i < super.seats.length; i++) {
            if (super.seats[i] != null) {
                super.seats[i].isDone = true;
            }
        }
        if (playerId != SkyGardenMidlet.game.playerId) {
            super.activeCommand = this.waitButton;
        } else {
            super.activeCommand = this.playButton;
        }
        for (int i = 0; i < super.seats.length; i++) {
        }
        this.turn = indexOfSeat(playerId);
        this.labelX = super.seatViews[this.turn].x;
        if (this.labelX > GameCanvas.centerX) {
            this.labelX -= 20;
        } else {
            this.labelX += 50;
        }
        // Starts the selection mid-view: with 13 and 13 this is 6 * 18 + 6 = 114, which is row 6
        // col 6.
        this.selectedCell = (this.viewCols / 2) * this.cols + this.viewRows / 2;
        this.gameOver = false;
        this.clearGrid();
        // onTick compares hostSeat with the local player id before it submits a move.
        this.hostSeat = playerId;
    }

    public void layoutBoard() {
        // Small screens use 10 px cells for Scroller geometry; painting still uses cellSize 16.
        if (GameCanvas.height < 160) {
            this.cellPixels = 10;
        }
        // Visible cells along each axis, two fewer than fit: a 240x320 canvas gives 13 and (320 -
        // 80) / 16 - 2 = 13.
        this.viewRows = GameCanvas.width / this.cellSize - 2;
        this.viewCols = (GameCanvas.height - 80) / this.cellSize - 2;
        this.selectedCell = 0;
        // With 16 px cells at 240x320, this passes content of 288 by 306 and a view of 208 by 208.
        GameCanvas.scroller.configure(4, this.boardTop, this.cellPixels, this.cellPixels, this.cols * this.cellPixels, (this.rows + 1) * this.cellPixels + 2, this.viewRows * this.cellPixels, this.viewCols * this.cellPixels, 1);
    }

    public void clearGrid() {
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.cols; j++) {
                this.cells[i][j] = 0;
            }
        }
    }

    public void paint(Graphics g) {
        Graphics graphics = g;
        // translate is cumulative, and this method leaves the board offset applied at its end, so
        // the origin is reset before drawing.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        super.paint(g);
        if (!super.inGame) {
            return;
        }
        // The full board is 19 * 16 + 4 = 308 by 307 px, capped to fit the screen below boardTop.
        int boardWidth = (this.cols + 1) * this.cellSize + 4;
        int boardHeight = (this.rows + 1) * this.cellSize + 3;
        if (boardWidth > GameCanvas.width - 8) {
            boardWidth = GameCanvas.width - 8;
        }
        if (boardHeight > GameCanvas.height - (this.boardTop + GameCanvas.x) - 10) {
            boardHeight = GameCanvas.height - (this.boardTop + GameCanvas.x) - 10;
        }
        g.setClip(3, this.boardTop, boardWidth, boardHeight);
        g.setColor(11361554);
        g.fillRect(4, this.boardTop, boardWidth, boardHeight);
        // Scroller's savedScrollY shifts the board horizontally and savedScrollX shifts it
        // vertically.
        g.translate(-Scroller.savedScrollY, -Scroller.savedScrollX);
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.cols; j++) {
                // Cells are 16 px on a 17 px pitch, with cell (i, j) at x 5 + 17j; the selected
                // cell is grey.
                if (this.selectedCell == i * this.rows + j) {
                    g.setColor(0xCCCCCC);
                } else {
                    g.setColor(0xEFB15E);
                }
                g.fillRect(5 + j * (this.cellSize + 1), this.boardTop + 1 + i * (this.cellSize + 1), this.cellSize, this.cellSize);
                if (this.cells[i][j] == 2) {
                    TextUtil.drawText(g, "X", 4 + j * (this.cellSize + 1) + 6, this.boardTop + 1 + i * (this.cellSize + 1) + 8, 0xFF0000, 6);
                } else if (this.cells[i][j] == 1) {
                    TextUtil.drawText(g, "O", 4 + j * (this.cellSize + 1) + 6, this.boardTop + 1 + i * (this.cellSize + 1) + 8, 0x00FF00, 6);
                }
            }
        }
        // The last move is drawn again over its fixed colour, this time in the blinking colour.
        if (this.cells[this.lastRow][this.lastCol] == 2) {
            TextUtil.drawText(g, "X", 4 + this.lastCol * (this.cellSize + 1) + 6, this.boardTop + 1 + this.lastRow * (this.cellSize + 1) + 8, this.xColors[this.colorIndex], 6);
        } else if (this.cells[this.lastRow][this.lastCol] == 1) {
            TextUtil.drawText(g, "O", 4 + this.lastCol * (this.cellSize + 1) + 6, this.boardTop + 1 + this.lastRow * (this.cellSize + 1) + 8, this.oColors[this.colorIndex], 6);
        }
        if (this.gameOver) {
            int row = this.lastRow;
            int col = this.lastCol;
            if (this.cells[row][col] != 0) {
                // Checks vertical (1,0), horizontal (0,1), then the two diagonals through the last
                // move; only the first line of five or more is highlighted.
                if (this.countInLine(this.cells[row][col], row, col, 1, 0) >= 5) {
                    this.paintRun(g, this.cells[row][col], row, col, 1, 0);
                } else if (this.countInLine(this.cells[row][col], row, col, 0, 1) >= 5) {
                    this.paintRun(g, this.cells[row][col], row, col, 0, 1);
                } else if (this.countInLine(this.cells[row][col], row, col, 1, -1) >= 5) {
                    this.paintRun(g, this.cells[row][col], row, col, 1, -1);
                } else if (this.countInLine(this.cells[row][col], row, col, 1, 1) >= 5) {
                    this.paintRun(g, this.cells[row][col], row, col, 1, 1);
                }
                return;
            }
        }
    }

    protected void paintBoard(Graphics g) {
        int count = super.seats.length;
        for (int i = 0; i < count; i++) {
            CharacterCard seat;
            if ((seat = super.seats[i]) != null && seat.playerId != -1) {
                seat.drawPopupAt(g, super.seatViews[i].x, super.seatViews[i].y, super.seatViews[i].speed);
            }
        }
        // The label shows only in game with a positive value, so finishGame's -1 hides it.
        if (super.inGame && super.countdown > 0) {
            ChatPanel2.drawLabel(g, this.labelX, super.seatViews[0].y + 40, "" + super.countdown);
        }
    }

    private void paintCell(Graphics g, int row, int col) {
        // Called from paintRun while paint's board offset is applied, so coordinates are
        // board-relative; cells outside the grid are ignored.
        if (row < 0 || row >= this.rows || col < 0 || col >= this.rows) {
            return;
        }
        if (this.cells[row][col] == 2) {
            TextUtil.drawText(g, "X", 4 + col * (this.cellSize + 1) + 6, this.boardTop + 1 + row * (this.cellSize + 1) + 8, this.xColors[this.colorIndex], 6);
        } else if (this.cells[row][col] == 1) {
            TextUtil.drawText(g, "O", 4 + col * (this.cellSize + 1) + 6, this.boardTop + 1 + row * (this.cellSize + 1) + 8, this.oColors[this.colorIndex], 6);
        }
    }

    public void onTick() {
        // A press anywhere above the bottom strip scans all 324 cells for a hit. A hit returns at
        // once, which also skips super.onTick for this tick.
        if (GameCanvas.held && GameCanvas.contains(0, 0, GameCanvas.width, GameCanvas.height - GameCanvas.x)) {
            for (int i = 0; i < this.rows * this.cols; i++) {
                int col = i % this.rows;
                int row = i / this.cols;
                // startY is the horizontal and startX the vertical coordinate, both shifted by
                // Scroller's saved offsets as in paint; columns are cellPixels apart and rows
                // cellPixels + 1.
                int startY = this.cellPixels + this.cellPixels * col - Scroller.savedScrollY;
                int startX = this.boardTop + (this.cellPixels + 1) * row - Scroller.savedScrollX;
                // On canvases wider than 240 the hit box is moved one cell to the right.
                if (GameCanvas.width > 240) {
                    if (GameCanvas.contains(startY + this.cellPixels, startX, this.cellPixels, this.cellPixels)) {
                        // Tapping the already selected cell on the local player's turn submits it;
                        // any other tap only selects.
                        if (this.selectedCell == i && this.hostSeat == SkyGardenMidlet.game.playerId) {
                            GameCanvas.keys[5] = true;
                            this.submitMove();
                        } else {
                            this.selectedCell = i;
                        }
                        GameCanvas.scroller.setSelected(this.selectedCell);
                        return;
                    }
                } else if (GameCanvas.contains(startY, startX, this.cellPixels, this.cellPixels)) {
                    if (this.selectedCell == i && this.hostSeat == SkyGardenMidlet.game.playerId) {
                        this.submitMove();
                        GameCanvas.keys[5] = true;
                    } else {
                        this.selectedCell = i;
                    }
                    GameCanvas.scroller.setSelected(this.selectedCell);
                    return;
                }
            }
        }
        if (GameCanvas.keys[4]) {
            GameCanvas.keys[4] = false;
            // Left stops at cell 0 instead of wrapping; from the start of a row it moves to the
            // end of the previous row.
            if (this.selectedCell > 0) {
                this.selectedCell--;
            }
            // On screens 160 px or shorter, Scroller is told a nearby index instead: 2 back, or 7
            // ahead when moving down.
            if (GameCanvas.height > 160) {
                GameCanvas.scroller.setSelected(this.selectedCell);
            } else {
                GameCanvas.scroller.setSelected(this.selectedCell - 2);
            }
        } else if (GameCanvas.keys[6]) {
            GameCanvas.keys[6] = false;
            if (this.selectedCell < this.rows * this.cols - 1) {
                this.selectedCell++;
            }
            if (GameCanvas.height > 160) {
                GameCanvas.scroller.setSelected(this.selectedCell);
            } else {
                GameCanvas.scroller.setSelected(this.selectedCell - 2);
            }
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            if (this.selectedCell / this.cols > 0) {
                this.selectedCell -= this.cols;
            } else if (this.selectedCell / this.cols == 0) {
                this.selectedCell += (this.rows - 1) * this.cols;
            }
            if (GameCanvas.height > 160) {
                GameCanvas.scroller.setSelected(this.selectedCell);
            } else {
                GameCanvas.scroller.setSelected(this.selectedCell - 2);
            }
        } else if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            if (this.selectedCell / this.cols + 1 < this.rows) {
                this.selectedCell += this.cols;
            } else {
                // Down from the bottom row wraps to the top: 311 % 18 is 5.
                this.selectedCell %= this.cols;
            }
            if (GameCanvas.height > 160) {
                GameCanvas.scroller.setSelected(this.selectedCell);
            } else {
                GameCanvas.scroller.setSelected(this.selectedCell + 7);
            }
        } else if (GameCanvas.keys[5] && !ChatPanel.getInstance().visible) {
            if (super.inGame && this.hostSeat == SkyGardenMidlet.game.playerId) {
                GameCanvas.keys[5] = false;
                this.submitMove();
            }
        }
        super.onTick();
    }

    private void submitMove() {
        if (super.inGame) {
            int row = this.selectedCell / this.rows;
            int col = this.selectedCell % this.cols;
            // Occupied cells are refused locally; the grid is not written here, only in placeMove.
            if (this.cells[row][col] != 0) {
                GameCanvas.showError("Vui lòng chọn ô trống");
                return;
            } else {
                GameCanvas.showWait("Xin chờ");
                // Sends the room, table, row and column as opcode 18 between a wait dialog and its
                // removal.
                PacketSender.getInstance().sendOpcode18(BoardScreen.roomId, super.tableId, row, col);
                GameCanvas.endWait();
                GameCanvas.refreshView();
            }
        }
    }

    /**
     * A winning player gets 90% of the stake, so a stake of 100 shows 90. The turn goes to the
     * winner's seat, and the grid is cleared only when isWin is not set; startGame clears it
     * otherwise.
     */
    public void finishGame(int winnerId, boolean isWin) {
        super.canTalk = true;
        this.resultCode = winnerId;
        this.frame = 0;
        if (isWin) {
            // Clears the command, hides the countdown label and turns on paint's winning-line
            // highlight.
            super.activeCommand = null;
            super.countdown = -1;
            this.gameOver = true;
            String message;
            if (this.resultCode == SkyGardenMidlet.game.playerId) {
                if (super.stake > 0) {
                    // Integer maths rounds down, so a stake of 15 shows 13.
                    message = "Bạn đã chiến thắng!\nBạn được: " + super.stake * 9 / 10;
                } else {
                    message = "Bạn đã chiến thắng!";
                }
            } else if (super.stake > 0) {
                message = "Bạn đã thua!\nBạn bị trừ: " + super.stake;
            } else {
                message = "Bạn đã thua!";
            }
            GameCanvas.showDialog(message, new GameOverListener(this));
            // Seats other than mySeatId lose canEquip, and every seat's isDone is reset.
            for (int i = 0; i < super.seats.length; i++) {
                if ((super.seats[i] != null) && (super.seats[i].playerId != super.mySeatId)) {
                    super.seats[i].canEquip = false;
                }
            }
            for (int i = 0; i < super.seats.length; i++) {
                if (super.seats[i] != null) {
                    super.seats[i].isDone = false;
                }
            }
        }
        this.turn = indexOfSeat(winnerId);
        // This runs for both outcomes, so the null command set above is replaced: wait when the
        // winner is the local player, play otherwise.
        if (super.seats[this.turn].playerId == SkyGardenMidlet.game.playerId) {
            super.activeCommand = this.waitButton;
        } else {
            super.activeCommand = this.playButton;
        }
        if (!isWin) {
            this.clearGrid();
        }
    }

    public void showStatus(String message) {
        super.showStatus(message);
    }

    public void update() {
        ++this.frame;
        // The blink period is 20 frames, since colorIndex flips every 10.
        if (this.frame % 10 == 0) {
            this.colorIndex = 1 - this.colorIndex;
        }
        // frame wraps past 999999, so it stays far from int overflow.
        if (this.frame > 999999) {
            this.frame = 0;
        }
        super.update();
        if (BaseCanvas.shakeX != 0) {
            // Halves the shake toward zero. >> rounds down, so positive values reach 0 (8, 4, 2,
            // 1, 0) but negatives stop at -1 (-8, -4, -2, -1, -1), hence the check below.
            BaseCanvas.shakeX += -BaseCanvas.shakeX >> 1;
        }
        if (BaseCanvas.shakeX == -1) {
            BaseCanvas.shakeX = 0;
        }
        if (BaseCanvas.shakeY != 0) {
            BaseCanvas.shakeY += -BaseCanvas.shakeY >> 1;
        }
        if (BaseCanvas.shakeY == -1) {
            BaseCanvas.shakeY = 0;
        }
    }

    public void setTurn(int playerId) {
        // Restores the countdown and points the command and the label at the seat of playerId.
        super.frameCount = 0;
        super.countdown = this.stake2;
        this.hostSeat = playerId;
        this.turn = indexOfSeat(this.hostSeat);
        for (int i = 0; i < super.seats.length; i++) {
        }
        super.activeCommand = this.waitButton;
        for (int i = 0; i < super.seats.length; i++) {
        }
        super.activeCommand = this.waitButton;
        if (playerId == SkyGardenMidlet.game.playerId) {
            super.activeCommand = this.playButton;
        }
        // Unlike placeMove, the label here goes beside the seat of the player whose turn it now
        // is.
        this.labelX = super.seatViews[this.turn].x;
        if (this.labelX > GameCanvas.centerX) {
            this.labelX -= 20;
        } else {
            this.labelX += 50;
        }
    }

    private void paintRun(Graphics g, int playerId, int row, int col, int dr, int dc) {
        // Walks forward by (dr, dc), then backward, from the last move while cells match playerId,
        // redrawing each in the blink colour; c is the row and r the column, and the start cell is
        // redrawn by paint.
        int r = col + dc;
        for (int c = row + dr; c >= 0 && c < this.rows && r >= 0 && r < this.cols; c += dr) {
            if (this.cells[c][r] != playerId) {
                break;
            }
            this.paintCell(g, c, r);
            r += dc;
        }
        r = col - dc;
        for (int c = row - dr; c >= 0 && c < this.rows && r >= 0 && r < this.cols; c -= dr) {
            if (this.cells[c][r] != playerId) {
                break;
            }
            this.paintCell(g, c, r);
            r -= dc;
        }
    }

    private int countInLine(int playerId, int row, int col, int dr, int dc) {
        // Counts the start cell plus matching cells in both directions. Example: X at row 5,
        // columns 3 to 7, with the last move in column 5 and direction (0,1), gives 1 + 2 + 2 = 5.
        int count = 1;
        int r = col + dc;
        for (int c = row + dr; c >= 0 && c < this.rows && r >= 0 && r < this.cols; c += dr) {
            if (this.cells[c][r] != playerId) {
                break;
            }
            ++count;
            r += dc;
        }
        r = col - dc;
        for (int c = row - dr; c >= 0 && c < this.rows && r >= 0 && r < this.cols; c -= dr) {
            if (this.cells[c][r] != playerId) {
                break;
            }
            ++count;
            r -= dc;
        }
        return count;
    }

    public static void cinitclone() {
    }

    /**
     * Unlike reset, this leaves the old instance's seats untouched.
     */
    public static void clears() {
        TicTacToe.instance = null;
    }
}
