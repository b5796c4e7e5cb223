package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Tooltip that draws its text as a label, wrapped to the available width.
 */
public final class WrappedTooltip extends Tooltip
{
    /**
     * The main text content of the tooltip.
     */
    public String text;
    
    public String hint;
    
    public String title;
    
    /**
     * Draws the tooltip label with text wrapping.
     * 
     * If the text is longer than one line, it will be wrapped to fit
     * within the specified width and centered vertically.
     * 
     * @param g the graphics context
     * @param x the x position to draw at
     * @param y the y position to draw at
     * @param width the available width for text
     * @param height the available height for text
     */
    public final void drawLabel(Graphics g, int x, int y, int width, int height)
    {
        // Wrap text to fit within available width
        String[] textLines = TextUtil.wrapper.wrap(text, width - 4);
        // Same layout rule as Slot.drawLabel but applied to text: lines are 15 px apart and start
        // 7 px above the middle when there are two or more.
        int textY = y + (height >> 1);
        
        if(textLines.length >= 2)
        {
            textY -= 7; // Adjust to center multiple lines
            
            for(String line : textLines)
            {
                TextUtil.drawString(g, line, x + 2, textY, 0x9c440d, 6);
                textY += 15;
            }
        }
        else
        {
            // A single line draws text itself rather than the wrapped piece.
            TextUtil.drawString(g, text, x + 2, textY, 0x9c440d, 6);
        }
    }
}
