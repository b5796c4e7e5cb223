/*
 * Expanding ring effect: spawn puts 11 particles at the spawn point and builds four frame strips.
 * Update moves the particles onto a circle around the spawn position whose radius is the timer,
 * and draw paints frame 3 of strip i % 4 for particle i.
 */
package unnamed;

import main.AppState;
import javax.microedition.lcdui.Graphics;

/**
 * Particle orbit effect — particles placed on a circle whose radius grows each update.
 */
public final class OrbitEffect extends Entity {
    private int maxTime = 80;
    private int angleStep = 36;
    private FrameStrip[] frames;

    public final void spawn(int px, int py) {
        super.spawn(px, py);
        this.items.removeAllElements();
        for (int i = 0; i <= 10; i++) {
            Particle p = new Particle(px, py);
            p.speed = 2;
            this.items.addElement(p);
        }
        this.frames = new FrameStrip[4];
        for (int j = 0; j < 4; j++) {
            this.frames[j] = new FrameStrip(GameImages.instance.enemyFrames[j], 7, 7);
        }
    }

    public final void draw(Graphics g) {
        int sz = this.items.size();
        for (int i = 0; i < sz; i++) {
            Particle p = (Particle) this.items.elementAt(i);
            this.frames[i % 4].drawFrame(3, p.posX, p.posY, 0, g);
        }
    }

    public final void update() {
        int sz = this.items.size();
        for (int i = 0; i < sz; i++) {
            Particle p = (Particle) this.items.elementAt(i);
            // Angles step by 36 degrees, so particles 0 to 10 sit at 0 through 360 degrees; sin
            // drives x and cos drives y, which puts angle 0 straight below the centre.
            int angle = i * this.angleStep;
            // Place particle on circle at radius=timer
            p.posX = (int) (Math.sin(Math.toRadians(angle)) * this.timer + this.position.posX);
            p.posY = (int) (Math.cos(Math.toRadians(angle)) * this.timer + this.position.posY);
        }
        // Placement uses the timer value from before this +4 step. Once the timer passes 80, the
        // effect leaves AppState.entities and its lists are set to null, so it must not be drawn
        // or updated again.
        this.timer += 4;
        if (this.timer > this.maxTime) {
            AppState.entities.removeElement(this);
            this.items.removeAllElements();
            this.items = null;
            int len = this.frames.length;
            for (int i = 0; i < len; i++) {
                this.frames[i] = null;
            }
            this.frames = null;
        }
    }
}
