/*
 * Wraps one message as a type byte plus either a write buffer or a read stream. The int
 * constructor builds an outgoing packet whose payload is written through output() and collected
 * with toBytes(). The byte-array constructor wraps received data for reading through input(). Each
 * packet has only one of the two sides; the other side's fields stay null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {
    public byte                 type;
    private ByteArrayOutputStream buffer;
    private DataOutputStream    out;
    private ByteArrayInputStream inBuffer;
    private DataInputStream     dataIn;

    public Packet(int packetType) {
        buffer = null;
        out = null;
        inBuffer = null;
        dataIn = null;
        // The int is narrowed to a byte, so 229 is stored as -27.
        type = (byte) packetType;
        buffer = new ByteArrayOutputStream();
        out = new DataOutputStream(buffer);
    }
    /**
     * Leaves every stream null, so neither input() nor output() gives a usable stream until fields
     * are set elsewhere.
     */
    public Packet() {
    }

    Packet(byte type, byte data[]) {
        buffer = null;
        out = null;
        inBuffer = null;
        dataIn = null;
        this.type = type;
        inBuffer = new ByteArrayInputStream(data);
        dataIn = new DataInputStream(inBuffer);
    }

    /**
     * Only outgoing packets have a buffer, so this needs the int constructor.
     */
    public final byte[] toBytes() {
        return buffer.toByteArray();
    }

    public final DataInputStream input() {
        return dataIn;
    }

    public final DataOutputStream output() {
        return out;
    }

    /**
     * Closes whichever stream exists; close errors are ignored.
     */
    public final void close() {
        try {
            if (dataIn != null) {
                dataIn.close();
            }
            if (out == null) {
                return;
            }
            out.close();
        } catch (IOException _ex) {
            return;
        }
    }
}
