package app.game;

import app.game.main.GameCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Represents a single particle in the particle effect system.
 */
public final class Particle
{
    /**
     * Current animation frame of the particle.
     */
    private int frame = 0;
    
    /**
     * Width of the particle in pixels.
     */
    private int frameWidth = 4;
    
    /**
     * Height of the particle in pixels.
     */
    private int frameHeight = 4;
    
    /**
     * Total number of animation frames.
     */
    private int frameCount = 3;
    
    /**
     * X coordinate of the particle.
     */
    private int x;
    
    /**
     * Y coordinate of the particle.
     */
    private int y;
    
    /**
     * Horizontal velocity of the particle.
     */
    private int dx;
    
    /**
     * Vertical velocity of the particle.
     */
    private int dy;
    
    /**
     * Whether the horizontal velocity is currently increasing.
     */
    private boolean rising;
    
    /**
     * When set, particles that are outside the screen stop moving.
     */
    private static boolean flash = false;
    
    /**
     * Current particle mode.
     * 0 = Hat Big, 1 = Hat Small, 2 = Treasure
     */
    private static byte mode = 0;
    
    /**
     * Tick interval at which the pause ends.
     */
    private static int toggleInterval = 0;
    
    /**
     * Tick interval at which the pause starts.
     */
    private static int toggleDelay = 0;
    
    /**
     * Creates a new particle with appropriate initial values based on the current mode.
     */
    public Particle()
    {
        // Initialize based on current particle mode
        if(mode == 0)
        {
            // Hat Big mode
            frame = 0;
            // Mode 0 sets 9x6 frames with 4 frames, then continues into the common setup below.
            frameWidth = 9;
            frameHeight = 6;
            frameCount = 4;
        }
        else if(mode == 2)
        {
            // Treasure mode
            x = CardUtil.randomInRange(0, GameCanvas.screenWidth);
            y = CardUtil.randomInRange(0, GameCanvas.screenHeight);
            dx = CardUtil.randomInRange(-3, 4);
            dy = 0;
            frame = 2;
            frameWidth = 9;
            frameHeight = 8;
            // Treasure particles reuse frameCount as an activity counter: they draw and move only
            // while it is positive.
            frameCount = CardUtil.randomBelow(300);
            // Returning here skips the common setup, so treasure particles keep dy 0 and frame 2.
            return;
        }
        
        // Set common initial values for Hat modes
        x = CardUtil.randomInRange(0, GameCanvas.screenWidth);
        // Starting from -10 lets some particles begin just above the top edge.
        y = CardUtil.randomInRange(-10, GameCanvas.screenHeight);
        dx = CardUtil.randomInRange(-3, 4);
        dy = CardUtil.randomInRange(1, 3);
        rising = false;
        
        // The sway first continues in the direction of the initial horizontal velocity.
        if(dx > 0)
            rising = true;
        
        // A random start frame keeps the particles from animating in step.
        frame = CardUtil.randomInRange(0, frameCount);
    }
    
    /**
     * Initializes a particle effect with the specified mode.
     * 
     * @param particleMode the mode to use (true for mode 1, false for mode 0)
     */
    public static void spawn(boolean particleMode)
    {
        // mode must be set before any Particle is constructed, because the constructor reads it.
        mode = (byte)(particleMode ? 1 : 0);
        BaseScreen.particles.removeAllElements();
        
        // Scene type 3 overrides the requested mode with 10 treasure particles.
        if(HomeScreen.lastSceneType == 3)
        {
            // Use treasure particles
            mode = 2;
            
            for(int i = 0; i < 10; i++)
                BaseScreen.particles.addElement(new Particle());
            
            return;
        }
        
        if(particleMode || mode == 2)
        {
            // Mode 1 uses 50 particles.
            short particleCount = 50;
            
            for(int i = 0; i < particleCount; i++)
                BaseScreen.particles.addElement(new Particle());
        }
        else if(!particleMode)
        {
            // Set up the pause timing for mode 0
            toggleInterval = CardUtil.randomInRange(300, 1000);
            // Both values are modulo divisors in update(), so mode 0 needs them non-zero. clears()
            // zeroes them, so spawn(false) must run again afterwards.
            toggleDelay = CardUtil.randomInRange(300, 1000);
            flash = false;
            
            for(int i = 0; i < 30; i++)
                BaseScreen.particles.addElement(new Particle());
        }
    }
    
    /**
     * Draws the particle at its current position using the appropriate graphics.
     * 
     * @param g the graphics context to draw with
     */
    public final void draw(Graphics g)
    {
        switch(mode)
        {
            case 0: // Hat Big
                if(Resources.hatBig != null)
                    g.drawRegion(Resources.hatBig, 0, frame * frameHeight, frameWidth, frameHeight, 0, x, y, 0);
                    
                break;
                
            case 1: // Hat Small
                if(Resources.hatSmall != null)
                    g.drawRegion(Resources.hatSmall, 0, frame * frameHeight, frameWidth, frameHeight, 0, x, y, 0);
                    
                break;
                
            case 2: // Treasure
                if(Resources.treasure != null && frameCount > 0)
                    g.drawRegion(Resources.treasure, 0, frame * frameHeight, frameWidth, frameHeight, 0, x, y, 0);
                    
                break;
        }
    }
    
