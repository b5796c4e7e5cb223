package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Part of the stand-in game server: one outgoing packet, its type and a payload written with the
 * client's DataInput layout.
 */
final class Msg {
    final byte type;
    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(buf);

    Msg(int type) {
        this.type = (byte) type;
    }

    Msg b(int v) { try { out.writeByte(v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }
    Msg z(boolean v) { try { out.writeBoolean(v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }
    Msg s(int v) { try { out.writeShort(v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }
    Msg i(int v) { try { out.writeInt(v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }
    Msg l(long v) { try { out.writeLong(v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }
    Msg u(String v) { try { out.writeUTF(v); } catch (IOException e) { throw new IllegalStateException(e); } return this; }

    /** A byte array: s len, len bytes (a hand of cards as RoomScreen.readBytes reads it, an image, a tune). */
    Msg data(byte[] v) { s(v.length); for (int k = 0; k < v.length; k++) { b(v[k]); } return this; }

    byte[] bytes() {
        return buf.toByteArray();
    }
}
