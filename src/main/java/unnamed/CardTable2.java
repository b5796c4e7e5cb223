/*
 * A singleton card-table screen for a four-seat card game. It keeps the local player's hand, the
 * cards shown on the table and a remaining-card count per seat, and animates them each frame by
 * stepping cards toward their targets. startRound deals a hand: cards wait at the screen centre
 * and update releases one per frame. playCards drops a played set onto the table and, for the
 * local player, takes it out of the hand. readStatus hands the turn to a player and rebuilds the
 * soft keys, and readExtra spreads another player's revealed cards beside their seat. The soft-key
 * actions reach the private state through the static accessors at the end.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import main.AppState;
import main.SkyGardenMidlet;

/**
 * Only one table exists at a time: getInstance creates it lazily, and resetReadyFlags or clears
 * drop it so that the next getInstance builds a fresh one.
 */
public final class CardTable2 extends RoomScreen {
    /**
     * Badge positions for opponents' remaining-card counts, indexed by a seat view's speed value
     * (its side, 0 to 3). Side 0 is parked off-screen at -100.
     */
    private int[] slotX;
    private int[] slotY;
    /**
     * bigSpacing is three quarters of the shadow image width and smallSpacing one quarter; the
     * constructor picks cardSpacing between them.
     */
    private int bigSpacing;
    private int smallSpacing;
    private int cardSpacing;
    /**
     * Where the countdown tag is drawn; readStatus places it beside the seat whose turn it is.
     */
    private int labelX;
    private int labelY;
    /**
     * Expected size of a full hand; used both to fit card spacing to the screen and in
     * layoutHand's left-snap rule.
     */
    private int rankCount = 13;
    private Label playButton;
    Label passButton;
    private Label deselectButton;
    private Label placeButton;
    private Label sortButton;
    /**
     * True while a hand card is lowered to panelHalfY and being moved; moveCursor then swaps cards
     * instead of only moving the cursor.
     */
    private boolean dragging = false;
    /**
     * Name of whoever made the last play. An empty string means there is no play to follow, and
     * readStatus then sets canDeselect.
     */
    private String lastPlayer;
    public boolean canDeselect = false;
    /**
     * The cards of the most recent play only, a subset of tableSlots; playCards uses their
     * positions to choose where the next play lands.
     */
    private Vector tableCards;
    private Vector hand;
    /**
     * Hand cards raised to panelTop; the same objects that hand holds.
     */
    private Vector selected;
    /**
     * Cards left per seat. Only values above 0 are drawn, and clearSeatByName writes -1.
     */
    private int[] cardsLeft;
    /**
     * Sort mode passed to CardUtils.sortHand; cycleSort uses it and then advances it through 0, 1,
     * 2.
     */
    private byte sortMode = 0;
    /**
     * True from startRound until the first playCards or readExtra. While it is true, dealing
     * animates the opponents' counts and readExtra clears the table once.
     */
    private boolean firstTurn = true;
    /**
     * Fixed pool of 52 card objects, one per possible table card. Rank -1 marks a free slot, so
     * painting and updating skip those slots and resetCells frees them all.
     */
    private PlayingCard[] tableSlots;
    private static CardTable2 instance;
    private boolean dealing = false;
    /**
     * Armed by one qualifying play of four or more cards; the next qualifying play consumes it and
     * shows the seat alert.
     */
    private boolean pendingAlert = false;
    /**
     * Index of the card the pointer last tapped as a second tap; tapping the same card again then
     * raises it or starts a drag.
     */
    private int lastHover = -1;
    /**
     * Hand x of the card when a pointer drag began. Pointer positions right of dragStartX +
     * panelWidth move the card forward, anything else moves it back.
     */
    private int dragStartX;

    static {
        Static.regClass(53);
        cinitclone();
    }

    /**
     * Nulls the old instance's widgets and collections before dropping it. paintExtra and update
     * check hand and tableSlots for null, so a stale reference can still be painted without
     * failing.
     */
    public static void resetReadyFlags() {
        if (instance != null) {
            instance.playButton = null;
            instance.passButton = null;
            instance.deselectButton = null;
            instance.placeButton = null;
            instance.sortButton = null;
            instance.lastPlayer = null;
            instance.tableCards = null;
            instance.hand = null;
            instance.cardsLeft = null;
        }
        instance = null;
    }

    /**
     * Builds the table slots, soft-key labels and badge layout, then sizes cardSpacing so 13 cards
     * fit the screen width where possible.
     */
    private CardTable2(int maxPlayers) {
        super(4);
        tableSlots = new PlayingCard[52];

        // Every slot holds a blank card, so later code can read rank on any slot without a null
        // check.
        for (int i = 0; i < 52; i++) {
            tableSlots[i] = new PlayingCard(-1);
        }

        playButton = new Label("Đánh", new SubmitSelectionAction(this));
        passButton = new Label("Bỏ lượt", new ReloadAction(this));
        deselectButton = new Label("Bỏ chọn", new ClearListAction(this));
        placeButton = new Label("Đặt", new RefreshListAction(this));
        sortButton = new Label("Sắp xếp", new FilterListAction(this));
        hand = new Vector();
        tableCards = new Vector();
        selected = new Vector();
        cardsLeft = new int[4];
        slotX = new int[4];
        slotY = new int[4];
        slotY[0] = -100;
        // Sides 1 and 3 share one badge row, set below the screen centre by the player icon height
        // plus 10; side 2 sits near the top at y 35.
        slotY[1] = AppState.centerY - 35 + (SkyGardenMidlet.player.icon.shape.height + 10);
        slotY[3] = slotY[1];
        slotY[2] = 35;
        slotX[0] = -100;
        slotX[1] = 10;
        slotX[2] = AppState.centerX - GameImages.instance.shadowImage.getWidth() - 25;
        slotX[3] = AppState.screenWidth - 25 - GameImages.instance.shadowImage.getWidth();
        bigSpacing = GameImages.instance.shadowImage.getWidth() * 3 / 4;
        smallSpacing = GameImages.instance.shadowImage.getWidth() / 4;
        cardSpacing = bigSpacing;
        // With a shadow width of 40, bigSpacing is 30 and smallSpacing 10. On a 240-wide screen,
        // 13 * 30 = 390 does not fit, so cardSpacing becomes 240 / 13 = 18, which is not below 10
        // and so is kept.
        if (AppState.screenWidth < bigSpacing * rankCount) {
            cardSpacing = AppState.screenWidth / rankCount;
            if (cardSpacing < smallSpacing) {
                cardSpacing = smallSpacing;
            }
        }
    }

