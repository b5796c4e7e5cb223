/*
 * Level-layer record: Crop uses growDays as starting hp and rewardGold as its kill reward.
 */
package unnamed;

public final class CropData extends LevelLayer {
	public int growDays;

	public int waterNeeds;

	public int rewardGold;

	public int kind3;
}
