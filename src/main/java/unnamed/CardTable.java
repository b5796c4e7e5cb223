/*
 * Runs a three-card table. loadState deals the player's cards and starts a deal animation, in
 * which update unlocks one face-down card per occupied seat per frame and then moves unlocked
 * cards toward their seat targets. Server calls to readExtra and setSlot turn cards face up. The
 * player picks a card by pointer or keys and opens it through OpenSlotAction, or opens all through
 * OpenAllAction. A locked card or one of rank -1 is neither moved nor drawn.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import main.AppState;
import main.SkyGardenMidlet;

// Card game room in which every seated player holds three cards.
public final class CardTable extends RoomScreen {
    private static CardTable instance;

    /**
     * Opens the selected card; it is shown as the left command while own cards remain unrevealed.
     */
    private Label openButton;
    private Label openAllButton;
    /**
     * Which of the player's own cards are face up, one entry per card in a seat.
     */
    boolean[] revealed;
    /**
     * True during the deal animation; input is ignored while it is set.
     */
    private boolean loading;

    static {
        Static.regClass(20);
        cinitclone();
    }

    public static CardTable getInstance() {
        if (instance == null) instance = new CardTable((byte) 4, (byte) 3);
        return instance;
    }

    /**
     * Each seat gets an empty StatCard (kind -1) and three placeholder cards of rank -1; margin is
     * then used throughout as the number of cards per seat.
     */
    private CardTable(byte maxSeats, byte maxCards) {
        super(4);
        this.loading = false;
        this.openButton = new Label("Mở bài", new OpenSlotAction(this));
        this.openAllButton = new Label("Mở hết", new OpenAllAction(this));
        this.margin = 3;
        this.cells = new PlayingCard[this.seatCount][this.margin];
        for (int i = 0; i < this.seatCount; i++) {
            this.seats[i] = new StatCard();
            this.seats[i].kind = -1;
            for (int j = 0; j < this.margin; j++) {
                this.cells[i][j] = new PlayingCard(-1);
            }
        }
        this.revealed = new boolean[this.margin];
    }

    public final void joinRoom(String roomCode) {
        super.joinRoom(roomCode);
        // The card style is static, so it applies to every PlayingCard.
        PlayingCard.style = 1;
        layoutSlots(false);
        this.loading = false;
        this.selectedIndex = -1;
    }

    public final void loadState(Packet pkt) {
        super.showGuestMenu();
        layoutSlots(false);
        // Only the player's own row is filled from the packet, at most three cards, and the
        // revealed marks for those cards are cleared.
        byte[] cards = readBytes(pkt);
        for (int i = 0; i < cards.length && i < this.margin; i++) {
            this.cells[this.mySeatIndex][i].rank = cards[i];
            this.revealed[i] = false;
        }
        this.inGame = true;
        this.countdown = this.spacing;
        this.caption = SkyGardenMidlet.player.label;
        this.selectedIndex = -1;
        this.rightCommand = null;
        this.leftCommand = null;
        // Starts the deal animation in update; the commands stay hidden until it ends.
        this.loading = true;
    }

    /**
     * Resets every card to face down, locked and centred, with rank 0 for occupied seats and -1
     * for empty ones. It then picks a target by the seat view's speed: 0 is a centred row near the
     * bottom, 1 the left edge under the seat panel, 2 a centred row at baseY, and any other value
     * the right edge. Example: smallSpacing 20 and centerX 120 give totalWidth 60 and targets 90,
     * 110 and 130 in case 0. With instant set, the cards jump straight to their targets.
     */
    private void layoutSlots(boolean instant) {
        int totalWidth = this.margin * this.smallSpacing;
        int rowY = AppState.screenHeight - AppState.bottomBarHeight - (this.panelHeight * 3) / 4;
        for (int s = 0; s < this.seatCount; s++) {
            for (int c = 0; c < this.margin; c++) {
                if (this.seats[s].kind >= 0) {
                    this.cells[s][c].rank = 0;
                } else {
                    this.cells[s][c].rank = -1;
                }
                this.cells[s][c].faceDown = true;
                this.cells[s][c].locked = true;
                this.cells[s][c].x = AppState.centerX;
                this.cells[s][c].y = AppState.centerY;
                switch (this.seatViews[s].speed) {
                    case 0:
                        this.cells[s][c].targetX = AppState.centerX - totalWidth / 2 + c * this.smallSpacing;
                        this.cells[s][c].targetY = rowY;
                        break;
                    case 1:
                        this.cells[s][c].targetX = c * this.smallSpacing;
                        this.cells[s][c].targetY = this.seatViews[s].posY + this.panelHeight + 16;
                        break;
                    case 2:
                        this.cells[s][c].targetX = AppState.centerX - totalWidth / 2 + c * this.smallSpacing;
                        // Uses the baseY field, not the local rowY computed above.
                        this.cells[s][c].targetY = this.baseY;
                        break;
                    default:
                        this.cells[s][c].targetX = AppState.screenWidth - totalWidth + c * this.smallSpacing;
                        this.cells[s][c].targetY = this.seatViews[s].posY + this.panelHeight + 16;
                        break;
                }
                if (instant) {
                    this.cells[s][c].x = this.cells[s][c].targetX;
                    this.cells[s][c].y = this.cells[s][c].targetY;
                }
            }
        }
    }

    public final void readExtra(Packet pkt) throws IOException {
        // The name and card bytes are read before the seat lookup, so the packet is fully consumed
        // even for an unknown name.
        String name = pkt.input().readUTF();
        byte[] cards = readBytes(pkt);
        int playerIdx;
        if ((playerIdx = indexOfName(name)) < 0) return;
        for (int i = 0; i < cards.length && i < this.margin; i++) {
            this.cells[playerIdx][i].rank = cards[i];
            this.cells[playerIdx][i].faceDown = false;
        }
    }

    /**
     * Turns one card face up and sets its rank, ignoring unknown names and indexes outside 0 to 2.
     * For the player's own seat during a game, the open buttons are shown again, and both are
     * cleared once all three own cards are revealed.
     */
    public final void setSlot(String name, int slotIndex, int revealCount) {
        int playerIdx;
        if ((playerIdx = indexOfName(name)) < 0) return;
        if (slotIndex >= 0 && slotIndex < 3) {
            if (this.cells[playerIdx][slotIndex].faceDown) {
                this.cells[playerIdx][slotIndex].faceDown = false;
            }
            this.cells[playerIdx][slotIndex].rank = (byte) revealCount;
            if (playerIdx == this.mySeatIndex) this.revealed[slotIndex] = true;
        }
        byte revealedCount = 0;
        for (byte i = 0; i < this.margin; i++) {
            if (this.revealed[i]) revealedCount++;
        }
        if (playerIdx == this.mySeatIndex && this.inGame) {
            this.rightCommand = this.openAllButton;
            this.leftCommand  = this.openButton;
            if (revealedCount >= this.margin) {
                this.leftCommand  = null;
                this.rightCommand = null;
            }
        }
    }

    public final void update() {
        byte i;
        byte j;
        // Each frame unlocks the first locked card of every occupied seat. j ends as the inner
        // counter of the last occupied seat, and it equals margin only when that seat has no
        // locked card. Since every seat starts with three locked cards, this happens on the fourth
        // frame, after which selection starts at 0 and the buttons appear. With no occupied seat,
        // j stays 0 and loading stays on.
        if (this.loading) {
            for (i = 0, j = 0; i < this.seats.length; i++) {
                if (this.seats[i].kind != -1) {
                    for (j = 0; j < this.margin; j++) {
                        if (this.cells[i][j].locked) {
                            this.cells[i][j].locked = false;
                            break;
                        }
                    }
                }
            }
            if (i >= this.seatCount && j >= this.margin) {
                this.loading = false;
                this.selectedIndex = 0;
                this.rightCommand = this.openAllButton;
                this.leftCommand = this.openButton;
            }
        }
        // Only unlocked, visible cards of occupied seats step toward their targets.
        if (this.cells != null) {
            int s = 0;
            while (s < this.seatCount) {
                if (this.seats[s].kind == -1) {
                    s++;
                } else {
                    for (int c = 0; c < this.margin; c++) {
                        if (this.cells[s][c].rank != -1 && !this.cells[s][c].locked) {
                            this.cells[s][c].stepTowardTarget();
                        }
                    }
                    s++;
                }
            }
        }
        super.update();
    }

    public final void onBeforeAction() {
        for (byte i = 0; i < this.seatCount; i++) {
            resetCells(this.cells[i], -1);
        }
    }

    public final void onSeatChanged(int slotIndex, StatCard card, int action) {
        super.onSeatChanged(slotIndex, card, action);
        // Outside a game, when action is 2, all cards snap to their targets and every occupied
        // seat except the one numbered card.rank is unlocked, so that seat's cards stay hidden.
        if (!this.inGame && action == 2) {
            layoutSlots(true);
            for (byte s = 0; s < this.seatCount; s++) {
                if (this.seats[s].kind != -1 && card.rank != s) {
                    for (byte c = 0; c < this.margin; c++) {
                        this.cells[s][c].locked = false;
                    }
                }
            }
        }
    }

    public final void handleInput() {
        if (!this.loading && this.inGame) {
            // Own cards are hit-tested from last to first, so where cards overlap the one drawn on
            // top wins. Tapping the already selected card runs the left command's action when one
            // is present; any other hit only selects.
            if (AppState.pointerPressed && AppState.isPointerIn(0, 0, AppState.screenWidth, AppState.screenHeight - AppState.bottomBarHeight)) {
                for (byte c = (byte) (this.margin - 1); c >= 0; c--) {
                    if (AppState.isPointerIn(this.cells[this.mySeatIndex][c].x, this.cells[this.mySeatIndex][c].y, this.panelWidth, this.panelHeight)) {
                        if (this.selectedIndex == c && this.leftCommand != null) {
                            this.leftCommand.icon.run();
                        } else {
                            this.selectedIndex = c;
                        }
                        break;
                    }
                }
            }
            // Keys 4 or 2 move the selection back and keys 6 or 8 move it forward, wrapping over
            // the three cards; the keys are consumed.
            if (AppState.keys[4] || AppState.keys[2]) {
                this.selectedIndex--;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.margin - 1;
                }
                AppState.keys[4] = false;
                AppState.keys[2] = false;
            } else if (AppState.keys[6] || AppState.keys[8]) {
                this.selectedIndex++;
                if (this.selectedIndex >= this.margin) {
                    this.selectedIndex = 0;
                }
                AppState.keys[6] = false;
                AppState.keys[8] = false;
            }
        }
        super.handleInput();
    }

    protected final void paintExtra(Graphics g) {
        if (this.cells != null) {
            for (byte s = 0; s < this.seatCount; s++) {
                StatCard card;
                if ((card = this.seats[s]) != null && card.kind != -1) {
                    card.drawPopup(g, this.seatViews[s].posX, this.seatViews[s].posY, this.seatViews[s].speed);
                    for (byte c = 0; c < this.margin; c++) {
                        if (this.cells[s][c].rank != -1 && !this.cells[s][c].locked) {
                            this.cells[s][c].draw(g);
                        }
                    }
                    // The countdown is drawn beside the seat whose label equals roomName. Align 2
                    // places it to the left.
                    if (this.roomName.equals(card.label) && this.countdown > 0) {
                        int cx = this.seatViews[s].posX + 12;
                        int cy = this.seatViews[s].posY - 18;
                        if (this.seatViews[s].speed == 2) {
                            cx = this.seatViews[s].posX - 21;
                            cy = this.seatViews[s].posY + 4;
                        }
                        PanelDrawer.drawTag(g, cx, cy, new StringBuffer().append(this.countdown).toString());
                    }
                }
            }
        }
        // Marks the selected own card with the first frame of the fire strip, 4 pixels right of it
        // and 14 above it.
        if (this.selectedIndex != -1 && this.inGame) {
            GameImages.instance.fireStrip.drawFrame(0, this.cells[this.mySeatIndex][this.selectedIndex].x + 4, this.cells[this.mySeatIndex][this.selectedIndex].y - 14, 0, g);
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        CardTable.instance = null;
    }

}
