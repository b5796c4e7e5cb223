/*
 * Draws a caption as word-wrapped lines inside a row, with a marker image after the last line when
 * highlighted; drawAt and drawPopup draw nothing.
 */
package app.game;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public final class Dialog extends Entity {
   public boolean highlighted = false;
   public Vector lines;

   public final void drawAt(Graphics g, int x, int y) {
   }

   public final void drawLabel(Graphics g, int x, int y, int width, int height) {
      Vector wrapped = TextRenderer.wrap(this.caption, width - 10, true);
      int index = 0;

      for(int lineY = y + 5; index < wrapped.size(); lineY += BaseScreen.lineHeight) {
         TextRenderer.drawTextLine(g, (String)wrapped.elementAt(index), x + 5, lineY, this.assetId, 0);
         // The marker's x is the last line's pixel width measured with TextRenderer.font, so it
         // sits just after that text.
         if(this.highlighted && index == wrapped.size() - 1) {
            g.drawImage(GameImages.instance.sheetLarge, x + 5 + TextRenderer.font.stringWidth((String)wrapped.elementAt(index)), lineY, 0);
         }

         ++index;
      }

   }

   public final void drawPopup(Graphics g, int x, int y) {
   }
}
