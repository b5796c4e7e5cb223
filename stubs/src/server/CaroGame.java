package server;

/**
 * Part of the stand-in game server: one caro game (five in a row on an 18x18 board) at a table of
 * two. Packets, each starting with s room, s table:
 * 7 (s seconds per move, i first player) starts the game; 18 (i player, s row, s col, b mark,
 * i next player) is a move, mark 1 = O for the player in seat 0 and 2 = X for seat 1; 14 (i player)
 * hands the turn back to a player whose move was refused; 21 (i winner, z true) ends the game, or
 * 21 (i next first player, z false) when the board is full. Five or more of one mark in a row, in
 * any of the four directions, wins. The bot plays the cell that best makes or blocks a line.
 */
final class CaroGame {
    static final int SIZE = 18;
    static final int SECONDS = 30;
    /** The four directions of a line: across, down and the two diagonals. */
    private static final int[][] DIRS = {{0, 1}, {1, 0}, {1, 1}, {1, -1}};

    private final Rooms rooms;
    private final Table table;
    private final TableSeat[] players = new TableSeat[2];
    private final int[][] board = new int[SIZE][SIZE];
    private int moves;
    private TableSeat turn;
    private boolean over;

    CaroGame(Rooms rooms, Table table, TableSeat first) {
        this.rooms = rooms;
        this.table = table;
        int n = 0;
        for (TableSeat t : table.occupants()) {
            players[n++] = t;
        }
        turn = first;
    }

    private Msg msg(int type) {
        return new Msg(type).s(table.room.id).s(table.id);
    }

    private int mark(TableSeat p) {
        return p == players[0] ? 1 : 2;
    }

    private TableSeat other(TableSeat p) {
        return p == players[0] ? players[1] : players[0];
    }

    void start() {
        table.send(msg(7).s(SECONDS).i(turn.player.id));
        runBot();
    }

    /** A move request (18); a move out of turn, off the board or on a taken cell is refused. */
    void move(TableSeat from, int row, int col) {
        if (over || from != turn || row < 0 || col < 0 || row >= SIZE || col >= SIZE || board[row][col] != 0) {
            from.send(msg(14).i(turn.player.id));
            return;
        }
        place(row, col);
        runBot();
    }

    private void place(int row, int col) {
        TableSeat mover = turn;
        board[row][col] = mark(mover);
        moves++;
        turn = other(mover);
        table.send(msg(18).i(mover.player.id).s(row).s(col).b(mark(mover)).i(turn.player.id));
        if (fiveInRow(row, col)) {
            win(mover);
        } else if (moves == SIZE * SIZE) {
            over = true;
            table.send(msg(21).i(turn.player.id).z(false));
            rooms.caroOver(table, null, null);
        }
    }

    /** The player who left loses, and is told so before standing up. */
    void forfeit(TableSeat leaver) {
        win(other(leaver));
    }

    private void win(TableSeat winner) {
        over = true;
        table.send(msg(21).i(winner.player.id).z(true));
        rooms.caroOver(table, winner, other(winner));
    }

    private boolean fiveInRow(int row, int col) {
        for (int[] d : DIRS) {
            if (line(row, col, d[0], d[1], board[row][col]) >= 5) {
                return true;
            }
        }
        return false;
    }

    /** The length of the unbroken line of the mark through (row, col) along one direction. */
    private int line(int row, int col, int dr, int dc, int mark) {
        return 1 + run(row, col, dr, dc, mark) + run(row, col, -dr, -dc, mark);
    }

    /** How many stones of the mark follow (row, col) one way along a direction. */
    private int run(int row, int col, int dr, int dc, int mark) {
        int n = 0;
        for (int r = row + dr, c = col + dc; inside(r, c) && board[r][c] == mark; r += dr, c += dc) {
            n++;
        }
        return n;
    }

    private boolean empty(int r, int c) {
        return inside(r, c) && board[r][c] == 0;
    }

    private static boolean inside(int r, int c) {
        return r >= 0 && c >= 0 && r < SIZE && c < SIZE;
    }

    // ---- the bot

    private void runBot() {
        if (!over && turn.isBot()) {
            int[] cell = botCell();
            place(cell[0], cell[1]);
        }
    }

    /** The empty cell next to a stone with the best score for making its own lines and blocking the other's. */
    private int[] botCell() {
        if (moves == 0) {
            return new int[] {SIZE / 2, SIZE / 2};
        }
        int mine = mark(turn);
        int theirs = 3 - mine;
        int[] best = null;
        long bestScore = -1;
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                if (board[r][c] != 0 || !nearStone(r, c)) {
                    continue;
                }
                long score = value(r, c, mine) * 11 / 10 + value(r, c, theirs);
                if (score > bestScore) {
                    bestScore = score;
                    best = new int[] {r, c};
                }
            }
        }
        return best;
    }

    private boolean nearStone(int row, int col) {
        for (int r = row - 2; r <= row + 2; r++) {
            for (int c = col - 2; c <= col + 2; c++) {
                if (inside(r, c) && board[r][c] != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** How good a stone of the mark at the empty cell would be: the lines it makes and their open ends. */
    private long value(int row, int col, int mark) {
        long sum = 0;
        board[row][col] = mark;
        for (int[] d : DIRS) {
            int ahead = run(row, col, d[0], d[1], mark) + 1;
            int behind = run(row, col, -d[0], -d[1], mark) + 1;
            int n = ahead + behind - 1;
            int open = (empty(row + ahead * d[0], col + ahead * d[1]) ? 1 : 0)
                + (empty(row - behind * d[0], col - behind * d[1]) ? 1 : 0);
            if (n >= 5) {
                sum += 1000000;
            } else if (open > 0) {
                sum += (long) Math.pow(10, n) * open;
            }
        }
        board[row][col] = 0;
        return sum;
    }
}
