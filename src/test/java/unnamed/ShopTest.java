package unnamed;

import static org.junit.Assert.*;

import main.AppState;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shop and storage jobs, from the farm, as a player does them: "Chức năng" → "Cửa hàng" or
 * "Kho", the number keys for the tabs, the arrows and fire for the cells, the soft keys. Each
 * test starts on the farm and goes back to it.
 */
public class ShopTest {
    @BeforeClass
    public static void start() throws Exception {
        Harness.startLoggedIn("shopper");
        Harness.mainMenu(0);
    }

    @Before
    public void onFarm() throws Exception {
        Harness.on(FarmScreen.class);
    }

    @Test
    public void buysWithGold() throws Exception {
        int gold = Harness.money(0);
        int pots = GameDataStore.sumCounts(1, store().typeOneEntries);
        openShop();
        cell(1, 0); // Chậu Đất Nung, 50 gold
        Harness.press(5); // the quantity picker
        Harness.press(6); // 2
        Harness.press(5);
        Harness.pick("Gold");
        Harness.moneyIs(0, gold - 100);
        assertEquals(pots + 2, GameDataStore.sumCounts(1, store().typeOneEntries));
        closeShop();
    }

    @Test
    public void buysWithDina() throws Exception {
        int dina = Harness.money(1);
        int pots = GameDataStore.sumCounts(2, store().typeOneEntries);
        openShop();
        cell(1, 1); // Chậu Sứ Trắng, 200 gold or 2 dina
        Harness.press(5);
        Harness.press(5);
        Harness.pick("Dina");
        Harness.moneyIs(1, dina - 2);
        assertEquals(pots + 1, GameDataStore.sumCounts(2, store().typeOneEntries));
        closeShop();
    }

    @Test
    public void buysTheCloudRowGem() throws Exception {
        int gold = Harness.money(0);
        openShop();
        cell(3, 8); // Ngọc thần
        Harness.press(5);
        assertTrue(AppState.messageBox.text.indexOf("m\u1edf t\u1ea7ng m\u00e2y") > 0);
        Harness.press(5); // Có: -13 asks the price
        Harness.box("Gi\u00e1 c\u1ee7a vi\u00ean ng\u1ecdc l\u00e0 ");
        int price = Integer.parseInt(AppState.messageBox.text.split(" ")[5]);
        Harness.press(5); // Có: -13 buys it
        Harness.box("B\u1ea1n \u0111\u00e3 m\u1edf th\u00e0nh c\u00f4ng t\u1ea7ng m\u00e2y m\u1edbi");
        Harness.moneyIs(0, gold - price);
        Harness.press(5);
        closeShop();
    }

    @Test
    public void listsTheStorageByKind() throws Exception {
        openStore();
        ShopMenu store = ShopMenu.getInstance();
        assertEquals(8, store.pages.length);
        assertTrue(store.warehouseMode);
        assertSame(store().typeOneEntries, store.pages[0]);
        assertEquals(5, GameDataStore.sumCounts(6, store.pages[1])); // the starter pack's Hoa Đào Phai
        assertEquals(3, GameDataStore.sumCounts(1, store.pages[4])); // Phân Chuồng
        assertEquals(3, GameDataStore.sumCounts(1, store.pages[5])); // Sâu Xanh
        Harness.press(12); // "Cửa hàng": the catalogue's items by kind
        assertFalse(store.warehouseMode);
        assertEquals(4, store.pages[0].size());
        assertEquals(6, store.pages[1].size());
        assertEquals("Ph\u00e2n \u0110\u1ea1m", ((Widget) store.pages[4].elementAt(1)).label);
        closeShop();
    }

    @Test
    public void sells() throws Exception {
        int gold = Harness.money(0);
        int flowers = GameDataStore.sumCounts(1, store().typeZeroEntries);
        openStore();
        cell(2, 0); // Hoa Cúc Vàng, sold back for 10 gold
        itemMenu("B\u00e1n v\u1eadt ph\u1ea9m");
        Harness.type("2");
        Harness.press(5);
        Harness.moneyIs(0, gold + 20);
        assertEquals(flowers - 2, GameDataStore.sumCounts(1, store().typeZeroEntries));
        closeStore();
    }