    /**
     * Clears all per-game state when entering a room, including the hand, selection, table slots
     * and drag and deal flags; firstTurn is left false until startRound.
     */
    public final void joinRoom(String roomName) {
        super.joinRoom(roomName);
        PlayingCard.style = 0;
        selectedIndex = -1;
        dragging = false;
        dealing = false;
        firstTurn = false;
        CardUtils.fillEmpty(cardsLeft);
        selected.removeAllElements();
        hand.removeAllElements();
        resetCells(tableSlots, -1);
        sortMode = 0;
    }

    /**
     * Lazy creation with no synchronisation, so calls are expected from a single thread.
     */
    public static CardTable2 getInstance() {
        if (instance == null) {
            instance = new CardTable2(4);
        }
        return instance;
    }

    /**
     * Deals a new hand from the packet's card bytes, which are sorted with mode 0. The hand and
     * every table slot are parked, locked, at the screen centre; update then releases the hand
     * cards one per frame while dealing is true.
     */
    public final void startRound(Packet packet) {
        super.showGuestMenu();
        hand.removeAllElements();
        tableCards.removeAllElements();
        selected.removeAllElements();
        resetCells(tableSlots, -1);
        byte[] cards = RoomScreen.readBytes(packet);
        CardUtils.sortHand(cards, (byte)0);

        for (int i = 0; i < cards.length; i++) {
            PlayingCard card = new PlayingCard(cards[i]);
            hand.addElement(card);
        }

        // Mode 0 has just been applied, so the first cycleSort uses mode 1.
        sortMode = 1;
        countdown = 0;
        selectedIndex = 0;
        CardTable2 table = this;

        int i;
        for (i = 0; i < table.hand.size(); i++) {
            ((PlayingCard)table.hand.elementAt(i)).x = AppState.centerX;
            ((PlayingCard)table.hand.elementAt(i)).y = AppState.centerY;
            ((PlayingCard)table.hand.elementAt(i)).locked = true;
        }

        for (i = 0; i < table.tableSlots.length; i++) {
            table.tableSlots[i].x = AppState.centerX;
            table.tableSlots[i].y = AppState.centerY;
            table.tableSlots[i].locked = true;
            table.tableSlots[i].faceDown = true;
        }

        // Sets each hand card's target along panelQuarterY and turns it face down; update flips
        // each card up as it is released.
        layoutHand(true, true);

        // Seats whose kind is -1 are empty. Occupied seats restart at 0 and count up while
        // dealing.
        for (i = 0; i < seatCount; i++) {
            if (seats[i].kind != -1) {
                cardsLeft[i] = 0;
            }
        }

        // An empty caption means it is nobody's turn, so the soft keys stay off until readStatus
        // arrives.
        caption = "";
        lastPlayer = "";
        centerCommand = null;
        rightCommand = null;
        canDeselect = false;
        dragging = false;
        pendingAlert = false;
        firstTurn = true;
        dealing = true;
    }

    /**
     * Drawing order sets the layering: seat popups and opponent badges, then the countdown, then
     * table cards, then the hand, and last the marker above the cursor card.
     */
    protected final void paintExtra(Graphics g) {
        int count = seats.length;

        for (int i = 0; i < count; i++) {
            StatCard seat;
            if ((seat = seats[i]) != null && seat.kind != -1) {
                seat.drawPopup(g, seatViews[i].posX, seatViews[i].posY, seatViews[i].speed);

                // Only other players get a count badge, drawn at the slot for their seat view's
                // side, and only in game with a positive count.
                if (seat.kind != SkyGardenMidlet.player.kind) {
                    CardTable2 table = this;
                    if (inGame && cardsLeft[i] > 0) {
                        g.drawImage(GameImages.instance.treeImage, slotX[seatViews[i].speed], slotY[seatViews[i].speed], 0);
                        TextRenderer.drawText(g, new StringBuffer(String.valueOf(cardsLeft[i])).toString(),
                                slotX[seatViews[i].speed] + 2, slotY[seatViews[i].speed] + 2, 10241037, 4);
                    }
                }
            }
        }

        // The countdown is drawn only while finished is false.
        if (!finished && countdown > 0) {
            PanelDrawer.drawTag(g, labelX, labelY, new StringBuffer().append(countdown).toString());
        }

        int i;
        // Free slots (rank -1) are skipped, so only cards actually on the table are drawn.
        if (tableSlots != null) {
            for (i = 0; i < tableSlots.length; i++) {
                if (tableSlots[i].rank != -1) {
                    tableSlots[i].draw(g);
                }
            }
        }

        if (hand != null && hand.size() > 0) {
            for (i = 0; i < hand.size(); i++) {
                if (((PlayingCard)hand.elementAt(i)).rank != -1) {
                    ((PlayingCard)hand.elementAt(i)).draw(g);
                }
            }
        }

        // The cursor marker is drawn only while selectedIndex indexes the hand, at an offset of
        // +4, -14 from the card.
        if (selectedIndex >= 0 && inGame && selectedIndex < hand.size()) {
            GameImages.instance.fireStrip.drawFrame(0,
                    ((PlayingCard)hand.elementAt(selectedIndex)).x + 4,
                    ((PlayingCard)hand.elementAt(selectedIndex)).y - 14, 0, g);
        }
    }

