/*
 * Runs a four-seat card betting table as a singleton screen. It holds a 4 by 5 grid of PlayingCard
 * cells, the bet totals and the local player's soft-key commands. Packet handlers fill rows by
 * seat name through indexOfName. layoutSlots and layoutRow then set each card's target position
 * from its seat view's orientation. Each frame, update steps the cards toward their targets and,
 * while loadPending has set needsSettle, swaps cards into the received order. The bet handlers
 * keep the totals and seat captions, readStatus hands out the call, raise and fold commands, and
 * paintExtra draws seats, cards, countdown and pot.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import main.AppState;
import main.SkyGardenMidlet;

public final class BetTable extends RoomScreen {

    static {
        Static.regClass(55);
        cinitclone();
    }

    /**
     * Creates the single four-seat table lazily; after clears() the next call builds a new one,
     * with new cells and buttons.
     */
    public static BetTable getInstance() {
        if (bt_instance == null) {
            bt_instance = new BetTable((byte) 4);
        }
        return bt_instance;
    }

    /**
     * Each frame moves every placed card of an occupied, named seat one step toward its target,
     * then runs the settle pass, then lets RoomScreen update.
     */
    public final void update() {
        for (byte b = 0; b < this.seats.length; b++) {
            if (this.seats[b].kind != -1 && this.seats[b].label.length() > 0) {
                for (byte b2 = 0; b2 < this.margin; b2++) {
                    if (cells[b][b2].rank != -1) {
                        cells[b][b2].stepTowardTarget();
                    }
                }
            }
        }
        // Reorders each row towards the order in pendingHands, one swap per seat per frame. A swap
        // only starts once every occupied cell in that row has reached its target.
        if (this.needsSettle) {
            // b counts the rows that need no more swaps. needsSettle clears only when all
            // seatCount rows count in the same frame, so a row still sliding keeps it set.
            byte b = 0;
            for (byte i = 0; i < seatCount; i++) {
                boolean allLanded = true;
                for (byte b2 = 0; b2 < margin; b2++) {
                    if (this.cells[i][b2].rank != -1 && (this.cells[i][b2].targetX != this.cells[i][b2].x || this.cells[i][b2].targetY != this.cells[i][b2].y))
                    {
                        allLanded = false;
                        break;
                    }
                }
                if (allLanded)
                {
                    boolean done = true;
                    for (byte b2 = 0; b2 < this.pendingHands[i].length; b2++) {
                        if (this.pendingHands[i][b2] != -1) {
                            // The search starts at column b2, so a card already in place matches
                            // itself; the self-swap just clears that pending entry and uses up the
                            // row's frame. Example: pending [7,3], ranks [3,7]: the first pass
                            // swaps columns 0 and 1; a later pass self-swaps the 3 in column 1;
                            // the pass after that finds nothing and counts the row done.
                            byte b3 = b2;
                            while (b3 < margin && this.cells[i][b3].rank != this.pendingHands[i][b2]) {
                                b3++;
                            }
                            // A pending rank not found from b2 onwards stays in pendingHands but
                            // is skipped, so it does not stop the row from counting as done.
                            if (b3 < margin) {
                                this.pendingHands[i][b2] = -1;
                                byte b4 = this.cells[i][b2].rank;
                                this.cells[i][b2].rank = this.cells[i][b3].rank;
                                // The highlights follow their cards: the two columns swap them.
                                boolean highlighted = this.cells[i][b2].highlighted;
                                this.cells[i][b2].highlighted = this.cells[i][b3].highlighted;
                                this.cells[i][b3].highlighted = highlighted;
                                this.cells[i][b3].rank = b4;
                                // Each card starts from the other's target, so after the swap both
                                // slide across to their own column instead of jumping.
                                this.cells[i][b2].x = this.cells[i][b3].targetX;
                                this.cells[i][b2].y = this.cells[i][b3].targetY;
                                this.cells[i][b3].x = this.cells[i][b2].targetX;
                                this.cells[i][b3].y = this.cells[i][b2].targetY;
                                done = false;
                                break;
                            }
                        }
                    }
                    if (done) {
                        b++;
                    }
                }
            }
            if (b >= seatCount) {
                this.needsSettle = false;
            }
        }
        super.update();
    }

    /**
     * Empties every cell, turns it face down and places it at screen centre, with column 0
     * highlighted. Its target is fixed by the seat view's speed: 1 gives a column at the left
     * edge, 3 a column at the right, and any other value a horizontal row at baseY.
     */
    private void layoutSlots() {
        // The shift applies to the whole difference. For example, with a 240 px screen, smallSpacing
        // 20 and margin 5: (240 - 120) >> 1 = 60.
        final int centeredX = AppState.screenWidth - this.smallSpacing * (this.margin + 1) >> 1;
        final int centeredYOffset = this.margin * 22 >> 1;
        for (byte b = 0; b < seatCount; b++) {
            for (byte b2 = 0; b2 < this.margin; b2++) {
                this.cells[b][b2].rank = -1;
                this.cells[b][b2].highlighted = false;
                if (b2 == 0) {
                    this.cells[b][b2].highlighted = true;
                }
                this.cells[b][b2].faceDown = true;
                this.cells[b][b2].x = AppState.centerX;
                this.cells[b][b2].y = AppState.centerY;
                switch (this.seatViews[b].speed) {
                    default: {
                        this.cells[b][b2].targetX = centeredX + b2 * this.smallSpacing;
                        this.cells[b][b2].targetY = this.baseY;
                        continue;
                    }
                    case 1: {
                        this.cells[b][b2].targetX = 0;
                        // Side columns stack 22 px apart, centred on the seat. With margin 5 the
                        // offset is 55, so the targets run posY-55, -33, -11, +11, +33.
                        this.cells[b][b2].targetY = this.seatViews[b].posY - centeredYOffset + b2 * 22;
                        continue;
                    }
                    case 3: {
                        this.cells[b][b2].targetX = AppState.screenWidth - this.panelWidth / 2;
                        this.cells[b][b2].targetY = this.seatViews[b].posY - centeredYOffset + b2 * 22;
                    }
                }
            }
        }
    }

    /**
     * Re-centres one row around its number of placed cards. Side seats (speed 1 or 3) get only new
     * Y targets, and other seats get only new X targets. Positions are indexed by column, so an
     * empty column in the middle still leaves its gap.
     */
    private void layoutRow(final byte rowIndex) {
        int hand = 0;
        for (int col = 0; col < this.margin; col++) if (this.cells[rowIndex][col].rank != -1) ++hand;
        // Example: 3 cards, smallSpacing 20, 240 px screen: (240 - 80) >> 1 = 80, so columns 0 to
        // 2 target 80, 100 and 120.
        final int centeredX = AppState.screenWidth - this.smallSpacing * (hand + 1) >> 1;
        final int centeredYOffset = hand * 22 >> 1;
        for (int col2 = 0; col2 < this.margin; col2++) {
            if (this.cells[rowIndex][col2].rank != -1) {
                switch (this.seatViews[rowIndex].speed) {
                    case 1:
                    case 3: {
                        this.cells[rowIndex][col2].targetY = this.seatViews[rowIndex].posY - centeredYOffset + col2 * 22;
                        continue;
                    }
                    default: {
                        this.cells[rowIndex][col2].targetX = centeredX + col2 * this.smallSpacing;
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Reads a seat count, then a name and a rank array for each seat into pendingHands, the order
     * that update swaps rows into. Rows start as all -1, which means nothing to reorder. A name
     * that matches no seat stops reading, and later rows stay -1. needsSettle is set first, so an
     * early stop still starts the settle pass.
     */
    public final void loadPending(final Packet packet) throws IOException {
        this.needsSettle = true;
        this.pendingHands = null;
        final byte b = packet.input().readByte();
        this.pendingHands = new byte[seatCount][this.margin];
        for (int i = 0; i < seatCount; i++) {
            for (int k = 0; k < this.margin; k++) {
                this.pendingHands[i][k] = -1;
            }
        }
        for (int j = 0; j < b; j++) {
            final int l = this.indexOfName(packet.input().readUTF());
            if (l < 0) {
                return;
            }
            // The row is replaced by the array read, whose length can differ from margin; update
            // loops over each row's own length.
            this.pendingHands[l] = RoomScreen.readBytes(packet);
        }
    }

    /**
     * Clears both bet totals and the card layout before RoomScreen's own reset.
     */
    public final void resetMatch() {
        this.pendingBet = 0L;
        this.totalBet = 0L;
        this.layoutSlots();
        super.resetMatch();
    }

    /**
     * Sets the shared PlayingCard style to 1 for this table, then starts from empty state and a
     * fresh layout.
     */
    public final void joinRoom(final String s) {
        super.joinRoom(s);
        PlayingCard.style = 1;
        this.clearState();
        this.layoutSlots();
    }

    private void clearState() {
        this.actionCount = 0;
        this.pendingBet = 0L;
        this.totalBet = 0L;
        this.needsSettle = false;
    }

    /**
     * Starts the local seat's hand: all rows are reset, then the dealt ranks fill my row from
     * column 0, face up. They are aimed three quarters of a card height above the bottom bar.
     * layoutRow then recomputes the row's targets for the seat's orientation.
     */
    public final void deal(final Packet packet) {
        super.showGuestMenu();
        this.clearState();
        this.layoutSlots();

        final byte[] array = RoomScreen.readBytes(packet);
        final int centeredXWithSpacing = AppState.screenWidth - this.smallSpacing * (array.length + 1) >> 1;
        final int fixedY = AppState.menuBarY - AppState.bottomBarHeight - (GameImages.instance.cardImage.getHeight() * 3 >> 2);
        for (int i = 0; i < array.length; ++i) {
            this.cells[this.mySeatIndex][i].rank = array[i];
            this.cells[this.mySeatIndex][i].targetX = centeredXWithSpacing + i * 20;
            this.cells[this.mySeatIndex][i].targetY = fixedY;
            this.cells[this.mySeatIndex][i].faceDown = false;
        }
        this.layoutRow((byte) this.mySeatIndex);
        AppState.closeDialog();
    }

    /**
     * Handles a turn notice, only while inGame: the named seat gets the countdown tag, reset to
     * spacing. On the local player's turn (names compared case-insensitively), actionCount goes
     * up; CallAction and RaiseConfirmAction choose their packet by it. A byte of 1 offers raise,
     * plus call and fold once a pending bet exists; any other value offers call and fold. Other
     * players' turns leave only the back menu.
     */
    public final void readStatus(final String countdownName, final Packet packet) throws IOException {
        if (!inGame) return;
        final byte b = packet.input().readByte();
        this.caption = countdownName;
        this.countdown = this.spacing;
        if (countdownName.toLowerCase().equals(SkyGardenMidlet.player.label.toLowerCase())) {
            ++this.actionCount;
            if (b == 1) {
                this.centerCommand = raiseButton;
                this.rightCommand = null;
                if (pendingBet != 0L) {
                    this.leftCommand = this.callButton;
                    this.rightCommand = foldButton;
                }
            }
            else {
                this.centerCommand = callButton;
                this.rightCommand = foldButton;
            }
        }
        else {
            this.leftCommand = this.backMenu;
            this.rightCommand = null;
            this.centerCommand = null;
        }
    }

    /**
     * Adds one face-up card to a seat's first empty column and re-centres the row; unknown names
     * and negative ranks are ignored. For other seats, column 0 is set to rank 0 and the search
     * starts at column 1; the local seat fills from column 0. On a full row the card is dropped,
     * but layoutRow still runs.
     */
    public final void addCard(final String s, final byte rank) {
        final int v = this.indexOfName(s);
        if (v < 0) return;
        if (rank < 0) return;
        int start = 1;
        if (this.mySeatIndex == v) start = 0;
        else this.cells[v][0].rank = 0;

        for (int i = start; i < this.margin; i++) {
            if (this.cells[v][i].rank == -1) {
                this.cells[v][i].rank = rank;
                this.cells[v][i].faceDown = false;
                break;
            }
        }
        this.layoutRow((byte)v);
    }

    /**
     * Stores the bankroll, then finds the seat by case-insensitive name. pendingBet is raised only
     * by a larger bet, so it keeps the highest bet since the last clearState or resetMatch. The
     * seat caption shows the bet either way.
     */
    public final void onBet(final String s, final long bet, final long bankroll) {
        this.bankroll = bankroll;
        for (byte index = 0; index < this.seats.length; index++) {
            if (seats[index] != null && this.seats[index].label.toLowerCase().equals(s.toLowerCase())) {
                if (bet > this.pendingBet) {
                    if (s.toLowerCase().equals(SkyGardenMidlet.player.label.toLowerCase())) {
                        this.leftCommand = this.backMenu;
                    }
                    this.pendingBet = bet;
                }
                final StatCard statcard = this.findSeatByName(s);
                if (statcard != null) {
                    statcard.setWrappedText("Tố thêm: " + bet + "$");
                }
                return;
            }
        }
    }

    /**
     * Amounts of zero or less are ignored. Positive amounts add to totalBet, which paintExtra
     * shows together with pendingBet as the pot.
     */
    public final void onWin(final long n, final String s) {
        if (n > 0L) {
            if (s.toLowerCase().equals(SkyGardenMidlet.player.label.toLowerCase())) {
                this.leftCommand = this.backMenu;
            }
            // the seat found here is not used afterwards
            for (int i = 0; i < this.seats.length && (this.seats[i].kind == -1 || !this.seats[i].label.equals(s)); i++) {
            }
            final StatCard statcard = this.findSeatByName(s);
            if (statcard != null) {
                statcard.setWrappedText("Theo: " + n + "$");
            }
            totalBet += n;
        }
    }

    /**
     * Unlike the other handlers, the local-player test here is case-sensitive. The row turns face
     * down only if the seat's StatCard is found.
     */
    public final void clearRow(final String s) {
        if (s.equals(SkyGardenMidlet.player.label)) {
            this.leftCommand = this.backMenu;
            this.centerCommand = null;
            this.rightCommand = null;
        }
        final int v = this.indexOfName(s);
        if (v < 0) return;
        final StatCard statcard = this.findSeatByName(s);
        if (statcard != null) {
            statcard.setWrappedText("Úp bài");
            for (int i = 0; i < this.cells[v].length; ++i) {
                if (!this.cells[v][i].faceDown && this.cells[v][i].rank != -1) {
                    this.cells[v][i].faceDown = true;
                }
            }
        }
    }

    /**
     * Adds n to totalBet only when a seat matches the name, case-insensitively; for an unknown
     * name only the bankroll changes.
     */
    public final void onPay(final String s, final long n, final long bankroll) {
        this.bankroll = bankroll;
        for (byte i = 0; i < this.seats.length; i++) {
            if (this.seats[i] != null && this.seats[i].label.toLowerCase().equals(s.toLowerCase())) {
                final StatCard statcard = this.findSeatByName(s);
                if (statcard != null) {
                    statcard.setWrappedText("Tố: " + n + "$");
                }
                if (s.toLowerCase().equals(SkyGardenMidlet.player.label.toLowerCase())) {
                    this.leftCommand = this.backMenu;
                }
                totalBet += n;
                return;
            }
        }
    }

    /**
     * Overwrites a seat's ranks from column 0 with the array read, dropping entries past margin.
     * It then turns every cell in the row face up, empty ones included, and re-centres the row.
     */
    public final void readExtra(final Packet packet) throws IOException {
        final int v = this.indexOfName(packet.input().readUTF());
        if (v < 0) return;
        final byte[] array = RoomScreen.readBytes(packet);
        for (int i = 0; i < array.length && i < this.margin; ++i) {
            this.cells[v][i].rank = array[i];
        }
        for (int j = 0; j < this.margin; ++j) {
            if (this.cells[v][j].faceDown) {
                this.cells[v][j].faceDown = false;
            }
        }
        this.layoutRow((byte)v);
    }

    /**
     * Empties the row indexed by card.rank. Outside a game it re-lays all slots only when the
     * local row is empty too, so cards left on show between games stay.
     */
    public final void onSeatChanged(final int n, final StatCard card, final int n2) {
        super.onSeatChanged(n, card, n2);
        resetCells(this.cells[card.rank], -1);
        if (!this.inGame) {
            boolean b = false;
            for (byte b2 = 0; b2 < this.margin; b2++) {
                if (this.cells[this.mySeatIndex][b2].rank != -1) {
                    b = true;
                    break;
                }
            }
            if (!b) {
                this.layoutSlots();
            }
        }
    }

    public final void showRaise() {
        this.centerCommand = raiseButton;
    }

    /**
     * Resets the layout, counters and bets; clearing needsSettle also stops any pending reorder
     * from running on the fresh layout.
     */
    public final void onBeforeAction() {
        this.layoutSlots();
        this.clearState();
    }

    /**
     * For each listed seat, sets column 0 to rank 0 and puts the received cards face up in the
     * next empty columns. Reading stops at the first unknown or out-of-range seat. Every placed
     * card is then snapped to its current target, so restored hands appear without sliding.
     * layoutRow is not called, so the targets already set are used.
     */
    public final void loadHands(final Packet packet) throws IOException {
        final byte b = packet.input().readByte();
        for (int i = 0; i < b; i++) {
            final int j = this.indexOfName(packet.input().readUTF());
            final byte[] array = RoomScreen.readBytes(packet);
            if (j < 0 || j >= seatCount) {
                return;
            }
            this.cells[j][0].rank = 0;
            for (int k = 0; k < array.length; k++) {
                for (int l = 0; l < this.margin; l++) {
                    if (this.cells[j][l].rank == -1) {
                        this.cells[j][l].rank = array[k];
                        this.cells[j][l].faceDown = false;
                        break;
                    }
                }
            }
        }
        for (int row = 0; row < seatCount; row++) {
            for (int col = 0; col < this.margin; col++) {
                if (this.cells[row][col].rank != -1) {
                    this.cells[row][col].x = this.cells[row][col].targetX;
                    this.cells[row][col].y = this.cells[row][col].targetY;
                }
            }
        }
    }

    /**
     * For each occupied seat, draws its popup and its non-locked cards. The seat named in caption
     * also gets a countdown tag while countdown is positive, with another offset for speed 2. The
     * centre shows totalBet + pendingBet when positive, otherwise the table's bet.
     */
    protected final void paintExtra(final Graphics graphics) {
        for (byte index = 0; index < seatCount; ++index) {
            final StatCard statcard = this.seats[index];
            if (statcard != null && statcard.kind != -1) {
                statcard.drawPopup(graphics, this.seatViews[index].posX, this.seatViews[index].posY, this.seatViews[index].speed);
                for (byte b = 0; b < this.margin; b++) {
                    if (cells[index][b].rank != -1 && !cells[index][b].locked)
                    {
                        cells[index][b].draw(graphics);
                    }
                }
                if (this.countdown > 0 && this.caption != null && this.caption.equals(this.seats[index].label)) {
                    int n = this.seatViews[index].posX + 12;
                    int n2 = this.seatViews[index].posY - 18;
                    if (this.seatViews[index].speed == 2) {
                        n = this.seatViews[index].posX - 21;
                        n2 = this.seatViews[index].posY + 4;
                    }
                    PanelDrawer.drawTag(graphics, n, n2, new StringBuffer().append(this.countdown).toString());
                }
            }
        }
        if (this.totalBet + pendingBet > 0L) {
            TextRenderer.drawText(graphics, "" + (totalBet + pendingBet), AppState.centerX, AppState.centerY, 16776960, 0, 3);
            return;
        }
        TextRenderer.drawText(graphics, "" + bet, AppState.centerX, AppState.centerY, 16776960, 0, 3);
    }

    /**
     * These package-level accessors let the action classes read the private counters.
     */
    static int getActionCount(final BetTable table) {
        return table.actionCount;
    }

    static long getBankroll(final BetTable table) {
        return table.bankroll;
    }

    public static void cinitclone() {}

    /**
     * Drops the singleton so the next getInstance builds a new table.
     */
    public static void clears() {
        bt_instance = null;
    }

    private Label callButton;
    /**
     * With 4 seats and a margin of 5, the grid is 4 rows by 5 columns, and each cell starts empty
     * at rank -1.
     */
    private BetTable(final byte b) {
        super(4);
        this.totalBet = 0L;
        this.pendingBet = 0L;
        this.bankroll = 0L;
        this.needsSettle = false;
        this.margin = 5;
        this.cells = new PlayingCard[4][5];
        for (byte b2 = 0; b2 < 4; b2 = (byte)(b2 + 1)) {
            for (byte b3 = 0; b3 < 5; b3 = (byte)(b3 + 1)) {
                this.cells[b2][b3] = new PlayingCard(-1);
            }
        }
        this.callButton = new Label("Theo", new CallAction(this));
        this.foldButton = new Label("Bỏ", new FoldAction(this));
        this.raiseButton = new Label("Tố bài", new RaiseAction(this));
    }

    /**
     * actionCount counts the local player's turns since the last clearState.
     */
    private int actionCount;
    /**
     * totalBet sums the amounts paid and called, pendingBet holds the highest bet, and bankroll is
     * the last value from onBet or onPay.
     */
    private long totalBet;
    private long pendingBet;
    private long bankroll;
    private Label foldButton;
    private Label raiseButton;
    private boolean needsSettle;
    /**
     * pendingHands is null until the first loadPending; update reads it only while needsSettle is
     * true, and only loadPending sets that flag.
     */
    private byte[][] pendingHands;
    private static BetTable bt_instance;
}
