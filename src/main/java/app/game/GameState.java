/*
 * Builds and sends the client's outgoing messages through one shared singleton. Each send method
 * creates a new OutgoingPacket tagged with an opcode, writes that message's fields to the packet's
 * output in a fixed order, and then calls sendPacket. sendPacket passes the packet to the
 * PacketChannel obtained from Network.getInstance() and then closes the packet's streams. The
 * packet field is the only state that changes from call to call: every sender overwrites it before
 * sendPacket runs, so sendPacket always acts on the packet just built. Write failures are caught
 * inside each method, so the packet is still handed over with whatever was written before the
 * failure.
 */
package app.game;

import app.game.main.SkyGardenMidlet;

import java.io.IOException;

public final class GameState {

    /**
     * Created lazily by getInstance. It is set back to null by clears, cinitclone and the static
     * initializer, so the next getInstance builds a new object.
     */
    private static GameState instance;
    /**
     * Resolved once for each GameState object, when the object is constructed, and never
     * reassigned. A new instance made after clears calls Network.getInstance() again.
     */
    private PacketChannel connection = Network.getInstance();
    /**
     * Holds the packet most recently built. Each sender replaces it before calling sendPacket, and
     * between calls it still refers to the last packet sent, whose streams are already closed.
     */
    private OutgoingPacket packet;

    // Hands the current packet to the connection, then closes its streams.
    private void sendPacket() {
        connection.handlePacket(packet);
        // This runs only after handlePacket returns, so the connection sees the packet while its
        // streams are still open. If handlePacket throws, this line is skipped and the exception
        // reaches the sender's caller, because the senders catch only around their writes.
        packet.closeStreams();
    }

    /**
     * Returns the same object on every call until clears or cinitclone nulls the field. The first
     * call after such a reset constructs a new GameState.
     */
    public static GameState getInstance() {
        if (instance == null) {
            instance = new GameState();
        }
        return instance;
    }

    /**
     * The body is empty, so the opcode passed to OutgoingPacket is the whole message. The other
     * no-argument senders below follow the same two-step pattern with their own opcode.
     */
    public final void sendOpcodeNeg70() {
        packet = new OutgoingPacket(-70);
        sendPacket();
    }