    /**
     * An avatar bought once is refused the second time by the client, which finds it in the
     * wardrobe. "Sử dụng" on the farm tab (-96): the avatar is worn, the -96 reply sets the
     * figure's look. (The battle tab's -97 is BattleTest.o_supportItem.)
     */
    @Test
    public void usesAnItem() throws Exception {
        openShop();
        cell(7, 1); // Áo Bà Ba, 200 gold
        Harness.press(5);
        Harness.pick("Gold");
        Harness.waitFor("the wardrobe", new Harness.Condition() {
            public boolean holds() {
                return GameDataStore.sumCounts(2, store().typeSevenEntries) == 1;
            }
        });
        int gold = Harness.money(0);
        Harness.press(5); // again: the client sends nothing
        Harness.box("B\u1ea1n \u0111\u00e3 mua avatar n\u00e0y r\u1ed3i!");
        Harness.press(5);
        assertEquals(1, GameDataStore.sumCounts(2, store().typeSevenEntries));
        assertEquals(gold, Harness.money(0));
        Harness.press(12); // "Kho"
        cell(7, store().typeSevenEntries.indexOf(new ItemSprite(2)));
        itemMenu("S\u1eed d\u1ee5ng");
        Harness.waitFor("the figure's look", new Harness.Condition() {
            public boolean holds() {
                return ((Integer) Harness.field(GameImages.instance, "partIndex")).intValue() == 1;
            }
        });
        closeStore();
    }

    @Test
    public void givesAnItemToAFriend() throws Exception {
        int roses = GameDataStore.sumCounts(2, store().typeZeroEntries);
        openStore();
        cell(2, 1); // Hoa Hồng Nhung
        itemMenu("T\u1eb7ng b\u1ea1n b\u00e8");
        Harness.on(ItemListScreen.class);
        while (!"B\u00e1c Ba".equals(ItemListScreen.getInstance().getSelectedItem().label)) {
            Harness.press(8);
        }
        Harness.press(5); // "Tặng"
        Harness.waitFor("the gift given", new Harness.Condition() {
            public boolean holds() {
                return GameDataStore.sumCounts(2, store().typeZeroEntries) == roses - 1;
            }
        });
        assertTrue(AppState.currentScreen instanceof FarmScreen);
    }

    @Test
    public void exchangesAGift() throws Exception {
        openShop();
        cell(8, 3); // the special items' entry
        Harness.press(5);
        Harness.on(ItemListScreen.class);
        assertEquals("G\u1ea5u B\u00f4ng Nh\u1ecf", ItemListScreen.getInstance().getSelectedItem().label); // 3 blue, 1 red
        Harness.press(5); // "Chi tiết": -90 the picture
        Harness.on(InfoScreen.class);
        Harness.press(12); // "Mua"
        Harness.press(5); // Có: -89
        Harness.box("\u0110\u1ed5i qu\u00e0 t\u1eb7ng th\u00e0nh c\u00f4ng");
        assertEquals(0, GameDataStore.sumCounts(1, store().typeEightEntries));
        assertEquals(0, GameDataStore.sumCounts(2, store().typeEightEntries));
        assertEquals(1, GameDataStore.sumCounts(1, store().typeTenEntries));
        Harness.press(5);
        Harness.press(13); // "Quay lại"
        Harness.press(13); // "Đóng"
        Harness.on(FarmScreen.class);
        openStore();
        cell(8, 0); // the gifts' entry, after the special items that went
        Harness.press(13); // "Chọn": the gifts received
        Harness.on(ItemListScreen.class);
        assertEquals("G\u1ea5u B\u00f4ng Nh\u1ecf", ItemListScreen.getInstance().getSelectedItem().label);
        Harness.press(13); // "Đóng"
        Harness.on(FarmScreen.class);
    }

    @Test
    public void topUpIsAnsweredUnpaid() throws Exception {
        int gold = Harness.money(0);
        Harness.press(12); // "Menu", with the server's "Nạp Tiền"
        Harness.pick("N\u1ea1p Ti\u1ec1n");
        Harness.on(ItemListScreen.class);
        Harness.press(5); // "Chọn"
        Harness.on(ButtonMenu.class);
        Harness.type("123456789");
        Harness.press(8);
        Harness.type("987654321");
        Harness.press(5); // "Gửi": -58
        Harness.box("Th\u1ebb kh\u00f4ng \u0111\u01b0\u1ee3c ch\u1ea5p nh\u1eadn");
        Harness.press(5);
        assertEquals(gold, Harness.money(0));
        Harness.press(12); // "Đóng"
        Harness.on(FarmScreen.class);
    }

