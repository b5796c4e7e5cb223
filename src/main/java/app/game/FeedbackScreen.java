/*
 * Shared feedback form drawn over the screen that was current when it opened, with a phone field
 * and a multiline content field. onShow records that screen, clears both fields and focuses the
 * phone field. Up and down keys swap focus, and typed keys go to whichever field has focus. The
 * send key runs SendFeedbackAction, and onHide returns to the recorded screen.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

import app.game.main.GameCanvas;

public final class FeedbackScreen extends BaseScreen {
  private static FeedbackScreen instance;
  private BaseScreen mainScreen;
  RowItem phoneField;
  RowItem contentField;

  static {
    Static.regClass(29);
    cinitclone();
  }

  public static FeedbackScreen getInstance() {
    if (instance == null) {
      instance = new FeedbackScreen();
    }
    return instance;
  }

  public FeedbackScreen() {
    this.width = GameCanvas.width - 80;
    this.x = 40;
    // The panel is eight rows tall and centered vertically; the fields sit two and four rows below
    // its top.
    this.height = rowHeight << 3;
    this.y = (GameCanvas.height - this.height) / 2;
    this.phoneField = new RowItem();
    this.phoneField.x = this.x + 10;
    this.phoneField.y = this.y + (rowHeight << 1) - 4;
    this.phoneField.width = this.width - 20;
    this.phoneField.height = rowHeight + 2;
    this.phoneField.setInputMode(1);
    // The phone field is capped at 20 characters and the content field at 500.
    this.phoneField.setMaxLength(20);
    this.contentField = new RowItem();
    this.contentField.x = this.x + 10;
    this.contentField.y = this.y + (rowHeight << 2) - 4;
    this.contentField.width = this.width - 20;
    this.contentField.height = rowHeight << 2;
    this.contentField.multiline = true;
    this.contentField.setInputMode(0);
    this.contentField.setMaxLength(500);
    this.centerItem = new MenuItem("Gửi", new SendFeedbackAction(this));
    this.rightItem = new MenuItem("Đóng", new CloseFeedbackAction(this));
  }

  public final void onShow() {
    // Must run before onHide, paint or onPause, since all three use mainScreen.
    this.mainScreen = GameCanvas.previousScreen;
    this.phoneField.setText("");
    this.contentField.setText("");
    this.phoneField.focused = true;
    this.contentField.focused = false;
    super.onShow();
  }

  public final void onHide() {
    this.mainScreen.onShow();
  }

  public final void onPause() {
    this.mainScreen.onPause();
    this.phoneField.update();
    this.contentField.update();
  }

  public final void paint(final Graphics g) {
    this.mainScreen.paint(g);
    // Resets any translation left by the underlying screen so the panel is drawn in screen
    // coordinates.
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    ChatPanel2.drawTileGrid(g, this.x, this.y, this.width, this.height, 7);
    TextRenderer.drawText(g, "Gửi phản hồi", GameCanvas.centerX, this.y + 10, 8468490, 3);
    TextRenderer.drawTextAt(g, "Số điện thoại", this.x + 10, this.y + 19, 8468490, 0);
    TextRenderer.drawTextAt(g, "Nội dung", this.x + 10, this.y + 19 + (rowHeight << 1), 8468490, 0);
    this.phoneField.draw(g);
    this.contentField.draw(g);
    super.paint(g);
  }

  public final void update() {
    // Keys 2 and 8 are cleared and flip both flags, so exactly one field stays focused from
    // onShow's starting state.
    if (GameCanvas.keyPressed[2] || GameCanvas.keyPressed[8]) {
      GameCanvas.clearKeys();
      this.phoneField.focused = !this.phoneField.focused;
      this.contentField.focused = !this.contentField.focused;
    }
    super.update();
  }

  public final void handleKey(int i) {
    // Only the focused field receives the key.
    if (this.contentField.focused) {
      this.contentField.handleKey(i);
    }
    if (this.phoneField.focused) {
      this.phoneField.handleKey(i);
    }
  }

  public static void cinitclone() {
  }

  public static void clears() {
    instance = null;
  }
}
