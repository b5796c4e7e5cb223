/*
 * Manages one board slot that shows a pot item from GameStore with a Plant animation on top,
 * bouncing drop particles, a countdown timer with a progress bar, and a hit-point mode with rising
 * damage numbers. takeDamage lowers hp and, unless noRevive is set, marks the slot dead;
 * updateAnim then advances quantity so that drawSprite plays the orb frames, and it clears assetId
 * when they end. quantity is shared by this death animation, the shot-power counter in updateAnim
 * and the locked blink in drawBackground. The particle strip is static: the static block builds
 * it, clears releases it and cinitclone rebuilds it.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Enemy extends Slot {
    public ItemUpgrade item;
    public int size;
    /**
     * Plant shown on the pot; plantId -1 means none, and the drawing and tick code skip it then.
     */
    public Plant anim;
    /**
     * Set in init; while true, updateAnim holds quantity at 0.
     */
    public boolean ready;
    public int hp;
    /**
     * Last hit amount; every floating popup shows this same value.
     */
    private int lastDamage;
    public boolean isDead;
    /**
     * When true, hp can fall to 0 or below without the slot being marked dead.
     */
    public boolean noRevive;
    public int posX;
    public int posY;
    /**
     * Drop particles drawn by drawBackground and moved by updateDrops; the spawning code adds
     * particles only while there are fewer than 5.
     */
    public Vector particles;
    private int height;
    private static FrameStrip sprites;
    /**
     * One point per hit still floating; drawDamageFx moves and removes them.
     */
    private Vector popups;
    private boolean showingDamage;

    static {
        Static.regClass(14);
        cinitclone();
    }

    public static void cinitclone() {
        sprites = new FrameStrip(GameImages.instance.banner, 11, 11);
    }

    public final void setAssetId(int id) {
        this.assetId = id;
        this.item = GameStore.getInstance().getPot(this.assetId);
        if (this.item != null) {
            this.caption = this.item.caption;
        }
    }

    /**
     * Shared constructor setup: a 22-pixel slot of type 1 with no plant, with the caption copied
     * from the pot when the store knows assetId.
     */
    private void init(int assetId) {
        this.isDead = false;
        this.ready = true;
        this.particles = new Vector();
        this.popups = new Vector();
        this.showingDamage = false;
        this.type = 1;
        this.assetId = assetId;
        this.size = 22;
        this.height = 22;
        this.anim = new Plant(-1);
        this.item = GameStore.getInstance().getPot(this.assetId);
        if (this.item != null) {
            this.caption = this.item.caption;
        }
    }

    public Enemy(int assetId) {
        init(assetId);
        this.noRevive = false;
    }

    public Enemy(int assetId, int animType) {
        init(assetId);
        this.anim = new Plant(animType);
    }

    /**
     * Empties the slot: assetId becomes -1 and the plant is reset to none.
     */
    public final void update() {
        this.assetId = -1;
        resetCharge();
    }

    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        this.anim.setHighlighted(selected);
    }

    public final void drawAt(Graphics g, int x, int y) {
        if (this.item != null) {
            this.item.drawAt(g, x, y);
            if (this.remainingTime >= 0) {
                // remainingTime is split into minutes and seconds, and the bar fraction is
                // remainingTime over durationMinutes*60. Example: 90 left on a 3-minute item shows
                // 1:30 and a half-full bar.
                ChatPanel2.drawProgressBar(g, x + Layout.cellSize / 2, y + Layout.cellSize - 3, this.remainingTime / 60, this.remainingTime % 60, this.rank, this.remainingTime / (this.item.durationMinutes * 60.0f), 0);
            }
        }
    }

    private void drawDamageFx(Graphics g, int x, int y) {
        if (this.item != null) {
            // The 22-pixel pot is drawn from x-11, y-11, so it is centred on x, y.
            this.item.sprite.drawAtPosition(g, x - 11, y - 11, 0);
            if (this.anim.plantId != -1) {
                this.anim.drawIcon(g, x, y - 11);
            }
        }
        if (this.showingDamage) {
            if (this.hp > 0) {
                TextRenderer.drawPlain(g, new StringBuffer(String.valueOf(this.hp)).toString(), x, y - 30, 3);
            }
            // Damage numbers drift up and left and are dropped once far enough out.
            for (int i = 0; i < this.popups.size(); i++) {
                FloatPoint p = (FloatPoint) this.popups.elementAt(i);
                p.x--;
                p.y--;
                TextRenderer.drawSmall(g, new StringBuffer("-").append(this.lastDamage).toString(), x + p.x, y - 20 + p.y, 16711680, 3);
                // Each popup moves one pixel per frame and is removed once x passes -10, which
                // takes 11 frames.
                if (p.x < -10) {
                    this.popups.removeElementAt(i);
                    i--;
                }
            }
            if (this.popups.size() == 0) {
                this.showingDamage = false;
            }
        }
    }

    public final void drawSprite(Graphics g) {
        if (!this.isDead) {
            drawDamageFx(g, this.posX, this.posY);
        } else {
            // While dead, quantity 0 to 15 maps to orb frames 0 to 5.
            GameImages.instance.orbStrip.drawFrameAt(this.quantity / 3, this.posX, this.posY, 0, g);
        }
    }

    /**
     * While dead, this counts the death animation and clears assetId once quantity passes 15.
     * Otherwise it adds BattleScreen.shotPower to quantity and sets ready once quantity reaches
     * maxQ; a slot that is already ready has quantity reset to 0.
     */
    public final void updateAnim(int maxQ) {
        if (this.isDead) {
            this.quantity++;
            if (this.quantity > 15) {
                this.assetId = -1;
                return;
            }
            return;
        }
        this.quantity += BattleScreen.shotPower;
        if (!this.ready) {
            if (this.quantity >= maxQ) {
                this.ready = true;
            }
        } else {
            this.quantity = 0;
        }
    }

    /**
     * Clears isDead first, so a hit is judged only by the new hp; a death restarts quantity at 0
     * for the orb animation. Example: hp 5 taking 8 leaves -3 and marks the slot dead unless
     * noRevive is set.
     */
    public final void takeDamage(int amount) {
        this.showingDamage = true;
        this.isDead = false;
        this.lastDamage = amount;
        this.hp -= amount;
        this.popups.addElement(new FloatPoint(0, 0));
        if (this.hp <= 0 && !this.noRevive) {
            this.isDead = true;
            this.quantity = 0;
        }
    }

    public final void drawBackground(Graphics g, int x, int y) {
        if (this.locked) {
            // Blinks while locked.
            this.quantity++;
            // After the increment, quantity 1 to 4 draws the pot, 5 to 10 hides it, and 11 resets
            // it to 0, giving 4 shown frames out of every 11.
            if (this.quantity < 5) {
                drawDamageFx(g, x, y);
            } else if (this.quantity > 10) {
                this.quantity = 0;
            }
            if (this.selected) {
                GameImages.instance.drawSlider(g, 1, x - 10, y - (this.height / 2) - 21, 0);
                return;
            }
            return;
        }
        // The slider rides above the pot, raised further by the plant's offsetY, except in anim
        // state -49, where it sits a fixed 60 pixels up.
        if (this.selected && this.anim.state != -49) {
            GameImages.instance.drawSlider(g, 0, x - 10, y - (this.height / 2) - 21 - this.anim.offsetY, 0);
        } else if (this.selected && this.anim.state == -49) {
            GameImages.instance.drawSlider(g, 0, x - 10, y - 60, 0);
        }
        if (this.assetId != -1) {
            drawDamageFx(g, x, y);
            if (this.selected && this.remainingTime >= 0 && this.item != null) {
                ChatPanel2.drawProgressBar(g, x, y + 8, this.remainingTime / 60, this.remainingTime % 60, this.rank, this.remainingTime / (this.item.durationMinutes * 60.0f), 1);
            }
        }
        // Particles are drawn only when GardenScene.lastSceneType is 0.
        if (GardenScene.lastSceneType != 0) {
            return;
        }
        int baseY = y + (this.height / 2);
        for (int i = 0; i < this.particles.size(); i++) {
            FloatPoint p = (FloatPoint) this.particles.elementAt(i);
            // A particle resting exactly on the ground uses frame 0; moving ones cycle through
            // frames 0 to 4 by velocity.
            if (p.y == baseY) {
                sprites.drawFrame(0, p.x - 5, p.y - 5, 0, g);
            } else {
                sprites.drawFrame(p.velocity % 5, p.x - 5, p.y - 5, 0, g);
            }
        }
    }

    /**
     * Tops particles up to 5, each at a random x offset from CardUtil.randomBelow(size/2) and with
     * speed -7, so it starts rising.
     */
    public final void spawnDrops(int baseX, int baseY) {
        while (this.particles.size() < 5) {
            int dx = CardUtil.randomBelow(this.size / 2);
            FloatPoint p = new FloatPoint(baseX + dx, baseY, -7);
            p.velocity = 0;
            this.particles.addElement(p);
        }
    }

    /**
     * Ticks the plant and adds one drop when the plant flags dropReady; the drop is added only
     * while there are fewer than 5, but the flag is consumed either way. Then every particle is
     * moved.
     */
    public final void updateDrops(int baseX, int baseY) {
        if (this.anim.plantId != -1) {
            this.anim.tick();
            if (this.anim.dropReady) {
                if (this.particles.size() < 5) {
                    int dx = CardUtil.randomBelow(this.size / 2);
                    FloatPoint p = new FloatPoint(baseX + dx, baseY, -7);
                    p.velocity = 0;
                    this.particles.addElement(p);
                }
                this.anim.dropReady = false;
            }
        }
        int groundY = baseY + (this.height / 2);
        for (int i = 0; i < this.particles.size(); i++) {
            FloatPoint p2 = (FloatPoint) this.particles.elementAt(i);
            if (p2.phase == 0) {
                // Falling drops bounce between the ground and 50 pixels above it.
                p2.y = (int) (p2.y + 1.0d * p2.speed * p2.velocity * p2.velocity / 200.0d);
                // With speed -7 a drop rises until it is pinned at the top, where speed 9 and a
                // reset velocity turn it downward; reaching the ground sets speed 0, so it rests
                // there. Example: speed 9 at velocity 10 moves 9*100/200 = 4.5 pixels, truncated
                // together with y.
                if (p2.y < groundY - 50) {
                    p2.speed = 9;
                    p2.y = groundY - 50;
                    p2.velocity = 0;
                }
                if (p2.y > groundY) {
                    p2.speed = 0;
                    p2.y = groundY;
                }
            } else {
                // Phase 1 drops rise at a constant speed and are removed 80 pixels above the
                // ground.
                p2.y -= p2.speed;
                if (p2.y < groundY - 80) {
                    this.particles.removeElementAt(i);
                    i--;
                }
            }
            p2.velocity++;
        }
    }

    /**
     * Sends every drop upward in phase 1 at speed 4 to 6, then calls anim.release(); refreshDrops
     * does the same but calls anim.collapse().
     */
    public final void shuffleDrops() {
        for (int i = 0; i < this.particles.size(); i++) {
            FloatPoint p = (FloatPoint) this.particles.elementAt(i);
            p.velocity = 0;
            p.phase = 1;
            p.speed = 4 + (CardUtil.randomBelow(3) % 3);
        }
        this.anim.release();
    }

    /**
     * Per-call update: advances the plant, sends the drops away when its state becomes -49, and
     * runs the countdown.
     */
    public final void reset() {
        if (this.anim != null) {
            this.anim.update();
            if (this.anim.state == -49) {
                refreshDrops();
            }
        }
        if (this.timerState >= 0 && this.remainingTime >= 0) {
            // rank counts calls down from 60. Each time it reaches 0, one unit of remainingTime is
            // spent, and going below 0 tells FarmScreen to update its state.
            this.rank--;
            if (this.rank <= 0 && this.remainingTime >= 0) {
                this.remainingTime--;
                this.rank = 60;
                if (this.remainingTime < 0) {
                    FarmScreen.getInstance().updateState(false);
                }
            }
        }
    }

    public final void refreshDrops() {
        for (int i = 0; i < this.particles.size(); i++) {
            FloatPoint p = (FloatPoint) this.particles.elementAt(i);
            p.velocity = 0;
            p.phase = 1;
            p.speed = 4 + (CardUtil.randomBelow(3) % 3);
        }
        this.anim.collapse();
    }

    public final boolean isCharged() {
        return this.anim.charge > 0;
    }

    /**
     * Returns the plant to its empty state, so getHeight falls back to the base 22 and plant
     * drawing is skipped.
     */
    public final void resetCharge() {
        Plant plant = this.anim;
        plant.state = -1;
        plant.frame = plant.startFrame;
        plant.effect = null;
        plant.plantId = -1;
        plant.offsetY = 0;
    }

    public final void startAnim(FlowerInfo flower, short effectFlag) {
        this.anim.start(flower, effectFlag);
        this.anim.flower = flower;
        // Drops from a previous plant are discarded.
        this.particles.removeAllElements();
    }

    public final void setItemSlot(int iconId, ItemUpgrade itemData) {
        // Unlike setAssetId, this takes the item as given and does not refresh the caption.
        this.assetId = iconId;
        this.item = itemData;
    }

    public final void drawLabel(Graphics g, int x, int y, int w, int h) {
    }

    public final int getHeight() {
        return this.height + this.anim.offsetY;
    }

    public final void drawOverlay(Graphics g, int x, int y) {
        if (this.anim.plantId != -1) {
            this.anim.drawEffect(g, x, y - 11);
        }
    }

    /**
     * cinitclone must run again before particles are drawn.
     */
    public static void clears() {
        sprites = null;
    }
}
