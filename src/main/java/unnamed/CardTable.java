package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import main.AppState;
import main.SkyGardenMidlet;

// Card game room in which every seated player holds three cards.
public final class CardTable extends RoomScreen {
    private static CardTable instance;

    private Label openButton;
    private Label openAllButton;
    boolean[] revealed;
    private boolean loading;

    static {
        Static.regClass(20);
        cinitclone();
    }

    public static CardTable getInstance() {
        if (instance == null) instance = new CardTable((byte) 4, (byte) 3);
        return instance;
    }

    private CardTable(byte maxSeats, byte maxCards) {
        super(4);
        this.loading = false;
        this.openButton = new Label("Mở bài", new OpenSlotAction(this));
        this.openAllButton = new Label("Mở hết", new OpenAllAction(this));
        this.maxCards = 3;
        // slots is indexed [seat][card], and every cell holds a PlayingCard from the start, so
        // later code never null-checks a cell.
        this.slots = new PlayingCard[this.maxPlayers][this.maxCards];
        for (int i = 0; i < this.maxPlayers; i++) {
            this.players[i] = new StatCard();
            // A position of -1 marks an empty seat; all code here tests occupancy this way.
            this.players[i].position = -1;
            for (int j = 0; j < this.maxCards; j++) {
                // Rank -1 means no card, and such cards are neither moved nor drawn.
                this.slots[i][j] = new PlayingCard(-1);
            }
        }
        // One flag per card index, for the local player's cards only.
        this.revealed = new boolean[this.maxCards];
    }

    public final void joinRoom(String roomCode) {
        super.joinRoom(roomCode);
        this.tableName = roomCode;
        // style is static, so it changes how every PlayingCard is drawn.
        PlayingCard.style = 1;
        layoutSlots(false);
        this.loading = false;
        // -1 hides the selection marker and keeps input from acting on a card.
        this.sampleIndex = -1;
    }

    public final void loadState(OutgoingPacket pkt) {
        super.showGuestMenu();
        layoutSlots(false);
        // Extra bytes beyond maxCards are ignored. Missing ones leave those slots as layoutSlots
        // set them.
        byte[] cards = readBytes(pkt);
        for (int i = 0; i < cards.length && i < this.maxCards; i++) {
            this.slots[this.localIndex][i].rank = cards[i];
            this.revealed[i] = false;
        }
        this.joined = true;
        this.gameTicks = this.tickSpeed;
        this.startMoney = SkyGardenMidlet.player.money;
        this.sampleIndex = -1;
        // Menus stay hidden during the deal; update restores them once every card is unlocked.
        this.rightMenu = null;
        this.leftMenu = null;
        // Starts the deal animation in update.
        this.loading = true;
    }

    /**
     * Puts every card at screen centre with a target position, so stepTowardTarget slides it out.
     * With instant set, the card is placed at once. Example: 3 cards of width 20 give totalWidth
     * 60, so a centred row starts at centerX - 30.
     */
    private void layoutSlots(boolean instant) {
        int totalWidth = this.maxCards * this.cardWidth;
        int rowY = AppState.screenHeight - AppState.bottomBarHeight - (this.barHeight * 3) / 4;
        for (int s = 0; s < this.maxPlayers; s++) {
            for (int c = 0; c < this.maxCards; c++) {
                // Occupied seats get rank 0 as a face-down placeholder; empty seats get -1, so
                // they are never drawn.
                if (this.players[s].position >= 0) {
                    this.slots[s][c].rank = 0;
                } else {
                    this.slots[s][c].rank = -1;
                }
                this.slots[s][c].faceDown = true;
                this.slots[s][c].locked = true;
                this.slots[s][c].x = AppState.centerX;
                this.slots[s][c].y = AppState.centerY;
                switch (this.layouts[s].align) {
                    case 0:
                        this.slots[s][c].dstX = AppState.centerX - totalWidth / 2 + c * this.cardWidth;
                        this.slots[s][c].dstY = rowY;
                        break;
                    case 1:
                        this.slots[s][c].dstX = c * this.cardWidth;
                        this.slots[s][c].dstY = this.layouts[s].y + this.barHeight + 16;
                        break;
                    case 2:
                        this.slots[s][c].dstX = AppState.centerX - totalWidth / 2 + c * this.cardWidth;
                        // Uses the rowY field, not the local rowY computed above.
                        this.slots[s][c].dstY = this.rowY;
                        break;
                    default:
                        this.slots[s][c].dstX = AppState.screenWidth - totalWidth + c * this.cardWidth;
                        this.slots[s][c].dstY = this.layouts[s].y + this.barHeight + 16;
                        break;
                }
                if (instant) {
                    this.slots[s][c].x = this.slots[s][c].dstX;
                    this.slots[s][c].y = this.slots[s][c].dstY;
                }
            }
        }
    }

