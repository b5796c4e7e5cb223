package unnamed;

import static org.junit.Assert.*;

import main.AppState;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The farm's jobs ("Địa Đàng"), each from the main menu, against the stand-in. The player starts
 * with the stand-in's starter farm: cell 0 ripe, cell 1 just planted and thirsty, cell 2 in its
 * second half with a worm and a coin, cells 3 to 5 empty pots, row 2 without pots. The tests run
 * in name order because the whole-farm jobs (wholeFarm...) would take the ripe crop, the thirsty
 * crop and the coin the single-cell jobs use.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarmTest {
    @BeforeClass
    public static void start() throws Exception {
        Harness.startLoggedIn("farmer");
        Harness.waitFor("the events", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof EventListScreen;
            }
        });
        Harness.press(13);
    }

    @Before
    public void atMainMenu() throws Exception {
        waitFor("the main menu", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof MainMenuScreen;
            }
        });
    }

    static FarmScreen farm() {
        return FarmScreen.getInstance();
    }

    static CropView crop(int i) {
        return ((BattleUnit) farm().cropCells[i]).state;
    }

    static void waitFor(String what, Harness.Condition c) throws Exception {
        Harness.waitFor(what, c);
    }

    static void idle() throws Exception {
        waitFor("no message box", new Harness.Condition() {
            public boolean holds() {
                return !AppState.messageBox.visible;
            }
        });
    }

    /** "Địa Đàng" on the main menu: the own farm. */
    static void openFarm() throws Exception {
        Harness.press(5);
        waitFor("the farm", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen == farm() && !AppState.messageBox.visible;
            }
        });
    }

    /** The farm's "Menu", "Thoát": back to the main menu. */
    static void leaveFarm() throws Exception {
        Harness.choose(farm().leftCommand);
        Harness.pick("Tho\u00e1t");
        waitFor("the main menu", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof MainMenuScreen;
            }
        });
    }

    /** Moves the cursor to cell i with the keys, then "Chức năng", "Thao tác" on it. */
    static void touch(int i) throws Exception {
        while (farm().selectedIndex[0] != i) {
            Harness.press(farm().selectedIndex[0] < i ? 6 : 4);
        }
        Harness.choose(farm().rightCommand);
        Harness.pick("Thao t\u00e1c");
    }

    /** "Quay lại" ends the "Thao tác" mode; then back to the main menu. */
    static void endTouch() throws Exception {
        idle();
        Harness.choose(farm().centerCommand);
        leaveFarm();
    }

    /** The farm loads again from the stand-in: visit the first friend, "Về nhà", "Địa Đàng". */
    static void reload() throws Exception {
        Harness.choose(farm().rightCommand);
        Harness.pick("B\u1ea1n b\u00e8");
        waitFor("the friends", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof ItemListScreen;
            }
        });
        Harness.choose(ItemListScreen.getInstance().rightCommand);
        waitFor("the friend's farm", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen == farm() && farm().visiting;
            }
        });
        Harness.choose(farm().centerCommand);
        waitFor("the main menu", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof MainMenuScreen && !AppState.messageBox.visible;
            }
        });
        openFarm();
    }

    static void goldIs(final long gold) throws Exception {
        waitFor("gold " + gold, new Harness.Condition() {
            public boolean holds() {
                return Harness.me().amounts[0] == gold;
            }
        });
    }

    /** The number of that item in a storage list. */
    static int count(java.util.Vector entries, int kind) {
        int n = 0;
        for (int i = 0; i < entries.size(); i++) {
            BaseView v = (BaseView) entries.elementAt(i);
            if (v.kind == kind) {
                n += v.count;
            }
        }
        return n;
    }

    /** The minutes left that the last reply gave cell i: the count-down takes its first step (a minute) a second after it. */
    static int minutesLeft(int i) throws Exception {
        java.lang.reflect.Field f = CropView.class.getDeclaredField("ticksSinceRipe");
        f.setAccessible(true);
        synchronized (PacketHandler.getInstance()) {
            return crop(i).timeLeft + (f.getInt(crop(i)) > 0 ? 1 : 0);
        }
    }

    /** Waits, if need be, until a game minute (the stand-in's clock) has just begun, so timers read back are not a minute off. */
    static void freshMinute() throws Exception {
        long ms = System.currentTimeMillis() % 60000;
        if (ms > 45000) {
            Thread.sleep(60000 - ms + 100);
        }
    }

    @Test
    public void t01_harvestCrop() throws Exception {
        openFarm();
        final long gold = Harness.me().amounts[0];
        touch(0);
        waitFor("the harvest", new Harness.Condition() {
            public boolean holds() {
                return crop(0).kind == -1;
            }
        });
        goldIs(gold + 15);
        endTouch();
        openFarm();
        reload();
        assertEquals(-1, crop(0).kind);
        leaveFarm();
    }

    @Test
    public void t02_plantSeed() throws Exception {
        freshMinute();
        openFarm();
        final int seeds = count(GameDataStore.getInstance().typeZeroEntries, 2);
        touch(0);
        Harness.pick("Hoa");
        Harness.pick("Hoa H\u1ed3ng Nhung");
        waitFor("the seed", new Harness.Condition() {
            public boolean holds() {
                return crop(0).kind == 2;
            }
        });
        assertEquals(5, minutesLeft(0));
        assertEquals(-52, crop(0).stage);
        assertEquals(seeds - 1, count(GameDataStore.getInstance().typeZeroEntries, 2));
        endTouch();
        openFarm();
        reload();
        assertEquals(2, crop(0).kind);
        assertEquals(5, minutesLeft(0));
        leaveFarm();
    }

    @Test
    public void t03_waterCrop() throws Exception {
        openFarm();
        assertTrue(crop(1).showMarker);
        touch(1);
        Harness.pick("T\u01b0\u1edbi n\u01b0\u1edbc");
        assertFalse(crop(1).showMarker);
        endTouch();
        openFarm();
        reload();
        assertEquals(1, crop(1).kind);
        assertFalse(crop(1).showMarker);
        leaveFarm();
    }

    @Test
    public void t04_catchPest() throws Exception {
        openFarm();
        assertTrue(crop(2).isStolen);
        final int worms = count(GameDataStore.getInstance().typeFourEntries, 2);
        touch(2);
        Harness.pick("B\u1eaft s\u00e2u");
        waitFor("the worm caught", new Harness.Condition() {
            public boolean holds() {
                return !crop(2).isStolen;
            }
        });
        assertEquals(worms + 1, count(GameDataStore.getInstance().typeFourEntries, 2));
        endTouch();
        openFarm();
        reload();
        assertEquals(5, crop(2).kind);
        assertFalse(crop(2).isStolen);
        leaveFarm();
    }

    @Test
    public void t05_collectCoins() throws Exception {
        openFarm();
        assertEquals(1, crop(2).harvestCount);
        final long gold = Harness.me().amounts[0];
        touch(2);
        Harness.pick("L\u01b0\u1ee3m ti\u1ec1n");
        goldIs(gold + 40);
        assertEquals(0, crop(2).harvestCount);
        endTouch();
        openFarm();
        reload();
        assertEquals(0, crop(2).harvestCount);
        leaveFarm();
    }

    @Test
    public void t06_destroyPlant() throws Exception {
        openFarm();
        touch(2);
        Harness.pick("L\u00e0m \u0111\u1ea5t");
        waitFor("the question", new Harness.Condition() {
            public boolean holds() {
                return AppState.messageBox.visible;
            }
        });
        Harness.press(5);
        assertEquals(-1, crop(2).kind);
        endTouch();
        openFarm();
        reload();
        assertEquals(1, farm().cropCells[2].kind);
        assertEquals(-1, crop(2).kind);
        leaveFarm();
    }

    @Test
    public void t07_fertilise() throws Exception {
        freshMinute();
        openFarm();
        touch(2);
        Harness.pick("Hoa");
        Harness.pick("Hoa H\u1ed3ng Nhung");
        waitFor("the seed", new Harness.Condition() {
            public boolean holds() {
                return crop(2).kind == 2;
            }
        });
        final int bags = count(GameDataStore.getInstance().typeFiveEntries, 1);
        Harness.choose(farm().rightCommand);
        Harness.pick("Ph\u00e2n b\u00f3n");
        Harness.pick("Ph\u00e2n Chu\u1ed3ng");
        waitFor("the fertiliser", new Harness.Condition() {
            public boolean holds() {
                return crop(2).info.kind == 2 && crop(2).fertilizeCount == 20;
            }
        });
        assertEquals(4, minutesLeft(2));
        assertEquals(bags - 1, count(GameDataStore.getInstance().typeFiveEntries, 1));
        endTouch();
        openFarm();
        reload();
        assertEquals(4, minutesLeft(2));
        leaveFarm();
    }

    @Test
    public void t08_movePot() throws Exception {
        openFarm();
        touch(5);
        Harness.pick("Di chuy\u1ec3n");
        Harness.press(2);
        assertEquals(6, farm().selectedIndex[0]);
        Harness.press(5);
        waitFor("the move", new Harness.Condition() {
            public boolean holds() {
                return !farm().harvestMode;
            }
        });
        assertEquals(1, farm().cropCells[6].kind);
        assertEquals(-1, farm().cropCells[5].kind);
        endTouch();
        openFarm();
        reload();
        assertEquals(1, farm().cropCells[6].kind);
        assertEquals(-1, farm().cropCells[5].kind);
        leaveFarm();
    }

    @Test
    public void t09_upgradePot() throws Exception {
        openFarm();
        final long gold = Harness.me().amounts[0];
        final int worms = count(GameDataStore.getInstance().typeFourEntries, 1);
        touch(6);
        Harness.pick("N\u00e2ng c\u1ea5p");
        Harness.pick("200 gold");
        waitFor("the new pot", new Harness.Condition() {
            public boolean holds() {
                return farm().cropCells[6].kind == 2;
            }
        });
        goldIs(gold - 200);
        assertEquals(worms - 1, count(GameDataStore.getInstance().typeFourEntries, 1));
        endTouch();
        openFarm();
        reload();
        assertEquals(2, farm().cropCells[6].kind);
        leaveFarm();
    }

    @Test
    public void t10_moveDecoration() throws Exception {
        openFarm();
        Harness.choose(farm().centerCommand);
        Harness.pick("Trang tr\u00ed");
        Harness.press(5);
        Harness.pick("H\u00e0ng R\u00e0o Tre");
        waitFor("the decoration", new Harness.Condition() {
            public boolean holds() {
                return farm().plantSlots[0].kind == 2;
            }
        });
        Harness.press(5);
        Harness.pick("Di chuy\u1ec3n");
        Harness.press(6);
        Harness.press(5);
        waitFor("the move", new Harness.Condition() {
            public boolean holds() {
                return !farm().harvestMode;
            }
        });
        assertEquals(2, farm().plantSlots[1].kind);
        assertEquals(-1, farm().plantSlots[0].kind);
        Harness.choose(farm().centerCommand);
        leaveFarm();
        openFarm();
        reload();
        assertEquals(2, farm().plantSlots[1].kind);
        assertEquals(-1, farm().plantSlots[0].kind);
        leaveFarm();
    }

    @Test
    public void t11_wakeFarmer() throws Exception {
        openFarm();
        assertEquals(0, farm().waitSeconds);
        Harness.choose(farm().centerCommand);
        Harness.pick("T\u1ea7ng m\u00e2y");
        Harness.press(6);
        Harness.press(6);
        assertEquals("\u0110\u00e1nh th\u1ee9c", farm().rightCommand.text);
        Harness.choose(farm().rightCommand);
        waitFor("the farmer awake", new Harness.Condition() {
            public boolean holds() {
                return farm().waitSeconds > 3590;
            }
        });
        assertEquals("Ch\u1edd", farm().rightCommand.text);
        Harness.choose(farm().centerCommand);
        leaveFarm();
        openFarm();
        reload();
        assertTrue(farm().waitSeconds > 3500);
        leaveFarm();
    }

    @Test
    public void t12_feedPet() throws Exception {
        openFarm();
        final PlayerCharacter pet = (PlayerCharacter) farm().plantList.elementAt(0);
        assertTrue(pet.isHungry);
        final int worms = count(GameDataStore.getInstance().typeFourEntries, 1);
        Harness.choose(farm().centerCommand);
        Harness.pick("V\u1eadt nu\u00f4i");
        waitFor("the pets", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof ItemListScreen;
            }
        });
        Harness.choose(AppState.currentScreen.leftCommand);
        waitFor("the pet fed", new Harness.Condition() {
            public boolean holds() {
                return !pet.isHungry && AppState.messageBox.visible;
            }
        });
        assertEquals(worms - 1, count(GameDataStore.getInstance().typeFourEntries, 1));
        Harness.press(5);
        Harness.choose(AppState.currentScreen.rightCommand);
        leaveFarm();
        openFarm();
        reload();
        assertFalse(((PlayerCharacter) farm().plantList.elementAt(0)).isHungry);
        leaveFarm();
    }

    @Test
    public void t13_quests() throws Exception {
        openFarm();
        final long gold = Harness.me().amounts[0];
        final long dina = Harness.me().amounts[1];
        final int seeds = count(GameDataStore.getInstance().typeZeroEntries, 2);
        Harness.choose(farm().leftCommand);
        Harness.pick("Nhi\u1ec7m v\u1ee5");
        waitFor("the reward of quest 1", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof RewardScreen && AppState.messageBox.visible
                        && AppState.messageBox.text.startsWith("Nhi\u1ec7m v\u1ee5 1\nGold +100\nDina +1");
            }
        });
        assertEquals(seeds + 2, count(GameDataStore.getInstance().typeZeroEntries, 2));
        Harness.press(5);
        goldIs(gold + 100);
        assertEquals(dina + 1, Harness.me().amounts[1]);
        assertEquals("Nhi\u1ec7m v\u1ee5 m\u1ed7i ng\u00e0y", AppState.currentScreen.leftCommand.text);
        Harness.choose(AppState.currentScreen.rightCommand);
        leaveFarm();
    }

    @Test
    public void t14_dailyQuest() throws Exception {
        openFarm();
        Harness.choose(farm().leftCommand);
        Harness.pick("Nhi\u1ec7m v\u1ee5");
        waitFor("the quest board", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof RewardScreen && !AppState.messageBox.visible;
            }
        });
        Harness.choose(AppState.currentScreen.leftCommand);
        waitFor("the daily quest", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen.centerCommand != null && AppState.currentScreen.centerCommand.text.startsWith("Nh\u1eadn");
            }
        });
        assertNull(AppState.currentScreen.leftCommand);
        Harness.choose(AppState.currentScreen.centerCommand);
        waitFor("the quest taken", new Harness.Condition() {
            public boolean holds() {
                return AppState.messageBox.visible && "Nh\u1eadn nhi\u1ec7m v\u1ee5 th\u00e0nh c\u00f4ng".equals(AppState.messageBox.text);
            }
        });
        Harness.press(5);
        waitFor("the daily quest taken", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen.leftCommand != null && "C\u1ee9u tr\u1ee3".equals(AppState.currentScreen.leftCommand.text);
            }
        });
        assertNull(AppState.currentScreen.centerCommand);
        final long gold = Harness.me().amounts[0];
        Harness.choose(AppState.currentScreen.leftCommand);
        waitFor("the daily reward", new Harness.Condition() {
            public boolean holds() {
                return AppState.messageBox.visible && AppState.messageBox.text.indexOf("Gold +200") > 0;
            }
        });
        Harness.press(5);
        goldIs(gold + 200);
        Harness.choose(AppState.currentScreen.rightCommand);
        leaveFarm();
    }

    @Test
    public void t15_diary() throws Exception {
        openFarm();
        Harness.choose(farm().rightCommand);
        Harness.pick("C\u00e1 Nh\u00e2n");
        Harness.pick("Nh\u1eadt k\u00fd");
        waitFor("the diary", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof ItemListScreen && !AppState.messageBox.visible;
            }
        });
        java.util.Vector lines = ItemListScreen.getInstance().items;
        boolean found = false;
        for (int i = 0; i < lines.size(); i++) {
            found |= "B\u1ea1n \u0111\u00e3 thu ho\u1ea1ch Hoa \u0110\u00e0o Phai \u0111\u01b0\u1ee3c 15 gold.".equals(((BaseView) lines.elementAt(i)).label);
        }
        assertTrue(found);
        Harness.choose(AppState.currentScreen.rightCommand);
        leaveFarm();
    }

    @Test
    public void t16_ranking() throws Exception {
        openFarm();
        Harness.choose(farm().leftCommand);
        Harness.pick("B\u1ea3ng X\u1ebfp H\u1ea1ng");
        waitFor("the level ranking", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof ItemListScreen && GameDataStore.getInstance().spareListT != null;
            }
        });
        assertEquals("Ch\u00fa T\u01b0", ((StatCard) ItemListScreen.getInstance().items.elementAt(0)).label);
        Harness.choose(AppState.currentScreen.leftCommand);
        Harness.pick("\u0110\u1ea1i gia");
        waitFor("the wealth ranking", new Harness.Condition() {
            public boolean holds() {
                return GameDataStore.getInstance().spareListV != null && !AppState.messageBox.visible;
            }
        });
        java.util.Vector rich = ItemListScreen.getInstance().items;
        for (int i = 1; i < rich.size(); i++) {
            assertTrue(((StatCard) rich.elementAt(i - 1)).amounts[0] >= ((StatCard) rich.elementAt(i)).amounts[0]);
        }
        Harness.choose(AppState.currentScreen.rightCommand);
        waitFor("the player's card", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof PlayerInfoScreen;
            }
        });
        Harness.choose(AppState.currentScreen.centerCommand);
        Harness.choose(AppState.currentScreen.leftCommand);
        Harness.pick("\u0110\u00f3ng");
        leaveFarm();
    }

    /** "Bạn bè": the friends list (-6), then "Menu", "Thăm nhà" on the second friend (-7 with the friend's id), and "Về nhà" (-7 own). */
    @Test
    public void t17_visitFriendAndGoHome() throws Exception {
        openFarm();
        Harness.choose(farm().rightCommand);
        Harness.pick("B\u1ea1n b\u00e8");
        waitFor("the friends", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof ItemListScreen;
            }
        });
        assertEquals("C\u00f4 Lan", ((StatCard) ItemListScreen.getInstance().items.elementAt(1)).label);
        Harness.press(8);
        Harness.choose(AppState.currentScreen.leftCommand);
        Harness.pick("Th\u0103m nh\u00e0");
        waitFor("Cô Lan's farm", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen == farm() && farm().visiting && !AppState.messageBox.visible;
            }
        });
        assertEquals(2, farm().ownerId);
        assertEquals("C\u00f4 Lan", farm().visitedFriend.label);
        assertEquals(-49, crop(5).stage);
        assertEquals("V\u1ec1 nh\u00e0", farm().centerCommand.text);
        Harness.choose(farm().centerCommand);
        waitFor("the main menu", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof MainMenuScreen && !AppState.messageBox.visible;
            }
        });
        openFarm();
        assertEquals(Harness.me().kind, farm().ownerId);
        assertFalse(farm().visiting);
        assertEquals(2, crop(0).kind);
        leaveFarm();
    }

    /** The friends list's "Menu", "Xem thông tin": the friend's card; "Đóng" on both. */
    @Test
    public void t18_friendInfo() throws Exception {
        openFarm();
        Harness.choose(farm().rightCommand);
        Harness.pick("B\u1ea1n b\u00e8");
        waitFor("the friends", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof ItemListScreen;
            }
        });
        Harness.choose(AppState.currentScreen.leftCommand);
        Harness.pick("Xem th\u00f4ng tin");
        waitFor("the friend's card", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen instanceof PlayerInfoScreen;
            }
        });
        Harness.choose(AppState.currentScreen.centerCommand);
        Harness.choose(AppState.currentScreen.leftCommand);
        Harness.pick("\u0110\u00f3ng");
        leaveFarm();
    }

    /** "Chọn", "Hàng Loạt", "Lượm tiền": the 1 dina question, then every cell's coins (-66). */
    @Test
    public void t19_wholeFarmCollect() throws Exception {
        openFarm();
        assertTrue(crop(4).harvestCount > 0);
        final long gold = Harness.me().amounts[0];
        final long dina = Harness.me().amounts[1];
        Harness.choose(farm().centerCommand);
        Harness.pick("H\u00e0ng Lo\u1ea1t");
        Harness.pick("L\u01b0\u1ee3m ti\u1ec1n");
        waitFor("the question", new Harness.Condition() {
            public boolean holds() {
                return AppState.messageBox.visible;
            }
        });
        Harness.press(5);
        waitFor("the dina paid", new Harness.Condition() {
            public boolean holds() {
                return Harness.me().amounts[1] == dina - 1 && Harness.me().amounts[0] > gold;
            }
        });
        assertEquals(0, crop(4).harvestCount);
        assertEquals(0, (Harness.me().amounts[0] - gold) % 40);
        leaveFarm();
        openFarm();
        reload();
        assertEquals(0, crop(4).harvestCount);
        leaveFarm();
    }

    /** "Chọn", "Hàng Loạt", "Thu hoạch": the 1 dina question, then every ripe crop (-64). */
    @Test
    public void t20_wholeFarmHarvest() throws Exception {
        openFarm();
        assertEquals(-50, crop(3).stage);
        final long gold = Harness.me().amounts[0];
        final long dina = Harness.me().amounts[1];
        Harness.choose(farm().centerCommand);
        Harness.pick("H\u00e0ng Lo\u1ea1t");
        Harness.pick("Thu ho\u1ea1ch");
        waitFor("the question", new Harness.Condition() {
            public boolean holds() {
                return AppState.messageBox.visible;
            }
        });
        Harness.press(5);
        waitFor("the dina paid", new Harness.Condition() {
            public boolean holds() {
                return Harness.me().amounts[1] == dina - 1 && crop(3).kind == -1;
            }
        });
        assertTrue(Harness.me().amounts[0] >= gold + 15);
        leaveFarm();
        openFarm();
        reload();
        assertEquals(-1, crop(3).kind);
        leaveFarm();
    }

    /** "Chọn", "Hàng Loạt", "Tưới nước": the 1 dina question, then every thirsty crop (-65). */
    @Test
    public void t21_wholeFarmWater() throws Exception {
        openFarm();
        assertTrue(crop(0).showMarker);
        final long dina = Harness.me().amounts[1];
        Harness.choose(farm().centerCommand);
        Harness.pick("H\u00e0ng Lo\u1ea1t");
        Harness.pick("T\u01b0\u1edbi n\u01b0\u1edbc");
        waitFor("the question", new Harness.Condition() {
            public boolean holds() {
                return AppState.messageBox.visible;
            }
        });
        Harness.press(5);
        waitFor("the dina paid", new Harness.Condition() {
            public boolean holds() {
                return Harness.me().amounts[1] == dina - 1;
            }
        });
        assertFalse(crop(0).showMarker);
        leaveFarm();
        openFarm();
        reload();
        assertFalse(crop(0).showMarker);
        leaveFarm();
    }
}
