package app.game;

import app.game.main.GameCanvas;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * Base class for tooltips that display information about game elements.
 * Provides functionality for rendering tooltip popups with configurable text and resources.
 */
public class Tooltip extends Entity
{
    /**
     * Configuration string for the tooltip.
     */
    public String config;
    
    /**
     * Sprite frame used to render the tooltip.
     */
    public SpriteFrame sprite;
    
    public boolean visible = true;
    
    public boolean framed = false;
    
    /**
     * Set when the configuration carries a frame count.
     */
    public boolean extended = false;
    
    /**
     * Gold and Dina amounts shown in the tooltip.
     */
    public int[] resources = new int[3];
    
    /**
     * Lines of text to display in the tooltip.
     */
    public Vector lines;
    
    /**
     * Width of the tooltip box in pixels.
     */
    public int boxWidth;
    
    /**
     * Height of the tooltip box in pixels.
     */
    public int boxHeight;
    
    public byte padding;
    
    public int gap;
    
    public int spacing;
    
    /**
     * Sets the tooltip configuration and parses the parameters.
     * Configuration format: imageIndex,regionX,regionY,frameWidth,frameHeight[,frameCount]
     * 
     * @param config The configuration string containing tooltip parameters
     */
    public void setConfig(String config)
    {
        this.config = config;
        String[] parts = TextUtil.split(config, ",");
        
        // Needs at least five integer parts. sprite is never created in this class, so it must be
        // assigned before setConfig or drawAt.
        sprite.imageIndex = Integer.parseInt(parts[0]);
        sprite.regionX = Integer.parseInt(parts[1]);
        sprite.regionY = Integer.parseInt(parts[2]);
        sprite.frameWidth = Integer.parseInt(parts[3]);
        sprite.frameHeight = Integer.parseInt(parts[4]);
        
        // The frame count is read from the sixth part only when six or more parts are present.
        if(parts.length > 5)
        {
            extended = true;
            sprite.frameCount = Integer.parseInt(parts[5]);
        }
    }
    
    /**
     * Draws the tooltip icon at the specified position.
     * 
     * @param g Graphics context to draw with
     * @param x X coordinate to draw at
     * @param y Y coordinate to draw at
     */
    public void drawAt(Graphics g, int x, int y)
    {
        // Centres the frame in a tile. For a 20 px frame in a 32 px tile the offset is 12, so it
        // is drawn at x + 6. Because of abs, an oversized frame also shifts right and down.
        int xOffset = Math.abs(sprite.frameWidth - Layout.tileSize);
        int yOffset = Math.abs(sprite.frameHeight - Layout.tileSize);
        
        sprite.drawAtPosition(g, x + xOffset / 2, y + yOffset / 2, 0);
        Drawer.drawTurnMark(g, x, y, framed);
    }
    
    /**
     * Draws the tooltip label (not implemented in base class).
     * 
     * @param g Graphics context to draw with
     * @param x X coordinate to draw at
     * @param y Y coordinate to draw at
     * @param width Width of the label area
     * @param height Height of the label area
     */
    public void drawLabel(Graphics g, int x, int y, int width, int height)
    {
    }
    
    /**
     * Draws a popup tooltip with detailed information.
     * 
     * @param g Graphics context to draw with
     * @param x X coordinate to draw at
     * @param y Y coordinate to draw at
     */
    public void drawPopup(Graphics g, int x, int y)
    {
        // Draw the tooltip box with title and resources
        int currentY = drawBox(g, x, y, 0);
        
        // Adjust X position if tooltip would go off screen
        if(x + boxWidth > GameCanvas.screenWidth)
            x -= x + boxWidth - GameCanvas.screenWidth;
        
        // Draw additional lines (skip the title which is already drawn)
        int lineCount = lines.size();
        for(int i = 1; i < lineCount; i++)
        {
            currentY += 15;
            TextUtil.drawString(g, (String)lines.elementAt(i), x + 10, currentY, 0x9c440d, 4);
        }
    }
    
