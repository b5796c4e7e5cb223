package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppState;

public final class RewardScreen2 extends Screen2 {

	public Label closeCommand;
	public Label menuCommand;
	public Label backCommand;
	/**
	 * Starts at -1; clears sets it to 0.
	 */
	public static int remainingCount;

	private static RewardScreen2 instance;
	private Screen2 parentScreen;

	static {
		Static.regClass(37);
		cinitclone();
	}

	public static void cinitclone() {
		remainingCount = -1;
	}

	/**
	 * Returns the shared singleton instance, creating it lazily on first
	 * call.
	 */
	public static RewardScreen2 getInstance() {
		if (instance == null) {
			instance = new RewardScreen2();
		}
		return instance;
	}

	public RewardScreen2() {
		closeCommand = new Label("Đóng", new CloseRewardAction(this));
		menuCommand = new Label("Menu", new RewardMenuAction(this));
		// The label text is fixed at construction: remainingCount 3 gives "Quay (3)", zero or
		// below gives "Quay".
		backCommand = new Label(new StringBuffer("Quay").append(
				remainingCount > 0 ? new StringBuffer(" (").append(
						remainingCount).append(")").toString() : "").toString(), new TickTransitionAction(
				this));
	}

	private boolean confirmed = false;

	public final void refresh() {
		// The main menu is always the parent, ticked and painted underneath.
		this.parentScreen = MainMenuScreen.getInstance();
		rightCommand = closeCommand;

		centerCommand = backCommand;

		leftCommand = menuCommand;
		// Reset on every refresh; setConfirmed only ever sets it to true.
		confirmed = false;

		super.refresh();
	}

	public final void update() {
		parentScreen.update();
		SpinWheel.tick();
	}

	public final void paint(Graphics g) {
		parentScreen.paint(g);
		// Translation is reset after the parent paints so the wheel draws in screen coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		SpinWheel.paint(g);
		super.paint(g);
	}

	public final void dismiss() {
		centerCommand = null;
		rightCommand = null;
		leftCommand = null;
		// All commands are cleared before the parent refreshes.
		parentScreen.refresh();
	}

	/**
	 * Stores the {@code sector} the wheel should stop on and the
	 * {@code payout} text, hides the commands and builds the wheel steps,
	 * wrapping around the 15 sectors.
	 */
	public final void setRewardInfo(byte sector, String payout) {
		SpinWheel.message = "";
		SpinWheel.speed = 1;

		rightCommand = null;
		centerCommand = null;
		leftCommand = null;
		SpinWheel.target = sector;

		SpinWheel.message = payout;

		// Steps wrap within 15 sectors: target 2 gives {2, 1, 14, 11}.
		SpinWheel.steps = new int[] { SpinWheel.target,
				SpinWheel.target - 1 < 0 ? SpinWheel.target - 1 + 15
						: SpinWheel.target - 1,
				SpinWheel.target - 3 < 0 ? SpinWheel.target - 3 + 15
						: SpinWheel.target - 3,
				SpinWheel.target - 6 < 0 ? SpinWheel.target - 6 + 15
						: SpinWheel.target - 6 };
	}

	/**
	 * Restores the spin command and shows the given message.
	 */
	public final void showNotice(String message) {
		centerCommand = backCommand;
		AppState.showConfirm(message, new ExitSessionAction(this));
	}

	static boolean isConfirmed(RewardScreen2 rewardScreen2) {
		return rewardScreen2.confirmed;
	}

	static void setConfirmed(RewardScreen2 rewardScreen2,
			boolean confirmedPrize) {
		rewardScreen2.confirmed = true;
	}

	/**
	 * Called on full reset. Drops the singleton and the spin count.
	 */
	public static void clears() {
		instance = null;
		remainingCount = 0;
	}
}
