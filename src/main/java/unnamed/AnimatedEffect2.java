/*
 * Runs a small effect through a byte state: 0 flies and draws a projectile frame, 1 plays the hit
 * sprite, and 2 draws nothing and makes isFinished true. advance moves or animates by state, draw
 * renders it, and start switches from flight to the hit or straight to done.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedEffect2 {
	public int variant;
	public int x;
	private int y;
	private int tick;
	private int speed;
	private byte state;
	public int extra;
	public boolean finished;
	public int frame;

	public final void start(final boolean animate) {
		if (animate) {
			this.state = 1;
			this.frame = 0;
		} else {
			this.state = 2;
		}
		this.tick = 0;
		this.finished = true;
	}

	public final boolean isFinished() {
		return this.state == 2;
	}

	public AnimatedEffect2(final int variant, final int x, final int y, final int state, final int speed,
			final int extra, final int frame) {
		this.speed = 1;
		this.state = 0;
		this.finished = false;
		this.variant = variant;
		this.x = x;
		this.y = y;
		this.tick = 1;
		this.extra = extra;
		this.frame = frame;
		this.speed = speed;
	}

	public final void draw(final Graphics graphics) {
		if (this.state < 0) {
			return;
		}
		switch (this.state) {
		case 0: {
			GameImages.instance.projectileSprite.drawFrame((this.variant == 67) ? 0 : 1, this.x, this.y, 0, graphics);
			return;
		}
		case 1: {
			GameImages.instance.hitSprite.drawFrame(this.frame, this.x, this.y, 0, graphics);
		}
		}
	}

	public final void advance() {
		switch (this.state) {
		case 0: {
			// tick stays at the constructor's 1 while flying, so x moves by speed on each call.
			this.x += this.tick * this.speed;
			return;
		}
		case 1: {
			++this.tick;
			// After start(true), frame steps every third call and reaches 5 at tick 15, so frames
			// 0 to 4 each show for three ticks.
			if (this.tick % 3 == 0) {
				++this.frame;
			}
			if (this.frame > 4) {
				this.state = 2;
			}
		}
		}
	}
}
