/*
 * Moves and draws a wandering animal or, through the boolean constructor, one of two fast sprite
 * characters. update runs a state machine. State 0 walks in a straight line of float steps toward
 * a random point with x in 0..rangeX and y in minY..minY+rangeY. Other states idle, re-rolling
 * facing as waitTimer runs out, until idleTimer sends them back to 0. pos.speed holds the facing,
 * which draw turns into a mirror transform.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Wanderer extends BaseView {
	private int state;
	public Particle pos;
	public Livestock data;
	public int minX;
	public int minY;
	public int rangeX;
	public int rangeY;

	private int idleTimer;
	private int waitTimer;
	private boolean fast;

	private float curX;
	private float curY;

	private float deltaX;
	private float deltaY;

	private float stepX;
	private float stepY;

	private int steps;
	private boolean moving;

	private int animFrame;
	private int animIndex;
  
  static {
    Static.regClass(5);
    cinitclone();
  }
  public static void cinitclone() {
    int[] arr = new int[3];
    arr[1] = 1;
    arr[2] = 2;
  }

	/**
	 * This form leaves data null; kind picks sprite A for 0 or B for 1, and fast makes draw use
	 * those sprites.
	 */
	public Wanderer(boolean primary) {
		this.pos = new Particle();
		this.idleTimer = CardUtils.randomBetween(100, 200);
		this.waitTimer = CardUtils.randomBetween(50, 100);
		this.fast = false;
		this.moving = false;
		this.animFrame = 0;
		this.animIndex = 0;
		this.fast = true;
		this.kind = primary ? 0 : 1;
	}

	public Wanderer(int id) {
		this.pos = new Particle();
		this.idleTimer = CardUtils.randomBetween(100, 200);
		this.waitTimer = CardUtils.randomBetween(50, 100);
		this.fast = false;
		this.moving = false;
		this.animFrame = 0;
		this.animIndex = 0;
		this.fast = false;
		this.type = 2;
		this.kind = id;
		this.data = GameDataStore.getInstance().getAnimal(id);
		if (this.data != null) {
			this.label = this.data.label;
		}
	}

	/**
	 * Adopts the given Particle itself, so the caller's object moves with this wanderer. It then
	 * randomizes facing and state and pulls an out-of-range coordinate back to the area's low
	 * edge.
	 */
	public final void setPosition(Particle pos) {
		this.pos = pos;
		this.pos.speed = (byte) ((CardUtils.randomBetween(0, 2) == 0) ? 0 : 1);
		this.state = CardUtils.randomBetween(0, 3);
		if (this.pos.posX < 0 || this.pos.posX > 0 + this.rangeX) {
			this.pos.posX = 0;
		}
		if (this.pos.posY < this.minY || this.pos.posY > this.minY + this.rangeY) {
			this.pos.posY = this.minY;
		}
	}

	private void setDirection(int direction) {
		this.pos.speed = (byte) direction;
	}

	public final void paintIcon(Graphics g, int x, int y) {
		this.data.frames[0].drawWithFlip(g, x + 16, y + 16, 0);
	}

	public final void update() {
		if (this.state == 0) {
			if (!this.moving) {
				// Example with fast false, from (10,20) to (110,40): deltaX 100 is longer, so
				// steps is 100 and the step is (1, 0.2). Factor 2 makes the step (2, 0.4) and
				// steps 50.
				int targetX = 0;
				int targetY = 0;
				switch (this.state) {
				case 0:
					targetX = CardUtils.randomBetween(0, 0 + this.rangeX);
					targetY = CardUtils.randomBetween(this.minY, this.minY + this.rangeY);
					break;
				}
				if (this.pos.posX < targetX) {
					setDirection(0);
				}
				if (this.pos.posX > targetX) {
					setDirection(1);
				}
				int y = targetY;
				int x = targetX;
				this.deltaX = (float) (x - this.pos.posX);
				this.deltaY = (float) (y - this.pos.posY);
				if (Math.abs(this.deltaX) > Math.abs(this.deltaY)) {
					this.steps = (int) Math.abs(this.deltaX);
				} else {
					this.steps = (int) Math.abs(this.deltaY);
				}
				this.stepX = this.deltaX / (float) this.steps;
				this.stepY = this.deltaY / (float) this.steps;
				float factor = 2.0F;
				if (this.fast) {
					factor = 1.0F;
				}
				this.stepX *= factor;
				this.stepY *= factor;
				this.steps = (int) (this.steps / factor);
				this.curX = this.pos.posX;
				this.curY = this.pos.posY;
				this.moving = true;
			} else {
				// pos takes curX and curY before they advance, truncated to int, so each call
				// shows the previous float position.
				this.pos.posX = (int) this.curX;
				this.pos.posY = (int) this.curY;
				this.curX += this.stepX;
				this.curY += this.stepY;
				--this.steps;
				if (this.steps <= 0) {
					this.moving = false;
					// Arrival picks a new random state, which may be 0 again and start another
					// walk on the next call.
					this.state = CardUtils.randomBetween(0, 3);
				}
			}
			// While walking, animIndex cycles through shapes.length - 1 body frames, one step
			// every sixth call.
			if (this.data != null && ++this.animFrame > 5) {
				this.animIndex = (this.animIndex + 1) % (this.data.shapes.length - 1);
				this.animFrame = 0;
			}
		}
		// This check follows the walk block, so a non-zero state picked on arrival starts counting
		// down in the same call.
		if (this.state != 0) {
			--this.waitTimer;
			if (this.waitTimer < 0) {
				setDirection(CardUtils.randomBetween(0, 2));
				this.waitTimer = CardUtils.randomBetween(50, 100);
			}
			--this.idleTimer;
			if (this.idleTimer < 0) {
				this.state = 0;
				this.idleTimer = CardUtils.randomBetween(100, 200);
			}
		}
	}

	public final void draw(Graphics g) {
		// Facing 1 draws unmirrored and any other facing with transform 2; the fast sprites use
		// the opposite rule, unmirrored for facing 0.
		int transform = (this.pos.speed == 1) ? 0 : 2;
		if (this.fast) {
			// Fast sprites reuse animFrame to toggle frames 0 and 1 on every fifth AppState tick.
			if (main.AppState.tick % 5 == 0) {
				this.animFrame = (this.animFrame + 1) % 2;
			}
			int spriteTransform = (this.pos.speed == 0) ? 0 : 2;
			if (this.kind == 0) {
				GameImages.instance.wandererSpriteA.drawFrame(this.animFrame, this.pos.posX, this.pos.posY, spriteTransform, g);
			} else {
				GameImages.instance.wandererSpriteB.drawFrame(this.animFrame, this.pos.posX, this.pos.posY, spriteTransform, g);
			}
		} else {
			// shadow anchored at the bottom, on the side the animal faces
			g.drawImage(GameImages.instance.footShadowImage, this.pos.posX,
					this.pos.posY + this.data.shapes[0].height + 4, transform == 0 ? 36 : 40);
			// State 0 draws walking frame animIndex through drawPart, 1 stacks shapes[0] over
			// frames[0], and 2 does the same with the last pair.
			switch (this.state) {
			case 0:
				this.data.drawPart(g, this.pos.posX, this.pos.posY, transform, this.animIndex);
				break;
			case 1:
				this.data.frames[0].drawWithFlip(g, this.pos.posX, this.pos.posY, transform);
				this.data.shapes[0].drawWithFlip(g, this.pos.posX, this.pos.posY, transform);
				break;
			case 2: {
				int last = this.data.shapes.length - 1;
				this.data.frames[last].drawWithFlip(g, this.pos.posX, this.pos.posY, transform);
				this.data.shapes[last].drawWithFlip(g, this.pos.posX, this.pos.posY, transform);
				break;
			}
			}
		}
	}

	public static void clears() {
	}
}
