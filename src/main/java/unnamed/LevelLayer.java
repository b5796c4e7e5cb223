/*
 * Parses a comma-separated spec into matching arrays of shape and frame image regions for one
 * layer. drawPart then draws one index of both at the same spot with the same flip. parse must run
 * before drawPart, because drawPart reads the arrays it fills.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class LevelLayer extends Tooltip
{
    public ImageRegion[] frames;
    public ImageRegion[] shapes;
    public int offsetX;
    public int offsetY;

    /**
     * Field order: shape image id, count n, n groups of x, y, width and height, frame image id,
     * frame count m, m groups of four, then n x/y offset pairs for the frames, then the layer's
     * offsetX and offsetY. Tracing "5,1,0,0,8,8,6,1,0,0,8,8,2,3,4,4" gives one shape and one frame
     * at 0,0 sized 8x8 on images 5 and 6. The frame offset is 2,3, and the layer offset is 4,4.
     */
    public final void parse(final String data) {
        this.spec = data;
        final String[] split = TextRenderer.split(data, ",");
        final int int1 = Integer.parseInt(split[0]);
        int n = 0;
        n = Integer.parseInt(split[1]);
        this.shapes = new ImageRegion[n];
        this.frames = new ImageRegion[n];
        int i = 2;
        for (int j = 0; j < n; ++j) {
            this.shapes[j] = new ImageRegion();
            this.shapes[j].imageId = int1;
            this.shapes[j].srcX = Integer.parseInt(split[i++]);
            this.shapes[j].srcY = Integer.parseInt(split[i++]);
            this.shapes[j].width = Integer.parseInt(split[i++]);
            this.shapes[j].height = Integer.parseInt(split[i++]);
            // When kind is below 100, each shape is offset by minus its width and height, so the
            // draw point is its bottom-right corner.
            if (this.kind < 100) {
                this.shapes[j].offsetX = -this.shapes[j].width;
                this.shapes[j].offsetY = -this.shapes[j].height;
            }
        }
        final int int2 = Integer.parseInt(split[i++]);
        final int int3 = Integer.parseInt(split[i++]);
        int n2 = 0;
        while (n2 < int3) {
            this.frames[n2] = new ImageRegion();
            this.frames[n2].imageId = int2;
            this.frames[n2].srcX = Integer.parseInt(split[i++]);
            this.frames[n2].srcY = Integer.parseInt(split[i++]);
            this.frames[n2].width = Integer.parseInt(split[i++]);
            this.frames[n2].height = Integer.parseInt(split[i++]);
            ++n2;
        }
        // frames not listed reuse the first frame's region
        while (n2 < n) {
            this.frames[n2] = new ImageRegion();
            this.frames[n2].imageId = int2;
            this.frames[n2].srcX = this.frames[0].srcX;
            this.frames[n2].srcY = this.frames[0].srcY;
            this.frames[n2].width = this.frames[0].width;
            this.frames[n2].height = this.frames[0].height;
            ++n2;
        }
        // Offsets are read for all n frames, including those copied from frame 0.
        for (int k = 0; k < n; ++k) {
            this.frames[k].offsetX = Integer.parseInt(split[i++]);
            this.frames[k].offsetY = Integer.parseInt(split[i++]);
        }
        this.offsetX = Integer.parseInt(split[i++]);
        this.offsetY = Integer.parseInt(split[i]);
    }

    public final void drawPart(final Graphics g, final int n, final int n2, final int n3, final int index) {
        // The y is raised by frame 0's height, so n2 acts as the bottom edge. The frame is drawn
        // before the shape, so the shape lies on top.
        final int n4 = n2 - this.frames[0].height;
        this.frames[index].drawWithFlip(g, n, n4, n3);
        this.shapes[index].drawWithFlip(g, n, n4, n3);
    }
}