    /**
     * Advances one animation frame: dealing first, then hand and table card movement, then the
     * base screen's update.
     */
    public final void update() {
        CardTable2 table = this;
        int i;

        // With a 13-card hand, frames 1 to 13 each unlock one card. On frame 14 the loop finds
        // none, so i reaches 13 and dealing ends. On a first turn the opponents' counts are bumped
        // on all 14 frames and then fixed at 13.
        if (dealing) {
            // Release one card per frame while dealing
            for (i = 0; i < table.hand.size(); i++) {
                if (((PlayingCard)table.hand.elementAt(i)).locked) {
                    ((PlayingCard)table.hand.elementAt(i)).locked = false;
                    ((PlayingCard)table.hand.elementAt(i)).faceDown = false;
                    break;
                }
            }

            if (table.firstTurn) {
                for (int idx = 0; idx < table.seats.length; idx++) {
                    if (table.seats[idx].kind != -1) {
                        ++table.cardsLeft[idx];
                    }
                }
            }

            if (i >= table.hand.size()) {
                table.dealing = false;
                if (table.firstTurn) {
                    for (int idx = 0; idx < table.seatCount; idx++) {
                        if (table.seats[idx].kind != -1) {
                            table.cardsLeft[idx] = 13;
                        }
                    }
                }
            }
        }

        // Locked cards are not moved, so undealt cards stay stacked at the centre until released.
        if (hand != null && hand.size() > 0) {
            for (i = 0; i < hand.size(); i++) {
                if (((PlayingCard)hand.elementAt(i)).rank != -1 && !((PlayingCard)hand.elementAt(i)).locked) {
                    ((PlayingCard)hand.elementAt(i)).stepTowardTarget();
                }
            }
        }

        if (tableSlots != null) {
            for (i = 0; i < tableSlots.length; i++) {
                if (tableSlots[i].rank != -1) {
                    tableSlots[i].stepTowardTarget();
                }
            }
        }

        super.update();
    }

    /**
     * Spreads the hand centred on the screen with step = width / count, capped at panelWidth - 1.
     * For example, width 240 with 13 cards gives step 18 and startX 120 - 117 = 3. faceDown only
     * turns cards down, never up; resetY moves every target to panelQuarterY.
     */
    private void layoutHand(boolean faceDown, boolean resetY) {
        if (hand.size() <= 0) {
            return;
        }

        int step;
        if ((step = AppState.screenWidth / hand.size()) > panelWidth - 1) {
            step = panelWidth - 1;
        }

        int startX = AppState.centerX - hand.size() * step / 2;
        // Example: screen 240, panelWidth 15, 13 cards. Step 18 is capped to 14, startX = 120 - 91
        // = 29 exceeds 15, so the row starts at 0.
        if (hand.size() >= rankCount && startX > panelWidth) {
            startX = 0;
        }

        for (int idx = 0; idx < hand.size(); idx++) {
            if (resetY) {
                ((PlayingCard)hand.elementAt(idx)).targetY = panelQuarterY;
            }

            ((PlayingCard)hand.elementAt(idx)).targetX = startX;
            if (faceDown) {
                ((PlayingCard)hand.elementAt(idx)).faceDown = true;
            }

            startX += step;
        }
    }

