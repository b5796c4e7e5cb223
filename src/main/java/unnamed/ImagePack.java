/*
 * Reads image files out of one bundled resource: an entry count, that many int offsets, then the
 * entries' bytes back to back. loadFileTable caches absolute entry starts on first use, readEntry
 * reopens the resource and skips to an entry, and loadImage decodes those bytes. Failures are
 * printed rather than thrown.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class ImagePack {
	private static int fileTable[];
	private static String packPath;
	private static byte[] data;

	static {
		Static.regClass(58);
		cinitclone();
	}

	public static void cinitclone() {
		packPath = "/ImagePack.bfs";
		data = null;
	}

	// Reads the entry count and turns each header offset into an absolute position in the pack.
	private static void loadFileTable() {
		if(fileTable == null) {
			try {
				DataInputStream is = new DataInputStream(ImagePack.class.getResourceAsStream(packPath));
				int fileCount = is.readInt();
				fileTable = new int[fileCount];
				int offset = 0;
				offset += 4;
				int u = 0;
				// The header is 4 bytes for the count plus 4 per offset, so with 3 entries each
				// stored offset shifts by 16.
				offset += fileCount << 2;
				while(u < fileCount) {
					fileTable[u] = is.readInt() + offset;
					u++;
				}
				is.close();
			} catch(Exception e) {
				System.out.println("BamFS getFileTable error: " + e.toString());
			}
		}
	}

	private static byte[] readEntry(int entryIndex) {
		loadFileTable();
		byte data[] = new byte[1];
		try {
			DataInputStream is = new DataInputStream(ImagePack.class.getResourceAsStream(packPath));
			// Size is the gap to the next entry's start, so entries must be listed in file order.
			int size = fileTable[entryIndex + 1] - fileTable[entryIndex];
			int offset = fileTable[entryIndex];
			data = new byte[size];
			// skipBytes may skip fewer bytes than asked, even none; reading one byte then keeps
			// the loop moving.
			while(offset > 0) {
				int n = is.skipBytes(offset);
				if(n <= 0) {
					is.readByte();
					n = 1;
				}
				offset -= n;
			}
			is.readFully(data);
			is.close();
		} catch(Exception e) {
			System.out.println("BamFS getFile error: " + e.toString());
		}
		return data;
	}

	/**
	 * Returns null when the entry cannot be read or decoded.
	 */
	public static Image loadImage(int imageIndex) {
		loadFileTable();
		Image img = null;
		try {
			byte[] bytes = readEntry(imageIndex);
			img = Image.createImage(bytes, 0, bytes.length);
		} catch(Exception e) {
			System.out.println("BamFS createImage error:" + e.toString());
		}

		return img;
	}

	public static void clears() {
		fileTable = null;
		packPath = null;
		data = null;
	}
}
