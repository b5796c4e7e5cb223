package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;

/**
 * A scrollable list screen drawn over the screen that opened it.
 * 
 */
public class ItemListScreen extends Screen2 {
    private static ItemListScreen instance;
    /** Default close button */
    Label closeButton;
    /** Vector of items to display in the list */
    public Vector items = null;
    /** Screen to return to when this screen closes */
    public Screen2 previousScreen;
    /** Title text shown at the top of the screen */
    private String title;
    /** Extra vertical offset of the list below the title */
    public int scrollOffset = 0;

    static {
        Static.regClass(34);
        cinitclone();
    }

    public static ItemListScreen getInstance() {
        if (instance == null) {
            instance = new ItemListScreen();
        }
        return instance;
    }

    /**
     * Sets the items to be displayed in the list.
     * 
     * @param itemVector Vector containing items to display
     */
    public final void setItems(Vector itemVector) {
        // itemVector must not be null. An empty list leaves the previous scroll settings in place.
        items = itemVector;
        refreshList();
    }

    /**
     * Shows this screen and configures menu options.
     * 
     * @param screenTitle Title text for the screen
     * @param leftLabel Left menu button label
     * @param centerLabel Center menu button label
     * @param rightLabel Right menu button label
     */
    public void open(String screenTitle, Label leftLabel, Label centerLabel, Label rightLabel) {
        // Opening on top of another ItemListScreen leaves previousScreen null, so back() then
        // falls back to the garden tab.
        selectedIndex = 0;
        leftCommand = null;
        leftCommand = leftLabel;
        
        // Set close as default right button if none provided
        if (rightLabel == null) {
            rightCommand = closeButton;
        } else {
            rightCommand = rightLabel;
        }
        
        centerCommand = null;
        centerCommand = centerLabel;
        previousScreen = null;
        
        if (!(AppState.currentScreen instanceof ItemListScreen)) {
            previousScreen = AppState.currentScreen;
        }
        
        title = screenTitle;
        super.refresh();
    }

    /**
     * Rows are configured 40 px apart. The viewport is the panel height minus 50 and minus
     * scrollOffset; five items give 200 px of content.
     */
    private void refreshList() {
        if (items.size() > 0) {
            ScrollBar.getInstance().setRange(
                panelHeight - 50 - scrollOffset,
                items.size() * 40,
                Scroller.savedScrollX
            );
            AppState.listLayout.configure(panelX, panelY + 40 + scrollOffset, panelWidth, 40, panelWidth, items.size() * 40, panelWidth, panelHeight - 50 - scrollOffset, items.size());
        }
    }

    /**
     * Creates a new item list screen with default dimensions.
     */
    public ItemListScreen() {
        panelWidth = AppState.screenWidth - 40;
        panelHeight = AppState.screenHeight - 40;
        panelX = (AppState.screenWidth - panelWidth) / 2;
        panelY = (AppState.screenHeight - panelHeight) / 2;
        closeButton = new Label("Đóng", new ItemListCloseAction(this));
    }

    @Override
    public void paint(Graphics g) {
        // The previous screen is painted first as the background.
        if (previousScreen != null) {
            previousScreen.paint(g);
        }
        drawFrame(g);
        super.paint(g);
    }

    public void drawFrame(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
        
        PanelDrawer.drawMenu(g, title, null, 0, panelX, panelY, panelWidth, panelHeight,
                14830356);
        
        drawList(g);
    }

    /**
     * Translates by panelY and then by -scrollY, so the caller must have cleared any translation
     * first.
     */
    protected final void drawList(Graphics g) {
        g.translate(0, panelY);
        ScrollBar.getInstance().draw(g, panelX + panelWidth - 10, 30 + scrollOffset);
        
        Particle region = AppState.visibleRange(Scroller.savedScrollX, 40, items.size(), 1, AppState.screenHeight - 80);
        int ypos = scrollOffset;
        // The first drawn row starts at scrollOffset + 36 + 40 × first index, and later rows
        // follow 40 px apart. With scrollOffset 0 and first index 0, rows sit at 36, 76 and so on.
        ypos += 36 + 40 * region.posX;
        
        g.setClip(panelX, 30 + scrollOffset, panelWidth, panelHeight - 55 - scrollOffset);
        g.translate(0, -Scroller.savedScrollX);
        
        for (int i = region.posX; i < region.posY; i++) {
            drawItem(i, ypos, g);
            ypos += 40;
        }
    }