    /**
     * Handles one play: it may show an alert on the player's seat, places the cards on the table
     * at a random drop point, removes them from the local hand if the local player played them,
     * and lowers that seat's count.
     */
    public final void playCards(String playerName, int[] cards) {
        firstTurn = false;

        int[] cardArr = cards;
        String name = playerName;
        CardTable2 table1 = this;
        label97: {
            // For four or more cards that CardUtils.isSameRankPair or isSuitedRun accepts, the
            // first such play only arms pendingAlert. A second one shows the alert, vibrates for
            // 1000 ms, disarms the flag and skips the check below.
            if (cardArr.length >= 4) {
                CardUtils.sortCards(cardArr);
                if (CardUtils.isSameRankPair(cardArr) || CardUtils.isSuitedRun(cardArr)) {
                    if (table1.pendingAlert) {
                        table1.pendingAlert = false;
                        StatCard seat;
                        if ((seat = table1.findSeatByName(name)) != null) {
                            seat.setWrappedText("Chặt nè!");
                        }

                        Display.getDisplay(SkyGardenMidlet.midlet).vibrate(1000);
                        break label97;
                    }

                    table1.pendingAlert = true;
                }
            }

            // When a different player from the last one plays four or more cards, the scan looks
            // for the first occupied table slot whose rank % 13 is 12. If one exists, one of two
            // alert texts is shown.
            if (table1.lastPlayer != null && table1.lastPlayer.length() > 0 &&
                    !table1.lastPlayer.equals(name) && cardArr.length >= 4) {
                // Find the first table card of the top rank
                int i;
                for (i = 0; i < table1.tableSlots.length &&
                        (table1.tableSlots[i].rank == -1 || table1.tableSlots[i].rank % 13 != 12); i++) {
                }

                if (i < table1.tableSlots.length) {
                    String message = "Chặt Heo!!!";
                    int count = 0;

                    // Counts occupied slots from that point on whose rank % 13 is not 12; more
                    // than 3 switches to the second message.
                    for (; i < table1.tableSlots.length; i++) {
                        if (table1.tableSlots[i].rank != -1 && table1.tableSlots[i].rank % 13 != 12) {
                            ++count;
                        }
                    }

                    if (count > 3) {
                        message = "Chặt Đè!!!";
                    }

                    StatCard seat;
                    if ((seat = table1.findSeatByName(name)) != null) {
                        seat.setWrappedText(message);
                    }

                    Display.getDisplay(SkyGardenMidlet.midlet).vibrate(1000);
                }
            }
        }

        this.lastPlayer = playerName;
        int[] cardArr2 = cards;
        CardTable2 table2 = this;
        int idx = 0;
        // Slots fill from index 0, so a free slot 0 means the table is empty and the previous
        // play's list is stale.
        if (table2.tableSlots[0].rank == -1) {
            table2.tableCards.removeAllElements();
        }

        // Candidate drop areas around the cards already on the table
        int[][] slots = new int[4][4];
        int centerX = AppState.centerX;
        int centerY = AppState.centerY - table2.panelHeight / 2;
        // Half the width of the new set. For example, 4 cards with spacing 18 give 27, so the
        // cards land at dropX - 27, -9, +9 and +27.
        int halfSpan = (cardArr2.length - 1) * table2.cardSpacing / 2;
        int dropX;
        int dropY;
        if (table2.tableCards.size() > 0) {
            for (int r = 0; r < 4; r++) {
                slots[r][0] = centerX - 35;
                slots[r][1] = centerX + 15;
                slots[r][2] = centerY - 35;
                slots[r][3] = centerY + 15;
                if (r == 0) {
                    slots[r][3] = ((PlayingCard)table2.tableCards.elementAt(0)).y - table2.panelHeight;
                    if (slots[r][2] > slots[r][3]) {
                        slots[r][0] = -1;
                    }
                } else if (r == 1) {
                    slots[r][0] = ((PlayingCard)table2.tableCards.elementAt(table2.tableCards.size() - 1)).x + table2.cardSpacing + halfSpan;
                    if (slots[r][0] > slots[r][1]) {
                        slots[r][0] = -1;
                    }
                } else if (r == 2) {
                    slots[r][2] = ((PlayingCard)table2.tableCards.elementAt(0)).y + table2.cardSpacing;
                    if (slots[r][2] > slots[r][3]) {
                        slots[r][0] = -1;
                    }
                } else {
                    slots[r][1] = ((PlayingCard)table2.tableCards.elementAt(0)).x - table2.panelWidth - halfSpan;
                    if (slots[r][0] > slots[r][1]) {
                        slots[r][0] = -1;
                    }
                }
            }

            // A random area is tried first; if it has no room, the search steps cyclically to the
            // next usable one, and if none of the four is usable, area 2 is taken anyway.
            int rangeIdx = CardUtils.randomBetween(0, 4);
            int r;
            int tries;
            if (slots[rangeIdx][0] == -1) {
                r = rangeIdx;

                for (tries = 0; tries < 4 && slots[r][0] == -1; ++tries) {
                    r = (r + 1) % 4;
                }

                rangeIdx = (tries >= 4) ? 2 : r;
            }

            dropX = CardUtils.randomBetween(slots[rangeIdx][0], slots[rangeIdx][1]);
            dropY = CardUtils.randomBetween(slots[rangeIdx][2], slots[rangeIdx][3]);
        } else {
            dropX = CardUtils.randomBetween(centerX - 35, centerX + 15);
            dropY = CardUtils.randomBetween(centerY - 35, centerY + 15);
        }

        // Whatever area was chosen, the drop point is finally kept within 35 pixels horizontally
        // and 15 vertically of the screen centre; an out-of-range value is redrawn from the centre
        // plus a random offset.
        if (dropX < AppState.centerX - 35 || dropX > AppState.centerX + 35) {
            dropX = AppState.centerX + CardUtils.randomBelow(35);
        }

        if (dropY < AppState.centerY - 15 || dropY > AppState.centerY + 15) {
            dropY = AppState.centerY + CardUtils.randomBelow(15);
        }

        int seatIdx;
        // Played cards fill the free slots in order and become the new tableCards list, while
        // cards already on the table are flagged selected. Another player's cards first jump to
        // that player's seat, so they fly in from there.
        if ((seatIdx = table2.indexOfName(table2.lastPlayer)) >= 0) {
            int r = 0;
            table2.tableCards.removeAllElements();

            int slot;
            for (slot = 0; slot < table2.tableSlots.length; slot++) {
                if (table2.tableSlots[slot].rank == -1) {
                    if (r >= cardArr2.length) {
                        break;
                    }

                    table2.tableSlots[slot].rank = (byte)cardArr2[r];
                    table2.tableSlots[slot].faceDown = false;
                    table2.tableSlots[slot].selected = false;
                    if (!SkyGardenMidlet.player.label.equals(table2.lastPlayer)) {
                        table2.tableSlots[slot].moveTo(table2.seatViews[seatIdx].posX, table2.seatViews[seatIdx].posY);
                    }

                    table2.tableSlots[slot].targetX = dropX - halfSpan + r * table2.cardSpacing;
                    table2.tableSlots[slot].targetY = dropY;
                    table2.tableCards.addElement(table2.tableSlots[slot]);
                    ++r;
                } else {
                    table2.tableSlots[slot].selected = true;
                }
            }
        }

        // For the local player, each hand card matching a played rank hands its on-screen position
        // to the table slot of that rank, so the card slides from the hand. It is then removed,
        // and the scan restarts from index 0 because removal shifts the indices.
        if (SkyGardenMidlet.player.label.equals(this.lastPlayer)) {
            for (int r = 0; r < hand.size(); r++) {
                for (int slot = 0; slot < cards.length; slot++) {
                    if (((PlayingCard)hand.elementAt(r)).rank == cards[slot]) {
                        for (int k = 0; k < tableSlots.length; k++) {
                            if (((PlayingCard)hand.elementAt(r)).rank == tableSlots[k].rank) {
                                tableSlots[k].x = ((PlayingCard)hand.elementAt(r)).x;
                                tableSlots[k].y = ((PlayingCard)hand.elementAt(r)).y;
                                break;
                            }
                        }

                        hand.removeElementAt(r);
                        --selectedIndex;
                        r = -1;
                        break;
                    }
                }
            }

            selected.removeAllElements();
            // selectedIndex drops by one per removed card. It is then clamped to 0, or set to -1 for
            // an empty hand.
            if (selectedIndex >= hand.size() || selectedIndex < 0) {
                selectedIndex = 0;
            }

            if (hand.size() <= 0) {
                selectedIndex = -1;
            }

            // Targets are recomputed to close the gaps; cards keep their face and vertical target.
            layoutHand(false, false);
        }

        // Players not seated are ignored. The count never goes below 0, even if more cards are
        // reported than were counted.
        int seatIdx1;
        if ((seatIdx1 = indexOfName(playerName)) < 0) {
            return;
        }

        cardsLeft[seatIdx1] -= cards.length;
        if (cardsLeft[seatIdx1] <= 0) {
            cardsLeft[seatIdx1] = 0;
        }
    }