    public final void readExtra(OutgoingPacket pkt) throws IOException {
        String name = pkt.input().readUTF();
        // Both fields are read before the name check, so the packet is fully consumed even for an
        // unknown player.
        byte[] cards = readBytes(pkt);
        int playerIdx;
        if ((playerIdx = indexOfName(name)) < 0) return;
        for (int i = 0; i < cards.length && i < this.maxCards; i++) {
            this.slots[playerIdx][i].rank = cards[i];
            this.slots[playerIdx][i].faceDown = false;
        }
    }

    public final void setSlot(String name, int slotIndex, int revealCount) {
        int playerIdx;
        if ((playerIdx = indexOfName(name)) < 0) return;
        // The bound 3 matches the fixed maxCards.
        if (slotIndex >= 0 && slotIndex < 3) {
            if (this.slots[playerIdx][slotIndex].faceDown) {
                this.slots[playerIdx][slotIndex].faceDown = false;
            }
            // The third argument is stored as the card's rank, cut to a byte.
            this.slots[playerIdx][slotIndex].rank = (byte) revealCount;
            if (playerIdx == this.localIndex) this.revealed[slotIndex] = true;
        }
        byte revealedCount = 0;
        for (byte i = 0; i < this.maxCards; i++) {
            if (this.revealed[i]) revealedCount++;
        }
        // After a local reveal, both buttons show until all maxCards local cards are revealed.
        // Then both are removed.
        if (playerIdx == this.localIndex && this.joined) {
            this.rightMenu = this.openAllButton;
            this.leftMenu  = this.openButton;
            if (revealedCount >= this.maxCards) {
                this.leftMenu  = null;
                this.rightMenu = null;
            }
        }
    }

    public final void update() {
        byte i;
        byte j;
        if (this.loading) {
            // Each frame unlocks at most one card per occupied seat, so cards deal out one by one.
            for (i = 0, j = 0; i < this.players.length; i++) {
                if (this.players[i].position != -1) {
                    for (j = 0; j < this.maxCards; j++) {
                        if (this.slots[i][j].locked) {
                            this.slots[i][j].locked = false;
                            break;
                        }
                    }
                }
            }
            // Loading ends on the frame where the last occupied seat scanned has no locked card
            // left. Selection then starts at card 0.
            if (i >= this.maxPlayers && j >= this.maxCards) {
                this.loading = false;
                this.sampleIndex = 0;
                this.rightMenu = this.openAllButton;
                this.leftMenu = this.openButton;
            }
        }
        if (this.slots != null) {
            int s = 0;
            while (s < this.maxPlayers) {
                if (this.players[s].position == -1) {
                    s++;
                } else {
                    for (int c = 0; c < this.maxCards; c++) {
                        // Locked cards wait at the centre until the deal releases them.
                        if (this.slots[s][c].rank != -1 && !this.slots[s][c].locked) {
                            this.slots[s][c].stepTowardTarget();
                        }
                    }
                    s++;
                }
            }
        }
        super.update();
    }

