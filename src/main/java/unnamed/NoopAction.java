/*
 * A command that does nothing; the constructor argument is unused.
 */
package unnamed;

public final class NoopAction implements Command2 {
	NoopAction(final DecorateAction decorateAction) {
		
	}

	public final void run() {
	}
}
