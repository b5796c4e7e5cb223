/*
 * Animates a field of small sprites over the garden screen. spawn picks one shared mode, refills
 * Screen2.sprites, and then each sprite's update and render follow that mode's rules. Mode 0 sways
 * sprites downward and recycles them above the top, switching a pause phase on and off at
 * multiples of the tick. Mode 1 drifts them down with slower sway, and mode 2 makes them rise,
 * step down through frames and respawn. Every sprite reads the same static mode, so spawn must set
 * it before constructing them, and changing it alters every existing sprite.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppState;

public final class FallingSprite {
    private int frame = 0;
    /**
     * The default 4-pixel frame and three frames are kept only for mode 1, because the constructor
     * overrides them for modes 0 and 2.
     */
    private int frameWidth = 4;
    private int frameHeight = 4;
    /**
     * In mode 2 this is a start gate rather than a frame count: the sprite draws and moves only
     * while it is positive, and update raises a non-positive value by one per tick.
     */
    private int frameCount = 3;
    private int posX;
    private int posY;
    private int velX;
    private int velY;
    /**
     * True while velX is being raised toward 3, false while it is being lowered toward -3.
     */
    private boolean swaying;
    /** While set in mode 0, sprites that leave the screen stay where they are. */
    private static boolean paused = false;
    /** Spawn mode: 0 = swaying fall, 1 = slow drift, 2 = rising. */
    private static byte mode = 0;
    /** Random interval that triggers a phase flip in mode 0. */
    private static int phaseTimer;
    /** Duration of the current mode 0 phase. */
    private static int phaseLength;

    static {
        Static.regClass(12);
        cinitclone();
    }

    public FallingSprite() {
        // Reads the static mode, which is why spawn assigns it before constructing a batch.
        if (mode == 0) {
            frame = 0;
            frameWidth = 9;
            frameHeight = 6;
            // Mode 0 then falls through to the shared position and velocity setup below.
            frameCount = 4;
        } else if (mode == 2) {
            // rising particles, started after a random delay
            posX = CardUtils.randomBetween(0, AppState.screenWidth);
            posY = CardUtils.randomBetween(0, AppState.screenHeight);
            velX = CardUtils.randomBetween(-3, 4);
            velY = 0;
            frame = 2;
            frameWidth = 9;
            frameHeight = 8;
            frameCount = CardUtils.randomBelow(300);
            return;
        }
        posX = CardUtils.randomBetween(0, AppState.screenWidth);
        // Starting Y can be up to 10 pixels above the top, so the first batch is already spread
        // over the screen.
        posY = CardUtils.randomBetween(-10, AppState.screenHeight);
        velX = CardUtils.randomBetween(-3, 4);
        velY = CardUtils.randomBetween(1, 3);
        swaying = false;
        // A positive starting velX first keeps accelerating right until it reaches 3.
        if (velX > 0) {
            swaying = true;
        }
        // Picks the start frame against the frameCount set above, which is the default 3 in mode
        // 1.
        frame = CardUtils.randomBetween(0, frameCount);
    }

    /**
     * Populates Screen2.sprites with sprites appropriate for the current tab.
     *
     * @param rain true selects mode 1, false selects mode 0
     */
    public static void spawn(boolean rain) {
        // Must come before the loops below, since each constructor reads mode.
        mode = (byte) (rain ? 1 : 0);
        Screen2.sprites.removeAllElements();
        // Tab 3 overrides the rain choice and always gives 10 rising sprites.
        if (GardenScreen.currentTab == 3) {
            mode = 2;
            for (int i = 0; i < 10; i++) {
                Screen2.sprites.addElement(new FallingSprite());
            }
            return;
        }
        if (rain || mode == 2) {
            for (int i = 0; i < 50; i++) {
                Screen2.sprites.addElement(new FallingSprite());
            }
            return;
        }
        // mode 0 — staggered phase timing
        phaseTimer = CardUtils.randomBetween(300, 1000);
        phaseLength = CardUtils.randomBetween(300, 1000);
        paused = false;
        for (int i = 0; i < 30; i++) {
            Screen2.sprites.addElement(new FallingSprite());
        }
    }

    public final void render(Graphics g) {
        switch (mode) {
            case 0:
                if (GameImages.sharedImage43 != null) {
                    // Frames are stacked vertically in the image: frame 2 with 6-pixel rows starts
                    // at y 12. Anchor 0 is treated as top-left.
                    g.drawRegion(GameImages.sharedImage43, 0, frame * frameHeight, frameWidth, frameHeight, 0, posX, posY, 0);
                }
                break;
            case 1:
                if (GameImages.sharedImage70 != null) {
                    g.drawRegion(GameImages.sharedImage70, 0, frame * frameHeight, frameWidth, frameHeight, 0, posX, posY, 0);
                }
                break;
            case 2:
                if (GameImages.sharedImage65 != null && frameCount > 0) {
                    g.drawRegion(GameImages.sharedImage65, 0, frame * frameHeight, frameWidth, frameHeight, 0, posX, posY, 0);
                }
                break;
        }
    }

    public final void update() {
        switch (mode) {
            case 0: {
                // The pause ends on a tick that is a multiple of phaseTimer, and a new pair of
                // lengths is drawn. The next running phase ends at a multiple of phaseLength.
                if (paused && AppState.tick % phaseTimer == 0) {
                    paused = false;
                    phaseTimer = CardUtils.randomBetween(500, 1000);
                    phaseLength = CardUtils.randomBetween(1000, 8000);
                }
                if (!paused && AppState.tick % phaseLength == 0) {
                    paused = true;
                }
                // While paused, only sprites below the bottom or above -GardenScreen.scrollY
                // return early, so sprites still in view keep falling.
                if (paused && (!paused || posY >= AppState.screenHeight || posY < -GardenScreen.scrollY)) {
                    return;
                }
                // Advances the frame every other tick, cycling through 0 to 3.
                if (AppState.tick % 2 == 0) {
                    frame++;
                }
                if (frame >= 4) {
                    frame = 0;
                }
                posX += velX;
                posY += velY;
                // From velX 2 with swaying set: velX becomes 3, the flag clears, velX then falls
                // one per tick to -3 and the flag sets again.
                if (swaying) {
                    velX++;
                } else {
                    velX--;
                }
                if (velX >= 3) {
                    swaying = false;
                }
                if (velX <= -3) {
                    swaying = true;
                }
                if (posY >= AppState.screenHeight) {
                    // Re-enters from above. With screenHeight 320 the new Y is between -320 and
                    // -160.
                    posY = CardUtils.randomBetween(-AppState.screenHeight, -AppState.screenHeight / 2);
                    posX = CardUtils.randomBetween(0, AppState.screenWidth);
                }
                break;
            }
            case 1:
                if (posY >= AppState.screenHeight) {
                    return;
                }
                posY += velY;
                // Sideways motion and sway change only on every third tick, so the drift is
                // gentler than in mode 0.
                if (AppState.tick % 3 == 0) {
                    posX += velX;
                    if (swaying) {
                        velX++;
                    } else {
                        velX--;
                    }
                    if (velX >= 3) {
                        swaying = false;
                    }
                    if (velX <= -3) {
                        swaying = true;
                    }
                }
                if (posY >= AppState.screenHeight) {
                    posY = CardUtils.randomBetween(-AppState.screenHeight, -AppState.screenHeight / 2);
                    posX = CardUtils.randomBetween(0, AppState.screenWidth);
                }
                break;
            case 2: {
                if (frameCount > 0) {
                    if (AppState.tick % 3 == 0) {
                        posX += velX;
                        if (swaying) {
                            velX++;
                        } else {
                            velX--;
                        }
                        if (velX >= 3) {
                            swaying = false;
                        }
                        if (velX <= -3) {
                            swaying = true;
                        }
                    }
                    // Rises one pixel per tick, and velY counts the ticks as a negative age.
                    posY--;
                    velY--;
                    // Frame starts at 2, drops to 1 at age -7 and to 0 at -14. At -21 the sprite
                    // respawns with a new gate.
                    if (velY % 7 == 0 && frame > 0) {
                        frame--;
                    }
                    if (velY <= -21) {
                        posX = CardUtils.randomBetween(0, AppState.screenWidth);
                        posY = CardUtils.randomBetween(0, AppState.screenHeight);
                        frame = 2;
                        velY = 0;
                        frameCount = CardUtils.randomBelow(300);
                    }
                    break;
                }
                // A gate of zero or less is counted up until the sprite becomes active.
                frameCount++;
                break;
            }
        }
    }

    public static void cinitclone() {}

    /**
     * After this, phaseTimer and phaseLength are zero, so spawn has to run again before a mode 0
     * update.
     */
    public static void clears() {
        paused = false;
        mode = 0;
        phaseTimer = 0;
        phaseLength = 0;
    }
}
