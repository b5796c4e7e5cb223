/*
 * Models one 22-by-22 unit that pairs a BuffInfo, looked up by kind, with a CropView body,
 * floating damage numbers and up to five bubble particles. On each frame, updateAnim and
 * updateBubbles advance the state (tick, the crop's own timer and bubble motion), and draw,
 * drawOverlay and paintIcon render it. The inherited tick is shared by the death animation, the
 * idle timer and the selection blink, and each of these resets it to 0 at its own point.
 * takeDamage lowers hp and queues a damage text; once the unit is dead, updateAnim sets kind to -1
 * after the death frames. onTouch advances the crop, bursts the bubbles at stage -49 and counts
 * the hours timer down.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BattleUnit extends BaseView {
    public int width;
    private int height;
    /**
     * The crop body; while its kind is -1, drawEffects, updateBubbles and paintLabel skip it.
     */
    public CropView state;
    public boolean idle;
    private boolean damageVisible;
    public int hp;
    private int lastDamage;
    /**
     * Damage-text particles. Each drawEffects call moves every one of them a pixel up and left,
     * and drops it once posX falls below -10.
     */
    private Vector damageTexts;
    public BuffInfo buff;
    public boolean dead;
    public boolean invulnerable;
    /**
     * Shared by all units; clears nulls it, so cinitclone must run again before drawOverlay paints
     * any bubble.
     */
    private static FrameStrip dotSprite;
    public Vector bubbles;
    public int posX;
    public int posY;

    /**
     * Unlike setBuff, this copies the buff's label when GameDataStore has a pot for the kind; with
     * no pot, buff becomes null and label keeps its old value.
     */
    public final void setId(final int kind) {
        this.kind = kind;
        if ((this.buff = GameDataStore.getInstance().getPot(this.kind)) != null) {
            this.label = this.buff.label;
        }
    }

    /**
     * A null pot leaves buff null, and paintIcon and drawEffects check for that before drawing the
     * buff.
     */
    private void init(final int kind) {
        super.type = 1;
        this.kind = kind;
        this.width = 22;
        this.height = 22;
        this.state = new CropView(-1);
        if ((this.buff = GameDataStore.getInstance().getPot(this.kind)) != null) {
            super.label = this.buff.label;
        }
    }

    public BattleUnit(final int n) {
        this.bubbles = new Vector();
        this.damageVisible = false;
        this.idle = true;
        this.damageTexts = new Vector();
        this.dead = false;
        this.init(n);
        this.invulnerable = false;
    }

    /**
     * Replaces the empty CropView that init builds with one made from n2.
     */
    public BattleUnit(final int n, final int n2) {
        this.bubbles = new Vector();
        this.damageVisible = false;
        this.idle = true;
        this.damageTexts = new Vector();
        this.dead = false;
        this.init(n);
        this.state = new CropView(n2);
    }

    public final void onRelease() {
        this.kind = -1;
        this.resetBody();
    }

    public final void setFlag(final boolean flag) {
        super.setFlag(flag);
        this.state.setFlag(flag);
    }

    public final void paintIcon(final Graphics graphics, final int n, final int n2) {
        if (this.buff != null) {
            this.buff.paintIcon(graphics, n, n2);
            // A negative hours means no timer is running. The bar gets hours split into whole
            // sixties and a remainder, plus the fill ratio against buff.hours * 60; e.g. hours 90
            // with buff.hours 3 gives 1, 30 and 0.5.
            if (super.hours >= 0) {
                PanelDrawer.drawBar(graphics, n + ShopMenu.cellSize / 2, n2 + ShopMenu.cellSize - 3, super.hours / 60, super.hours % 60, super.index, super.hours / (this.buff.hours * 60.0f), 0);
            }
        }
    }

    private void drawEffects(final Graphics graphics, final int n, final int n2) {
        if (this.buff != null) {
            // The offsets of 11 are half the 22-pixel size, which centres the buff shape on (n,
            // n2).
            this.buff.shape.drawAt(graphics, n - 11, n2 - 11, 0);
            if (this.state.kind != -1) {
                this.state.drawOverlay(graphics, n, n2 - 11);
            }
        }
        if (this.damageVisible) {
            if (this.hp > 0) {
                TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(this.hp)).toString(), n, n2 - 30, 3);
            }
            // Every entry shows the same lastDamage; only the positions differ. Each entry starts
            // at (0, 0), so it is removed on its eleventh call, at posX -11.
            for (int i = 0; i < this.damageTexts.size(); ++i) {
                final Particle particle = (Particle) this.damageTexts.elementAt(i);
                final Particle particle2 = particle;
                final Particle particle3 = particle;
                --particle.posX;
                final Particle particle4 = particle2;
                --particle4.posY;
                TextRenderer.drawText(graphics, new StringBuffer("-").append(this.lastDamage).toString(), n + particle3.posX, n2 - 20 + particle4.posY, 16711680, 3);
                if (particle2.posX < -10) {
                    this.damageTexts.removeElementAt(i);
                    --i;
                }
            }
            // Once the last text is gone, this block, including the hp number, is skipped until
            // takeDamage sets damageVisible again.
            if (this.damageTexts.size() == 0) {
                this.damageVisible = false;
            }
            return;
        }
    }

    public final void draw(final Graphics graphics) {
        if (!this.dead) {
            this.drawEffects(graphics, this.posX, this.posY);
            return;
        }
        // The death animation shows frame tick / 3, so ticks 0 to 16 show frames 0 to 5 before
        // updateAnim clears kind.
        GameImages.instance.largeStrip.drawFrameFlipped(super.tick / 3, this.posX, this.posY, 0, graphics);
    }

    /**
     * n is the length of an action in ticks. While dead, tick counts one per call and kind becomes
     * -1 once tick passes 15. Otherwise tick grows by BattleScene.lanes per call; an idle unit is
     * held at 0, and a busy one turns idle once tick reaches n.
     */
    public final void updateAnim(final int n) {
        if (this.dead) {
            ++super.tick;
            if (super.tick > 15) {
                super.kind = -1;
            }
            return;
        }
        super.tick += BattleScene.lanes;
        if (this.idle) {
            super.tick = 0;
            return;
        }
        if (super.tick >= n) {
            this.idle = true;
        }
    }

    /**
     * dead is cleared first, so the unit counts as dead only when this hit leaves hp at or below 0
     * and invulnerable is false; e.g. hp 5 hit for 8 ends at -3 and starts the death animation
     * from tick 0.
     */
    public final void takeDamage(final int lastDamage) {
        this.damageVisible = true;
        this.dead = false;
        this.lastDamage = lastDamage;
        this.hp -= lastDamage;
        this.damageTexts.addElement(new Particle(0, 0));
        if (this.hp <= 0 && !this.invulnerable) {
            this.dead = true;
            super.tick = 0;
        }
    }

    public final void drawOverlay(final Graphics graphics, final int n, final int n2) {
        // While selected, tick drives a blink: after the increment, ticks 1 to 4 draw the effects,
        // ticks 5 to 10 hide them and tick 11 resets to 0, which makes an 11-call cycle.
        if (super.selected) {
            ++super.tick;
            if (super.tick < 5) {
                this.drawEffects(graphics, n, n2);
            }
            else if (super.tick > 10) {
                super.tick = 0;
            }
            if (super.flag) {
                GameImages.instance.drawBigStrip(graphics, 1, n - 10, n2 - this.height / 2 - 21, 0);
            }
            return;
        }
        // The flag marker sits above the unit, lifted by the crop's growthBarHeight, except at
        // stage -49, where it is placed a fixed 60 pixels above n2.
        if (super.flag && this.state.stage != -49) {
            GameImages.instance.drawBigStrip(graphics, 0, n - 10, n2 - this.height / 2 - 21 - this.state.growthBarHeight, 0);
        }
        else if (super.flag && this.state.stage == -49) {
            GameImages.instance.drawBigStrip(graphics, 0, n - 10, n2 - 60, 0);
        }
        if (super.kind != -1) {
            this.drawEffects(graphics, n, n2);
            if (super.flag && super.hours >= 0 && this.buff != null) {
                PanelDrawer.drawBar(graphics, n, n2 + 8, super.hours / 60, super.hours % 60, super.index, super.hours / (this.buff.hours * 60.0f), 1);
            }
        }
        if (GardenScreen.currentTab != 0) {
            return;
        }
        // n3 is the unit's bottom edge, where updateBubbles parks bubbles that have landed. Landed
        // bubbles show frame 0, and moving ones cycle through frames 0 to 4 by age.
        final int n3 = n2 + this.height / 2;
        for (int i = 0; i < this.bubbles.size(); ++i) {
            final Particle particle = (Particle) this.bubbles.elementAt(i);
            if (particle.posY == n3) {
                BattleUnit.dotSprite.drawFrame(0, particle.posX - 5, particle.posY - 5, 0, graphics);
            }
            else {
                BattleUnit.dotSprite.drawFrame(particle.age % 5, particle.posX - 5, particle.posY - 5, 0, graphics);
            }
        }
    }

    /**
     * Tops the list up to five bubbles. Each one starts at (n + CardUtils.randomBelow(width / 2),
     * n2) with speed -7 and age 0.
     */
    public final void fillBubbles(final int n, final int n2) {
        while (this.bubbles.size() < 5) {
            final int n3 = CardUtils.randomBelow(this.width / 2);
            final Particle particle;
            (particle = new Particle(n + n3, n2, -7)).age = 0;
            this.bubbles.addElement(particle);
        }
    }

    /**
     * Uses the same bottom line, n2 + height / 2, as drawOverlay, so both need the same n2 for
     * landed bubbles to show frame 0.
     */
    public final void updateBubbles(final int n, final int n2) {
        // The crop's tick may raise canHarvest. Each raise adds at most one bubble, none when five
        // already exist, and the flag is then cleared.
        if (this.state.kind != -1) {
            this.state.tick();
            if (this.state.canHarvest) {
                if (this.bubbles.size() < 5) {
                    final int n3 = CardUtils.randomBelow(this.width / 2);
                    final Particle particle;
                    (particle = new Particle(n3 + n, n2, -7)).age = 0;
                    this.bubbles.addElement(particle);
                }
                this.state.canHarvest = false;
            }
        }
        final int n4 = n2 + this.height / 2;
        for (int i = 0; i < this.bubbles.size(); ++i) {
            final Particle particle2;
            // A rising or settling bubble moves by speed * age squared / 200 each call, so with
            // speed -7 it climbs faster each call; e.g. posY 100 at age 10 moves by -3.5 and
            // truncates to 96. At 50 pixels above the bottom it is pinned and turned downward with
            // speed 9 and age 0; at the bottom it stops with speed 0.
            if ((particle2 = (Particle) this.bubbles.elementAt(i)).falling == 0) {
                final Particle particle3 = particle2;
                particle3.posY = (int)(particle3.posY + 1.0 * particle2.speed * particle2.age * particle2.age / 200.0);
                if (particle2.posY < n4 - 50) {
                    particle2.speed = 9;
                    particle2.posY = n4 - 50;
                    particle2.age = 0;
                }
                if (particle2.posY > n4) {
                    particle2.speed = 0;
                    particle2.posY = n4;
                }
            }
            else {
                // A bubble launched by shootBubbles or explodeBubbles climbs speed pixels per call
                // and is removed 80 pixels above the bottom line.
                final Particle particle4 = particle2;
                particle4.posY -= particle2.speed;
                if (particle2.posY < n4 - 80) {
                    this.bubbles.removeElementAt(i);
                    --i;
                }
            }
            // age rises for every bubble on each call, and it also picks the animation frame in
            // drawOverlay.
            final Particle particle5 = particle2;
            ++particle5.age;
        }
    }

    /**
     * Launches every bubble upward at speed 4 + CardUtils.randomBelow(3) % 3, then resets the
     * crop; explodeBubbles does the same but clears the crop's counters instead.
     */
    public final void shootBubbles() {
        for (int i = 0; i < this.bubbles.size(); ++i) {
            final Particle particle;
            (particle = (Particle) this.bubbles.elementAt(i)).age = 0;
            particle.falling = 1;
            particle.speed = 4 + CardUtils.randomBelow(3) % 3;
        }
        this.state.reset();
    }

    /**
     * The crop's onTouch runs first, so a stage of -49 reached by this touch launches the bubbles
     * in the same call.
     */
    public final void onTouch() {
        if (this.state != null) {
            this.state.onTouch();
            if (this.state.stage == -49) {
                this.explodeBubbles();
            }
        }
        // index counts 60 calls per minute. hours drops when index reaches 0, and going below 0
        // calls resetPendingEntries(false).
        if (super.durationMinutes >= 0 && super.hours >= 0 && --super.index <= 0 && super.hours >= 0) {
            // Because of the && chain, index is decremented only when durationMinutes and hours
            // are both non-negative; e.g. index 1 drops to 0, hours goes from 5 to 4 and index
            // restarts at 60.
            --super.hours;
            super.index = 60;
            if (super.hours < 0) {
                FarmScreen.getInstance().resetPendingEntries(false);
            }
        }
    }

    public final void explodeBubbles() {
        for (int i = 0; i < this.bubbles.size(); ++i) {
            final Particle particle;
            (particle = (Particle) this.bubbles.elementAt(i)).age = 0;
            particle.falling = 1;
            particle.speed = 4 + CardUtils.randomBelow(3) % 3;
        }
        this.state.clearCounters();
    }

    /**
     * Reports the crop's harvestCount, not the size of the bubble list.
     */
    public final boolean hasBubbles() {
        return this.state.harvestCount > 0;
    }

    /**
     * Leaves the bubbles and the unit's own kind untouched.
     */
    public final void resetBody() {
        final CropView state;
        (state = this.state).stage = -1;
        state.timeLeft = state.baseTime;
        state.owner = null;
        state.kind = -1;
        state.growthBarHeight = 0;
    }

    /**
     * Any bubbles left from the previous crop are discarded.
     */
    public final void setBodyType(final CropInfo info, final short stage) {
        this.state.setCrop(info, stage);
        this.state.info = info;
        this.bubbles.removeAllElements();
    }

    /**
     * Unlike setId, this leaves label unchanged.
     */
    public final void setBuff(final int kind, final BuffInfo buff) {
        this.kind = kind;
        this.buff = buff;
    }

    public final void paintBox(final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
    }

    public final int getHeight() {
        return this.height + this.state.growthBarHeight;
    }

    public final void paintLabel(final Graphics graphics, final int n, final int n2) {
        if (this.state.kind != -1) {
            this.state.paintLabel(graphics, n, n2 - 11);
        }
    }

    public static void clears() {
        BattleUnit.dotSprite = null;
    }

    static {
        Static.regClass(14);
        cinitclone();
    }

    /**
     * Cuts backgroundImage into 11-by-11 frames; drawOverlay draws them offset by 5, which centres
     * each frame on its bubble.
     */
    public static void cinitclone() {
        BattleUnit.dotSprite = new FrameStrip(GameImages.instance.backgroundImage, 11, 11);
    }
}
