package unnamed;

/**
 * Adapts Button to Command2 by forwarding run to onAction.
 */
public final class ActionDelegate implements Command2 {
	private Button owner;

	ActionDelegate(Button owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.onAction();
	}

}
