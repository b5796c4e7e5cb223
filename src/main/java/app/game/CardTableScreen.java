/*
 * Runs one shared card-table screen that holds the local player's hand, the cards on the table and
 * a card count for each seat, driven by incoming packets and player input. dealHand loads a hand
 * and sets dealing; update() then reveals one hand card per call and steps every visible card
 * toward its target. playCards moves played values into the shared slots pool, takes the local
 * player's played cards out of the hand and lowers the player's count. onTick turns pointer taps
 * into key-state flags and then acts on those flags, while onTurn and refreshButtons choose which
 * MenuItem fills menuCommand and hostMenuCommand.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class CardTableScreen extends BoardScreen {
	/**
	 * The single shared screen, built on first use by getInstance and dropped by clearRefs or
	 * clears.
	 */
	private static CardTableScreen instance;

	/**
	 * Menu entries built once in the constructor; onTurn, onTick and refreshButtons assign them to
	 * menuCommand and hostMenuCommand to change the commands on offer.
	 */
	private MenuItem playButton;
	MenuItem passButton;
	private MenuItem deselectButton;
	private MenuItem placeButton;
	private MenuItem sortButton;

	/**
	 * Name passed to the latest playCards. An empty string means nobody has played since the table
	 * was last cleared, and onTurn clears the table when the turn comes back to this name.
	 */
	private String lastPlayer;
	/**
	 * Slots holding the most recent play, rebuilt by playCards and used to place the next play
	 * beside it.
	 */
	private Vector tablePile;
	/**
	 * Fixed pool of 52 table cards where value -1 marks a free slot; playCards and dealPlayed fill
	 * the first free ones and resetCards frees them all.
	 */
	private Card[] slots;

	/**
	 * Local player's cards in display order; cursor is an index into this vector.
	 */
	private Vector hand;
	/**
	 * Cards raised to yTop; onTick, syncSelected and refreshButtons keep this list in step with
	 * each card's targetY.
	 */
	private Vector selected;
	/**
	 * Card count per seat index: 13 after a fresh deal, -1 after setSeatByName, and drawn beside
	 * other players' seats only while positive.
	 */
	private int[] cardCounts;
	/**
	 * True from dealHand until the first playCards or dealPlayed; while true, update() counts seat
	 * totals up during the deal animation.
	 */
	private boolean freshDeal;
	/**
	 * Treated as the size of a full hand when working out spacing and layout.
	 */
	private int cardsPerRank = 13;
	/**
	 * Set by the first play of four or more cards that matches either Random2 pattern in
	 * playCards; the next such play clears it and shows the warning.
	 */
	private boolean warned;
	/**
	 * Screen point where the countdown label is drawn, set by onTurn next to the turn holder's
	 * seat.
	 */
	private int scrollX;
	private int scrollY;

	/**
	 * Mode passed to Random2.arrangeCards; each sortHand call moves it on through 0, 1, 2 and back
	 * to 0.
	 */
	private byte sortMode;

	/**
	 * True while update() is still revealing hand cards, one per call.
	 */
	private boolean dealing;
	/**
	 * Index of a card tapped once already; a later tap on that same card acts on it, and -1 means
	 * no tap is pending.
	 */
	private int hoverIndex = -1;
	/**
	 * X of the card when move mode began; taps right of dragX plus textWidth move the card right,
	 * other taps move it left.
	 */
	private int dragX;
	private int cardWidth;
	private int minStep;
	/**
	 * Horizontal gap between cards laid out on the table.
	 */
	private int step;
	/**
	 * Where the gem icon and card count go, indexed by a seat view's slot; slot 0 sits at -100,
	 * off screen.
	 */
	private int[] xPositions;
	private int[] yPositions;

	/**
	 * True while one hand card is lifted to raisedY so left and right swap it with its neighbours
	 * instead of moving the cursor.
	 */
	private boolean selecting;

	/**
	 * For the turn holder, ends true in onTurn only when lastPlayer is empty or equals the turn
	 * holder; refreshButtons then offers no pass command.
	 */
	public boolean myTurn;

	static {
		Static.regClass(53);
		cinitclone();
	}

	/**
	 * Nulls the buttons, vectors and counts before dropping the instance, so the next getInstance
	 * builds a fresh screen.
	 */
	public static void clearRefs() {
		if (instance != null) {
			instance.playButton = null;
			instance.passButton = null;
			instance.deselectButton = null;
			instance.placeButton = null;
			instance.sortButton = null;
			instance.lastPlayer = null;
			instance.tablePile = null;
			instance.hand = null;
			instance.cardCounts = null;
		}
		instance = null;
	}

	/**
	 * The capacity argument is not read; the base screen is always built with 4 seats.
	 */
	private CardTableScreen(int capacity) {
		super(4);
		this.selecting = false;
		this.freshDeal = true;
		this.warned = false;
		this.sortMode = 0;
		this.myTurn = false;

		this.xPositions = new int[4];
		this.yPositions = new int[4];
		this.yPositions[0] = -100;
		// Slots 1 and 3 share a row below the screen middle, pushed down by the HUD panel height;
		// slot 2 sits near the top.
		this.yPositions[1] = GameCanvas.halfHeight - 35 + (SkyGardenMidlet.game.gameScreen.hud.panelHeight + 10);
		this.yPositions[3] = this.yPositions[1];
		this.yPositions[2] = 35;
		this.xPositions[0] = -100;
		this.xPositions[1] = 10;
		this.xPositions[2] = GameCanvas.halfWidth - Resources.instance.rune.getWidth() - 25;
		this.xPositions[3] = GameCanvas.screenWidth - 25 - Resources.instance.rune.getWidth();

		// All 52 table cards are made up front, each empty with value -1, so later plays only
		// overwrite values.
		this.slots = new Card[52];

		for (int i = 0; i < 52; ++i) {
			this.slots[i] = new Card(-1);
		}
		this.playButton = new MenuItem("\u0110\u00E1nh", new PlayAction(this));
		this.passButton = new MenuItem("B\u1ecF l\u01b0\u1ee3t", new PassAction(this));
		this.deselectButton = new MenuItem("B\u1ecF ch\u1ecdn",
				new DeselectAction(this));
		this.placeButton = new MenuItem("\u0110\u1eb7t",
				new PlaceAction(this));
		this.sortButton = new MenuItem("S\u1EAFp x\u1EBFp",
				new SortAction(this));
		this.hand = new Vector();
		this.tablePile = new Vector();
		this.selected = new Vector();
		this.cardCounts = new int[4];
		// cardWidth is three quarters of the rune width and minStep a quarter of it.
		this.step = this.cardWidth = Resources.instance.rune.getWidth() * 3 / 4;
		this.minStep = Resources.instance.rune.getWidth() / 4;
		this.step = this.cardWidth;
		// Shrinks step so 13 cards fit across the screen. With a 40-pixel rune and a 240-pixel
		// screen, 30 * 13 = 390 > 240, so step = 240 / 13 = 18, which stays above minStep 10.
		if (GameCanvas.screenWidth < this.cardWidth * this.cardsPerRank) {
			this.step = GameCanvas.screenWidth / this.cardsPerRank;
			if (this.step < this.minStep)
				this.step = this.minStep;
		}
	}

	/**
	 * Resets per-visit state: no cursor or move mode, no deal in progress, counts, hand, selection
	 * and table cleared, and sort mode back to 0.
	 */
	public final void enter(String savedBg) {
		super.enter(savedBg);
		GameCanvas.statusBar.reset();
		Card.faceMode = 0;
		this.cursor = -1;
		this.selecting = false;
		this.dealing = false;
		this.freshDeal = false;

		Random2.clearCards(this.cardCounts);
		this.selected.removeAllElements();
		this.hand.removeAllElements();
		resetCards(this.slots, -1);

		this.sortMode = 0;
	}

	public static CardTableScreen getInstance() {
		if (instance == null) {
			instance = new CardTableScreen(4);
		}

		return instance;
	}

	/**
	 * Reads the dealt card bytes from msg and builds a fresh hand, parking every card hidden at
	 * the table centre so update() can deal them out.
	 */
	public final void dealHand(OutgoingPacket msg) {
		super.resetTable();
		this.hand.removeAllElements();
		this.tablePile.removeAllElements();
		this.selected.removeAllElements();
		resetCards(this.slots, -1);

		byte[] cardValues;
		// The values are arranged with mode 0 before Card objects are made, so the hand starts in
		// that order.
		Random2.arrangeCards(cardValues = readBytes(msg), (byte) 0);
		for (int i = 0; i < cardValues.length; ++i) {
			Card card = new Card(cardValues[i]);
			this.hand.addElement(card);
		}

		// Set to 1 so the first Sort press goes on from the deal's mode 0.
		this.sortMode = 1;
		this.countdown = 0;
		this.cursor = 0;

		// every card starts hidden at the table centre and is dealt out one by one in update()
		for (int i = 0; i < this.hand.size(); ++i) {
			((Card) this.hand.elementAt(i)).x = GameCanvas.halfWidth;
			((Card) this.hand.elementAt(i)).y = GameCanvas.halfHeight;
			((Card) this.hand.elementAt(i)).hidden = true;
		}

		// All 52 table cards are also moved to the centre, hidden and face down.
		for (int i = 0; i < this.slots.length; ++i) {
			this.slots[i].x = GameCanvas.halfWidth;
			this.slots[i].y = GameCanvas.halfHeight;
			this.slots[i].hidden = true;
			this.slots[i].faceDown = true;
		}

		// Sets each hand card's target along the bottom row while it is still face down; update()
		// reveals them one at a time.
		this.layoutHand(true, true);

		// Occupied seats start at zero so update() can count them up while the deal animates.
		for (int i = 0; i < this.maxSeats; ++i) {
			if (this.seats[i].playerId != -1) {
				this.cardCounts[i] = 0;
			}
		}

		this.roomName = "";
		this.lastPlayer = "";
		this.hostMenuCommand = null;
		this.menuCommand = null;
		this.myTurn = false;
		this.selecting = false;
		this.warned = false;
		this.freshDeal = true;
		this.dealing = true;
	}

	/**
	 * Draws, in order, seat popups with other players' counts, the countdown label, table cards
	 * and hand cards, then the cursor bubble, so the hand covers the table and the bubble covers
	 * both.
	 */
	protected final void paintBoard(Graphics g) {
		CharacterCard cc;
		int avatarCount = this.seats.length;

		int i;
		for (i = 0; i < avatarCount; ++i) {
			if ((cc = this.seats[i]) != null && cc.playerId != -1) {
				cc.drawPopupAt(g, this.seatViews[i].viewX, this.seatViews[i].viewY, this.seatViews[i].slot);
				// The local player's own seat never shows a count, and counts of zero or -1 are
				// not drawn.
				if (cc.playerId != SkyGardenMidlet.game.playerId && this.inGame && this.cardCounts[i] > 0) {
					g.drawImage(Resources.instance.gemIcon, this.xPositions[this.seatViews[i].slot], this.yPositions[this.seatViews[i].slot], 0);
					TextUtil.drawText(g, new StringBuffer().append(this.cardCounts[i]).toString(),
							this.xPositions[this.seatViews[i].slot] + 2,
							this.yPositions[this.seatViews[i].slot] + 2, 10241037, 4);
				}
			}
		}

		// The countdown label shows only while it is positive and talk is off.
		if (!this.canTalk && this.countdown > 0) {
			Drawer.drawLabel(g, this.scrollX, this.scrollY, new StringBuffer().append(this.countdown).toString());
		}

		if (this.slots != null) {
			for (i = 0; i < this.slots.length; ++i) {
				if (this.slots[i].value != -1) {
					this.slots[i].draw(g);
				}
			}
		}

		if (this.hand != null && this.hand.size() > 0) {
			for (i = 0; i < this.hand.size(); ++i) {
				if (((Card) this.hand.elementAt(i)).value != -1) {
					((Card) this.hand.elementAt(i)).draw(g);
				}
			}
		}

		// The bubble is drawn 4 pixels right of and 14 pixels above the cursor card.
		if (this.cursor >= 0 && this.inGame) {
			if (this.cursor < this.hand.size()) {
				Resources.instance.bubbleStrip.drawBubble(0, ((Card) this.hand.elementAt(this.cursor)).x + 4,
						((Card) this.hand.elementAt(this.cursor)).y - 14, 0, g);
			}
		}
	}

	/**
	 * During a deal, reveals the first hidden hand card on each call, then steps every visible
	 * card toward its target before the base update.
	 */
	public final void update() {
		int deals;

		if (this.dealing) {
			for (deals = 0; deals < this.hand.size(); ++deals) {
				if (((Card) this.hand.elementAt(deals)).hidden) {
					((Card) this.hand.elementAt(deals)).hidden = false;
					((Card) this.hand.elementAt(deals)).faceDown = false;
					break;
				}
			}

			// Each call adds one to every occupied seat's count, so other piles grow as the deal
			// plays out.
			if (this.freshDeal) {
				for (int i = 0; i < this.seats.length; ++i) {
					if (this.seats[i].playerId != -1) {
						++this.cardCounts[i];
					}
				}
			}

			// The loop only runs off the end once no hidden card is left. A 13-card hand takes 14
			// calls, 13 reveals and one empty pass, so counts would reach 14 without the fixed
			// reset to 13.
			if (deals >= this.hand.size()) {
				this.dealing = false;
				if (this.freshDeal) {
					for (int i = 0; i < this.maxSeats; ++i) {
						if (this.seats[i].playerId != -1) {
							this.cardCounts[i] = 13;
						}
					}
				}
			}
		}

		// Hidden cards are skipped, so undealt cards wait at the centre.
		if (this.hand != null && this.hand.size() > 0) {
			for (deals = 0; deals < this.hand.size(); ++deals) {
				if (((Card) this.hand.elementAt(deals)).value != -1
						&& !((Card) this.hand.elementAt(deals)).hidden) {
					((Card) this.hand.elementAt(deals)).stepToTarget();
				}
			}
		}

		if (this.slots != null) {
			for (deals = 0; deals < this.slots.length; ++deals) {
				if (this.slots[deals].value != -1) {
					this.slots[deals].stepToTarget();
				}
			}
		}

		super.update();
	}

	/**
	 * Spreads the hand evenly along a row. With a 240-pixel screen, textWidth 30 and 13 cards,
	 * spacing is 240 / 13 = 18 and startX = 120 - 117 = 3; with 5 cards spacing is capped at 29
	 * and startX = 120 - 72 = 48.
	 */
	private void layoutHand(boolean faceDown, boolean centerVertical) {
		if (this.hand.size() <= 0) {
			return;
		}

		int spacing;
		if ((spacing = GameCanvas.screenWidth / this.hand.size()) > this.textWidth - 1) {
			spacing = this.textWidth - 1;
		}

		int startX = GameCanvas.halfWidth - this.hand.size() * spacing / 2;

		// A full hand that would start further right than one card width is pinned to the left
		// edge instead.
		if (this.hand.size() >= this.cardsPerRank && startX > this.textWidth) {
			startX = 0;
		}

		for (int i = 0; i < this.hand.size(); ++i) {
			// Only when centerVertical is set does every card drop back to yBottom; otherwise
			// raised and selected cards keep their rows.
			if (centerVertical) {
				((Card) this.hand.elementAt(i)).targetY = this.yBottom;
			}

			((Card) this.hand.elementAt(i)).targetX = startX;
			if (faceDown) {
				((Card) this.hand.elementAt(i)).faceDown = true;
			}

			startX += spacing;
		}
	}

	/**
	 * Handles a play by referenceText: shows warnings, places the values on the table, removes
	 * them from the local hand when the local player played them, and lowers that seat's count.
	 */
	public final void playCards(String referenceText, int[] cardValues) {
		this.freshDeal = false;

		warnings: {
			// A play of four or more cards matching either Random2 pattern only arms warned the
			// first time; the next such play disarms it, shows the warning at the player's seat,
			// vibrates for 1000 ms and skips the check below.
			if (cardValues.length >= 4) {
				Random2.sortCards(cardValues);
				if (Random2.isSuitedRun(cardValues) || Random2.isFourSequence(cardValues)) {
					if (this.warned) {
						this.warned = false;

						CharacterCard cc;
						if ((cc = this.findSeatByName(referenceText)) != null) {
							cc.setMessageLines("Ch\u1eb7t n\u00E8!");
						}

						Display.getDisplay(SkyGardenMidlet.midlet).vibrate(1000);
						break warnings;
					} else {
						this.warned = true;
					}
				}
			}

			// For a play of four or more by someone other than the last player, searches the table
			// for a filled slot whose value % 13 is 12. If one exists, filled slots from there on
			// without that rank are counted, and more than 3 picks the second warning text.
			if (this.lastPlayer != null
					&& (this.lastPlayer.length() > 0 && !this.lastPlayer.equals(referenceText))
					&& cardValues.length >= 4) {
				int firstHeap;
				for (firstHeap = 0; firstHeap < this.slots.length
						&& (this.slots[firstHeap].value == -1 || this.slots[firstHeap].value % 13 != 12); ++firstHeap) {
					;
				}

				if (firstHeap < this.slots.length) {
					String warning = "Ch\u1eb7t Heo!!!";
					int nonAce = 0;

					for (int i = firstHeap; i < this.slots.length; ++i) {
						if (this.slots[i].value != -1
								&& this.slots[i].value % 13 != 12) {
							++nonAce;
						}
					}

					if (nonAce > 3) {
						warning = "Ch\u1eb7t \u0110\u00E8!!!";
					}

					CharacterCard cc;
					if ((cc = this.findSeatByName(referenceText)) != null) {
						cc.setMessageLines(warning);
					}

					Display.getDisplay(SkyGardenMidlet.midlet).vibrate(1000);
				}
			}
		}

		this.lastPlayer = referenceText;
		int[] valueArray = cardValues;
		CardTableScreen game = this;
		int cardSlot = 0;

		// An empty first slot means the table was cleared, so the old pile no longer guides
		// placement.
		if (game.slots[0].value == -1) {
			game.tablePile.removeAllElements();
		}

		// Four candidate regions around the previous pile, each as minX, maxX, minY, maxY; minX -1
		// marks a region whose bounds crossed and cannot be used.
		int[][] targets = new int[4][4];
		int x = GameCanvas.halfWidth;
		int y = GameCanvas.halfHeight - game.textHeight / 2;
		// Half the width of the new row, used to centre it. With 4 cards and step 18 this is 27,
		// so cards land at dx - 27, - 9, + 9 and + 27.
		int crossOverlapX = (valueArray.length - 1) * game.step / 2;
		int dx;
		int dy;

		if (game.tablePile.size() > 0) {
			for (dx = 0; dx < 4; ++dx) {
				targets[dx][0] = x - 35;
				targets[dx][1] = x + 15;
				targets[dx][2] = y - 35;
				targets[dx][3] = y + 15;
				if (dx == 0) {
					targets[dx][3] = ((Card) game.tablePile.elementAt(0)).y - game.textHeight;
					if (targets[dx][2] > targets[dx][3]) {
						targets[dx][0] = -1;
					}
				} else if (dx == 1) {
					targets[dx][0] = ((Card) game.tablePile.elementAt(game.tablePile.size() - 1)).x + game.step + crossOverlapX;
					if (targets[dx][0] > targets[dx][1]) {
						targets[dx][0] = -1;
					}
				} else if (dx == 2) {
					targets[dx][2] = ((Card) game.tablePile.elementAt(0)).y + game.step;
					if (targets[dx][2] > targets[dx][3]) {
						targets[dx][0] = -1;
					}
				} else {
					targets[dx][1] = ((Card) game.tablePile.elementAt(0)).x - game.textWidth - crossOverlapX;
					if (targets[dx][0] > targets[dx][1]) {
						targets[dx][0] = -1;
					}
				}
			}

			// Picks a random region; if it is unusable, walks forward through the four regions,
			// and falls back to region 2 when all four are unusable.
			cardSlot = Random2.randomInRange(0, 4);
			if (targets[cardSlot][0] == -1) {
				dx = cardSlot;

				int attempts;
				for (attempts = 0; attempts < 4 && targets[dx][0] == -1; ++attempts) {
					dx = (dx + 1) % 4;
				}

				cardSlot = dx;
				if (attempts >= 4) {
					cardSlot = 2;
				}
			}

			dx = Random2.randomInRange(targets[cardSlot][0], targets[cardSlot][1]);
			dy = Random2.randomInRange(targets[cardSlot][2], targets[cardSlot][3]);
		} else {
			dx = Random2.randomInRange(x - 35, x + 15);
			dy = Random2.randomInRange(y - 35, y + 15);
		}

		// Whatever region was chosen, the spot is held within 35 pixels of centre across and 15
		// down, or redrawn just right of or below centre.
		if (dx < GameCanvas.halfWidth - 35 || dx > GameCanvas.halfWidth + 35) {
			dx = GameCanvas.halfWidth + Random2.randomBelow(35);
		}

		if (dy < GameCanvas.halfHeight - 15 || dy > GameCanvas.halfHeight + 15) {
			dy = GameCanvas.halfHeight + Random2.randomBelow(15);
		}

		int seatIndex;

		// Only a seated player's play is placed. Values go into free slots in order, extras are
		// dropped once the 52 slots are full, and slots already in use are marked selected.
		if ((seatIndex = game.indexOfName(game.lastPlayer)) >= 0) {
			cardSlot = 0;
			game.tablePile.removeAllElements();

			for (int i = 0; i < game.slots.length; ++i) {
				if (game.slots[i].value == -1) {
					if (cardSlot >= valueArray.length) {
						break;
					}

					game.slots[i].value = (byte) valueArray[cardSlot];
					game.slots[i].faceDown = false;
					game.slots[i].selected = false;
					// Only plays by other players get setTarget with the seat's view position
					// before the table spot is set.
					if (!SkyGardenMidlet.game.playerName.equals(game.lastPlayer)) {
						game.slots[i].setTarget(game.seatViews[seatIndex].viewX, game.seatViews[seatIndex].viewY);
					}

					game.slots[i].targetX = dx - crossOverlapX + cardSlot * game.step;
					game.slots[i].targetY = dy;
					game.tablePile.addElement(game.slots[i]);
					++cardSlot;
				} else {
					game.slots[i].selected = true;
				}
			}
		}

		int deals;
		int fullX;
		// For the local player, each hand card matching a played value hands its position to the
		// matching table slot, so that card starts where the hand card was.
		if (SkyGardenMidlet.game.playerName.equals(this.lastPlayer)) {
			for (deals = 0; deals < this.hand.size(); ++deals) {
				for (cardSlot = 0; cardSlot < cardValues.length; ++cardSlot) {
					if (((Card) this.hand.elementAt(deals)).value == cardValues[cardSlot]) {
						fullX = 0;

						for (; fullX < this.slots.length; ++fullX) {
							if (((Card) this.hand.elementAt(deals)).value == this.slots[fullX].value) {
								this.slots[fullX].x = ((Card) this.hand.elementAt(deals)).x;
								this.slots[fullX].y = ((Card) this.hand.elementAt(deals)).y;
								break;
							}
						}

						this.hand.removeElementAt(deals);
						--this.cursor;
						// Removal shifts later cards down, so the scan restarts at index 0; the
						// cursor is pulled back with each removal and corrected below.
						deals = -1;
						break;
					}
				}
			}

			this.selected.removeAllElements();
			if (this.cursor >= this.hand.size() || this.cursor < 0) {
				this.cursor = 0;
			}

			if (this.hand.size() <= 0) {
				this.cursor = -1;
			}

			// Closes the gaps left in the hand without changing any card's row.
			this.layoutHand(false, false);
		}

		if ((seatIndex = this.indexOfName(referenceText)) < 0) {
			return;
		}

		// Lowers the count by the number of cards played, never below 0; 13 minus a 4-card play
		// leaves 9.
		this.cardCounts[seatIndex] -= cardValues.length;
		if (this.cardCounts[seatIndex] <= 0) {
			this.cardCounts[seatIndex] = 0;
		}
	}

	/**
	 * Works only in game and when not waiting: maps taps in the band above the command bar to key
	 * flags, then acts on flags 8, 2, 4 and 6 before the base tick.
	 */
	public final void onTick() {
		if (this.inGame && !this.waiting) {
			if (((Canvas) GameCanvas.displayCanvas).hasPointerEvents() && GameCanvas.inArea(0, GameCanvas.screenHeight - GameCanvas.commandBarHeight - this.textHeight, GameCanvas.screenWidth, this.textHeight)) {
				// In move mode, a tap on the lifted card ends move mode; a tap elsewhere between
				// yTop and the command bar becomes a left or right step.
				if (this.selecting) {
					Card card = (Card) this.hand.elementAt(this.cursor);
					if (GameCanvas.inArea(card.x, card.y, this.textWidth, this.textHeight)) {
						this.hoverIndex = -1;
						this.refreshButtons();
						return;
					}

					if (GameCanvas.pointerY >= this.yTop && GameCanvas.pointerY < GameCanvas.screenHeight - GameCanvas.commandBarHeight) {
						if (GameCanvas.pointerX >= this.dragX + this.textWidth) {
							GameCanvas.keyStates[6] = true;
						} else {
							GameCanvas.keyStates[4] = true;
						}
					}
				} else if (GameCanvas.pointerDown) {
					// Scans from the last card back because later cards are drawn over earlier
					// ones; only the top three quarters of each card count as a hit.
					int h = this.hand.size() - 1;
					int bottomBand = this.textHeight * 3 / 4;
					int targetIndex = -1;
					Card tmp = null;

					for (; h >= 0; --h) {
						tmp = (Card) this.hand.elementAt(h);
						if (tmp.value != -1 && GameCanvas.inArea(tmp.x, tmp.y, this.textWidth, bottomBand)) {
							targetIndex = h;
							break;
						}
					}

					// A tap on another card only moves the cursor. A first tap on the cursor card
					// toggles it; a further tap, if the card is selected at yTop, lifts it into
					// move mode, otherwise it selects it.
					if (targetIndex != -1) {
						if (targetIndex != this.cursor) {
							this.cursor = targetIndex;
							this.hoverIndex = -1;
						} else if (this.cursor == this.hoverIndex) {
							Card cur;
							if ((cur = (Card) this.hand.elementAt(this.cursor)).targetY == this.yTop) {
								this.selected.removeElement(cur);
								cur.targetY = this.raisedY;
								this.selecting = true;
								this.menuCommand = this.placeButton;
								this.hostMenuCommand = this.sortButton;
								this.dragX = cur.x;
								int raised = this.raisedY;
							} else {
								GameCanvas.keyStates[2] = true;
							}
						} else {
							this.hoverIndex = this.cursor;
							if (this.selected.contains(tmp)) {
								GameCanvas.keyStates[8] = true;
							} else {
								GameCanvas.keyStates[2] = true;
							}
						}
					}
				}
			}

			Card mySelectedHand;
			// Flag 8 drops a card at yTop and takes it out of the selection. A card actually
			// resting at yBottom, not just aimed there, is lifted to raisedY for move mode.
			if (GameCanvas.keyStates[8]) {
				GameCanvas.keyStates[8] = false;
				if ((mySelectedHand = (Card) this.hand.elementAt(this.cursor)).targetY == this.yTop) {
					mySelectedHand.targetY = this.yBottom;
					if (this.selected.contains(mySelectedHand)) {
						this.selected.removeElement(mySelectedHand);
					}

					this.refreshButtons();
				} else if (mySelectedHand.y == this.yBottom) {
					mySelectedHand.targetY = this.raisedY;
					this.selecting = true;
					this.menuCommand = this.placeButton;
					this.hostMenuCommand = this.sortButton;
				}
			}

			// Flag 2 raises a resting card to yTop and adds it to the selection once; if the card
			// is lifted for moving, move mode ends instead.
			if (GameCanvas.keyStates[2]) {
				GameCanvas.keyStates[2] = false;
				if ((mySelectedHand = (Card) this.hand.elementAt(this.cursor)).targetY == this.yBottom) {
					mySelectedHand.targetY = this.yTop;
					if (!this.selected.contains(mySelectedHand)) {
						this.selected.addElement(mySelectedHand);
					}

					if (SkyGardenMidlet.game.playerName.equals(this.roomName)) {
						this.hostMenuCommand = this.deselectButton;
					} else {
						this.hostMenuCommand = this.deselectButton;
						if (this.selected.size() <= 0) {
							this.hostMenuCommand = null;
						}
					}
				} else if (mySelectedHand.y == this.raisedY) {
					this.refreshButtons();
				}
			}

			if (GameCanvas.keyStates[4]) {
				GameCanvas.keyStates[4] = false;
				this.moveSelection(true);
			}

			if (GameCanvas.keyStates[6]) {
				GameCanvas.keyStates[6] = false;
				this.moveSelection(false);
			}

			super.onTick();
			return;
		}

		super.onTick();
	}

	/**
	 * Moves the cursor one card with wrap-around: with 5 cards, left from 0 goes to 4.
	 */
	private void moveSelection(boolean goLeft) {
		if (this.hand.size() <= 1) {
			return;
		}

		int last = this.cursor;
		if (goLeft) {
			--this.cursor;
			if (this.cursor < 0) {
				this.cursor = this.hand.size() - 1;
			}
		} else {
			++this.cursor;
			if (this.cursor >= this.hand.size()) {
				this.cursor = 0;
			}
		}
		Card prevSelected = (Card) this.hand.elementAt(last);
		// In move mode the lifted card's contents swap with the next card's, so the same Vector
		// slots now hold exchanged values and the cursor follows the lifted card. Each card's
		// target is set to the other's x so both slide. If the previous card is still sliding, the
		// cursor goes back and the step is ignored.
		if (this.selecting && this.cursor != -1) {
			if (prevSelected.x == prevSelected.targetX) {
				Card tmp = (Card) this.hand.elementAt(this.cursor);
				prevSelected = new Card(-1);
				prevSelected.copyFrom(tmp);
				tmp.copyFrom((Card) this.hand.elementAt(last));
				((Card) this.hand.elementAt(last)).copyFrom(prevSelected);
				tmp.targetX = ((Card) this.hand.elementAt(last)).x;
				((Card) this.hand.elementAt(last)).targetX = tmp.x;
			} else {
				this.cursor = last;
			}
		}

	}

	/**
	 * Records the turn holder in roomName, sets which commands show for the local player, clears
	 * the table when the turn returns to the last player, and places the countdown label.
	 */
	public final void onTurn(String who, OutgoingPacket msg) throws IOException {
		super.onTurn(who, msg);
		this.applyPendingCommands();
		this.roomName = who;
		this.countdown = this.buttonGap;
		if (this.inGame) {
			this.myTurn = true;

			if (SkyGardenMidlet.game.playerName.equals(who)) {
				this.hoverIndex = -1;
				if (this.selected != null) {
					this.menuCommand = this.playButton;
					this.refreshButtons();
					this.hostMenuCommand = this.passButton;
					if (this.selected.size() > 0) {
						this.hostMenuCommand = this.deselectButton;
					}

					this.myTurn = false;
					// myTurn ends true only when lastPlayer is empty or is this player; then pass
					// is not offered and deselect shows only with a selection.
					if (!(this.lastPlayer.length() > 0 && who.length() > 0 && this.lastPlayer.equals(who)) && this.lastPlayer.length() != 0) {
						this.myTurn = false;
					} else {
						this.myTurn = true;
						this.hostMenuCommand = this.deselectButton;
						if (this.selected.size() <= 0) {
							this.hostMenuCommand = null;
						}
					}
				}
			} else if (this.menuCommand == this.placeButton) {
				if (((Card) this.hand.elementAt(this.cursor)).targetY != this.raisedY) {
					this.refreshButtons();
				}
			} else {
				this.menuCommand = null;
				this.hostMenuCommand = null;
				if (this.selected.size() > 0) {
					this.hostMenuCommand = this.deselectButton;
				}
			}
		}

		if (this.lastPlayer == null || this.roomName == null) {
			return;
		}

		// The turn has come back to the player who made the last play, so the table is freed and
		// the warning state reset.
		if (this.lastPlayer.trim().length() > 0 && !this.lastPlayer.equals("") && who.trim().length() > 0 && !who.equals("")
				&& this.lastPlayer.equals(who)) {
			resetCards(this.slots, -1);
			this.warned = false;
		}

		// Overrides the buttonGap value set above whenever lastPlayer and roomName are set.
		this.countdown = 30;
		int seatIndex;
		if ((seatIndex = this.indexOfName(this.roomName)) != -1) {
			// The label goes 20 pixels left of a slot-3 seat and 40 pixels right of any other.
			if (this.seatViews[seatIndex].slot == 3) {
				this.scrollX = this.seatViews[seatIndex].viewX - 20;
				this.scrollY = this.seatViews[seatIndex].viewY;
			} else {
				this.scrollX = this.seatViews[seatIndex].viewX + 40;
				this.scrollY = this.seatViews[seatIndex].viewY;
			}
		}
	}

	/**
	 * Frees every table slot and forgets the last play, so the next play starts a new pile.
	 */
	public final void resetSlots() {
		resetCards(this.slots, -1);
		this.warned = false;
		this.lastPlayer = "";
	}

	/**
	 * Lays out the cards shown for another player beside that player's seat and copies them into
	 * free table slots; cards named for the local player are skipped after the counts are cleared.
	 */
	public final void dealPlayed(OutgoingPacket msg) throws IOException {
		String targetName;
		Random2.clearCards(this.cardCounts);
		if (this.freshDeal) {
			resetCards(this.slots, -1);
			this.freshDeal = false;
		}

		if ((targetName = msg.getInput().readUTF()).equals(SkyGardenMidlet.game.playerName)) {
			return;
		}

		byte[] cardValues;
		Random2.arrangeCards(cardValues = readBytes(msg), (byte) 0);
		Card[] recentlyDealt = new Card[cardValues.length];
		for (int i = 0; i < cardValues.length; ++i) {
			recentlyDealt[i] = new Card(cardValues[i]);
		}

		Card[] landingSlots = new Card[52];
		for (int i = 0; i < 52; ++i) {
			landingSlots[i] = new Card(-1);
		}

		int seatIndex = this.indexOfName(targetName);

		int slotPointer = 0;
		int rowStart = 0;
		int rowIndex = 0;
		int curX = 0;
		if (seatIndex >= 0) {
			// Vertical gap between stacked cards, three fifths of textHeight.
			int slotWidth = this.textHeight * 3 / 5;
			int side;
			switch ((side = this.seatViews[seatIndex].slot)) {
			case 1:
			case 3:
				int topEdge;

				int cardsPerColumn;
				// Number of cards per column that fit between the top band and the bottom. If the
				// whole hand fits, topEdge is recentred: usable height 300, slotWidth 18 and 5
				// cards give 150 + 45 = 195, so side-3 cards run up 195, 177, and so on to 123.
				if ((cardsPerColumn = ((topEdge = GameCanvas.screenHeight - GameCanvas.commandBarHeight - this.textHeight * 3 / 4 - this.textHeight) - this.textHeight - slotWidth) / slotWidth) > recentlyDealt.length) {
					topEdge = GameCanvas.screenHeight - GameCanvas.commandBarHeight >> 1;
					topEdge += recentlyDealt.length * slotWidth >> 1;
				}

				for (seatIndex = 0; seatIndex < landingSlots.length; ++seatIndex) {
					if (landingSlots[seatIndex].value == -1) {
						if (slotPointer >= recentlyDealt.length) {
							break;
						}

						// A column wraps once curX passes cardsPerColumn, so it holds one more
						// card than that count. Side 1 grows right from x 0 and side 3 grows left
						// from the right edge.
						if (curX > cardsPerColumn) {
							curX = 0;
							++rowIndex;
						}

						landingSlots[seatIndex].value = recentlyDealt[slotPointer].value;
						landingSlots[seatIndex].x = rowIndex * this.step;
						landingSlots[seatIndex].targetY = this.textHeight + slotWidth + curX * slotWidth;
						if (side == 3) {
							landingSlots[seatIndex].x = GameCanvas.screenWidth - this.textWidth - rowIndex * this.step;
							landingSlots[seatIndex].targetY = topEdge - curX * slotWidth;
						}

						landingSlots[seatIndex].y = this.textHeight + slotWidth;
						landingSlots[seatIndex].targetX = landingSlots[seatIndex].x;
						++slotPointer;
						++curX;
					}
				}

				// seatIndex now sits just past the last filled landing slot, so these swaps mirror
				// the positions of the cards just placed on side 3.
				if (side == 3) {
					for (int i = 0; i < slotPointer >> 1; ++i) {
						int tmp = landingSlots[seatIndex - slotPointer + i].x;
						landingSlots[seatIndex - slotPointer + i].x = landingSlots[seatIndex - i - 1].x;
						landingSlots[seatIndex - i - 1].x = tmp;
						tmp = landingSlots[seatIndex - slotPointer + i].targetX;
						landingSlots[seatIndex - slotPointer + i].targetX = landingSlots[seatIndex - i - 1].targetX;
						landingSlots[seatIndex - i - 1].targetX = tmp;
						tmp = landingSlots[seatIndex - slotPointer + i].targetY;
						landingSlots[seatIndex - slotPointer + i].targetY = landingSlots[seatIndex - i - 1].targetY;
						landingSlots[seatIndex - i - 1].targetY = tmp;
						tmp = landingSlots[seatIndex - slotPointer + i].y;
						landingSlots[seatIndex - slotPointer + i].y = landingSlots[seatIndex - i - 1].y;
						landingSlots[seatIndex - i - 1].y = tmp;
					}
				}
				break;
			case 2:
				int endX;
				int cardsPerRow;
				// Side 2 lays cards in rows starting at textWidth plus step. If all fit, the row
				// is centred: halfWidth 120, 6 cards and step 18 give endX 66 and targets 66 to
				// 156; each card slides out from endX.
				if ((cardsPerRow = (GameCanvas.screenWidth - ((endX = this.textWidth + this.step) << 1)) / this.step) > recentlyDealt.length) {
					endX = GameCanvas.halfWidth - (recentlyDealt.length * this.step >> 1);
				}

				for (seatIndex = 0; seatIndex < landingSlots.length; ++seatIndex) {
					if (landingSlots[seatIndex].value == -1) {
						if (slotPointer >= recentlyDealt.length) {
							break;
						}

						if (rowIndex > cardsPerRow) {
							rowIndex = 0;
							++rowStart;
						}

						landingSlots[seatIndex].value = recentlyDealt[slotPointer].value;
						landingSlots[seatIndex].x = endX;
						landingSlots[seatIndex].y = this.baseY + slotWidth * rowStart;
						landingSlots[seatIndex].targetX = endX + this.step * rowIndex;
						landingSlots[seatIndex].targetY = landingSlots[seatIndex].y;
						++slotPointer;
						++rowIndex;
					}
				}
				break;
			default:
				break;
			}
		}

		// Each laid-out card fills the first free table slot; once all 52 are used the rest are
		// dropped. Sides other than 1, 2 and 3 lay out nothing, so nothing is copied.
		for (int i = 0; i < landingSlots.length; ++i) {
			if (landingSlots[i].value != -1) {
				for (seatIndex = 0; seatIndex < this.slots.length; ++seatIndex) {
					if (this.slots[seatIndex].value == -1) {
						this.slots[seatIndex].copyFrom(landingSlots[i]);
						break;
					}
				}
			}
		}

		this.refreshSeats(roster);
	}

	/**
	 * Empties table, hand and selection and removes the cursor.
	 */
	public final void clearAll() {
		resetCards(this.slots, -1);
		this.warned = false;
		this.hand.removeAllElements();
		this.selected.removeAllElements();
		this.cursor = -1;
	}

	/**
	 * Pulls any card whose targetY is greater than yBottom back to yBottom and ends move mode. The
	 * turn holder then gets play plus either deselect, only when myTurn and something is selected,
	 * or pass, which turns to deselect when something is selected; others get deselect only with a
	 * selection.
	 */
	private void refreshButtons() {
		for (byte i = 0; i < this.hand.size(); ++i) {
			if (((Card) this.hand.elementAt(i)).targetY > this.yBottom) {
				((Card) this.hand.elementAt(i)).targetY = this.yBottom;
			}
		}

		this.selecting = false;
		this.menuCommand = null;
		this.hostMenuCommand = null;

		if (SkyGardenMidlet.game.playerName.equals(this.roomName)) {
			this.menuCommand = this.playButton;
			if (this.myTurn) {
				this.hostMenuCommand = this.deselectButton;
				if (this.selected.size() <= 0) {
					this.hostMenuCommand = null;
				}
			} else {
				this.hostMenuCommand = this.passButton;
				if (this.selected.size() > 0) {
					this.hostMenuCommand = this.deselectButton;
				}
			}
		} else {
			this.hostMenuCommand = this.deselectButton;
			if (this.selected.size() <= 0) {
				this.hostMenuCommand = null;
			}
		}
	}

	/**
	 * Shows a fixed message on the named player's seat, if that player is seated.
	 */
	public final void showScold(String targetName) {
		CharacterCard cc;
		if ((cc = this.findSeatByName(targetName)) != null) {
			cc.setMessageLines("Th\u00FAi 13 c\u00E2y");
		}
	}

	/**
	 * Marks the seat's count as -1, which paintBoard never draws. Names with no seat return before
	 * the base method runs.
	 */
	public final void setSeatByName(String name) {
		int seatIndex;
		if ((seatIndex = this.indexOfName(name)) < 0) {
			return;
		}

		if (seatIndex >= 0 && seatIndex < this.cardCounts.length) {
			this.cardCounts[seatIndex] = -1;
		}

		super.setSeatByName(name);
	}

	/**
	 * Reads a count byte, then that many name and count pairs. Pairs for names with no seat are
	 * still read, so the stream stays in step.
	 */
	public final void readCounts(OutgoingPacket msg) throws IOException {
		String name;

		byte total = msg.getInput().readByte();

		for (int i = 0; i < total; ++i) {
			name = msg.getInput().readUTF();
			byte count = msg.getInput().readByte();

			int seatIndex;
			if ((seatIndex = this.indexOfName(name)) < 0) {
				continue;
			}

			if (seatIndex >= 0 && seatIndex < this.cardCounts.length) {
				this.cardCounts[seatIndex] = count;
			}
		}
	}

	/**
	 * Shows the message from msg, then snaps each selected card's hand match straight to yTop.
	 * Selected values no longer in the hand are dropped and the scan restarts from 0.
	 */
	public final void syncSelected(OutgoingPacket msg) throws IOException {
		GameCanvas.showMessage(msg.getInput().readUTF());

		for (int i = 0; i < this.selected.size(); ++i) {
			int j;
			for (j = 0; j < this.hand.size(); ++j) {
				Card c = (Card) this.hand.elementAt(j);
				if (((Card) this.selected.elementAt(i)).value == c.value) {
					c.targetY = this.yTop;
					c.y = this.yTop;
					break;
				}
			}

			if (j >= this.hand.size()) {
				this.selected.removeElementAt(i);
				i = -1;
			}
		}
	}

	/**
	 * Counts are cleared and countdown set to -1, so no count or countdown label is drawn after
	 * the round.
	 */
	public final void readEnd(OutgoingPacket msg) throws IOException {
		super.readEnd(msg);
		Random2.clearCards(this.cardCounts);
		this.countdown = -1;
	}

	// accessors used by the menu command handlers
	static Vector handOf(CardTableScreen screen) {
		return screen.hand;
	}

	static Vector selectedOf(CardTableScreen screen) {
		return screen.selected;
	}

	/**
	 * Always lays out with faceDown false and centerVertical true, whatever the arguments, so
	 * every hand card goes back to yBottom.
	 */
	static void relayout(CardTableScreen screen, boolean faceDown, boolean centerVertical) {
		screen.layoutHand(false, true);
	}

	static void refreshButtonsOf(CardTableScreen screen) {
		screen.refreshButtons();
	}

	/**
	 * Rewrites the hand's values in Random2 order for the current sortMode into the same Card
	 * objects, lays them out again, then moves sortMode on for the next press.
	 */
	static void sortHand(CardTableScreen screen) {
		Card[] before = new Card[screen.hand.size()];
		byte[] values = new byte[screen.hand.size()];
		for (int i = 0; i < screen.hand.size(); ++i) {
			before[i] = new Card(((Card) screen.hand.elementAt(i)).value);
			before[i].x = ((Card) screen.hand.elementAt(i)).x;
			values[i] = ((Card) screen.hand.elementAt(i)).value;
		}

		Random2.arrangeCards(values, screen.sortMode);
		for (int i = 0; i < screen.hand.size(); ++i) {
			((Card) screen.hand.elementAt(i)).value = values[i];
		}

		screen.layoutHand(false, false);
		if (screen.cursor >= screen.hand.size()) {
			screen.cursor = 0;
		}

		// Also ends move mode and sets the command buttons again.
		screen.refreshButtons();
		screen.sortMode = (byte) ((screen.sortMode + 1) % 3);

		// keep each card's current x so it slides to its new place
		for (int i = 0; i < screen.hand.size(); ++i) {
			for (int j = 0; j < before.length; ++j) {
				// Only the first hand card with a matching value takes the old x.
				if (before[i].value == ((Card) screen.hand.elementAt(j)).value && before[i].value != -1) {
					((Card) screen.hand.elementAt(j)).x = before[i].x;
					break;
				}
			}
		}
	}

    /**
     * Has no body; the static initializer calls it right after registering the class.
     */
    public static void cinitclone() {
    }

    /**
     * Drops the shared instance without nulling its fields as clearRefs does.
     */
    public static void clears() {
        instance = null;
    }

}