    /**
     * Pointer input is turned into key flags 2, 4, 6 and 8 and handled by the same code as keys.
     * Flag 2 raises the cursor card into the selection or ends a drag, and flag 8 lowers a raised
     * card or starts a drag. Flags 4 and 6 move the cursor back and forward. Flags 2 and 8 require
     * selectedIndex to index the hand.
     */
    public final void handleInput() {
        if (inGame && !hasPending) {
            // Pointer input counts only inside the strip panelHeight tall just above the bottom
            // bar, where the hand is drawn.
            if (((Canvas)AppState.canvas).hasPointerEvents() &&
                    AppState.isPointerIn(0, AppState.screenHeight - AppState.bottomBarHeight - panelHeight, AppState.screenWidth, panelHeight)) {
                // During a drag, touching the dragged card itself ends the drag and returns at
                // once, so no keys are handled this frame.
                if (dragging) {
                    PlayingCard card;
                    if (AppState.isPointerIn((card = (PlayingCard)hand.elementAt(selectedIndex)).x, card.y, panelWidth, panelHeight)) {
                        lastHover = -1;
                        resetButtons();
                        return;
                    }

                    if (AppState.pointerY >= panelTop && AppState.pointerY < AppState.screenHeight - AppState.bottomBarHeight) {
                        if (AppState.pointerX >= dragStartX + panelWidth) {
                            AppState.keys[6] = true;
                        } else {
                            AppState.keys[4] = true;
                        }
                    }
                } else if (AppState.pointerDown) {
                    // Hit-testing runs from the last card down, since later cards are drawn over
                    // earlier ones. The hit area is 3/4 of panelHeight tall.
                    int idx = hand.size() - 1;
                    int cardH = panelHeight * 3 / 4;
                    int hit = -1;
                    PlayingCard card = null;

                    while (true) {
                        if (idx < 0) {
                            break;
                        }

                        if ((card = (PlayingCard)hand.elementAt(idx)).rank != -1
                                && AppState.isPointerIn(card.x, card.y, panelWidth, cardH)) {
                            hit = idx;
                            break;
                        }

                        --idx;
                    }

                    // Tapping a new card only moves the cursor. The next tap on it raises it or
                    // lowers it, through flag 2 or 8. A further tap on a raised card takes it out
                    // of the selection and starts a drag; on an unraised card it raises it.
                    if (hit != -1) {
                        if (hit != selectedIndex) {
                            selectedIndex = hit;
                            lastHover = -1;
                        } else if (selectedIndex == lastHover) {
                            PlayingCard card2;
                            if ((card2 = (PlayingCard)hand.elementAt(selectedIndex)).targetY == panelTop) {
                                selected.removeElement(card2);
                                card2.targetY = panelHalfY;
                                dragging = true;
                                centerCommand = placeButton;
                                rightCommand = sortButton;
                                dragStartX = card2.x;
                                int startY = panelHalfY;
                            } else {
                                AppState.keys[2] = true;
                            }
                        } else {
                            lastHover = selectedIndex;
                            if (selected.contains(card)) {
                                AppState.keys[8] = true;
                            } else {
                                AppState.keys[2] = true;
                            }
                        }
                    }
                }
            }

            // A raised card goes back to the rest row and leaves the selection. A card resting
            // exactly at panelQuarterY (its y, not only its target) drops to panelHalfY and starts
            // a drag with place and sort as the soft keys.
            if (AppState.keys[8]) {
                AppState.keys[8] = false;
                PlayingCard card;
                if ((card = (PlayingCard)hand.elementAt(selectedIndex)).targetY == panelTop) {
                    card.targetY = panelQuarterY;
                    if (selected.contains(card)) {
                        selected.removeElement(card);
                    }

                    resetButtons();
                } else if (card.y == panelQuarterY) {
                    card.targetY = panelHalfY;
                    dragging = true;
                    centerCommand = placeButton;
                    rightCommand = sortButton;
                }
            }

            // A card aimed at the rest row is raised to panelTop and added to the selection once.
            // A dragged card that has arrived at panelHalfY is released by resetButtons.
            if (AppState.keys[2]) {
                AppState.keys[2] = false;
                PlayingCard card;
                if ((card = (PlayingCard)hand.elementAt(selectedIndex)).targetY == panelQuarterY) {
                    card.targetY = panelTop;
                    if (!selected.contains(card)) {
                        selected.addElement(card);
                    }

                    // On the user's own turn the right key is always deselect; on other turns it
                    // is deselect only while something is selected.
                    if (SkyGardenMidlet.player.label.equals(caption)) {
                        rightCommand = deselectButton;
                    } else {
                        rightCommand = deselectButton;
                        if (selected.size() <= 0) {
                            rightCommand = null;
                        }
                    }
                } else if (card.y == panelHalfY) {
                    resetButtons();
                }
            }

            if (AppState.keys[4]) {
                AppState.keys[4] = false;
                moveCursor(true);
            }

            if (AppState.keys[6]) {
                AppState.keys[6] = false;
                moveCursor(false);
            }

            super.handleInput();
            return;
        }

        super.handleInput();
    }

