/*
 * Falling-drop effect: spawn or resetWithFrame creates dropCount particles just to the right of
 * the spawn x. Update moves each drop down by its own speed and replaces any drop that falls more
 * than 50 pixels below the spawn y. The effect removes itself once its timer exceeds fallLimit.
 */
package unnamed;

import main.AppState;
import javax.microedition.lcdui.Graphics;

/**
 * Rain effect — droplets fall from spawn point, then recycle to a new spawn point.
 */
public final class RainEffect extends Entity {
    public int fallLimit = 50;
    public int dropCount = 5;
    private FrameStrip[] frames;

    @Override
    public final void spawn(int x, int y) {
        super.spawn(x, y);
        this.items.removeAllElements();
        for (int i = 0; i < this.dropCount; i++) {
            Particle drop = new Particle(CardUtils.randomBelow(10) + x, y);
            // Each drop's speed is 4 minus randomBelow(3); for example, a result of 1 gives 3
            // pixels per update.
            drop.speed = 4 - CardUtils.randomBelow(3);
            this.items.addElement(drop);
        }
        this.frames = new FrameStrip[4];
        for (int j = 0; j < 4; j++) {
            this.frames[j] = new FrameStrip(GameImages.instance.enemyFrames[j], 7, 7);
        }
    }

    /**
     * Spawn a rain effect that uses a single sprite frame index.
     */
    public final void resetWithFrame(int x, int y, int frameIndex, int ignored) {
        super.spawn(x, y);
        this.items.removeAllElements();
        for (int i = 0; i < this.dropCount; i++) {
            Particle drop = new Particle(CardUtils.randomBelow(3) + x, y);
            drop.speed = 4 - CardUtils.randomBelow(3);
            this.items.addElement(drop);
        }
        // There is only one strip, so i % frames.length in draw gives every drop this frame.
        this.frames = new FrameStrip[1];
        this.frames[0] = new FrameStrip(GameImages.instance.enemyFrames[frameIndex], 7, 7);
    }

    @Override
    public final void draw(Graphics g) {
        int sz = this.items.size();
        for (int i = 0; i < sz; i++) {
            Particle p = (Particle) this.items.elementAt(i);
            // GardenScreen.scrollY is added only when drawing, so the stored particle positions
            // stay unscrolled.
            this.frames[i % this.frames.length].advanceAndDraw(p.posX, p.posY + GardenScreen.scrollY, 0, g);
        }
    }

    @Override
    public final void update() {
        int sz = this.items.size();
        for (int i = 0; i < sz; i++) {
            Particle p = (Particle) this.items.elementAt(i);
            p.posY += p.speed;
            // When droplet falls too far, recycle it near the spawn X
            if (p.posY > this.position.posY + 50) {
                this.items.removeElementAt(i);
                Particle newDrop = new Particle(CardUtils.randomBelow(10) + this.position.posX, this.position.posY);
                newDrop.speed = 4 - CardUtils.randomBelow(3);
                this.items.insertElementAt(newDrop, i);
            }
        }
        this.timer++;
        // fallLimit counts updates, not pixels. On removal the lists are set to null, so draw and
        // update must not run afterwards.
        if (this.timer > this.fallLimit) {
            AppState.entities.removeElement(this);
            this.items.removeAllElements();
            this.items = null;
            for (int k = 0; k < this.frames.length; k++) {
                this.frames[k] = null;
            }
            this.frames = null;
        }
    }
}
