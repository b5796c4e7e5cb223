package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppState;
import main.SkyGardenMidlet;

/**
 * Garden scene: draws the sky backdrop, the wandering sprites, the two
 * {@link Wanderer} panels, the name initials and the stat counters on top
 * of the {@link FarmScreen} grid.
 */
public final class GardenScreen2 extends FarmScreen implements MessageSink {

	// --- singleton / static state ---

	/** Singleton instance of the garden scene. */
	private static GardenScreen2 instance2;
	/** The player is married: "Tình Yêu" opens the love garden instead of the proposal. */
	public static boolean married;
	/**
	 * Seconds counted while the couple are both in the garden (OnlineTimerTask); negative stops the count.
	 * cinitclone sets this to -1, clears sets it to 0.
	 */
	public static int idleTicks;

	// --- instance fields ---

	/** All wandering sprites of the scene. */
	private Vector sprites;
	/** Second profile card; null when only the visited friend is shown. */
	public StatCard partnerCard;
	/** Frame drawn in the left badge; negative hides it. */
	public int flowerFrame = -1;
	/** Frame drawn in the item badge; negative hides it. */
	public byte itemFrame = -1;
	/** Enables chat in this garden. */
	public boolean chatEnabled = false;
	/** True while upgrading is active. */
	public boolean upgradeMode = false;
	/** Counters shown in the stat overlay. */
	public int goldAmount = 0;
	public int dinaAmount = 0;
	public int heartAmount = 0;
	/** Enables the like command while visiting. */
	public boolean canLike = false;

	/** Command labels. */
	Label chatCommand;
	private Label likeCommand;

	/** Initial letters of left/right garden names drawn next to the avatars. */
	private String leftInitial = "";
	private String rightInitial = "";

	/** Wandering sprites for the two visible garden owners. */
	private Wanderer leftPanel = new Wanderer(true);
	private Wanderer rightPanel = new Wanderer(false);

	static {
		// Registers the class, then resets the static fields through cinitclone.
		Static.regClass(36);
		cinitclone();
	}

	/**
	 * Drops the singleton and resets the flags; callable again to rerun static setup.
	 */
	public static void cinitclone() {
		instance2 = null;
		married = false;
		idleTicks = -1;
	}

	// --- accessors ---

	public static GardenScreen2 currentList() {
		// Built lazily; after clears or cinitclone the next call builds a fresh scene.
		if (instance2 == null) {
			instance2 = new GardenScreen2();
		}
		return instance2;
	}

	// --- lifecycle ---

	public GardenScreen2() {
		leftPanel.minX = 0;
		rightPanel.minX = 0;

		// Both panels roam the whole screen and start at a random point within it.
		leftPanel.rangeY = AppState.screenHeight;
		rightPanel.rangeY = AppState.screenHeight;
		leftPanel.rangeX = AppState.screenWidth;
		rightPanel.rangeX = AppState.screenWidth;

		leftPanel.setPosition(new Particle(0 + CardUtils.randomBetween(0, leftPanel.rangeX),
				leftPanel.minY + CardUtils.randomBetween(0, leftPanel.rangeY)));

		rightPanel.setPosition(new Particle(0 + CardUtils.randomBetween(0, leftPanel.rangeX),
				leftPanel.minY + CardUtils.randomBetween(0, leftPanel.rangeY)));
	}