    // ---- rules and branches ----

    /** The sale the client refuses: a kind that cannot be sold, then an amount of 0 (the dialog stays). */
    @Test
    public void refusesBadSales() throws Exception {
        openStore();
        cell(6, 0); // Sâu Xanh: worms are not sold
        itemMenu("B\u00e1n v\u1eadt ph\u1ea9m");
        Harness.box("V\u1eadt ph\u1ea9m n\u00e0y kh\u00f4ng th\u1ec3 b\u00e1n");
        Harness.press(5);
        cell(2, 2); // Hoa Đào Phai, 5 in store
        itemMenu("B\u00e1n v\u1eadt ph\u1ea9m");
        Harness.type("0");
        Harness.press(5);
        Harness.box("Kh\u00f4ng h\u1ee3p l\u1ec7");
        Harness.press(5);
        assertSame(AppState.inputDialog, AppState.activeDialog);
        Harness.press(12); // "Đóng"
        assertEquals(5, GameDataStore.sumCounts(6, store().typeZeroEntries));
        closeStore();
    }

    /** The battle storage: a sale (-91) takes the item and adds its money; a purchase lands in it. */
    @Test
    public void sellsAndBuysOnTheBattleTab() throws Exception {
        toBattle();
        int gold = Harness.money(0);
        int roses = GameDataStore.sumCounts(2, store().thirdTypeZeroEntries);
        Harness.press(5); // "Thao tác"
        Harness.pick("Kho");
        Harness.on(ShopMenu.class);
        cell(2, 0); // Hoa Hồng Nhung, sold back for 20 gold
        itemMenu("B\u00e1n v\u1eadt ph\u1ea9m");
        Harness.type("1");
        Harness.press(5);
        Harness.moneyIs(0, gold + 20);
        assertEquals(roses - 1, GameDataStore.sumCounts(2, store().thirdTypeZeroEntries));
        Harness.press(12); // "Cửa hàng"
        cell(2, 0); // Hoa Cúc Vàng, 20 gold
        Harness.press(5);
        Harness.type("6"); // the digit 6 is no arrow, though this storage has three tabs
        Harness.press(5);
        Harness.pick("Gold");
        Harness.moneyIs(0, gold - 100);
        assertEquals(6, GameDataStore.sumCounts(1, store().thirdTypeZeroEntries));
        Harness.press(13); // "Đóng"
        Harness.on(PlantBattleScreen.class);
        leaveBattle();
    }

    // ---- helpers ----

    static GameDataStore store() {
        return GameDataStore.getInstance();
    }

    static void openShop() throws Exception {
        Harness.press(13); // "Chức năng"
        Harness.pick("C\u1eeda h\u00e0ng");
        Harness.on(ShopMenu.class);
    }

    static void openStore() throws Exception {
        Harness.press(13);
        Harness.pick("Kho");
        Harness.on(ShopMenu.class);
    }

    static void closeShop() throws Exception {
        Harness.press(13); // "Đóng"
        Harness.on(FarmScreen.class);
    }

    static void closeStore() throws Exception {
        itemMenu("\u0110\u00f3ng");
        Harness.on(FarmScreen.class);
    }

    /** Picks the entry of the storage item menu ("Chọn" on the right soft key). */
    static void itemMenu(String entry) throws Exception {
        Harness.press(13);
        Harness.pick(entry);
    }

    /** Goes to the tab by its number key, then to the cell with the arrows. */
    static void cell(int tab, int index) throws Exception {
        Harness.type(String.valueOf(tab));
        for (int i = 0; i < index / 4; i++) {
            Harness.press(8);
        }
        for (int i = 0; i < index % 4; i++) {
            Harness.press(6);
        }
        assertEquals(index, ShopMenu.getInstance().selectedIndex);
    }

    static void toBattle() throws Exception {
        Harness.home();
        Harness.mainMenu(1);
        Harness.on(PlantBattleScreen.class);
    }

    static void leaveBattle() throws Exception {
        Harness.press(13); // "Thoát"
        Harness.mainMenu(0);
    }
}
