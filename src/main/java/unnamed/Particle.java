package unnamed;

import main.AppState;

public final class Particle {
    public int speed;
    public int posX;
    public int posY;
    public int age;
    public int falling;
    public int extra;

    public Particle() {
        this.posX = 0;
        this.posY = 0;
    }

    public Particle(final int posX, final int posY, final int speed) {
        this.posX = posX;
        this.posY = posY;
        this.speed = speed;
    }

    public Particle(final int posX, final int posY) {
        this.posX = posX;
        this.posY = posY;
    }

    public final void setPosition(final int posX, final int posY, final int age, final int falling) {
        this.posX = posX;
        this.posY = posY;
        this.age = age;
        this.falling = falling;
    }

    /**
     * The argument picks a seat's spot and is also stored in speed. 0 is bottom centre above the
     * footer, 1 left middle, 2 top centre. Any other value is the right middle, stored as 3.
     */
    public final void placeAtCorner(final int speed) {
        if (speed == 0) {
            this.posX = AppState.centerX - 20;
            this.posY = AppState.screenHeight - AppState.bottomBarHeight - 60;
            this.speed = 0;
            return;
        }
        if (speed == 1) {
            this.posX = 10;
            this.posY = AppState.centerY - 50;
            this.speed = 1;
            return;
        }
        if (speed == 2) {
            this.posX = AppState.centerX - 20;
            this.posY = 35;
            this.speed = 2;
            return;
        }
        this.posX = AppState.screenWidth - 60;
        this.posY = AppState.centerY - 50;
        this.speed = 3;
    }
}
