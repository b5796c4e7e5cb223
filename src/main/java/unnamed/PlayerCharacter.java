/*
 * Moves one animal around the garden. The constructor places it at a random spot from its kind,
 * and updateMovement runs once per tick. In state 0 it moves by a per-tick velocity, bounces off
 * the screen and scroll bounds, and animates frames 1 to 3. In state 1 it stays still on frame 0
 * until a random choice after about 100 ticks. Meeting one of the shared platform rows can switch
 * it to state 1 or set pendingJump. drawSelf and drawBody draw it flipped by facing, and paintBox
 * draws a list row with its name and a hungry or fed icon.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.AppState;

public final class PlayerCharacter extends BaseView
{
    /**
     * Y rows shared by all animals. platforms must be set before updateMovement runs.
     */
    public static int[] platforms;
    /**
     * position.age holds the x velocity and position.falling the y velocity, in pixels per tick.
     */
    public Particle position;
    /**
     * 1 draws with flip value 0 and any other value with 2. updateMovement sets 0 while the x
     * velocity is negative.
     */
    public int facing;
    public Livestock sprite;
    private int frameIndex;
    private int frameTimer;
    /**
     * 0 moves, 1 stays still on frame 0, and any other value makes drawBody use largeStrip frames.
     */
    int state;
    public boolean isHungry;
    private int glideTimer;
    /**
     * Every constructor resets this to the screen width minus 50, the rightmost x an animal may
     * reach.
     */
    private static int maxX;
    public short tileX;
    public short tileY;
    private boolean pendingJump;
    
    public static void cinitclone() {
        final int[] levels = new int[5];
        levels[0] = 1;
        levels[1] = 2;
        levels[2] = 3;
        levels[3] = 2;
    }
    
    public final int getOffsetY() {
        return this.sprite.offsetY;
    }
    
    public final int getOffsetX() {
        return this.sprite.offsetX;
    }
    
    public final void setPosition(final int posX, final int posY) {
        this.position.posX = posX;
        this.position.posY = posY;
    }
    
    public final void paintIcon(final Graphics g, final int n, final int n2) {
        if (this.sprite != null) {
            this.sprite.paintIcon(g, n, n2);
        }
    }
    
    /**
     * n4 is the row height and n3 the row width. The name is drawn n4 + 10 pixels in and centred
     * vertically. The icon sits 40 pixels before the row's right end: region 4 when hungry, region
     * 3 otherwise.
     */
    public final void paintBox(final Graphics g, final int n, final int n2, final int n3, final int n4) {
        final int n5 = n4 / 2;
        this.sprite.shapes[0].drawWithFlip(g, n + this.sprite.offsetX, n2 + this.sprite.offsetY, 0);
        this.sprite.frames[0].drawWithFlip(g, n + this.sprite.offsetX, n2 + this.sprite.offsetY, 0);
        TextRenderer.drawText(g, this.label, n + n4 + 10, n2 + n5, 16776960, 0, 6);
        if (this.isHungry) {
            g.drawRegion(GameImages.instance.spriteSheet, GameImages.regionTable[4][0], GameImages.regionTable[4][1], GameImages.regionTable[4][2], GameImages.regionTable[4][3], 0, n + n3 - 40, n2 + n5, 6);
            return;
        }
        g.drawRegion(GameImages.instance.spriteSheet, GameImages.regionTable[3][0], GameImages.regionTable[3][1], GameImages.regionTable[3][2], GameImages.regionTable[3][3], 0, n + n3 - 40, n2 + n5, 6);
    }
    
    /**
     * Starts at a random screen position made non-negative by Math.abs. Its velocity is 3 across
     * and 2 down per tick, and it begins on a frame from randomBetween(1, 4). The label is copied
     * only when getAnimal finds the kind.
     */
    public PlayerCharacter(final int n) {
        this.position = new Particle();
        this.glideTimer = 0;
        this.type = 2;
        this.sprite = GameDataStore.getInstance().getAnimal(n);
        if (this.sprite != null) {
            this.label = this.sprite.label;
        }
        this.facing = 1;
        this.frameTimer = 0;
        this.frameIndex = CardUtils.randomBetween(1, 4);
        this.position.posX = Math.abs(CardUtils.randomBelow(AppState.screenWidth));
        this.position.posY = Math.abs(CardUtils.randomBelow(AppState.screenHeight));
        this.position.age = 3;
        this.position.falling = 2;
        this.state = 0;
        this.kind = n;
        PlayerCharacter.maxX = AppState.screenWidth - 50;
    }
    
    /**
     * When hungry, a red label is centred horizontally over the current shape at the animal's y.
     */
    public final void drawSelf(final Graphics g) {
        this.drawBody(g, this.position.posX, this.position.posY);
        if (this.isHungry) {
            TextRenderer.drawText(g, "Đói", this.position.posX + this.sprite.shapes[this.frameIndex].width / 2, this.position.posY, 16711680, 0, 3);
        }
    }
    
    /**
     * x is shifted right by the current frame's width. In other states frameTimer / 3 picks
     * largeStrip frame 0 or 1, because updateMovement keeps frameTimer within 0 to 3 between
     * ticks.
     */
    public final void drawBody(final Graphics graphics, final int n, final int n2) {
        final int n3 = (this.facing == 1) ? 0 : 2;
        final int drawX = n + this.sprite.frames[this.frameIndex].width;
        switch (this.state) {
            case 0: {
                this.sprite.shapes[this.frameIndex].drawWithFlip(graphics, drawX, n2, n3);
                this.sprite.frames[this.frameIndex].drawWithFlip(graphics, drawX, n2, n3);
                break;
            }
            case 1: {
                this.sprite.shapes[this.frameIndex].drawWithFlip(graphics, drawX, n2, n3);
                this.sprite.frames[this.frameIndex].drawWithFlip(graphics, drawX, n2, n3);
                break;
            }
            default: {
                GameImages.instance.largeStrip.drawFrame(this.frameTimer / 3, drawX + this.sprite.frames[this.frameIndex].width, n2, 0, graphics);
                break;
            }
        }
    }
    
    /**
     * A y matches when it lies from a row down to 10 below it, inclusive: row 100 matches 100 to
     * 110.
     */
    private static boolean isOnPlatform(final int n) {
        for (int i = 0; i < PlayerCharacter.platforms.length; ++i) {
            if (n >= PlayerCharacter.platforms[i] && n <= PlayerCharacter.platforms[i] + 10) {
                return true;
            }
        }
        return false;
    }
    
    public final void updateMovement() {
        // A hungry animal stays on frame 0 and skips movement, animation and state changes.
        if (this.isHungry) {
            this.frameIndex = 0;
            return;
        }
        // A pending stop takes effect on a later tick, once posY itself falls inside a platform
        // band.
        if (this.pendingJump && isOnPlatform(this.position.posY)) {
            this.pendingJump = false;
            this.state = 1;
        }
        if (this.state == 0) {
            this.position.posX += this.position.age;
            this.position.posY += this.position.falling;
            if (this.position.age < 0) {
                if (this.facing == 1) {
                    this.facing = 0;
                }
            }
            else if (this.facing == 0) {
                this.facing = 1;
            }
            // bounce off the edges of the area
            if (this.position.posX < 0) {
                this.position.posX = 0;
                this.position.age = -this.position.age;
            }
            if (this.position.posX > PlayerCharacter.maxX) {
                this.position.posX = PlayerCharacter.maxX;
                this.position.age = -this.position.age;
            }
            // The bottom limit keeps the whole current shape on screen. The top limit is
            // -maxScroll, because the garden scrolls upward.
            if (this.position.posY > AppState.screenHeight - this.sprite.shapes[this.frameIndex].height) {
                this.position.posY = AppState.screenHeight - this.sprite.shapes[this.frameIndex].height;
                this.position.falling = -this.position.falling;
            }
            if (this.position.posY < -GardenScreen.maxScroll) {
                this.position.posY = -GardenScreen.maxScroll;
                this.position.falling = -this.position.falling;
            }
            // The feet row is posY + shape height - 10, and it must equal a platform row exactly.
            // For example, posY 50 with height 60 gives 100 and matches row 100. On a coin flip of
            // 1, the animal stops at once only if posY is already in a band. Otherwise it keeps
            // moving with pendingJump set.
            for (int length = PlayerCharacter.platforms.length, posY = this.position.posY + this.sprite.shapes[this.frameIndex].height - 10, i = 0; i < length; ++i) {
                if (PlayerCharacter.platforms[i] == posY) {
                    int n = CardUtils.randomBelow(100) % 2;
                    if (n == 1 && !isOnPlatform(this.position.posY)) {
                        n = 0;
                        this.pendingJump = true;
                    }
                    switch (n) {
                        case 0: {
                            this.state = 0;
                            break;
                        }
                        case 1: {
                            this.state = 1;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        ++this.frameTimer;
        // Frames change every fourth tick: the timer counts 1 to 4, then goes back to 0.
        if (this.frameTimer > 3) {
            ++this.frameIndex;
            switch (this.state) {
                case 0: {
                    // Walking cycles 1, 3, 2, 1: from 1 the increment gives 2 and 1 + 2 % 3 = 3,
                    // from 3 it gives 1 + 4 % 3 = 2, and from 2 it gives 1 + 3 % 3 = 1.
                    this.frameIndex = 1 + this.frameIndex % 3;
                    break;
                }
                case 1: {
                    this.frameIndex = 0;
                    break;
                }
            }
            this.frameTimer = 0;
        }
        if (this.state == 1) {
            ++this.glideTimer;
            // After 101 ticks in state 1, a coin flip either resumes movement with a new y
            // velocity from randomBetween(1, 5), or stays and restarts the count.
            if (this.glideTimer > 100) {
                switch (CardUtils.randomBelow(100) % 2) {
                    case 0: {
                        this.state = 0;
                        this.position.falling = CardUtils.randomBetween(1, 5);
                        break;
                    }
                    case 1: {
                        this.state = 1;
                        break;
                    }
                }
                this.glideTimer = 0;
            }
        }
    }
    
    /**
     * Drops the shared platform rows and x limit. platforms must be set again before any animal
     * moves.
     */
    public static void clears() {
        PlayerCharacter.platforms = null;
        PlayerCharacter.maxX = 0;
    }
    
    static {
        // The class registers with id 4.
        Static.regClass(4);
        cinitclone();
    }
}
