/*
 * Forwards a friends selection to the owning scene's onFriends hook.
 */
package app.game;

public final class FriendsCallback implements Callback {
   private GardenScene scene;

   FriendsCallback(GardenScene scene) {
      this.scene = scene;
   }

   public final void run() {
      this.scene.onFriends();
   }
}
