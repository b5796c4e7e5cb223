/*
 * Wraps a shop list entry as slot type 7 whose item comes from GameStore's avatar lookup; the
 * caption and the drawing come from that item when it is found.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class ShopSlot extends Slot {
   public Tool item;

   public ShopSlot(int id) {
      this.type = 7;
      this.assetId = id;
      this.item = GameStore.getInstance().getAvatar(this.assetId);
      if(this.item != null) {
         this.caption = this.item.caption;
      }

   }

   public final void drawAt(Graphics g, int x, int y) {
      if(this.item != null) {
         this.item.drawAt(g, x, y);
      }

   }
}
