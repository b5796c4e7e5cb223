/*
 * Lazily created shared list screen that draws events read from a server packet over MainMenu2's
 * screen and can open one event's detail lines. readEvents builds one Dialog per event, with
 * optional sub-Dialogs, and resets focus. The view key runs ViewEventAction, which sets
 * viewingDetail and calls enterDetail to compute the scroll range. The back key runs
 * BackEventAction, which restores the list. While in detail view, painting, pausing and key
 * scrolling use the shared BaseScreen scroll fields instead of the list scroller.
 */
package app.game;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.game.main.GameCanvas;

public final class EventScreen extends ListScreen {
  private static EventScreen instance = null;
  public static boolean loaded = false;
  /**
   * True while the selected event's detail lines replace the list; cleared by BackEventAction and
   * onShow.
   */
  boolean viewingDetail = false;
  MenuItem viewItem;
  private MenuItem backItem;
  MenuItem closeItem;
  private BaseScreen mainScreen;
  /**
   * Lowest allowed scrollTargetY in detail view, zero or negative, set by enterDetail.
   */
  private int minScroll;

  static {
    Static.regClass(28);
    cinitclone();
  }

  public static void cinitclone() {
    loaded = false;
  }

  public static EventScreen getInstance() {
    if (instance == null) {
      instance = new EventScreen();
    }
    return instance;
  }

  public EventScreen() {
    this.x = GameImages.cellTable[7][2] << 1;
    this.width = GameCanvas.width - (this.x << 1) - 5;
    this.height = GameCanvas.panelHeight;
    this.y = GameCanvas.viewHeight >> 1;
    this.viewItem = new MenuItem("Xem", new ViewEventAction(this));
    this.backItem = new MenuItem("Quay lại", new BackEventAction(this));
    this.closeItem = new MenuItem("Đóng", new CloseEventAction(this));
    this.mainScreen = MainMenu2.getInstance();
  }

  @Override
  public final void selectItem(final int i) {
    if (this.items != null && i >= 0 && i < this.items.size()) {
      final Dialog dialog = (Dialog) this.items.elementAt(i);
      // The view key is offered only for rows with detail lines. The base class then moves focus,
      // or runs the center action if i is already focused.
      this.centerItem = null;
      if (dialog.lines != null && dialog.lines.size() > 0) {
        this.centerItem = this.viewItem;
      }
    }
    super.selectItem(i);
  }

  public final void readEvents(final Packet packet) throws IOException {
    Vector vector;
    int totalHeight;
    Dialog dialog;
    byte count;
    int height;
    String caption;
    byte subType;
    Entity subDialog;
    // Starts at -1 so that the first event's line count seeds the maximum.
    totalHeight = -1;
    count = packet.getInput().readByte();
    vector = new Vector();
    for (int i = 0; i < count; i++) {
      dialog = new Dialog();
      dialog.assetId = 10241037;
      dialog.caption = packet.getInput().readUTF();
      dialog.highlighted = packet.getInput().readBoolean();
      if (dialog.highlighted) {
        caption = dialog.caption;
        dialog.caption = new StringBuffer(String.valueOf(caption)).append("  ").toString();
      }
      if ((subType = packet.getInput().readByte()) > 0) {
        dialog.lines = new Vector();
        for (int j = 0; j < subType; j++) {
          subDialog = new Dialog();
          subDialog.assetId = 10241037;
          subDialog.caption = packet.getInput().readUTF();
          dialog.lines.addElement(subDialog);
        }
      }
      // Line count of the caption wrapped to the row width minus 10. For example, captions that
      // wrap to 1, 3 and 2 lines give totalHeight 3, so every row is 3 * rowHeight tall.
      height = TextRenderer.wrapText(dialog.caption, this.width - 10, true).size();
      if (totalHeight == -1) {
        totalHeight = height;
      }
      if (height > totalHeight) {
        totalHeight = height;
      }
      vector.addElement(dialog);
    }
    this.itemHeight = totalHeight * rowHeight;
    this.selectionHeight = this.itemHeight - 2;
    this.title = "Event hiện tại";
    this.focusIndex = 0;
    setItems(vector);
    resetFocus();
  }

  private void resetFocus() {
    // Setting focus to -1 first makes selectItem(0) move focus rather than run the center action,
    // because ListScreen.selectItem runs that action when the index equals the current focus.
    this.focusIndex = -1;
    selectItem(0);
    this.rightItem = this.closeItem;
  }

  public final void onShow() {
    resetFocus();
    this.viewingDetail = false;
    super.onShow();
  }

  public final void onHide() {
    this.centerItem = null;
    this.rightItem = null;
    this.mainScreen.onShow();
  }