    /**
     * Moves the cursor one card back or forward with wraparound; for example, going back from
     * index 0 in a 5-card hand gives 4. Hands of 0 or 1 cards are left alone.
     */
    private void moveCursor(boolean back) {
        if (hand.size() <= 1) {
            return;
        }

        int prev = selectedIndex;
        if (back) {
            --selectedIndex;
            if (selectedIndex < 0) {
                selectedIndex = hand.size() - 1;
            }
        } else {
            ++selectedIndex;
            if (selectedIndex >= hand.size()) {
                selectedIndex = 0;
            }
        }

        PlayingCard card1 = (PlayingCard)hand.elementAt(prev);
        // While dragging, the dragged card swaps places with its neighbour
        if (dragging && selectedIndex != -1) {
            // The swap waits until the dragged card has finished sliding (x equals targetX); until
            // then the cursor is put back, so a drag can advance only one place per finished move.
            if (card1.x == card1.targetX) {
                // The two cards' data are exchanged through a temporary card, so Vector order
                // follows the drag, and each card is then aimed at the other's current x.
                PlayingCard card2 = (PlayingCard)hand.elementAt(selectedIndex);
                PlayingCard tmp = new PlayingCard(-1);
                tmp.copyFrom(card2);
                card2.copyFrom((PlayingCard)hand.elementAt(prev));
                ((PlayingCard)hand.elementAt(prev)).copyFrom(tmp);
                card2.targetX = ((PlayingCard)hand.elementAt(prev)).x;
                ((PlayingCard)hand.elementAt(prev)).targetX = card2.x;
                return;
            }

            selectedIndex = prev;
        }

    }

    /**
     * Called when the turn passes to name. It sets caption and the countdown and rebuilds the soft
     * keys for the local player's turn or for someone else's.
     */
    public final void readStatus(String name, Packet packet) throws IOException {
        super.readStatus(name, packet);
        restoreButtons();
        caption = name;
        countdown = spacing;
        if (inGame) {
            canDeselect = true;
            // On the user's own turn play is on the left key and pass or deselect on the right.
            // When no one has played since (lastPlayer empty or equal to name), canDeselect is set
            // and pass is not offered.
            if (SkyGardenMidlet.player.label.equals(name)) {
                lastHover = -1;
                if (selected != null) {
                    centerCommand = playButton;
                    resetButtons();
                    rightCommand = passButton;
                    if (selected.size() > 0) {
                        rightCommand = deselectButton;
                    }

                    canDeselect = false;
                    // The && terms bind first: the player is the last one to play with both names
                    // non-empty, or nobody has played at all.
                    if (lastPlayer.length() > 0 && name.length() > 0 && lastPlayer.equals(name) || lastPlayer.length() == 0) {
                        canDeselect = true;
                        rightCommand = deselectButton;
                        if (selected.size() <= 0) {
                            rightCommand = null;
                        }
                    }
                }
            } else if (centerCommand != placeButton) {
                centerCommand = null;
                rightCommand = null;
                if (selected.size() > 0) {
                    rightCommand = deselectButton;
                }
            } else if (((PlayingCard)hand.elementAt(selectedIndex)).targetY != panelHalfY) {
                resetButtons();
            }
        }

        // When the turn returns to the last player, the table is cleared and pendingAlert is
        // disarmed. countdown becomes 30 whenever both names are non-null, overriding
        // spacing.
        if (lastPlayer != null && caption != null) {
            if (lastPlayer.trim().length() > 0 && !lastPlayer.equals("") &&
                    name.trim().length() > 0 && !name.equals("") && lastPlayer.equals(name)) {
                resetCells(tableSlots, -1);
                pendingAlert = false;
            }

            countdown = 30;
            int seatIdx;
            // The countdown tag sits 20 pixels left of a side-3 seat and 40 pixels right of any
            // other seat.
            if ((seatIdx = indexOfName(caption)) != -1) {
                if (seatViews[seatIdx].speed == 3) {
                    labelX = seatViews[seatIdx].posX - 20;
                    labelY = seatViews[seatIdx].posY;
                    return;
                }

                labelX = seatViews[seatIdx].posX + 40;
                labelY = seatViews[seatIdx].posY;
            }

        }
    }

    /**
     * Clears the table and the last player, so the next readStatus takes the no-previous-play
     * branch.
     */
    public final void onTimer() {
        resetCells(tableSlots, -1);
        pendingAlert = false;
        lastPlayer = "";
    }

