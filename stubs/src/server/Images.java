package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Part of the stand-in game server: the placeholder art and music it serves. Nothing here is the
 * game's: image 0 is a sheet of plain coloured 24 px cells that the catalogue's icons point at
 * (-70 / -71), the gift picture (-90) is one such cell, and the music (-108) is a short MIDI tune
 * made here.
 */
final class Images {
    static final int CELL = 24;
    static final int COLUMNS = 10;
    /** Version of the served images; the client asks again for any image whose version changed. */
    static final int VERSION = 2;

    private Images() {
    }

    /** The icon spec the client parses (Tooltip.parse): image, x, y, width, height. */
    static String iconSpec(int cell) {
        return "0," + (cell % COLUMNS) * CELL + "," + (cell / COLUMNS) * CELL + "," + CELL + "," + CELL;
    }

    /**
     * The same cell as a layer in LevelLayer's format: shape image, 4 shapes (x, y, w, h), frame
     * image, 1 frame (the others repeat it), the 4 frame offsets, the layer offset.
     */
    static String layerSpec(int cell) {
        String region = (cell % COLUMNS) * CELL + "," + (cell / COLUMNS) * CELL + "," + CELL + "," + CELL;
        return "0,4," + region + "," + region + "," + region + "," + region + ",0,1," + region + ",0,0,0,0,0,0,0,0,0,0";
    }

    /** Height of one avatar band in image 1 (GameImages.drawPart cuts 45 px high slices). */
    static final int AVATAR_HEIGHT = 45;

    /** How many images the stand-in serves (-Dserver.images=0 serves none, so -70 says n = 0). */
    static int count() {
        return Integer.getInteger("server.images", 2);
    }

    /** Image data by index: 0 is the icon sheet, 1 the avatar sheet (one 134 x 45 band each). */
    static byte[] image(int index) {
        if (index == 1) {
            return bands(134, AVATAR_HEIGHT * 4);
        }
        // Two columns wider than the icons: a farm row's default skin (UiSkin) cuts up to x 279.
        return sheet((COLUMNS + 2) * CELL, COLUMNS * CELL, 0);
    }

    /** Where avatar id's band starts in image 1 (4 bands, reused in turn). */
    static int avatarY(int avatarId) {
        return ((Math.max(avatarId, 1) - 1) % 4) * AVATAR_HEIGHT;
    }

    private static byte[] bands(int w, int h) {
        byte[] raw = new byte[(w * 3 + 1) * h];
        int p = 0;
        for (int y = 0; y < h; y++) {
            raw[p++] = 0;
            int band = y / AVATAR_HEIGHT;
            for (int x = 0; x < w; x++) {
                boolean edge = y % AVATAR_HEIGHT == 0 || x == 0 || x == 44 || x == 88 || x == w - 1;
                int shade = edge ? 60 : 0;
                raw[p++] = (byte) (120 + band * 30 - shade);
                raw[p++] = (byte) (200 - band * 20 - shade);
                raw[p++] = (byte) (160 + band * 10 - shade);
            }
        }
        return png(w, h, raw);
    }

    /** A single plain picture, used for the gift picture of -90. */
    static byte[] picture(int seed) {
        return sheet(CELL * 2, CELL * 2, seed);
    }

    // Each cell gets its own soft colour and a darker 1 px border, so icons can be told apart.
    private static byte[] sheet(int w, int h, int seed) {
        byte[] raw = new byte[(w * 3 + 1) * h];
        int p = 0;
        for (int y = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                int cell = seed + (y / CELL) * COLUMNS + x / CELL;
                int r = 150 + (cell * 37) % 100, g = 150 + (cell * 59) % 100, b = 150 + (cell * 83) % 100;
                boolean edge = x % CELL == 0 || y % CELL == 0 || x % CELL == CELL - 1 || y % CELL == CELL - 1;
                if (edge) {
                    r -= 90;
                    g -= 90;
                    b -= 90;
                }
                raw[p++] = (byte) r;
                raw[p++] = (byte) g;
                raw[p++] = (byte) b;
            }
        }
        return png(w, h, raw);
    }

    private static byte[] png(int w, int h, byte[] raw) {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buf);
            out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            Deflater deflater = new Deflater(9);
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] tmp = new byte[4096];
            while (!deflater.finished()) {
                z.write(tmp, 0, deflater.deflate(tmp));
            }
            deflater.end();
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return buf.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    /** A short MIDI tune (format 0, one track): a few notes of a pentatonic scale. */
    static byte[] music() {
        int[] notes = {60, 62, 64, 67, 69, 67, 64, 62, 60, 64, 67, 72};
        ByteArrayOutputStream track = new ByteArrayOutputStream();
        track.write(0);
        track.write(0xC0);
        track.write(73); // flute
        for (int n : notes) {
            track.write(0);
            track.write(0x90);
            track.write(n);
            track.write(90);
            track.write(0x60); // 96 ticks later
            track.write(0x80);
            track.write(n);
            track.write(0);
        }
        track.write(0);
        track.write(0xFF);
        track.write(0x2F);
        track.write(0);
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buf);
            out.writeBytes("MThd");
            out.writeInt(6);
            out.writeShort(0);
            out.writeShort(1);
            out.writeShort(96);
            out.writeBytes("MTrk");
            out.writeInt(track.size());
            out.write(track.toByteArray());
            return buf.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
