package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Defines a rectangular region within a spritesheet image.
 * Can be drawn with or without flipping.
 */
public final class ImageRegion {
    /** Runtime image ID resolved via GameDataStore.getImageAt(). */
    public int imageId;

    /** Width of one tile/frame in the spritesheet (in pixels). */
    public int width;

    /** Height of one tile/frame in the spritesheet (in pixels). */
    public int height;

    /** X coordinate of the region in the source image (in pixels). */
    public int srcX;

    /** Y coordinate of the region in the source image (in pixels). */
    public int srcY;

    /** Number of animation frames (default 1). */
    public int frameCount = 1;

    /** Horizontal offset from the position origin (in pixels). */
    public int offsetX;

    /** Vertical offset from the position origin (in pixels). */
    public int offsetY;

    /**
     * Draws this region with the specified flip transform.
     * For TRANS_MIRROR, adjusts x by -(offsetX * 2 + width) to mirror correctly.
     *
     * @param g Graphics context
     * @param x target x position
     * @param y target y position
     * @param trans Graphics transform constant (0 = no flip, 2 = TRANS_MIRROR)
     */
    public final void drawWithFlip(Graphics g, int x, int y, int trans) {
        // Anchor 20 is TOP | LEFT. With offsetX 5, width 20 and x 100, the plain draw spans 105 to
        // 125. The mirrored draw starts at 75, reflecting that span about x.
        g.drawRegion(GameDataStore.getInstance().getImageAt(imageId), srcX, srcY, width, height, trans, x + offsetX - (trans == 2 ? (offsetX << 1) + width : 0), y + offsetY, 20);
    }

    /**
     * Draws this region at the exact given coordinates with the specified flip transform.
     * No offset adjustments are applied.
     *
     * @param g Graphics context
     * @param x exact x position
     * @param y exact y position
     * @param trans Graphics transform constant
     */
    public final void drawAt(Graphics g, int x, int y, int trans) {
        // offsetX and offsetY are not applied, unlike drawWithFlip.
        g.drawRegion(GameDataStore.getInstance().getImageAt(imageId), srcX, srcY, width, height, trans, x, y, 20);
    }

    /**
     * Draws a specific animation frame of this region.
     * Frames are laid out horizontally in the spritesheet.
     *
     * @param g Graphics context
     * @param x target x position
     * @param y target y position
     * @param unused ignored
     * @param frameIndex zero-based frame index
     */
    public final void drawFrame(Graphics g, int x, int y, int unused, int frameIndex) {
        // Frames sit side by side in the sheet. With a width of 16, frame 2 starts at srcX + 32.
        // The fourth parameter is never read.
        g.drawRegion(GameDataStore.getInstance().getImageAt(imageId), srcX + frameIndex * width, srcY, width, height, 0, x, y, 20);
    }
}