    /**
     * Shows another player's revealed cards next to their seat. The local player's own entry is
     * ignored, and seats on side 0 or unknown names place nothing.
     */
    public final void readExtra(Packet packet) throws IOException {
        CardUtils.fillEmpty(cardsLeft);
        // The first reveal in a round clears the table before the cards are laid out.
        if (firstTurn) {
            resetCells(tableSlots, -1);
            firstTurn = false;
        }

        String name;
        if ((name = packet.input().readUTF()).equals(SkyGardenMidlet.player.label)) {
            return;
        }

        byte[] bytes;
        CardUtils.sortHand(bytes = RoomScreen.readBytes(packet), (byte)0);
        PlayingCard[] incoming = new PlayingCard[bytes.length];

        int i;
        for (i = 0; i < bytes.length; i++) {
            incoming[i] = new PlayingCard(bytes[i]);
        }

        // Cards are first laid out in a scratch array of 52 blanks and only then copied into free
        // table slots.
        PlayingCard[] fresh = new PlayingCard[52];

        for (i = 0; i < 52; i++) {
            fresh[i] = new PlayingCard(-1);
        }

        int seatIdx = indexOfName(name);
        PlayingCard[] fresh2 = fresh;
        PlayingCard[] incoming2 = incoming;
        CardTable2 table = this;
        int placed = 0;
        int row = 0;
        int col = 0;
        if (seatIdx >= 0) {
            // With panelHeight 40, for example, spacing is 24 pixels between cards.
            int spacing = table.panelHeight * 3 / 5;
            int layout;
            switch (layout = table.seatViews[seatIdx].speed) {
                case 1:
                case 3: {
                    int startX;
                    int maxPerRow;
                    // Sides 1 and 3 stack cards down the screen. maxPerRow is how many fit between
                    // the top and startX, and a new column starts after maxPerRow + 1 cards. If
                    // more fit than there are cards, startX is recentred on the middle of the play
                    // area.
                    if ((maxPerRow = ((startX = AppState.screenHeight - AppState.bottomBarHeight - table.panelHeight * 3 / 4 - table.panelHeight) - table.panelHeight - spacing) / spacing)
                            > incoming2.length) {
                        startX = (AppState.screenHeight - AppState.bottomBarHeight) / 2 + incoming2.length * spacing / 2;
                    }

                    int slot;
                    for (slot = 0; slot < fresh2.length; slot++) {
                        if (fresh2[slot].rank == -1) {
                            if (placed >= incoming2.length) {
                                break;
                            }

                            if (col > maxPerRow) {
                                col = 0;
                                ++row;
                            }

                            fresh2[slot].rank = incoming2[placed].rank;
                            // Side 1 columns grow right from x 0 and go downward. Side 3 columns
                            // grow left from the right edge and go upward from startX. Both start
                            // at y = panelHeight + spacing and slide vertically.
                            fresh2[slot].x = row * table.cardSpacing;
                            fresh2[slot].targetY = table.panelHeight + spacing + col * spacing;
                            if (layout == 3) {
                                fresh2[slot].x = AppState.screenWidth - table.panelWidth - row * table.cardSpacing;
                                fresh2[slot].targetY = startX - col * spacing;
                            }

                            fresh2[slot].y = table.panelHeight + spacing;
                            fresh2[slot].targetX = fresh2[slot].x;
                            ++placed;
                            ++col;
                        }
                    }

                    // For side 3 the cards just placed sit in contiguous slots ending at slot - 1,
                    // so slot - placed + k and slot - k - 1 mirror each other. x, targetX, targetY
                    // and y are exchanged, so each card keeps its own start and target.
                    if (layout == 3) {
                        // Reverse the order of the cards just placed
                        for (int k = 0; k < placed / 2; ++k) {
                            int tmpX = fresh2[slot - placed + k].x;
                            fresh2[slot - placed + k].x = fresh2[slot - k - 1].x;
                            fresh2[slot - k - 1].x = tmpX;
                            int tmpTargetX = fresh2[slot - placed + k].targetX;
                            fresh2[slot - placed + k].targetX = fresh2[slot - k - 1].targetX;
                            fresh2[slot - k - 1].targetX = tmpTargetX;
                            int tmpTargetY = fresh2[slot - placed + k].targetY;
                            fresh2[slot - placed + k].targetY = fresh2[slot - k - 1].targetY;
                            fresh2[slot - k - 1].targetY = tmpTargetY;
                            int tmpY = fresh2[slot - placed + k].y;
                            fresh2[slot - placed + k].y = fresh2[slot - k - 1].y;
                            fresh2[slot - k - 1].y = tmpY;
                        }
                    }
                    break;
                }
                case 2: {
                    // Side 2 lays cards in rows across the top. On a 240-wide screen with
                    // panelWidth 15 and spacing 18, startX is 33 and 9 fit per row. For 5 cards
                    // startX is recentred to 120 - 45 = 75, giving targets 75 to 147.
                    int startX = table.panelWidth + table.cardSpacing;
                    int maxPerCol;
                    if ((maxPerCol = (AppState.screenWidth - (startX << 1)) / table.cardSpacing)
                            > incoming2.length) {
                        startX = AppState.centerX - incoming2.length * table.cardSpacing / 2;
                    }

                    for (int slot = 0; slot < fresh2.length; slot++) {
                        if (fresh2[slot].rank == -1) {
                            if (placed >= incoming2.length) {
                                break;
                            }

                            if (row > maxPerCol) {
                                row = 0;
                                ++col;
                            }

                            fresh2[slot].rank = incoming2[placed].rank;
                            // Every card in a row starts at startX and slides right to its own
                            // place, so the row fans out.
                            fresh2[slot].x = startX;
                            fresh2[slot].y = table.baseY + spacing * col;
                            fresh2[slot].targetX = startX + table.cardSpacing * row;
                            fresh2[slot].targetY = fresh2[slot].y;
                            ++placed;
                            ++row;
                        }
                    }
                    break;
                }
            }
        }

        // Each revealed card takes the first free table slot; if no slot is free, that card is not
        // shown.
        for (int r = 0; r < fresh.length; r++) {
            if (fresh[r].rank != -1) {
                for (int slot = 0; slot < tableSlots.length; slot++) {
                    if (tableSlots[slot].rank == -1) {
                        tableSlots[slot].copyFrom(fresh[r]);
                        break;
                    }
                }
            }
        }

        selectPlayerByName(roomName);
    }

    /**
     * Empties the table, the hand and the selection, and removes the cursor.
     */
    public final void onBeforeAction() {
        resetCells(tableSlots, -1);
        pendingAlert = false;
        hand.removeAllElements();
        selected.removeAllElements();
        selectedIndex = -1;
    }

