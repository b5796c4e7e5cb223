package app.game;

import app.game.main.GameCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Represents a slot that can contain items and be interacted with.
 */
public class Slot extends Entity
{
    public int quantity = 0;
    
    /**
     * The type of item in this slot.
     */
    public byte type;
    
    public int rank;
    
    /**
     * The amount of items in this slot.
     */
    public int amount;
    
    /**
     * Flag indicating if this slot is currently selected.
     */
    protected boolean selected = false;
    
    public boolean locked;
    
    private Tooltip tooltip = null;
    
    /**
     * Sets the selection state of this slot.
     * 
     * @param selectedState the new selection state
     */
    public void setSelected(boolean selectedState)
    {
        selected = selectedState;
    }
    
    /**
     * Sets the asset ID of the item in this slot.
     * 
     * @param assetId the new asset ID
     */
    public void setAssetId(int assetId)
    {
        this.assetId = assetId;
    }
    
    /**
     * Draws the background of this slot.
     * Override in subclasses to implement custom background rendering.
     * 
     * @param g the graphics context
     * @param x the x position to draw at
     * @param y the y position to draw at
     */
    public void drawBackground(Graphics g, int x, int y)
    {
    }
    
    /**
     * Draws this slot at the specified position.
     * Override in subclasses to implement custom drawing.
     * 
     * @param g the graphics context
     * @param x the x position to draw at
     * @param y the y position to draw at
     */
    public void drawAt(Graphics g, int x, int y)
    {
    }
    
    /**
     * Draws this slot with label text.
     * Wraps the caption to the available width and centres it vertically.
     * 
     * @param g the graphics context
     * @param x the x position to draw at
     * @param y the y position to draw at
     * @param width the width available for text
     * @param height the height available for text
     */
    public void drawLabel(Graphics g, int x, int y, int width, int height)
    {
        // Wrapping to width - 4 leaves a 2 px margin on each side, which matches the x + 2 draw
        // offset.
        String[] textLines = TextUtil.wrapper.wrap(caption, width - 4);
        int textY = y + (height >> 1);
        
        if(textLines.length >= 2)
        {
            // Two or more lines start 7 px above the middle and step down 15 px. For y 0 and
            // height 40 they land at 13 and 28, so only a two-line block straddles the centre.
            textY -= 7;
            for(String line : textLines)
            {
                TextUtil.drawString(g, line, x + 2, textY, 0x9c440d, 6);
                textY += 15;
            }
        }
        else
        {
            // A single line draws caption itself rather than the wrapped piece.
            TextUtil.drawString(g, caption, x + 2, textY, 0x9c440d, 6);
        }
    }
    
    /**
     * Draws a popup tooltip with detailed information about this slot.
     * Adjusts position to keep tooltip within screen bounds.
     * 
     * @param g the graphics context
     * @param x the x position to draw at
     * @param y the y position to draw at
     */
    public void drawPopup(Graphics g, int x, int y)
    {
        // The popup is 120 px wide, or 170 px when a duration line is added.
        int popupWidth = 120;
        
        if(durationMinutes != -1)
            popupWidth += 50;
        
        int popupHeight = 50;
        boolean adjustedX = false;
        
        // Adjust Y position if tooltip would go off screen
        if(y + popupHeight > GameCanvas.screenHeight - 20)
        {
            // Moves the box up so its bottom sits 20 px above the screen edge. With screenHeight
            // 320 and y 280, y becomes 250. It also moves right by 32 px.
            y -= y + popupHeight - (GameCanvas.screenHeight - 20);
            x += 32;
            adjustedX = true;
        }
        
        // Adjust X position if tooltip would go off screen
        if(x + popupWidth > GameCanvas.screenWidth)
        {
            x -= x + popupWidth - GameCanvas.screenWidth;
            // When both clamps apply, the 32 px sideways shift is taken back after clamping to the
            // right edge.
            if(adjustedX)
                x -= 32;
        }
        
        Drawer.drawTileGrid(g, x, y, popupWidth, popupHeight, 7);
        y += 5;
        
        // Draw caption
        int captionX = x + popupWidth / 2 - TextUtil.popupFont.width(caption) / 2;
        TextUtil.drawString(g, caption, captionX, y, 0x9c440d, 4);
        
        // Draw quantity
        y += 15;
        TextUtil.drawString(g, new StringBuffer("S\u1ED1 l\u01B0\u1EE3ng ").append(amount).toString(), x + 5, y, 0x9c440d, 4);
        
        // Draw time remaining if applicable
        if(durationMinutes != -1)
        {
            y += 15;
            // Splits minutes into hours and minutes, for example 125 becomes 2 and 5. The hours
            // part is omitted when it is zero.
            int hours = durationMinutes / 60;
            int minutes = durationMinutes % 60;
            
            if(hours > 0)
                TextUtil.drawString(g, new StringBuffer("Th\u1EDDi gian d\u00F9ng: ").append(hours).append(" gi\u1EDD ").append(minutes).append(" ph\u00FAt").toString(), x + 5, y, 0x9c440d, 4);
            else
                TextUtil.drawString(g, new StringBuffer("Th\u1EDDi gian d\u00F9ng: ").append(minutes).append(" ph\u00FAt").toString(), x + 5, y, 0x9c440d, 4);
        }
    }
    
    /**
     * Draws any overlay effects on this slot.
     * Override in subclasses to implement custom overlay rendering.
     * 
     * @param g the graphics context
     * @param x the x position to draw at
     * @param y the y position to draw at
     */
    public void drawOverlay(Graphics g, int x, int y)
    {
    }
    
    /**
     * Resets the state of this slot.
     * Override in subclasses to implement custom reset behavior.
     */
    public void reset()
    {
    }
    
    /**
     * Updates the state of this slot.
     * Override in subclasses to implement custom update behavior.
     */
    public void update()
    {
    }
}
