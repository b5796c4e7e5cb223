/*
 * Runs a card table where each seat holds a row of face-down cards, three per seat (the count is
 * kept in timer), and the dealer seat's cards are opened slot by slot. restore reads the dealer's
 * values and starts loading, during which update uncovers one card per seat on each call. After
 * loading, onTick lets the player pick a slot by tap or key, and the open commands send requests
 * through OpenSlotListener and OpenAllListener. setSlotState and applyUpdate apply server results
 * by player name, and slotFilled tracks opened dealer slots so the commands disappear once all are
 * open.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class GardenGridScreen extends TableScreen {
    private static GardenGridScreen instance;
    /**
     * Left command: opens the selected slot; the right command opens all.
     */
    private MenuItem openLessonCommand = new MenuItem("M\u1edf b\u00e0i", new OpenSlotListener(this));
    private MenuItem openAllCommand = new MenuItem("M\u1edf h\u1ebft", new OpenAllListener(this));
    /**
     * One flag per dealer slot, set when the server reports it open and cleared by restore.
     */
    boolean[] slotFilled;
    /**
     * True from restore until every card is uncovered; while set, onTick ignores input.
     */
    private boolean loading = false;

    static {
        Static.regClass(20);
        cinitclone();
    }

    /**
     * Draws each occupied seat's popup and its visible non-empty cards. The countdown label sits
     * beside the seat whose name equals ownerName, shifted left and down for side 2. A bubble then
     * marks the selected dealer card while in game.
     */
    protected final void paintBoard(Graphics g) {
        if (this.cardGrid != null) {
            for (byte i = 0; i < this.maxSeats; i = (byte) (i + 1)) {
                CharacterCard p;
                if ((p = this.seats[i]) != null && p.playerId != -1) {
                    p.drawPopupAt(g, this.seatViews[i].x, this.seatViews[i].y, this.seatViews[i].side);
                    for (byte j = 0; j < this.timer; j = (byte) (j + 1)) {
                        if (this.cardGrid[i][j].value != -1 && !this.cardGrid[i][j].hidden) {
                            this.cardGrid[i][j].draw(g);
                        }
                    }
                    if (this.ownerName.equals(p.name) && this.countdown > 0) {
                        int x = this.seatViews[i].x + 12;
                        int y = this.seatViews[i].y - 18;
                        if (this.seatViews[i].side == 2) {
                            x = this.seatViews[i].x - 21;
                            y = this.seatViews[i].y + 4;
                        }
                        ChatPanel2.drawLabel(g, x, y, new StringBuffer().append(this.countdown).toString());
                    }
                }
            }
        }
        if (this.selectedSlot != -1 && this.inGame) {
            GameImages.instance.bubbleStrip.drawFrame(0, this.cardGrid[this.dealerSeat][this.selectedSlot].x + 4, this.cardGrid[this.dealerSeat][this.selectedSlot].y - 14, 0, g);
        }
    }

    public static GardenGridScreen getInstance() {
        if (instance == null) {
            instance = new GardenGridScreen((byte) 4, (byte) 3);
        }
        return instance;
    }

    /**
     * timer is used here as the slots-per-seat count, 3. Every seat starts empty (playerId -1)
     * with cards valued -1, so nothing draws. The constructor arguments are not read.
     */
    private GardenGridScreen(byte numPlayers, byte rowsPerPlayer) {
        super(4);
        this.timer = 3;
        this.cardGrid = new Card[this.maxSeats][this.timer];
        for (int i = 0; i < this.maxSeats; i++) {
            this.seats[i] = new CharacterCard();
            CharacterCard characterCard = this.seats[i];
            characterCard.playerId = -1;
            for (int j = 0; j < this.timer; j++) {
                this.cardGrid[i][j] = new Card(-1);
            }
        }
        this.slotFilled = new boolean[this.timer];
    }

    @Override
    public final void onEnter(String playerName) {
        super.onEnter(playerName);
        this.ownerName = playerName;
        Card.faceModeDefault = 1;
        layoutSlots(false);
        this.loading = false;
        this.selectedSlot = -1;
    }

    @Override
    public final void restore(Packet packet) {
        super.showHostMenu();
        layoutSlots(false);
        // values is written into the dealer's row by index, so it must hold at most 3 bytes.
        byte[] values = TableScreen.readBytes(packet);
        for (int i = 0; i < values.length; i++) {
            this.cardGrid[this.dealerSeat][i].value = values[i];
            this.slotFilled[i] = false;
        }
        this.inGame = true;
        // The countdown restarts from buttonGap.
        this.countdown = this.buttonGap;
        this.roomName = SkyGardenMidlet.player.name;
        this.selectedSlot = -1;
        this.rightCommand = null;
        this.leftCommand = null;
        // Commands stay cleared until loading finishes in update.
        this.loading = true;
    }

    /**
     * Reads a name then a byte list; for an unknown name (index below 0) the bytes are still
     * consumed, which keeps the stream aligned, but nothing is changed.
     */
    @Override
    public final void applyUpdate(Packet packet) throws IOException {
        String playerName = packet.getInput().readUTF();
        byte[] values = TableScreen.readBytes(packet);
        int seatIndex = indexOfName(playerName);
        if (seatIndex >= 0) {
            for (int i = 0; i < values.length; i++) {
                this.cardGrid[seatIndex][i].value = values[i];
                this.cardGrid[seatIndex][i].faceDown = false;
            }
        }
    }

    /**
     * A slot outside 0 to 2 skips the card write, but the dealer's commands are still refreshed.
     */
    @Override
    public final void setSlotState(String playerName, int slotIndex, int slotState) {
        int seatIndex = indexOfName(playerName);
        if (seatIndex >= 0) {
            if (slotIndex >= 0 && slotIndex < 3) {
                if (this.cardGrid[seatIndex][slotIndex].faceDown) {
                    this.cardGrid[seatIndex][slotIndex].faceDown = false;
                }
                this.cardGrid[seatIndex][slotIndex].value = (byte) slotState;
                if (seatIndex == this.dealerSeat) {
                    this.slotFilled[slotIndex] = true;
                }
            }
            byte slots = 0;
            for (byte i = 0; i < this.timer; i = (byte) (i + 1)) {
                if (this.slotFilled[i]) {
                    slots = (byte) (slots + 1);
                }
            }
            if (seatIndex == this.dealerSeat && this.inGame) {
                this.rightCommand = this.openAllCommand;
                this.leftCommand = this.openLessonCommand;
                // Example: with two of three slots filled both commands stay; the third removes
                // them.
                if (slots >= this.timer) {
                    this.leftCommand = null;
                    this.rightCommand = null;
                }
            }
        }
    }

    @Override
    public final void update() {
        // Each call uncovers at most one hidden card per occupied seat.
        if (this.loading) {
            // uncover one hidden card per occupied seat on each call
            byte slot = 0;
            byte seat;
            for (seat = 0; seat < this.seats.length; seat = (byte) (seat + 1)) {
                if (this.seats[seat].playerId != -1) {
                    for (slot = 0; slot < this.timer; slot = (byte) (slot + 1)) {
                        if (this.cardGrid[seat][slot].hidden) {
                            this.cardGrid[seat][slot].hidden = false;
                            break;
                        }
                    }
                }
            }
            // After the loop seat equals seats.length, and slot holds what the last occupied
            // seat's scan left: below timer if it just uncovered a card, equal to timer if none
            // remained. So with 3 cards loading ends on the fourth call, selecting slot 0 and
            // offering both commands.
            if (seat >= this.maxSeats && slot >= this.timer) {
                this.loading = false;
                this.selectedSlot = 0;
                this.rightCommand = this.openAllCommand;
                this.leftCommand = this.openLessonCommand;
            }
        }
        // Only visible, non-empty cards of occupied seats are animated.
        if (this.cardGrid != null) {
            for (byte i2 = 0; i2 < this.maxSeats; i2 = (byte) (i2 + 1)) {
                if (this.seats[i2].playerId != -1) {
                    for (byte j = 0; j < this.timer; j = (byte) (j + 1)) {
                        if (this.cardGrid[i2][j].value != -1 && !this.cardGrid[i2][j].hidden) {
                            this.cardGrid[i2][j].animate();
                        }
                    }
                }
            }
        }
        super.update();
    }

    /**
     * Passes every seat's row to resetRow with -1.
     */
    public final void resetRows() {
        for (byte r = 0; r < this.maxSeats; r = (byte) (r + 1)) {
            resetRow(this.cardGrid[r], -1);
        }
    }

    @Override
    public final void onPlayerEvent(int event, CharacterCard player, int gameState) {
        super.onPlayerEvent(event, player, gameState);
        if (!this.inGame && gameState == 2) {
            layoutSlots(true);
            for (byte i = 0; i < this.maxSeats; i = (byte) (i + 1)) {
                if (this.seats[i].playerId != -1 && player.count != i) {
                    for (byte j = 0; j < this.timer; j = (byte) (j + 1)) {
                        this.cardGrid[i][j].hidden = false;
                    }
                }
            }
        }
    }

    public final void onTick() {
        if (!this.loading && this.inGame) {
            if (GameCanvas.pointerPressed && GameCanvas.isInside(0, 0, GameCanvas.width, GameCanvas.height - GameCanvas.bottomBarHeight)) {
                // Scanned from the last slot down, the reverse of draw order, so the card painted
                // on top wins where cards overlap.
                for (byte slotRow = (byte) (this.timer - 1); slotRow >= 0; slotRow = (byte) (slotRow - 1)) {
                    if (GameCanvas.isInside(this.cardGrid[this.dealerSeat][slotRow].x, this.cardGrid[this.dealerSeat][slotRow].y, this.textWidth, this.textHeight)) {
                        // tapping the already selected slot triggers the left command
                        if (this.selectedSlot == slotRow && this.leftCommand != null) {
                            this.leftCommand.action.run();
                            break;
                        }
                        this.selectedSlot = slotRow;
                        break;
                    }
                }
            }
            // Selection wraps: going back from 0 gives 2, going forward from 2 gives 0.
            if (GameCanvas.keys[4] || GameCanvas.keys[2]) {
                this.selectedSlot--;
                if (this.selectedSlot < 0) {
                    this.selectedSlot = this.timer - 1;
                }
                // Flags are cleared so one press moves the selection once.
                GameCanvas.keys[4] = false;
                GameCanvas.keys[2] = false;
            } else if (GameCanvas.keys[6] || GameCanvas.keys[8]) {
                this.selectedSlot++;
                if (this.selectedSlot >= this.timer) {
                    this.selectedSlot = 0;
                }
                GameCanvas.keys[6] = false;
                GameCanvas.keys[8] = false;
            }
        }
        super.onTick();
    }

    /**
     * Example: 3 slots with lineHeight 20 and centerX 120 give totalWidth 60 and side-0 targets at
     * x 90, 110 and 130. Occupied seats get value 0, and empty seats get -1, which painting skips.
     */
    private void layoutSlots(boolean instant) {
        int totalWidth = this.timer * this.lineHeight;
        int bottomY = (GameCanvas.height - GameCanvas.bottomBarHeight) - ((this.textHeight * 3) / 4);
        for (int seat = 0; seat < this.maxSeats; seat++) {
            for (int slot = 0; slot < this.timer; slot++) {
                if (this.seats[seat].playerId >= 0) {
                    this.cardGrid[seat][slot].value = (byte) 0;
                } else {
                    this.cardGrid[seat][slot].value = (byte) -1;
                }
                this.cardGrid[seat][slot].faceDown = true;
                this.cardGrid[seat][slot].hidden = true;
                this.cardGrid[seat][slot].x = GameCanvas.centerX;
                this.cardGrid[seat][slot].y = GameCanvas.centerY;
                // Sides 0 and 2 center the row, side 1 starts at the left edge below the seat, and
                // any other side ends at the right edge.
                switch (this.seatViews[seat].side) {
                    case 0:
                        this.cardGrid[seat][slot].targetX = (GameCanvas.centerX - (totalWidth / 2)) + (this.lineHeight * slot);
                        this.cardGrid[seat][slot].targetY = bottomY;
                        break;
                    case 1:
                        this.cardGrid[seat][slot].targetX = this.lineHeight * slot;
                        this.cardGrid[seat][slot].targetY = this.seatViews[seat].y + this.textHeight + 16;
                        break;
                    case 2:
                        this.cardGrid[seat][slot].targetX = (GameCanvas.centerX - (totalWidth / 2)) + (this.lineHeight * slot);
                        this.cardGrid[seat][slot].targetY = this.slotBottomY;
                        break;
                    default:
                        this.cardGrid[seat][slot].targetX = (GameCanvas.width - totalWidth) + (this.lineHeight * slot);
                        this.cardGrid[seat][slot].targetY = this.seatViews[seat].y + this.textHeight + 16;
                        break;
                }
                // When instant is false the cards stay at center, and their targets are left for
                // animation.
                if (instant) {
                    this.cardGrid[seat][slot].x = this.cardGrid[seat][slot].targetX;
                    this.cardGrid[seat][slot].y = this.cardGrid[seat][slot].targetY;
                }
            }
        }
    }

    public static void cinitclone() {
    }

    /**
     * Drops the shared instance so the next getInstance builds a fresh screen.
     */
    public static void clears() {
        instance = null;
    }
}
