/*
 * Shows a shop entry: a caption, a price in VND, and up to three costs, each beside one of three
 * special-item icons. setConfig parses the costs and shortens the caption into config. setMessage
 * rebuilds the popup lines through the inherited layout, which calls addResourceLines. setConfig
 * must run before drawLabel, which reads config and costs.
 */
package app.game;

import app.game.main.GameCanvas;
import javax.microedition.lcdui.Graphics;

public final class ShopItem extends Tooltip
{
    public int price;
    public String costText;
    private int[] costs;
    private static SpecialItemInfo[] icons = null;
    private String message;
    
    
    public static void cinitclone()
    {
        // Index i of icons pairs with costs[i] in drawLabel.
        icons = (new SpecialItemInfo[] { GameStore.getInstance().getSpecialItem(1), GameStore.getInstance().getSpecialItem(2), GameStore.getInstance().getSpecialItem(3) });
    }
    
    /**
     * Needs at least three comma-separated integers; for example "0,5,2" gives costs {0,5,2}.
     * Fewer parts throw an index exception, and non-numbers throw a NumberFormatException. An
     * over-wide caption is cut to its first width-limited piece plus "..".
     */
    public final void setConfig(String text)
    {
        if(TextUtil.labelFont.width(caption) > GameCanvas.maxCaptionWidth)
            config = (new StringBuffer(String.valueOf(TextUtil.splitToWidth(caption, GameCanvas.maxCaptionWidth)[0]))).append("..").toString();
        else
            config = caption;
        costText = text;
        
        // Split the text at , and set as the costs for each item
        String[] textSplit = TextUtil.split(text, ",");
        costs = new int[3];
        costs[0] = Integer.parseInt(textSplit[0]);
        costs[1] = Integer.parseInt(textSplit[1]);
        costs[2] = Integer.parseInt(textSplit[2]);
    }
    
    public ShopItem()
    {
        padding = 10;
    }
    
    protected final int addResourceLines()
    {
        String[] textSplit = TextUtil.splitToWidth(message, 120);
        for(int i = 0; i < textSplit.length; i++)
            lines.addElement(textSplit[i]);

        // The fixed height that layout stores as boxHeight, however many lines were added.
        return 70;
    }
    
    public final void setMessage(String message)
    {
        this.message = message;
        layout();
        // layout puts the caption at index 0, so after this removal drawBox shows the first
        // message line as the title.
        lines.removeElementAt(0);
    }
    
    public final void drawAt(Graphics g, int x, int y)
    {
        // Half the size difference centres the icon in a tile; a 24 px icon in a 32 px tile is
        // offset by 4.
        int startXOffset = Math.abs(Resources.instance.itemIcon.width - Layout.tileSize);
        int startYOffset = Math.abs(Resources.instance.itemIcon.height - Layout.tileSize);
        Resources.instance.itemIcon.drawFrame(0, x + startXOffset / 2, y + startYOffset / 2, 0, g);
    }
    
    public final void drawLabel(Graphics g, int x, int y, int tileWidth, int tileHeight)
    {
        int yPosition = y + tileHeight / 2;
        int xPosition = x + Resources.cellTable[6][2] / 2;
        
        g.drawRegion(Resources.instance.gemSheet, Resources.cellTable[6][0], Resources.cellTable[6][1], Resources.cellTable[6][2], Resources.cellTable[6][3], 0, xPosition, yPosition, 3);
        Resources.instance.itemIcon.drawFrameCentered(0, xPosition, yPosition, 0, g);
        y += 10;
        // Text starts 2 px past the right edge of the gem, which was drawn centred on xPosition.
        xPosition += 2 + Resources.cellTable[6][2] / 2;
        
        // Draw config text
        TextUtil.drawTitle(g, config, xPosition, y, 0x9c440d, 6);
        int priceX = xPosition;
        
        // Draw costs
        for(int i = 0; i < 3; i++)
        {
            // Zero costs are skipped, so the costs shown sit side by side in 35 px steps.
            if(costs[i] > 0)
            {
                icons[i].drawAt(g, priceX, y);
                TextUtil.drawString(g, (new StringBuffer()).append(costs[i]).toString(), priceX + 28, y + 13, 0x9c440d, 6);
                priceX += 35;
            }
        }
        
        priceX = xPosition + (5 + TextUtil.labelFont.width(config));
        TextUtil.drawTitle(g, (new StringBuffer(String.valueOf(price))).append("VND").toString(), priceX, y, 0x9c440d, 6);
    }
    
    public static void clears()
    {
        icons = null;
    }
    
    static
    {
        Static.regClass(11);
        cinitclone();
    }
}
