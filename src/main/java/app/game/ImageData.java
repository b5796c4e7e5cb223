package app.game;

import javax.microedition.lcdui.Image;

/**
 * Container class for image data used to load images.
 */
public final class ImageData
{
    public short width;
    
    public short height;
    
    /**
     * Raw image data used to create the Image.
     */
    public byte[] data;
    
    /**
     * The created Image. Null until createImage() is called.
     */
    public Image image;

    /**
     * Creates the Image from the raw data, if there is any.
     */
    public final void createImage()
    {
        // With no data, image stays as it was. Image.createImage throws IllegalArgumentException
        // if the bytes do not decode.
        if(data != null)
            image = Image.createImage(data, 0, data.length);
    }
}
