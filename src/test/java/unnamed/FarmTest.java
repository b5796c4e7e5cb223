package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import main.AppState;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The farm's jobs ("Địa Đàng"), each from the main menu against the stand-in, each checked again
 * after the farm loads anew. The player starts with the stand-in's starter farm: cells 0 and 3
 * ripe, cell 1 just planted and thirsty, cells 2 and 4 in their second half with a worm and a
 * coin, cell 5 an empty pot, the second row without pots. The tests run in name order because
 * they share that one farm: each job uses what an earlier one left (the pot emptied by the
 * harvest is planted, the moved pot is upgraded), the whole-farm jobs come after the single-cell
 * ones whose ripe crop, coin and thirst they would take, and the farmer, once woken, waters
 * every crop.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FarmTest {
    @BeforeClass
    public static void start() throws Exception {
        freshMinute();
        Harness.startLoggedIn("farmer");
    }

    /** Each test starts at the main menu; one that failed half-way is not left to fail the next. */
    @Before
    public void atMainMenu() throws Exception {
        synchronized (PacketHandler.getInstance()) {
            if (!(AppState.currentScreen instanceof MainMenuScreen)) {
                AppState.popupMenu.hide();
                AppState.messageBox.close();
                MainMenuScreen.getInstance().refresh();
            }
        }
    }

    static FarmScreen farm() {
        return FarmScreen.getInstance();
    }

    static CropView crop(int i) {
        return ((BattleUnit) farm().cropCells[i]).state;
    }

    /** Waits for the screen (with no message box over it) to show a soft key whose text starts with text, and runs it. */
    static void soft(final String text) throws Exception {
        final Label[] key = new Label[1];
        Harness.waitFor("the soft key " + text, new Harness.Condition() {
            public boolean holds() {
                Screen2 s = AppState.currentScreen;
                Label[] keys = {s.leftCommand, s.centerCommand, s.rightCommand};
                for (int i = 0; i < 3; i++) {
                    if (keys[i] != null && keys[i].text.startsWith(text)) {
                        key[0] = keys[i];
                    }
                }
                return key[0] != null && !AppState.messageBox.visible;
            }
        });
        Harness.choose(key[0]);
    }

    /** "Địa Đàng" on the main menu: the own farm. */
    static void openFarm() throws Exception {
        Harness.press(5);
        Harness.on(FarmScreen.class);
    }

    /** Moves the cursor to cell i with the keys, then "Chức năng", "Thao tác" on it. */
    static void touch(int i) throws Exception {
        while (farm().selectedIndex[0] != i) {
            Harness.press(farm().selectedIndex[0] < i ? 6 : 4);
        }
        soft("Ch\u1ee9c n\u0103ng");
        Harness.pick("Thao t\u00e1c");
    }

    /** "Thao tác" on the empty pot i, "Hoa", "Hoa Hồng Nhung": a seed from storage (-17). */
    static void plant(final int i) throws Exception {
        touch(i);
        Harness.pick("Hoa");
        Harness.pick("Hoa H\u1ed3ng Nhung");
        Harness.waitFor("the seed", new Harness.Condition() {
            public boolean holds() {
                return crop(i).kind == 2;
            }
        });
    }

    /** "Chức năng", "Bạn bè": the friends list. */
    static void friends() throws Exception {
        soft("Ch\u1ee9c n\u0103ng");
        Harness.pick("B\u1ea1n b\u00e8");
        Harness.on(ItemListScreen.class);
    }

    /** The farm loads again from the stand-in: "Thăm nhà" at the first friend, "Về nhà", "Địa Đàng". */
    static void reload() throws Exception {
        friends();
        soft("Th\u0103m nh\u00e0");
        Harness.waitFor("the friend's farm", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen == farm() && farm().visiting;
            }
        });
        soft("V\u1ec1 nh\u00e0");
        Harness.on(MainMenuScreen.class);
        openFarm();
    }

    /** "Chọn", "Hàng Loạt", the entry, OK on its 1 dina question. */
    static void wholeFarm(String entry) throws Exception {
        soft("Ch\u1ecdn");
        Harness.pick("H\u00e0ng Lo\u1ea1t");
        Harness.pick(entry);
        Harness.box("");
        Harness.press(5);
    }

    /** The minutes left that the last reply gave cell i: the count-down takes its first step (a minute) a second after it. */
    static int minutesLeft(int i) {
        synchronized (PacketHandler.getInstance()) {
            return crop(i).timeLeft + (((Integer) Harness.field(crop(i), "ticksSinceRipe")).intValue() > 0 ? 1 : 0);
        }
    }

    /** Waits, if need be, until a game minute (the stand-in's clock) has just begun, so timers read back are not a minute off. */
    static void freshMinute() throws Exception {
        long ms = System.currentTimeMillis() % 60000;
        if (ms > 45000) {
            Thread.sleep(60000 - ms + 100);
        }
    }

    /** The farm as the log-in's -7 gives it: each cell's stage, minutes left, coins, worm and thirst, the farmer's wait, the pet's hunger. */
    @Test
    public void t00_cellStatesFromTheLoad() throws Exception {
        openFarm();
        assertEquals(-50, crop(0).stage);
        assertEquals(-52, crop(1).stage);
        assertEquals(2, minutesLeft(1));
        assertTrue(crop(1).showMarker);
        assertNull(crop(1).owner);
        assertEquals(-51, crop(2).stage);
        assertEquals(8, minutesLeft(2));
        assertEquals(1, crop(2).harvestCount);
        assertTrue(crop(2).owner != null && crop(2).isStolen);
        assertFalse(crop(2).showMarker);
        assertEquals(1, farm().cropCells[5].kind);
        assertEquals(-1, crop(5).kind);
        assertEquals(-1, farm().cropCells[6].kind);
        assertEquals(0, farm().waitSeconds);
        assertTrue(((PlayerCharacter) farm().plantList.elementAt(0)).isHungry);
        Harness.home();
    }

    /** "Thao tác" on a ripe crop harvests it (-10): the reply's gold is paid. */
    @Test
    public void t01_harvestCrop() throws Exception {
        openFarm();
        final int gold = Harness.money(0);
        touch(0);
        Harness.moneyIs(0, gold + 15);
        assertEquals(-1, crop(0).kind);
        soft("Quay l\u1ea1i");
        reload();
        assertEquals(-1, crop(0).kind);
        Harness.home();
    }

    /** "Hoa" on an empty pot plants a seed from storage (-17): the crop grows for the reply's minutes. */
    @Test
    public void t02_plantSeed() throws Exception {
        freshMinute();
        openFarm();
        final int seeds = GameDataStore.sumCounts(2, GameDataStore.getInstance().typeZeroEntries);
        plant(0);
        assertEquals(-52, crop(0).stage);
        assertEquals(5, minutesLeft(0));
        assertEquals(seeds - 1, GameDataStore.sumCounts(2, GameDataStore.getInstance().typeZeroEntries));
        soft("Quay l\u1ea1i");
        reload();
        assertEquals(2, crop(0).kind);
        assertEquals(5, minutesLeft(0));
        Harness.home();
    }

    /** "Tưới nước" on a thirsty crop (-12). */
    @Test
    public void t03_waterCrop() throws Exception {
        openFarm();
        assertTrue(crop(1).showMarker);
        touch(1);
        Harness.pick("T\u01b0\u1edbi n\u01b0\u1edbc");
        assertFalse(crop(1).showMarker);
        soft("Quay l\u1ea1i");
        reload();
        assertEquals(1, crop(1).kind);
        assertFalse(crop(1).showMarker);
        Harness.home();
    }

    /** "Bắt sâu" (-23): the worm leaves the crop for the storage. */
    @Test
    public void t04_catchPest() throws Exception {
        openFarm();
        final int worms = GameDataStore.sumCounts(2, GameDataStore.getInstance().typeFourEntries);
        touch(2);
        Harness.pick("B\u1eaft s\u00e2u");
        Harness.waitFor("the worm caught", new Harness.Condition() {
            public boolean holds() {
                return !crop(2).isStolen;
            }
        });
        assertEquals(worms + 1, GameDataStore.sumCounts(2, GameDataStore.getInstance().typeFourEntries));
        soft("Quay l\u1ea1i");
        reload();
        assertEquals(5, crop(2).kind);
        assertFalse(crop(2).isStolen);
        Harness.home();
    }

    /** "Lượm tiền" on one cell (-11): the reply's gold for its coin. */
    @Test
    public void t05_collectCoins() throws Exception {
        openFarm();
        final int gold = Harness.money(0);
        touch(2);
        Harness.pick("L\u01b0\u1ee3m ti\u1ec1n");
        Harness.moneyIs(0, gold + 40);
        assertEquals(0, crop(2).harvestCount);
        soft("Quay l\u1ea1i");
        reload();
        assertEquals(0, crop(2).harvestCount);
        Harness.home();
    }

    /** "Làm đất" on a growing crop: asked first, then the crop goes (-17 with seed -1). */
    @Test
    public void t06_destroyPlant() throws Exception {
        openFarm();
        touch(2);
        Harness.pick("L\u00e0m \u0111\u1ea5t");
        Harness.box("B\u1ea1n c\u00f3 mu\u1ed1n ph\u00e1 c\u00e2y tr\u1ed3ng");
        Harness.press(5);
        assertEquals(-1, crop(2).kind);
        soft("Quay l\u1ea1i");
        reload();
        assertEquals(1, farm().cropCells[2].kind);
        assertEquals(-1, crop(2).kind);
        Harness.home();
    }

    /** "Phân bón" on a young crop (-15): the reply's minutes grown shorten its time. */
    @Test
    public void t07_fertilise() throws Exception {
        freshMinute();
        openFarm();
        plant(2);
        final int bags = GameDataStore.sumCounts(1, GameDataStore.getInstance().typeFiveEntries);
        soft("Thao t\u00e1c");
        Harness.pick("Ph\u00e2n b\u00f3n");
        Harness.pick("Ph\u00e2n Chu\u1ed3ng");
        Harness.waitFor("the fertiliser", new Harness.Condition() {
            public boolean holds() {
                return crop(2).fertilizeCount == 20;
            }
        });
        assertEquals(4, minutesLeft(2));
        assertEquals(bags - 1, GameDataStore.sumCounts(1, GameDataStore.getInstance().typeFiveEntries));
        soft("Quay l\u1ea1i");
        reload();
        assertEquals(4, minutesLeft(2));
        Harness.home();
    }

    /** "Di chuyển" on an empty pot, up a row, fire (-19). */
    @Test
    public void t08_movePot() throws Exception {
        openFarm();
        touch(5);
        Harness.pick("Di chuy\u1ec3n");
        Harness.press(2);
        Harness.press(5);
        Harness.waitFor("the move", new Harness.Condition() {
            public boolean holds() {
                return !farm().harvestMode;
            }
        });
        assertEquals(1, farm().cropCells[6].kind);
        assertEquals(-1, farm().cropCells[5].kind);
        soft("Quay l\u1ea1i");
        reload();
        assertEquals(1, farm().cropCells[6].kind);
        assertEquals(-1, farm().cropCells[5].kind);
        Harness.home();
    }

    /** "Nâng cấp" on an empty pot: the -24 offer, paid in gold; the pot and a worm are the reply's. */
    @Test
    public void t09_upgradePot() throws Exception {
        openFarm();
        final int gold = Harness.money(0);
        final int worms = GameDataStore.sumCounts(1, GameDataStore.getInstance().typeFourEntries);
        touch(6);
        Harness.pick("N\u00e2ng c\u1ea5p");
        Harness.pick("200 gold");
        Harness.moneyIs(0, gold - 200);
        assertEquals(2, farm().cropCells[6].kind);
        assertEquals(worms - 1, GameDataStore.sumCounts(1, GameDataStore.getInstance().typeFourEntries));
        soft("Quay l\u1ea1i");
        reload();
        assertEquals(2, farm().cropCells[6].kind);
        Harness.home();
    }

    /** "Chọn", "Trang trí": a decoration from storage on an empty plot (-18), then "Di chuyển" to the next (-20). */
    @Test
    public void t10_moveDecoration() throws Exception {
        openFarm();
        soft("Ch\u1ecdn");
        Harness.pick("Trang tr\u00ed");
        Harness.press(5);
        Harness.pick("H\u00e0ng R\u00e0o Tre");
        Harness.waitFor("the decoration", new Harness.Condition() {
            public boolean holds() {
                return farm().plantSlots[0].kind == 2;
            }
        });
        Harness.press(5);
        Harness.pick("Di chuy\u1ec3n");
        Harness.press(6);
        Harness.press(5);
        Harness.waitFor("the move", new Harness.Condition() {
            public boolean holds() {
                return !farm().harvestMode;
            }
        });
        assertEquals(2, farm().plantSlots[1].kind);
        assertEquals(-1, farm().plantSlots[0].kind);
        soft("\u0110\u00f3ng");
        reload();
        assertEquals(2, farm().plantSlots[1].kind);
        assertEquals(-1, farm().plantSlots[0].kind);
        Harness.home();
    }

    /** "Chọn", "Vật nuôi", "Cho ăn" on the hungry pet (-25): fed with a worm. */
    @Test
    public void t11_feedPet() throws Exception {
        openFarm();
        final int worms = GameDataStore.sumCounts(1, GameDataStore.getInstance().typeFourEntries);
        soft("Ch\u1ecdn");
        Harness.pick("V\u1eadt nu\u00f4i");
        soft("Cho \u0103n");
        Harness.box("\u0110\u00e3 cho chim \u0103n");
        assertFalse(((PlayerCharacter) farm().plantList.elementAt(0)).isHungry);
        assertEquals(worms - 1, GameDataStore.sumCounts(1, GameDataStore.getInstance().typeFourEntries));
        Harness.press(5);
        soft("\u0110\u00f3ng");
        reload();
        assertFalse(((PlayerCharacter) farm().plantList.elementAt(0)).isHungry);
        Harness.home();
    }

    /** "Menu", "Nhiệm vụ" (-8) with quest 1 done (2 planted, 1 harvested, 1 watered): its reward (-9), paid on OK, then the board. */
    @Test
    public void t12_quests() throws Exception {
        openFarm();
        final int gold = Harness.money(0);
        final int dina = Harness.money(1);
        final int seeds = GameDataStore.sumCounts(2, GameDataStore.getInstance().typeZeroEntries);
        soft("Menu");
        Harness.pick("Nhi\u1ec7m v\u1ee5");
        Harness.box("Nhi\u1ec7m v\u1ee5 1\nGold +100\nDina +1");
        assertEquals(seeds + 2, GameDataStore.sumCounts(2, GameDataStore.getInstance().typeZeroEntries));
        Harness.press(5);
        Harness.moneyIs(0, gold + 100);
        assertEquals(dina + 1, Harness.money(1));
        Harness.on(RewardScreen.class);
        soft("\u0110\u00f3ng");
        Harness.home();
    }

    /** The board's "Nhiệm vụ mỗi ngày" (-40), "Nhận nhiệm vụ" (-41), OK (-40 again), "Cứu trợ" (-57): its reward (-9). */
    @Test
    public void t13_dailyQuest() throws Exception {
        openFarm();
        soft("Menu");
        Harness.pick("Nhi\u1ec7m v\u1ee5");
        soft("Nhi\u1ec7m v\u1ee5 m\u1ed7i ng\u00e0y");
        soft("Nh\u1eadn");
        Harness.box("Nh\u1eadn nhi\u1ec7m v\u1ee5 th\u00e0nh c\u00f4ng");
        Harness.press(5);
        final int gold = Harness.money(0);
        soft("C\u1ee9u tr\u1ee3");
        Harness.box("Nhi\u1ec7m v\u1ee5");
        Harness.press(5);
        Harness.moneyIs(0, gold + 200);
        soft("\u0110\u00f3ng");
        Harness.home();
    }

    /** "Chức năng", "Cá Nhân", "Nhật ký" (-39): the diary's lines. */
    @Test
    public void t14_diary() throws Exception {
        openFarm();
        soft("Ch\u1ee9c n\u0103ng");
        Harness.pick("C\u00e1 Nh\u00e2n");
        Harness.pick("Nh\u1eadt k\u00fd");
        Harness.on(ItemListScreen.class);
        Vector lines = ItemListScreen.getInstance().items;
        boolean found = false;
        for (int i = 0; i < lines.size(); i++) {
            found |= "B\u1ea1n \u0111\u00e3 thu ho\u1ea1ch Hoa \u0110\u00e0o Phai \u0111\u01b0\u1ee3c 15 gold.".equals(((BaseView) lines.elementAt(i)).label);
        }
        assertTrue(found);
        soft("\u0110\u00f3ng");
        Harness.home();
    }

    /** "Menu", "Bảng Xếp Hạng" (-52 0), "Kỷ lục", "Đại gia" (-52 2), "Xem thông tin", "Đóng". */
    @Test
    public void t15_ranking() throws Exception {
        openFarm();
        soft("Menu");
        Harness.pick("B\u1ea3ng X\u1ebfp H\u1ea1ng");
        soft("K\u1ef7 l\u1ee5c");
        assertEquals("Ch\u00fa T\u01b0", ((StatCard) ItemListScreen.getInstance().items.elementAt(0)).label);
        Harness.pick("\u0110\u1ea1i gia");
        Harness.waitFor("the wealth ranking", new Harness.Condition() {
            public boolean holds() {
                return GameDataStore.getInstance().spareListV != null && !AppState.messageBox.visible;
            }
        });
        Vector rich = ItemListScreen.getInstance().items;
        for (int i = 1; i < rich.size(); i++) {
            assertTrue(((StatCard) rich.elementAt(i - 1)).amounts[0] >= ((StatCard) rich.elementAt(i)).amounts[0]);
        }
        soft("Xem");
        Harness.on(PlayerInfoScreen.class);
        soft("\u0110\u00f3ng");
        soft("K\u1ef7 l\u1ee5c");
        Harness.pick("\u0110\u00f3ng");
        Harness.home();
    }

    /** "Bạn bè" (-6), "Menu", "Thăm nhà" on the second friend (-7 with the friend's id), "Về nhà" (-7 own). */
    @Test
    public void t16_visitFriendAndGoHome() throws Exception {
        openFarm();
        friends();
        assertEquals("C\u00f4 Lan", ((StatCard) ItemListScreen.getInstance().items.elementAt(1)).label);
        Harness.press(8);
        soft("Menu");
        Harness.pick("Th\u0103m nh\u00e0");
        Harness.waitFor("Cô Lan's farm", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen == farm() && farm().ownerId == 2 && !AppState.messageBox.visible;
            }
        });
        assertEquals("C\u00f4 Lan", farm().visitedFriend.label);
        assertEquals(-49, crop(5).stage);
        soft("V\u1ec1 nh\u00e0");
        Harness.on(MainMenuScreen.class);
        openFarm();
        assertEquals(Harness.me().kind, farm().ownerId);
        assertFalse(farm().visiting);
        assertEquals(2, crop(0).kind);
        Harness.home();
    }

    /** "Lượm tiền" for the whole farm, after its 1 dina question (-66): every cell's coins. */
    @Test
    public void t18_wholeFarmCollect() throws Exception {
        openFarm();
        assertTrue(crop(4).harvestCount > 0);
        final int gold = Harness.money(0);
        final int dina = Harness.money(1);
        wholeFarm("L\u01b0\u1ee3m ti\u1ec1n");
        Harness.moneyIs(1, dina - 1);
        assertEquals(0, crop(4).harvestCount);
        assertTrue(Harness.money(0) > gold && (Harness.money(0) - gold) % 40 == 0);
        reload();
        assertEquals(0, crop(4).harvestCount);
        Harness.home();
    }

    /** "Thu hoạch" for the whole farm, after its 1 dina question (-64): every ripe crop. */
    @Test
    public void t19_wholeFarmHarvest() throws Exception {
        openFarm();
        assertEquals(-50, crop(3).stage);
        final int gold = Harness.money(0);
        final int dina = Harness.money(1);
        wholeFarm("Thu ho\u1ea1ch");
        Harness.moneyIs(1, dina - 1);
        assertEquals(-1, crop(3).kind);
        assertTrue(Harness.money(0) >= gold + 15);
        reload();
        assertEquals(-1, crop(3).kind);
        Harness.home();
    }

    /** "Tưới nước" for the whole farm, after its 1 dina question (-65): every thirsty crop. */
    @Test
    public void t20_wholeFarmWater() throws Exception {
        openFarm();
        assertTrue(crop(0).showMarker);
        final int dina = Harness.money(1);
        wholeFarm("T\u01b0\u1edbi n\u01b0\u1edbc");
        Harness.moneyIs(1, dina - 1);
        assertFalse(crop(0).showMarker);
        reload();
        assertFalse(crop(0).showMarker);
        Harness.home();
    }

    /** "Chọn", "Tầng mây", up past the rows to the sleeping farmer, "Đánh thức" (-101): awake for the reply's minutes. */
    @Test
    public void t21_wakeFarmer() throws Exception {
        openFarm();
        soft("Ch\u1ecdn");
        Harness.pick("T\u1ea7ng m\u00e2y");
        Harness.press(6);
        Harness.press(6);
        soft("\u0110\u00e1nh th\u1ee9c");
        Harness.waitFor("the farmer awake", new Harness.Condition() {
            public boolean holds() {
                return farm().waitSeconds > 3590;
            }
        });
        assertEquals("Ch\u1edd", farm().rightCommand.text);
        soft("\u0110\u00f3ng");
        reload();
        assertTrue(farm().waitSeconds > 3500);
        Harness.home();
    }
}
