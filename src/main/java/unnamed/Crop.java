/*
 * Holds one battle target's state and draws its body, hit-point number and rising damage numbers.
 * takeDamage lowers hp and queues a floater. When hp reaches zero without noReward, it adds the
 * data's rewardGold to PlantBattleScreen.seedCount, shows a +gold FloatingText and starts the
 * explosion that draw plays out. tickAndCheck animates the body each frame and, once
 * setFinished(true) arms it, reports when tick reaches the caller's limit. The explosion and the
 * countdown share tick, and setFinished and takeDamage both reset it to 0.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Battle target. Ids 100 and up animate from CropData, and ids 0..99 draw through a
 * PlayerCharacter helper. kind becomes -1 once an explosion finishes.
 */
public final class Crop extends BaseView {

	private PlayerCharacter helper;
	public CropData data;

	private int animTick;
	private int animFrame;
	public int kind2;

	private boolean showingDamage;
	private int hp;
	private int lastDamage;
	private Vector floaters;

	public int posX;
	public int posY;
	public boolean noReward;

	private boolean triggered;
	public boolean exploding;

	public Crop(final int id) {
		this.animTick = 0;
		this.animFrame = 0;
		this.showingDamage = false;
		this.floaters = new Vector();
		this.exploding = false;
		this.triggered = false;
		this.noReward = false;
		this.type = 9;
		this.kind = id;
		this.data = GameDataStore.getInstance().getEgg(this.kind);
		if (this.data != null) {
			this.label = this.data.label;
			// hp starts at the data's growDays, so that value is how many damage points the target
			// absorbs.
			this.hp = this.data.growDays;
			// 67 is the variant that AnimatedEffect2 draws with projectile frame 0, and 68 gets
			// frame 1.
			this.kind2 = ((this.data.kind3 == 0) ? 68 : 67);
		}
		// Ids 0..99 take their label from the helper, replacing any label taken from data.
		if (this.kind >= 0 && this.kind < 100) {
			this.helper = new PlayerCharacter(id);
			this.label = this.helper.label;
		}
		this.noReward = false;
	}

	public final void paintIcon(final Graphics graphics, final int x, final int y) {
		if (this.data != null) {
			this.data.paintIcon(graphics, x, y);
		}
	}

	public final void draw(final Graphics graphics) {
		if (this.exploding) {
			// tick advances per draw call. The frame is tick / 10, and after 50 ticks kind becomes
			// -1, which stops all body drawing.
			++this.tick;
			if (this.tick > 50) {
				this.kind = -1;
			}
			GameImages.instance.explosionSprite.drawFrame(this.tick / 10, this.posX, this.posY, 0, graphics);
		} else if (this.kind >= 0) {
			if (this.kind >= 100 && this.data != null) {
				this.data.drawPart(graphics, this.posX, this.posY, 0, this.animFrame);
			} else if (this.helper != null) {
				this.helper.drawBody(graphics, this.posX, this.posY);
			}
		}
		if (this.showingDamage) {
			if (this.hp > 0) {
				TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(this.hp)).toString(),
						this.posX + 30, this.posY - 30, 3);
			}
			// Each draw moves every floater one pixel right and one up. Its posX passes 10 on the
			// 11th draw, and it is removed then; i is stepped back so the next element is not
			// skipped.
			for (int i = 0; i < this.floaters.size(); ++i) {
				final Particle floater = (Particle) this.floaters.elementAt(i);
				final Particle particle = floater;
				++particle.posX;
				final Particle particle2 = floater;
				--particle2.posY;
				// Every floater shows the latest lastDamage, not the amount of the hit that
				// created it.
				TextRenderer.drawText(graphics, new StringBuffer("-").append(this.lastDamage).toString(),
						this.posX + floater.posX + 30, this.posY - 20 + floater.posY, 16711680, 3);
				if (floater.posX > 10) {
					this.floaters.removeElementAt(i--);
				}
			}
			// showingDamage stays on until the last floater is gone, so the hp number shows only
			// while floaters remain.
			if (this.floaters.size() == 0) {
				this.showingDamage = false;
			}
		}
	}

	public final boolean tickAndCheck(final int limit) {
		if (this.kind >= 100) {
			if (this.data != null) {
				// animFrame cycles through shapes.length - 1 values, one step every fourth call;
				// with 5 shapes it runs 0, 1, 2, 3, 0.
				if (++this.animTick > 3) {
					this.animFrame = (this.animFrame + 1) % (this.data.shapes.length - 1);
					this.animTick = 0;
				}
			}
		} else {
			// Below 100 the helper is stepped but held at facing 0 and state 0 on each call.
			this.helper.updateMovement();
			this.helper.facing = 0;
			this.helper.state = 0;
		}
		if (this.triggered) {
			// tick grows by BattleScene.stepSize only while triggered; with stepSize 4 and limit
			// 20 the fifth call returns true.
			this.tick += BattleScene.stepSize;
			if (this.tick >= limit) {
				return true;
			}
		}
		return false;
	}

	public final boolean isFinished() {
		return this.triggered;
	}

	public final void setFinished(final boolean triggered) {
		this.triggered = triggered;
		this.tick = 0;
	}

	public final void takeDamage(final int lastDamage) {
		this.showingDamage = true;
		this.exploding = false;
		this.lastDamage = lastDamage;
		this.hp -= lastDamage;
		this.floaters.addElement(new Particle(0, 0));
		// Resetting tick restarts the trigger countdown and, on a killing hit, restarts the
		// 50-tick explosion from frame 0.
		this.tick = 0;
		// With noReward set, a target at 0 hp neither pays out nor explodes and keeps drawing its
		// body. The FloatingText x subtracts BattleScene's scrollX from the crop's x.
		if (this.hp <= 0 && !this.noReward) {
			final FloatingText text;
			(text = new FloatingText()).init(new StringBuffer("+").append(this.data.rewardGold).toString(),
					this.posX + 30 - BattleScene.getInstance().scrollX, this.posY - 20, 16776960, 0);
			PlantBattleScreen.seedCount += this.data.rewardGold;
			this.exploding = true;
		}
	}
}
