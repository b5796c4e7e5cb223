/*
 * Keeps a table of four seats, each with three ten-slot rows of Card objects, and animates those
 * cards as server packets deal, move, meld and hand them between players. Packet handlers write
 * card values into rows, then call layoutRow or arrangeCards to set target positions; update steps
 * each visible card toward its target, and paintBoard draws the rows. Every branch keyed on
 * SkyGardenMidlet.player.caption edits the dealerSeat rows. onTick turns pointer taps and
 * key-state flags into lifting, picking and dragging those hand cards. setCurrentPlayer and
 * refreshButtons choose the shown commands from gameMode, knockAllowed and row counts, and
 * package-level static helpers let action classes sort, lay out and read phase on the single
 * shared instance.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class CardTable extends BoardScreen {

	/**
	 * Created lazily by getInstance and dropped by clears, so the next getInstance builds a fresh
	 * table.
	 */
	private static CardTable instance;

	/**
	 * Set to 0 on entry and to 1 after restoreState; other classes read and write it through
	 * getPhase and setPhase.
	 */
	private byte phase = 0;

	/**
	 * Top edge of the card column at side seats (orientations 1 and 3), computed in the
	 * constructor from tableCenterY and cardStepY.
	 */
	private int handOffsetY;

	/**
	 * True while a hand card is lifted to yLifted and being moved sideways; flags 4 and 6 then
	 * reorder cards instead of only moving the selection.
	 */
	boolean dragging = false;

	/**
	 * Card values the local player handed over in moveCard, filled from the front with -1 for free
	 * entries; arrangeCards and sortRow highlight hand cards that match them.
	 */
	private int discardPile[];

	private MenuItem sortButton;

	private MenuItem placeButton;

	MenuItem selectButton;

	/**
	 * Indexed [seat][slot]; each seat has timer*3 slots split into three rows of timer: 0..timer-1
	 * is the hand, timer..2*timer-1 the middle row, 2*timer..3*timer-1 the last row. A value of -1
	 * marks an empty slot.
	 */
	Card cards[][];

	/**
	 * Parallel to the hand slots: holds the value of each lifted card at its slot index and -1
	 * elsewhere.
	 */
	int pickedCards[];

	/**
	 * Per-seat copy of the seat view position and speed; speed picks the row draw order in
	 * paintBoard and the countdown label offset.
	 */
	private FloatPoint[] seats2;

	/**
	 * Starts as each seat's assetId; removePlayer sets -1 and markDefeated -2, and receiveDeal
	 * skips seats marked -2.
	 */
	private int[] playerStatus;

	/**
	 * Hand slot tapped a second time in a row; a further tap on the same card, once lifted to
	 * yTop, starts a drag.
	 */
	private int lastSelected = -1;

	/**
	 * x of the dragged card when the drag began; pointer presses more than textWidth to its right
	 * step the card forward, others step it back.
	 */
	private int dragStartX;

	/**
	 * Vertical middle of the area between the top and bottom bars.
	 */
	private int tableCenterY;

	private MenuItem downButton;

	private MenuItem drawButton;

	/**
	 * Vertical gap between cards stacked at side seats, and between the middle and last rows at
	 * orientation 0.
	 */
	private int cardStepY;

	private int handOffsetX;

	MenuItem playButton;

	private MenuItem eatButton;

	private MenuItem sendButton;

	/**
	 * When true, several hand cards can be lifted at once and flag 8 no longer starts a drag;
	 * moveCards resets it.
	 */
	boolean canMeld = false;

	/**
	 * Set by restoreState so update reveals the restored hand one card per frame.
	 */
	private boolean needsDraw = false;

	/**
	 * One-shot flag from restoreState: the next refreshButtons forces the play command, then
	 * clears it.
	 */
	private boolean refreshPending = false;

	/**
	 * Set by onRestore; while true, onResume leaves seats2 unchanged.
	 */
	private boolean restored = false;

	/**
	 * 1 or 2, from the first boolean of the setCurrentPlayer packet; refreshButtons offers eat and
	 * draw for 1 and draw for 2.
	 */
	byte gameMode;

	/**
	 * From the second boolean of that packet; with four or more middle-row cards it makes
	 * refreshButtons offer sendButton instead of downButton.
	 */
	boolean knockAllowed = false;

	public static CardTable getInstance() {
		if (instance == null) {
			instance = new CardTable((byte) 4);
		}
		return instance;
	}

	/**
	 * Recentres one row of a seat after cards are added or removed, setting only target
	 * coordinates so the cards glide there on later update calls. Empty slots are skipped, so
	 * visible cards pack together in slot order. Orientations 1 and 3 move only targetY,
	 * orientation 2 only targetX, and orientation 0 both. Example: screenWidth 176, lineHeight 13
	 * and four visible cards give horizontalStart (176 - 52) / 2 = 62, with targets 62, 75, 88 and
	 * 101.
	 */
	private void layoutRow(int seat, int row) {
		int visibleCount = 0;
		for (int i = row * timer; i < timer * (row + 1); i++) {
			if (cards[seat][i].value != -1) {
				visibleCount++;
			}
		}
		int horizontalStart = (GameCanvas.screenWidth - lineHeight * visibleCount) / 2;
		int verticalStart = tableCenterY - cardStepY * visibleCount / 2;

		int displayIndex = 0;
		for (int i = row * timer; i < timer * (row + 1); i++) {
			if (cards[seat][i].value != -1) {
				switch (seatViews[seat].speed) {
				case 1:
				case 3:
					cards[seat][i].targetY = verticalStart + displayIndex * cardStepY;
					break;
				case 2:
					cards[seat][i].targetX = horizontalStart + displayIndex * lineHeight;
					break;
				case 0:
				default:
					cards[seat][i].targetX = horizontalStart + displayIndex * lineHeight;
					// At orientation 0 the hand sits at yBottom, the middle row one lineHeight
					// below the table centre, and the last row a further cardStepY below that.
					if (i < timer) {
						cards[seat][i].targetY = yBottom;
					} else if (i < timer << 1) {
						cards[seat][i].targetY = tableCenterY + lineHeight;
					} else {
						cards[seat][i].targetY = tableCenterY + lineHeight + cardStepY;
					}
					break;
				}
				displayIndex++;
			}
		}
	}

	/**
	 * Sends every card of every seat back to the deck point and gives it its home slot target for
	 * the seat's orientation, flagging last-row cards as selected. For orientations 1 to 3 the row
	 * number maps the middle row to 2 and the last row to 1, so the last row sits between the hand
	 * and the middle row. With clearValues false the values survive, which is how onPlayerLeft and
	 * onPlayerAdded re-lay the table without wiping it.
	 */
	private void resetCards(boolean clearValues) {
		int row = 0;
		int col = 0;
		for (int seat = 0; seat < maxSeats; seat++) {
			for (int idx = 0; idx < timer * 3; idx++) {
				if (clearValues) {
					cards[seat][idx].value = -1;
				}
				cards[seat][idx].highlighted = false;
				cards[seat][idx].selected = false;
				cards[seat][idx].hidden = false;

				if (idx >= timer << 1) {
					cards[seat][idx].selected = true;
				}

				if (idx < timer) {
					row = 0;
				} else if (idx < timer << 1) {
					row = 2;
				} else {
					row = 1;
				}

				col = idx % timer;

				// The current position snaps to the deck so every card animates out from there.
				cards[seat][idx].setCurrent(GameCanvas.deckX, tableCenterY);

				switch (seatViews[seat].speed) {
				case 1:
					cards[seat][idx].targetX = row * lineHeight;
					cards[seat][idx].targetY = handOffsetY + col * cardStepY;
					break;
				case 2:
					cards[seat][idx].targetX = handOffsetX + col * lineHeight;
					cards[seat][idx].targetY = 20 + row * cardStepY;
					break;
				case 3:
					cards[seat][idx].targetX = GameCanvas.screenWidth - (row + 1) * lineHeight;
					cards[seat][idx].targetY = handOffsetY + col * cardStepY;
					break;
				case 0:
				default:
					cards[seat][idx].targetX = handOffsetX + col * lineHeight;
					if (idx < timer) {
						cards[seat][idx].targetY = yBottom;
					} else if (idx < timer << 1) {
						cards[seat][idx].targetY = tableCenterY + lineHeight;
					} else {
						cards[seat][idx].targetY = tableCenterY + lineHeight + cardStepY;
					}
					break;
				}
			}
		}
	}

	/**
	 * Sizes the layout from screen and font metrics. lineHeight is three quarters of textWidth
	 * unless thirteen such steps are wider than the screen; then it becomes screenWidth/13, but
	 * never less than 2*textWidth/5. Example: textWidth 20 and screenWidth 176 give 15*13 = 195 >
	 * 176, so lineHeight = 13, above the floor of 8.
	 */
	private CardTable(byte anInt) {
		super(4);
		// timer is the slot count of each row, ten here; every array below is sized from it.
		timer = 10;
		int offset = textWidth * 3 >> 2;
		int minSpacing = (textWidth << 1) / 5;
		lineHeight = offset;
		if (GameCanvas.screenWidth < offset * 13) {
			lineHeight = GameCanvas.screenWidth / 13;
			if (lineHeight < minSpacing) {
				lineHeight = minSpacing;
			}
		}
		// Shift binds looser than subtraction, so this is (screenHeight - 2*barHeight)/2 +
		// barHeight; a height of 208 and a bar of 20 give 104.
		tableCenterY = (GameCanvas.screenHeight - (GameCanvas.barHeight << 1) >> 1) + GameCanvas.barHeight;

		playerStatus = new int[4];
		seats2 = new FloatPoint[4];
		discardPile = new int[timer];
		cards = new Card[4][timer * 3];
		pickedCards = new int[timer];
		CardUtil.clearCards(pickedCards);
		for (int s = 0; s < 4; s++) {
			seats2[s] = new FloatPoint();
			for (int idx = 0; idx < timer * 3; idx++) {
				cards[s][idx] = new Card(-1);
			}
		}

		// cardStepY stays 22 on wide screens and drops to lineHeight when the same width test as
		// above fires.
		cardStepY = 22;
		int sideStep = textWidth * 3 / 4;
		if (GameCanvas.screenWidth < sideStep * 13) {
			cardStepY = lineHeight;
		}
		// Left edge that centres a full ten-card row; the next line halves tableCenterY minus a
		// full side column.
		handOffsetX = GameCanvas.screenWidth - timer * lineHeight >> 1;
		handOffsetY = tableCenterY - timer * cardStepY >> 1;
		// Each button pairs a label with an action object bound to this table; refreshButtons and
		// onTick choose which of them are shown.
		playButton = new MenuItem("Đánh", new PlayCardsAction(this));
		eatButton = new MenuItem("Ăn", new StartGameAction(this));
		sendButton = new MenuItem("Gởi bài", new LeaveGameAction(this));
		downButton = new MenuItem("Hạ Phỏm", new ShowMeldMenuAction(this));
		drawButton = new MenuItem("Bốc", new FinishRoundAction(this));

		sortButton = new MenuItem("Sắp Xếp", new NextDealerAction(this));
		selectButton = new MenuItem("Chọn", new SeatSyncAction(this));

		placeButton = new MenuItem("Đặt", new ClearTableAction(this));
		new MenuItem("Tiếp tục", new ResetRoundAction(this));
	}

	/**
	 * Resets the board whenever the screen is entered: Card.faceMode becomes 1, the overlay is
	 * reset and phase returns to 0 before all rows are emptied.
	 */
	public final void onEnter(String reason) {
		super.onEnter(reason);
		Card.faceMode = 1;
		GameCanvas.overlay.reset();
		phase = 0;
		clearRound();
	}

	/**
	 * Empties picks, the discard pile and every card slot, returning cards to the deck point, and
	 * clears selection, drag and pending flags; countdown -1 hides the turn timer drawn in
	 * paintBoard.
	 */
	private void clearRound() {
		CardUtil.clearCards(pickedCards);
		CardUtil.clearCards(discardPile);
		resetCards(true);
		selectedIndex = -1;
		needsDraw = false;
		dragging = false;
		restored = false;
		refreshPending = false;
		countdown = -1;
	}

	/**
	 * Rebuilds a round in progress from a packet holding the local hand as a byte array. Values go
	 * into the dealerSeat row from slot 0 and start hidden, and needsDraw makes update reveal them
	 * one per frame. The array must fit the seat's timer*3 slots.
	 */
	public final void restoreState(Packet packet) {
		super.showHostMenu();
		clearRound();
		inGame = true;
		needsDraw = true;
		refreshPending = true;
		selectedIndex = 0;
		phase = 1;

		byte[] state = BoardScreen.readBytes(packet);

		for (int i = 0; i < state.length; i++) {
			cards[dealerSeat][i].value = state[i];
			cards[dealerSeat][i].hidden = true;
		}

		// Snapshots each seat's assetId and view geometry for paintBoard and removePlayer.
		for (int s = 0; s < maxSeats; s++) {
			playerStatus[s] = seats[s].assetId;
			seats2[s].setAll(seatViews[s].x, seatViews[s].y, seatViews[s].velocity, seatViews[s].phase);
			seats2[s].speed = seatViews[s].speed;
		}

		// Lays out the hand, then arrangeCards compacts it and marks run members and discarded
		// values.
		layoutRow(dealerSeat, 0);
		arrangeCards();
		GameCanvas.requestRepaint();
		System.gc();
	}

	/**
	 * Moves the given values from a seat's hand into its last row, ignoring unknown names. For the
	 * local player, each match leaves the hand and takes the first free last-row slot; the hand is
	 * then compacted, both rows are relaid and the first remaining card is selected. For other
	 * seats, a value found in the hand flies from that card and is highlighted, while one not
	 * found flies from the seat's avatar.
	 */
	public final void moveCards(String stranger, byte[] pickedCards) {
		int seatIndex;
		if ((seatIndex = indexOfName(stranger)) < 0) {
			return;
		}
		if (stranger.equals(SkyGardenMidlet.player.caption)) {
			for (int i = 0; i < pickedCards.length; i++) {
				for (int j = 0; j < timer; j++) {
					if (cards[dealerSeat][j].value == pickedCards[i]) {
						cards[dealerSeat][j].value = -1;

						int swapIndex = 0;
						for (swapIndex = timer << 1; swapIndex < timer * 3; swapIndex++) {
							if (cards[dealerSeat][swapIndex].value == -1) {
								cards[dealerSeat][swapIndex].value = pickedCards[i];
								break;
							}
						}
						// The emptied hand slot takes the last-row slot's current position and
						// highlight flag.
						cards[dealerSeat][j].setCurrent(cards[dealerSeat][swapIndex].x,
								cards[dealerSeat][swapIndex].y);
						cards[dealerSeat][j].highlighted = cards[dealerSeat][swapIndex].highlighted;
						break;
					}
				}
			}
			canMeld = false;
			layoutRow(dealerSeat, 0);
			arrangeCards();
			layoutRow(dealerSeat, 2);
			CardUtil.clearCards(this.pickedCards);
			selectedIndex = -1;
			// With an empty hand the selection stays -1, which paintBoard's range check does
			// not mark.
			int firstCardIndex = 0;
			while (firstCardIndex < timer && cards[dealerSeat][firstCardIndex].value == -1) {
				firstCardIndex++;
			}
			if (firstCardIndex < timer) {
				selectedIndex = firstCardIndex;
			}
			return;
		}

		for (int k = 0; k < pickedCards.length; k++) {
			int sourceIndex;
			for (sourceIndex = 0; sourceIndex < timer; sourceIndex++) {
				if (cards[seatIndex][sourceIndex].value == pickedCards[k]) {
					cards[seatIndex][sourceIndex].value = -1;
					break;
				}
			}

			for (int freeIndex = 0; freeIndex < timer; freeIndex++) {
				if (cards[seatIndex][(timer << 1) + freeIndex].value == -1) {
					cards[seatIndex][(timer << 1) + freeIndex].value = pickedCards[k];
					// sourceIndex equals timer when the value was not in the hand.
					if (sourceIndex < timer) {
						cards[seatIndex][(timer << 1) + freeIndex].highlighted = true;
						cards[seatIndex][(timer << 1) + freeIndex].setCurrent(cards[seatIndex][sourceIndex].x,
								cards[seatIndex][sourceIndex].y);
					} else {
						cards[seatIndex][(timer << 1) + freeIndex].setCurrent(seatViews[seatIndex].x,
								seatViews[seatIndex].y);
					}

					break;
				}
			}
		}
		layoutRow(seatIndex, 2);
	}

	/**
	 * Takes card out of toPlayer's middle row and puts it, highlighted, into fromPlayer's first
	 * empty hand slot, starting from where it lay. When fromPlayer is the local player, the value
	 * is also appended to discardPile and only the play command is offered. An unknown name on
	 * either side aborts before any change.
	 */
	public final void moveCard(String fromPlayer, String toPlayer, int card) {
		int fromIndex = indexOfName(fromPlayer);
		int toIndex = indexOfName(toPlayer);

		if (fromIndex < 0) {
			return;
		}
		if (toIndex < 0) {
			return;
		}

		if (fromPlayer.equals(SkyGardenMidlet.player.caption)) {
			for (int i = 0; i < timer; i++) {
				if (discardPile[i] == -1) {
					discardPile[i] = card;
					break;
				}
			}
			primaryCommand = playButton;
			secondaryCommand = null;
		}

		for (int i = 0; i < timer; i++) {
			if (cards[fromIndex][i].value == -1) {
				cards[fromIndex][i].value = (byte) card;
				cards[fromIndex][i].highlighted = true;

				// If the value is not in the middle row, the loop ends at 2*timer and the
				// animation starts from the first last-row slot.
				int sourceIndex = timer;
				for (sourceIndex = timer; sourceIndex < timer << 1; sourceIndex++) {
					if (cards[toIndex][sourceIndex].value == card) {
						cards[toIndex][sourceIndex].value = -1;
						break;
					}
				}
				cards[fromIndex][i].setCurrent(cards[toIndex][sourceIndex].x, cards[toIndex][sourceIndex].y);
				break;
			}
		}
		// Both seats' hand and middle rows changed, so all four rows are recentred.
		layoutRow(fromIndex, 0);
		layoutRow(toIndex, 0);
		layoutRow(fromIndex, 1);
		layoutRow(toIndex, 1);
	}

	/**
	 * Shows the caption plus a fixed suffix on the seat's card; unknown names do nothing.
	 */
	public final void showStatus(String nickname) {
		int playerSeat;
		if ((playerSeat = indexOfName(nickname)) >= 0) {
			CharacterCard card = findSeatByName(nickname);
			card.setMessageLines(card.caption + " ù");
		}
	}

	/**
	 * Marks the seat -2 in playerStatus, which makes receiveDeal ignore later deals for it, and
	 * shows a message.
	 */
	public final void markDefeated(String nickname) {
		int playerIndex;
		if ((playerIndex = indexOfName(nickname)) >= 0) {
			playerStatus[playerIndex] = -2;
			CharacterCard card = findSeatByName(nickname);
			card.setMessageLines(card.caption + " bị móm");
		}
	}

	/**
	 * Moves one value from one seat's middle row to the first empty middle slot of another.
	 * Because layoutRow changes only targets, the source slot still holds its on-screen x and y
	 * when the new card is told to start there.
	 */
	public final void transferCard(String from, String to, int card) {
		int fromSeat = indexOfName(from);
		int toSeat = indexOfName(to);

		if (fromSeat < 0) {
			return;
		}
		if (toSeat < 0) {
			return;
		}

		int c;
		// Scans the middle row and stops at 2*timer if the value is missing.
		for (c = timer; c < timer << 1 && cards[fromSeat][c].value != card; c++) {
			;
		}
		cards[fromSeat][c].value = -1;
		layoutRow(fromSeat, 1);

		int emptyIndex;
		for (emptyIndex = timer; emptyIndex < timer << 1 && cards[toSeat][emptyIndex].value != -1; emptyIndex++) {
			;
		}
		cards[toSeat][emptyIndex].value = (byte) card;
		layoutRow(toSeat, 1);
		cards[toSeat][emptyIndex].setCurrent(cards[fromSeat][c].x, cards[fromSeat][c].y);
	}

	/**
	 * Per-frame step: reveals at most one hidden hand card, then moves each shown, non-empty card
	 * one step toward its target. Hidden cards do not move, so a restored card starts animating
	 * only once it is revealed.
	 */
	public final void update() {
		// Reveal the restored hand one card per frame
		if (needsDraw) {
			int k;
			for (k = 0; k < timer; k++) {
				if ((cards[dealerSeat][k].value != -1) && (cards[dealerSeat][k].hidden)) {
					cards[dealerSeat][k].hidden = false;
					break;
				}
			}
			// No hidden card is left, so the reveal pass stops.
			if (k >= timer) {
				needsDraw = false;
			}
		}
		for (int s = 0; s < maxSeats; s++) {
			for (int idx = 0; idx < timer * 3; idx++) {
				if (cards[s][idx].value != -1 && !cards[s][idx].hidden) {
					cards[s][idx].stepToTarget();
				}
			}
		}
		SkyGardenMidlet.player.tick();
		super.update();
	}

	/**
	 * Reads the from-name, the to-name, the played bytes and the meld bytes, in that order. Meld
	 * values fill empty last-row slots of the target seat at the same index, and the slot holding
	 * played[0] becomes the one to animate, defaulting to 2*timer. If fromSeat is dealerSeat, the
	 * card leaves the hand and flies from there; otherwise it flies from the player's avatar.
	 * played must hold at least one byte.
	 */
	public final void applyMove(Packet packet) throws IOException {
		int fromSeat = indexOfName(packet.getInput().readUTF());
		int toSeat = indexOfName(packet.getInput().readUTF());
		if (fromSeat < 0 || toSeat < 0) {
			return;
		}
		byte[] played = BoardScreen.readBytes(packet);
		byte[] meld = BoardScreen.readBytes(packet);
		int targetIndex = timer << 1;

		for (int n = 0; n < meld.length; n++) {
			if (cards[toSeat][(timer << 1) + n].value == -1) {
				cards[toSeat][(timer << 1) + n].value = meld[n];
			}
			if (meld[n] == played[0]) {
				targetIndex = (timer << 1) + n;
			}
		}
		layoutRow(toSeat, 2);

		if (fromSeat == dealerSeat) {

			int k;
			for (k = 0; k < timer; k++) {
				if (cards[fromSeat][k].value == played[0]) {
					cards[fromSeat][k].value = -1;
					break;
				}
			}
			cards[toSeat][targetIndex].setCurrent(cards[fromSeat][k].x, cards[fromSeat][k].y);
			layoutRow(dealerSeat, 0);
			arrangeCards();
		} else {
			cards[toSeat][targetIndex].setCurrent(seatViews[fromSeat].x, seatViews[fromSeat].y);
		}
	}

	/**
	 * row is 1-based: 1 draws the hand, 2 the middle row and 3 the last row; empty and hidden
	 * cards are skipped.
	 */
	private void drawRow(byte row, int s, Graphics g) {
		for (int idx = timer * (row - 1); idx < timer * row; idx++) {
			if ((cards[s][idx].value != -1) && (!cards[s][idx].hidden)) {
				cards[s][idx].draw(g);
			}
		}
	}

	/**
	 * Draws each occupied seat's popup and its three rows. Rows drawn later cover earlier ones, so
	 * orientations 0 and 3 put the hand on top, and the others put the middle row on top. The seat
	 * whose caption matches roomName gets the countdown beside it, and a marker sits above the
	 * selected hand card.
	 */
	public final void paintBoard(Graphics g) {
		int n = seats.length;
		for (int s = 0; s < n; s++) {
			CharacterCard card;
			if ((card = seats[s]) != null && card.assetId != -1) {
				card.drawPopupAt(g, seatViews[s].x, seatViews[s].y, seatViews[s].speed);
				if (seats2[s].speed == 0 || seats2[s].speed == 3) {
					drawRow((byte) 2, s, g);
					drawRow((byte) 3, s, g);
					drawRow((byte) 1, s, g);
				} else {
					drawRow((byte) 1, s, g);
					drawRow((byte) 3, s, g);
					drawRow((byte) 2, s, g);
				}

				if (card.caption.equals(roomName) && countdown > 0) {
					int x = seats2[s].x + 12;
					int y = seats2[s].y - 18;
					if (seats2[s].speed == 2) {
						x = seats2[s].x - 21;
						y = seats2[s].y + 4;
					}
					ChatPanel2.drawLabel(g, x, y, new StringBuffer().append(countdown).toString());
				}
			}
		}
		// The range check keeps a selection of -1 or outside the hand from being marked.
		if (inGame && selectedIndex >= 0 && selectedIndex < timer) {
			GameImages.instance.bubbleStrip.drawFrame(0, cards[dealerSeat][selectedIndex].x + 4,
					cards[dealerSeat][selectedIndex].y - 14, 0, g);
		}
	}

	/**
	 * Turns input into hand actions while the round runs and nothing is awaited. Pointer input
	 * inside the hand strip above the bottom bar is converted into key-state flags 2, 4, 6 and 8,
	 * which the second half then handles the same way as real keys; each flag is cleared when
	 * consumed.
	 */
	public final void onTick() {
		if (inGame && !waiting) {
			if ((((Canvas) GameCanvas.canvas).hasPointerEvents())
					&& (GameCanvas.isPointerIn(0, GameCanvas.screenHeight - GameCanvas.barHeight - textHeight,
							GameCanvas.screenWidth, textHeight))) {
				// During a drag, a press on the dragged card drops every card and ends the drag; a
				// press elsewhere between yTop and the bar steps the card right or left of where
				// the drag started.
				if (dragging) {
					Card card = cards[dealerSeat][selectedIndex];
					if ((GameCanvas.pointerDown) && (GameCanvas.isPointerIn(card.x, card.y, textWidth, textHeight))) {
						lastSelected = -1;
						for (int idx = 0; idx < timer; idx++) {
							cards[dealerSeat][idx].targetY = yBottom;
						}
						CardUtil.clearCards(pickedCards);
						dragging = false;
						primaryCommand = null;
						secondaryCommand = null;
						refreshButtons();
					} else if (GameCanvas.pointerY >= yTop
							&& GameCanvas.pointerY < GameCanvas.screenHeight - GameCanvas.barHeight) {
						if (GameCanvas.pointerX >= dragStartX + textWidth) {
							GameCanvas.keyStates[6] = true;
						} else {
							GameCanvas.keyStates[4] = true;
						}
					}
				} else if (GameCanvas.pointerUp) {
					// Searching from the last slot finds the card drawn on top where cards
					// overlap; the hit box is three quarters of textHeight tall.
					int k = -1;
					int i1 = timer - 1;
					int i2 = textHeight * 3 / 4;
					for (; i1 >= 0; i1--) {
						Card card;
						if ((cards[dealerSeat][i1].value != -1)
								&& (GameCanvas.isPointerIn((card = cards[dealerSeat][i1]).x, card.y, textWidth, i2))) {
							k = i1;
							break;
						}
					}
					// The first tap selects a card, the second lifts or lowers it through flag 2
					// or 8, and a later tap on a card already lifted to yTop starts a drag.
					if (k != -1) {
						if (k != selectedIndex) {
							selectedIndex = k;
							lastSelected = -1;
						} else if (selectedIndex == lastSelected) {
							if (cards[dealerSeat][selectedIndex].targetY == yTop) {
								for (int i3 = 0; i3 < timer; i3++) {
									cards[dealerSeat][i3].targetY = yBottom;
								}
								CardUtil.clearCards(pickedCards);
								cards[dealerSeat][selectedIndex].targetY = yLifted;
								dragging = true;
								primaryCommand = placeButton;
								secondaryCommand = sortButton;
								dragStartX = cards[dealerSeat][selectedIndex].x;
								int r = yLifted;
							} else {
								GameCanvas.keyStates[2] = true;
							}
						} else {
							lastSelected = selectedIndex;
							if (pickedCards[selectedIndex] == -1) {
								GameCanvas.keyStates[2] = true;
							} else {
								GameCanvas.keyStates[8] = true;
							}
						}
					}
				}
			}
			// Flags 8 and 2 index the hand with selectedIndex, so they are dropped when nothing is
			// selected.
			if (selectedIndex < 0) {
				GameCanvas.keyStates[8] = false;
				GameCanvas.keyStates[2] = false;
			}
			// Flag 8 compares the current y, so it acts only once the card has finished moving: a
			// lifted card is lowered and unpicked, and a resting one starts a drag unless canMeld
			// is set.
			if (GameCanvas.keyStates[8]) {
				GameCanvas.keyStates[8] = false;
				if (cards[dealerSeat][selectedIndex].y == yTop) {
					cards[dealerSeat][selectedIndex].targetY = yBottom;
					pickedCards[selectedIndex] = -1;
				} else if ((!canMeld) && (cards[dealerSeat][selectedIndex].y == yBottom)) {
					for (int idx = 0; idx < timer; idx++) {
						cards[dealerSeat][idx].targetY = yBottom;
					}
					CardUtil.clearCards(pickedCards);
					cards[dealerSeat][selectedIndex].targetY = yLifted;
					dragging = true;
					primaryCommand = placeButton;
					secondaryCommand = sortButton;
				}
			}
			// Without canMeld only one card can be picked: all cards are lowered first, then the
			// selected one is lifted, or an active drag is cancelled. With canMeld, each press
			// lifts one more resting card.
			if (GameCanvas.keyStates[2]) {
				GameCanvas.keyStates[2] = false;
				if (!canMeld) {
					for (int idx = 0; idx < timer; idx++) {
						cards[dealerSeat][idx].targetY = yBottom;
					}
					CardUtil.clearCards(pickedCards);
					if (!dragging) {
						cards[dealerSeat][selectedIndex].targetY = yTop;
						pickedCards[selectedIndex] = cards[dealerSeat][selectedIndex].value;
					} else {
						primaryCommand = null;
						secondaryCommand = null;
						dragging = false;
						refreshButtons();
					}
				} else if (cards[dealerSeat][selectedIndex].y == yBottom) {
					cards[dealerSeat][selectedIndex].targetY = yTop;
					pickedCards[selectedIndex] = cards[dealerSeat][selectedIndex].value;
				}
			}
			// Flag 4 walks the selection backwards and flag 6 forwards.
			if (GameCanvas.keyStates[4]) {
				GameCanvas.keyStates[4] = false;
				cycleSelection(true);
			}
			if (GameCanvas.keyStates[6]) {
				GameCanvas.keyStates[6] = false;
				cycleSelection(false);
			}
		}
		super.onTick();
	}

	/**
	 * Walks from selectedIndex in the given direction, wrapping at both ends, to the next
	 * non-empty hand slot, and needs at least two cards. When not dragging, that slot becomes the
	 * selection. While dragging, once the dragged card has reached its targetX, the two slots swap
	 * contents and each gets the other's x as its target: a dragged card at x 40 and a neighbour
	 * at 53 end in swapped slots, moving to 53 and 40. Until the card settles, the press is
	 * ignored.
	 */
	private void cycleSelection(boolean backwards) {
		if (countCards(cards[dealerSeat], 0, timer) <= 1) {
			return;
		}
		int n = selectedIndex;
		int n2 = selectedIndex;
		for (int k = 0; k < timer; k++) {
			if (backwards) {
				n--;
				if (n < 0) {
					n = timer - 1;
				}
			} else {
				n++;
				if (n == timer) {
					n = 0;
				}
			}
			if (cards[dealerSeat][n].value != -1) {
				break;
			}
		}
		if (!dragging) {
			selectedIndex = n;
		}
		// Ending on the start slot means no other card was found, so the selection is cleared.
		if (n2 == n) {
			selectedIndex = -1;
		}
		if (dragging && selectedIndex != -1) {
			// While dragging, the lifted card swaps places with its neighbour once it has settled
			if (cards[dealerSeat][selectedIndex].x == cards[dealerSeat][selectedIndex].targetX) {
				selectedIndex = n;
				Card c = new Card(-1);
				c.copyFrom(cards[dealerSeat][selectedIndex]);
				cards[dealerSeat][selectedIndex].copyFrom(cards[dealerSeat][n2]);
				cards[dealerSeat][n2].copyFrom(c);
				cards[dealerSeat][selectedIndex].targetX = cards[dealerSeat][n2].x;
				cards[dealerSeat][n2].targetX = cards[dealerSeat][selectedIndex].x;
				arrangeCards();
			} else {
				selectedIndex = n2;
			}
		}
	}

	/**
	 * Picks the shown command buttons. On the local player's turn it ends any drag, clears picks
	 * and applies rules in order, later ones overriding: gameMode 1 gives eat and draw, 2 gives
	 * draw, a pending restore gives play, a full hand gives only play, and four or more middle-row
	 * cards give send or down by knockAllowed. Example: gameMode 1 with ten hand cards ends as
	 * play alone. Off turn, commands are cleared unless a drag is in progress.
	 */
	private void refreshButtons() {
		if (!inGame) {
			return;
		}
		if (roomName.equals(SkyGardenMidlet.player.caption)) {
			lastSelected = -1;
			dragging = false;
			layoutRow(dealerSeat, 0);
			CardUtil.clearCards(pickedCards);
			primaryCommand = playButton;
			secondaryCommand = null;
			if (gameMode == 1) {
				primaryCommand = eatButton;
				secondaryCommand = drawButton;
			} else if (gameMode == 2) {
				primaryCommand = drawButton;
			}
			if (refreshPending) {
				primaryCommand = playButton;
			}
			int n = countCards(cards[dealerSeat], 0, timer);
			if (n >= timer) {
				secondaryCommand = null;
				primaryCommand = playButton;
			}
			int n2 = countCards(cards[dealerSeat], timer, timer << 1);
			if (n2 >= 4) {
				if (knockAllowed) {
					primaryCommand = sendButton;
				} else {
					primaryCommand = downButton;
				}
				secondaryCommand = null;
			}
		} else if ((primaryCommand != placeButton) || (cards[dealerSeat][selectedIndex].targetY != yLifted)) {
			primaryCommand = null;
			secondaryCommand = null;
		}
		// refreshPending lasts for one call.
		refreshPending = false;
	}

	/**
	 * Marks the seat -1 in playerStatus before the base class removes the player; unknown uids do
	 * nothing.
	 */
	public final void removePlayer(int uid) {
		int seatIndex;
		if ((seatIndex = indexOfSeat(uid)) < 0) {
			return;
		}
		if (seatIndex >= 0) {
			playerStatus[seatIndex] = -1;
		}
		super.removePlayer(uid);
	}

	/**
	 * Starts a turn: pending commands are applied and two booleans are read in order (gameMode 1
	 * or 2, then knockAllowed). roomName then becomes the current player and a countdown of 30
	 * starts before the buttons are refreshed.
	 */
	public final void setCurrentPlayer(String current, Packet packet) throws IOException {
		System.out.println(current);
		applyPendingCommands();
		if (packet.getInput().readBoolean()) {
			gameMode = 1;
		} else {
			gameMode = 2;
		}
		knockAllowed = packet.getInput().readBoolean();
		roomName = current;
		countdown = 30;
		refreshButtons();
	}

	/**
	 * Recomputes the hand's flags. CardUtil.findRuns fills melds from the hand values and returns
	 * how many entries count; the row is then compacted. Each hand card whose value is among those
	 * entries is marked selected, and values found in discardPile are highlighted. Matching is by
	 * value, so compacting after copying the values does not matter.
	 */
	private void arrangeCards() {
		int[] values = new int[timer];
		int[] melds = new int[timer << 1];
		CardUtil.clearCards(melds);
		for (int idx = 0; idx < timer; idx++) {
			values[idx] = cards[dealerSeat][idx].value;
		}
		int arranged = CardUtil.findRuns(values, melds);
		compactRow(dealerSeat);
		for (int idx = 0; idx < timer; idx++) {
			cards[dealerSeat][idx].selected = false;
			cards[dealerSeat][idx].highlighted = false;
		}
		for (int i = 0; i < arranged; i++) {
			for (int j = 0; j < timer; j++) {
				if (cards[dealerSeat][j].value == melds[i]) {
					cards[dealerSeat][j].selected = true;
					break;
				}
			}
		}
		for (int i = 0; i < discardPile.length; i++) {
			for (int j = 0; j < timer; j++) {
				if (cards[dealerSeat][j].value == discardPile[i]) {
					cards[dealerSeat][j].highlighted = true;
					break;
				}
			}
		}
	}

	/**
	 * Pushes empty hand slots to the end while keeping the order of filled ones, by bubbling each
	 * empty slot rightward through whole-card copies. entry-- rechecks the slot that just received
	 * the next card, and the bound shrinks by one per empty slot found. Example: leading values 5,
	 * -1, -1, 7 become 5, 7, -1, -1.
	 */
	private void compactRow(int seat) {
		int displayCount = 0;
		Card tCard = new Card(-1);
		for (int entry = 0; entry < timer - displayCount; entry++) {
			if (cards[seat][entry].value == -1) {
				for (int cardIndex = entry; cardIndex < timer - 1; cardIndex++) {
					tCard.copyFrom(cards[seat][cardIndex]);
					cards[seat][cardIndex].copyFrom(cards[seat][cardIndex + 1]);
					cards[seat][cardIndex + 1].copyFrom(tCard);
				}
				entry--;
				displayCount++;
			}
		}
	}

	/**
	 * Moves a value into a seat's middle row. For the local player, the value leaves the hand and
	 * goes to the first empty middle slot, starting from the old hand position. It is also dropped
	 * from pickedCards, and the hand is compacted and both rows relaid. The selection then moves
	 * forward, wrapping, to the next filled slot, or to -1 if none is left. For other seats, the
	 * value arrives from their avatar.
	 */
	public final void addCardToHand(String player, byte value) {
		int idx = 0;
		int emptyIndex = 0;
		if (player.equals(SkyGardenMidlet.player.caption)) {
			for (idx = 0; idx < timer; idx++) {
				if (value == cards[dealerSeat][idx].value) {
					cards[dealerSeat][idx].value = -1;
					break;
				}
			}
			for (emptyIndex = timer; emptyIndex < timer << 1; emptyIndex++) {
				if (cards[dealerSeat][emptyIndex].value == -1) {
					cards[dealerSeat][emptyIndex].value = value;
					// If the value was not in the hand, idx is timer, so the card starts from the
					// first middle slot.
					cards[dealerSeat][emptyIndex].setCurrent(cards[dealerSeat][idx].x, cards[dealerSeat][idx].y);
					break;
				}
			}
			layoutRow(dealerSeat, 0);
			for (int l = 0; l < pickedCards.length; l++) {
				if (value == pickedCards[l]) {
					pickedCards[l] = -1;
				}
			}
			arrangeCards();
			layoutRow(dealerSeat, 1);
			// Laid out again because arrangeCards compacted the hand after the first layout.
			layoutRow(dealerSeat, 0);
			int pos = selectedIndex;
			if (selectedIndex != -1) {
				int step;
				for (step = 0; step < timer; step++) {
					if (cards[dealerSeat][pos].value != -1) {
						selectedIndex = pos;
						break;
					}
					pos++;
					if (pos == timer) {
						pos = 0;
					}
				}
				if (step == timer) {
					selectedIndex = -1;
				}
			} else {
				selectedIndex = -1;
			}
		} else if ((idx = indexOfName(player)) < 0) {
			return;
		} else {
			for (emptyIndex = timer; emptyIndex < timer << 1; emptyIndex++) {
				if (cards[idx][emptyIndex].value == -1) {
					cards[idx][emptyIndex].value = (byte) value;
					cards[idx][emptyIndex].setCurrent(seatViews[idx].x, seatViews[idx].y);
					break;
				}
			}
			layoutRow(idx, 1);
		}
	}

	/**
	 * Adds a dealt card to the local hand only. After compacting, it fills the first empty slot
	 * with cleared flags and flies from the deck point; the hand is then re-marked for runs and
	 * relaid. Calls for other players change nothing.
	 */
	public final void dealCard(String player, byte card) {
		int j;
		if (player.equals(SkyGardenMidlet.player.caption)) {
			primaryCommand = playButton;
			secondaryCommand = null;
			compactRow(dealerSeat);
			j = 0;
			while (j < timer) {
				if (cards[dealerSeat][j].value == -1) {
					cards[dealerSeat][j].value = (byte) card;
					cards[dealerSeat][j].highlighted = false;
					cards[dealerSeat][j].selected = false;
					cards[dealerSeat][j].setCurrent(GameCanvas.deckX, GameCanvas.deckY);
					break;
				}
				j++;
			}
			arrangeCards();
			layoutRow(dealerSeat, 0);
			// Re-lifts the card at the first picked slot index.
			for (int i = 0; i < timer; i++) {
				if (pickedCards[i] != -1) {
					cards[dealerSeat][i].targetY = yTop;
					break;
				}
			}
		}
	}

	/**
	 * Reads a player name and their hand bytes. For another known, undefeated seat, the hand row
	 * is replaced and the cards fly from the seat's avatar; a deal naming the local player is read
	 * and ignored here.
	 */
	public final void receiveDeal(Packet packet) throws IOException {
		String cardMap = packet.getInput().readUTF();
		byte[] values = BoardScreen.readBytes(packet);
		if (!cardMap.equals(SkyGardenMidlet.player.caption)) {
			int j;
			if ((j = indexOfName(cardMap)) < 0) {
				return;
			}
			if (playerStatus[j] == -2) {
				return;
			}
			for (int i = 0; i < timer; i++) {
				cards[j][i].value = -1;
			}
			for (int i = 0; i < values.length; i++) {
				cards[j][i].value = values[i];
				cards[j][i].setCurrent(seatViews[j].x, seatViews[j].y);
			}
			layoutRow(j, 0);
			return;
		}
	}

	/**
	 * Between rounds, empties the leaving seat's slots; if the local seat holds no card anywhere,
	 * resetCards(false) re-lays every seat without changing values.
	 */
	public final void onPlayerLeft(CharacterCard card, int seat) {
		super.onPlayerLeft(card, seat);
		if (!inGame) {
			int idx = indexOfSeat(card.assetId);
			int n = -1;
			resetCardStates(cards[idx], n);
			int hasCard = 0;
			for (int idx2 = 0; idx2 < timer * 3; idx2++) {
				if (cards[dealerSeat][idx2].value != -1) {
					hasCard = 1;
					break;
				}
			}
			if (hasCard == 0) {
				resetCards(false);
			}
			return;
		}
	}

	/**
	 * Reads a count, then for each named player a middle-row array followed by a hand array whose
	 * cards are highlighted. The cards are snapped straight to their targets, so they appear
	 * without animating, and the primary command is removed.
	 */
	public final void readHands(Packet packet) throws IOException {
		byte n = packet.getInput().readByte();
		for (int l = 0; l < n; l++) {
			int j;
			if ((j = indexOfName(packet.getInput().readUTF())) >= 0) {
				readCards(packet, j, 1);
				readCards(packet, j, 0);
				for (int idx = 0; idx < timer << 1; idx++) {
					if (cards[j][idx].value != -1) {
						cards[j][idx].setCurrent(cards[j][idx].targetX, cards[j][idx].targetY);
					}
				}
			}
		}
		primaryCommand = null;
	}

	/**
	 * lowerBound picks the row (0 hand, 1 middle). Values fill empty slots in order, and values
	 * beyond a full row are dropped.
	 */
	private void readCards(Packet packet, int j, int lowerBound) {
		byte[] cardList = BoardScreen.readBytes(packet);
		for (int i = 0; i < cardList.length; i++) {
			for (int idx = lowerBound * timer; idx < timer * (lowerBound + 1); idx++) {
				if (cards[j][idx].value == -1) {
					cards[j][idx].value = cardList[i];
					if (lowerBound == 0) {
						cards[j][idx].highlighted = true;
					}
					break;
				}
			}
		}
		layoutRow(j, lowerBound);
	}

	/**
	 * Works like onPlayerLeft but for an arriving player, using card.count as the seat index.
	 */
	public final void onPlayerAdded(int uid, CharacterCard card, int x) {
		super.onPlayerAdded(uid, card, x);
		if (!inGame) {
			int n = card.count;
			int n2 = -1;
			resetCardStates(cards[n], n2);
			int hasCard = 0;
			for (int idx2 = 0; idx2 < timer * 3; idx2++) {
				if (cards[dealerSeat][idx2].value != -1) {
					hasCard = 1;
					break;
				}
			}
			if (hasCard == 0) {
				resetCards(false);
			}
			return;
		}
	}

	private static int countCards(Card[] cards, int from, int to) {
		int count = 0;
		for (int k = from; k < to; k++) {
			if (cards[k].value != -1) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Empties every slot of the array and clears all three flags.
	 */
	public final void resetCardStates(Card[] cardsArray, int defaultValue) {
		for (int i = 0; i < cardsArray.length; i++) {
			cardsArray[i].value = -1;
			cardsArray[i].selected = false;
			cardsArray[i].highlighted = false;
			cardsArray[i].hidden = false;
		}
	}

	public final void onRestore(Packet packet) throws IOException {
		super.onRestore(packet);
		restored = true;
	}

	/**
	 * Resyncs seats2 from the seat views unless onRestore has set restored.
	 */
	public final void onResume() {
		super.onResume();
		if (!restored) {
			for (int s = 0; s < maxSeats; s++) {
				seats2[s].setAll(seatViews[s].x, seatViews[s].y, seatViews[s].velocity, seatViews[s].phase);
				seats2[s].speed = seatViews[s].speed;
			}
		}
	}

	/**
	 * Drops all picks and the selection and empties every seat's slots, without moving any cards.
	 */
	public final void clearTable() {
		CardUtil.clearCards(pickedCards);
		selectedIndex = -1;
		for (int i = 0; i < cards.length; i++) {
			resetCardStates(cards[i], -1);
		}
	}

	/**
	 * Runs CardUtil.arrangeMelds on a copy of the local hand with weight 0 and reports whether the
	 * first group received a card.
	 */
	static boolean hasPossibleMeld(CardTable cardTable) {
		int[][] runPool = new int[cardTable.timer][cardTable.timer];
		int[] ownerSeat = new int[cardTable.timer];
		for (int idx = 0; idx < cardTable.timer; idx++) {
			ownerSeat[idx] = cardTable.cards[cardTable.dealerSeat][idx].value;
		}
		CardUtil.arrangeMelds(ownerSeat, runPool, 0);
		if (runPool[0][0] != -1) {
			return true;
		}
		return false;
	}

	/**
	 * These static bridges let other classes in the package reach the private members of a given
	 * table.
	 */
	static int countCardsInRange(CardTable cardTable, Card[] row, int from, int to) {
		return CardTable.countCards(row, from, to);
	}

	static void discardRow(CardTable cardTable, int seat, int zone) {
		cardTable.layoutRow(seat, zone);
	}

	static byte getPhase(CardTable cardTable) {
		return cardTable.phase;
	}

	/**
	 * Reorders a seat's hand. Cards in groups of three or more from CardUtil.arrangeMelds, after
	 * discard filtering for the local seat and normalizeMelds, come first and are flagged
	 * selected. The rest follow, sorted by value % 13 and then by value, and empty slots go last.
	 */
	static void sortRow(CardTable cardTable, int seat, int requestedZone, byte weight, boolean count) {
		// Only the hand row is sorted
		int zone = 0;
		int[][] runPool = new int[cardTable.timer][cardTable.timer];
		int[] ownerSeat = new int[cardTable.timer];
		for (int idx = 0; idx < cardTable.timer; idx++) {
			ownerSeat[idx] = cardTable.cards[seat][zone * cardTable.timer + idx].value;
		}
		CardUtil.arrangeMelds(ownerSeat, runPool, weight);
		if (seat == cardTable.dealerSeat && cardTable.discardPile[0] != -1) {
			CardUtil.discardCards(runPool, cardTable.discardPile);
		}
		CardUtil.normalizeMelds(runPool);
		CardUtil.clearCards(ownerSeat);
		for (int i = 0; i < cardTable.timer; i++) {
			// Only groups of at least three cards count as melds.
			if (CardUtil.countCards(runPool[i]) >= 3) {
				for (int k = 0; k < cardTable.timer; k++) {
					if (runPool[i][k] != -1) {
						for (int n = 0; n < cardTable.timer; n++) {
							if (ownerSeat[n] == -1) {
								ownerSeat[n] = runPool[i][k];
								break;
							}
						}
					}
				}
			}
		}
		if (zone == 0) {
			cardTable.compactRow(seat);
		}
		// The snapshot keeps pre-sort positions so each card can start from where its value was
		// drawn.
		Card[] snapshot = new Card[cardTable.timer];
		for (int idx = 0; idx < cardTable.timer; idx++) {
			snapshot[idx] = new Card(-1);
			snapshot[idx].copyFrom(cardTable.cards[seat][cardTable.timer * zone + idx]);
		}
		int idx = 0;
		for (idx = 0; idx < cardTable.timer && ownerSeat[idx] != -1; idx++) {
			;
		}
		// markerIndex is the number of meld cards at the front.
		int markerIndex = idx;
		for (int i = 0; i < cardTable.timer; i++) {
			int j = 0;
			// Hand values not already in the meld prefix are appended, including -1 for empty
			// slots.
			for (j = 0; j < markerIndex && ownerSeat[j] != cardTable.cards[seat][cardTable.timer * zone + i].value; j++) {
				;
			}
			if (j == markerIndex) {
				ownerSeat[idx] = cardTable.cards[seat][cardTable.timer * zone + i].value;
				idx++;
			}
		}
		// Swapping when ownerSeat[i] orders before ownerSeat[j], with j restarting at markerIndex,
		// leaves the tail ascending. Example: 14 and 1 share remainder 1, so 1 goes first. -1 has
		// remainder -1 in Java and sorts to the front, which the next loop undoes.
		for (int i = markerIndex; i < cardTable.timer; i++) {
			for (int j = markerIndex; j < cardTable.timer; j++) {
				if (ownerSeat[i] % 13 < ownerSeat[j] % 13
						|| (ownerSeat[i] < ownerSeat[j] && ownerSeat[i] % 13 == ownerSeat[j] % 13)) {
					int tmp = ownerSeat[i];
					ownerSeat[i] = ownerSeat[j];
					ownerSeat[j] = tmp;
				}
			}
		}
		// Shifts each -1 to the end, the same way compactRow does.
		int collected = 0;
		for (int i = 0; i < cardTable.timer - collected; i++) {
			if (ownerSeat[i] == -1) {
				for (int k = i; k < cardTable.timer - 1; k++) {
					int tmp = ownerSeat[k];
					ownerSeat[k] = ownerSeat[k + 1];
					ownerSeat[k + 1] = tmp;
				}
				i--;
				collected++;
			}
		}
		for (int i = 0; i < cardTable.timer; i++) {
			cardTable.cards[seat][cardTable.timer * zone + i].value = (byte) ownerSeat[i];
			cardTable.cards[seat][cardTable.timer * zone + i].selected = false;
			cardTable.cards[seat][cardTable.timer * zone + i].highlighted = false;
			if (i < markerIndex) {
				cardTable.cards[seat][cardTable.timer * zone + i].selected = true;
			}
		}
		boolean preserve = true;
		if (preserve) {
			for (int i = 0; i < cardTable.timer; i++) {
				for (int j = 0; j < cardTable.timer; j++) {
					if (snapshot[j].value == cardTable.cards[seat][cardTable.timer * zone + i].value) {
						cardTable.cards[seat][cardTable.timer * zone + i].x = snapshot[j].x;
						cardTable.cards[seat][cardTable.timer * zone + i].y = snapshot[j].y;
						break;
					}
				}
			}
		}
		// Highlights hand cards given away earlier, as arrangeCards does.
		if (seat == cardTable.dealerSeat) {
			for (int i = 0; i < cardTable.timer; i++) {
				if (cardTable.discardPile[i] != -1) {
					for (int j = 0; j < cardTable.timer; j++) {
						if (cardTable.discardPile[i] == cardTable.cards[cardTable.dealerSeat][cardTable.timer * zone
								+ j].value) {
							cardTable.cards[cardTable.dealerSeat][cardTable.timer * zone + j].highlighted = true;
							break;
						}
					}
				}
			}
		}
	}

	static void setPhase(CardTable cardTable, byte value) {
		cardTable.phase = value;
	}

	static void refreshButtonsOf(CardTable cardTable) {
		cardTable.refreshButtons();
	}

	static {
		Static.regClass(44);
		cinitclone();
	}

	public static void cinitclone() {
	}

	/**
	 * Drops the shared instance; the next getInstance runs the constructor again and builds a new
	 * table.
	 */
	public static void clears() {
		instance = null;
	}
}
