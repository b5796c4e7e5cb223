/*
 * Tooltip data for decorations, created with an empty ImageRegion shape.
 */
package unnamed;

public final class DecorationData extends Tooltip {

	public DecorationData() {
		this.shape = new ImageRegion();
	}
}
