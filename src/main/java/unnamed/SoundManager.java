package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppState;

/**
 * The shared chat input bar (close, chat and delete) that the love garden, the table screens and
 * the message window open. AppState puts it over the screen while it is visible: it takes the
 * soft keys, and the screen hands it the typed keys.
 */
public final class SoundManager extends Screen2 {
	public Button messageView;
	public boolean visible;
	long timestamp;
	MessageSink target;
	private static SoundManager instance;

	static {
		Static.regClass(26);
	}

	public static SoundManager getInstance() {
		return instance == null ? (instance = new SoundManager()) : instance;
	}

	protected SoundManager() {
		leftCommand = new Label("Đóng", new HideChatAction(this));
		centerCommand = new Label("Chat", new ThrottledAction(this));
		rightCommand = new Label("Xóa", new ClearCheckAction(this));
		visible = false;
		messageView = new Button();
		messageView.x = 0;
		messageView.y = AppState.screenHeight - AppState.bottomBarHeight - 22;
		messageView.width = AppState.screenWidth;
		messageView.height = Screen2.fontHeight + 2;
		messageView.focused = true;
		messageView.setMaxLength(40);
	}

	public void open(MessageSink target) {
		this.target = target;
		this.visible = true;
	}

	/**
	 * Forwards the key, and opens the panel only once some text has been entered.
	 */
	public void handleKey(int key, MessageSink target) {
		this.messageView.keyPressed(key);
		if (!this.messageView.getText().equals("")) {
			this.target = target;
			this.visible = true;
		}
	}

	/**
	 * Refreshes only while the panel is visible.
	 */
	public void update() {
		if (this.visible) {
			this.messageView.update();
		}
	}

	/** The soft keys run close, chat and delete; the digits typed meanwhile belong to the text. */
	public void handleInput() {
		super.handleInput();
		AppState.clearKeys();
	}

	public void paint(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
		messageView.paint(g);
		super.paint(g);
	}
}
