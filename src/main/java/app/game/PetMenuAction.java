/*
 * Lists the garden's birds in ListScreen2, with a feed item running FeedPetAction. With no birds
 * it opens garden menu 3 instead.
 */
package app.game;

public final class PetMenuAction implements Callback {
    private GardenTopMenuAction topMenu;

    PetMenuAction(GardenTopMenuAction topMenu) {
        this.topMenu = topMenu;
    }

    public final void run() {
        // ListScreen2 is given the garden's bird vector itself.
        if (this.topMenu.garden.birds.size() > 0) {
            MenuItem feedItem = new MenuItem("Cho ăn", new FeedPetAction(this));
            ListScreen2.getInstance().setItems(this.topMenu.garden.birds);
            ListScreen2.getInstance().open("Vật nuôi", feedItem, null, null);
        } else {
            this.topMenu.garden.openMenu(3);
        }

    }
}
