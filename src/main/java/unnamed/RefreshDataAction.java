/*
 * Calls GameDataStore.getInstance first, then clears stored data through the static
 * GameDataStore.clearStorage.
 */
package unnamed;

public final class RefreshDataAction implements Command2 {
	RefreshDataAction(GardenScreen screen) {
	}

	@Override
	public final void run() {
		GameDataStore.getInstance();
		GameDataStore.clearStorage();
	}
}
