/*
 * Decides what tapping the plot under cursor[0] does. It may run one action, send a request, or
 * collect items into a popup. The choice rests on plot state, animation state and kind, ownership,
 * the selected seed and scene type. A visitor gets at most info, diary and lastToolCommand.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.util.Vector;

public final class PlantTapAction implements Callback {
    private FarmScreen garden;

    PlantTapAction(FarmScreen garden) {
        this.garden = garden;
    }

    public final void run() {
        // The plot must be an Enemy, or the cast throws.
        Enemy plot = (Enemy) this.garden.plots[this.garden.cursor[0]];
        Vector items = new Vector();
        // First case: plot.state is -1 and the current user owns the garden.
        if (plot.state == -1 && this.garden.ownerId == SkyGardenMidlet.user.id) {
            // fillItems gets the selected state, the item vector and the cursor. A true result
            // returns at once without a menu; on false, whatever items holds is shown below.
            if (this.garden.fillItems(FarmScreen.getSelectedState(this.garden), items, this.garden.cursor[0])) {
                return;
            }
        } else if (plot.anim.state == -1 && this.garden.ownerId == SkyGardenMidlet.user.id) {
            // With a seed selected, the tap plants or falls back to digging rather than opening a
            // menu.
            if (FarmScreen.selectedSeed(this.garden) != -1) {
                GameStore.getInstance();
                Vector entries;
                // Scene type 0 reads type0Entries and any other type reads type0Applied.
                if (GardenScene.lastSceneType == 0) {
                    entries = GameStore.getInstance().type0Entries;
                } else {
                    entries = GameStore.getInstance().type0Applied;
                }

                // A result above 0 sends -17 with the cursor index and the seed.
                int count = GameStore.getEntry(FarmScreen.selectedSeed(this.garden), entries);
                if (count > 0) {
                    PacketSender.getInstance().sendOpcodeNeg17(GardenScene.lastSceneType == 0, this.garden.cursor[0], FarmScreen.selectedSeed(this.garden));
                    return;
                }

                // Otherwise the seed selection is cleared and menuDig's action runs instead.
                FarmScreen.selectItem(this.garden, -1);
                FarmScreen.menuDig(this.garden).selectedAction.run();
                return;
            }

            // With no seed selected, the owner gets four items from menuDig, menuWater, menuPest
            // and menuHarvest.
            items.addElement(FarmScreen.menuDig(this.garden));
            items.addElement(FarmScreen.menuWater(this.garden));
            items.addElement(FarmScreen.menuPest(this.garden));
            items.addElement(FarmScreen.menuHarvest(this.garden));
        } else if (plot.anim.state >= 0) {
            if (this.garden.ownerId == SkyGardenMidlet.user.id) {
                // Only kinds -52 to -49 are handled; any other kind adds nothing, so no menu
                // appears.
                switch (plot.anim.kind) {
                    case -52:
                        if (plot.anim.flip) {
                            // With flip set and hasTool true, menuWaterNow's action runs directly.
                            if (FarmScreen.hasTool(this.garden)) {
                                FarmScreen.menuWaterNow(this.garden).selectedAction.run();
                                return;
                            }

                            // The threshold is two thirds of mode in integer maths. Mode 9 gives
                            // 18 / 3 = 6, so frames up to 6 leave out menuPestItem and frame 7
                            // adds it.
                            if (plot.anim.frame <= (plot.anim.mode << 1) / 3) {
                                items.addElement(FarmScreen.menuWaterNow(this.garden));
                                items.addElement(FarmScreen.menuSpray(this.garden));
                            } else {
                                items.addElement(FarmScreen.menuWaterNow(this.garden));
                                items.addElement(FarmScreen.menuPestItem(this.garden));
                                items.addElement(FarmScreen.menuSpray(this.garden));
                            }
                        } else if (plot.anim.frame <= (plot.anim.mode << 1) / 3) {
                            items.addElement(FarmScreen.menuSpray(this.garden));
                        } else {
                            items.addElement(FarmScreen.menuPestItem(this.garden));
                            items.addElement(FarmScreen.menuSpray(this.garden));
                        }
                        break;
                    case -51:
                        // As for -52, flip with hasTool true runs menuWaterNow's action directly;
                        // flip without a tool adds the water item.
                        if (plot.anim.flip) {
                            if (FarmScreen.hasTool(this.garden)) {
                                FarmScreen.menuWaterNow(this.garden).selectedAction.run();
                                return;
                            }

                            items.addElement(FarmScreen.menuWaterNow(this.garden));
                        }

                        // Info and diary items reach the owner only in scene type 0.
                        if (GardenScene.lastSceneType == 0) {
                            items.addElement(FarmScreen.menuInfoItem(this.garden));
                            items.addElement(FarmScreen.menuDiaryItem(this.garden));
                        }

                        items.addElement(FarmScreen.menuSpray(this.garden));
                        break;
                    case -50:
                        // Kind -50 sends -10 with the scene flag and cursor, and opens no menu.
                        PacketSender.getInstance().sendOpcodeNeg10(GardenScene.lastSceneType == 0, this.garden.cursor[0]);
                        break;
                    case -49:
                        // Kind -49 runs menuSpray's action directly.
                        FarmScreen.menuSpray(this.garden).selectedAction.run();
                        break;
                    default:
                        break;
                }
            } else {
                // A visitor sees neither info nor diary for kind -52.
                if (plot.anim.kind != -52) {
                    // Info is added when isCharged is true; diary is added when the animation is
                    // visible and the kind is not -50.
                    if (plot.isCharged()) {
                        items.addElement(FarmScreen.menuInfoItem(this.garden));
                    }

                    if (plot.anim.visible && plot.anim.kind != -50) {
                        items.addElement(FarmScreen.menuDiaryItem(this.garden));
                    }
                }

                // This branch always adds lastToolCommand, so a visitor's menu is never empty
                // here.
                items.addElement(this.garden.lastToolCommand);
            }
        } else {
            // All other cases land here, such as a negative animation state other than -1, or -1
            // in another user's garden. They get only lastToolCommand.
            items.addElement(this.garden.lastToolCommand);
        }

        // Items stay empty when an owner branch added nothing, and then no menu opens.
        if (items.size() > 0) {
            GameCanvas.menu.show(items);
        }

    }
}
