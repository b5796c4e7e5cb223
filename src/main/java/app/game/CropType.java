/*
 * Describes an item type: its prices, loyalty, durations, percentage modifiers and sprite. It
 * turns these into tooltip lines and a box height. setPremium picks the Dina price stored in
 * resources[1] and re-lays out the tooltip. The premium flag also changes which lines
 * addResourceLines emits. The byte constructor builds the fixed assetId -99 entry, which drawAt
 * renders with the badge image instead of a sprite.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

import app.game.main.GameCanvas;

/**
 * Mô tả loại vật phẩm (giá, thời hạn, dòng mô tả, hiển thị...).
 */
public final class CropType extends Tooltip {

	public int		dinaPrice;
	public int		dinaPremiumPrice;
	public int		loyalty;
	public int		timAmount;
	public int		harvestTime;
	public int		durationHours;
	public String	infoText;
	public int		goldPrice;
	public byte		increasePercent;
	public byte		decreasePercent;
	public byte		unlockLevel;
	private int		animFrame;
	/**
	 * Selects the premium price, the Tim/loyalty/duration lines and the larger base height.
	 */
	private boolean	premium;

	public CropType() {
		this.animFrame = 0;
		this.sprite = new SpriteFrame();
	}

	/**
	 * The byte argument is not read. It only selects this constructor for the -99 entry.
	 */
	public CropType(final byte b) {
		this.animFrame = 0;
		this.sprite = new SpriteFrame();
		super.padding = 3;
		super.assetId = -99;
		super.caption = "Ngọc thần";
		super.config = "1,2,5,4,8";
		this.infoText = "";
		this.setPremium(false);
	}

	/**
	 * Returns the extra height: 70, or 100 when premium, plus 15 for each percentage line. For
	 * example, premium with both percentages gives 130. Lines are appended to super.lines here,
	 * not cleared.
	 */
	protected final int addResourceLines() {
		int extraHeight = 0;
		if (super.assetId == -99) {
			super.lines.addElement("Mở tầng mây mới");
			if (super.resources[0] > 0) {
				super.lines.addElement(new StringBuffer("Gold ").append(super.resources[0]).toString());
			}
		} else {
			// Premium items with a Tim amount show Tim in place of the Gold price.
			if (this.premium && this.timAmount > 0) {
				super.lines.addElement(new StringBuffer("Tim ").append(this.timAmount).toString());
			} else if (super.resources[0] > 0) {
				super.lines.addElement(new StringBuffer("Gold ").append(super.resources[0]).toString());
			}
			if (super.resources[1] > 0) {
				super.lines.addElement(new StringBuffer("Dina ").append(super.resources[1]).toString());
			}
			if (this.premium) {
				super.lines.addElement(new StringBuffer("Chung thủy ").append(this.loyalty).toString());
				super.lines.addElement(new StringBuffer("Thời hạn ").append(this.durationHours).append(" giờ").toString());
			}
			if (this.decreasePercent > 0) {
				super.lines.addElement(new StringBuffer("Giảm ").append(this.decreasePercent).append("% Phát triển")
						.toString());
				extraHeight += 15;
			}
			if (this.increasePercent > 0) {
				super.lines.addElement(new StringBuffer("Tăng ").append(this.increasePercent).append("% ")
						.append(this.premium ? "ra tim" : "Gold").toString());
				extraHeight += 15;
			}
		}
		if (this.infoText != null && this.infoText.length() > 0) {
			// The info text is wrapped to GameCanvas.wrapWidth, and each piece becomes its own
			// line.
			final String[] array = TextUtil.wrapText(this.infoText, GameCanvas.wrapWidth);
			for (int i = 0; i < array.length; ++i) {
				super.lines.addElement(array[i]);
			}
		}
		return extraHeight + (this.premium ? 100 : 70);
	}

	public final void setPremium(final boolean premium) {
		// Starts from the base Dina price, so switching premium off restores it.
		super.resources[1] = this.dinaPrice;
		if (premium) {
			super.resources[1] = this.dinaPremiumPrice;
		}
		this.premium = premium;
		// Called after the flag and price are set, so the rebuilt layout sees both.
		this.layout();
	}

	public final void drawLabel(Graphics graphics, int x, int y, int width, int height) {
	}

	public final void drawAt(Graphics graphics, int x, int y) {
		if (super.assetId == -99) {
			final int offsetX = Math.abs(GameImages.instance.badge.getWidth() - ListScreen.cellSize);
			final int offsetY = Math.abs(GameImages.instance.badge.getHeight() - ListScreen.cellSize);
			graphics.drawImage(GameImages.instance.badge, x + offsetX / 2, y + offsetY / 2, 20);
			return;
		}
		final int offsetX = Math.abs(this.sprite.frameWidth - ListScreen.cellSize);
		final int offsetY = Math.abs(this.sprite.frameHeight - ListScreen.cellSize);
		x += offsetX / 2;
		y += offsetY / 2;
		if (super.extended) {
			if (GameCanvas.tick % 3 == 0) {
				++this.animFrame;
				if (this.animFrame >= this.sprite.frameCount) {
					this.animFrame = 0;
				}
			}
			this.sprite.drawIndexedFrame(graphics, x, y, 0, this.animFrame);
		} else {
			this.sprite.drawAtPosition(graphics, x, y, 0);
		}
		// The label goes at the original cell corner, because the centring offsets are undone.
		Drawer.drawIconLabel(graphics, x - offsetX / 2, y - offsetY / 2, super.framed);
	}
}
