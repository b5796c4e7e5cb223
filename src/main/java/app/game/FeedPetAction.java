/*
 * Feeds the creature selected in ListScreen2 by sending -25 with its asset id when its feeding
 * flag is set. Otherwise it alerts that the pet is full.
 */
package app.game;

import app.game.main.GameCanvas;

public final class FeedPetAction implements Callback {
    FeedPetAction(PetMenuAction petMenu) {
    }

    public final void run() {
        GameCanvas.showMessage("Xin chờ");
        // The selection must be a Creature, or the cast throws.
        Creature creature = (Creature) ListScreen2.getInstance().getSelectedItem();
        Entry entry = creature;
        if (creature.feeding) {
            PacketSender.getInstance().sendOpcodeNeg25(entry.assetId);
        } else {
            GameCanvas.showAlert("Vật nuôi đã no!");
        }

    }
}
