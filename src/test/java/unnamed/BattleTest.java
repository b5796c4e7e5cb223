package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import main.AppState;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The battle garden ("Cảnh Vệ"): its jobs from the main menu against the stand-in, then the
 * fight's rules (damage, the hp floors, win and loss) played by BattleScene from fights sent to it.
 * The tests run in name order: they share one garden, whose starter warrior (slot 0) is
 * strengthened in d, fights in e and f, and is moved in g.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {
    @BeforeClass
    public static void start() throws Exception {
        Harness.startLoggedIn("warrior");
    }

    static PlantBattleScreen garden() {
        return PlantBattleScreen.getInstance();
    }

    /** From the main menu, "Cảnh Vệ" (-82), then the cursor up or down to slot (slots 0..3 are column 0). */
    static void open(int slot) throws Exception {
        Harness.mainMenu(1);
        Harness.on(PlantBattleScreen.class);
        for (int i = 0; i < 6 && garden().selectedIndex != slot; i++) {
            Harness.press(garden().selectedIndex < slot ? 2 : 8);
        }
        assertEquals("the slot selected", slot, garden().selectedIndex);
    }

    /** The right soft key until it is "Thoát", then "Thoát": back to the main menu. */
    static void leave() throws Exception {
        for (int i = 0; i < 3 && garden().rightCommand != garden().menuClose; i++) {
            Harness.press(13);
        }
        Harness.press(13);
        Harness.on(MainMenuScreen.class);
    }

    /** The selected slot's menu ("Thao tác", and "Thao tác" again when the garden's menu opens), then entry. */
    static void slotMenu(String entry) throws Exception {
        boolean direct = garden().centerCommand == garden().menuSelected;
        Harness.press(5);
        if (!direct) {
            Harness.pick("Thao tác");
        }
        Harness.pick(entry);
    }

    /** "Chậu Đất Nung" on the empty slot selected: a pot from storage (-84). */
    static void pot(final int slot) throws Exception {
        slotMenu("Chậu Đất Nung");
        Harness.waitFor("the pot (-84)", new Harness.Condition() {
            public boolean holds() {
                return garden().slots[slot].kind == 1;
            }
        });
    }

    /** Waits for the fight's end, its message box, for up to that many seconds. */
    static void fightEnds(int seconds) throws Exception {
        Harness.waitFor("the fight's end", seconds, new Harness.Condition() {
            public boolean holds() {
                return AppState.messageBox.visible;
            }
        });
    }

    /**
     * Hands BattleScene a fight as the -93 handler gets it: floor 1, the pests (egg ids) by lane,
     * the slots as {pot, flower, stone, attack, hp} or {-1}, won, the pests that cannot die, the
     * slots whose warriors cannot (same form), and one stone 67 as the prize.
     */
    static void fight(int[] pests, int[][] slots, boolean won, int[] immortal, int[][] invulnerable) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeBoolean(false);
        o.writeByte(1);
        shorts(o, pests);
        slots(o, slots);
        o.writeBoolean(won);
        shorts(o, immortal);
        slots(o, invulnerable);
        o.writeShort(1);
        o.writeByte(3);
        o.writeShort(67);
        o.writeShort(1);
        PacketHandler.getInstance().onPacket(new Packet((byte) -93, bytes.toByteArray()));
        Harness.on(BattleScene.class);
    }

    private static void shorts(DataOutputStream o, int[] values) throws Exception {
        o.writeShort(values.length);
        for (int i = 0; i < values.length; i++) {
            o.writeShort(values[i]);
        }
    }

    private static void slots(DataOutputStream o, int[][] slots) throws Exception {
        o.writeShort(slots.length);
        for (int i = 0; i < slots.length; i++) {
            o.writeShort(slots[i][0]);
            if (slots[i][0] >= 0) {
                o.writeShort(slots[i][1]);
                o.writeInt(slots[i][2]);
                o.writeInt(1);
                o.writeInt(slots[i][4]);
                o.writeInt(slots[i][3]);
            }
        }
    }

    static int hp(Crop pest) {
        return ((Integer) Harness.field(pest, "hp")).intValue();
    }

    @Test
    public void a_openGarden() throws Exception {
        open(0);
        BattleUnit[] slots = garden().slots;
        assertEquals("the starter pot", 1, slots[0].kind);
        assertEquals("Hoa Cúc Vàng cấp 1", slots[0].state.label);
        assertEquals(30, slots[0].state.waterCount);
        assertEquals("an open empty slot", -1, slots[1].kind);
        assertEquals("a closed slot", -2, slots[4].kind);
        assertEquals("Thoát", garden().rightCommand.text);
        leave();
    }

    @Test
    public void b_plantUnit() throws Exception {
        open(1);
        pot(1);
        slotMenu("Hoa");
        Harness.pick("Hoa Hồng Nhung");
        Harness.waitFor("the warrior (-88)", new Harness.Condition() {
            public boolean holds() {
                return garden().slots[1].state.kind == 2;
            }
        });
        assertEquals("flower hp + pot hp", 45, garden().slots[1].state.waterCount);
        assertEquals("attack", 12, garden().slots[1].state.fertilizeCount);
        leave();
    }

    @Test
    public void c_removeUnit() throws Exception {
        open(1);
        slotMenu("Hủy cây");
        Harness.box("Bạn có muốn phá cây");
        Harness.press(5);
        Harness.waitFor("the warrior gone (-88)", new Harness.Condition() {
            public boolean holds() {
                return garden().slots[1].state.kind == -1;
            }
        });
        assertEquals("the pot stays", 1, garden().slots[1].kind);
        slotMenu("Cất vào kho");
        Harness.waitFor("the pot stored (-84)", new Harness.Condition() {
            public boolean holds() {
                return garden().slots[1].kind == -1;
            }
        });
        leave();
        open(1);
        assertEquals(-1, garden().slots[1].kind);
        assertEquals(1, GameDataStore.sumCounts(1, GameDataStore.getInstance().thirdTypeOneEntries));
        leave();
    }

    @Test
    public void d_strengthen() throws Exception {
        final int stones = GameDataStore.sumCounts(67, GameDataStore.getInstance().typeThreeEntries);
        open(0);
        slotMenu("Cường hóa");
        Harness.pick("Đá Cường Hóa");
        Harness.waitFor("the stone spent (-81, -60)", new Harness.Condition() {
            public boolean holds() {
                return garden().slots[0].state.pestCount == 2 && GameDataStore.sumCounts(67, GameDataStore.getInstance().typeThreeEntries) == stones - 1;
            }
        });
        CropView warrior = garden().slots[0].state;
        assertEquals("Hoa Cúc Vàng cấp 2", warrior.label);
        assertEquals("stone type", 67, warrior.lastActivity);
        assertEquals("hp", 40, warrior.waterCount);
        assertEquals("attack", 11, warrior.fertilizeCount);
        leave();
    }

    /**
     * Dễ: one pest of stone 67 in lane 0, where the strengthened warrior shoots it dead; the
     * support question closed first with the right key starts nothing.
     */
    @Test
    public void e_fightWon() throws Exception {
        int gold = Harness.money(0);
        int seeds = PlantBattleScreen.seedCount;
        open(0);
        Harness.press(5);
        Harness.pick("Chiến đấu");
        Harness.pick("Dễ");
        Harness.box("Bạn có muốn sử dụng vật phẩm");
        Harness.press(13); // "Đóng" closes the question alone, and the garden stays
        assertFalse(AppState.messageBox.visible);
        assertSame(garden(), AppState.currentScreen);
        Harness.press(5);
        Harness.pick("Chiến đấu");
        Harness.pick("Dễ");
        Harness.pick("Không");
        Harness.on(BattleScene.class);
        assertEquals("floor", 1, ((Byte) Harness.field(BattleScene.getInstance(), "floor")).intValue());
        fightEnds(60);
        assertTrue(AppState.messageBox.text, AppState.messageBox.text.startsWith("Chiến thắng!!!") && AppState.messageBox.text.endsWith("Đá Cường Hóa(1)"));
        assertEquals("the pest's seeds", seeds + 2, PlantBattleScreen.seedCount);
        Harness.press(5);
        Harness.on(PlantBattleScreen.class);
        Harness.moneyIs(0, gold + 50);
        leave();
    }

    /** Khó, where the warrior cannot hold: "Thoát" (after 200 frames) ends it lost. */
    @Test
    public void f_fightQuit() throws Exception {
        int gold = Harness.money(0);
        open(0);
        Harness.press(5);
        Harness.pick("Chiến đấu");
        Harness.pick("Khó");
        Harness.pick("Không");
        Harness.on(BattleScene.class);
        assertEquals("floor", 3, ((Byte) Harness.field(BattleScene.getInstance(), "floor")).intValue());
        Harness.waitFor("Thoát", 40, new Harness.Condition() {
            public boolean holds() {
                return BattleScene.getInstance().rightCommand != null;
            }
        });
        Harness.press(13);
        Harness.box("Tiếc quá!!!");
        Harness.press(13); // the right soft key also returns to the garden
        Harness.on(PlantBattleScreen.class);
        assertEquals(gold, Harness.money(0));
        leave();
    }

    @Test
    public void g_moveUnit() throws Exception {
        open(0);
        slotMenu("Di chuyển");
        assertEquals("Đặt", garden().centerCommand.text);
        Harness.press(2);
        Harness.press(5);
        Harness.waitFor("the move (-85)", new Harness.Condition() {
            public boolean holds() {
                return garden().dragMode == 0;
            }
        });
        leave();
        open(0);
        assertEquals(-1, garden().slots[0].kind);
        assertEquals("Hoa Cúc Vàng cấp 2", garden().slots[1].state.label);
        leave();
    }

    @Test
    public void h_expandLand() throws Exception {
        int dina = Harness.money(1);
        open(0);
        Harness.press(5);
        Harness.pick("Mở Rộng Khu Đất");
        Harness.waitFor("slot 4 open (-83)", new Harness.Condition() {
            public boolean holds() {
                return garden().slots[4].kind == -1;
            }
        });
        Harness.moneyIs(1, dina - 5);
        assertEquals("one slot a time", -2, garden().slots[5].kind);
        leave();
    }

    /** A pot put in slot 2, upgraded for gold (the offer's first choice), then for dina. */
    @Test
    public void i_upgradeSlot() throws Exception {
        int gold = Harness.money(0), dina = Harness.money(1);
        open(2);
        pot(2);
        slotMenu("Nâng cấp");
        Harness.box("Nâng cấp Chậu Đất Nung thành Chậu Sứ Trắng?");
        Harness.pick("200 gold");
        Harness.waitFor("pot 2 (-95)", new Harness.Condition() {
            public boolean holds() {
                return garden().slots[2].kind == 2;
            }
        });
        Harness.moneyIs(0, gold - 200);
        slotMenu("Nâng cấp");
        Harness.pick("5 dina");
        Harness.waitFor("pot 3 (-95)", new Harness.Condition() {
            public boolean holds() {
                return garden().slots[2].kind == 3;
            }
        });
        Harness.moneyIs(1, dina - 5);
        leave();
    }

    @Test
    public void j_legendsAndVisit() throws Exception {
        open(0);
        Harness.press(12);
        Harness.pick("Chiến binh huyền thoại");
        Harness.on(ItemListScreen.class);
        final StatCard first = (StatCard) ItemListScreen.getInstance().getSelectedItem();
        assertEquals("Thăm vườn", ItemListScreen.getInstance().leftCommand.text);
        Harness.press(12);
        Harness.waitFor("the visited garden (-82)", new Harness.Condition() {
            public boolean holds() {
                return AppState.currentScreen == garden() && garden().overlay == first && !AppState.messageBox.waiting;
            }
        });
        assertTrue("the strongest garden has a warrior", garden().slots[0].state.kind >= 0);
        assertEquals("Về nhà", garden().rightCommand.text);
        Harness.press(13);
        Harness.waitFor("home (-82)", new Harness.Condition() {
            public boolean holds() {
                return garden().overlay == null && !AppState.messageBox.waiting;
            }
        });
        assertEquals("Hoa Cúc Vàng cấp 2", garden().slots[1].state.label);
        leave();
    }

    @Test
    public void k_position() throws Exception {
        open(0);
        Harness.press(12);
        Harness.pick("Vị trí của tôi");
        Harness.box("Vườn chiến đấu của bạn đứng thứ");
        Harness.press(5);
        leave();
    }

    /** The two lists of -94 on "Bạn bè" and "Ngẫu nhiên"; "Khác" searches by name (-94 1). */
    @Test
    public void l_friends() throws Exception {
        open(0);
        Harness.press(5);
        Harness.pick("Bạn bè");
        Harness.on(TabbedListScreen.class);
        assertEquals("Bạn bè", Harness.field(TabbedListScreen.getInstance(), "title"));
        assertEquals("the starter's two friends", 2, TabbedListScreen.getInstance().getCount());
        assertNull("no couples' commands", TabbedListScreen.getInstance().centerCommand);
        Harness.press(6);
        Harness.press(6);
        assertEquals("Khác", Harness.field(TabbedListScreen.getInstance(), "title"));
        Harness.type("Mai");
        Harness.press(5);
        Harness.waitFor("the search (-94 1)", new Harness.Condition() {
            public boolean holds() {
                return TabbedListScreen.getInstance().getCount() == 1 && !AppState.messageBox.waiting;
            }
        });
        assertEquals("Chị Mai", ((StatCard) TabbedListScreen.getInstance().getSelectedItem()).label);
        Harness.press(13);
        Harness.on(PlantBattleScreen.class);
        leave();
    }

    /**
     * A warrior hits only the pests of its stone: slot 0 (67, attack 8) shoots the pest (egg 1:
     * 20 hp, 67) dead, 8 a hit, while slot 4 (68), in front of it in lane 0, never fires. The
     * pest's seeds count, and once no pest is left the won fight shows its prize.
     */
    @Test
    public void m_rulesDamageAndWin() throws Exception {
        open(0);
        int seeds = PlantBattleScreen.seedCount;
        int[] none = {-1};
        fight(new int[] {1, -1, -1, -1}, new int[][] {{1, 1, 67, 8, 30}, none, none, none, {1, 1, 68, 8, 30}, none, none, none},
                true, new int[0], new int[0][]);
        final BattleUnit[] own = (BattleUnit[]) Harness.field(BattleScene.getInstance(), "ownUnits");
        final Crop pest = ((Crop[]) Harness.field(BattleScene.getInstance(), "walkers"))[0];
        final boolean[] fired = new boolean[1];
        Harness.waitFor("the first hit", new Harness.Condition() {
            public boolean holds() {
                return hp(pest) < 20;
            }
        });
        assertEquals(12, hp(pest));
        Harness.waitFor("the end", 60, new Harness.Condition() {
            public boolean holds() {
                fired[0] |= !own[4].idle;
                return AppState.messageBox.visible;
            }
        });
        assertFalse("the 68 warrior fired at a 67 pest", fired[0]);
        assertEquals(-1, pest.kind);
        assertEquals("the egg's seeds", seeds + 2, PlantBattleScreen.seedCount);
        assertEquals("Chiến thắng!!! \n Bạn nhận được\nĐá Cường Hóa(1)", AppState.messageBox.text);
        Harness.press(5);
        Harness.on(PlantBattleScreen.class);
        leave();
    }

    /**
     * Lane 0: a pest that cannot die (egg 1) lives on below 0 hp without seeds, kills its warrior
     * (hp 1) and walks out. Lane 1: a warrior that cannot die (68, attack 4, hp 1) stays at -6 hp
     * under the hit of egg 4 (90 hp, damage 7, 68), which it shoots dead. The fight ends lost.
     */
    @Test
    public void n_rulesFloorsAndLoss() throws Exception {
        open(0);
        int seeds = PlantBattleScreen.seedCount;
        int[] none = {-1};
        fight(new int[] {1, 4, -1, -1}, new int[][] {{1, 1, 67, 8, 1}, {1, 1, 68, 4, 1}, none, none, none, none, none, none},
                false, new int[] {1}, new int[][] {none, {1, 1, 68, 4, 1}});
        final BattleUnit[] own = (BattleUnit[]) Harness.field(BattleScene.getInstance(), "ownUnits");
        final Crop pest = ((Crop[]) Harness.field(BattleScene.getInstance(), "walkers"))[0];
        Harness.waitFor("the pest below 0 hp", new Harness.Condition() {
            public boolean holds() {
                return hp(pest) <= 0;
            }
        });
        assertFalse(pest.exploding);
        fightEnds(90);
        assertEquals("Tiếc quá!!! \n Bạn thua mất rồi", AppState.messageBox.text);
        assertTrue("the pest walked out", pest.posX < 0);
        assertEquals("lane 0's warrior", -1, own[0].kind);
        assertEquals("lane 1's warrior", -6, own[1].hp);
        assertFalse(own[1].dead);
        assertEquals("egg 4's seeds only", seeds + 8, PlantBattleScreen.seedCount);
        Harness.press(5);
        Harness.on(PlantBattleScreen.class);
        leave();
    }

    /**
     * "Có" to the support question opens the battle storage on its items, where "Sử dụng" spends
     * the charm (-97) on the next fight.
     */
    @Test
    public void o_supportItem() throws Exception {
        open(0);
        Harness.press(5);
        Harness.pick("Chiến đấu");
        Harness.pick("Thường");
        Harness.box("Bạn có muốn sử dụng vật phẩm");
        Harness.pick("Có");
        Harness.on(ShopMenu.class);
        assertEquals("Bùa Hộ Mệnh", ((BaseView) ShopMenu.getInstance().getCurrentItem()).label);
        Harness.press(13);
        Harness.pick("Sử dụng");
        Harness.box("Đã dùng Bùa Hộ Mệnh");
        assertEquals(0, GameDataStore.sumCounts(70, GameDataStore.getInstance().thirdTypeThreeEntries));
        Harness.press(5);
        Harness.press(13);
        Harness.pick("Đóng");
        Harness.on(PlantBattleScreen.class);
        leave();
    }
}