    /**
     * Any card whose targetY exceeds panelQuarterY is reset to panelQuarterY and the drag ends. On the user's turn
     * the left key is play. The right key is deselect or nothing when leading, depending on the
     * selection; otherwise it is pass, or deselect if anything is selected. On other turns the
     * only key is deselect, and only while something is selected.
     */
    private void resetButtons() {
        for (byte idx = 0; idx < hand.size(); idx++) {
            if (((PlayingCard)hand.elementAt(idx)).targetY > panelQuarterY) {
                ((PlayingCard)hand.elementAt(idx)).targetY = panelQuarterY;
            }
        }

        dragging = false;
        centerCommand = null;
        rightCommand = null;
        if (SkyGardenMidlet.player.label.equals(caption)) {
            centerCommand = playButton;
            if (this.canDeselect) {
                rightCommand = deselectButton;
                if (selected.size() <= 0) {
                    rightCommand = null;
                    return;
                }
            } else {
                rightCommand = passButton;
                if (selected.size() > 0) {
                    rightCommand = deselectButton;
                    return;
                }
            }
        } else {
            rightCommand = deselectButton;
            if (selected.size() <= 0) {
                rightCommand = null;
            }
        }
    }

    /**
     * Shows a fixed message in the named player's seat bubble; unknown names are ignored.
     */
    public final void showPenalty(String name) {
        StatCard seat;
        if ((seat = findSeatByName(name)) != null) {
            seat.setWrappedText("Thúi 13 cây");
        }

    }

    /**
     * A count of -1 hides the seat's badge, because paintExtra draws only positive counts.
     */
    public final void clearSeatByName(String name) {
        int seatIdx;
        if ((seatIdx = indexOfName(name)) < 0) {
            return;
        }

        if (seatIdx >= 0 && seatIdx < cardsLeft.length) {
            cardsLeft[seatIdx] = -1;
        }

        super.clearSeatByName(name);
    }

    /**
     * The packet carries an entry count byte, then for each entry a UTF name and a count byte.
     */
    public final void updateCardCounts(Packet packet) throws IOException {
        byte count = packet.input().readByte();

        for (int i = 0; i < count; i++) {
            String name = packet.input().readUTF();
            byte left = packet.input().readByte();
            int seatIdx;
            // An unknown name skips only its own entry.
            if ((seatIdx = indexOfName(name)) < 0) {
                continue;
            }

            if (seatIdx >= 0 && seatIdx < cardsLeft.length) {
                cardsLeft[seatIdx] = left;
            }
        }

    }

    /**
     * Shows the packet's message, then puts every selected card still in the hand straight back at
     * panelTop without animation. Selected cards no longer in the hand are removed, and the scan
     * restarts from the start after each removal.
     */
    public final void refreshSelection(Packet packet) throws IOException {
        AppState.showMessage(packet.input().readUTF());

        for (int i = 0; i < selected.size(); i++) {
            int idx;
            for (idx = 0; idx < hand.size(); idx++) {
                PlayingCard card;
                if (((PlayingCard)selected.elementAt(i)).rank == (card = (PlayingCard)hand.elementAt(idx)).rank) {
                    card.targetY = panelTop;
                    card.y = panelTop;
                    break;
                }
            }

            if (idx >= hand.size()) {
                selected.removeElementAt(i);
                i = -1;
            }
        }

    }

    /**
     * A countdown of -1 keeps the countdown tag hidden until readStatus sets a new value.
     */
    public final void readRoomState(Packet packet) throws IOException {
        super.readRoomState(packet);
        CardUtils.fillEmpty(cardsLeft);
        countdown = -1;
    }

    // Accessors used by the soft-key actions
    static Vector getHand(CardTable2 table) {
        return table.hand;
    }

    static Vector getSelected(CardTable2 table) {
        return table.selected;
    }

    /**
     * The hand is always laid out with faceDown false and resetY true, whatever arguments are
     * passed, so every card returns to panelQuarterY.
     */
    static void relayoutHand(CardTable2 table, boolean faceDown, boolean resetY) {
        table.layoutHand(false, true);
    }

    static void resetButtonsOf(CardTable2 table) {
        table.resetButtons();
    }

    /**
     * Reorders the hand with the current sortMode by rewriting ranks into the existing card
     * objects in place, recomputes the targets, and then advances the mode.
     */
    static void cycleSort(CardTable2 table) {
        CardTable2 table2 = table;
        PlayingCard[] oldCards = new PlayingCard[table.hand.size()];
        byte[] ranks = new byte[table2.hand.size()];

        for (int i = 0; i < table2.hand.size(); i++) {
            oldCards[i] = new PlayingCard(((PlayingCard)table2.hand.elementAt(i)).rank);
            oldCards[i].x = ((PlayingCard)table2.hand.elementAt(i)).x;
            ranks[i] = ((PlayingCard)table2.hand.elementAt(i)).rank;
        }

        // Only ranks are sorted; other card fields stay with their Vector positions.
        CardUtils.sortHand(ranks, table2.sortMode);

        for (int i = 0; i < table2.hand.size(); i++) {
            ((PlayingCard)table2.hand.elementAt(i)).rank = ranks[i];
        }

        table2.layoutHand(false, false);
        // selectedIndex is brought back into range, and resetButtons ends any drag and lowers
        // raised cards to the rest row.
        if (table2.selectedIndex >= table2.hand.size()) {
            table2.selectedIndex = 0;
        }

        table2.resetButtons();
        table2.sortMode = (byte)((table2.sortMode + 1) % 3);

        // Keep each card's on-screen position so it slides to its new place
        for (int i = 0; i < table2.hand.size(); i++) {
            // Each card, found by its rank, gets back the x it had before sorting, so it slides
            // from its old spot to its new target.
            for (int k = 0; k < oldCards.length; k++) {
                if (oldCards[i].rank == ((PlayingCard)table2.hand.elementAt(k)).rank && oldCards[i].rank != -1) {
                    ((PlayingCard)table2.hand.elementAt(k)).x = oldCards[i].x;
                    break;
                }
            }
        }
    }

    public static void cinitclone() {}

    /**
     * Drops the singleton without clearing its fields, unlike resetReadyFlags.
     */
    public static void clears() {
        instance = null;
    }
}
