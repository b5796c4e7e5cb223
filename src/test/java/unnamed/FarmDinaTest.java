package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The whole-farm jobs of a player without dina: each still asks for its 1 dina, and the
 * stand-in's refusal (-64 / -65 / -66 z true) is told and changes nothing on the farm. Such a
 * player needs a start of its own: the stand-in gives new players no dina (-Dserver.dina=0).
 */
public class FarmDinaTest {
    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("server.dina", "0");
        Harness.startLoggedIn("pauper");
    }

    /** The whole-farm entry, OK on its 1 dina question: the refusal's text. */
    static void refused(String entry, String text) throws Exception {
        FarmTest.wholeFarm(entry);
        Harness.box(text);
        Harness.press(5);
    }

    @Test
    public void wholeFarmJobsNeedADina() throws Exception {
        FarmTest.openFarm();
        final int gold = Harness.money(0);
        refused("Thu ho\u1ea1ch", "B\u1ea1n kh\u00f4ng \u0111\u1ee7 Dina \u0111\u1ec3 thu ho\u1ea1ch to\u00e0n b\u1ed9");
        refused("T\u01b0\u1edbi n\u01b0\u1edbc", "B\u1ea1n kh\u00f4ng \u0111\u1ee7 Dina \u0111\u1ec3 t\u01b0\u1edbi n\u01b0\u1edbc to\u00e0n b\u1ed9");
        refused("L\u01b0\u1ee3m ti\u1ec1n", "B\u1ea1n kh\u00f4ng \u0111\u1ee7 Dina \u0111\u1ec3 l\u01b0\u1ee3m ti\u1ec1n to\u00e0n b\u1ed9");
        assertEquals(gold, Harness.money(0));
        assertEquals(0, Harness.money(1));
        assertEquals(-50, FarmTest.crop(0).stage);
        assertTrue(FarmTest.crop(1).showMarker);
        assertEquals(1, FarmTest.crop(2).harvestCount);
    }
}
