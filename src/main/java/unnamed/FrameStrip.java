/*
 * Draws single frames from an image whose frames are stacked top to bottom, each frameWidth by
 * frameHeight, so frame n starts at source y n*frameHeight. The draw methods differ only in
 * anchor, transform and in who picks the frame; advanceAndDraw keeps its own cycling index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameStrip {
	public int frameWidth;
	public int frameHeight;
	private int frameCount;
	private int currentFrame = 0;
	private Image image;
	private int imageHeight;

	public FrameStrip() {
	}

	public FrameStrip(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.imageHeight = image.getHeight();
		// Integer division drops a partial last row: a 64 px high image with 21 px frames gives 3
		// frames.
		this.frameCount = this.imageHeight / frameHeight;
		this.currentFrame = 0;
	}

	public final void drawFrame(int frameIndex, int x, int y, int transform, Graphics g) {
		if (this.image == null) {
			return;
		}
		if (frameIndex >= 0 && frameIndex < this.frameCount) {
			g.drawRegion(this.image, 0, frameIndex * this.frameHeight, this.frameWidth, this.frameHeight, transform, x, y, 20);
		}
	}

	public final void drawFrameFlipped(int frameIndex, int x, int y, int transform, Graphics g) {
		if (this.image == null) {
			return;
		}
		if (frameIndex >= 0 && frameIndex < this.frameCount) {
			// Anchor 3 is HCENTER|VCENTER, so the frame is centred on x, y instead of hanging from
			// its top-left corner as with drawFrame's anchor 20.
			g.drawRegion(this.image, 0, frameIndex * this.frameHeight, this.frameWidth, this.frameHeight, transform, x, y, 3);
		}
	}

	public final void drawFrameAt(int frameIndex, int destX, int destY, int width, int height, Graphics g) {
		if (frameIndex >= 0 && frameIndex < this.frameCount) {
			g.drawRegion(this.image, 0, frameIndex * this.frameHeight, this.frameWidth, this.frameHeight, 0, destX, destY, 33);
		}
	}

	public final void advanceAndDraw(int x, int y, int transform, Graphics g) {
		// Advances before drawing, so the first call shows frame 1; with 3 frames the index runs
		// 1, 2, 0, 1.
		this.currentFrame++;
		if (this.currentFrame >= this.frameCount) {
			this.currentFrame = 0;
		}
		g.drawRegion(this.image, 0, this.currentFrame * this.frameHeight, this.frameWidth, this.frameHeight, transform, x, y, 20);
	}
}