    /**
     * Updates the particle's position and state based on its current mode and properties.
     */
    public final void update()
    {
        switch(mode)
        {
            case 0: // Hat Big
                if(flash && GameCanvas.ticks % toggleInterval == 0)
                {
                    flash = false;
                    toggleInterval = CardUtil.randomInRange(500, 1000);
                    toggleDelay = CardUtil.randomInRange(1000, 8000);
                }
                
                if(!flash && GameCanvas.ticks % toggleDelay == 0)
                    flash = true;
                    
                // While flash is set, only particles between -offsetY and the screen bottom move.
                // The others hold still until it clears.
                if(!flash || flash && y < GameCanvas.screenHeight && y >= -HomeScreen.offsetY)
                {
                    // Update animation frame
                    if(GameCanvas.ticks % 2 == 0)
                        frame++;
                        
                    // Wraps at 4, the Hat Big frame count.
                    if(frame >= 4)
                        frame = 0;
                    
                    // Update position
                    x += dx;
                    y += dy;
                    
                    // Update horizontal movement (zigzag pattern)
                    if(rising)
                        dx++;
                    else
                        dx--;
                        
                    // dx swings between -3 and 3. From 0 while rising it runs 1, 2, 3, then falls
                    // back, giving a side-to-side drift.
                    if(dx >= 3)
                        rising = false;
                        
                    if(dx <= -3)
                        rising = true;
                    
                    // Reset if off screen
                    if(y >= GameCanvas.screenHeight)
                    {
                        // Respawns between one and half a screen height above the top, so
                        // particles re-enter staggered.
                        y = CardUtil.randomInRange(-GameCanvas.screenHeight, -GameCanvas.screenHeight / 2);
                        x = CardUtil.randomInRange(0, GameCanvas.screenWidth);
                    }
                }
                
                break;
                
            case 1: // Hat Small
                if(y < GameCanvas.screenHeight)
                {
                    // Update vertical position
                    y += dy;
                    
                    // Update horizontal movement on every 3rd frame
                    if(GameCanvas.ticks % 3 == 0)
                    {
                        x += dx;
                        
                        if(rising)
                            dx++;
                        else
                            dx--;
                            
                        if(dx >= 3)
                            rising = false;
                            
                        if(dx <= -3)
                            rising = true;
                    }
                    
                    // Reset if off screen
                    if(y >= GameCanvas.screenHeight)
                    {
                        y = CardUtil.randomInRange(-GameCanvas.screenHeight, -GameCanvas.screenHeight / 2);
                        x = CardUtil.randomInRange(0, GameCanvas.screenWidth);
                    }
                }
                
                break;
                
            case 2: // Treasure
                if(frameCount > 0)
                {
                    // Update horizontal movement on every 3rd frame
                    if(GameCanvas.ticks % 3 == 0)
                    {
                        x += dx;
                        
                        if(rising)
                            dx++;
                        else
                            dx--;
                            
                        if(dx >= 3)
                            rising = false;
                            
                        if(dx <= -3)
                            rising = true;
                    }
                    
                    // Update vertical movement (floating upward)
                    y--;
                    // dy counts ticks since respawn. At -7 the frame steps to 1, at -14 to 0, and
                    // at -21 the particle recycles 21 px above where it started.
                    dy--;
                    
                    // Update animation frame
                    if(dy % 7 == 0 && frame > 0)
                        frame--;
                    
                    // Reset if moved too far
                    if(dy <= -21)
                    {
                        x = CardUtil.randomInRange(0, GameCanvas.screenWidth);
                        y = CardUtil.randomInRange(0, GameCanvas.screenHeight);
                        frame = 2;
                        dy = 0;
                        frameCount = CardUtil.randomBelow(300);
                    }
                }
                else
                {
                    // A non-positive counter climbs by one each tick. Drawing is skipped until it
                    // turns positive.
                    frameCount++;
                }
                
                break;
        }
    }
    
    /**
     * Static initialization method for the Particle class; there is nothing to set up.
     */
    public static void cinitclone()
    {
    }
    
    /**
     * Clears all static resources used by the Particle class.
     */
    public static void clears()
    {
        // Resets only the static timers and mode. The particle list in BaseScreen is not touched.
        flash = false;
        mode = 0;
        toggleInterval = 0;
        toggleDelay = 0;
    }
    
    static
    {
        Static.regClass(12);
        cinitclone();
    }
}
