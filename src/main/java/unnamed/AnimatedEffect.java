/*
 * Shows a short-lived garden effect as an entity: either a two-frame cloud animation or the first
 * fertilizer sprite rocking between two swing values. init chooses the variant and places the
 * effect, and update counts the inherited timer. Every fifth tick the frame advances, or the swing
 * flips for the fertilizer variant. draw shifts the y position by the garden's current scroll.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.AppState;

/**
 * Short-lived garden effect that removes itself from AppState's entity list after more than 40
 * ticks.
 */
public final class AnimatedEffect extends Entity
{
    private int type;
    private int frame;
    private int baseFrame;
    private int swing;
    private SkillInfo sprite;
    
    /**
     * n picks the variant and n2, n3 go to spawn. Type 0 starts at cloud frame 6 and type 1 at
     * frame 3. Type 2 uses fertilizer 1. Other values leave baseFrame and sprite unchanged.
     */
    public final void init(final int n, final int n2, final int n3) {
        super.spawn(n2, n3);
        this.type = n;
        switch (this.type) {
            case 0: {
                this.baseFrame = 6;
                break;
            }
            case 1: {
                this.baseFrame = 3;
                break;
            }
            case 2: {
                this.baseFrame = 0;
                this.swing = 0;
                this.sprite = GameDataStore.getInstance().getFertilizer(1);
                break;
            }
        }
        this.frame = 0;
    }
    
    @Override
    public final void draw(final Graphics g) {
        // If fertilizer 1 has no sprite data, the type 2 effect draws nothing but is still removed
        // on time.
        if (this.type == 2) {
            if (this.sprite != null) {
                this.sprite.shape.drawAt(g, this.position.posX, this.position.posY + GardenScreen.scrollY, this.swing);
            }
        }
        else {
            // frame % 2 switches between baseFrame and baseFrame + 1, so type 0 shows frames 6 and
            // 7.
            GameImages.instance.cloudStrip.drawFrame(this.baseFrame + this.frame % 2, this.position.posX, this.position.posY + GardenScreen.scrollY, 0, g);
        }
    }
    
    @Override
    public final void update() {
        ++this.timer;
        // With the timer at 5, 10, 15 and so on, swing goes 0, 5, 0.
        if (this.timer % 5 == 0) {
            ++this.frame;
            if (this.type == 2) {
                this.swing = 5 - this.swing;
            }
        }
        // the effect removes itself after 40 ticks
        if (this.timer > 40) {
            AppState.entities.removeElement(this);
        }
    }
}
