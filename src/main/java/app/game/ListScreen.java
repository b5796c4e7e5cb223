/*
 * Base for full-screen lists of Entity rows drawn with a header, a fixed row height and a focus
 * highlight. setItems swaps in a new vector, and layoutItems sizes the shared scroller and
 * viewport for it. paintList then draws only the rows that visibleRange reports for the saved
 * scroll offset. The Menu and exit items are built here for subclasses to place on soft keys.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.game.main.GameCanvas;

public abstract class ListScreen extends BaseScreen {
  public Vector items;
  public byte category;
  public String title;
  /**
   * Header texts: index 0 is drawn at the left, 1 at the right, and an optional 2 centered.
   * paintHeader needs at least two.
   */
  String[] labels;
  /**
   * Pixel distance between rows; selectionHeight is the height of the focus box and of each label.
   */
  int itemHeight;
  MenuItem menuItem;
  MenuItem exitItem;
  int selectionHeight;

  protected void onEnterMenu() {
    PacketSender.getInstance().sendOpcode2(this.category);
  }

  protected void onLeaveMenu() {
    PacketSender.getInstance().sendOpcode28(this.category);
  }

  public ListScreen() {
    this.items = null;
    this.itemHeight = 35;
    this.title = "";
    this.selectionHeight = 32;
    this.menuItem = new MenuItem("Menu", new MenuAction(this));
    this.exitItem = new MenuItem("Thoát", new ExitAction(this));
    this.x = 5;
    this.y = rowHeight + 37;
    this.width = GameCanvas.width - 10;
    // Screens narrower than 150 pixels get 10 extra pixels of list height.
    this.height = GameCanvas.height - 50 - rowHeight + (GameCanvas.width < 150 ? 10 : 0);
  }

  public void selectItem(int index) {
    if (index != this.focusIndex) {
      super.selectItem(index);
    } else if (this.centerItem != null && this.centerItem.action != null) {
      // Selecting the focused row again triggers the center soft key
      this.centerItem.action.run();
    }
  }

  public final void setItems(final Vector vector) {
    // The previous vector goes to CardUtil.clearVector before it is replaced. The new one must be
    // non-null because layoutItems reads its size.
    CardUtil.clearVector(this.items);
    this.items = vector;
    layoutItems();
  }

  public void onShow() {
    this.focusIndex = 0;
    if (this.items != null && this.items.size() > 0) {
      layoutItems();
    }
    super.onShow();
  }

  public void onHide() {
    // Leaving releases the shared scroller, sends the dynamic opcode with 1 and requests garbage
    // collection.
    GameCanvas.scroller.release();
    PacketSender.getInstance().sendOpcodeDynamic((byte) 1);
    System.gc();
  }

  public final void layoutItems() {
    int viewHeight = this.itemHeight * this.items.size();
    Viewport.getInstance().setRange(this.x + this.width - 10, viewHeight, Scroller.savedScrollX);
    // The scroller gets one step per item and a content height of itemHeight * count; for example,
    // 10 items of 35 pixels give 350.
    GameCanvas.scroller.configure(this.x, this.y, this.width, this.itemHeight, this.width, this.itemHeight * this.items.size(), this.width, this.y + this.height - (this.itemHeight << 1),
        this.items.size());
  }

  public void onPause() {
    Viewport.getInstance().setOffset(Scroller.savedScrollX, Scroller.scrollX);
  }

  public final void paint(final Graphics g) {
    paintHeader(g);
    paintList(g);
    super.paint(g);
  }

  protected void paintHeader(final Graphics g) {
    ChatPanel2.drawTiledRegion(g, 0, 0, GameCanvas.width, 24, 17, false);
    TextRenderer.drawText(g, this.title, GameCanvas.centerX, 12, 10372364, 3);
    ChatPanel2.drawTiledRegion(g, 0, 24, GameCanvas.width, GameCanvas.height - GameCanvas.bottomBarHeight, 16, true);
    ChatPanel2.drawTiledRegion(g, 10, 30, GameCanvas.width - 20, 18, 18, false);
    g.setColor(14125894);
    g.drawRect(10, 30, GameCanvas.width - 21, 16);
    TextRenderer.drawText(g, this.labels[0], 15, 40, 1665042, 6);
    TextRenderer.drawText(g, this.labels[1], GameCanvas.width - 15, 40, 1665042, 10);
    if (this.labels.length > 2) {
      TextRenderer.drawText(g, this.labels[2], GameCanvas.centerX, 40, 1665042, 3);
    }
  }

  protected void paintList(final Graphics g) {
    g.translate(0, this.y);
    g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
    Viewport.getInstance().draw(g, this.x + this.width - 5, 0);
    // Only visible rows are painted. top starts at the first visible row's offset, so a first row
    // of 4 with itemHeight 35 starts at 140.
    final FloatPoint visible = GameCanvas.visibleRange(Scroller.savedScrollX, this.itemHeight, this.items.size(), 1,
        GameCanvas.height - this.itemHeight);
    int top = 0 + this.itemHeight * visible.x;
    g.setClip(this.x, 0, this.width + 1, this.height);
    // Shifting by the saved scroll offset keeps row positions absolute within the list, while the
    // clip keeps them inside the panel.
    g.translate(0, -Scroller.savedScrollX);
    for (int i = visible.x; i < visible.y; i++) {
      if (i == this.focusIndex) {
        ChatPanel2.drawTiledRegion(g, this.x, top, this.width, this.selectionHeight, 2, true);
        g.setColor(16117161);
        g.drawLine(this.x, top + 1, this.x + this.width - 1, top + 1);
        g.setColor(14655840);
        g.drawLine(this.x, top + 1 + this.selectionHeight, this.x + this.width - 1, top + 1 + this.selectionHeight);
        g.setColor(14125894);
        g.drawRect(this.x, top, this.width, this.selectionHeight);
      }
      paintItem(g, i, top);
      top += this.itemHeight;
    }
  }

  protected void paintItem(final Graphics g, final int itemIndex, int top) {
    final Entity item = (Entity) this.items.elementAt(itemIndex);
    if (itemIndex == this.focusIndex) {
      // The focused row's label is raised 2 pixels to sit inside the highlight box.
      top -= 2;
    }
    item.drawLabel(g, this.x, top, this.width, this.selectionHeight);
  }

  public final Entity getSelectedItem() {
    // Returns null when nothing is focused, for example when focusIndex is -1.
    if (this.focusIndex >= 0 && this.focusIndex < this.items.size()) {
      return (Entity) this.items.elementAt(this.focusIndex);
    }
    return null;
  }
}