    protected void drawItem(int index, int yPos, Graphics g) {
        // Highlight selected item
        if (index == selectedIndex) {
            g.setColor(15708510);
            g.fillRect(panelX + 11, yPos, panelWidth - 16, 36);
        }
        
        // Each entry is either a Widget or a StatCard[] holding at least two players.
        if (items.elementAt(index) instanceof Widget) {
            Widget widget = (Widget) items.elementAt(index);
            widget.paintBox(g, panelX + 15, yPos, panelWidth - 10, 36);
        } else {
            // Otherwise the entry is a pair of players
            StatCard[] playerInfo = (StatCard[]) items.elementAt(index);
            StatCard player1 = playerInfo[0];
            StatCard player2 = playerInfo[1];
            int boxX = panelX + 15;
            int boxWidth = panelWidth - 10;
            
            int textXLabel1 = boxX + 36 + 18;
            // The second player's block starts at the middle of the row box.
            int textXLabel2 = boxWidth / 2 + boxX;
            
            TextRenderer.drawText(g, player1.label, textXLabel1 - 15, yPos + 18 - 12, 10241037, 6);
            TextRenderer.drawText(g, player2.label, textXLabel2 - 2, yPos + 18 + 10, 10241037, 10);
            
            g.setColor(15708510);
            g.fillRect(boxX, yPos, 36, 36);
            g.fillRect(textXLabel2, yPos, 36, 36);
            
            if (player1.icon != null) {
                player1.icon.shape.drawAt(g, boxX, yPos + 2, 0);
            }
            
            if (player2.icon != null) {
                player2.icon.shape.drawAt(g, textXLabel2, yPos + 2, 0);
            }
            
            int scoreX = boxX + boxWidth - 10;
            TextRenderer.drawText(g, player2.points + "", scoreX, yPos + 18 - 6, 10241037, 10);
            TextRenderer.drawText(g, "Điểm", scoreX, yPos + 18 + 8, 10241037, 10);
        }
    }

    /**
     * Removes an item from the list and refreshes the display.
     * 
     * @param itemToRemove The item to remove
     */
    public final void removeItem(Widget itemToRemove) {
        items.removeElement(itemToRemove);
        refreshList();
    }

    public final int getCount() {
        return items.size();
    }

    public void update() {
        if (previousScreen != null) {
            previousScreen.update();
        }
        ScrollBar.getInstance().setOffset(Scroller.savedScrollX, Scroller.scrollX);
    }

    /**
     * Returns the currently selected item.
     * 
     * @return The selected Widget item, or null if no valid selection
     */
    public final Widget getSelectedItem() {
        // A StatCard[] entry at the selected index makes the Widget cast throw.
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return null;
        } else {
            return (Widget) items.elementAt(selectedIndex);
        }
    }

    /**
     * Returns to the previous screen and cleans up resources.
     */
    public final void back() {
        centerCommand = null;
        rightCommand = null;
        leftCommand = null;
        // The scroller is shared with other screens, so it is reset before leaving.
        AppState.listLayout.release();
        
        // Only these screen types are shown again. Any other previous screen, or none, goes to the
        // current garden tab.
        if (previousScreen != null && (previousScreen instanceof GardenScreen || previousScreen instanceof RoomScreen || previousScreen instanceof ListScreen || previousScreen instanceof RewardScreen2)) {
            previousScreen.refresh();
        } else {
            GardenScreen.setSection(GardenScreen.currentTab);
        }
    }

    /**
     * Opens a dialog to enter a message for the given players.
     * 
     * @param players Array of players to receive the message
     */
    public final void confirmSend(StatCard[] players) {
        // players needs at least one entry. Only the first two players are named and messaged.
        String message = "Gửi tin nhắn tới " + players[0].label;
        if (players.length > 1) {
            message = message + " và " + players[1].label;
        }
        // Input mode 0 is passed to showMessage with an editable field; the action reads the text
        // on OK.
        AppState.inputDialog.showMessage(message, new SendMessageAction(this, players), 0);
        AppState.inputDialog.show();
    }

    public static void cinitclone() {
        
    }
    
    public static void clears() {
        instance = null;
    }
}
