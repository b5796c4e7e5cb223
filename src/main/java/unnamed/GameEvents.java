/*
 * Keeps one caro board and shows it on the room screen, letting the server's game events change it
 * while the local player picks and sends moves. onValue empties the grid and sets whose turn it
 * is; onRecord writes each reported move, onId passes the turn, and onFlag ends the game.
 * handleInput turns taps and direction keys into a selected cell, which submitMove sends. paint
 * draws the grid shifted by the shared Scroller offsets, makes the last move blink in two colours,
 * and after a win highlights the run of five or more. The board and AppState.listLayout both track
 * selectedCell, so a change to one goes to the other.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppState;
import main.SkyGardenMidlet;

/**
 * The caro table: an 18x18 board with a single shared instance, on a two-seat room. A cell value
 * of 0 is empty, 1 draws O and 2 draws X. GameHandler drives it: 7 starts a game (onValue), 14
 * hands the turn (onId), 18 is a move (onRecord), 21 ends the game (onFlag).
 */
public final class GameEvents extends RoomScreen {

    /**
     * Made on first use by getInstance; resetInstance and clears drop it so the next call builds a
     * fresh board.
     */
    private static GameEvents instance;
    private Label playButton;
    private Label waitButton;
    /**
     * Screen y of the board's top edge; paint, the scroller setup and the tap test all measure
     * from it.
     */
    private int boardTop;
    /**
     * Set by onFlag on a win and cleared by onValue; while set, paint highlights the winning run.
     */
    private boolean gameOver;
    /**
     * The winnerId from the last onFlag.
     */
    private int resultCode;
    /**
     * With lastRow, the cell of the latest reported move, which paint draws in the blinking
     * colours.
     */
    private int lastCol;
    private int cols;
    /**
     * Indexed [row][col]; holds 0, 1 or 2 as the class comment gives.
     */
    private int[][] cells;
    private int rows;
    private int turn;
    /**
     * The per-move countdown from onValue; onRecord and onId reset countdown to it, so each turn
     * starts with the full time.
     */
    private short stake2;
    private int frame;
    private int viewCols;
    private int labelX;
    /**
     * Two-colour pairs, one for X and one for O; colorIndex picks the current colour, which makes
     * the last mark blink.
     */
    private int[] xColors;
    private int[] oColors;
    private int colorIndex;
    private int lastRow;
    private int cellSize;
    private int viewRows;
    /**
     * Touch cell size used for hit tests and scrolling: 16, or 10 on screens under 160 px high.
     */
    private int cellPixels;
    /**
     * Flat cell index row * 18 + col; because rows and cols are both 18, either one works as the
     * row stride.
     */
    private int selectedCell;

    static {
        Static.regClass(24);
        cinitclone();
    }

    public static GameEvents getInstance() {
        if (instance == null) {
            instance = new GameEvents();
        }
        return instance;
    }

    public static void resetInstance() {
        if (instance != null) {
            // The seat arrays of the old board are cleared before it is dropped.
            GameEvents oldInst = instance;
            oldInst.seats = null;
            oldInst.seatViews = null;
        }
        instance = null;
    }

    /**
     * 18: applies a move reported for playerId. Only an empty cell is written, so an existing mark
     * is never overwritten. The countdown restarts from stake2.
     */
    public void onRecord(int row, int col, int value, int playerId, int nextPlayerId) {
        // Wait is the default; a move reported for the other player means the local player moves
        // next, so the play button shows.
        this.centerCommand = this.waitButton;
        int idx = indexOfId(playerId);
        if (playerId != SkyGardenMidlet.player.kind) {
            this.centerCommand = this.playButton;
        }
        // The countdown tag goes beside the seat of the player who did not just move. With width
        // 240, the right seat at x 180 is past centre 120 and gives 160; the left seat at x 5
        // gives 55.
        this.labelX = this.seatViews[1 - idx].posX;
        if (this.labelX > AppState.centerX) {
            this.labelX -= 20;
        } else {
            this.labelX += 50;
        }
        this.turnSeat = nextPlayerId;
        // Closes whatever overlay is on top, such as the waiting box shown by submitMove.
        AppState.closeDialog();
        if (this.cells[row][col] == 0) {
            this.cells[row][col] = value;
        }
        this.countdown = this.stake2;
        this.tickCounter = 0;
        this.lastCol = col;
        this.lastRow = row;
        // The cursor jumps to the latest move and the shared scroller follows it.
        this.selectedCell = row * this.rows + col;
        AppState.listLayout.setSelected(this.selectedCell);
    }

