/*
 * Releases the ButtonMenu singleton; the constructor argument is unused.
 */
package unnamed;

public final class OpenShopAction implements Command2 {
	OpenShopAction(final FarmScreen screen) {
		
	}

	public final void run() {
		ButtonMenu.getInstance().release();
	}
}
