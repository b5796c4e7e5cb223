/*
 * A mutable position with motion fields, used by Enemy for drop particles and damage popups, which
 * can also be placed at one of four screen anchors.
 */
package app.game;

import app.game.main.GameCanvas;

public final class FloatPoint {
    public int x;
    public int y;
    public int speed;
    public int life;
    public int velocity;
    public int phase;

    public FloatPoint() {
        this.y = 0;
        this.x = 0;
    }

    public FloatPoint(int x, int y, int speed) {
        this.x = x;
        this.y = y;
        this.speed = speed;
    }

    public FloatPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void setAll(int x, int y, int velocity, int phase) {
        this.x = x;
        this.y = y;
        this.velocity = velocity;
        this.phase = phase;
    }

    /**
     * Anchor 0 is bottom centre above the bar, 1 is left middle, 2 is top centre, and any other
     * value is right middle; speed records the anchor as 0 to 3, so an unknown anchor stores 3.
     */
    public final void placeAtAnchor(int anchor) {
        if (anchor == 0) {
            this.x = GameCanvas.midX - 20;
            this.y = (GameCanvas.screenHeight - GameCanvas.barHeight) - 60;
            this.speed = 0;
        } else if (anchor == 1) {
            this.x = 10;
            this.y = GameCanvas.midY - 50;
            this.speed = 1;
        } else if (anchor == 2) {
            this.x = GameCanvas.midX - 20;
            this.y = 35;
            this.speed = 2;
        } else {
            this.x = GameCanvas.screenWidth - 60;
            this.y = GameCanvas.midY - 50;
            this.speed = 3;
        }
    }
}