	/**
	 * Update the initials shown next to each garden owner, then do the
	 * standard {@link FarmScreen#refresh()} and set up the commands.
	 */
	public final void refresh() {
		GardenScreen2 self = this;
		String s = "";
		String s1 = "";

		// No partner: left is the player, right the visited friend. With a partner: left is the
		// visited friend, right the partner. No visited friend: both stay empty.
		if (self.partnerCard == null && self.visitedFriend != null) {
			s = SkyGardenMidlet.player.label;
			s1 = self.visitedFriend.label;
		} else if (self.partnerCard != null && self.visitedFriend != null) {
			s = self.visitedFriend.label;
			s1 = self.partnerCard.label;
		}

		// An empty name keeps the previous initial; otherwise only the first character is kept,
		// upper-cased: "rose" gives "R".
		if (!s.equals("")) {
			self.leftInitial = s.substring(0, 1).toUpperCase();
		}
		if (!s1.equals("")) {
			self.rightInitial = s1.substring(0, 1).toUpperCase();
		}

		// Panel tops follow the scroll: scrollY 40 puts minY at -40.
		leftPanel.minY = rightPanel.minY = -GardenScreen.scrollY;

		// Tab, left command and command set come after super.refresh(), so they are set last.
		super.refresh();

		GardenScreen.currentTab = 3;
		leftCommand = menuHome;
		clampSelection();
	}

	/**
	 * The backdrop image is built only while GardenScreen.backgroundImage is null; layout, stage and
	 * dialog closing run on every call.
	 */
	protected final void ensureClouds() {
		if (GardenScreen.backgroundImage == null) {

			Image topImage = GameImages.instance.topImage;
			Image waveImage = GameImages.instance.waveImage;
			Image groundImage = GameImages.instance.groundImage;

			// Height is top + 4 × ground + half the wave: top 40, ground 20, wave 30 give 40 + 80
			// + 15 = 135.
			int cloudH = topImage.getHeight() + (groundImage.getHeight() << 2) + waveImage.getHeight() / 2;
			GardenScreen.backgroundImage = Image.createImage(AppState.screenWidth, cloudH);

			Graphics graphics = GardenScreen.backgroundImage.getGraphics();
			graphics.setColor(15768574);
			graphics.fillRect(0, 0, AppState.screenWidth, cloudH);

			// The wave sits at twice the ground height and is tiled across the width; the last
			// tile may overhang.
			int waveY = groundImage.getHeight() << 1;
			int waveW = waveImage.getWidth();
			for (int x = 0; x < AppState.screenWidth; x += waveW) {
				graphics.drawImage(waveImage, x, waveY, 0);
			}

			int arcBaseY;
			// Arcs and the strip start at the middle of the wave band.
			int arcY = arcBaseY = waveY + waveImage.getHeight() / 2;
			int arcCenterY = arcY + topImage.getHeight();
			int arcCenterX = AppState.screenWidth;
			Graphics painter = graphics;
			int maxRadius = AppState.screenHeight;

			// concentric arcs, the color changes every seven rings
			for (int row = 0; row < 49; row++) {
				if (row % 7 == 0) {
					int color;
					// row / 7 runs 0 to 6; the default branch shares the colour of case 6.
					switch (row / 7) {
					default:
					case 6:
						color = 14129639;
						break;
					case 5:
						color = 10203887;
						break;
					case 4:
						color = 10545919;
						break;
					case 3:
						color = 9561254;
						break;
					case 2:
						color = 16710551;
						break;
					case 1:
						color = 16761493;
						break;
					case 0:
						color = 16750497;
					}
					painter.setColor(color);
				}
				// The size shrinks by one per ring, from screen height down to screen height minus
				// 48. Each arc is the quarter from 90 to 180 degrees, centred on the right edge.
				int radius = maxRadius - row;
				int cy = arcCenterY;
				int cx = arcCenterX;

				painter.drawArc(cx - (radius >> 1), cy - (radius >> 1), radius, radius, 90, 90);
			}

			drawTiles(graphics, arcBaseY, 4, AppState.screenWidth, 0);
			graphics.drawImage(GameImages.instance.decorImage, AppState.screenWidth - 100, arcBaseY + 20, 36);
			// Cached images are dropped once the backdrop is finished.
			ImageCache.cache.removeAllElements();
		}
		initClouds();
		tabType = 3;
		AppState.closeDialog();
	}

	// --- rendering ---

