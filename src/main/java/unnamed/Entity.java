/*
 * Base for updatable, drawable objects with a position, an item list and a timer. spawn places the
 * entity, zeroes its timer and appends it to AppState.entities, so spawning it twice lists it
 * twice.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;

public abstract class Entity {
	public Particle position;
	protected Vector items;
	protected int timer;

	public abstract void update();

	public abstract void draw(final Graphics p0);

	public void spawn(final int posX, final int posY) {
		this.position.posX = posX;
		this.position.posY = posY;
		this.timer = 0;
		AppState.entities.addElement(this);
	}

	public Entity() {
		this.position = new Particle();
		this.items = new Vector();
	}
}
