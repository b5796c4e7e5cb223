package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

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
        int gold = gold();
        int pots = count(store().typeOneEntries, 1);
        openShop();
        cell(1, 0); // Chậu Đất Nung, 50 gold
        Harness.press(5); // the quantity picker
        Harness.press(6); // 2
        Harness.press(5);
        option("Gold");
        waitForGold(gold - 100);
        assertEquals(pots + 2, count(store().typeOneEntries, 1));
        closeShop();
    }

    @Test
    public void buysWithDina() throws Exception {
        int dina = Harness.me().amounts[1];
        int pots = count(store().typeOneEntries, 2);
        openShop();
        cell(1, 1); // Chậu Sứ Trắng, 200 gold or 2 dina
        Harness.press(5);
        Harness.press(5);
        option("Dina");
        Harness.waitFor("the dina paid", new Harness.Condition() {
            public boolean holds() {
                return Harness.me().amounts[1] == dina - 2;
            }
        });
        assertEquals(pots + 1, count(store().typeOneEntries, 2));
        closeShop();
    }

    @Test
    public void buysTheCloudRowGem() throws Exception {
        int gold = gold();
        openShop();
        cell(3, 8); // Ngọc thần
        Harness.press(5);
        assertTrue(AppState.messageBox.text.indexOf("m\u1edf t\u1ea7ng m\u00e2y") > 0);
        Harness.press(5); // Có: -13 asks the price
        waitForMessage("Gi\u00e1 c\u1ee7a vi\u00ean ng\u1ecdc l\u00e0 ");
        int price = Integer.parseInt(AppState.messageBox.text.split(" ")[5]);
        Harness.press(5); // Có: -13 buys it
        waitForMessage("B\u1ea1n \u0111\u00e3 m\u1edf th\u00e0nh c\u00f4ng t\u1ea7ng m\u00e2y m\u1edbi");
        waitForGold(gold - price);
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
        assertEquals(5, count(store.pages[1], 6)); // the starter pack's Hoa Đào Phai
        assertEquals(3, count(store.pages[4], 1)); // Phân Chuồng
        assertEquals(3, count(store.pages[5], 1)); // Sâu Xanh
        Harness.press(12); // "Cửa hàng": the catalogue's items by kind
        assertFalse(store.warehouseMode);
        assertEquals(4, store.pages[0].size());
        assertEquals(6, store.pages[1].size());
        assertEquals("Ph\u00e2n \u0110\u1ea1m", ((Widget) store.pages[4].elementAt(1)).label);
        closeShop();
    }

    @Test
    public void sells() throws Exception {
        int gold = gold();
        int flowers = count(store().typeZeroEntries, 1);
        openStore();
        cell(2, 0); // Hoa Cúc Vàng, sold back for 10 gold
        itemMenu("B\u00e1n v\u1eadt ph\u1ea9m");
        Harness.type("2");
        Harness.press(5);
        waitForGold(gold + 20);
        assertEquals(flowers - 2, count(store().typeZeroEntries, 1));
        closeStore();
    }

    /**
     * "Sử dụng" on the farm tab (-96): an avatar from the wardrobe is worn, the -96 reply sets the
     * figure's look. (The battle tab's -97 is BattleTest.o_supportItem.)
     */
    @Test
    public void usesAnItem() throws Exception {
        openShop();
        cell(7, 1); // Áo Bà Ba, 200 gold
        Harness.press(5);
        option("Gold");
        Harness.waitFor("the wardrobe", new Harness.Condition() {
            public boolean holds() {
                return count(store().typeSevenEntries, 2) == 1;
            }
        });
        Harness.press(12); // "Kho"
        cell(7, store().typeSevenEntries.indexOf(new ItemSprite(2)));
        itemMenu("S\u1eed d\u1ee5ng");
        final Field part = GameImages.class.getDeclaredField("partIndex");
        part.setAccessible(true);
        Harness.waitFor("the figure's look", new Harness.Condition() {
            public boolean holds() {
                try {
                    return part.getInt(GameImages.instance) == 1;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        closeStore();
    }

    @Test
    public void givesAnItemToAFriend() throws Exception {
        int roses = count(store().typeZeroEntries, 2);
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
                return count(store().typeZeroEntries, 2) == roses - 1;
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
        waitForMessage("\u0110\u1ed5i qu\u00e0 t\u1eb7ng th\u00e0nh c\u00f4ng");
        assertEquals(0, count(store().typeEightEntries, 1));
        assertEquals(0, count(store().typeEightEntries, 2));
        assertEquals(1, count(store().typeTenEntries, 1));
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
        int gold = gold();
        Harness.press(12); // "Menu", with the server's "Nạp Tiền"
        Harness.pick("N\u1ea1p Ti\u1ec1n");
        Harness.on(ItemListScreen.class);
        Harness.press(5); // "Chọn"
        Harness.on(ButtonMenu.class);
        Harness.type("123456789");
        Harness.press(8);
        Harness.type("987654321");
        Harness.press(5); // "Gửi": -58
        waitForMessage("Th\u1ebb kh\u00f4ng \u0111\u01b0\u1ee3c ch\u1ea5p nh\u1eadn");
        Harness.press(5);
        assertEquals(gold, gold());
        Harness.press(12); // "Đóng"
        Harness.on(FarmScreen.class);
    }

    // ---- rules and branches ----

    /** Amounts: a kind that cannot be sold, 0 (refused by the dialog), past the stock (by the server). */
    @Test
    public void refusesBadAmounts() throws Exception {
        int gold = gold();
        openStore();
        cell(6, 0); // Sâu Xanh: worms are not sold
        itemMenu("B\u00e1n v\u1eadt ph\u1ea9m");
        waitForMessage("V\u1eadt ph\u1ea9m n\u00e0y kh\u00f4ng th\u1ec3 b\u00e1n");
        Harness.press(5);
        cell(2, 2); // Hoa Đào Phai, 5 in store
        itemMenu("B\u00e1n v\u1eadt ph\u1ea9m");
        Harness.type("0");
        Harness.press(5);
        waitForMessage("Kh\u00f4ng h\u1ee3p l\u1ec7");
        Harness.press(5);
        assertSame(AppState.inputDialog, AppState.activeDialog);
        Harness.press(12); // "Đóng"
        itemMenu("B\u00e1n v\u1eadt ph\u1ea9m");
        Harness.type("99");
        Harness.press(5);
        waitForMessage("Kh\u00f4ng \u0111\u1ee7 v\u1eadt ph\u1ea9m \u0111\u1ec3 b\u00e1n");
        Harness.press(5);
        assertEquals(5, count(store().typeZeroEntries, 6));
        Harness.press(12); // "Cửa hàng"
        cell(1, 0);
        Harness.press(5);
        Harness.type("0"); // the quantity picker takes 0; the server refuses it
        Harness.press(5);
        option("Gold");
        waitForMessage("S\u1ed1 l\u01b0\u1ee3ng kh\u00f4ng h\u1ee3p l\u1ec7");
        Harness.press(5);
        assertEquals(gold, gold());
        closeShop();
    }

    /** Not enough money, a flower above the player's level, an avatar already bought. */
    @Test
    public void refusesPurchasesItCannotMake() throws Exception {
        int dina = Harness.me().amounts[1];
        openShop();
        cell(1, 3); // Chậu Ngọc Bích, 20 dina
        Harness.press(5);
        Harness.type("99");
        Harness.press(5);
        option("Dina");
        waitForMessage("B\u1ea1n kh\u00f4ng \u0111\u1ee7 dina");
        Harness.press(5);
        assertEquals(dina, Harness.me().amounts[1]);
        assertEquals(0, count(store().typeOneEntries, 4));
        cell(2, 3); // Hoa Lan Tím, level 3
        Harness.press(5);
        Harness.press(5);
        option("Dina");
        waitForMessage("C\u1ea7n c\u1ea5p 3");
        Harness.press(5);
        int gold = gold();
        cell(7, 0); // Nón Lá, 100 gold
        Harness.press(5);
        option("Gold");
        waitForGold(gold - 100);
        Harness.press(5); // again: the client finds it in the wardrobe and sends nothing
        waitForMessage("B\u1ea1n \u0111\u00e3 mua avatar n\u00e0y r\u1ed3i!");
        Harness.press(5);
        assertEquals(1, count(store().typeSevenEntries, 1));
        assertEquals(gold - 100, gold());
        closeShop();
    }

    /** The battle storage: a sale (-91) takes the item and adds its money; a purchase lands in it. */
    @Test
    public void sellsAndBuysOnTheBattleTab() throws Exception {
        toBattle();
        int gold = gold();
        int roses = count(store().thirdTypeZeroEntries, 2);
        Harness.press(5); // "Thao tác"
        Harness.pick("Kho");
        Harness.on(ShopMenu.class);
        cell(2, 0); // Hoa Hồng Nhung, sold back for 20 gold
        itemMenu("B\u00e1n v\u1eadt ph\u1ea9m");
        Harness.type("1");
        Harness.press(5);
        waitForGold(gold + 20);
        assertEquals(roses - 1, count(store().thirdTypeZeroEntries, 2));
        Harness.press(12); // "Cửa hàng"
        cell(2, 0); // Hoa Cúc Vàng, 20 gold
        Harness.press(5);
        Harness.press(5);
        option("Gold");
        waitForGold(gold);
        assertEquals(1, count(store().thirdTypeZeroEntries, 1));
        Harness.press(13); // "Đóng"
        Harness.on(PlantBattleScreen.class);
        leaveBattle();
    }

    // ---- helpers ----

    static GameDataStore store() {
        return GameDataStore.getInstance();
    }

    static int gold() {
        return Harness.me().amounts[0];
    }

    /** The count of the entry of that id in a storage list, 0 when there is none. */
    static int count(Vector entries, int id) {
        int n = 0;
        for (int i = 0; i < entries.size(); i++) {
            BaseView entry = (BaseView) entries.elementAt(i);
            if (entry.kind == id) {
                n += entry.count;
            }
        }
        return n;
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
        Harness.press(12);
        Harness.pick("Tho\u00e1t");
        Harness.mainMenu(1);
        Harness.on(PlantBattleScreen.class);
    }

    static void leaveBattle() throws Exception {
        Harness.press(13); // "Thoát"
        Harness.mainMenu(0);
    }

    /** Moves the cursor of the message box's choices to the entry, and chooses it. */
    static void option(final String text) throws Exception {
        Harness.waitFor("the choice " + text, new Harness.Condition() {
            public boolean holds() {
                return AppState.messageBox.visible && indexOf(text) >= 0;
            }
        });
        for (int i = indexOf(text); i > 0; i--) {
            Harness.press(8);
        }
        Harness.press(5);
    }

    private static int indexOf(String text) {
        try {
            Field f = MessageBox.class.getDeclaredField("options");
            f.setAccessible(true);
            Vector options = (Vector) f.get(AppState.messageBox);
            for (int i = 0; options != null && i < options.size(); i++) {
                if (text.equals(((Label) options.elementAt(i)).text)) {
                    return i;
                }
            }
            return -1;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void waitForGold(final int gold) throws Exception {
        Harness.waitFor("gold " + gold, new Harness.Condition() {
            public boolean holds() {
                return gold() == gold;
            }
        });
    }

    static void waitForMessage(final String start) throws Exception {
        Harness.waitFor("the message " + start, new Harness.Condition() {
            public boolean holds() {
                return AppState.messageBox.visible && AppState.messageBox.text != null
                        && AppState.messageBox.text.startsWith(start);
            }
        });
    }
}