    private GameEvents() {
        super(2);
        this.boardTop = 90;
        this.gameOver = false;
        this.resultCode = 0;
        this.lastCol = 0;
        this.cols = 18;
        this.rows = 18;
        this.cellSize = 16;
        // Rows and columns are both 18, so the grid is square whichever order the sizes are passed
        // in.
        this.cells = new int[this.cols][this.rows];
        this.turn = 0;
        this.xColors = new int[]{0xFF0000, 0xFFF000};
        this.oColors = new int[]{0x00FF00, 0x06026F};
        this.colorIndex = 0;
        this.lastRow = 0;
        // Placeholder view sizes, replaced by clearTable at the end of the constructor.
        this.viewRows = this.viewCols = 13;
        this.cellPixels = 16;
        this.selectedCell = 0;
        this.posX = AppState.centerX - GameImages.instance.bushImage.getWidth() / 2;
        this.posY = AppState.bottomBarHeight + 1;
        // The two buttons only show whose turn it is: a move goes by fire or a tap on the board.
        this.waitButton = new Label("Xin chờ", null);
        this.playButton = new Label("Đánh", null);
        // Two seat positions, the left at x 5 and the right 60 px in from the right edge; speed is
        // the third value handed to drawPopup, 2 on the left and 3 on the right.
        this.seatViews = new Particle[2];
        this.seatViews[0] = new Particle(5, AppState.bottomBarHeight + 5);
        this.seatViews[0].speed = 2;
        this.seatViews[1] = new Particle(AppState.screenWidth - 60, this.seatViews[0].posY);
        this.seatViews[1].speed = 3;
        this.clearTable();
    }

    public void layoutSeats() {
        for (int i = 0; i < this.seats.length; i++) {
            // The local player always sits on the left and the other player on the right, both 15
            // px below the top bar.
            if (this.seats[i].kind == SkyGardenMidlet.player.kind) {
                this.seatViews[i].posX = 5;
                this.seatViews[i].speed = 2;
            } else {
                this.seatViews[i].posX = AppState.screenWidth - 60;
                this.seatViews[i].speed = 3;
            }
            this.seatViews[i].posY = AppState.bottomBarHeight + 15;
        }
    }

    /**
     * 7: a game starts; playerId moves first and each move has countdown seconds.
     */
    public void onValue(int playerId, short countdown) {
        AppState.closeDialog();
        this.showHostMenu();
        this.countdown = countdown;
        this.stake2 = countdown;
        this.centerCommand = null;
        // Marks each seated player as done once the game starts; onFlag clears the mark again.
        for (int i = 0; i < this.seats.length; i++) {
            if (this.seats[i] != null) {
                this.seats[i].done = true;
            }
        }
        if (playerId != SkyGardenMidlet.player.kind) {
            this.centerCommand = this.waitButton;
        } else {
            this.centerCommand = this.playButton;
        }
        this.turn = indexOfId(playerId);
        this.labelX = this.seatViews[this.turn].posX;
        if (this.labelX > AppState.centerX) {
            this.labelX -= 20;
        } else {
            this.labelX += 50;
        }
        // Starts the cursor near the middle of the visible window: with 13 for both sizes it gives
        // 6 * 18 + 6 = 114, which is row 6, column 6.
        this.selectedCell = (this.viewCols / 2) * this.cols + this.viewRows / 2;
        this.gameOver = false;
        // The grid is emptied before the first move arrives.
        this.prepare();
        this.turnSeat = playerId;
    }