    public final void onBeforeAction() {
        for (byte i = 0; i < this.maxPlayers; i++) {
            resetCells(this.slots[i], -1);
        }
    }

    public final void onSeatChanged(int slotIndex, StatCard card, int action) {
        super.onSeatChanged(slotIndex, card, action);
        // While not joined, seats are shown at once without the deal. The seat named by card keeps
        // its cards locked and hidden.
        if (!this.joined && action == 2) {
            layoutSlots(true);
            for (byte s = 0; s < this.maxPlayers; s++) {
                if (this.players[s].position != -1 && card.seatIndex != s) {
                    for (byte c = 0; c < this.maxCards; c++) {
                        this.slots[s][c].locked = false;
                    }
                }
            }
        }
    }

    public final void handleTouch() {
        // Input is ignored during the deal and when the player has not joined.
        if (!this.loading && this.joined) {
            if (AppState.pointerPressed && AppState.isPointerIn(0, 0, AppState.screenWidth, AppState.screenHeight - AppState.bottomBarHeight)) {
                // Scans from the last card down, so the card drawn on top wins an overlapping tap.
                for (byte c = (byte) (this.maxCards - 1); c >= 0; c--) {
                    if (AppState.isPointerIn(this.slots[this.localIndex][c].x, this.slots[this.localIndex][c].y, this.screenWidth, this.barHeight)) {
                        // A first tap selects a card. A second tap on it runs the open action.
                        if (this.sampleIndex == c && this.leftMenu != null) {
                            this.leftMenu.icon.run();
                        } else {
                            this.sampleIndex = c;
                        }
                        break;
                    }
                }
            }
            // Keys 4/2 move the selection left and 6/8 move it right, wrapping around. Example:
            // from 0, left gives maxCards - 1. The keys are cleared so super does not handle them
            // again.
            if (AppState.keys[4] || AppState.keys[2]) {
                this.sampleIndex--;
                if (this.sampleIndex < 0) {
                    this.sampleIndex = this.maxCards - 1;
                }
                AppState.keys[4] = false;
                AppState.keys[2] = false;
            } else if (AppState.keys[6] || AppState.keys[8]) {
                this.sampleIndex++;
                if (this.sampleIndex >= this.maxCards) {
                    this.sampleIndex = 0;
                }
                AppState.keys[6] = false;
                AppState.keys[8] = false;
            }
        }
        super.handleTouch();
    }

    protected final void paintExtra(Graphics g) {
        if (this.slots != null) {
            for (byte s = 0; s < this.maxPlayers; s++) {
                StatCard card;
                if ((card = this.players[s]) != null && card.position != -1) {
                    card.drawPopup(g, this.layouts[s].x, this.layouts[s].y, this.layouts[s].align);
                    for (byte c = 0; c < this.maxCards; c++) {
                        if (this.slots[s][c].rank != -1 && !this.slots[s][c].locked) {
                            this.slots[s][c].draw(g);
                        }
                    }
                    // The countdown is drawn beside the seat whose label equals tableName. Align 2
                    // places it to the left.
                    if (this.tableName.equals(card.label) && this.gameTicks > 0) {
                        int cx = this.layouts[s].x + 12;
                        int cy = this.layouts[s].y - 18;
                        if (this.layouts[s].align == 2) {
                            cx = this.layouts[s].x - 21;
                            cy = this.layouts[s].y + 4;
                        }
                        PanelDrawer.drawLabel(g, cx, cy, new StringBuffer().append(this.gameTicks).toString());
                    }
                }
            }
        }
        if (this.sampleIndex != -1 && this.joined) {
            GameImages.instance.fireStrip.drawFrame(0, this.slots[this.localIndex][this.sampleIndex].x + 4, this.slots[this.localIndex][this.sampleIndex].y - 14, 0, g);
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        CardTable.instance = null;
    }

}
