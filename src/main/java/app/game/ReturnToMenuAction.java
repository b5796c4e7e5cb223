/*
 * When run, releases the shared ChoiceMenu.
 */
package app.game;

public final class ReturnToMenuAction implements Callback
{
	ReturnToMenuAction(final Menu menu) {
	}
	
	public final void run() {
		ChoiceMenu.getInstance().release();
	}
}