  protected final void paintHeader(final Graphics g) {
    // The main screen is painted first so that the event panel appears over it.
    this.mainScreen.paint(g);
    ChatPanel2.drawTileGrid(g, this.x - 4, this.y - 20, this.width + 10, this.height + 20, 7);
    if (!this.viewingDetail) {
      TextRenderer.drawText(g, this.title, GameCanvas.centerX, this.y - 10, 10241037, 3);
    }
  }

  protected final void paintList(final Graphics g) {
    if (this.viewingDetail) {
      Viewport.getInstance().draw(g, this.x + this.width + 2, this.y - 20);
      g.setClip(this.x - 4, this.y - 20, this.width + 10, this.height + 10);
      g.translate(this.x, this.y - 20 + BaseScreen.scrollY);

      final Dialog dialog = (Dialog) getSelectedItem();
      dialog.drawLabel(g, 0, 0, this.width, this.selectionHeight);
      // Detail lines start one itemHeight below the selected event's own caption, and each wrapped
      // line advances by rowHeight.
      int top = this.itemHeight;

      final Vector lines = dialog.lines;
      for (int i = 0; i < lines.size(); i++) {
        final Dialog sub = (Dialog) lines.elementAt(i);
        final Vector wraps = TextRenderer.wrapText(sub.caption, this.width - 10, true);
        for (int j = 0; j < wraps.size(); j++) {
          TextRenderer.drawTextAt(g, (String) wraps.elementAt(j), 12, top + 5, sub.assetId, 0);
          top += rowHeight;
        }
      }
    } else {
      super.paintList(g);
    }
  }

  public final void update() {
    if (this.viewingDetail) {
      // In detail view, keys 2 and 8 move the scroll target by one row on every frame they are
      // held.
      if (GameCanvas.keyHeld[2]) {
        scrollBy(rowHeight);
      }
      if (GameCanvas.keyHeld[8]) {
        scrollBy(-rowHeight);
      }
    }
    if (GameCanvas.pointerPressed) {
      scrollBy(GameCanvas.dragY - GameCanvas.dragStartY);
    }
    super.update();
  }

  public final void onPause() {
    this.mainScreen.onPause();
    if (!this.viewingDetail) {
      super.onPause();
      return;
    }
    // In detail view, the viewport indicator follows the shared scroll fields instead of the list
    // scroller's.
    Viewport.getInstance().setOffset(-BaseScreen.scrollY, -BaseScreen.scrollTargetY);
  }

  private void scrollBy(final int dy) {
    // Clamps the target to [minScroll, 0], then eases scrollY by about a quarter of the remaining
    // distance per call, keeping only the low four bits of the velocity. For example, with target
    // -40, scrollY 0 and velocity 0, delta is -160 and scrollY moves by -10.
    BaseScreen.scrollTargetY += dy;
    if (BaseScreen.scrollTargetY > 0) {
      BaseScreen.scrollTargetY = 0;
    }
    if (BaseScreen.scrollTargetY < this.minScroll) {
      BaseScreen.scrollTargetY = this.minScroll;
    }
    if (BaseScreen.scrollY != BaseScreen.scrollTargetY) {
      BaseScreen.scrollDelta = (BaseScreen.scrollTargetY - BaseScreen.scrollY) << 2;
      BaseScreen.scrollVelocity += BaseScreen.scrollDelta;
      BaseScreen.scrollY += BaseScreen.scrollVelocity >> 4;
      BaseScreen.scrollVelocity &= 15;
    }
  }

  /**
   * Needs a selected event with a non-null lines vector; the view key that leads here is only set
   * for such rows.
   */
  static void enterDetail(final EventScreen screen) {
    screen.centerItem = null;
    screen.rightItem = screen.backItem;
    GameCanvas.scroller.release();
    screen.minScroll = 0;
    final Vector lines = ((Dialog) screen.getSelectedItem()).lines;
    int totalLines = 0;
    for (int i = 0; i < lines.size(); i++) {
      final Dialog sub = (Dialog) lines.elementAt(i);
      totalLines += TextRenderer.wrapText(sub.caption, screen.width - 10, true).size();
    }
    // For example, height 200 with 10 wrapped lines of rowHeight 20 gives 200 - 200 - 40 = -40.
    // Short content would give a positive value, which is clamped to 0.
    screen.minScroll = screen.height - totalLines * rowHeight - 40;
    if (screen.minScroll > 0) {
      screen.minScroll = 0;
    }
    BaseScreen.scrollTargetY = 0;
    BaseScreen.scrollY = 0;
    Viewport.getInstance().setRange(screen.height + 15, totalLines * BaseScreen.rowHeight, BaseScreen.scrollY);
  }

  /**
   * Drops the shared instance so that the next getInstance builds a fresh one.
   */
  public static void clears() {
    instance = null;
    loaded = false;
  }
}
