/*
 * Wraps a CropType looked up from GameStore by asset id as a slot: it draws the sprite in list
 * cells and backgrounds, plus a countdown bar, a detail popup and a short sparkle burst. reset is
 * the countdown step, advanceGrowth the counter that restarts the sparkle, and drawBackground
 * plays the sparkle once per restart. The sparkle strip and its frame sequence are static and
 * shared by every Crop. The static initializer builds them and clears releases them.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

import app.game.main.GameCanvas;

/**
 * Ô vật phẩm chứa một CropType, có đồng hồ đếm ngược và hiệu ứng lấp lánh.
 */
public final class Crop extends Slot {

	public CropType	cropType;
	public int		cellWidth;
	public int		cellHeight;
	private static FrameStrip	sparkles;
	/**
	 * Frame order for one burst: cinitclone fills it as 0,1,2,3,2,1,0, because slots 0 and 6 keep
	 * the default 0.
	 */
	private static byte[]	sparkleSeq;
	/**
	 * Position in sparkleSeq. A value of 7 means the burst has finished until advanceGrowth sets
	 * it back to 0.
	 */
	private int		frameIndex;
	/**
	 * Counts draws, so each sparkleSeq entry is held for three draws and a full burst lasts 21
	 * draws.
	 */
	private int		frameTick;
	/**
	 * Frame counter for extended sprites, kept per Crop and separate from CropType's own counter.
	 */
	private int		animFrame;

	static {
		Static.regClass(15);
		cinitclone();
	}

	public Crop(int assetId) {
		this.frameIndex = 0;
		this.frameTick = 0;
		this.animFrame = 0;
		this.type = 3;
		this.assetId = assetId;
		this.cellHeight = 21;
		this.cellWidth = 21;
		super.quantity = 0;
		this.cropType = GameStore.getInstance().getToy(this.assetId);
		if (this.cropType != null) {
			this.caption = this.cropType.caption;
		}
	}

	public final void setAssetId(int assetId) {
		super.assetId = assetId;
		this.cropType = GameStore.getInstance().getToy(super.assetId);
		if (this.cropType != null) {
			this.caption = this.cropType.caption;
		}
	}

	public final void drawAt(Graphics graphics, int x, int y) {
		if (super.assetId == -99) {
			// Centres the image by half the size difference, e.g. a 30-pixel badge in a 40-pixel
			// cell gives offset 10 and is drawn at x + 5.
			final int offsetX = Math.abs(GameImages.instance.badge.getWidth() - ListScreen.cellSize);
			final int offsetY = Math.abs(GameImages.instance.badge.getHeight() - ListScreen.cellSize);
			// Anchor 20 is Graphics.TOP | Graphics.LEFT.
			graphics.drawImage(GameImages.instance.badge, x + offsetX / 2, y + offsetY / 2, 20);
			return;
		}
		if (this.cropType != null) {
			final int offsetX = Math.abs(this.cropType.sprite.frameWidth - ListScreen.cellSize);
			final int offsetY = Math.abs(this.cropType.sprite.frameHeight - ListScreen.cellSize);
			this.paintPlant(graphics, x + offsetX / 2, y + offsetY / 2);
		}
		// A negative durationMinutes means no countdown. The bar fraction is remaining minutes
		// over cropType.durationMinutes * 60, e.g. 90 / (3 * 60) = 0.5.
		if (super.durationMinutes >= 0) {
			Drawer.drawProgressBar(graphics, x + ListScreen.cellSize / 2, y + ListScreen.cellSize - 3,
					super.durationMinutes / 60, super.durationMinutes % 60, super.rank,
					super.durationMinutes / (this.cropType.durationMinutes * 60.0f), 0);
		}
	}

	/**
	 * Each call removes one from rank while mark is non-negative. When rank reaches 0, a minute is
	 * taken off and rank restarts at 60. For example, durationMinutes 0 and rank 1 become -1,
	 * which triggers FarmScreen.refresh(true).
	 */
	public final void reset() {
		if (super.mark >= 0 && super.durationMinutes >= 0) {
			--super.rank;
			if (super.rank <= 0 && super.durationMinutes >= 0) {
				--super.durationMinutes;
				super.rank = 60;
				if (super.durationMinutes < 0) {
					FarmScreen.getInstance().refresh(true);
				}
			}
		}
	}

	public static void cinitclone() {
		sparkleSeq = new byte[7];
		sparkleSeq[1] = 1;
		sparkleSeq[2] = 2;
		sparkleSeq[3] = 3;
		sparkleSeq[4] = 2;
		sparkleSeq[5] = 1;
		// Reads GameImages.instance, so the images must be loaded before this class initializes or
		// before cinitclone is called again.
		sparkles = new FrameStrip(GameImages.instance.menuFrames[2], 7, 7);
	}