    /**
     * Draws the tooltip box with title and resources.
     * 
     * @param g Graphics context to draw with
     * @param x X coordinate of the box
     * @param y Y coordinate of the box
     * @param extraHeight Additional height to add to the box
     * @return Y coordinate after drawing the box
     */
    protected final int drawBox(Graphics g, int x, int y, int extraHeight)
    {
        // Without a prior layout(), only the caption is shown.
        if(lines == null)
        {
            // Initialize lines with the caption
            lines = new Vector();
            lines.addElement(caption);
        }
        
        // Positive values are how far the box would run past a 20 px bottom margin.
        int yBottom = y + boxHeight - (GameCanvas.screenHeight - 20);
        
        if(yBottom > 0)
        {
            // Top edge if the box is placed fully above the element, one tile clear of it. With y
            // 260, boxHeight 70, tile 32 and screenHeight 320, yBottom is 10 and yTop is 158, so
            // the box moves up.
            int yTop = y - boxHeight - Layout.tileSize;
            if(yTop < 0 && Math.abs(yBottom) <= Math.abs(yTop))
            {
                // Moving above would overflow at least as much,
                // so only nudge the box upward
                y -= 11;
            }
            else
            {
                // Shift the tooltip above the element
                y = yTop;
            }
        }
        
        // Adjust X position if tooltip would go off-screen to the right
        if(x + boxWidth > GameCanvas.screenWidth)
            x -= x + boxWidth - GameCanvas.screenWidth;
        
        // Adjust Y position if tooltip would go off-screen to the top
        if(y < 0)
            y = 0;
        
        // Each extra line adds 15 px of height.
        Drawer.drawTileGrid(g, x, y, boxWidth, boxHeight + extraHeight * 15, 7);
        y += 5;
        
        // Draw the caption
        int captionX = x + boxWidth / 2 - TextUtil.popupFont.width(caption) / 2;
        TextUtil.drawString(g, (String)lines.elementAt(0), captionX, y, 0x9c440d, 4);
        
        return y;
    }
    
    /**
     * Adds resource line to the lines vector.
     * 
     * @return The height of the added content
     */
    protected int addResourceLines()
    {
        // Only positive amounts get a line, and the fixed 70 px height does not depend on how many
        // are added.
        if(resources[0] > 0)
            lines.addElement((new StringBuffer("Gold ")).append(resources[0]).toString());
        
        if(resources[1] > 0)
            lines.addElement((new StringBuffer("Dina ")).append(resources[1]).toString());
        
        return 70;
    }
    
    /**
     * Adds a single line showing resource costs.
     */
    protected final void addResourceLine()
    {
        // When both amounts are zero an empty line is still added. When only Dina is shown, the
        // line starts with a space.
        String line = "";
        
        if(resources[0] > 0)
            line = (new StringBuffer(String.valueOf(line))).append("Gold ").append(resources[0]).toString();
        
        if(resources[1] > 0)
            line = (new StringBuffer(String.valueOf(line))).append(" Dina ").append(resources[1]).toString();
        
        lines.addElement(line);
    }
    
    /**
     * Lays out the tooltip content and calculates its dimensions.
     */
    public final void layout()
    {
        // Rebuilds from scratch. Subclasses choose the content through addResourceLines.
        if(lines != null)
        {
            lines.removeAllElements();
            lines = null;
        }
        
        lines = new Vector();
        lines.addElement(caption);
        
        int contentHeight = addResourceLines();
        
        if(durationMinutes != -1)
        {
            contentHeight += 15;
            lines.addElement((new StringBuffer("Th\u1EDDi gian d\u00F9ng: ")).append(durationMinutes).append(" gi\u1EDD").toString());
        }
        
        // Find the widest line
        int maxWidth = -999;
        int lineCount = lines.size();
        
        for(int i = 0; i < lineCount; i++)
        {
            String line = (String)lines.elementAt(i);
            int lineWidth = TextUtil.popupFont.width(line);
            
            if(lineWidth > maxWidth)
                maxWidth = lineWidth;
        }
        
        // Adds a 10 px margin on each side, matching the x + 10 text offset in drawPopup.
        boxWidth = maxWidth + 20;
        boxHeight = contentHeight;
    }
}
