/*
 * Home scene that draws four selectable slots stacked bottom-up (2, 1, 0, -1), with a bounce on
 * the chosen one and two wandering sprites by slot 0. Selection changes come from taps or
 * direction keys and set a scroll target. The select command hands the chosen slot to
 * GardenAction. A lazily created singleton owns a Timer driving IdleTimerTask, and clears tears
 * both down.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Scene extends HomeScreen {
	private static Scene instance;
	private int wheelY;
	private int tick = 0;
	private int flip = 0;
	private FloatPoint dotA;
	private FloatPoint dotB;

	private int offset;
	private int offsetIndex;
	public boolean visible;
	private int scrollRange;
	/**
	 * Labels for slots 0, 1 and 2 by index; slot -1 uses the last entry.
	 */
	private static String[] tabNames;
	/**
	 * Created by the constructor; clears cancels it.
	 */
	private static Timer timer;

	static {
		Static.regClass(40);
		cinitclone();
	}

	/**
	 * clears nulls tabNames, so this must run again before a new Scene paints or handles input.
	 */
	public static void cinitclone() {
		instance = null;
		tabNames = new String[] { "Địa Đàng", "Cảnh Vệ", "Giải Trí",
				"Tình Yêu" };
	}

	public static Scene getInstance() {
		if (instance == null) {
			instance = new Scene();
		}
		return instance;
	}

	/**
	 * Restores the scroll limit, hides the overlay and re-derives the scroll target from the
	 * current slot. The offset is clamped in case it exceeds the limit.
	 */
	public final void show() {
		super.show();
		this.maxOffset = this.scrollRange;
		visible = false;
		this.updateScrollSpeed();
		if (this.offsetY > this.maxOffset) {
			this.offsetY = this.maxOffset;
		}
		// Guarded by a global flag, so the intro request is sent on the first show only.
		if (!SkyGardenMidlet.introShown) {
			SkyGardenMidlet.introShown = true;
			GameState.getInstance()
					.sendOpcodeNeg105(0,"");
		}
	}

	public Scene() {
		super((byte) -1);
		int[] steps = new int[22];
		steps[0] = 1;
		steps[1] = 2;
		steps[2] = 3;
		steps[3] = 4;
		steps[4] = 5;
		steps[5] = 4;
		steps[6] = 3;
		steps[7] = 2;
		steps[8] = 1;
		steps[10] = -1;
		steps[11] = -2;
		steps[12] = -1;
		steps[14] = 1;
		steps[15] = 2;
		steps[16] = 3;
		steps[17] = 2;
		steps[18] = 1;
		steps[20] = -1;
		this.visible = false;
		this.scrollRange = 0;
		// The bottom slot rests one star height above the screen's bottom edge.
		this.wheelY = GameCanvas.screenHeight
				- GameImages.instance.star.getHeight();
		// Seven row heights, where a row is 6/7 of a star. Example: star height 70 gives row 60,
		// range 420. With screen 320, wheelY is 250 and the range becomes (420 - 250) / 3 = 56.
		this.scrollRange = (GameImages.instance.star.getHeight() * 6 / 7) * 7;
		if (this.scrollRange <= GameCanvas.screenHeight) {
			this.scrollRange = 0;
		} else {
			this.scrollRange = (this.scrollRange - this.wheelY) / 3;
		}
		// With nothing to scroll, the wheel is recentred. Five rows are centred vertically, giving
		// wheelY = H - (H - 5 * row) / 2; for H 480 and row 60 that is 390.
		if ((this.maxOffset = this.scrollRange) == 0) {
			this.wheelY = GameCanvas.screenHeight
					- (GameCanvas.screenHeight - (GameImages.instance.star
							.getHeight() * 6 / 7 * 5) >> 1);
		}
		this.flip = 0;
		this.selectedIndex = 0;
		this.tick = 0;
		this.selectCommand = new MenuItem("Chọn", new GardenAction(this));
		this.exitCommand = new MenuItem("Thoát Game", new ExitAction3(this));
		this.menuCommand = new MenuItem("Menu", new SettingsMenuAction(this));

		// Each Scene construction schedules a new IdleTimerTask at a fixed one-second period,
		// starting immediately.
		timer = new Timer();
		timer.schedule(new IdleTimerTask(this), 0, 1000L);
	}

	/**
	 * Used by SettingsMenuAction for the two exchange entries; the type passes through to
	 * AmountConfirmAction.
	 */
	public final MenuItem createOption(String label, String text, int type) {
		return new MenuItem(label, new AmountInputAction(this, text, type));
	}

	protected final void paintOverlay(Graphics graphics) {
		// Any non-zero dirty flag forces the overlay visible again on every frame, so it can only
		// hide once all three are zero.
		if (SkyGardenMidlet.gameData.dirtyFlags[0] != 0
				|| SkyGardenMidlet.gameData.dirtyFlags[1] != 0
				|| SkyGardenMidlet.gameData.dirtyFlags[2] != 0) {
			this.visible = true;
		}
		if (this.visible) {
			super.paintOverlay(graphics);
			// Hides the overlay on the next frame whose counter is a multiple of 300 after it was
			// shown.
			if (GameCanvas.frameCounter % 300 == 0) {
				this.visible = false;
			}
		}
	}

	public final void paintContent(Graphics graphics) {
		int y = this.wheelY;
		int leafWidth = GameImages.instance.leaf.getWidth();
		int starWidth = GameImages.instance.star.getWidth();
		int rowHeight = GameImages.instance.star.getHeight() * 6 / 7;
		// Horizontal gap between a slot's centre and its label's centre.
		int centerOffset = (leafWidth / 2) + (starWidth >> 1);
		int spare1 = 0;
		int spare2 = 0;
		int threshold = leafWidth + starWidth + 50;
		int startX;
		if (GameCanvas.screenWidth > threshold) {
			// Centres the slots and labels block, then shifts it 30 pixels left. Example: width
			// 240, leaf 60, star 70 gives threshold 180, start (240 - 180) / 2 - 30 = 0.
			startX = GameCanvas.screenWidth - threshold >> 1;
		} else {
			startX = 0;
		}
		startX -= 30;
		int baseX = startX;
		// Drawn bottom-up from slot 2 at wheelY. y rises by rowHeight - 10 per slot, so rows
		// overlap by 10 pixels.
		for (int slot = 2; slot >= -1; slot--) {
			int slotBase = baseX;
			int slotX;
			// Slots 0 and 2 sit in one column with labels to the right; slots 1 and -1 sit further
			// right with labels to the left, giving a zigzag.
			switch (slot) {
				case 0:
				case 2:
					slotX = slotBase + (leafWidth / 2 + starWidth / 2);
					break;
				default:
					slotX = slotBase + (35 + starWidth / 2 + leafWidth + 5);
					break;
			}
			// Only the selected slot bobs, by the current bounce offset.
			int bounce = (slot == this.selectedIndex) ? this.offset : 0;
			switch (slot) {
				case 0:
					graphics.drawImage(GameImages.instance.star, slotX, y
							+ bounce, 3);
					break;
				case 1:
					GameImages.instance.flameStrip.drawFrame(0, slotX, y
							+ bounce, 0, 33, graphics);
					graphics.drawImage(GameImages.instance.wave, slotX, y
							+ bounce, 17);
					break;
				case 2:
					GameImages.instance.flameStrip.drawFrame(1, slotX, y
							+ bounce, 0, 33, graphics);
					graphics.drawImage(GameImages.instance.wave, slotX, y
							+ bounce, 17);
					break;
				default:
					graphics.drawImage(GameImages.instance.moon, slotX, y
							+ bounce, 3);
					break;
			}
			int labelX;
			if (slot == 0 || slot == 2) {
				labelX = slotX + centerOffset;
			} else {
				labelX = slotX - centerOffset;
			}
			if (slot == this.selectedIndex) {
				graphics.drawImage(GameImages.instance.leaf, labelX, y, 3);
				int textIndex = slot;
				// Slot -1 maps to the last label.
				if (slot < 0) {
					textIndex = Scene.tabNames.length - 1;
				}
				TextRenderer.drawText(graphics, Scene.tabNames[textIndex],
						labelX + 5, y + 8, 10241037, 16640197, 3);
			}
			if (slot == 0) {
				// Every third tick both sprites step within a star-wide, row-high box around the
				// point left of slot 0's label.
				if (this.tick % 3 == 0) {
					int dotX = labelX - centerOffset;
					if (this.dotA == null) {
						FloatPoint dotAOld = this.dotA;
						this.dotA = Scene.newDot(dotX, y, starWidth, rowHeight);
						FloatPoint dotBOld = this.dotB;
						this.dotB = Scene
								.newDot(dotX, y, starWidth, rowHeight);
					}
					int halfW = starWidth >> 1;
					int halfH = rowHeight >> 1;
					Scene.moveDot(this.dotA, halfW, halfH, dotX, y);
					Scene.moveDot(this.dotB, halfW, halfH, dotX, y);
				}
				if (this.dotA != null) {
					GameImages.instance.coinStrip.drawFrame(this.dotA.life,
							this.dotA.x, this.dotA.y,
							(this.dotA.velocity > 0) ? 0 : 2, graphics);
					GameImages.instance.gemStrip.drawFrame(this.dotB.life,
							this.dotB.x, this.dotB.y,
							(this.dotB.velocity > 0) ? 0 : 2, graphics);
				}
			}
			y -= rowHeight - 10;
		}
		// Every fourth tick the sprites' frame indices toggle between 0 and 1.
		if (this.tick % 4 == 0) {
			this.flip = (this.flip + 1) % 2;
			this.dotA.life = (this.dotA.life + 1) % 2;
			this.dotB.life = (this.dotB.life + 1) % 2;
		}
		// Every tenth tick the bounce offset accumulates the next bounceSteps entry, wrapping the
		// index to 0 at the end of the table.
		if (this.tick % 10 == 0) {
			this.offset += bounceSteps[this.offsetIndex];
			this.offsetIndex++;
			if (this.offsetIndex >= bounceSteps.length) {
				this.offsetIndex = 0;
			}
		}
		this.tick++;
	}

	/**
	 * Moves a dot one step and reflects it off a box of ±rangeX, ±rangeY around the centre. The
	 * dot is clamped to the edge, so it never leaves the box.
	 */
	private static void moveDot(FloatPoint dot, int rangeX, int rangeY,
			int centerX, int centerY) {
		dot.x += dot.velocity;
		if (dot.x > centerX + rangeX) {
			dot.velocity = -dot.velocity;
			dot.x = centerX + rangeX;
		}
		if (dot.x < centerX - rangeX) {
			dot.velocity = -dot.velocity;
			dot.x = centerX - rangeX;
		}
		dot.y += dot.phase;
		if (dot.y > centerY + rangeY) {
			dot.phase = -dot.phase;
			dot.y = centerY + rangeY;
		}
		if (dot.y < centerY - rangeY) {
			dot.phase = -dot.phase;
			dot.y = centerY - rangeY;
		}
	}

	private static FloatPoint newDot(int x, int y, int rangeX, int rangeY) {
		FloatPoint dot = new FloatPoint(x + CardUtil.randomBelow(rangeX), y
				+ CardUtil.randomBelow(rangeY));
		dot.velocity = (CardUtil.randomBelow(10) >= 0) ? 1 : -1;
		dot.phase = (CardUtil.randomBelow(10) >= 0) ? 1 : -1;
		return dot;
	}

	public final void updateInput() {
		if (GameCanvas.pointerPressed) {
			// Tap hit-test uses rows of row height minus 10, matching the overlap in paintContent.
			// Slot 2 is centred on wheelY shifted by the scroll offset, and each lower slot number
			// lies one row higher.
			int rowH = GameImages.instance.star.getHeight() * 6 / 7 - 10;
			byte slot = -1;
			for (; slot < 3; slot++) {
				int rowY = wheelY - rowH / 2 + offsetY;
				int span = rowH;
				switch (slot) {
					case -1:
						rowY -= span * 3;
						break;
					case 0:
						rowY -= span << 1;
						break;
					case 1:
						rowY -= span;
						break;
					default:
						break;
				}
				if (GameCanvas.isInside(0, rowY, GameCanvas.screenWidth, span)) {
					// Tapping the slot that is already selected runs the select command; the first
					// tap only selects it.
					if (slot == this.selectedIndex) {
						this.selectCommand.action.run();
					}
					this.selectedIndex = slot;
					this.updateScrollSpeed();
					break;
				}
			}
		}
		if (GameCanvas.keyStates[2] || GameCanvas.keyStates[4]) {
			// Net effect: 2→1→0→-1→2.
			this.selectedIndex--;
			if (this.selectedIndex < -1) {
				this.selectedIndex = Scene.tabNames.length - 2;
			}
			this.updateScrollSpeed();
			// Restarting the bounce table and offset keeps the newly selected slot from inheriting
			// a mid-bounce position.
			this.offsetIndex = 0;
			this.offset = 0;
			GameCanvas.keyStates[2] = false;
			GameCanvas.keyStates[4] = false;
		} else if (GameCanvas.keyStates[8] || GameCanvas.keyStates[6]) {
			this.selectedIndex++;
			if (this.selectedIndex >= Scene.tabNames.length) {
				this.selectedIndex = 0;
			}
			if (this.selectedIndex == Scene.tabNames.length - 1) {
				this.selectedIndex = -1;
			}
			this.updateScrollSpeed();
			this.offsetIndex = 0;
			this.offset = 0;
			GameCanvas.keyStates[8] = false;
			GameCanvas.keyStates[6] = false;
		}
		super.updateInput();
	}

	/**
	 * Maps the slot to a scroll target proportional to its height. For maxOffset 90, slots 2, 1, 0
	 * and -1 get 0, 30, 60 and 90. Nothing changes when there is nothing to scroll.
	 */
	private void updateScrollSpeed() {
		if (this.maxOffset > 0) {
			switch (selectedIndex) {
				case -1:
					this.scrollTarget = this.maxOffset;
					break;
				case 2:
					this.scrollTarget = 0;
					break;
				case 1:
					this.scrollTarget = this.maxOffset / 3;
					break;
				case 0:
					this.scrollTarget = (this.maxOffset << 1) / 3;
					break;
				default :
					break;
			}
		}
	}

	/**
	 * Fills the shared list screen with six games whose asset ids 0 to 5 are decoded by
	 * ChooseGameAction. It opens the list with this scene's menu command, detaches it from any
	 * parent screen and sends opcode -100.
	 */
	static void showGameList(Scene scene) {
		Scene owner = scene;
		Vector vector = new Vector();
		Entry entry1;
		entry1 = new InfoLabel();
		entry1.assetId = 0;
		entry1.mark = 11;
		entry1.caption = "Tiến lên";
		vector.addElement(entry1);
		Entry entry2;
		(entry2 = new InfoLabel()).assetId = 1;
		entry2.mark = 10;
		entry2.caption = "Phỏm";
		vector.addElement(entry2);
		Entry entry3;
		(entry3 = new InfoLabel()).assetId = 2;
		entry3.mark = 12;
		entry3.caption = "Caro";
		vector.addElement(entry3);
		Entry entry4;
		(entry4 = new InfoLabel()).assetId = 3;
		entry4.mark = 13;
		entry4.caption = "Cào";
		vector.addElement(entry4);
		Entry entry5;
		(entry5 = new InfoLabel()).assetId = 4;
		entry5.mark = 14;
		entry5.caption = "Xì Tố";
		vector.addElement(entry5);
		Entry entry6;
		(entry6 = new InfoLabel()).assetId = 5;
		entry6.mark = 9;
		entry6.caption = "Quay số";
		vector.addElement(entry6);
		ItemListScreen.getInstance().setItems(vector);
		ItemListScreen.getInstance().open("Giải trí", owner.menuCommand,
				new MenuItem("Chọn", new ChooseGameAction(owner)),
				new MenuItem("Đóng", new CloseMenuAction2(owner)));
		ItemListScreen.getInstance().parentScreen = null;
		GameState.getInstance().sendOpcodeNeg100();
	}

	/**
	 * Drops the singleton and labels and cancels the timer, so no IdleTimerTask keeps running once
	 * the scene is released.
	 */
	public static void clears() {
		Scene.instance = null;
		Scene.tabNames = null;
		if (Scene.timer != null) {
			Scene.timer.cancel();
		}
		Scene.timer = null;
	}
}
