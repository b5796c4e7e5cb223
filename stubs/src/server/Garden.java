package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the stand-in game server: one garden, either a player's farm or a couple's love garden.
 * Cells are in rows of 6; a cell holds a pot (catalogue kind 1) and in it a flower (kind 0). The
 * garden also has plots for decorations (toys, kind 3; one fewer row than the cells) and animals.
 * Times are game minutes (World.minute()).
 */
final class Garden {
    /** A crop stays ripe this long before it withers (the client counts the same 2880). */
    static final int WITHER_AFTER = 2880;

    static final class Cell {
        int pot = -1;
        int flower = -1;
        long planted;
        /** Minutes of growth added by water and fertiliser. */
        int bonus;
        boolean thirsty;
        /** The pest was caught (or the crop is past the point where one comes). */
        boolean pestCaught;
        /** Whether a visitor stole from the crop. */
        boolean stolen;
        /** Coins ("tiền") picked up from this crop so far. */
        int coinsTaken;

        int elapsed(long now) {
            return (int) Math.max(0, now - planted + bonus);
        }

        boolean ripe(Catalogue c, long now) {
            int e = elapsed(now);
            int d = c.flowerMinutes(flower);
            return flower != -1 && e >= d && e < d + WITHER_AFTER;
        }

        boolean withered(Catalogue c, long now) {
            return flower != -1 && elapsed(now) >= c.flowerMinutes(flower) + WITHER_AFTER;
        }

        /** The worm on the crop: it comes at half growth to flowers that attract one and stays until caught. */
        int pest(Catalogue c, long now) {
            if (flower == -1 || pestCaught || withered(c, now)) {
                return -1;
            }
            return elapsed(now) * 2 >= c.flowerMinutes(flower) ? c.flowerWorm(flower) : -1;
        }

        /**
         * The coins waiting on the crop (the SCENE's harvest count), as the client counts them
         * (CropView.onTouch): one every "steps" minutes of the second half of growth, none once withered.
         */
        int coins(Catalogue c, long now) {
            if (flower == -1 || withered(c, now)) {
                return 0;
            }
            int d = c.flowerMinutes(flower);
            int grown = Math.min(elapsed(now), d) - (d - d / 2);
            return Math.max(0, grown / Math.max(1, c.flowerSteps(flower)) - coinsTaken);
        }

        void plant(int flowerId, long now) {
            flower = flowerId;
            planted = now;
            bonus = 0;
            thirsty = true;
            pestCaught = false;
            stolen = false;
            coinsTaken = 0;
        }

        void clear() {
            flower = -1;
            bonus = 0;
            thirsty = false;
            pestCaught = false;
            stolen = false;
        }
    }

    static final class Animal {
        final int kind;
        long fedAt;

        Animal(int kind, long fedAt) {
            this.kind = kind;
            this.fedAt = fedAt;
        }

        boolean hungry(Catalogue c, long now) {
            return now - fedAt >= c.animalHungerMinutes(kind);
        }
    }

    /** At most this many cloud rows ("Tầng mây") of 6 cells. */
    static final int MAX_ROWS = 5;

    Cell[] cells;
    int[] plots;
    /** The decoration skin of each cloud row (UiSkin.parse: six ints), "" = the default. */
    String[] rowSkins;
    final List<Animal> animals = new ArrayList<>();

    Garden(int cellCount) {
        cells = new Cell[0];
        plots = new int[0];
        rowSkins = new String[0];
        while (cells.length < cellCount) {
            addRow();
        }
    }

    int rows() {
        return cells.length / 6;
    }

    /** Opens one more cloud row: 6 more cells, and 6 more plots once there are 2 rows. */
    void addRow() {
        Cell[] c = Arrays.copyOf(cells, cells.length + 6);
        for (int i = cells.length; i < c.length; i++) {
            c[i] = new Cell();
        }
        int[] p = Arrays.copyOf(plots, c.length - 6 > 0 ? c.length - 6 : 0);
        Arrays.fill(p, plots.length, p.length, -1);
        String[] r = Arrays.copyOf(rowSkins, c.length / 6);
        Arrays.fill(r, rowSkins.length, r.length, "");
        cells = c;
        plots = p;
        rowSkins = r;
    }

    boolean valid(int cell) {
        return cell >= 0 && cell < cells.length;
    }

    /**
     * The part of SCENE both gardens share (PacketHandler.readScene): the cells, the animals, an
     * unused short and the plots. love = the love garden's layout (no per-cell or per-plot ints).
     */
    void write(Msg m, Catalogue c, long now, boolean love) {
        m.s(cells.length);
        for (Cell cell : cells) {
            m.s(cell.pot);
            if (cell.pot == -1) {
                continue;
            }
            m.s(cell.flower);
            if (cell.flower != -1) {
                m.s(Math.min(cell.elapsed(now), Short.MAX_VALUE)); // minutes grown
                m.i(cell.coins(c, now));
                m.i(0);
                m.b(cell.thirsty ? 1 : 0);
                int pest = cell.pest(c, now);
                m.s(pest); // worm on the crop, -1 none
                m.b(pest != -1 ? 1 : 0);
                m.i(c.flowerExp(cell.flower));
                m.i(c.flowerLevel(cell.flower));
            }
            if (!love) {
                m.i(-1).i(-1); // pot has no time limit
            }
        }
        m.s(animals.size());
        for (Animal a : animals) {
            m.s(a.kind);
            if (!love) {
                m.b(1).z(a.hungry(c, now));
            }
        }
        m.s(plots.length); // read and skipped: the client counts the plots from the cells
        for (int plot : plots) {
            m.s(plot);
            if (!love && plot != -1) {
                m.i(-1).i(-1);
            }
        }
    }

    /** The rows' skins (readRows): s skin image (0, the icon sheet), one skin text per row. */
    void writeRows(Msg m) {
        m.s(0);
        for (String skin : rowSkins) {
            m.u(skin);
        }
    }

    /**
     * The skin a row decoration gives: portrait 43 x 45, icon 16 x 27 and banner 43 x 27 regions
     * of image 0, picked by the decoration's id (UiSkin.parse order: big x, y, small x, y, wide x, y).
     */
    static String skin(int toy) {
        int x = (toy % 5) * 48;
        return x + ",120," + x + ",168," + x + ",200";
    }
}
