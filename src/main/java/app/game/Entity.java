package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Base class representing any game entity with a caption, asset, and duration.
 * Provides common functionality for drawing entities and popups.
 */
public abstract class Entity
{
    /**
     * The caption text to display for this entity.
     */
    public String caption = "";
    
    /**
     * The asset ID of this entity.
     */
    public int assetId;
    
    public int mark = -1;
    
    /**
     * The usage duration, or -1 if there is none.
     */
    public int durationMinutes = -1;
    
    /**
     * Draws this entity at the specified position.
     * 
     * @param g the graphics context to draw with
     * @param x the x position to draw at
     * @param y the y position to draw at
     */
    public abstract void drawAt(Graphics g, int x, int y);
    
    /**
     * Draws this entity with label text at the specified position.
     * 
     * @param g the graphics context to draw with
     * @param x the x position to draw at
     * @param y the y position to draw at
     * @param width the width available for the label
     * @param height the height available for the label
     */
    public abstract void drawLabel(Graphics g, int x, int y, int width, int height);
    
    /**
     * Draws a popup with information about this entity at the specified position.
     * 
     * @param g the graphics context to draw with
     * @param x the x position to draw at
     * @param y the y position to draw at
     */
    public abstract void drawPopup(Graphics g, int x, int y);
    
    /**
     * Compares this entity with another object for equality.
     * Two entities are equal if they are of the same class and have the same asset ID.
     * 
     * @param obj the object to compare with
     * @return true if the objects are equal, false otherwise
     */
    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        
        // Exact class comparison: a subclass instance is never equal to a base instance, even when
        // the assetId matches.
        if(getClass() != obj.getClass())
            return false;
        
        Entity other = (Entity)obj;
        if(assetId != other.assetId)
            return false;
        
        return true;
    }
    
    /**
     * Returns a hash code for this entity.
     * 
     * @return the hash code value
     */
    public int hashCode()
    {
        // A constant hash keeps equal entities' hashes equal, but every entity shares one bucket,
        // so hash lookups scan linearly.
        return 7;
    }
}
