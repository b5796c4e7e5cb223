package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames are stacked top to bottom in a single column of the image, so every frame is read from
 * source x 0.
 */
public final class FrameStrip {
    public int frameWidth;
    public int frameHeight;

    private int frameCount;
    private int currentFrame = 0;
    private Image image;
    private int imageHeight;

    public FrameStrip() {
    }

    /**
     * The image must not be null, and frameHeight must be nonzero or the division below throws.
     */
    public FrameStrip(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.imageHeight = image.getHeight();
        // Integer division drops a partial last frame. For example, a 50 px tall image with 21 px
        // frames gives 2 frames.
        this.frameCount = imageHeight / frameHeight;
        this.currentFrame = 0;
    }

    /** Render a specific frame of the animation at position (x, y). */
    public final void drawFrame(int frameIndex, int x, int y, int flags, Graphics g) {
        if (image == null) return;

        // An index outside 0..frameCount-1 draws nothing and raises no error.
        if (frameIndex >= 0 && frameIndex < frameCount) {
            // Draw the requested frame
            g.drawRegion(image, 0, frameIndex * frameHeight, frameWidth,
                    frameHeight, flags, x, y, 20); // 20 = TOP|LEFT
        }
    }

    /** Render a specific frame anchored at a center (x, y). */
    public final void drawFrameCentered(int frameIndex, int x, int y, int flags, Graphics g) {
        if (image == null) return;

        if (frameIndex >= 0 && frameIndex < frameCount) {
            // Draw the requested frame
            g.drawRegion(image, 0, frameIndex * frameHeight, frameWidth,
                    frameHeight, flags, x, y, 3); // 3 = HCENTER|VCENTER
        }
    }

    /** Render a specific frame anchored at bottom-center (x, y). */
    public final void drawFrameBottomLeft(int frameIndex, int x, int y, int unused1, int unused2, Graphics g) {
        // The strip's transform flags are ignored here and 0 is always drawn. A strip built with
        // the empty constructor has frameCount 0, so every index is rejected.
        if (frameIndex >= 0 && frameIndex < frameCount) {
            g.drawRegion(image, 0, frameIndex * frameHeight, frameWidth,
                    frameHeight, 0, x, y, 33); // 33 = BOTTOM|HCENTER
        }
    }

    /** Advance the animation and draw the next frame at (x, y). */
    public final void animate(int x, int y, int flags, Graphics g) {
        // The counter advances before drawing, so the first call after construction shows frame 1
        // when there is more than one frame. A one-frame strip always wraps back to 0.
        currentFrame++;
        if (currentFrame >= frameCount) {
            currentFrame = 0;
        }
        g.drawRegion(image, 0, currentFrame * frameHeight, frameWidth,
                frameHeight, flags, x, y, 20);
    }
}
