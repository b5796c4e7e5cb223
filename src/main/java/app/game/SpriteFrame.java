/*
 * Holds one sprite region of a GameStore image and draws it anchored top-left, either shifted by
 * its offsets, at a plain position, or stepped along a horizontal strip of frames.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class SpriteFrame
{
    public int imageIndex;
    public int frameWidth;
    public int frameHeight;
    public int regionX;
    public int regionY;
    public int frameCount;
    public int offsetX;
    public int offsetY;
    
    public SpriteFrame()
    {
        frameCount = 1;
    }
    
    public final void drawTransformed(Graphics g, int x, int y, int transform)
    {
        // For transform 2 the offset is mirrored: x + offsetX - (2*offsetX + frameWidth); for
        // example, x 50, offsetX 3 and width 10 give 37.
        g.drawRegion(GameStore.getInstance().getImage(imageIndex), regionX, regionY, frameWidth, frameHeight, transform, (x + offsetX) - (transform != 2 ? 0 : (offsetX << 1) + frameWidth), y + offsetY, 20);
    }
    
    public final void drawAtPosition(Graphics g, int x, int y, int transform)
    {
        g.drawRegion(GameStore.getInstance().getImage(imageIndex), regionX, regionY, frameWidth, frameHeight, transform, x, y, 20);
    }
    
    public final void drawIndexedFrame(Graphics g, int x, int y, int transform, int frameIndex)
    {
        // Frame n starts n frame widths right of regionX; frame 2 of 16 px frames starts at
        // regionX + 32.
        g.drawRegion(GameStore.getInstance().getImage(imageIndex), regionX + frameIndex * frameWidth, regionY, frameWidth, frameHeight, 0, x, y, 20);
    }
}
