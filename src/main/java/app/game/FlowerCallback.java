/*
 * Builds a popup of flower entries for the current scene type, each labelled with its name and
 * quantity, and hands it to the owning scene, which shows a shop hint instead when the list is
 * empty.
 */
package app.game;

import java.util.Vector;

public final class FlowerCallback implements Callback {
   final GardenScene scene;

   FlowerCallback(GardenScene scene) {
      this.scene = scene;
   }

   public final void run() {
      Vector menuItems = new Vector();
      Vector flowers;
      // Scene type 1 reads pending entries, type 0 reads plain entries, and any other type reads
      // applied entries.
      if (GardenScene.currentSceneType != 1) {
         if (GardenScene.currentSceneType == 0) {
            flowers = GameStore.getInstance().type0Entries;
         } else {
            flowers = GameStore.getInstance().type0Applied;
         }
      } else {
         flowers = GameStore.getInstance().type0Pending;
      }

      int count = flowers.size();

      for(int index = 0; index < count; ++index) {
         FlowerItem flower = (FlowerItem)flowers.elementAt(index);
         // The label puts the quantity in parentheses, so an entry named Rose with quantity 3
         // reads "Rose(3)".
         menuItems.addElement(new RoomMenuItem(this, new StringBuffer(String.valueOf(flower.name)).append("(").append(flower.quantity).append(")").toString(), new RoomCommand(this, flower), flower));
      }

      this.scene.showBuyOrStore(menuItems, 1);
   }
}
