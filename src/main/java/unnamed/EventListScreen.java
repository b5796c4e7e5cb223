/*
 * Singleton list of current events, built from a server packet and drawn over the main menu screen
 * as a backdrop. loadEvents fills the rows, ViewEventAction switches to a scrolling detail view of
 * the selected entry's sub-lines through openDetail, and BackToListAction switches back. The
 * showingDetail flag decides which mode paint, update and input use. The Screen2 static scroll
 * fields carry the detail scroll position.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;

public final class EventListScreen extends ListScreen {
   private static EventListScreen instance;
   public static boolean initialized;
   private int scrollOffset;
   boolean showingDetail = false;
   Label viewItem;
   private Label backItem;
   Label closeItem;
   private Screen2 painter;

   static {
      Static.regClass(28);
      cinitclone();
   }

   public static void cinitclone() {
      initialized = false;
   }

   public static EventListScreen getInstance() {
      return instance == null?(instance = new EventListScreen()):instance;
   }

   public EventListScreen() {
      // The panel is inset by twice the table value on each side, loses 5 more pixels of width,
      // and starts at mid-screen height.
      this.panelX = GameImages.regionTable[7][2] << 1;
      this.panelWidth = AppState.screenWidth - (this.panelX << 1) - 5;
      this.panelHeight = AppState.contentHeight;
      this.panelY = AppState.screenHeight >> 1;
      this.viewItem = new Label("Xem", new ViewEventAction(this));
      this.backItem = new Label("Quay lại", new BackToListAction(this));
      this.closeItem = new Label("Đóng", new CloseEventAction(this));
      this.painter = MainMenuScreen.getInstance();
   }

   public final void selectIndex(int index) {
      if(this.items != null && this.items.size() > 0) {
         TextPanel panel = (TextPanel)this.items.elementAt(index);
         this.leftCommand = null;
         // The View command is offered only for entries that carry sub-lines; other entries leave
         // the left soft key empty.
         if(panel.lines != null && panel.lines.size() > 0) {
            this.leftCommand = this.viewItem;
         }
      }

      super.selectIndex(index);
   }

   public final void loadEvents(Packet pkt) throws IOException {
      int maxLines = -1;
      // Packet layout is an entry count byte, then for each entry a UTF label, an arrow flag, a
      // sub-line count byte and that many UTF sub-lines.
      byte count = pkt.input().readByte();
      Vector panels = new Vector();

      for(int idx = 0; idx < count; ++idx) {
         TextPanel entry = new TextPanel();
         entry.kind = 10241037;
         entry.label = pkt.input().readUTF();
         entry.showArrow = pkt.input().readBoolean();
         if(entry.showArrow) {
            String text = entry.label;
            entry.label = (new StringBuffer(String.valueOf(text))).append("  ").toString();
         }

         byte subCount;
         if((subCount = pkt.input().readByte()) > 0) {
            entry.lines = new Vector();

            for(int i = 0; i < subCount; ++i) {
               TextPanel sub = new TextPanel();
               sub.kind = 10241037;
               sub.label = pkt.input().readUTF();
               entry.lines.addElement(sub);
            }
         }

         // All rows share one height, set by the tallest wrapped label. Labels that wrap to 1, 3
         // and 2 lines with lineHeight 14 give rowSpacing 42 and rowHeight 40.
         int lineCount = TextRenderer.wrapText(entry.label, this.panelWidth - 10, true).size();
         if(maxLines == -1) {
            maxLines = lineCount;
         }

         if(lineCount > maxLines) {
            maxLines = lineCount;
         }

         panels.addElement(entry);
      }

      this.rowSpacing = maxLines * Screen2.lineHeight;
      this.rowHeight = this.rowSpacing - 2;
      this.title = "Event hiện tại";
      this.selectedIndex = 0;
      this.setItems(panels);
      this.resetSelection();
   }

   private void resetSelection() {
      // Setting -1 first makes index 0 differ from the current index, so ListScreen.selectIndex
      // selects the row instead of running the left command.
      this.selectedIndex = -1;
      this.selectIndex(0);
      this.rightCommand = this.closeItem;
   }

   public final void onShow() {
      this.resetSelection();
      this.showingDetail = false;
      super.onShow();
   }

   public final void onHide() {
      this.leftCommand = null;
      this.rightCommand = null;
      this.painter.refresh();
   }

   protected final void paintBackground(Graphics g) {
      this.painter.paint(g);
      // The frame reaches 4 pixels left of and 20 pixels above the panel; the title sits inside it
      // and is hidden in detail view.
      PanelDrawer.drawSpriteGrid(g, this.panelX - 4, this.panelY - 20, this.panelWidth + 10, this.panelHeight + 20, 7);
      if(!this.showingDetail) {
         TextRenderer.drawText(g, this.title, AppState.centerX, this.panelY - 10, 10241037, 3);
      }

   }

   protected final void paintItems(Graphics g) {
      if(this.showingDetail) {
         ScrollBar.getInstance().draw(g, this.panelX + this.panelWidth + 2, this.panelY - 20);
         g.setClip(this.panelX - 4, this.panelY - 20, this.panelWidth + 10, this.panelHeight + 10);
         g.translate(this.panelX, this.panelY - 20 + Screen2.scrollY);
         TextPanel panel = (TextPanel)this.getSelectedItem();
         panel.paintBox(g, 0, 0, this.panelWidth, this.rowHeight);
         // Sub-lines start one row below the entry box, and each wrapped line moves y down by
         // lineHeight.
         int y = this.rowSpacing;
         Vector lines = panel.lines;

         for(int j = 0; j < lines.size(); ++j) {
            TextPanel sub = (TextPanel)lines.elementAt(j);
            Vector wrappedLines = TextRenderer.wrapText(sub.label, this.panelWidth - 10, true);

            for(int k = 0; k < wrappedLines.size(); ++k) {
               String line = (String)wrappedLines.elementAt(k);
               TextRenderer.drawText(g, line, 12, y + 5, sub.kind, 0);
               y += Screen2.lineHeight;
            }
         }

      } else {
         super.paintItems(g);
      }
   }

   public final void handleInput() {
      if(this.showingDetail) {
         if(AppState.keyHeld[2]) {
            this.scroll(Screen2.lineHeight);
         }

         if(AppState.keyHeld[8]) {
            this.scroll(-Screen2.lineHeight);
         }
      }

      if(AppState.pointerPressed) {
         // Pointer drags scroll by the vertical distance moved since the last sample, in either
         // mode.
         this.scroll(AppState.pointerY - AppState.lastPointerY);
      }

      super.handleInput();
   }

   public final void update() {
      this.painter.update();
      if(!this.showingDetail) {
         super.update();
      } else {
         ScrollBar.getInstance().setOffset(-Screen2.scrollY, -Screen2.scrollTarget);
      }
   }

   private void scroll(int delta) {
      Screen2.scrollTarget += delta;
      // Clamps the target to the range scrollOffset to 0, where 0 is the top and scrollOffset is
      // the furthest the content may move up.
      if(Screen2.scrollTarget > 0) {
         Screen2.scrollTarget = 0;
      }

      if(Screen2.scrollTarget < this.scrollOffset) {
         Screen2.scrollTarget = this.scrollOffset;
      }

      // ease the visible offset toward the target
      if(Screen2.scrollY != Screen2.scrollTarget) {
         // (target - scrollY) << 2 is added to a velocity whose upper bits move scrollY, so each
         // step covers a quarter of the gap, and & 15 keeps the low four bits as carry. From 0
         // toward -40, velocity is -160, scrollY becomes -10 and the carry is 0.
         Screen2.scrollDelta = Screen2.scrollTarget - Screen2.scrollY << 2;
         Screen2.scrollVelocity += Screen2.scrollDelta;
         Screen2.scrollY += Screen2.scrollVelocity >> 4;
         Screen2.scrollVelocity &= 15;
      }

   }

   static void openDetail(EventListScreen screen) {
      EventListScreen list = screen;
      list.leftCommand = null;
      list.rightCommand = list.backItem;
      AppState.listLayout.release();
      list.scrollOffset = 0;
      Vector lines = ((TextPanel)list.getSelectedItem()).lines;
      int totalLines = 0;

      for(int i = 0; i < lines.size(); ++i) {
         totalLines += TextRenderer.wrapText(((TextPanel)lines.elementAt(i)).label, list.panelWidth - 10, true).size();
      }

      // The scroll limit leaves 40 pixels of slack. A panelHeight of 200 with 15 lines of 14
      // pixels gives -50, and text shorter than the panel clamps to 0, so it does not scroll.
      list.scrollOffset = list.panelHeight - totalLines * Screen2.lineHeight - 40;
      if(list.scrollOffset > 0) {
         list.scrollOffset = 0;
      }

      // Each detail view opens at the top, and the scrollbar is sized as panel height plus 15
      // against the wrapped text height.
      Screen2.scrollY = Screen2.scrollTarget = 0;
      ScrollBar.getInstance().setRange(list.panelHeight + 15, totalLines * Screen2.lineHeight, Screen2.scrollY);
   }

   public static void clears() {
      instance = null;
      initialized = false;
   }
}
