package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Holds raw image bytes and the Image created from them.
 */
public final class ImageHolder {
    public short width;
    public short height;
    public byte[] data;
    public Image image;

    /**
     * Parse stored byte data into an Image object.
     */
    public final void createImage() {
        // With null data, image is left as it was. Data that cannot be decoded as an image makes
        // createImage throw IllegalArgumentException.
        if (data != null) {
            image = Image.createImage(data, 0, data.length);
        }
    }
}