	private void paintPlant(Graphics graphics, int x, int y) {
		// Extended sprites step one frame on each draw where GameCanvas.tick is a multiple of 3,
		// wrapping at frameCount. Other sprites draw one fixed frame.
		if (this.cropType.extended) {
			if (GameCanvas.tick % 3 == 0) {
				++this.animFrame;
				if (this.animFrame >= this.cropType.sprite.frameCount) {
					this.animFrame = 0;
				}
			}
			this.cropType.sprite.drawIndexedFrame(graphics, x, y, 0, this.animFrame);
		} else {
			this.cropType.sprite.drawAtPosition(graphics, x, y, 0);
		}
	}

	public final void drawBackground(Graphics graphics, int x, int y) {
		// Shifted left 10 pixels. The progress bar below adds the 10 back.
		x -= 10;
		if (super.selected) {
			GameImages.instance.drawSlider(graphics, 0, x, y + this.cellHeight / 2, 3);
		}
		if (super.assetId >= 0) {
			if (this.cropType != null) {
				this.paintPlant(graphics, x, y);
				if (super.selected && super.durationMinutes >= 0) {
					Drawer.drawProgressBar(graphics, x + 10, y, super.durationMinutes / 60, super.durationMinutes % 60,
							super.rank, super.durationMinutes / (this.cropType.durationMinutes * 60.0f), 2);
				}
			}
			// Draws three copies of the current sparkle frame at small offsets, then advances the
			// sequence after every third call.
			if (this.frameIndex < 7) {
				sparkles.drawFrame(sparkleSeq[this.frameIndex], x + 10, y + 5, 0, graphics);
				sparkles.drawFrame(sparkleSeq[this.frameIndex], x + 5, y, 0, graphics);
				sparkles.drawFrame(sparkleSeq[this.frameIndex], x, y + 10, 0, graphics);
				++this.frameTick;
				if (this.frameTick > 2) {
					++this.frameIndex;
					this.frameTick = 0;
				}
			}
		}
	}

	public final void advanceGrowth() {
		if (super.assetId != -1) {
			++super.quantity;
			// The threshold grows with the asset id. With assetId 5, quantity resets on exceeding
			// 115, which restarts the sparkle.
			if (super.quantity > 100 + super.assetId * 3) {
				super.quantity = 0;
				this.frameIndex = 0;
			}
		}
	}

	public final void drawPopup(Graphics graphics, int x, int y) {
		int lineY = this.cropType.drawBox(graphics, x, y, 1);
		// Moves x left so the text fits the screen, e.g. x 200, boxWidth 60 and screen 240 give x
		// 180.
		if (x + this.cropType.boxWidth > GameCanvas.screenWidth) {
			x -= x + this.cropType.boxWidth - GameCanvas.screenWidth;
		}
		lineY += 15;
		TextUtil.drawString(graphics, new StringBuffer("Số lượng ").append(super.amount).toString(), x + 5, lineY,
				10241037, 4);
		// Skips the first and last entries of cropType.lines.
		for (int i = 1, size = this.cropType.lines.size(); i < size - 1; ++i) {
			TextUtil.drawString(graphics, (String) this.cropType.lines.elementAt(i), x + 5, lineY += 15, 10241037, 4);
		}
		if (super.durationMinutes != -1) {
			final int hours = super.durationMinutes / 60;
			final int minutes = super.durationMinutes % 60;
			String duration;
			if (hours > 0) {
				duration = new StringBuffer("Còn lại: ").append(hours).append(" giờ ").append(minutes).append(" phút")
						.toString();
			} else {
				duration = new StringBuffer("Còn lại: ").append(minutes).append(" phút").toString();
			}
			if (TextUtil.renderer.stringWidth(duration) > this.cropType.boxWidth) {
				// Widens the shared CropType box, with a 15-pixel margin, so the remaining-time
				// text fits in later draws too.
				this.cropType.boxWidth = TextUtil.renderer.stringWidth(duration) + 15;
			}
			TextUtil.drawString(graphics, duration, x + 5, lineY + 15, 10241037, 4);
		}
	}

	public final void drawLabel(Graphics graphics, int x, int y, int width, int height) {
	}

	/**
	 * After this, cinitclone must run again before any sparkle is drawn.
	 */
	public static void clears() {
		sparkles = null;
		sparkleSeq = null;
	}
}
