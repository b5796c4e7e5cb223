package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;

/**
 * RewardScreen shows:
 * - A list of rewards
 * - Gold and dina earned
 * - Experience points (exp) gained
 * - Bonus items received
 */
public final class RewardScreen extends Screen2 {
    /** Singleton instance */
    private static RewardScreen instance;
    /** List of reward items for display */
    private Vector rewards;
    /** List of bonus items received */
    private Vector items;
    /** Close button label */
    private Label closeButton = new Label("Đóng", new RewardCloseAction(this));
    /** Height of the reward list area */
    private int listHeight;
    /** Screen drawn behind this one */
    private Screen2 previousScreen;
    /** Amount of gold received */
    private int gold;
    /** Amount of dina received */
    private int dina;
    /** Amount of experience points received */
    private int exp;

    static {
        Static.regClass(33);
        cinitclone();
    }

    /**
     * Returns the singleton instance of RewardScreen.
     * Creates the instance if it doesn't exist.
     *
     * @return The singleton instance
     */
    public static RewardScreen getInstance() {
        if (instance == null) {
            instance = new RewardScreen();
        }
        return instance;
    }

    /**
     * Opens the reward screen with all reward information.
     *
     * @param screenTitle The title for the screen
     * @param rewardList The list of reward items
     * @param bonusItems The list of bonus items received
     * @param goldAmount The amount of gold received
     * @param dinaAmount The amount of dina received
     * @param expAmount The amount of experience received
     * @param leftButton Action for the left softkey
     * @param centerButton Action for the center softkey
     */
    public final void open(String screenTitle, Vector rewardList, Vector bonusItems,
                          int goldAmount, int dinaAmount, int expAmount,
                          Label leftButton, Label centerButton) {
        // previousScreen is always the farm screen, whatever screen opened this one.
        selectedIndex = 0;
        leftCommand = leftButton;
        rightCommand = closeButton;
        centerCommand = centerButton;
        previousScreen = FarmScreen.getInstance();
        
        // The previous lists are emptied before being replaced. Passing the same Vector as the
        // last call therefore empties it.
        if (rewards != null) {
            rewards.removeAllElements();
            rewards = null;
        }
        rewards = rewardList;
        
        gold = goldAmount;
        dina = dinaAmount;
        exp = expAmount;
        
        if (items != null) {
            items.removeAllElements();
            items = null;
        }
        items = bonusItems;
        
        // Narrow screens use the whole screen as the panel.
        if (AppState.screenWidth < 160) {
            panelX = 0;
            panelY = 0;
            panelWidth = AppState.screenWidth;
            panelHeight = AppState.screenHeight;
        } else {
            panelWidth = AppState.screenWidth - 40;
            panelHeight = AppState.screenHeight - 40;
            // Otherwise the panel is centred with a 20 px margin on each side.
            panelX = AppState.screenWidth - panelWidth >> 1;
            panelY = AppState.screenHeight - panelHeight >> 1;
        }
        
        // Rows are 36 px. The list is capped to leave room for the summary below: 120 px, or 110
        // on screens 168 px tall or less. With a panel 280 high and 10 rewards, 360 is capped to
        // 160.
        listHeight = rewards.size() * 36;
        if (listHeight > panelHeight - 120) {
            if (AppState.screenHeight > 168) {
                listHeight = panelHeight - 120;
            } else {
                listHeight = panelHeight - 110;
            }
        }
        
        PanelDrawer.getInstance().open(screenTitle, panelWidth, panelHeight, 1);
        super.refresh();
        
        int totalItemHeight = rewards.size() * 36;
        if (AppState.screenHeight > 168) {
            // Smaller screens give the scroller a viewport one row (36 px) shorter.
            AppState.listLayout.configure(20, Screen2.fontHeight + 25, panelWidth, 36, panelWidth, totalItemHeight,
                    panelWidth, listHeight, rewards.size());
        } else {
            // Smaller screens show one row less
            AppState.listLayout.configure(20, Screen2.fontHeight + 25, panelWidth, 36, panelWidth, totalItemHeight,
                    panelWidth, listHeight - 36, rewards.size());
        }
    }

     @Override
    public final void paint(Graphics g) {
        try {
            g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
            previousScreen.paint(g);
            
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            PanelDrawer.getInstance().drawPanel(g);
            
            // Bắt đầu logic vẽ danh sách 
            Particle controlValues = AppState.visibleRange(Scroller.savedScrollX, 40, rewards.size(), 1, panelHeight);
            int yPos = 0;
            yPos += 36 * controlValues.posX;
            
            g.setClip(panelX, panelY + 25, panelWidth, listHeight); 
            
            if (AppState.screenHeight > 168) {
                // Larger screens push the list a further 25 px down below the title.
                g.translate(0, -Scroller.savedScrollX + Screen2.fontHeight + 25);
            } else {
                g.translate(0, -Scroller.savedScrollX + Screen2.fontHeight);
            }
            
            for (int i = controlValues.posX; i < controlValues.posY; i++) {
                if (i == selectedIndex) {
                    PanelDrawer.drawSpriteGrid(g, 25, yPos, AppState.screenWidth - 50, 36, 2);
                }
                CounterBar reward = (CounterBar) rewards.elementAt(i);
                int width = AppState.screenWidth < 160 ? AppState.screenWidth : AppState.screenWidth - 50;
                reward.paintBox(g, AppState.screenWidth < 160 ? 0 : 25, yPos, width, 36);
                yPos += 36;
            }
            // Kết thúc danh sách 
            
            yPos = panelY + 25 + listHeight;
            
            // Clears the list translation so the summary uses screen coordinates.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(panelX, yPos, panelWidth, panelHeight - listHeight);
            
            yPos += 10;
            int xPos = panelX + 10;

            g.setColor(13399842);
            g.drawLine(xPos, yPos - 5, xPos + panelWidth - 20, yPos - 5);
            TextRenderer.drawText(g, "Phần thưởng", xPos, yPos, 10241037, 16640197, 4);
            
            // Render bonus items
            if (items.size() > 0) {
                yPos += 30;
                xPos += 10;
                // Icons run left to right, each followed by its count. x advances 15, plus the
                // count's width, plus 20 per item.
                for (int i = 0, count = items.size(); i < count; i++) {
                    BaseView item = (BaseView) items.elementAt(i);
                    item.paintIcon(g, xPos - 10, yPos - 20);
                    xPos += 15;
                    String itemCountText = " " + item.count;
                    TextRenderer.drawText(g, itemCountText, xPos, yPos - 10, 16640197, 10241037, 4);
                    xPos += TextRenderer.font.stringWidth(itemCountText) + 20;
                }
            }
            
            xPos = panelX + 10;
            yPos += 20;
            TextRenderer.drawText(g, "Gold " + gold + " Dina" + " " + dina, xPos, yPos, 10241037,
                         4);
            yPos += 15;
            TextRenderer.drawText(g, "Kinh nghiệm " + exp, xPos, yPos, 10241037,
                         4);
            
            super.paint(g);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  @Override
    public final void onHide() {
        previousScreen.onHide();
    }

    /**
     * Closes the reward screen.
     */
    public final void close() {
        // Clears the softkeys and the shared scroller, then shows the screen recorded in open.
        centerCommand = null;
        rightCommand = null;
        leftCommand = null;
        AppState.listLayout.release();
        previousScreen.refresh();
    }

    
    public static void cinitclone() {
        
    }
    
    public static void clears() {
        instance = null;
    }
}
