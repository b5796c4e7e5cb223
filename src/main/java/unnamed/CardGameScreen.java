/*
 * Runs a four-seat card table screen as a singleton whose per-seat slot arrays hold three rows of
 * margin cards each: hand, played and melds. Handlers such as receiveHand, moveCard, transferCard,
 * onCardTaken and restoreBoard change slot ranks, give moving cards a start point with
 * setPosition, and call arrangeGroup to set targets. update then steps each unlocked card toward
 * its target every frame, and paintExtra draws the rows. handleInput turns touches into key flags
 * that lift, drag or reorder hand cards, tracked in held. updateButtons picks the bottom-bar
 * commands, and refreshFlags must run after my hand changes to recompute its selected and
 * highlighted flags.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

import main.AppState;
import main.SkyGardenMidlet;

public final class CardGameScreen extends RoomScreen {

    /**
     * Single shared screen; getInstance builds it on first use and clears drops it.
     */
    private static CardGameScreen instance;
    private Label drawButton;
    private Label meldButton;
    private Label eatButton;
    Label playButton;
    private Label placeButton;
    private Label sortButton;
    Label chooseButton;
    private Label sendButton;
    /**
     * One marker per seat, copied from seatViews by receiveHand and layoutSeats; paintExtra reads
     * its speed to choose the row draw order and its position to place the countdown tag.
     */
    private Particle[] seatMarkers;
    /**
     * True while the selected card is raised to panelHalfY; keys 4 and 6 then swap it through the
     * hand instead of moving the selection.
     */
    boolean dragging = false;
    /**
     * Set by receiveHand so the next updateButtons puts the play button in the centre;
     * updateButtons clears it on every call.
     */
    private boolean firstTurn = false;
    /**
     * 1 when readStatus read the can-eat flag as true, giving the eat and draw buttons; 2
     * otherwise, giving the draw button.
     */
    byte turnOption;
    /**
     * Second readStatus flag; with four or more played cards, updateButtons shows the send button
     * instead of the meld button.
     */
    boolean canSend = false;
    /**
     * Once readRoomState has run, layoutSeats stops copying seat views into seatMarkers; reset
     * clears it again.
     */
    private boolean roomStateLoaded = false;
    /**
     * 0 after joinRoom and 1 once a hand is dealt; other classes read and change it through
     * getPhase and setPhase.
     */
    private byte phase = 0;
    /**
     * Per-seat value: receiveHand copies the seat card's kind, markSkunked stores -2 so readExtra
     * ignores that seat, and clearSeatById stores -1.
     */
    private int[] seatScores;
    // thẻ của từng ghế: trên tay, đã đánh, phỏm
    PlayingCard[][] slots;
    /**
     * One entry per hand slot: the rank of the card lifted to panelTop, or empty. The tap handler
     * reads it to choose between lifting and lowering.
     */
    int[] held;
    /**
     * Cards that moveCard put into my hand from another seat's played row. refreshFlags highlights
     * them and rearrangeSlots keeps them out of groups.
     */
    private int[] lockedCards;
    /**
     * Vertical card step, used for hands laid out in columns and for the gap between the played
     * and meld rows.
     */
    private int cardStepY;
    /**
     * Left x of a centred row of margin cards; resetSlots lines up horizontal rows from it by slot
     * index.
     */
    private int handStartX;
    /**
     * Top y of a centred column of margin cards, used by resetSlots for side seats.
     */
    private int handStartY;
    /**
     * Vertical centre of the area between the top and bottom bars; rows and columns are centred on
     * it.
     */
    private int topy;
    /**
     * While true, key 2 lifts a resting card without dropping the others, so several hand cards
     * can be held at once, and key 8 never starts a drag. applyPlayerCards clears it.
     */
    boolean melding = false;
    /**
     * While true, update reveals one more locked hand card per call, which animates the deal.
     */
    private boolean dealing = false;
    /**
     * Hand index of the last card tapped a second time; a further tap on it while it is lifted
     * starts a drag. -1 means no such tap.
     */
    private int lastTapIndex = -1;
    /**
     * x of the dragged card when the drag began; touches in the play row right of it plus
     * panelWidth move the card forward, others move it back.
     */
    private int dragStartX;

    static {
        Static.regClass(44);
        cinitclone();
    }

    public static CardGameScreen getInstance() {
        if (instance == null) {
            instance = new CardGameScreen((byte) 4);
        }
        return instance;
    }

    /**
     * Lays out for the current screen size once; later changes only re-target the slot objects
     * created here, they are never replaced.
     */
    private CardGameScreen(byte n) {
        super(4);
        // margin is the row length: every array below and every row offset in this class is a
        // multiple of it, so it is set first. Each seat gets 3 * 10 = 30 slots.
        this.margin = 10;
        // smallSpacing is the horizontal card step. It is three quarters of panelWidth, but if 13 steps
        // do not fit the screen width it becomes width / 13, never below two fifths of
        // panelWidth. Example: panelWidth 20 and width 176 give step 15; 176 < 195, so smallSpacing =
        // 13 (floor 8).
        int step = panelWidth * 3 >> 2; // 3/4
        int minStep = (panelWidth << 1) / 5;
        this.smallSpacing = step;
        if (AppState.screenWidth < step * 13) {
            this.smallSpacing = AppState.screenWidth / 13;
            if (this.smallSpacing < minStep) {
                this.smallSpacing = minStep;
            }
        }
        // Centres between the bars: (height - 2 * bottomBarHeight) / 2 + bottomBarHeight. Example:
        // height 208 and bar 20 give (208 - 40) >> 1 = 84, plus 20 = 104.
        this.topy = (AppState.screenHeight - (AppState.bottomBarHeight << 1) >> 1) + AppState.bottomBarHeight;
        this.seatScores = new int[4];
        this.seatMarkers = new Particle[4];
        this.lockedCards = new int[this.margin];
        this.slots = new PlayingCard[4][this.margin * 3];
        this.held = new int[this.margin];
        // held starts empty, so no hand card counts as lifted.
        CardUtils.fillEmpty(this.held);
        for (int seat = 0; seat < 4; seat++) {
            this.seatMarkers[seat] = new Particle();
            for (int i = 0; i < this.margin * 3; i++) {
                // Every slot object exists from the start; rank -1 is how this class marks an
                // empty slot.
                this.slots[seat][i] = new PlayingCard(-1);
            }
        }

        // The vertical step stays 22 unless the narrow-screen case above applied, in which case it
        // equals smallSpacing.
        this.cardStepY = 22;
        int fullStep = panelWidth * 3 / 4;
        if (AppState.screenWidth < fullStep * 13) {
            this.cardStepY = this.smallSpacing;
        }
        // Shift binds looser than minus, so this is (width - margin * smallSpacing) / 2, which centres a
        // full row of margin cards. Example: (176 - 10 * 13) >> 1 = 23.
        this.handStartX = AppState.screenWidth - this.margin * this.smallSpacing >> 1;
        // Same precedence as the line above: (topy - margin * cardStepY) >> 1. Example: topy 160
        // and step 13 give (160 - 130) >> 1 = 15.
        this.handStartY = this.topy - this.margin * this.cardStepY >> 1;
        // Each command receives this screen; updateButtons and the input code place these labels
        // into centerCommand and rightCommand.
        this.playButton = new Label("Đánh", new PlayCommand(this));
        this.eatButton = new Label("Ăn", new EatCommand(this));
        this.sendButton = new Label("Gởi bài", new SendCommand(this));
        this.meldButton = new Label("Hạ Phỏm", new MeldCommand(this));
        this.drawButton = new Label("Bốc", new PickCommand(this));
        this.sortButton = new Label("Sắp Xếp", new SortCommand(this));
        this.chooseButton = new Label("Chọn", new SyncSelectionAction(this));
        this.placeButton = new Label("Đặt", new PlaceCommand(this));
        new Label("Tiếp tục", new ContinueCommand(this));
    }

    /**
     * Lays out the filled cards of one row (0 hand, 1 played, 2 melds), centred and without gaps.
     * It sets targets only; update slides the cards there. Speed 1 and 3 seats stack vertically
     * around topy, the speed 2 seat spreads horizontally, and the default seat also gets a fixed y
     * per row. Example: 4 cards, smallSpacing 13 and width 176 give left = 62.
     */
    private void arrangeGroup(int seat, int row) {
        // The first pass counts filled slots so the row is centred on the cards actually present,
        // not on margin.
        int count = 0;
        for (int i = this.margin * row; i < this.margin * (row + 1); ++i) {
            if (this.slots[seat][i].rank != -1) {
                ++count;
            }
        }

        int left = (AppState.screenWidth - count * this.smallSpacing) / 2;
        // Division binds tighter than minus, so this is topy - (count * cardStepY / 2). Example: 4
        // cards with step 22 give 104 - 44 = 60.
        int top = this.topy - count * this.cardStepY / 2;
        int position = 0;

        for (int i = this.margin * row; i < this.margin * (row + 1); ++i) {
            if (this.slots[seat][i].rank != -1) {
                // Speeds 1 and 3 change only targetY and speed 2 only targetX; the other
                // coordinate keeps the value resetSlots set for that slot.
                switch (this.seatViews[seat].speed) {
                    case 1:
                    case 3:
                        this.slots[seat][i].targetY = top + position * this.cardStepY;
                        break;
                    case 2:
                        this.slots[seat][i].targetX = left + position * this.smallSpacing;
                        break;
                    default:
                        this.slots[seat][i].targetX = left + position * this.smallSpacing;
                        // Setting targetY here drops any lifted hand card back to panelQuarterY.
                        if (i < this.margin) {
                            this.slots[seat][i].targetY = panelQuarterY;
                        } else if (i < this.margin * 2) {
                            this.slots[seat][i].targetY = this.topy + this.smallSpacing;
                        } else {
                            this.slots[seat][i].targetY = this.topy + this.smallSpacing + this.cardStepY;
                        }
                }
                // position advances only on filled slots, so empty slots leave no gap.
                ++position;
            }
        }
    }

    /**
     * Moves every slot of the first seatCount seats to the table centre and sets its target by
     * slot index, so cards fly out to fixed places; clearValues also empties ranks. Unlike
     * arrangeGroup, empty slots still take up room. Meld-row slots end selected and all others
     * unselected.
     */
    private void resetSlots(boolean clearValues) {
        for (int seat = 0; seat < this.seatCount; seat++) {
            for (int i = 0; i < this.margin * 3; i++) {
                if (clearValues) {
                    this.slots[seat][i].rank = -1;
                }
                this.slots[seat][i].highlighted = false;
                this.slots[seat][i].selected = false;
                this.slots[seat][i].locked = false;
                if (i >= this.margin << 1) {
                    this.slots[seat][i].selected = true;
                }
                // khoảng cách từ mép màn hình: tay = 0, phỏm = 1, bài đã đánh = 2
                int depth;
                if (i < this.margin) {
                    depth = 0;
                } else if (i < this.margin << 1) {
                    depth = 2;
                } else {
                    depth = 1;
                }
                // Start point of the slide: every card begins at centerX, topy.
                this.slots[seat][i].setPosition(AppState.centerX, this.topy);
                switch (this.seatViews[seat].speed) {
                    case 1:
                        // Left-edge column: hand at x 0, melds one step in, played two steps in.
                        // Example: slot 12 has depth 2, so targetX = 2 * smallSpacing and targetY
                        // = handStartY + 2 * cardStepY.
                        this.slots[seat][i].targetX = depth * this.smallSpacing;
                        this.slots[seat][i].targetY = this.handStartY + i % this.margin * this.cardStepY;
                        break;
                    case 2:
                        this.slots[seat][i].targetX = this.handStartX + i % this.margin * this.smallSpacing;
                        // Rows stack downward from y 20, one cardStepY per depth.
                        this.slots[seat][i].targetY = 20 + depth * this.cardStepY;
                        break;
                    case 3:
                        // Mirror of speed 1 from the right edge: depth 0 sits at width -
                        // smallSpacing.
                        this.slots[seat][i].targetX = AppState.screenWidth - (depth + 1) * this.smallSpacing;
                        this.slots[seat][i].targetY = this.handStartY + i % this.margin * this.cardStepY;
                        break;
                    default:
                        // Same per-row y values as arrangeGroup's default case, so both layouts
                        // agree on the row heights.
                        this.slots[seat][i].targetX = this.handStartX + i % this.margin * this.smallSpacing;
                        if (i < this.margin) {
                            this.slots[seat][i].targetY = panelQuarterY;
                        } else if (i < this.margin << 1) {
                            this.slots[seat][i].targetY = this.topy + this.smallSpacing;
                        } else {
                            this.slots[seat][i].targetY = this.topy + this.smallSpacing + this.cardStepY;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Entering a room starts at phase 0 with an empty table.
     */
    public final void joinRoom(String string) {
        super.joinRoom(string);
        // style is static, so this affects every PlayingCard.
        PlayingCard.style = 1;
        this.phase = 0;
        this.reset();
    }

    /**
     * Empties held, lockedCards and every slot rank, drops the selection and stops dealing and
     * dragging.
     */
    private void reset() {
        CardUtils.fillEmpty(this.held);
        CardUtils.fillEmpty(this.lockedCards);
        this.resetSlots(true);
        this.selectedIndex = -1;
        this.dealing = false;
        this.dragging = false;
        this.roomStateLoaded = false;
        this.firstTurn = false;
        // countdown -1 hides the turn tag, which paintExtra draws only for values above zero.
        countdown = -1;
    }

    /**
     * Deals my hand: the ranks go into my hand row in packet order, each locked so that drawRow
     * hides it and update does not move it; update then unlocks one card per call. Example: 9
     * cards take 9 updates to show, and the tenth ends dealing.
     */
    public final void receiveHand(Packet dataInputStream) {
        super.showGuestMenu();
        this.reset();
        this.inGame = true;
        this.dealing = true;
        this.firstTurn = true;
        // Selection starts on the first hand slot.
        selectedIndex = 0;
        this.phase = 1;
        int n = 0;

        byte[] cards = RoomScreen.readBytes(dataInputStream);
        for (n = 0; n < cards.length; ++n) {
            this.slots[this.mySeatIndex][n].rank = cards[n];
            this.slots[this.mySeatIndex][n].locked = true;
        }
        for (n = 0; n < seatCount; ++n) {
            // Each seat's score entry is reset from its seat card's kind, and its marker is placed
            // at its seat view.
            this.seatScores[n] = this.seats[n].kind;
            seatMarkers[n].setPosition(seatViews[n].posX, seatViews[n].posY,
                    seatViews[n].age, seatViews[n].falling);
            seatMarkers[n].speed = seatViews[n].speed;
        }
        // Only my hand is laid out; refreshFlags then compacts it and marks grouped and locked
        // cards.
        this.arrangeGroup(this.mySeatIndex, 0);
        refreshFlags();
        AppState.refresh();
        System.gc();
    }

    /**
     * Moves a player's laid-down cards from the hand row to the meld row. For me, each card found
     * in my hand goes to the first free meld slot, melding ends, held is cleared and selection
     * jumps to the first card left. For another seat, a card found in its hand starts its slide
     * from that hand slot and is highlighted; one not found there starts at the seat's view
     * position.
     */
    public final void applyPlayerCards(String player, byte[] cards) {
        int seat;
        // Cards for a name that is not seated are ignored.
        if ((seat = indexOfName(player)) < 0) {
            return;
        }
        if (player.equals(SkyGardenMidlet.player.label)) {
            for (int i = 0; i < cards.length; i++) {
                for (int j = 0; j < this.margin; ++j) {
                    if (this.slots[this.mySeatIndex][j].rank != cards[i]) {
                        continue;
                    }
                    this.slots[this.mySeatIndex][j].rank = -1;
                    int k = (this.margin << 1);
                    while (k < this.margin * 3) {
                        if (this.slots[this.mySeatIndex][k].rank == -1) {
                            this.slots[this.mySeatIndex][k].rank = cards[i];
                            break;
                        } else {
                            ++k;
                        }
                    }
                    this.slots[this.mySeatIndex][j].setPosition(this.slots[this.mySeatIndex][k].x, this.slots[this.mySeatIndex][k].y);
                    this.slots[this.mySeatIndex][j].highlighted = this.slots[this.mySeatIndex][k].highlighted;
                    break;
                }
            }
            this.melding = false;
            // The hand is laid out, then refreshFlags compacts and reflags it, then the meld row
            // is laid out.
            this.arrangeGroup(this.mySeatIndex, 0);
            refreshFlags();
            this.arrangeGroup(this.mySeatIndex, 2);
            CardUtils.fillEmpty(this.held);
            selectedIndex = -1;
            // Selects the first card left in the hand. With an empty hand, selectedIndex stays -1,
            // and paintExtra's range check skips the pointer.
            int first = 0;
            while (first < this.margin && this.slots[this.mySeatIndex][first].rank == -1) {
                ++first;
            }
            if (first < this.margin) {
                selectedIndex = first;
            }
            return;
        }
        for (int i = 0; i < cards.length; i++) {
            int handIndex = 0;
            while (handIndex < this.margin) {
                if (this.slots[seat][handIndex].rank == cards[i]) {
                    this.slots[seat][handIndex].rank = -1;
                    break;
                }
                ++handIndex;
            }
            int meldIndex = 0;
            while (meldIndex < this.margin) {
                if (this.slots[seat][(this.margin << 1) + meldIndex].rank == -1) {
                    this.slots[seat][(this.margin << 1) + meldIndex].rank = cards[i];
                    if (handIndex < this.margin) {
                        this.slots[seat][(this.margin << 1) + meldIndex].highlighted = true;
                        this.slots[seat][(this.margin << 1) + meldIndex].setPosition(this.slots[seat][handIndex].x, this.slots[seat][handIndex].y);
                    } else {
                        this.slots[seat][(this.margin << 1) + meldIndex].setPosition(seatViews[seat].posX, seatViews[seat].posY);
                    }
                    break;
                }
                ++meldIndex;
            }
        }
        // Only the meld row is re-laid out; the other seat's hand row keeps its targets.
        this.arrangeGroup(seat, 2);
    }

    public final void moveCard(String fromPlayer, String toPlayer, int card) {
        int fromIndex = indexOfName(fromPlayer);
        int toIndex = indexOfName(toPlayer);
        if (fromIndex < 0) return;
        if (toIndex < 0) return;

        if (fromPlayer.equals(SkyGardenMidlet.player.label)) {
            for (int i = 0; i < this.margin; ++i) {
                if (this.lockedCards[i] == -1) {
                    this.lockedCards[i] = card;
                    break;
                }
            }
            this.centerCommand = playButton;
            this.rightCommand = null;
        }
        for (int i = 0; i < this.margin; ++i) {
            // Only the first empty hand slot is filled; the loop breaks after it.
            if (this.slots[fromIndex][i].rank != -1) continue;
            this.slots[fromIndex][i].rank = (byte) card;
            this.slots[fromIndex][i].highlighted = true;
            int j = this.margin;
            while (j < (this.margin << 1)) {
                if (this.slots[toIndex][j].rank == card) {
                    this.slots[toIndex][j].rank = -1;
                    break;
                }
                ++j;
            }
            // The emptied played slot still has its last x and y, because clearing a rank does not
            // move it.
            this.slots[fromIndex][i].setPosition(this.slots[toIndex][j].x, this.slots[toIndex][j].y);
            break;
        }
        this.arrangeGroup(fromIndex, 0);
        this.arrangeGroup(toIndex, 0);
        this.arrangeGroup(fromIndex, 1);
        this.arrangeGroup(toIndex, 1);
    }

    /**
     * Appends a fixed suffix to the label of the named player's seat card; names that are not
     * seated are ignored.
     */
    public final void showNote(String player) {
        int seat;
        if ((seat = indexOfName(player)) >= 0) {
            StatCard card;
            (card = this.findSeatByName(player)).setWrappedText(new StringBuffer(String.valueOf(card.label)).append(" ù").toString());
        }
    }

    /**
     * -2 marks the seat so readExtra will not reveal its hand; the seat card's label also gets a
     * suffix.
     */
    public final void markSkunked(String player) {
        int seat;
        if ((seat = indexOfName(player)) >= 0) {
            this.seatScores[seat] = -2;
            StatCard card;
            (card = this.findSeatByName(player)).setWrappedText(new StringBuffer(String.valueOf(card.label)).append(" bị móm").toString());
        }
    }

    /**
     * Moves a card between two players' played rows. It leaves the first matching slot in the
     * source row and takes the first empty slot in the target row. The source slot keeps its last
     * x and y after its rank is cleared, which gives the moving card its start point.
     */
    public final void transferCard(String sourcePlayer, String targetPlayer, int card) {
        int sourceIndex = indexOfName(sourcePlayer);
        int targetIndex = indexOfName(targetPlayer);
        if (sourceIndex < 0) return;
        if (targetIndex < 0) return;
        int source = this.margin;
        while (source < (this.margin << 1)) {
            if (this.slots[sourceIndex][source].rank == card) break;
            ++source;
        }
        this.slots[sourceIndex][source].rank = -1;
        this.arrangeGroup(sourceIndex, 1);
        int target = this.margin;
        while (target < (this.margin << 1)) {
            if (this.slots[targetIndex][target].rank == -1) break;
            ++target;
        }
        this.slots[targetIndex][target].rank = (byte) card;
        this.arrangeGroup(targetIndex, 1);
        this.slots[targetIndex][target].setPosition(this.slots[sourceIndex][source].x, this.slots[sourceIndex][source].y);
    }

    /**
     * Per frame: while dealing, the first locked filled hand card is unlocked, and dealing ends
     * once none is left. Then every filled, unlocked slot of every seat takes one step toward its
     * target, before the player stats and the parent update run.
     */
    public final void update() {
        int n;
        CardGameScreen cardGameScreen = this;
        int seat = 0;
        if (cardGameScreen.dealing) {
            int i = 0;
            while (i < cardGameScreen.margin) {
                if (cardGameScreen.slots[cardGameScreen.mySeatIndex][i].rank != -1 && cardGameScreen.slots[cardGameScreen.mySeatIndex][i].locked) {
                    cardGameScreen.slots[cardGameScreen.mySeatIndex][i].locked = false;
                    break;
                }
                ++i;
            }
            if (i >= cardGameScreen.margin) {
                cardGameScreen.dealing = false;
            }
        }
        while (seat < seatCount) {
            n = 0;
            while (n < margin * 3) {
                if (slots[seat][n].rank != -1 && !slots[seat][n].locked) {
                    slots[seat][n].stepTowardTarget();
                }
                ++n;
            }
            ++seat;
        }
        SkyGardenMidlet.player.advanceStats();
        super.update();
    }

    public final void onCardTaken(Packet packet) throws IOException {
        int sender = this.indexOfName(packet.input().readUTF());
        int receiver = this.indexOfName(packet.input().readUTF());
        if (sender < 0) {
            return;
        } else if (receiver < 0) {
            return;
        } else {
            byte[] sent = readBytes(packet);
            byte[] meld = readBytes(packet);
            int target = this.margin << 1;
            int i = 0;

            for (i = 0; i < meld.length; ++i) {
                // Existing meld ranks are kept; only empty slots at the same offset take the
                // packet's rank.
                if (this.slots[receiver][(this.margin << 1) + i].rank == -1) {
                    this.slots[receiver][(this.margin << 1) + i].rank = meld[i];
                }

                if (meld[i] == sent[0]) {
                    target = (this.margin << 1) + i;
                }
            }

            this.arrangeGroup(receiver, 2);
            if (sender == this.mySeatIndex) {
                for (i = 0; i < this.margin; ++i) {
                    if (this.slots[sender][i].rank == sent[0]) {
                        this.slots[sender][i].rank = -1;
                        break;
                    }
                }

                this.slots[receiver][target].setPosition(this.slots[sender][i].x, this.slots[sender][i].y);
                this.arrangeGroup(this.mySeatIndex, 0);
                // My hand lost a card, so it is laid out and refreshed.
                refreshFlags();
            } else {
                this.slots[receiver][target].setPosition(seatViews[sender].posX, seatViews[sender].posY);
            }

        }
    }

    /**
     * row is 1-based here: 1 draws the hand, 2 the played row, 3 the melds. Locked cards are
     * skipped, which hides dealt cards until update unlocks them.
     */
    private void drawRow(byte row, int seat, Graphics g) {
        int i = this.margin * (row - 1);
        while (i < this.margin * row) {
            if (this.slots[seat][i].rank != -1) {
                if (!this.slots[seat][i].locked) {
                    this.slots[seat][i].draw(g);
                }
            }
            ++i;
        }
    }

    /**
     * Draws each occupied seat (kind not -1): its popup, then its three rows, later rows on top.
     * Seats whose marker speed is 0 or 3 draw played, melds, then hand; others draw hand, melds,
     * then played. The seat whose label matches caption gets the countdown tag while countdown is
     * above zero. In a game, a pointer frame sits above my selected hand card.
     */
    public final void paintExtra(Graphics graphics) {
        int i;
        CardGameScreen screen = this;
        i = 0;
        int n;
        if ((n = this.seats.length) > 0) {
            do {
                StatCard seat;

                if ((seat = this.seats[i]) != null && seat.kind != -1) {
                    seat.drawPopup(graphics, this.seatViews[i].posX, this.seatViews[i].posY, this.seatViews[i].speed);
                    if (this.seatMarkers[i].speed == 0 || this.seatMarkers[i].speed == 3) {
                        this.drawRow((byte) 2, i, graphics);
                        this.drawRow((byte) 3, i, graphics);
                        this.drawRow((byte) 1, i, graphics);
                    } else {
                        this.drawRow((byte) 1, i, graphics);
                        this.drawRow((byte) 3, i, graphics);
                        this.drawRow((byte) 2, i, graphics);
                    }
                    if (seat.label.equals(caption)) {
                        if (countdown > 0) {
                            // Tag offset from the marker: 12 right and 18 up, or 21 left and 4
                            // down for a speed 2 marker.
                            int x = this.seatMarkers[i].posX + 12;
                            int y = this.seatMarkers[i].posY - 18;
                            if (this.seatMarkers[i].speed == 2) {
                                x = this.seatMarkers[i].posX - 21;
                                y = this.seatMarkers[i].posY + 4;
                            }
                            PanelDrawer.drawTag(graphics, x, y, new StringBuffer().append(countdown).toString());
                        }
                    }
                }
                ++i;
            } while (i < n);
        }
        if (screen.inGame) {
            // This range check skips the pointer when nothing is selected.
            if (screen.selectedIndex >= 0 && screen.selectedIndex < screen.margin) {
                GameImages.instance.fireStrip.drawFrame(0, this.slots[this.mySeatIndex][this.selectedIndex].x + 4, this.slots[this.mySeatIndex][this.selectedIndex].y - 14, 0, graphics);
            }
        }
    }

    /**
     * Acts only in a game with no pending request; the parent handler always runs after. Touches
     * inside the card panel above the bottom bar become key flags 2, 4, 6 and 8, and every one of
     * those flags is then consumed below.
     */
    public final void handleInput() {
        if (this.inGame && !this.hasPending) {
            int n;
            if (((Canvas) AppState.canvas).hasPointerEvents() && AppState.isPointerIn(0, AppState.screenHeight - AppState.bottomBarHeight - this.panelHeight, AppState.screenWidth, this.panelHeight)) {
                if (this.dragging) {
                    PlayingCard card = this.slots[this.mySeatIndex][this.selectedIndex];
                    // Releasing over the dragged card ends the drag: the hand drops back, held
                    // clears and the buttons are rebuilt. A touch in the play row steers the drag
                    // instead: right of dragStartX plus panelWidth sends key 6, otherwise key 4.
                    if (AppState.pointerReleased && AppState.isPointerIn(card.x, card.y, this.panelWidth, this.panelHeight)) {
                        this.lastTapIndex = -1;
                        n = 0;
                        while (n < this.margin) {
                            this.slots[this.mySeatIndex][n].targetY = this.panelQuarterY;
                            ++n;
                        }
                        CardUtils.fillEmpty(this.held);
                        this.dragging = false;
                        this.centerCommand = null;
                        this.rightCommand = null;
                        this.updateButtons();
                    } else if (AppState.pointerY >= this.panelTop && AppState.pointerY < AppState.screenHeight - AppState.bottomBarHeight) {
                        if (AppState.pointerX >= this.dragStartX + this.panelWidth) {
                            AppState.keys[6] = true;
                        } else {
                            AppState.keys[4] = true;
                        }
                    }
                } else if (AppState.pointerPressed) {
                    n = -1;
                    int index = this.margin - 1;
                    int hitHeight = this.panelHeight * 3 / 4;
                    // Searches from the last slot down, so the card painted on top wins where
                    // cards overlap. The hit box is three quarters of panelHeight tall.
                    while (index >= 0) {
                        PlayingCard card;
                        if ((card = this.slots[this.mySeatIndex][index]).rank != -1 && AppState.isPointerIn(card.x, card.y, this.panelWidth, hitHeight)) {
                            n = index;
                            break;
                        }
                        --index;
                    }
                    if (n != -1) {
                        if (n != this.selectedIndex) {
                            this.selectedIndex = n;
                            this.lastTapIndex = -1;
                        } else {
                            if (this.selectedIndex == this.lastTapIndex) {
                                if (this.slots[this.mySeatIndex][this.selectedIndex].targetY == this.panelTop) {
                                    index = 0;
                                    while (index < this.margin) {
                                        this.slots[this.mySeatIndex][index].targetY = this.panelQuarterY;
                                        ++index;
                                    }
                                    CardUtils.fillEmpty(this.held);
                                    this.slots[this.mySeatIndex][this.selectedIndex].targetY = panelHalfY;
                                    this.dragging = true;
                                    this.centerCommand = this.placeButton;
                                    this.rightCommand = this.sortButton;
                                    this.dragStartX = this.slots[this.mySeatIndex][this.selectedIndex].x;
                                } else {
                                    AppState.keys[2] = true;
                                }
                            } else {
                                this.lastTapIndex = this.selectedIndex;
                                if (this.held[this.selectedIndex] == -1) {
                                    AppState.keys[2] = true;
                                } else {
                                    AppState.keys[8] = true;
                                }
                            }
                        }
                    }
                }
            }
            // Key 8 lowers the selected card if it is at the play row. Otherwise, outside melding,
            // a resting card starts a drag. Both checks test current y, so a card still moving is
            // ignored. Without a selected card, keys 8 and 2 are dropped.
            if (this.selectedIndex < 0) {
                AppState.keys[8] = false;
                AppState.keys[2] = false;
            }
            if (AppState.keys[8]) {
                AppState.keys[8] = false;
                if (this.slots[this.mySeatIndex][this.selectedIndex].y == this.panelTop) {
                    this.slots[this.mySeatIndex][this.selectedIndex].targetY = this.panelQuarterY;
                    this.held[this.selectedIndex] = -1;
                } else if (!this.melding) {
                    if (this.slots[this.mySeatIndex][this.selectedIndex].y == this.panelQuarterY) {
                        n = 0;
                        while (n < this.margin) {
                            this.slots[this.mySeatIndex][n].targetY = this.panelQuarterY;
                            ++n;
                        }
                        CardUtils.fillEmpty(this.held);
                        this.slots[this.mySeatIndex][this.selectedIndex].targetY = panelHalfY;
                        this.dragging = true;
                        this.centerCommand = this.placeButton;
                        this.rightCommand = this.sortButton;
                    }
                }
            }
            // Outside melding, key 2 drops the whole hand and clears held, then either lifts the
            // selected card to panelTop and records it in held, or, while dragging, ends the drag
            // and rebuilds the buttons. While melding, it lifts only a resting selected card and
            // keeps the other held cards.
            if (AppState.keys[2]) {
                AppState.keys[2] = false;
                if (!this.melding) {
                    n = 0;
                    while (n < this.margin) {
                        this.slots[this.mySeatIndex][n].targetY = this.panelQuarterY;
                        ++n;
                    }
                    CardUtils.fillEmpty(this.held);
                    if (!this.dragging) {
                        this.slots[this.mySeatIndex][this.selectedIndex].targetY = this.panelTop;
                        this.held[this.selectedIndex] = this.slots[this.mySeatIndex][this.selectedIndex].rank;
                    } else {
                        this.centerCommand = null;
                        this.rightCommand = null;
                        this.dragging = false;
                        this.updateButtons();
                    }
                } else if (this.slots[this.mySeatIndex][this.selectedIndex].y == this.panelQuarterY) {
                    this.slots[this.mySeatIndex][this.selectedIndex].targetY = this.panelTop;
                    this.held[this.selectedIndex] = this.slots[this.mySeatIndex][this.selectedIndex].rank;
                }
            }
            // Key 4 moves the selection or the dragged card backward, key 6 forward.
            if (AppState.keys[4]) {
                AppState.keys[4] = false;
                this.scrollSelection(true);
            }
            if (AppState.keys[6]) {
                AppState.keys[6] = false;
                this.scrollSelection(false);
            }
        }
        super.handleInput();
    }

    /**
     * Moves to the next filled hand slot, wrapping past the ends, and does nothing with fewer than
     * two cards in hand. Outside a drag the selection just moves there. During a drag the dragged
     * card swaps contents with that slot, but only once it has reached its targetX; a card still
     * sliding keeps its place.
     */
    private void scrollSelection(boolean backwards) {
        if (CardGameScreen.countCards(this.slots[this.mySeatIndex], 0, this.margin) <= 1) {
            return;
        }
        int next = this.selectedIndex;
        int previous = this.selectedIndex;
        int step = 0;
        while (step < this.margin) {
            if (backwards) {
                if (--next < 0) {
                    next = this.margin - 1;
                }
            } else if (++next == this.margin) {
                next = 0;
            }
            if (this.slots[this.mySeatIndex][next].rank != -1) break;
            ++step;
        }
        if (!this.dragging) {
            this.selectedIndex = next;
        }
        // No other filled slot was found, so the selection is cleared.
        if (previous == next) {
            this.selectedIndex = -1;
        }
        if (!this.dragging || this.selectedIndex == -1) {
            return;
        }
        // Contents are exchanged with copyFrom and the targets crossed, so each card slides to the
        // other's old x. Example: dragging slot 3 forward with slot 4 filled puts the dragged card
        // in slot 4, heading to where the other card was, while that card heads left; the
        // selection follows to slot 4.
        if (this.slots[this.mySeatIndex][this.selectedIndex].x == this.slots[this.mySeatIndex][this.selectedIndex].targetX) {
            this.selectedIndex = next;
            PlayingCard temp = new PlayingCard(-1);
            temp.copyFrom(this.slots[this.mySeatIndex][this.selectedIndex]);
            this.slots[this.mySeatIndex][this.selectedIndex].copyFrom(this.slots[this.mySeatIndex][previous]);
            this.slots[this.mySeatIndex][previous].copyFrom(temp);
            this.slots[this.mySeatIndex][this.selectedIndex].targetX = this.slots[this.mySeatIndex][previous].x;
            this.slots[this.mySeatIndex][previous].targetX = this.slots[this.mySeatIndex][this.selectedIndex].x;
            this.refreshFlags();
        } else {
            this.selectedIndex = previous;
            return;
        }
    }

    /**
     * On my turn (caption equals my label) it ends any drag, re-lays my hand, clears held and
     * picks commands, each later rule overriding: play by default; eat and draw when turnOption is
     * 1; draw when it is 2; play in the centre when firstTurn; play alone with a full hand; send
     * or meld alone with four or more played cards. On another turn both commands clear unless a
     * drag shows the place button.
     */
    private void updateButtons() {
        if (!this.inGame) {
            return;
        }
        if (this.caption.equals(SkyGardenMidlet.player.label)) {
            this.lastTapIndex = -1;
            this.dragging = false;
            this.arrangeGroup(this.mySeatIndex, 0);
            CardUtils.fillEmpty(this.held);
            this.centerCommand = playButton;
            this.rightCommand = null;
            if (this.turnOption == 1) {
                this.centerCommand = eatButton;
                this.rightCommand = drawButton;
            } else if (this.turnOption == 2) {
                this.centerCommand = drawButton;
            }
            if (this.firstTurn) {
                this.centerCommand = playButton;
            }
            int handCount;
            // Example: with margin 10, a hand of 10 cards shows only the play button, whatever
            // turnOption says.
            if ((handCount = CardGameScreen.countCards(this.slots[this.mySeatIndex], 0, this.margin)) >= this.margin) {
                this.rightCommand = null;
                this.centerCommand = playButton;
            }
            int meldCount;
            if ((meldCount = CardGameScreen.countCards(this.slots[this.mySeatIndex], this.margin, (this.margin << 1))) >= 4) {
                if (this.canSend) {
                    centerCommand = sendButton;
                } else {
                    centerCommand = meldButton;
                }
                this.rightCommand = null;
            }
        } else if (this.centerCommand != this.placeButton || this.slots[this.mySeatIndex][this.selectedIndex].targetY != this.panelHalfY) {
            this.centerCommand = null;
            this.rightCommand = null;
        }
        this.firstTurn = false;
    }

    /**
     * Stores -1 as the seat's score before the parent removes the seat; an unknown id returns
     * before the parent call.
     */
    public final void clearSeatById(int id) {
        int seat;
        if ((seat = this.indexOfId(id)) < 0) {
            return;
        }
        if (seat >= 0) {
            this.seatScores[seat] = -1;
        }
        super.clearSeatById(id);
    }

    /**
     * Packet layout: can-eat flag, then can-send flag. caption must be set before
     * updateButtons, which compares it with my name.
     */
    public final void readStatus(String player, Packet packet) throws IOException {
        System.out.println(player);
        this.restoreButtons();
        boolean canEat = packet.input().readBoolean();
        if (canEat) {
            this.turnOption = 1;
        } else this.turnOption = 2;
        this.canSend = packet.input().readBoolean();
        this.caption = player;
        // countdown restarts at 30 for the tag drawn at the new caption's seat.
        this.countdown = 30;
        this.updateButtons();
    }

    /**
     * Recomputes my hand's flags: CardUtils.findSequence reads the hand ranks and writes ranks
     * into n, the hand is compacted, then hand slots holding those ranks are marked selected and
     * slots holding lockedCards ranks are highlighted. Each rank marks only its first matching
     * slot.
     */
    private void refreshFlags() {
        int[] n = new int[this.margin << 1];
        int[] hand = new int[this.margin];
        CardUtils.fillEmpty(n);
        int i = 0;
        while (i < this.margin) {
            hand[i] = this.slots[this.mySeatIndex][i].rank;
            ++i;
        }
        // The returned count limits how many entries of n are used.
        int dirty = CardUtils.findSequence(hand, n);
        this.compactSlots(this.mySeatIndex);
        i = 0;
        while (i < this.margin) {
            this.slots[this.mySeatIndex][i].selected = false;
            this.slots[this.mySeatIndex][i].highlighted = false;
            ++i;
        }
        i = 0;
        while (i < dirty) {
            int j = 0;
            while (j < this.margin) {
                if (this.slots[this.mySeatIndex][j].rank == n[i]) {
                    this.slots[this.mySeatIndex][j].selected = true;
                    break;
                }
                ++j;
            }
            ++i;
        }
        i = 0;
        while (i < this.lockedCards.length) {
            int j = 0;
            while (j < this.margin) {
                if (this.slots[this.mySeatIndex][j].rank == this.lockedCards[i]) {
                    this.slots[this.mySeatIndex][j].highlighted = true;
                    break;
                }
                ++j;
            }
            ++i;
        }
    }

    /**
     * Packs filled hand slots to the front by bubbling each empty slot to the end with copyFrom
     * swaps. removed shrinks the scan, and i steps back to recheck the slot that just received a
     * card. Example: ranks 5, -1, -1, 7 with margin 4 become 5, 7, -1, -1 after two bubbles.
     */
    private void compactSlots(int seat) {
        int removed = 0;
        PlayingCard temp = new PlayingCard(-1);
        int i = 0;
        while (i < this.margin - removed) {
            if (this.slots[seat][i].rank == -1) {
                int j = i;
                while (j < this.margin - 1) {
                    temp.copyFrom(this.slots[seat][j]);
                    this.slots[seat][j].copyFrom(this.slots[seat][j + 1]);
                    this.slots[seat][j + 1].copyFrom(temp);
                    ++j;
                }
                --i;
                ++removed;
            }
            ++i;
        }
    }

    /**
     * A player adds a card to their played row. For me it leaves the first matching hand slot,
     * takes the first empty played slot starting from that hand position, and leaves held; flags
     * and layout are redone, and the selection stays or moves forward, wrapping, to the next
     * filled hand slot, or -1 if none. For others it takes their first empty played slot, starting
     * at the seat view.
     */
    public final void onCardAdded(String player, byte card) {
        int index;
        if (player.equals(SkyGardenMidlet.player.label)) {
            for (index = 0; index < this.margin; ++index) {
                if (card == this.slots[this.mySeatIndex][index].rank) {
                    this.slots[this.mySeatIndex][index].rank = -1;
                    break;
                }
            }

            int slot = this.margin;

            while (slot < (this.margin << 1)) {
                if (this.slots[this.mySeatIndex][slot].rank == -1) {
                    this.slots[this.mySeatIndex][slot].rank = card;
                    this.slots[this.mySeatIndex][slot].setPosition(this.slots[this.mySeatIndex][index].x, this.slots[this.mySeatIndex][index].y);
                    break;
                }

                ++slot;
            }

            this.arrangeGroup(this.mySeatIndex, 0);

            int next;
            for (next = 0; next < this.held.length; ++next) {
                if (card == this.held[next]) {
                    this.held[next] = -1;
                }
            }

            this.refreshFlags();
            this.arrangeGroup(this.mySeatIndex, 1);
            this.arrangeGroup(this.mySeatIndex, 0);
            next = this.selectedIndex;
            if (this.selectedIndex != -1) {
                for (slot = 0; slot < this.margin; ++slot) {
                    if (this.slots[this.mySeatIndex][next].rank != -1) {
                        this.selectedIndex = next;
                        break;
                    }

                    ++next;
                    if (next == this.margin) {
                        next = 0;
                    }
                }

                if (slot == this.margin) {
                    this.selectedIndex = -1;
                }
            } else {
                this.selectedIndex = -1;
            }
        } else {
            if ((index = this.indexOfName(player)) < 0) {
                return;
            }

            for (int slot = this.margin; slot < (this.margin << 1); ++slot) {
                if (this.slots[index][slot].rank == -1) {
                    this.slots[index][slot].rank = card;
                    this.slots[index][slot].setPosition(this.seatViews[index].posX, this.seatViews[index].posY);
                    break;
                }
            }

            this.arrangeGroup(index, 1);
        }
    }

    /**
     * Only my own draws change anything: commands become play only, the hand is compacted and the
     * card fills the first empty slot, unflagged, starting at the screen centre, then flags and
     * layout are redone.
     */
    public final void onCardDrawn(String player, byte card) {
        if (player.equals(SkyGardenMidlet.player.label)) {
            this.centerCommand = playButton;
            this.rightCommand = null;
            this.compactSlots(this.mySeatIndex);
            int n = 0;
            while (n < this.margin) {
                if (this.slots[this.mySeatIndex][n].rank != -1) {
                    ++n;
                    continue;
                }
                this.slots[this.mySeatIndex][n].rank = card;
                this.slots[this.mySeatIndex][n].highlighted = false;
                this.slots[this.mySeatIndex][n].selected = false;
                this.slots[this.mySeatIndex][n].setPosition(AppState.centerX, AppState.centerY);
                break;
            }
            this.refreshFlags();
            this.arrangeGroup(this.mySeatIndex, 0);
            // arrangeGroup just dropped the hand to panelQuarterY, so the first held slot is lifted
            // back to the play row.
            n = 0;
            while (n < this.margin) {
                if (this.held[n] != -1) {
                    this.slots[this.mySeatIndex][n].targetY = this.panelTop;
                    return;
                }
                ++n;
            }
            return;
        }
    }

    /**
     * Reveals another player's hand: the packet gives a name and cards, which replace that seat's
     * hand row, each starting at the seat view. My own name, unknown names and seats marked -2 by
     * markSkunked change nothing, though the cards are still read from the packet.
     */
    public final void readExtra(Packet packet) throws IOException {
        String player = packet.input().readUTF();
        byte[] cards = readBytes(packet);
        if (!player.equals(SkyGardenMidlet.player.label)) {
            int seat;
            if ((seat = this.indexOfName(player)) < 0) {
                ;
            } else if (this.seatScores[seat] == -2) {
                ;
            } else {
                int i;
                for (i = 0; i < this.margin; ++i) {
                    this.slots[seat][i].rank = -1;
                }

                for (i = 0; i < cards.length; ++i) {
                    this.slots[seat][i].rank = cards[i];
                    this.slots[seat][i].setPosition(this.seatViews[seat].posX, this.seatViews[seat].posY);
                }

                this.arrangeGroup(seat, 0);
            }
        }
    }

    /**
     * Outside a game the newly seated player's slots are emptied, and if my own seat has no card
     * in any row, all slots are sent back to their start targets without clearing ranks.
     */
    public final void setSeatPlayer(StatCard card, int n) {
        super.setSeatPlayer(card, n);
        if (!this.inGame) {
            int seat = this.indexOfId(card.kind);
            this.resetCells(this.slots[seat], -1);
            boolean bl = false;
            int i = 0;
            while (i < this.margin * 3) {
                if (this.slots[this.mySeatIndex][i].rank != -1) {
                    bl = true;
                    break;
                }
                ++i;
            }
            if (!bl) {
                this.resetSlots(false);
                return;
            }
        }
    }

    /**
     * Restores the table: a count, then per player a name, played cards and hand cards. Filled
     * hand and played slots are snapped onto their targets, so nothing slides. No command remains
     * in the centre.
     */
    public final void restoreBoard(Packet packet) throws IOException {
        byte count = packet.input().readByte();

        for (int i = 0; i < count; ++i) {
            int seat = this.indexOfName(packet.input().readUTF());
            if (seat >= 0) {
                this.readCards(packet, seat, 1);
                this.readCards(packet, seat, 0);

                for (int j = 0; j < (this.margin << 1); ++j) {
                    if (this.slots[seat][j].rank != -1) {
                        this.slots[seat][j].setPosition(this.slots[seat][j].targetX, this.slots[seat][j].targetY);
                    }
                }
            }
        }

        this.centerCommand = null;
    }

    /**
     * Puts each packet card into the first empty slot of the row, highlighting hand cards, then
     * lays the row out, which sets the targets restoreBoard snaps to.
     */
    private void readCards(Packet packet, int seat, int row) {
        byte[] cards = readBytes(packet);

        for (int i = 0; i < cards.length; ++i) {
            int slot;
            for (slot = this.margin * row; slot < this.margin * (row + 1); ++slot) {
                if (this.slots[seat][slot].rank == -1) {
                    this.slots[seat][slot].rank = cards[i];
                    if (row == 0) {
                        this.slots[seat][slot].highlighted = true;
                    }
                    break;
                }
            }
        }

        this.arrangeGroup(seat, row);
    }

    /**
     * Seat markers follow the seat views only until readRoomState has run.
     */
    public final void layoutSeats() {
        super.layoutSeats();
        if (!this.roomStateLoaded) {
            for (int seat = 0; seat < this.seatCount; ++seat) {
                this.seatMarkers[seat].setPosition(this.seatViews[seat].posX, this.seatViews[seat].posY, this.seatViews[seat].age, this.seatViews[seat].falling);
                this.seatMarkers[seat].speed = this.seatViews[seat].speed;
            }

        }
    }

    /**
     * Empties every cell and clears its selected, highlighted and locked flags.
     */
    public final void resetCells(PlayingCard[] cells, int n) {
        int i = 0;
        while (i < cells.length) {
            cells[i].rank = -1;
            cells[i].selected = false;
            cells[i].highlighted = false;
            cells[i].locked = false;
            ++i;
        }
    }

    public final void readRoomState(Packet dataInputStream) throws IOException {
        super.readRoomState(dataInputStream);
        this.roomStateLoaded = true;
    }

    /**
     * Counts filled cells from from inclusive to to exclusive; 0 when from is not below to.
     */
    private static int countCards(PlayingCard[] cells, int from, int to) {
        int count = 0;
        int i = from;
        while (i < to) {
            if (cells[i].rank != -1) {
                ++count;
            }
            ++i;
        }
        return count;
    }

    /**
     * Clears held, the selection and every seat's slots.
     */
    public final void onBeforeAction() {
        CardUtils.fillEmpty(this.held);
        this.selectedIndex = -1;
        int n = 0;
        while (n < this.slots.length) {
            this.resetCells(this.slots[n], -1);
            ++n;
        }
    }

    /**
     * Outside a game, empties the slot array indexed by the card's rank, then resets slot targets
     * if my seat holds no cards, as setSeatPlayer does.
     */
    public final void onSeatChanged(int index, StatCard card, int n) {
        super.onSeatChanged(index, card, n);
        if (!this.inGame) {
            this.resetCells(this.slots[card.rank], -1);
            boolean hasCards = false;

            for (int i = 0; i < this.margin * 3; ++i) {
                if (this.slots[this.mySeatIndex][i].rank != -1) {
                    hasCards = true;
                    break;
                }
            }

            if (!hasCards) {
                this.resetSlots(false);
            }

        }
    }

    /**
     * CardUtils.arrangeCards, in mode 0, groups my hand ranks; the result is true when the first
     * group's first entry is filled.
     */
    static boolean hasMove(CardGameScreen screen) {
        int[][] groups = new int[screen.margin][screen.margin];
        int[] hand = new int[screen.margin];

        int i;
        for (i = 0; i < screen.margin; ++i) {
            hand[i] = screen.slots[screen.mySeatIndex][i].rank;
        }

        CardUtils.arrangeCards(hand, groups, (byte) 0);
        if (groups[0][0] != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static bridges that let other classes in the package reach this screen's private members.
     */
    static int countSlotsIn(CardGameScreen screen, PlayingCard[] cells, int from, int to) {
        return countCards(cells, from, to);
    }

    static void arrangeGroupOf(CardGameScreen screen, int seat, int row) {
        screen.arrangeGroup(seat, row);
    }

    static byte getPhase(CardGameScreen screen) {
        return screen.phase;
    }

    // xếp bài trên tay theo phỏm
    static void rearrangeSlots(CardGameScreen screen, int seat, int row, byte mode, boolean keepPositions) {
        // copyPositions stays true and baseRow stays 0, so the hand row is reordered in place.
        boolean copyPositions = true;
        int baseRow = 0;
        // groups receives up to margin groups of up to margin ranks each from
        // CardUtils.arrangeCards.
        int[][] groups = new int[screen.margin][screen.margin];
        int[] cards = new int[screen.margin];

        int i;
        for (i = 0; i < screen.margin; ++i) {
            cards[i] = screen.slots[seat][baseRow * screen.margin + i].rank;
        }

        CardUtils.arrangeCards(cards, groups, mode);
        // For my seat, cards in lockedCards are removed from the groups before use.
        if (seat == screen.mySeatIndex && screen.lockedCards[0] != -1) {
            CardUtils.removeCards(groups, screen.lockedCards);
        }

        CardUtils.dedupeGroups(groups);
        // cards is reused as the output order.
        CardUtils.fillEmpty(cards);

        // Only groups of three or more cards are copied, group by group, to the front of cards.
        for (i = 0; i < screen.margin; ++i) {
            if (CardUtils.countCards(groups[i]) >= 3) {
                for (int j = 0; j < screen.margin; ++j) {
                    if (groups[i][j] != -1) {
                        for (int k = 0; k < screen.margin; ++k) {
                            if (cards[k] == -1) {
                                cards[k] = groups[i][j];
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (baseRow == 0) {
            screen.compactSlots(seat);
        }

        // Snapshot of the compacted hand, used later to give each rank back its x and y.
        PlayingCard[] previous = new PlayingCard[screen.margin];

        int j;
        for (j = 0; j < screen.margin; ++j) {
            previous[j] = new PlayingCard(-1);
            previous[j].copyFrom(screen.slots[seat][screen.margin * baseRow + j]);
        }

        // groupedCount is the length of the grouped prefix; the loop below appends every hand rank
        // not in it, empty ranks included.
        int filled = 0;
        while (filled < screen.margin && cards[filled] != -1) {
            ++filled;
        }

        int groupedCount = filled;

        for (j = 0; j < screen.margin; ++j) {
            int k;
            for (k = 0; k < groupedCount && cards[k] != screen.slots[seat][screen.margin * baseRow + j].rank; ++k) {
                ;
            }

            if (k == groupedCount) {
                cards[filled] = screen.slots[seat][screen.margin * baseRow + j].rank;
                ++filled;
            }
        }

        // Sorts the tail from groupedCount: every pair is compared and swapped when cards[j]
        // orders before cards[i], leaving it ascending by value modulo 13, ties by full value.
        // Example: 15 % 13 = 2 and 3 % 13 = 3, so 15 comes before 3. Empty entries give -1 % 13 =
        // -1 and sort to the front of the tail.
        int temp;
        for (j = groupedCount; j < screen.margin; ++j) {
            for (i = groupedCount; i < screen.margin; ++i) {
                if (cards[j] % 13 < cards[i] % 13 || cards[j] < cards[i] && cards[j] % 13 == cards[i] % 13) {
                    temp = cards[j];
                    cards[j] = cards[i];
                    cards[i] = temp;
                }
            }
        }

        // Bubbles those empty entries to the end, the same way compactSlots does.
        i = 0;

        int k;
        for (j = 0; j < screen.margin - i; ++j) {
            if (cards[j] == -1) {
                for (k = j; k < screen.margin - 1; ++k) {
                    temp = cards[k];
                    cards[k] = cards[k + 1];
                    cards[k + 1] = temp;
                }

                --j;
                ++i;
            }
        }

        // Write-back: the grouped prefix is marked selected and every other flag cleared.
        for (i = 0; i < screen.margin; ++i) {
            screen.slots[seat][screen.margin * baseRow + i].rank = (byte) cards[i];
            screen.slots[seat][screen.margin * baseRow + i].selected = false;
            screen.slots[seat][screen.margin * baseRow + i].highlighted = false;
            if (i < groupedCount) {
                screen.slots[seat][screen.margin * baseRow + i].selected = true;
            }
        }

        // Each rank regains the x and y it had in the snapshot, so the reorder does not make cards
        // jump.
        if (copyPositions) {
            for (i = 0; i < screen.margin; ++i) {
                for (j = 0; j < screen.margin; ++j) {
                    if (previous[j].rank == screen.slots[seat][screen.margin * baseRow + i].rank) {
                        screen.slots[seat][screen.margin * baseRow + i].x = previous[j].x;
                        screen.slots[seat][screen.margin * baseRow + i].y = previous[j].y;
                        break;
                    }
                }
            }

        }
        // Locked cards in my hand are highlighted again, since the write-back cleared highlights.
        if (seat == screen.mySeatIndex) {
            for (i = 0; i < screen.margin; ++i) {
                if (screen.lockedCards[i] != -1) {
                    for (j = 0; j < screen.margin; ++j) {
                        if (screen.lockedCards[i] == screen.slots[screen.mySeatIndex][screen.margin * baseRow + j].rank) {
                            screen.slots[screen.mySeatIndex][screen.margin * baseRow + j].highlighted = true;
                            break;
                        }
                    }
                }
            }
        }

    }

    static void setPhase(CardGameScreen screen, byte phase) {
        screen.phase = phase;
    }

    static void updateButtonsOf(CardGameScreen screen) {
        screen.updateButtons();
    }

    public static void cinitclone() {
    }

    /**
     * Drops the singleton so the next getInstance builds a new screen.
     */
    public static void clears() {
        instance = null;
    }
}