	/**
	 * Paint the profile cards of the shown gardens and the three stat
	 * rows with {@code goldAmount}, {@code dinaAmount} and {@code heartAmount} next to
	 * their icons.
	 */
	protected final void drawOverlay(Graphics graphics) {
		// Translation is reset so the overlay draws in screen coordinates whatever the scroll.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());

		// The left card goes at (2, 2) and the right one at screen width minus 116.
		if (partnerCard != null) {

			if (visitedFriend != null) {
				visitedFriend.paintLines(graphics, 2, 2);
			}

			partnerCard.paintLines(graphics, AppState.screenWidth - 116, 2);
		} else {

			SkyGardenMidlet.player.paintLines(graphics, 2, 2);

			if (visitedFriend != null && chatEnabled) {
				visitedFriend.paintLines(graphics, AppState.screenWidth - 116, 2);
			}
		}

		// Stat rows are 12 px apart, with icons at y 55, 67 and 79 and numbers at x 20, 6 px
		// lower.
		GameImages.instance.iconStrip.drawFrame(0, 4, 55, 0, graphics);
		TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(goldAmount)).toString(), 20, 61, 6);

		GameImages.instance.iconStrip.drawFrame(1, 4, 67, 0, graphics);
		TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(dinaAmount)).toString(), 20, 73, 6);

		GameImages.instance.iconStrip.drawFrame(2, 4, 79, 0, graphics);
		TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(heartAmount)).toString(), 20, 85, 6);
	}

	/**
	 * Paint the full scene: sky backdrop, the sprites behind the ground
	 * band, the center frame with both initials, the sprites in front,
	 * then the badges.
	 */
	public final void drawBackground(Graphics graphics) {
		graphics.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
		graphics.setColor(15768574);
		graphics.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);

		// The backdrop moves at 1/30 of the scroll: scrollY 90 shifts it 3 px. This translation
		// stays on for the sprites and the frame.
		graphics.translate(0, GardenScreen.scrollY / 30);
		// The bottom of the backdrop aligns with the bottom of the screen.
		graphics.drawImage(GardenScreen.backgroundImage, 0, AppState.screenHeight - GardenScreen.backgroundImage.getHeight(), 0);

		int count = sprites.size();

		// This pass draws sprites whose bottom is above the band 45 px from the screen bottom,
		// behind the frame; the second pass draws the rest in front. Screen 320, y 250, height 30
		// gives 280 ≥ 275, so front. Both passes skip a sprite when screen height minus posY is
		// not above scrollY.
		for (int i = 0; i < count; i++) {
			Wanderer wanderer;
			if ((wanderer = (Wanderer) sprites.elementAt(i)).pos.posY + wanderer.data.frames[0].height < AppState.screenHeight - 45
					&& AppState.screenHeight - wanderer.pos.posY > GardenScreen.scrollY) {
				wanderer.draw(graphics);
			}
		}

		Graphics painter = graphics;
		GardenScreen2 self = this;

		painter.drawImage(GameImages.instance.pairFrame, AppState.centerX, AppState.screenHeight - 60, 3);
		painter.drawRegion(GameImages.instance.heartImage, 0, 0, 17, 15, 0, AppState.centerX, AppState.screenHeight - 65, 3);

		if (self.leftInitial.length() >= 0) {
			// Initials sit at centerX - 25 and centerX + 15, 15 px above the frame's anchor.
			TextRenderer.drawText(painter, self.leftInitial, AppState.centerX - 25, AppState.screenHeight - 60 - 15, 16385026, 16777215, 0);
		}

		if (self.rightInitial.length() >= 0) {
			TextRenderer.drawText(painter, self.rightInitial, AppState.centerX + 15, AppState.screenHeight - 60 - 15, 16385026, 16777215, 0);
		}

		for (int i = 0; i < count; i++) {
			Wanderer wanderer;
			if ((wanderer = (Wanderer) sprites.elementAt(i)).pos.posY + wanderer.data.frames[0].height >= AppState.screenHeight - 45
					&& AppState.screenHeight - wanderer.pos.posY > GardenScreen.scrollY) {
				wanderer.draw(graphics);
			}
		}

		// The left badge is always drawn. With a flower frame, the item moves to a right badge;
		// without one, the item takes the left badge.
		graphics.drawImage(GameImages.instance.badgeFrame, AppState.centerX - 52, 80, 3);

		if (flowerFrame >= 0) {
			GameImages.instance.flowerSprites.drawFrameFlipped(flowerFrame, AppState.centerX - 50, 78, 0, graphics);

			if (itemFrame >= 0) {
				graphics.drawImage(GameImages.instance.badgeFrame, AppState.centerX + 52, 80, 3);

				GameImages.instance.itemSprites.drawFrameFlipped(itemFrame, AppState.centerX + 55, 74, 0, graphics);
				return;
			}
		} else if (itemFrame >= 0) {

			GameImages.instance.itemSprites.drawFrameFlipped(itemFrame, AppState.centerX - 50, 74, 0, graphics);
		}
	}

	protected final void paintCells(Graphics graphics) {
		// Draws the two owner panels after the grid slots.
		leftPanel.draw(graphics);
		rightPanel.draw(graphics);
	}

	// --- data setup ---

	/**
	 * Reset to the first tab, install the units and slots, and build one
	 * {@link Wanderer} per {@link PlayerCharacter} in the given vector.
	 */
	public final void setupGarden(int slotCount, BattleUnit[] units, Vector characters, Plot[] plots) {
		setCells(units);
		tabIndex = 0;
		harvestMode = false;
		setSlots(slotCount, plots);
		// A new vector replaces the old one; the store gets this new one below and shares it.
		sprites = null;
		sprites = new Vector<>();
		plantList = null;

		int count = characters.size();

		for (int index = 0; index < count; index++) {
			// Each element must be a PlayerCharacter; its kind is passed to the Wanderer
			// constructor.
			Widget character = (PlayerCharacter) characters.elementAt(index);
			Wanderer wanderer;
			(wanderer = new Wanderer(character.kind)).minX = 0;
			// Characters roam a 110 px band at the bottom: screen 320 gives a start y of 210 plus
			// a random 0 to 110.
			wanderer.minY = AppState.screenHeight - 110;
			wanderer.rangeY = 110;
			wanderer.rangeX = AppState.screenWidth;
			wanderer.setPosition(new Particle(
					0 + CardUtils.randomBetween(0, wanderer.rangeX),
					wanderer.minY + CardUtils.randomBetween(0, wanderer.rangeY)));

			sprites.addElement(wanderer);
		}

		GameDataStore.getInstance().secondTypeTwoEntries = sprites;
		updateMaxScroll();
		clampSelection();
	}

	/**
	 * Chat goes in the centre. Upgrade mode uses crop and choose. A visit replaces the centre with
	 * like or nothing and the right with back.
	 */
	private void clampSelection() {

		rightCommand = null;
		centerCommand = chatCommand;
		if (upgradeMode) {
			centerCommand = menuCrop;
			rightCommand = menuChoose;
		}

		visiting = false;
		// Any owner other than the player counts as a visit; this runs last, so it overrides the
		// upgrade commands.
		if (ownerId != SkyGardenMidlet.player.kind) {
			visiting = true;
			moveDown();
			rightCommand = menuBack;
		}
	}

	/**
	 * Only acts while visiting; the centre shows like when canLike is set, else nothing.
	 */
	public final void moveDown() {
		if (visiting) {
			centerCommand = null;
			if (canLike) {
				centerCommand = likeCommand;
			}
		}
	}

	protected final void createMenus() {
		// Runs before the assignments below, so these labels replace any the parent set in the
		// same fields.
		super.createMenus();
		chatCommand = new Label("Chat", new ChatAction(this));
		menuHome = new Label("Menu", new MenuAction(this));
		menuCrop = new Label("Chức năng", new FunctionMenuAction(this));
		menuFarm = createFriendsTab();
		likeCommand = new Label("Thích", new FavoriteAction(this));
		menuBack = createHomeTab();
	}

	public final void moveUp() {
		// Enters upgrade mode with the crop menu and choose commands.
		upgradeMode = true;
		centerCommand = menuCrop;
		rightCommand = menuChoose;
	}

	public final void swapItems(int i, short from, short to) {
		// Outside upgrade mode, i == 1 swaps crop cell ids and i == 3 swaps plant slot ids; other
		// values do nothing. Upgrade mode defers to the parent.
		if (!upgradeMode) {
			int id;
			if (i == 1) {
				id = cropCells[to].kind;
				cropCells[to].setId(cropCells[from].kind);
				cropCells[from].setId(id);
				return;
			}
			if (i == 3) {
				id = plantSlots[to].kind;
				plantSlots[to].setId(plantSlots[from].kind);
				plantSlots[from].setId(id);
			}
		} else {
			super.swapItems(i, from, to);
		}
	}

	public final void keyPressed(int i) {
		// Keys go to chat input only in the player's own garden with chat on; the screen still
		// handles every key.
		if (!visiting && chatEnabled) {
			SoundManager.getInstance().handleKey(i, this);
		}
		super.keyPressed(i);
	}

	public final void showMessage(String chatMessage) {
		// Blank or whitespace-only messages are dropped.
		if (chatMessage.trim().equals("")) {
			return;
		}

		int friendId = -1;
		// The partner card wins over the visited friend; with neither, nothing is sent or echoed.
		if (partnerCard != null) {
			friendId = partnerCard.kind;
		} else if (visitedFriend != null) {
			friendId = visitedFriend.kind;
		}

		if (friendId != -1) {
			PacketSender2.getInstance().sendIntString(friendId, chatMessage);

			SkyGardenMidlet.player.setWrappedText(chatMessage);
		}
	}

	// --- tick/update ---

	/** Update the chat input, then advance every wandering sprite. */
	protected final void updateCells() {
		SoundManager.getInstance().update();

		for (int i = 0; i < sprites.size(); i++) {
			((Wanderer) sprites.elementAt(i)).update();
		}

		leftPanel.update();
		rightPanel.update();
	}

	/** Apply an upgrade result to a crop cell and report a failure. */
	public final void upgradeCrop(short whichPlot, boolean success, short newLevel, int eventType, int extra) {
		// Plot indices are row-major: with 4 columns, plot 9 is column 1, row 2.
		int cellX = whichPlot % columnCount;
		int baseY = whichPlot / columnCount;
		FarmScreen.upgradeCell(whichPlot, success, newLevel, cropCells, columnX[cellX], rowY[baseY]);

		// The failure message and stat update happen only in upgrade mode.
		if (upgradeMode && !success) {
			AppState.showMessage("Nâng cấp thất bại, chúc bạn may mắn lần sau!");
		}

		if (upgradeMode) {
			SkyGardenMidlet.player.subStat(extra, eventType);
		}
	}

	/** -119: a bonus for the couple, added to the coin count that OnlineTimerTask also raises. */
	public final void updateAmount(int amount) {
		goldAmount += amount;
	}

	public final void clearPlant(int plotIndex) {
		// Writes -1 straight to the field, not through setId.
		plantSlots[plotIndex].kind = -1;
	}

	protected final void onFriendsSelected() {
		AppState.showWaiting("Xin chờ");
		PacketSender2.getInstance().sendOptionalString("");
	}

	protected final void onHomeSelected() {
		GardenScreen.section = 3;
		PacketSender2.getInstance().sendIntR(SkyGardenMidlet.player.kind);
	}

	protected final void paintSleeper(Graphics graphics, int index) {
	}

	static void tryOpenEvents(GardenScreen2 gardenScreen2) {
		GardenScreen2 garden = gardenScreen2;

		// Opens only when not already visible, not visiting and chat is on.
		if (!SoundManager.getInstance().visible && !garden.visiting && garden.chatEnabled) {
			SoundManager.getInstance().open(garden);
		}

	}

	/**
	 * Called on full reset. Drops the singleton so the scene is rebuilt
	 * on the next use.
	 */
	public static void clears() {
		// Next currentList() builds a new scene.
		instance2 = null;
		married = false;

		idleTicks = 0;
	}
}
