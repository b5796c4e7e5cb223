/*
 * Holds a static one-slot Image array and a Vector cache. cinitclone creates them when the class
 * loads, after Static.regClass(8); clears nulls them, and calling cinitclone again recreates them.
 * The instance methods draw and update nothing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageCache {
  
  static {
    Static.regClass(8);
    cinitclone();
  }
  public static void cinitclone() {
    images = new Image[1];
    cache = new Vector();
  }
  
	public static Vector cache;
	public static Image[] images;
  
  public final void update() {
  }

	public final void draw(final Graphics graphics, final int x, final int y) {
	}

	public static void clears() {
    images = null;
    cache = null;
  }
}
