/*
 * Runs a four-seat card table as a lazily created singleton on top of BoardScreen. Each seat owns
 * a row of five Card slots, and a value of -1 marks a slot as empty. Packet readers fill the rows,
 * and layoutSlots and arrangeRow give each card a target position. update moves cards toward those
 * targets, and once a row has stopped moving it swaps cards into the order sent by the server.
 * Turn and bet events set the menu commands and the running totals that paintBoard draws in the
 * centre of the screen.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class GameTable extends BoardScreen {

	/**
	 * Builds the table on first use. After clears() sets it to null, the next call builds a fresh
	 * table.
	 */
	public static GameTable getInstance() {
		if (instance == null)
			instance = new GameTable((byte) 4);
		return instance;
	}

	/**
	 * The seats argument is not read. buttonGap is set to 5 and serves as the number of card slots
	 * in each row.
	 */
	private GameTable(byte seats) {
		super(4);
		this.buttonGap = 5;
		cards = new Card[4][5];
		for (byte row = 0; row < 4; ++row) {
			for (byte col = 0; col < 5; ++col) {
				this.cards[row][col] = new Card(-1);
			}
		}

		// Each action keeps a reference to this table and reads turnCount and raiseLimit through
		// the static accessors.
		this.theoButton = new MenuItem("Theo", new FollowAction(this));
		this.foldButton = new MenuItem("Bỏ", new FoldAction(this));
		this.raiseButton = new MenuItem("Tố bài", new RaiseAction(this));
	}

	public final void update() {
		for (byte seat = 0; seat < this.seats.length; ++seat) {
			// Only seats with an index and a non-empty name animate their non-empty cards.
			if (this.seats[seat].seatIndex != -1 && this.seats[seat].name.length() > 0) {
				for (byte slot = 0; slot < this.buttonGap; ++slot) {
					if (this.cards[seat][slot].value != -1) {
						this.cards[seat][slot].stepToTarget();
					}
				}
			}
		}

		// This is the arrangement phase. Each seat either performs one swap per frame or counts as
		// finished.
		if (this.pendingArrange) {
			byte readyCount = 0;

			// The first pass checks that every non-empty card in the row sits on its target. A row
			// that is still moving is neither swapped nor counted.
			for (byte seat = 0; seat < super.maxSeats; ++seat) {
				byte row = seat;
				BoardScreen screen = this;
				byte col = 0;

				boolean settled;
				while (true) {
					if (col >= screen.buttonGap) {
						settled = true;
						break;
					}

					if (screen.cards[row][col].value != -1 && (screen.cards[row][col].targetX != screen.cards[row][col].x || screen.cards[row][col].targetY != screen.cards[row][col].y)) {
						settled = false;
						break;
					}

					++col;
				}

				// The search walks pendingSlots for the first wanted value that still exists at
				// this slot or later. The two cards swap value and selection, and each one starts
				// from the other's target so the exchange animates. Using an entry sets it to -1,
				// so it applies only once.
				if (settled) {
					byte previousCount = readyCount;
					row = seat;
					GameTable table = this;
					boolean arranged = false;
					byte slot = 0;

					search:
					while (true) {
						// pendingSlots rows can be replaced by arrays of any length from the
						// packet, so the row length is checked rather than buttonGap.
						if (row >= table.pendingSlots.length || slot >= table.pendingSlots[row].length) {
							arranged = true;
							break;
						}

						if (table.pendingSlots[row][slot] != -1) {
							// The search starts at slot, so cards already placed earlier in the
							// row are never disturbed.
							for (byte other = slot; other < table.buttonGap; ++other) {
								if (table.cards[row][other].value == table.pendingSlots[row][slot]) {
									table.pendingSlots[row][slot] = -1;
									byte value = table.cards[row][slot].value;
									table.cards[row][slot].value = table.cards[row][other].value;
									boolean selected = table.cards[row][slot].selected;
									table.cards[row][slot].selected = table.cards[row][other].selected;
									table.cards[row][other].selected = selected;

									table.cards[row][other].value = value;
									table.cards[row][slot].x = table.cards[row][other].targetX;
									table.cards[row][slot].y = table.cards[row][other].targetY;
									table.cards[row][other].x = table.cards[row][slot].targetX;
									table.cards[row][other].y = table.cards[row][slot].targetY;
									arranged = false;
									break search;
								}
							}
						}

						++slot;
					}

					// A row counts as ready only when its search ends without making a swap.
					readyCount = (byte) (previousCount + (arranged ? 1 : 0));
				}
			}

			// The flag clears only when all seats finish in the same frame. One row still swapping
			// keeps the whole phase running.
			if (readyCount >= super.maxSeats) {
				this.pendingArrange = false;
			}
		}

		super.update();
	}

	/**
	 * Empties every row. All cards are made face-down at screen centre, with slot 0 marked
	 * selected, and each target is set by the seat's layout.
	 */
	private void layoutSlots() {
		// Centres buttonGap+1 steps of lineHeight. For example, with width 240 and lineHeight 20:
		// (240 - 6*20) >> 1 = 60.
		int rowStartX = (GameCanvas.screenWidth - (this.buttonGap + 1) * this.lineHeight) >> 1;
		// Half the height of a column of 22-pixel steps. For 5 slots this is 110 >> 1 = 55, which
		// centres the column on the seat's y.
		int halfColumn = (8 + 14) * this.buttonGap >> 1;

		for (byte seat = 0; seat < super.maxSeats; ++seat) {
			for (byte slot = 0; slot < this.buttonGap; ++slot) {
				this.cards[seat][slot].value = -1;
				this.cards[seat][slot].selected = false;
				if (slot == 0) {
					this.cards[seat][slot].selected = true;
				}

				this.cards[seat][slot].faceDown = true;
				this.cards[seat][slot].x = GameCanvas.centerX;
				this.cards[seat][slot].y = GameCanvas.centerY;
				// Layouts 1 and 3 stack the cards vertically at the left edge and at screenWidth
				// minus half of textWidth. Every other layout lays them out in a horizontal row at
				// slotY.
				switch (this.seatViews[seat].seatLayout) {
					case 1:
						this.cards[seat][slot].targetX = 0;
						this.cards[seat][slot].targetY = this.seatViews[seat].y - halfColumn + slot * 22;
						break;
					case 3:
						this.cards[seat][slot].targetX = GameCanvas.screenWidth - this.textWidth / 2;
						this.cards[seat][slot].targetY = this.seatViews[seat].y - halfColumn + slot * 22;
						break;
					default:
						this.cards[seat][slot].targetX = rowStartX + slot * this.lineHeight;
						this.cards[seat][slot].targetY = this.slotY;
				}
			}
		}

	}

	/**
	 * Re-centres a seat's cards for how many are occupied, changing only the axis its layout
	 * stacks along. Positions still come from the slot index, so centring is exact only when the
	 * filled slots are the first count slots.
	 */
	private void arrangeRow(byte seatSlot) {
		int count = 0;

		for (int slot = 0; slot < this.buttonGap; ++slot) {
			if (this.cards[seatSlot][slot].value != -1) {
				++count;
			}
		}

		// For example, 3 cards, width 240 and lineHeight 20 give (240 - 80) >> 1 = 80, so the
		// cards sit at 80, 100 and 120.
		int startX = (GameCanvas.screenWidth - (count + 1) * this.lineHeight) >> 1;
		int halfColumn = count * (8 + 14) >> 1;

		for (int slot = 0; slot < this.buttonGap; ++slot) {
			if (this.cards[seatSlot][slot].value != -1) {
				switch (this.seatViews[seatSlot].seatLayout) {
					case 1:
					case 3:
						this.cards[seatSlot][slot].targetY = this.seatViews[seatSlot].y - halfColumn + slot * 22;
						break;
					default:
						this.cards[seatSlot][slot].targetX = startX + slot * this.lineHeight;
				}
			}
		}
	}

	/**
	 * Sets pendingArrange before reading. Every row starts as -1, meaning no target, and seats
	 * named in the packet replace their whole row.
	 */
	public final void readSlots(OutgoingPacket packet) throws IOException {
		this.pendingArrange = true;
		this.pendingSlots = null;
		byte count = packet.getInput().readByte();
		// A negative count reads no entries.
		if (count < 0) {
			count = 0;
		}
		this.pendingSlots = new byte[super.maxSeats][this.buttonGap];

		for (int row = 0; row < this.pendingSlots.length; ++row) {
			for (int col = 0; col < this.buttonGap; ++col) {
				this.pendingSlots[row][col] = -1;
			}
		}

		for (int i = 0; i < count; ++i) {
			int seat;
			// The seat index also indexes pendingSlots, so it must be below maxSeats. The first entry
			// failing this ends reading and leaves later entries unread.
			if ((seat = indexOfName(packet.getInput().readUTF())) < 0 || seat >= this.pendingSlots.length) {
				return;
			}

			this.pendingSlots[seat] = BoardScreen.readByteArray(packet);
		}
	}

	/**
	 * Zeroes both totals and empties the rows before the superclass resets.
	 */
	public final void resetRound() {
		this.pendingWinnings = 0L;
		this.winnings = 0L;
		this.layoutSlots();
		super.resetRound();
	}

	/**
	 * The superclass starts the round first, then the round counters are cleared and the rows laid
	 * out empty.
	 */
	public final void startRound(String name) {
		super.startRound(name);
		Card.mode = 1;
		this.clearRound();
		this.layoutSlots();
	}

	/**
	 * Also stops any arrangement that is in progress.
	 */
	private void clearRound() {
		this.turnCount = 0;
		this.pendingWinnings = 0L;
		this.winnings = 0L;
		this.pendingArrange = false;
	}

	/**
	 * Rebuilds the table and loads a hand from the packet into the dealerSeat row, face up. Cards
	 * beyond buttonGap are dropped.
	 */
	public final void loadHand(OutgoingPacket packet) {
		super.clearTable();
		this.clearRound();
		this.layoutSlots();
		byte[] hand = BoardScreen.readByteArray(packet);
		int startX = (GameCanvas.screenWidth - (hand.length + 1) * this.lineHeight) >> 1;
		// Places the row above the bottom bar, raised by three quarters of the gem icon's height.
		int rowY = GameCanvas.screenHeight - GameCanvas.bottomBarHeight - ((GameImages.Resources.gemIcon.getHeight() * 3) >> 2);

		for (int slot = 0; slot < hand.length && slot < this.buttonGap; ++slot) {
			this.cards[super.dealerSeat][slot].value = hand[slot];
			this.cards[super.dealerSeat][slot].targetX = startX + slot * 20;
			this.cards[super.dealerSeat][slot].targetY = rowY;
			this.cards[super.dealerSeat][slot].faceDown = false;
		}

		// For horizontal layouts, arrangeRow replaces the 20-pixel spacing set above with
		// lineHeight spacing.
		this.arrangeRow((byte) super.dealerSeat);
		GameCanvas.refresh();
	}

	/**
	 * Ignored outside a game. Otherwise it records whose turn it is and restarts the countdown
	 * that paintBoard shows beside that seat.
	 */
	public final void handleTurn(String name, OutgoingPacket packet) throws IOException {
		if (!super.inGame) {
			return;
		}

		byte action = packet.getInput().readByte();
		super.roomName = name;
		super.countdown = this.countdownStart;
		// Names are compared ignoring case. turnCount grows only on the local player's turns, and
		// the actions switch opcodes once it reaches 4.
		if (name.toLowerCase().equals(SkyGardenMidlet.instance.userName.toLowerCase())) {
			++this.turnCount;
			// For any action other than 1, the main command is the theo button and the secondary
			// one is fold.
			if (action != 1) {
				super.menuCommand = this.theoButton;
				super.pendingCmd2 = this.foldButton;
				return;
			}

			// For action 1, raise becomes the main command. After an earlier bet (pendingWinnings
			// not zero), theo and fold are offered as well.
			super.menuCommand = this.raiseButton;
			super.pendingCmd2 = null;
			if (this.pendingWinnings != 0L) {
				super.pendingCmd1 = this.theoButton;
				super.pendingCmd2 = this.foldButton;
				return;
			}
		} else {
			// On another player's turn, the local commands are withdrawn.
			super.pendingCmd1 = super.menuCommand2;
			super.pendingCmd2 = null;
			super.menuCommand = null;
		}
	}

	/**
	 * Unknown seats and negative cards are ignored. For every seat except dealerSeat, slot 0 is
	 * set to 0 so it counts as occupied and the card goes into slot 1 or later.
	 */
	public final void addCard(String name, byte card) {
		int seat;
		if ((seat = this.indexOfName(name)) < 0 || seat >= this.cards.length) {
			return;
		}

		if (card < 0) {
			return;
		}

		int start = 1;
		if (super.dealerSeat == seat) {
			start = 0;
		} else {
			this.cards[seat][0].value = 0;
		}

		// The card takes the first empty slot. If the row is full, it is dropped.
		for (int slot = start; slot < this.buttonGap; ++slot) {
			if (this.cards[seat][slot].value == -1) {
				this.cards[seat][slot].value = card;
				this.cards[seat][slot].faceDown = false;
				break;
			}
		}

		this.arrangeRow((byte) seat);
	}

	public final void onPlayerBet(String name, long amount, long limit) {
		// The limit is stored even when the name matches no seat.
		this.raiseLimit = limit;
		CharacterCard player = null;
		byte index = 0;

		while (true) {
			if (index >= this.seats.length) {
				player = null;
				break;
			}

			if (this.seats[index] != null && this.seats[index].name.toLowerCase().equals(name.toLowerCase())) {
				player = this.seats[index];
				break;
			}

			player = null;
			++index;
		}

		if (player == null) {
			return;
		}

		// Keeps only the highest bet rather than a sum. For example, with 100 pending, a bet of
		// 150 sets it to 150, and a later bet of 80 leaves it at 150.
		if (amount > this.pendingWinnings) {
			if (name.toLowerCase().equals(SkyGardenMidlet.instance.userName.toLowerCase())) {
				super.pendingCmd1 = super.menuCommand2;
			}

			this.pendingWinnings = amount;
		}


		if ((player = this.findSeatByName(name)) != null) {
			player.setMessageLines(new StringBuffer("Tố thêm: ").append(amount).append("$").toString());
		}

	}

	/**
	 * Non-positive amounts change nothing. Otherwise the amount is shown on the player's seat and
	 * added to winnings.
	 */
	public final void onGain(long amount, String name) {
		if (amount <= 0L) {
			return;
		}

		if (name.toLowerCase().equals(SkyGardenMidlet.instance.userName.toLowerCase())) {
			super.pendingCmd1 = super.menuCommand2;
		}

		CharacterCard player = null;
		int index = 0;

		while (true) {
			if (index >= this.seats.length) {
				player = null;
				break;
			}

			if (this.seats[index].seatIndex != -1 && this.seats[index].name.equals(name)) {
				player = this.seats[index];
				break;
			}

			player = null;
			++index;
		}

		if ((player = this.findSeatByName(name)) != null) {
			player.setMessageLines(new StringBuffer("Theo: ").append(amount).append("$").toString());
		}

		this.winnings += amount;
	}

	/**
	 * The local-player check here is case-sensitive, unlike the bet and turn handlers. The
	 * folder's visible cards are turned face down.
	 */
	public final void onFold(String name) {
		if (name.equals(SkyGardenMidlet.instance.userName)) {
			super.pendingCmd1 = super.menuCommand2;
			super.pendingCmd2 = null;
			super.menuCommand = null;
		}

		int seat;
		if ((seat = this.indexOfName(name)) < 0 || seat >= this.cards.length) {
			return;
		}

		CharacterCard player = null;
		if ((player = this.findSeatByName(name)) != null) {
			player.setMessageLines("Úp bài");

			for (int slot = 0; slot < this.cards[seat].length; ++slot) {
				if (!this.cards[seat][slot].faceDown && this.cards[seat][slot].value != -1) {
					this.cards[seat][slot].faceDown = true;
				}
			}
		}

	}

	/**
	 * Stores the limit, shows the amount on the caller's seat, and adds it to winnings. Names that
	 * match no seat are ignored.
	 */
	public final void onCall(String name, long amount, long limit) {
		this.raiseLimit = limit;
		CharacterCard player = null;

		byte index;
		for (index = 0; index < this.seats.length; ++index) {
			if (this.seats[index] != null && this.seats[index].name.toLowerCase().equals(name.toLowerCase())) {
				player = this.seats[index];
				break;
			}

			player = null;
		}

		if (player == null) {
			return;
		}

		if ((player = this.findSeatByName(name)) != null) {
			player.setMessageLines(new StringBuffer("Tố: ").append(amount).append("$").toString());
		}

		if (name.toLowerCase().equals(SkyGardenMidlet.instance.userName.toLowerCase())) {
			super.pendingCmd1 = super.menuCommand2;
		}

		this.winnings += amount;
	}

	/**
	 * Reveals a player's hand. The first slots are overwritten with the packet values, and then
	 * every slot is turned face up. Empty slots stay hidden because paintBoard skips -1.
	 */
	public final void readHand(OutgoingPacket packet) throws IOException {
		String name = packet.getInput().readUTF(); //Read user name
		int seat;
		if ((seat = this.indexOfName(name)) < 0 || seat >= this.cards.length) {
			return;
		}

		byte[] hand = BoardScreen.readByteArray(packet);

		int slot;
		for (slot = 0; slot < hand.length && slot < this.buttonGap; ++slot) {
			this.cards[seat][slot].value = hand[slot];
		}

		for (slot = 0; slot < this.buttonGap; ++slot) {
			if (this.cards[seat][slot].faceDown) {
				Card[][] allCards = this.cards;
				this.cards[seat][slot].faceDown = false;
			}
		}

		this.arrangeRow((byte) seat);
	}

	/**
	 * The leaving player's row is emptied, using player.count as the row index. Outside a game, if
	 * the dealerSeat row then holds no cards, every row is laid out afresh.
	 */
	public final void onPlayerLeave(int type, CharacterCard player, int value) {
		super.onPlayerLeave(type, player, value);
		this.fillRow(this.cards[player.count], -1);
		if (!super.inGame) {
			boolean hasCards = false;

			for (byte slot = 0; slot < this.buttonGap; ++slot) {
				if (this.cards[super.dealerSeat][slot].value != -1) {
					hasCards = true;
					break;
				}
			}

			if (!hasCards) {
				this.layoutSlots();
			}

		}
	}

	public final void selectRaise() {
		super.menuCommand = this.raiseButton;
	}

	public final void resetBoard() {
		this.layoutSlots();
		this.clearRound();
	}

	/**
	 * Each entry's name and array are read before the seat is checked, so a bad seat ends the loop
	 * after its data has been consumed. The remaining entries are left unread.
	 */
	public final void readDeal(OutgoingPacket packet) throws IOException {
		byte count = packet.getInput().readByte(); //Player hand count

		for (int i = 0; i < count; ++i) {
			String name = packet.getInput().readUTF();
			int seat = this.indexOfName(name);
			byte[] hand = BoardScreen.readByteArray(packet);
			if (seat < 0 || seat >= super.maxSeats) {
				return;
			}

			// Slot 0 becomes an occupied placeholder, so dealt cards fill slot 1 onward. Cards
			// that do not fit are dropped.
			this.cards[seat][0].value = 0;

			for (int card = 0; card < hand.length; ++card) {
				for (int slot = 0; slot < this.buttonGap; ++slot) {
					if (this.cards[seat][slot].value == -1) {
						this.cards[seat][slot].value = hand[card];
						this.cards[seat][slot].faceDown = false;
						break;
					}
				}
			}
		}

		// Snaps every non-empty card to its target so the deal appears without animation.
		for (byte row = 0; row < super.maxSeats; ++row) {
			for (byte col = 0; col < this.buttonGap; ++col) {
				if (this.cards[row][col].value != -1) {
					this.cards[row][col].x = this.cards[row][col].targetX;
					this.cards[row][col].y = this.cards[row][col].targetY;
				}
			}
		}
	}

	/**
	 * Draws each occupied seat with its visible cards, and a countdown label beside the seat whose
	 * name equals roomName. Layout 2 puts the label to the left and lower down.
	 */
	protected final void paintBoard(Graphics g) {
		for (byte seat = 0; seat < super.maxSeats; ++seat) {
			CharacterCard player = this.seats[seat];
			if (player != null && player.seatIndex != -1) {
				player.drawPopupAt(g, this.seatViews[seat].x, this.seatViews[seat].y, this.seatViews[seat].seatLayout);

				for (byte slot = 0; slot < this.buttonGap; ++slot) {
					if (this.cards[seat][slot].value != -1 && !this.cards[seat][slot].hidden) {
						this.cards[seat][slot].draw(g);
					}
				}

				if (super.countdown > 0 && super.roomName != null && super.roomName.equals(this.seats[seat].name)) {
					int labelX = this.seatViews[seat].x + 16 - 4;
					int labelY = this.seatViews[seat].y - 18;
					if (this.seatViews[seat].seatLayout == 2) {
						labelX = this.seatViews[seat].x - 21;
						labelY = this.seatViews[seat].y + 8 - 4;
					}

					Drawer.drawLabel(g, labelX, labelY, new StringBuffer().append(super.countdown).toString());
				}
			}
		}

		Graphics graphics = g;
		GameTable table = this;
		// Shows balance while winnings plus the highest bet is zero or less, otherwise shows that
		// sum.
		if (this.winnings + this.pendingWinnings <= 0L) {
			TextUtil.drawText(graphics, new StringBuffer().append(table.balance).toString(), GameCanvas.centerX, GameCanvas.centerY, 16776960, 0, 3);
		} else {
			TextUtil.drawText(graphics, new StringBuffer().append(table.winnings + table.pendingWinnings).toString(), GameCanvas.centerX, GameCanvas.centerY, 16776960, 0, 3);
		}
	}

	/**
	 * Lets the action classes read the private turn count and raise limit.
	 */
	static int getTurnCount(GameTable table) {
		return table.turnCount;
	}

	static long getRaiseLimit(GameTable table) {
		return table.raiseLimit;
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}

	static {
		Static.regClass(55);
		cinitclone();
	}

	private MenuItem theoButton;
	private MenuItem raiseButton;
	private MenuItem foldButton;
	/**
	 * Counts the local player's turns this round. clearRound resets it.
	 */
	private int turnCount;
	private boolean pendingArrange = false;
	/**
	 * Target card values per seat. An entry of -1 means no target or already applied.
	 */
	private byte[][] pendingSlots;
	/**
	 * Sum of amounts from onGain and onCall. paintBoard adds it to pendingWinnings.
	 */
	private long winnings = 0L;
	private long pendingWinnings = 0L;
	/**
	 * The last limit from a bet or call. RaiseAction uses it as the cap.
	 */
	private long raiseLimit = 0L;
	private static GameTable instance;
}