    public final void sendOpcodeNeg71(int value) {
        packet = new OutgoingPacket(-71);
        try {
            // writeShort keeps only the low 16 bits, so 70000 goes out as 70000 - 65536 = 4464,
            // and callers must keep value within a short's range. An IOException here is swallowed
            // silently, and the packet is still sent, possibly without this field.
            packet.getOutput().writeShort(value);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg75(int value) {
        packet = new OutgoingPacket(-75);
        try {
            // writeByte keeps only the low 8 bits, so 300 goes out as 44. Unlike most senders
            // here, a write failure is printed, and the packet is then sent anyway.
            packet.getOutput().writeByte(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendPacket();
    }

    public final void sendOpcodeNeg63(int value, int x, int y, int id) {
        packet = new OutgoingPacket(-63);
        try {
            // The body order is x, y, value, id, not the parameter order. That is three 2-byte
            // shorts and one 4-byte int, 2+2+2+4 = 10 bytes in all.
            packet.getOutput().writeShort(x);
            packet.getOutput().writeShort(y);
            packet.getOutput().writeShort(value);
            packet.getOutput().writeInt(id);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg60(int value, int x, int y, int shift) {
        packet = new OutgoingPacket(-60);
        try {
            // One int followed by three shorts, 4+2+2+2 = 10 bytes. shift is truncated to 16 bits
            // in the same way as x and y.
            packet.getOutput().writeInt(value);
            packet.getOutput().writeShort(x);
            packet.getOutput().writeShort(y);
            packet.getOutput().writeShort(shift);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg44(int value, String first, String second) {
        packet = new OutgoingPacket(-44);
        try {
            packet.getOutput().writeShort(value);
            // writeUTF writes a 2-byte length followed by the encoded characters, so "ab" costs
            // 2+2 = 4 bytes. The body is therefore 2 bytes for value plus both encoded strings.
            packet.getOutput().writeUTF(first);
            packet.getOutput().writeUTF(second);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg58(String first, String second, String third, String fourth, String fifth) {
        packet = new OutgoingPacket(-58);
        try {
            // Fields go out as first, second, fourth, third, fifth. Any change to this sequence
            // changes the byte layout of the message.
            packet.getOutput().writeUTF(first);
            packet.getOutput().writeUTF(second);
            packet.getOutput().writeUTF(fourth);
            packet.getOutput().writeUTF(third);
            packet.getOutput().writeUTF(fifth);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void flushPending() {
        // Builds no packet and leaves the packet field untouched. It only calls close2 on the
        // shared connection.
        connection.close2();
    }

    public final void sendOpcodeNeg43(int value, String param) {
        packet = new OutgoingPacket(-43);
        try {
            // value appears twice in the body: once as its low byte before the string, and once as
            // a full 4-byte int after it. For example, 258 goes out as byte 2, then the string,
            // then int 258.
            packet.getOutput().writeByte(value);
            packet.getOutput().writeUTF(param);
            packet.getOutput().writeInt(value);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg1(String distribution, String development, String key, String server, int portal, String properties) {
        packet = new OutgoingPacket(-1);
        try {
            // Five strings and one int, with the int placed between server and properties. The
            // body length is 4 plus the five string encodings, each 2 bytes plus its encoded
            // length.
            packet.getOutput().writeUTF(distribution);
            packet.getOutput().writeUTF(development);
            packet.getOutput().writeUTF(key);
            packet.getOutput().writeUTF(server);
            packet.getOutput().writeInt(portal);
            packet.getOutput().writeUTF(properties);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg2(String license, String distribution, String development) {
        packet = new OutgoingPacket(-2);
        try {
            // Three length-prefixed strings, written in parameter order.
            packet.getOutput().writeUTF(license);
            packet.getOutput().writeUTF(distribution);
            packet.getOutput().writeUTF(development);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg4() {
        packet = new OutgoingPacket(-4);
        sendPacket();
    }

    public final void sendOpcodeNeg52(int z) {
        packet = new OutgoingPacket(-52);
        try {
            // A single 2-byte short. Values outside -32768..65535 keep only their low 16 bits.
            packet.getOutput().writeShort(z);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg16(boolean flag, int x, int y, int index) {
        packet = new OutgoingPacket(-16);
        try {
            // writeBoolean sends one byte, 1 for true and 0 for false. The body is 1+2+2+4 = 9
            // bytes.
            packet.getOutput().writeBoolean(flag);
            packet.getOutput().writeShort(x);
            packet.getOutput().writeShort(y);
            packet.getOutput().writeInt(index);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg18(boolean flag, int type, int x, int y) {
        packet = new OutgoingPacket(-18);
        try {
            // type and x are written as shorts, but y is written as a 4-byte int. The body is
            // 1+2+2+4 = 9 bytes.
            packet.getOutput().writeBoolean(flag);
            packet.getOutput().writeShort(type);
            packet.getOutput().writeShort(x);
            packet.getOutput().writeInt(y);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg39() {
        packet = new OutgoingPacket(-39);
        sendPacket();
    }

    public final void sendOpcodeNeg24(boolean flag, int x, int y, int index) {
        packet = new OutgoingPacket(-24);
        try {
            packet.getOutput().writeBoolean(flag);
            packet.getOutput().writeByte(x);
            packet.getOutput().writeShort(y);
            // The last field is optional on the wire. A negative index omits it, so the body is
            // 1+1+2 = 4 bytes instead of 5. Indexes from 0 to 255 fit in the byte; larger ones
            // keep only their low 8 bits.
            if (index >= 0) {
                packet.getOutput().writeByte(index);
            }
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg12(boolean flag, int index, int distance) {
        packet = new OutgoingPacket(-12);
        try {
            packet.getOutput().writeBoolean(flag);
            // Boolean, int, short: 1+4+2 = 7 bytes.
            packet.getOutput().writeInt(index);
            packet.getOutput().writeShort(distance);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg23(int type, int timeSeconds) {
        packet = new OutgoingPacket(-23);
        try {
            // timeSeconds travels as a short, so a value above 32767 comes out negative when the
            // short is read as signed. For example, 40000 arrives as 40000 - 65536 = -25536.
            packet.getOutput().writeInt(type);
            packet.getOutput().writeShort(timeSeconds);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg15(boolean flag, int index, int amount) {
        packet = new OutgoingPacket(-15);
        try {
            // Layout is boolean, short, short, 5 bytes. sendOpcodeNeg17, sendOpcodeNeg19 and
            // sendOpcodeNeg20 use the same layout with different opcodes.
            packet.getOutput().writeBoolean(flag);
            packet.getOutput().writeShort(index);
            packet.getOutput().writeShort(amount);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg17(boolean flag, int index, int amount) {
        packet = new OutgoingPacket(-17);
        try {
            // Same 5-byte boolean-short-short body as sendOpcodeNeg15; only the opcode differs.
            packet.getOutput().writeBoolean(flag);
            packet.getOutput().writeShort(index);
            packet.getOutput().writeShort(amount);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg5(byte value) {
        packet = new OutgoingPacket(-5);
        try {
            // The parameter is already a byte, so nothing is truncated here. Its range of
            // -128..127 comes from the parameter type.
            packet.getOutput().writeByte(value);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg41() {
        packet = new OutgoingPacket(-41);
        sendPacket();
    }

    public final void sendOpcodeNeg57() {
        packet = new OutgoingPacket(-57);
        sendPacket();
    }

    public final void sendOpcodeNeg36(String text) {
        packet = new OutgoingPacket(-36);
        try {
            // The string's length prefix and bytes form the whole body. A write failure is
            // printed, and the packet is still sent.
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendPacket();
    }

    public final void sendOpcodeNeg8() {
        packet = new OutgoingPacket(-8);
        sendPacket();
    }

    public final void sendOpcodeNeg40() {
        packet = new OutgoingPacket(-40);
        sendPacket();
    }

    public final void sendOpcodeNeg7(int y, boolean res) {
        packet = new OutgoingPacket(-7);
        try {
            // Int then boolean, 5 bytes.
            packet.getOutput().writeInt(y);
            packet.getOutput().writeBoolean(res);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg6() {
        packet = new OutgoingPacket(-6);
        sendPacket();
    }

    public final void sendOpcodeNeg14(boolean flag, int type, int amount, int z, int shipType) {
        packet = new OutgoingPacket(-14);
        try {
            // Boolean, byte, short, short, byte: 1+1+2+2+1 = 7 bytes. type and shipType keep only
            // their low 8 bits.
            packet.getOutput().writeBoolean(flag);
            packet.getOutput().writeByte(type);
            packet.getOutput().writeShort(amount);
            packet.getOutput().writeShort(z);
            packet.getOutput().writeByte(shipType);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg19(boolean flag, int index, int slot) {
        packet = new OutgoingPacket(-19);
        try {
            // Same boolean-short-short layout as sendOpcodeNeg15.
            packet.getOutput().writeBoolean(flag);
            packet.getOutput().writeShort(index);
            packet.getOutput().writeShort(slot);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg20(boolean flag, int index, int count) {
        packet = new OutgoingPacket(-20);
        try {
            // Same boolean-short-short layout as sendOpcodeNeg15.
            packet.getOutput().writeBoolean(flag);
            packet.getOutput().writeShort(index);
            packet.getOutput().writeShort(count);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg51(String text, int index) {
        packet = new OutgoingPacket(-51);
        try {
            // index is written before text even though text is the first parameter. The body is 2
            // bytes plus the encoded string.
            packet.getOutput().writeShort(index);
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendPacket();
    }

    public final void sendOpcodeNeg10(boolean flag, int index) {
        packet = new OutgoingPacket(-10);
        try {
            // Boolean then short, 3 bytes.
            packet.getOutput().writeBoolean(flag);
            packet.getOutput().writeShort(index);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg64(boolean enabled) {
        packet = new OutgoingPacket(-64);
        try {
            // A one-byte body holding 1 or 0. sendOpcodeNeg65 and sendOpcodeNeg77 send the same
            // shape under their own opcodes.
            packet.getOutput().writeBoolean(enabled);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg65(boolean enabled) {
        packet = new OutgoingPacket(-65);
        try {
            packet.getOutput().writeBoolean(enabled);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg66() {
        packet = new OutgoingPacket(-66);
        sendPacket();
    }

    public final void sendOpcodeNeg11(int index, int z) {
        packet = new OutgoingPacket(-11);
        try {
            // Int then short, 6 bytes.
            packet.getOutput().writeInt(index);
            packet.getOutput().writeShort(z);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg25(int index) {
        packet = new OutgoingPacket(-25);
        try {
            packet.getOutput().writeShort(index);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg13(boolean flag, int value) {
        packet = new OutgoingPacket(-13);
        try {
            // Boolean then byte, 2 bytes. A write failure is printed before the packet is sent.
            packet.getOutput().writeBoolean(flag);
            packet.getOutput().writeByte(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendPacket();
    }

    public final void sendOpcodeNeg62() {
        packet = new OutgoingPacket(-62);
        sendPacket();
    }

    public final void sendOpcodeNeg30(int value, boolean flag) {
        packet = new OutgoingPacket(-30);
        try {
            // Same int-then-boolean layout as sendOpcodeNeg7, under a different opcode.
            packet.getOutput().writeInt(value);
            packet.getOutput().writeBoolean(flag);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg32(int z) {
        packet = new OutgoingPacket(-32);
        try {
            // A single 4-byte int. sendOpcodeNeg31 has the same layout.
            packet.getOutput().writeInt(z);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg31(int index) {
        packet = new OutgoingPacket(-31);
        try {
            packet.getOutput().writeInt(index);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg34(int value, String text) {
        packet = new OutgoingPacket(-34);
        try {
            // Int, then the length-prefixed string.
            packet.getOutput().writeInt(value);
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg35(int mode, String text, int firstValue, int secondValue, int id) {
        packet = new OutgoingPacket(-35);
        try {
            // The leading mode byte decides which single argument follows. Mode 0 sends text, 1
            // sends firstValue as an int, 2 sends secondValue as an int, and 3 sends id as a byte;
            // any other mode sends only the mode byte. For example, mode 2 with secondValue 500
            // gives 1+4 = 5 bytes, and the other arguments are ignored.
            packet.getOutput().writeByte(mode);
            if (mode == 0) {
                packet.getOutput().writeUTF(text);
            } else if (mode == 1) {
                packet.getOutput().writeInt(firstValue);
            } else if (mode == 2) {
                packet.getOutput().writeInt(secondValue);
            } else if (mode == 3) {
                packet.getOutput().writeByte(id);
            }
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg55(String first, String second, String third, String fourth) {
        packet = new OutgoingPacket(-55);
        try {
            // Four length-prefixed strings, written in parameter order.
            packet.getOutput().writeUTF(first);
            packet.getOutput().writeUTF(second);
            packet.getOutput().writeUTF(third);
            packet.getOutput().writeUTF(fourth);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg53(int shipId, String first, String second, String third, String fourth, int index, int x, int y) {
        packet = new OutgoingPacket(-53);
        try {
            // One int, four strings, then three single bytes. index, x and y each keep only their
            // low 8 bits, so values above 255 wrap around.
            packet.getOutput().writeInt(shipId);
            packet.getOutput().writeUTF(first);
            packet.getOutput().writeUTF(second);
            packet.getOutput().writeUTF(third);
            packet.getOutput().writeUTF(fourth);
            packet.getOutput().writeByte(index);
            packet.getOutput().writeByte(x);
            packet.getOutput().writeByte(y);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg67(int value) {
        packet = new OutgoingPacket(-67);
        try {
            // Catches Exception, not just IOException, so any failure during the write is ignored
            // and the packet is still sent.
            packet.getOutput().writeByte(value);
        } catch (Exception ex) {
        }
        sendPacket();
    }

    public final void sendOpcodeDynamic(int id) {
        // The opcode comes from the caller and the body is empty. Choosing a valid opcode is up to
        // the caller.
        packet = new OutgoingPacket(id);
        sendPacket();
    }

    public final void sendOpcode2(int value) {
        packet = new OutgoingPacket(2);
        try {
            // A single short under opcode 2.
            packet.getOutput().writeShort(value);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode3(int first, int second, String text) {
        packet = new OutgoingPacket(3);
        try {
            // Two shorts followed by a string. sendOpcode9 and sendOpcode10 use the same layout
            // with their own opcodes.
            packet.getOutput().writeShort(first);
            packet.getOutput().writeShort(second);
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode18(int first, int second, int third, int id) {
        packet = new OutgoingPacket(18);
        try {
            // Four shorts, 8 bytes. id is written as a short here, so it keeps only its low 16
            // bits.
            packet.getOutput().writeShort(first);
            packet.getOutput().writeShort(second);
            packet.getOutput().writeShort(third);
            packet.getOutput().writeShort(id);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode6(int first, int second, boolean flag) {
        packet = new OutgoingPacket(6);
        try {
            // Two shorts then a boolean, 5 bytes.
            packet.getOutput().writeShort(first);
            packet.getOutput().writeShort(second);
            packet.getOutput().writeBoolean(flag);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode5(int first, int second, int value) {
        packet = new OutgoingPacket(5);
        try {
            // Short, short, int: 8 bytes. sendOpcode8 uses the identical layout, and only the
            // opcode tells the two apart.
            packet.getOutput().writeShort(first);
            packet.getOutput().writeShort(second);
            packet.getOutput().writeInt(value);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode10(int first, int second, String pass) {
        packet = new OutgoingPacket(10);
        try {
            // Same short-short-string layout as sendOpcode3.
            packet.getOutput().writeShort(first);
            packet.getOutput().writeShort(second);
            packet.getOutput().writeUTF(pass);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode8(int first, int second, int value) {
        packet = new OutgoingPacket(8);
        try {
            // Same short-short-int layout as sendOpcode5.
            packet.getOutput().writeShort(first);
            packet.getOutput().writeShort(second);
            packet.getOutput().writeInt(value);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode7(int first, int second) {
        packet = new OutgoingPacket(7);
        try {
            // Two shorts, 4 bytes. sendOpcode4 sends the same body under opcode 4.
            packet.getOutput().writeShort(first);
            packet.getOutput().writeShort(second);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode4(int first, int second) {
        packet = new OutgoingPacket(4);
        try {
            // Two shorts, 4 bytes, matching sendOpcode7.
            packet.getOutput().writeShort(first);
            packet.getOutput().writeShort(second);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode9(int first, int second, String text) {
        packet = new OutgoingPacket(9);
        try {
            // Same short-short-string layout as sendOpcode3.
            packet.getOutput().writeShort(first);
            packet.getOutput().writeShort(second);
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode28(int value) {
        packet = new OutgoingPacket(28);
        try {
            // The leading int is read from SkyGardenMidlet.game.userId at send time rather than
            // passed in. SkyGardenMidlet.game must therefore be non-null here; a null would throw
            // a NullPointerException, which the IOException handler does not catch.
            packet.getOutput().writeInt(SkyGardenMidlet.game.userId);
            packet.getOutput().writeShort(value);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode29(int first, int second, int third, int id) {
        packet = new OutgoingPacket(29);
        try {
            // Byte, short, short, int: 1+2+2+4 = 9 bytes.
            packet.getOutput().writeByte(first);
            packet.getOutput().writeShort(second);
            packet.getOutput().writeShort(third);
            packet.getOutput().writeInt(id);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg73(int value) {
        packet = new OutgoingPacket(-73);
        try {
            // A single 4-byte int.
            packet.getOutput().writeInt(value);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg74() {
        packet = new OutgoingPacket(-74);
        sendPacket();
    }

    public final void sendOpcodeNeg76() {
        packet = new OutgoingPacket(-76);
        sendPacket();
    }

    public final void sendOpcodeNeg77(boolean enabled) {
        packet = new OutgoingPacket(-77);
        try {
            // A single boolean byte.
            packet.getOutput().writeBoolean(enabled);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg45(int value, String text, int id) {
        packet = new OutgoingPacket(-45);
        try {
            // A constant 0 byte leads the body, followed by value as a short, the string, and id
            // as an int.
            packet.getOutput().writeByte(0);
            packet.getOutput().writeShort(value);
            packet.getOutput().writeUTF(text);
            packet.getOutput().writeInt(id);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode32(int first, int second, int third) {
        packet = new OutgoingPacket(32);
        try {
            // Short, short, byte: 5 bytes.
            packet.getOutput().writeShort(first);
            packet.getOutput().writeShort(second);
            packet.getOutput().writeByte(third);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg46(int value) {
        packet = new OutgoingPacket(-46);
        try {
            // A single byte, keeping only the low 8 bits of value.
            packet.getOutput().writeByte(value);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg47(int value, String text) {
        packet = new OutgoingPacket(-47);
        try {
            // Opcode -47 begins with a sub-type byte. This sender writes 0 followed by value and a
            // string, while sendOpcodeNeg47Byte writes 1 followed only by value.
            packet.getOutput().writeByte(0);
            packet.getOutput().writeByte(value);
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg49(int value) {
        packet = new OutgoingPacket(-49);
        try {
            // A single int. A write failure is printed before the packet is sent.
            packet.getOutput().writeInt(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendPacket();
    }

    public final void sendOpcodeNeg47Byte(int value) {
        packet = new OutgoingPacket(-47);
        try {
            // Sub-type 1, then value as a byte: a 2-byte body.
            packet.getOutput().writeByte(1);
            packet.getOutput().writeByte(value);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg90(int value) {
        packet = new OutgoingPacket(-90);
        try {
            // A single short, with any write failure printed. sendOpcodeNeg89 sends the same
            // shape.
            packet.getOutput().writeShort(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendPacket();
    }

    public final void sendOpcodeNeg89(int index) {
        packet = new OutgoingPacket(-89);
        try {
            // A single short, with any write failure printed.
            packet.getOutput().writeShort(index);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendPacket();
    }

    public final void sendOpcodeNeg107() {
        packet = new OutgoingPacket(-107);
        sendPacket();
    }

    public final void sendOpcodeNeg108() {
        packet = new OutgoingPacket(-108);
        sendPacket();
    }

    public final void sendOpcode99(int id, int typeCode) {
        packet = new OutgoingPacket(99);
        try {
            // Opcode 99 is also built by sendOpcode99Byte, with the same short-then-byte layout,
            // and by sendOpcode99Array, with a different layout. This variant prints write
            // failures, while the other two stay silent.
            packet.getOutput().writeShort(id);
            packet.getOutput().writeByte(typeCode);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendPacket();
    }

    public final void sendOpcode37() {
        packet = new OutgoingPacket(37);
        sendPacket();
    }

    public final void sendOpcode35() {
        packet = new OutgoingPacket(35);
        sendPacket();
    }

    public final void sendOpcode38(int id) {
        packet = new OutgoingPacket(38);
        try {
            // A single short, with any write failure printed.
            packet.getOutput().writeShort(id);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendPacket();
    }

    public final void sendOpcode119() {
        packet = new OutgoingPacket(119);
        sendPacket();
    }

    public final void sendOpcode36(int[] args) {
        packet = new OutgoingPacket(36);
        try {
            // A count byte, then one byte per element. For {3, 7} the body is 2, 3, 7. The count
            // keeps only its low 8 bits, so an array of 256 elements sends a count of 0 but still
            // writes all 256 bytes.
            packet.getOutput().writeByte(args.length);
            for (int i = 0; i < args.length; i++) {
                packet.getOutput().writeByte(args[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendPacket();
    }

    public final void sendOpcodeNeg111(byte category, String name, boolean state) {
        packet = new OutgoingPacket(-111);
        try {
            // Byte, string, boolean.
            packet.getOutput().writeByte(category);
            packet.getOutput().writeUTF(name);
            packet.getOutput().writeBoolean(state);
        } catch (Exception e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg110(int id) {
        packet = new OutgoingPacket(-110);
        try {
            // A single int. Any exception during the write is ignored.
            packet.getOutput().writeInt(id);
        } catch (Exception e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg113(byte space) {
        packet = new OutgoingPacket(-113);
        try {
            // A single byte taken directly from the byte parameter.
            packet.getOutput().writeByte(space);
        } catch (Exception e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg112() {
        packet = new OutgoingPacket(-112);
        sendPacket();
    }

    public final void sendOpcodeNeg115(String text) {
        packet = new OutgoingPacket(-115);
        try {
            // A presence byte comes before the optional string. Non-empty text sends 1 plus the
            // string, while empty text sends just 0. A null text throws on length(), which the
            // Exception handler catches, so the packet goes out with an empty body.
            if (text.length() > 0) {
                packet.getOutput().writeByte(1);
                packet.getOutput().writeUTF(text);
            } else {
                packet.getOutput().writeByte(0);
            }
        } catch (Exception e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg116(int value, int index) {
        packet = new OutgoingPacket(-116);
        try {
            // Two ints, 8 bytes. sendOpcodeNeg118 uses the same layout.
            packet.getOutput().writeInt(value);
            packet.getOutput().writeInt(index);
        } catch (Exception e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg118(int first, int second) {
        packet = new OutgoingPacket(-118);
        try {
            // Two ints, 8 bytes.
            packet.getOutput().writeInt(first);
            packet.getOutput().writeInt(second);
        } catch (Exception e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg119(int value) {
        packet = new OutgoingPacket(-119);
        try {
            // A single int.
            packet.getOutput().writeInt(value);
        } catch (Exception e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg120() {
        packet = new OutgoingPacket(-120);
        sendPacket();
    }

    public final void sendOpcodeNeg82(int dest) {
        packet = new OutgoingPacket(-82);
        try {
            // A single int.
            packet.getOutput().writeInt(dest);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg83(int type) {
        packet = new OutgoingPacket(-83);
        try {
            // A single byte.
            packet.getOutput().writeByte(type);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg81(int shipCode, int id) {
        packet = new OutgoingPacket(-81);
        try {
            // A constant short 1 comes first, followed by shipCode and id as shorts: 6 bytes.
            packet.getOutput().writeShort(1);
            packet.getOutput().writeShort(shipCode);
            packet.getOutput().writeShort(id);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg88(int type, int id) {
        packet = new OutgoingPacket(-88);
        try {
            // Two shorts, 4 bytes. sendOpcodeNeg84 and sendOpcodeNeg85 use the same layout.
            packet.getOutput().writeShort(type);
            packet.getOutput().writeShort(id);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg84(int source, int dest) {
        packet = new OutgoingPacket(-84);
        try {
            // Two shorts, source first and then dest.
            packet.getOutput().writeShort(source);
            packet.getOutput().writeShort(dest);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg86(int value, int z, int morph, int target) {
        packet = new OutgoingPacket(-86);
        try {
            // Byte, short, short, byte: 6 bytes.
            packet.getOutput().writeByte(value);
            packet.getOutput().writeShort(z);
            packet.getOutput().writeShort(morph);
            packet.getOutput().writeByte(target);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg91(int value, int x, int y, int id) {
        packet = new OutgoingPacket(-91);
        try {
            // Same x, y, value, id order as sendOpcodeNeg63, 10 bytes.
            packet.getOutput().writeShort(x);
            packet.getOutput().writeShort(y);
            packet.getOutput().writeShort(value);
            packet.getOutput().writeInt(id);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg85(int value, int id) {
        packet = new OutgoingPacket(-85);
        try {
            // Two shorts, 4 bytes.
            packet.getOutput().writeShort(value);
            packet.getOutput().writeShort(id);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg87() {
        packet = new OutgoingPacket(-87);
        sendPacket();
    }

    public final void sendOpcodeNeg92() {
        packet = new OutgoingPacket(-92);
        sendPacket();
    }

    public final void sendOpcodeNeg94(int type, String data) {
        packet = new OutgoingPacket(-94);
        try {
            // Only type 1 carries the string. Any other type sends just the type byte, and data is
            // not written.
            packet.getOutput().writeByte(type);
            if (type == 1) {
                packet.getOutput().writeUTF(data);
            }
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg95(int value, int index, int z) {
        packet = new OutgoingPacket(-95);
        try {
            packet.getOutput().writeByte(value);
            packet.getOutput().writeShort(index);
            // The final byte is optional, as in sendOpcodeNeg24. A negative z omits it, which
            // gives 1+2 = 3 bytes instead of 4.
            if (z >= 0) {
                packet.getOutput().writeByte(z);
            }
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg93(int index, boolean state) {
        packet = new OutgoingPacket(-93);
        try {
            // Byte then boolean, 2 bytes.
            packet.getOutput().writeByte(index);
            packet.getOutput().writeBoolean(state);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeDynamicFlag(int valueX, int valueY, int flag, int type) {
        // Here type is the opcode, not a body field.
        packet = new OutgoingPacket(type);
        try {
            // Three shorts, 6 bytes. The same body can be sent under any opcode the caller passes
            // as type.
            packet.getOutput().writeShort(valueX);
            packet.getOutput().writeShort(valueY);
            packet.getOutput().writeShort(flag);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg99(int index, int x) {
        packet = new OutgoingPacket(-99);
        try {
            // Byte then int, 5 bytes.
            packet.getOutput().writeByte(index);
            packet.getOutput().writeInt(x);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg98(int id) {
        packet = new OutgoingPacket(-98);
        try {
            // A single int.
            packet.getOutput().writeInt(id);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode91(int value) {
        packet = new OutgoingPacket(91);
        try {
            // A single byte.
            packet.getOutput().writeByte(value);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode92(int id, String text, boolean flag) {
        packet = new OutgoingPacket(92);
        try {
            // flag is written between id and text even though it is the last parameter. The body
            // is 4+1 bytes plus the encoded string.
            packet.getOutput().writeInt(id);
            packet.getOutput().writeBoolean(flag);
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode94() {
        packet = new OutgoingPacket(94);
        sendPacket();
    }

    public final void sendOpcode101() {
        packet = new OutgoingPacket(101);
        sendPacket();
    }

    public final void sendOpcode100(boolean flag) {
        packet = new OutgoingPacket(100);
        try {
            // A constant short 0 comes first, then the flag as an explicit byte, 1 for true and 0
            // for false: 3 bytes.
            packet.getOutput().writeShort(0);
            packet.getOutput().writeByte(flag ? 1 : 0);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode96(long value) {
        packet = new OutgoingPacket(96);
        try {
            // A single 8-byte long.
            packet.getOutput().writeLong(value);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode95(String name) {
        packet = new OutgoingPacket(95);
        try {
            // A constant short 0 comes before the name string.
            packet.getOutput().writeShort(0);
            packet.getOutput().writeUTF(name);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode105() {
        packet = new OutgoingPacket(105);
        sendPacket();
    }

    public final void sendOpcode98(byte value) {
        packet = new OutgoingPacket(98);
        try {
            // A single byte taken directly from the byte parameter.
            packet.getOutput().writeByte(value);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode93() {
        packet = new OutgoingPacket(93);
        sendPacket();
    }

    public final void sendOpcode111(String text) {
        packet = new OutgoingPacket(111);
        try {
            // Just the length-prefixed string. sendOpcode106 and sendOpcode113 send the same
            // shape.
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode97(int value) {
        packet = new OutgoingPacket(97);
        try {
            // The body is the constant int -1, which is four 0xFF bytes.
            packet.getOutput().writeInt(-1);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode106(String text) {
        packet = new OutgoingPacket(106);
        try {
            // Just the length-prefixed string.
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode99Byte(int id, int value) {
        packet = new OutgoingPacket(99);
        try {
            // Short then byte, the same layout as sendOpcode99, but write failures are ignored
            // silently.
            packet.getOutput().writeShort(id);
            packet.getOutput().writeByte(value);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode107() {
        packet = new OutgoingPacket(107);
        sendPacket();
    }

    public final void sendOpcode109() {
        packet = new OutgoingPacket(109);
        sendPacket();
    }

    public final void sendOpcode110() {
        packet = new OutgoingPacket(110);
        sendPacket();
    }

    public final void sendOpcodeNeg100() {
        packet = new OutgoingPacket(-100);
        sendPacket();
    }

    public final void sendOpcode112() {
        packet = new OutgoingPacket(112);
        sendPacket();
    }

    public final void sendOpcode113(String text) {
        packet = new OutgoingPacket(113);
        try {
            // Just the length-prefixed string.
            packet.getOutput().writeUTF(text);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode117(int id) {
        packet = new OutgoingPacket(117);
        try {
            // A single short. sendOpcode116 has the same layout.
            packet.getOutput().writeShort(id);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode118(long id) {
        packet = new OutgoingPacket(118);
        try {
            // A single 8-byte long. sendOpcode115 has the same layout.
            packet.getOutput().writeLong(id);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode116(int id) {
        packet = new OutgoingPacket(116);
        try {
            // A single short.
            packet.getOutput().writeShort(id);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcode115(long id) {
        packet = new OutgoingPacket(115);
        try {
            // A single 8-byte long.
            packet.getOutput().writeLong(id);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg102(boolean flag, int status, int amount, int shipType) {
        packet = new OutgoingPacket(-102);
        try {
            // Boolean, byte, int, int: 1+1+4+4 = 10 bytes.
            packet.getOutput().writeBoolean(flag);
            packet.getOutput().writeByte(status);
            packet.getOutput().writeInt(amount);
            packet.getOutput().writeInt(shipType);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg101() {
        packet = new OutgoingPacket(-101);
        sendPacket();
    }

    public final void sendOpcode99Array(int index, int[] array) {
        // Each int is narrowed to a byte first, so only its low 8 bits survive. For example, 200
        // becomes -56 as a Java byte and is sent as 0xC8.
        byte[] bytes = new byte[array.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) array[i];
        }
        packet = new OutgoingPacket(99);
        try {
            packet.getOutput().writeShort(index);
            // The layout is index as a short, the element count as a short, and then the raw bytes
            // with no separators. For example, index 5 with {1, 2} sends 00 05 00 02 01 02.
            packet.getOutput().writeShort(bytes.length);
            packet.getOutput().write(bytes, 0, bytes.length);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg126(int value, String factory, String product) {
        packet = new OutgoingPacket(-126);
        try {
            // Byte followed by two strings.
            packet.getOutput().writeByte(value);
            packet.getOutput().writeUTF(factory);
            packet.getOutput().writeUTF(product);
        } catch (IOException e) {
        }
        sendPacket();
    }

    public final void sendOpcodeNeg105(int action, String param) {
        packet = new OutgoingPacket(-105);
        try {
            // Only action 1 carries the string. Every other action sends the single action byte.
            packet.getOutput().writeByte(action);
            if (action == 1) {
                packet.getOutput().writeUTF(param);
            }
        } catch (IOException e) {
        }
        sendPacket();
    }

    /**
     * Drops the singleton. The next getInstance builds a new GameState, which fetches its
     * connection from Network.getInstance() again.
     */
    public static void clears() {
        GameState.instance = null;
    }

    static {
        // Runs once, when the class is initialized. It passes 56 to Static.regClass and then
        // resets the singleton through cinitclone.
        Static.regClass(56);
        cinitclone();
    }

    /**
     * Has the same effect as clears: it nulls the singleton field.
     */
    public static void cinitclone() {
        GameState.instance = null;
    }

}
