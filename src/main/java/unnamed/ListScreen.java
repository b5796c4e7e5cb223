/*
 * Base for scrolling list screens. It holds a Vector of Widget rows, lays them out at a fixed
 * rowSpacing, and shares the scrollbar and AppState.listLayout with other screens. setItems
 * replaces the rows and calls updateScroll to size both. paint draws the background, then only the
 * visible rows, then the Screen2 layer. The Menu label opens MainMenuAction2, whose entries call
 * back into fetchItems and refreshItems.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;

public abstract class ListScreen extends Screen2 {
   public Vector items = null;
   public byte categoryId;
   public String title = "";
   String[] helpLines;
   /**
    * Vertical distance between row tops; rowHeight is the drawn box height and is smaller, to
    * leave a gap between rows.
    */
   int rowSpacing = 35;
   Label menuItem;
   Label exitItem;
   int rowHeight = 32;

   protected void fetchItems() {
      PacketSender2.getInstance().sendShortI(this.categoryId);
   }

   protected void refreshItems() {
      PacketSender2.getInstance().sendPlayerShort(this.categoryId);
   }

   public ListScreen() {
      this.menuItem = new Label("Menu", new MainMenuAction2(this));
      this.exitItem = new Label("Thoát", new ExitAction(this));
      this.panelX = 5;
      this.panelY = Screen2.lineHeight + 37;
      this.panelWidth = AppState.screenWidth - 10;
      // Panel height leaves room for the header and the soft bar, plus 10 pixels on screens
      // narrower than 150. A 320-pixel screen with lineHeight 14 gives 256.
      this.panelHeight = AppState.screenHeight - 50 - Screen2.lineHeight + (AppState.screenWidth < 150?10:0);
   }

   public void selectIndex(int index) {
      // Choosing the row that is already selected runs the left command instead, so a second tap
      // activates the row.
      if(index != this.selectedIndex) {
         super.selectIndex(index);
      } else if(this.leftCommand != null) {
         this.leftCommand.icon.run();
      }
   }

   public final void setItems(Vector newItems) {
      ListScreen self = this;
      // The old vector is handed to CardUtils.clearVector before it is replaced.
      CardUtils.clearVector(this.items);
      this.items = newItems;
      this.updateScroll();
   }

   public void onShow() {
      this.selectedIndex = 0;
      if(this.items != null && this.items.size() > 0) {
         this.updateScroll();
      }

      super.onShow();
   }

   public void onHide() {
      AppState.listLayout.release();
      // Hiding releases the shared layout and sends a request with 1, then runs the garbage
      // collector.
      PacketSender2.getInstance().sendRawTypeInt(1);
      System.gc();
   }

   public final void updateScroll() {
      // Content height is rows times spacing, so 10 rows at 35 gives 350; items must be non-null
      // here.
      ScrollBar.getInstance().setRange(this.panelX + this.panelWidth - 10, this.items.size() * this.rowSpacing, Scroller.savedScrollX);
      AppState.listLayout.configure(this.panelX, this.panelY, this.panelWidth, this.rowSpacing, this.panelWidth, this.items.size() * this.rowSpacing, this.panelWidth, this.panelY + this.panelHeight - (this.rowSpacing << 1), this.items.size());
   }

   public void update() {
      ScrollBar.getInstance().setOffset(Scroller.savedScrollX, Scroller.scrollX);
   }

   public final void paint(Graphics g) {
      this.paintBackground(g);
      this.paintItems(g);
      super.paint(g);
   }

   protected void paintBackground(Graphics g) {
      PanelDrawer.drawTiledImage(g, 0, 0, AppState.screenWidth, 24, 17, false);
      TextRenderer.drawText(g, this.title, AppState.centerX, 12, 10372364, 3);
      PanelDrawer.drawTiledImage(g, 0, 24, AppState.screenWidth, AppState.screenHeight - AppState.bottomBarHeight, 16, true);
      PanelDrawer.drawTiledImage(g, 10, 30, AppState.screenWidth - 20, 18, 18, false);
      g.setColor(14125894);
      g.drawRect(10, 30, AppState.screenWidth - 21, 16);
      // helpLines needs at least two entries, drawn at the left and right of the help bar; a third
      // entry, if present, is centred.
      TextRenderer.drawText(g, this.helpLines[0], 15, 40, 1665042, 6);
      TextRenderer.drawText(g, this.helpLines[1], AppState.screenWidth - 15, 40, 1665042, 10);
      if(this.helpLines.length > 2) {
         TextRenderer.drawText(g, this.helpLines[2], AppState.centerX, 40, 1665042, 3);
      }

   }

   protected void paintItems(Graphics g) {
      g.translate(0, this.panelY);
      g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
      ScrollBar.getInstance().draw(g, this.panelX + this.panelWidth - 5, 0);
      Particle range;
      // visibleRange returns the first row in posX and the end row, exclusive, in posY, so only
      // rows on screen are drawn.
      int first = (range = AppState.visibleRange(Scroller.savedScrollX, this.rowSpacing, this.items.size(), 1, AppState.screenHeight - this.rowSpacing)).posX;
      int y = 0;
      y += this.rowSpacing * first;
      g.setClip(this.panelX, 0, this.panelWidth + 1, this.panelHeight);
      // Rows are drawn at their unscrolled y and shifted up by the saved scroll offset.
      g.translate(0, -Scroller.savedScrollX);

      for(int index = range.posX; index < range.posY; ++index) {
         if(index == this.selectedIndex) {
            // The selected row gets a tiled fill, two horizontal lines and a border.
            PanelDrawer.drawTiledImage(g, this.panelX, y, this.panelWidth, this.rowHeight, 2, true);
            g.setColor(16117161);
            g.drawLine(this.panelX, y + 1, this.panelX + this.panelWidth - 1, y + 1);
            g.setColor(14655840);
            g.drawLine(this.panelX, y + 1 + this.rowHeight, this.panelX + this.panelWidth - 1, y + 1 + this.rowHeight);
            g.setColor(14125894);
            g.drawRect(this.panelX, y, this.panelWidth, this.rowHeight);
         }

         this.paintItem(g, index, y);
         y += this.rowSpacing;
      }

   }

   protected void paintItem(Graphics g, int index, int y) {
      Widget widget = (Widget)this.items.elementAt(index);
      if(index == this.selectedIndex) {
         // The selected row's content is lifted by 2 pixels.
         y -= 2;
      }

      widget.paintBox(g, this.panelX, y, this.panelWidth, this.rowHeight);
   }

   public final Widget getSelectedItem() {
      // Returns null when no valid row is selected, for example when the index is -1.
      return this.selectedIndex >= 0 && this.selectedIndex < this.items.size()?(Widget)this.items.elementAt(this.selectedIndex):null;
   }
}