    /**
     * Lays the board out and sets the shared scroller to it. Screens under 160 px high use 10 px
     * touch cells; drawing still uses cellSize 16. For example, width 240 gives viewRows 240 / 16 -
     * 2 = 13, and height 320 gives viewCols (320 - 80) / 16 - 2 = 13.
     */
    public void clearTable() {
        // The 10 px value stays once set; later calls never switch back to 16.
        if (AppState.screenHeight < 160) {
            this.cellPixels = 10;
        }
        this.viewRows = AppState.screenWidth / this.cellSize - 2;
        this.viewCols = (AppState.screenHeight - 80) / this.cellSize - 2;
        this.selectedCell = 0;
        // The shared scroller gets the board origin, the cell size, and the board and view sizes,
        // all in cellPixels units, so the scroll range follows the touch cell size.
        AppState.listLayout.configure(4, this.boardTop, this.cellPixels, this.cellPixels, this.cols * this.cellPixels, (this.rows + 1) * this.cellPixels + 2, this.viewRows * this.cellPixels, this.viewCols * this.cellPixels, 1);
    }

    /** Empties every cell. */
    public void prepare() {
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.cols; j++) {
                this.cells[i][j] = 0;
            }
        }
    }

    public void paint(Graphics g) {
        Graphics graphics = g;
        // Undoes any translation and clip a previous draw left, so the room and the board start
        // from screen coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
        super.paint(g);
        // Outside a game only the room is drawn.
        if (!this.inGame) {
            return;
        }
        // The natural size is (18 + 1) * 16 + 4 = 308 px wide, capped to the screen; a 240 px
        // screen gives 232.
        int boardWidth = (this.cols + 1) * this.cellSize + 4;
        int boardHeight = (this.rows + 1) * this.cellSize + 3;
        if (boardWidth > AppState.screenWidth - 8) {
            boardWidth = AppState.screenWidth - 8;
        }
        // Keeps the board above the soft-key bar. With height 320 and a 20 px bar the cap is 320 -
        // 110 - 10 = 200, below the natural 307.
        if (boardHeight > AppState.screenHeight - (this.boardTop + AppState.bottomBarHeight) - 10) {
            boardHeight = AppState.screenHeight - (this.boardTop + AppState.bottomBarHeight) - 10;
        }
        // Clips to the board, so cells scrolled outside it are not drawn.
        g.setClip(3, this.boardTop, boardWidth, boardHeight);
        g.setColor(11361554);
        g.fillRect(4, this.boardTop, boardWidth, boardHeight);
        // savedScrollY shifts horizontally and savedScrollX vertically, matching the offsets
        // handleInput subtracts.
        g.translate(-Scroller.savedScrollY, -Scroller.savedScrollX);
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.cols; j++) {
                // Cells sit on a 17 px step (cellSize + 1), so column j starts at x 5 + 17j; the
                // selected cell is grey.
                if (this.selectedCell == i * this.rows + j) {
                    g.setColor(0xCCCCCC);
                } else {
                    g.setColor(0xEFB15E);
                }
                g.fillRect(5 + j * (this.cellSize + 1), this.boardTop + 1 + i * (this.cellSize + 1), this.cellSize, this.cellSize);
                if (this.cells[i][j] == 2) {
                    TextRenderer.drawText(g, "X", 4 + j * (this.cellSize + 1) + 6, this.boardTop + 1 + i * (this.cellSize + 1) + 8, 0xFF0000, 6);
                } else if (this.cells[i][j] == 1) {
                    TextRenderer.drawText(g, "O", 4 + j * (this.cellSize + 1) + 6, this.boardTop + 1 + i * (this.cellSize + 1) + 8, 0x00FF00, 6);
                }
            }
        }
        // Redraws the latest mark over its plain colour in the current blink colour.
        if (this.cells[this.lastRow][this.lastCol] == 2) {
            TextRenderer.drawText(g, "X", 4 + this.lastCol * (this.cellSize + 1) + 6, this.boardTop + 1 + this.lastRow * (this.cellSize + 1) + 8, this.xColors[this.colorIndex], 6);
        } else if (this.cells[this.lastRow][this.lastCol] == 1) {
            TextRenderer.drawText(g, "O", 4 + this.lastCol * (this.cellSize + 1) + 6, this.boardTop + 1 + this.lastRow * (this.cellSize + 1) + 8, this.oColors[this.colorIndex], 6);
        }
        // After a win the board checks four lines through the last move, in order: vertical,
        // horizontal, then the two diagonals. Only the first line with five or more marks is
        // highlighted.
        if (this.gameOver) {
            int row = this.lastRow;
            int col = this.lastCol;
            if (this.cells[row][col] != 0) {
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

    protected void paintExtra(Graphics g) {
        int count = this.seats.length;
        for (int i = 0; i < count; i++) {
            StatCard seat;
            // Seats that are empty or have kind -1 are not drawn.
            if ((seat = this.seats[i]) != null && seat.kind != -1) {
                seat.drawPopup(g, this.seatViews[i].posX, this.seatViews[i].posY, this.seatViews[i].speed);
            }
        }
        // The countdown shows only during a game and while positive; onFlag sets it to -1 on a
        // win, which hides it.
        if (this.inGame && this.countdown > 0) {
            PanelDrawer.drawTag(g, this.labelX, this.seatViews[0].posY + 40, "" + this.countdown);
        }
    }

    private void paintCell(Graphics g, int row, int col) {
        // Coordinates off the board draw nothing; rows bounds both indexes because the board is
        // square.
        if (row < 0 || row >= this.rows || col < 0 || col >= this.rows) {
            return;
        }
        if (this.cells[row][col] == 2) {
            TextRenderer.drawText(g, "X", 4 + col * (this.cellSize + 1) + 6, this.boardTop + 1 + row * (this.cellSize + 1) + 8, this.xColors[this.colorIndex], 6);
        } else if (this.cells[row][col] == 1) {
            TextRenderer.drawText(g, "O", 4 + col * (this.cellSize + 1) + 6, this.boardTop + 1 + row * (this.cellSize + 1) + 8, this.oColors[this.colorIndex], 6);
        }
    }

    /**
     * A tap on the already selected cell submits it on the local player's turn; any other tap just
     * selects. The first cell hit ends the scan and takes the tap.
     */
    public void handleInput() {
        // Only taps above the soft-key bar are tested, against all 324 cells in order.
        if (AppState.pointerPressed && AppState.isPointerIn(0, 0, AppState.screenWidth, AppState.screenHeight - AppState.bottomBarHeight)) {
            for (int i = 0; i < this.rows * this.cols; i++) {
                // startY holds the cell's left edge and startX its top edge, each minus its scroll
                // offset. With cellPixels 16, col 2 and no scroll, startY is 16 + 32 = 48.
                int col = i % this.rows;
                int row = i / this.cols;
                int startY = this.cellPixels + this.cellPixels * col - Scroller.savedScrollY;
                int startX = this.boardTop + (this.cellPixels + 1) * row - Scroller.savedScrollX;
                // On screens wider than 240 the hit box is one cell further right.
                if (AppState.screenWidth > 240) {
                    if (AppState.isPointerIn(startY + this.cellPixels, startX, this.cellPixels, this.cellPixels)) {
                        if (this.selectedCell == i && this.turnSeat == SkyGardenMidlet.player.kind) {
                            AppState.keys[5] = true;
                            this.submitMove();
                        } else {
                            this.selectedCell = i;
                        }
                        // Uses up the tap and returns, so the key checks and super.handleInput are
                        // skipped this frame.
                        AppState.pointerPressed = false;
                        AppState.listLayout.setSelected(this.selectedCell);
                        return;
                    }
                } else if (AppState.isPointerIn(startY, startX, this.cellPixels, this.cellPixels)) {
                    if (this.selectedCell == i && this.turnSeat == SkyGardenMidlet.player.kind) {
                        this.submitMove();
                        AppState.keys[5] = true;
                    } else {
                        this.selectedCell = i;
                    }
                    AppState.pointerPressed = false;
                    AppState.listLayout.setSelected(this.selectedCell);
                    return;
                }
            }
        }
        // Left and right step through the flat index, so moving right from a row's last column
        // lands on the next row's first; the ends at 0 and 323 hold.
        if (AppState.keys[4]) {
            AppState.keys[4] = false;
            if (this.selectedCell > 0) {
                this.selectedCell--;
            }
            if (AppState.screenHeight > 160) {
                AppState.listLayout.setSelected(this.selectedCell);
            } else {
                AppState.listLayout.setSelected(this.selectedCell - 2);
            }
        } else if (AppState.keys[6]) {
            AppState.keys[6] = false;
            if (this.selectedCell < this.rows * this.cols - 1) {
                this.selectedCell++;
            }
            if (AppState.screenHeight > 160) {
                AppState.listLayout.setSelected(this.selectedCell);
            } else {
                AppState.listLayout.setSelected(this.selectedCell - 2);
            }
        } else if (AppState.keys[2]) {
            AppState.keys[2] = false;
            // Up from the top row wraps to the bottom row in the same column: index 5 becomes 5 +
            // 17 * 18 = 311.
            if (this.selectedCell / this.cols > 0) {
                this.selectedCell -= this.cols;
            } else if (this.selectedCell / this.cols == 0) {
                this.selectedCell += (this.rows - 1) * this.cols;
            }
            if (AppState.screenHeight > 160) {
                AppState.listLayout.setSelected(this.selectedCell);
            } else {
                AppState.listLayout.setSelected(this.selectedCell - 2);
            }
        } else if (AppState.keys[8]) {
            AppState.keys[8] = false;
            // Down from the bottom row wraps to the top row: 311 % 18 = 5.
            if (this.selectedCell / this.cols + 1 < this.rows) {
                this.selectedCell += this.cols;
            } else {
                this.selectedCell %= this.cols;
            }
            if (AppState.screenHeight > 160) {
                AppState.listLayout.setSelected(this.selectedCell);
            } else {
                AppState.listLayout.setSelected(this.selectedCell + 7);
            }
        } else if (AppState.keys[5] && !SoundManager.getInstance().visible) {
            if (this.inGame && this.turnSeat == SkyGardenMidlet.player.kind) {
                AppState.keys[5] = false;
                this.submitMove();
            }
        }
        // The room's own input handling runs after the board's keys in every frame that had no tap
        // on a cell.
        super.handleInput();
    }

    /**
     * Sends the selected cell's row and column (18). An occupied cell shows an error and sends
     * nothing. The grid is not changed here; the mark appears through onRecord.
     */
    private void submitMove() {
        if (this.inGame) {
            // Index 114 gives row 6 and column 6.
            int row = this.selectedCell / this.rows;
            int col = this.selectedCell % this.cols;
            if (this.cells[row][col] != 0) {
                AppState.showMessage("Vui lòng chọn ô trống");
                return;
            } else {
                AppState.showWaiting("Xin chờ");
                // Sends the room and table numbers with the cell; the server answers with 18, or
                // 14 when it refuses the move.
                PacketSender2.getInstance().sendFourShorts(RoomScreen.roomNo, RoomScreen.tableNo, row, col);
                AppState.refresh();
            }
        }
    }

    /**
     * 21: the game ends. A winning player gets 90% of the stake, so a stake of 100 shows 90. The
     * turn goes to the winner's seat, and the grid is cleared only when isWin is not set.
     */
    public void onFlag(int winnerId, boolean isWin) {
        // Runs at every game end; resetting frame restarts the blink timing.
        this.finished = true;
        this.resultCode = winnerId;
        this.frame = 0;
        if (isWin) {
            this.centerCommand = null;
            this.countdown = -1;
            this.gameOver = true;
            String message;
            if (this.resultCode == SkyGardenMidlet.player.kind) {
                if (this.bet > 0) {
                    // Integer division rounds down: a stake of 15 shows 13.
                    message = "Bạn đã chiến thắng!\nBạn được: " + this.bet * 9 / 10;
                } else {
                    message = "Bạn đã chiến thắng!";
                }
            } else if (this.bet > 0) {
                message = "Bạn đã thua!\nBạn bị trừ: " + this.bet;
            } else {
                message = "Bạn đã thua!";
            }
            AppState.showMessage(message, new GameOverListener(this));
            // Every seat whose kind differs from roomId loses its ready flag, and every seat loses
            // done, so a new game needs fresh readiness.
            for (int i = 0; i < this.seats.length; i++) {
                if ((this.seats[i] != null) && (this.seats[i].kind != this.roomId)) {
                    this.seats[i].ready = false;
                }
            }
            for (int i = 0; i < this.seats.length; i++) {
                if (this.seats[i] != null) {
                    this.seats[i].done = false;
                }
            }
        }
        this.turn = indexOfId(winnerId);
        // The centre button follows the winner's seat: wait when the winner is the local player,
        // play otherwise.
        if (this.seats[this.turn].kind == SkyGardenMidlet.player.kind) {
            this.centerCommand = this.waitButton;
        } else {
            this.centerCommand = this.playButton;
        }
        // After a win the grid stays so the winning run can still be shown; any other end clears
        // it at once.
        if (!isWin) {
            this.prepare();
        }
    }

    /**
     * frame wraps after 999999, and the highlight colour flips every 10 frames.
     */
    public void update() {
        ++this.frame;
        // At the canvas's roughly 50 ms frames, the colour flips about every half second.
        if (this.frame % 10 == 0) {
            this.colorIndex = 1 - this.colorIndex;
        }
        // Wrapping keeps the counter from growing past the range it needs.
        if (this.frame > 999999) {
            this.frame = 0;
        }
        super.update();
    }

    /**
     * 14: the turn is playerId's (also after a refused move). Restarts the countdown. Only the
     * player whose turn it is gets the play button.
     */
    public void onId(int playerId) {
        // A new turn restarts both the countdown and its tick counter.
        this.tickCounter = 0;
        this.countdown = this.stake2;
        this.turnSeat = playerId;
        this.turn = indexOfId(this.turnSeat);
        this.centerCommand = this.waitButton;
        if (playerId == SkyGardenMidlet.player.kind) {
            this.centerCommand = this.playButton;
        }
        this.labelX = this.seatViews[this.turn].posX;
        if (this.labelX > AppState.centerX) {
            this.labelX -= 20;
        } else {
            this.labelX += 50;
        }
    }

    /**
     * Redraws matching cells outward in both directions from (row, col), stopping at the edge or a
     * different value. dr steps rows and dc steps columns. The origin is drawn by the last-move
     * step in paint.
     */
    private void paintRun(Graphics g, int playerId, int row, int col, int dr, int dc) {
        // r follows the column while c steps the row. From (5, 5) with dr 1 and dc 1 it visits (6,
        // 6), (7, 7) and so on, then (4, 4), (3, 3) and so on.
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

    /**
     * Counts the origin as 1 without checking it, then adds matching cells in both directions.
     * Marks in row 4, columns 3 to 7, checked from column 5 with dr 0 and dc 1 give 1 + 2 + 2 = 5.
     */
    private int countInLine(int playerId, int row, int col, int dr, int dc) {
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
     * Unlike resetInstance, leaves the old board's seat arrays as they are.
     */
    public static void clears() {
        GameEvents.instance = null;
    }
}
