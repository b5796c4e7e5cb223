/*
 * Builds and transmits outgoing messages over one shared connection, with one public method per
 * message kind. Each method creates a new Packet with a type code, then writes that message's
 * fields in a fixed order through packet.output(), then calls send(). Most methods use a fixed
 * type code, and a few take it from the caller. send() hands the packet to the channel and then
 * closes it. The class is a lazily created singleton, and its channel is taken from
 * SocketClient.getInstance() only when that instance is constructed. Every method that writes a
 * payload catches the IOException from the writes and still calls send() afterwards.
 */
package unnamed;

import java.io.IOException;

import main.SkyGardenMidlet;

public final class PacketSender2 {

    /**
     * Sets the singleton back to null, with the same effect as clears(). The static initializer
     * calls it right after Static.regClass(56), so the first getInstance() always constructs an
     * object.
     */
    public static void cinitclone() {
        instance = null;
    }

    /**
     * Drops the shared instance so that the next getInstance() builds a new one. Building it runs
     * the channel field initializer again, which re-reads SocketClient.getInstance(). Callers that
     * kept a reference to the old object go on using that object and its channel.
     */
    public static void clears() {
        instance = null;
    }


    /**
     * Every public method ends here. It reads the packet field, so each caller assigns packet
     * immediately before the call. All callers share that one field on the singleton, so building
     * and sending one message must not interleave with another call. After this returns, the field
     * still refers to the packet that was just closed.
     */
    private void send() {
        channel.send(packet);
        packet.close();
    }


    /**
     * Creates the object on the first call, and again after clears() or cinitclone() has nulled
     * it. Otherwise it returns the existing object, so all callers share one packet field and one
     * channel.
     */
    public static PacketSender2 getInstance() {
        if (instance == null)
            instance = new PacketSender2();
        return instance;
    }

    /**
     * Starts as null; it is set only by getInstance() and reset only by the two clearing methods.
     */
    private static PacketSender2 instance;
    /**
     * Evaluated once per construction, not once per send. Whatever SocketClient.getInstance()
     * returns at that moment is used by every later send() and by flushChannel().
     */
    private PacketSender channel = SocketClient.getInstance();
    /**
     * Holds only the message currently being built. Each public method overwrites it before
     * calling send().
     */
    private Packet packet;

    static {
        // Runs once, when the class is initialized. It registers with Static under the number 56
        // and then makes sure the singleton starts out absent.
        Static.regClass(56);
        cinitclone();
    }


    /**
     * byte
     */
    public final void sendEmptyB() {
        // A header-only message: nothing is written after the type, so there is no try block.
        // Every sendEmpty* method has this same shape with a different type code.
        packet = new Packet(-70);
        send();
    }
    /**
     * short
     */
    public final void sendShort(final int value) {
        packet = new Packet(-71);
        try {
            // The exception is dropped without a trace here, whereas sendByte(int) prints its
            // stack trace. In both cases send() below still runs.
            packet.output().writeShort(value);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte
     */
    public final void sendByte(final int value) {
        // Java selects this overload for int arguments. A caller passing a byte variable gets
        // sendByte(byte) instead, which sends under type -113 rather than -75.
        packet = new Packet(-75);
        try {
            packet.output().writeByte(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        send();
    }
    /**
     * byte, short, short, short, int
     */
    public final void sendShortsAndInt(final int first, final int second, final int third, final int fourth) {

        // The shorts are not written in parameter order but as second, third, first, followed by
        // the int. For example, arguments (1, 2, 3, 4) produce shorts 2, 3, 1 and then int 4.
        // sendShortsAndInt2 uses the same reordering under type -91.
        packet = new Packet(-63);
        try {
            packet.output().writeShort(second);
            packet.output().writeShort(third);
            packet.output().writeShort(first);
            packet.output().writeInt(fourth);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, int, short, short, short
     */
    public final void sendIntAndShorts(final int first, final int second, final int third, final int fourth) {

        // Unlike sendShortsAndInt, this writes in parameter order with the int first. For example,
        // (7, 1, 2, 3) gives int 7 and then shorts 1, 2, 3.
        packet = new Packet(-60);
        try {
            packet.output().writeInt(first);
            packet.output().writeShort(second);
            packet.output().writeShort(third);
            packet.output().writeShort(fourth);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, short, string, string
     */
    public final void sendShortAndStrings(final int value, final String firstText, final String secondText) {

        // The fields follow parameter order: the short comes first, then firstText, then
        // secondText.
        packet = new Packet(-44);
        try {
            packet.output().writeShort(value);
            packet.output().writeUTF(firstText);
            packet.output().writeUTF(secondText);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, string, string, string, string, string
     */
    public final void sendFiveStrings(final String first, final String second, final String third, final String fourth, final String fifth) {

        // The third and fourth strings change places on the wire. Arguments (a, b, c, d, e) go out
        // as a, b, d, c, e.
        packet = new Packet(-58);
        try {
            packet.output().writeUTF(first);
            packet.output().writeUTF(second);
            packet.output().writeUTF(fourth);
            packet.output().writeUTF(third);
            packet.output().writeUTF(fifth);
        } catch (IOException e) {
        }
        send();
    }

    public final void flushChannel() {
        // Calls disconnect() on the channel; it builds no packet and leaves the packet field
        // untouched. The channel reference itself is kept, so later sends are passed to the same
        // object.
        channel.disconnect();
    }
    /**
     * byte, byte, string, int
     */
    public final void sendByteAndString(final int value, final String text) {

        // The one value is written twice: once as a byte before the text and again as an int after
        // it.
        packet = new Packet(-43);
        try {
            packet.output().writeByte(value);
            packet.output().writeUTF(text);
            packet.output().writeInt(value);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, string, string, string, string, int, string
     */
    public final void sendStringsIntString(final String first, final String second, final String third, final String fourth, final int value, final String last) {

        // The int sits between the fourth and last strings, so all six fields keep parameter
        // order.
        packet = new Packet(-1);
        try {
            packet.output().writeUTF(first);
            packet.output().writeUTF(second);
            packet.output().writeUTF(third);
            packet.output().writeUTF(fourth);
            packet.output().writeInt(value);
            packet.output().writeUTF(last);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, string, string, string
     */
    public final void sendThreeStrings(final String first, final String second, final String third) {

        packet = new Packet(-2);
        try {
            packet.output().writeUTF(first);
            packet.output().writeUTF(second);
            packet.output().writeUTF(third);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte
     */
    public final void sendEmptyD() {
        // A header-only message under type -4, in the same form as the other sendEmpty* methods.
        packet = new Packet(-4);
        send();
    }
    /**
     * byte, short
     */
    public final void sendShortC(final int value) {
        // A single short in the same layout as sendShortD (-25), sendShortO (-90), sendShortP
        // (-89), sendShortQ (38), sendShortY (0x75) and sendShortZ (0x74). Only the type code
        // tells these messages apart.
        packet = new Packet(-52);
        try {
            packet.output().writeShort(value);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, byte, short, short, int
     */
    public final void sendBoolShortsInt(final boolean flag, final int first, final int second, final int value) {
        
        // Uses the same payload layout as sendBoolShortsInt2, so the type code (-16 here, -18
        // there) is the only difference between the two messages.
        packet = new Packet(-16);
        try {
            packet.output().writeBoolean(flag);
            packet.output().writeShort(first);
            packet.output().writeShort(second);
            packet.output().writeInt(value);
        } catch (IOException e) {
        }
        send();
    }

    public final void sendBoolShortsInt2(final boolean flag, final int first, final int second, final int value) {
        
        // Writes the same boolean, short, short, int sequence as sendBoolShortsInt, but under type
        // -18.
        packet = new Packet(-18);
        try {
            packet.output().writeBoolean(flag);
            packet.output().writeShort(first);
            packet.output().writeShort(second);
            packet.output().writeInt(value);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte
     */
    public final void sendEmptyE() {
        packet = new Packet(-39);
        send();
    }
    /** 
     * byte, boolean, byte, short, optional byte (only when not negative)
     */
    public final void sendBoolByteShortOptByte(final boolean flag, final int byteValue, final int shortValue, final int optionalByte) {
        
        // A negative optionalByte means the last field is absent. With -1 the payload ends after
        // the short; with 0 or 4 a final byte carrying that value follows. The two cases differ
        // only in payload length.
        packet = new Packet(-24);
        
        try {
            packet.output().writeBoolean(flag);
            packet.output().writeByte(byteValue);
            packet.output().writeShort(shortValue);
            if (optionalByte >= 0)
                packet.output().writeByte(optionalByte);
        } catch (IOException e) {
        }
        send();
    }

    public final void sendBoolIntShort(final boolean flag, final int intValue, final int shortValue) {
        // Writes the boolean first, then the int, then the short, following parameter order.
        packet = new Packet(-12);
        try {
            packet.output().writeBoolean(flag);
            packet.output().writeInt(intValue);
            packet.output().writeShort(shortValue);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, int, short
     */
    public final void sendIntShort(final int intValue, final int shortValue) {
        
        // Uses the same layout as sendIntShort2, which sends under type -11 instead of -23.
        packet = new Packet(-23);
        try {
            packet.output().writeInt(intValue);
            packet.output().writeShort(shortValue);
        } catch (IOException e) {
        }
        send();
    }

    public final void sendBoolShorts(final boolean flag, final int first, final int second) {
        
        // The boolean, short, short layout is shared by types -15, -17, -19 and -20. Each of those
        // four methods differs only in its type code.
        packet = new Packet(-15);
        try {
            packet.output().writeBoolean(flag);
            packet.output().writeShort(first);
            packet.output().writeShort(second);
        } catch (IOException e) {
        }
        send();
    }

    public final void sendBoolShorts2(final boolean flag, final int first, final int second) {
        
        packet = new Packet(-17);
        try {
            packet.output().writeBoolean(flag);
            packet.output().writeShort(first);
            packet.output().writeShort(second);
        } catch (IOException e) {
        }
        send();
    }

    public final void sendRawByte(final byte value) {
        
        // The parameter is already a byte, so a caller cannot pass an int here without an explicit
        // cast.
        packet = new Packet(-5);
        try {
            packet.output().writeByte(value);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte
     */
    public final void sendEmptyF() {
        packet = new Packet(-41);
        send();
    }
    /**
     * byte
     */
    public final void sendEmptyG() {
        packet = new Packet(-57);
        send();
    }
    /**
     * byte, string
     */
    public final void sendString(final String text) {
        
        // Unlike most methods in this class, a write failure here prints its stack trace before
        // the packet is sent.
        packet = new Packet(-36);
        
        try {
            packet.output().writeUTF(text);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        send();
    }

    public final void sendEmptyH() {
        packet = new Packet(-8);
        send();
    }

    public final void sendEmptyI() {
        packet = new Packet(-40);
        send();
    }
    /**
     * byte, int, boolean
     */
    public final void sendIntBool(final int value, final boolean flag) {
        
        // Uses the same int-then-boolean layout as sendIntBool2, which sends under type -30.
        packet = new Packet(-7);
        try {
            packet.output().writeInt(value);
            packet.output().writeBoolean(flag);
        } catch (IOException e) {
        }
        send();
    }

    public final void sendEmptyJ() {
        packet = new Packet(-6);
        send();
    }

    public final void sendBoolByteShortsByte(final boolean flag, final int firstByte, final int firstShort, final int secondShort, final int lastByte) {
        
        // The same fields as sendByteShortsByte (-86), but led by a boolean and sent under type
        // -14.
        packet = new Packet(-14);
        try {
            packet.output().writeBoolean(flag);
            packet.output().writeByte(firstByte);
            packet.output().writeShort(firstShort);
            packet.output().writeShort(secondShort);
            packet.output().writeByte(lastByte);
        } catch (IOException e) {
        }
        send();
    }

    public final void sendBoolShorts3(final boolean flag, final int first, final int second) {
        
        packet = new Packet(-19);
        try {
            packet.output().writeBoolean(flag);
            packet.output().writeShort(first);
            packet.output().writeShort(second);
        } catch (IOException e) {
        }
        send();
    }

    public final void sendBoolShorts4(final boolean flag, final int first, final int second) {
        
        packet = new Packet(-20);
        try {
            packet.output().writeBoolean(flag);
            packet.output().writeShort(first);
            packet.output().writeShort(second);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, short, string
     */
    public final void sendStringAndShort(final String text, final int value) {
        
        // The parameters arrive as (text, value), but the short is written before the string.
        // Swapping the two writes would change the wire order.
        packet = new Packet(-51);
        try {
            packet.output().writeShort(value);
            packet.output().writeUTF(text);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        send();
    }

    public final void sendBoolShort(final boolean flag, final int value) {
        
        packet = new Packet(-10);
        try {
            packet.output().writeBoolean(flag);
            packet.output().writeShort(value);
        } catch (IOException e) {
        }
        send();
    }

    public final void sendBool(final boolean flag) {
        
        // A single boolean. sendBool2 (-65) and sendBool3 (-77) send the same payload under other
        // codes.
        packet = new Packet(-64);
        try {
            packet.output().writeBoolean(flag);
        } catch (IOException e) {
        }
        send();
    }

    public final void sendBool2(final boolean flag) {
        
        packet = new Packet(-65);
        try {
            packet.output().writeBoolean(flag);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte
     */
    public final void sendEmptyK() {
        packet = new Packet(-66);
        send();
    }
    /**
     * byte, int, short
     */
     public final void sendIntShort2(final int intValue, final int shortValue) {
        
        // Has the same layout as sendIntShort (-23); only the type code tells them apart.
        packet = new Packet(-11);
        try {
            packet.output().writeInt(intValue);
            packet.output().writeShort(shortValue);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, short
     */
     public final void sendShortD(final int value) {
        
        packet = new Packet(-25);
        try {
            packet.output().writeShort(value);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, boolean, byte
     */
     public final void sendBoolByte(final boolean flag, final int value) {
        
        // Writes the boolean before the byte, in parameter order, and prints the stack trace on
        // failure.
        packet = new Packet(-13);
        try {
            packet.output().writeBoolean(flag);
            packet.output().writeByte(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        send();
    }
    /**
     * byte
     */
     public final void sendEmptyL() {
        packet = new Packet(-62);
        send();
    }
    /**
     * byte, int, boolean
     */
     public final void sendIntBool2(final int value, final boolean flag) {
        
        // Has the same layout as sendIntBool (-7).
        packet = new Packet(-30);
        try {
            packet.output().writeInt(value);
            packet.output().writeBoolean(flag);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, int
     */
     public final void sendInt(final int value) {
        
        // A single int. The same shape is used by types -31, -73, -49, -110, -119, -82 and -98,
        // each in its own method.
        packet = new Packet(-32);
        try {
            packet.output().writeInt(value);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, int
     */
     public final void sendInt2(final int value) {
        
        packet = new Packet(-31);
        try {
            packet.output().writeInt(value);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, int, string
     */
    public final void sendIntString(final int value, final String text) {
        
        // Writes the int before the text, in parameter order.
        packet = new Packet(-34);
        try {
            packet.output().writeInt(value);
            packet.output().writeUTF(text);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, type byte, then a string, int, int or byte depending on the type
     */
    public final void sendTypedPayload(final int type, final String text, final int firstInt, final int secondInt, final int byteValue) {
        
        // Exactly one of text, firstInt, secondInt or byteValue follows the type byte, chosen by
        // type. For example, type 2 with secondInt 9 gives byte 2 followed by int 9. A type
        // outside 0 to 3 sends only the type byte. The arguments that are not selected are ignored
        // in every case.
        packet = new Packet(-35);
        try {
            
            packet.output().writeByte(type);
            
            if (type == 0)
                packet.output().writeUTF(text);
            else if (type == 1)
                packet.output().writeInt(firstInt);
            else if (type == 2)
                packet.output().writeInt(secondInt);
            else if (type == 3)
                packet.output().writeByte(byteValue);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, string, string, string, string
     */
    public final void sendFourStrings(final String first, final String second, final String third, final String fourth) {
        
        // Writes all four strings in parameter order, with nothing between them.
        packet = new Packet(-55);
        try {
            packet.output().writeUTF(first);
            packet.output().writeUTF(second);
            packet.output().writeUTF(third);
            packet.output().writeUTF(fourth);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, int, string, string, string, string, byte, byte, byte
     */
     public final void sendIntFourStringsBytes(final int value, final String first, final String second, final String third, final String fourth, final int firstByte,
            final int secondByte, final int thirdByte) {
        
        // The int comes first, then the four strings, then the three bytes, all in parameter
        // order.
        packet = new Packet(-53);
        try {
            packet.output().writeInt(value);
            packet.output().writeUTF(first);
            packet.output().writeUTF(second);
            packet.output().writeUTF(third);
            packet.output().writeUTF(fourth);
            packet.output().writeByte(firstByte);
            packet.output().writeByte(secondByte);
            packet.output().writeByte(thirdByte);
        } catch (IOException e) {
        }
        send();
    }
    /**
     * byte, byte
     */
    public final void sendByteG(final int value) {
        // This method catches any Exception rather than only IOException, so a runtime failure
        // during the write is also absorbed before send().
        packet = new Packet(-67);
        try {
            packet.output().writeByte(value);
        } catch (Exception e) {
        }
        send();
    }
    
    
    
    /**
     * The caller supplies the type code and no payload follows. Any code can therefore go out as a
     * bare header, including the code of a message that another method here sends with fields.
     */
    public final void sendRawTypeInt(final int type) {
        packet = new Packet(type);
        send();
    }

    /**
     * byte, short
     */
    public final void sendShortI(final int value) {
        // Positive type codes such as 2 are mixed with the negative ones; the sign carries no
        // special handling in this class.
        packet = new Packet(2);
        try {
            packet.output().writeShort(value);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, short, short, string
     */
    public final void sendShortsAndString(final int first, final int second, final String text) {
        // Uses the same short, short, string layout as sendShortsString (10) and sendShortsString2
        // (9).
        packet = new Packet(3);
        try {
            packet.output().writeShort(first);
            packet.output().writeShort(second);
            packet.output().writeUTF(text);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, short, short, short, short
     */
    public final void sendFourShorts(final int first, final int second, final int third, final int fourth) {
        // Writes the four shorts in parameter order.
        packet = new Packet(18);
        try {
            packet.output().writeShort(first);
            packet.output().writeShort(second);
            packet.output().writeShort(third);
            packet.output().writeShort(fourth);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, short, short, boolean
     */
    public final void sendShortsBool(final int first, final int second, final boolean flag) {
        // Writes the two shorts followed by the boolean, in parameter order.
        packet = new Packet(6);
        try {
            packet.output().writeShort(first);
            packet.output().writeShort(second);
            packet.output().writeBoolean(flag);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, short, short, int
     */
    public final void sendShortsInt(final int first, final int second, final int value) {
        // Uses the same short, short, int layout as sendShortsInt2, which sends under type 8.
        packet = new Packet(5);
        try {
            packet.output().writeShort(first);
            packet.output().writeShort(second);
            packet.output().writeInt(value);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, short, short, string
     */
    public final void sendShortsString(final int first, final int second, final String text) {
        packet = new Packet(10);
        try {
            packet.output().writeShort(first);
            packet.output().writeShort(second);
            packet.output().writeUTF(text);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, short, short, int
     */
    public final void sendShortsInt2(final int first, final int second, final int value) {
        packet = new Packet(8);
        try {
            packet.output().writeShort(first);
            packet.output().writeShort(second);
            packet.output().writeInt(value);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, short, short
     */
     public final void sendShorts(final int first, final int second) {
        // Uses the same two-short layout as sendShorts2 (4), sendShortPair2 (-88), sendShortPair3
        // (-84) and sendShortPair4 (-85).
        packet = new Packet(7);
        try {
            packet.output().writeShort(first);
            packet.output().writeShort(second);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, short, short
     */
     public final void sendShorts2(final int first, final int second) {
        packet = new Packet(4);
        try {
            packet.output().writeShort(first);
            packet.output().writeShort(second);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, short, short, string
     */
     public final void sendShortsString2(final int first, final int second, final String text) {
        packet = new Packet(9);
        try {
            packet.output().writeShort(first);
            packet.output().writeShort(second);
            packet.output().writeUTF(text);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, int, short
     */
    public final void sendPlayerShort(final int value) {
        // The new packet is assigned before the player lookup. If that lookup fails, the field
        // keeps an unsent, unclosed packet until the next call replaces it.
        packet = new Packet(28);
        try {
            // The int is read from SkyGardenMidlet.player.kind at send time, not taken from a parameter.
            // If player is null, the NullPointerException is not caught here, so nothing is sent.
            packet.output().writeInt(SkyGardenMidlet.player.kind);
            packet.output().writeShort(value);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, byte, short, short, int
     */
    public final void sendByteShortsInt(final int byteValue, final int first, final int second, final int intValue) {
        // Writes the byte, the two shorts and then the int, in parameter order.
        packet = new Packet(29);
        try {
            packet.output().writeByte(byteValue);
            packet.output().writeShort(first);
            packet.output().writeShort(second);
            packet.output().writeInt(intValue);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, int
     */
    public final void sendIntK(final int value) {
        // Has the same single-int layout as sendInt, under type -73.
        packet = new Packet(-73);
        try {
            packet.output().writeInt(value);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte
     */
    public final void sendEmptyM() {
        packet = new Packet(-74);
        send();
    }

    /**
     * byte
     */
    public final void sendEmptyN() {
        packet = new Packet(-76);
        send();
    }

    /**
     * byte, boolean
     */
     public final void sendBool3(final boolean flag) {
        packet = new Packet(-77);
        try {
            packet.output().writeBoolean(flag);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, byte, short, string, int
     */
    public final void sendByteShortStringInt(final int shortValue, final String text, final int intValue) {
        // The leading byte is the constant 0 rather than an argument. Because this is the only
        // method that sends type -45, every -45 packet from this class begins with 0.
        packet = new Packet(-45);
        try {
            packet.output().writeByte(0);
            packet.output().writeShort(shortValue);
            packet.output().writeUTF(text);
            packet.output().writeInt(intValue);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, short, short, byte
     */
    public final void sendShortsByte(final int first, final int second, final int byteValue) {
        // Writes the two shorts and then the byte, in parameter order.
        packet = new Packet(32);
        try {
            packet.output().writeShort(first);
            packet.output().writeShort(second);
            packet.output().writeByte(byteValue);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, byte
     */
    public final void sendByteL(final int value) {
        // Has the same single-byte layout as sendByteU (-83) and sendByteW (0x5b).
        packet = new Packet(-46);
        try {
            packet.output().writeByte(value);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, byte, byte, string
     */
    public final void sendByteStringPair(final int value, final String text) {
        // Type -47 is shared with sendByteN, and the first byte tells the two apart. Here it is 0
        // and is followed by a byte and a string. In sendByteN it is 1 and is followed by a byte
        // only.
        packet = new Packet(-47);
        try {
            packet.output().writeByte(0);
            packet.output().writeByte(value);
            packet.output().writeUTF(text);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, int
     */
    public final void sendIntM(final int value) {
        packet = new Packet(-49);
        try {
            packet.output().writeInt(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        send();
    }

    /**
     * byte, byte, byte
     */
     public final void sendByteN(final int value) {
        // The leading 1 marks this as the short form of type -47, with no string after the value.
        packet = new Packet(-47);
        try {
            packet.output().writeByte(1);
            packet.output().writeByte(value);
        } catch (IOException e) {
        }
        send();
    }

    /**
     * byte, short
     */
    public final void sendShortO(final int value) {
        packet = new Packet(-90);
        try {
            packet.output().writeShort(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        send();
    }

    /**
     * byte, short
     */
    public final void sendShortP(final int value) {
        packet = new Packet(-89);
        try {
            packet.output().writeShort(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        send();
    }

    /**
     * byte
     */
    public final void sendEmptyO() {
        packet = new Packet(-107);
        send();
    }

    /**
     * byte
     */
    public final void sendEmptyP() {
        packet = new Packet(-108);
        send();
    }

    /**
     * byte, short, byte
     */
    public final void sendShortByte(final int shortValue, final int byteValue) {
        // Type 99 is also used by sendShortByte2, which has this same layout, and by
        // sendShortAndByteArray, which has a different one.
        packet = new Packet(99);
        try {
            packet.output().writeShort(shortValue);
            packet.output().writeByte(byteValue);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        send();
    }

    /**
     * byte
     */
    public final void sendEmptyQ() {
        packet = new Packet(37);
        send();
    }

    /**
     * byte
     */
    public final void sendEmptyR() {
        packet = new Packet(35);
        send();
    }

    /**
     * byte, short
     */
    public final void sendShortQ(final int value) {
        packet = new Packet(38);
        try {
            packet.output().writeShort(value);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        send();
    }

    /**
     * byte
     */
    public final void sendEmptyS() {
        packet = new Packet(119);
        send();
    }

    /**
     * byte, byte, byte[]
     */
     public final void sendByteArray(final int[] values) {
        // The element count goes out first as a byte, then each element as a byte; for example,
        // {5, 6} gives 2, 5, 6. A null array throws at values.length. The catch handles only
        // IOException, so in that case nothing is sent, although packet has already been replaced.
        packet = new Packet(36);
        try {
            packet.output().writeByte(values.length);
            for (int i = 0; i < values.length; ++i)
                packet.output().writeByte(values[i]);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        send();
    }
    
    /**
     * byte, byte, string, boolean
     */
    public final void sendByteStringBool(final byte value, final String text, final boolean flag) {
        
        // The catch covers every Exception, so a failure part-way through these writes still ends
        // in send().
        packet = new Packet(-111);
        
        try {
            packet.output().writeByte(value);
            packet.output().writeUTF(text);
            packet.output().writeBoolean(flag);
        } catch (Exception e) {
        }
        send();
    }
    
    /**
     * byte, int
     */
    public final void sendIntR(final int value) {
        
        packet = new Packet(-110);
        
        try {
            packet.output().writeInt(value);
        } catch (Exception e) {
        }
        send();
    }
    
    /**
     * byte
     */
    public final void sendByte(final byte value) {
        
        // Java picks this overload over sendByte(int) only when the argument's static type is
        // byte. It sends under -113.
        packet = new Packet(-113);
        
        try {
            packet.output().writeByte(value);
        } catch (Exception e) {
        }
        send();
    }
    
    /**
     * byte
     */
    public final void sendEmptyT() {
        packet = new Packet(-112);
        send();
    }
    
    /**
     * byte, string, optional
     */
    public final void sendOptionalString(final String text) {
        
        packet = new Packet(-115);
        
        try {
            
            // A leading byte marks whether a string follows: "abc" gives 1 and then the text,
            // while "" gives 0 alone. A null text throws from length() before anything is written.
            // That exception is caught here, so the packet still goes out with no payload at all.
            if (text.length() > 0) {
                packet.output().writeByte(1);
                packet.output().writeUTF(text);
            } else
                packet.output().writeByte(0);
        } catch (Exception e) {
        }
        send();
    }
    
    /**
     * byte, int, int
     */
    public final void sendTwoInts(final int first, final int second) {
        
        // Uses the same two-int layout as sendTwoInts2, which sends under type -118.
        packet = new Packet(-116);
        
        try {
            packet.output().writeInt(first);
            packet.output().writeInt(second);
        } catch (Exception e) {
        }
        send();
    }
    
    /**
     * byte, int, int
     */
    public final void sendTwoInts2(final int first, final int second) {
        
        packet = new Packet(-118);
        
        try {
            packet.output().writeInt(first);
            packet.output().writeInt(second);
        } catch (Exception e) {
        }
        send();
    }
    
    /**
     * byte, int
     */
    public final void sendIntS(final int value) {
        
        // A single int under type -119, with the broad Exception catch used by its neighbours.
        packet = new Packet(-119);
        
        try {
            packet.output().writeInt(value);
        } catch (Exception e) {
        }
        send();
    }
    
    /**
     * byte
     */
    public final void sendEmptyU() {
        // A header-only message under type -120.
        packet = new Packet(-120);
        send();
    }
    
    /**
     * byte, int
     */
    public final void sendIntT(final int value) {
        
        // A single int under -82. The catch block here is empty.
        packet = new Packet(-82);
        
        try {
            packet.output().writeInt(value);
        } catch (IOException ex) {
        }
        send();
    }
    
    /**
     * byte, byte
     */
    public final void sendByteU(final int value) {
        
        packet = new Packet(-83);
        
        try {
            packet.output().writeByte(value);
        } catch (IOException ex) {
        }
        send();
    }
    
    /**
     * byte, short, short, short
     */
    public final void sendShortPair(final int first, final int second) {
        
        packet = new Packet(-81);
        
        try {
            // The constant short 1 comes first, so this payload is one short longer than those of
            // sendShortPair2, 3 and 4. For example, (5, 6) gives 1, 5, 6.
            packet.output().writeShort(1);
            packet.output().writeShort(first);
            packet.output().writeShort(second);
        } catch (IOException ex) {
        }
        send();
    }
    
    /**
     * byte, short, short
     */
    public final void sendShortPair2(final int first, final int second) {
        
        packet = new Packet(-88);
        
        try {
            packet.output().writeShort(first);
            packet.output().writeShort(second);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendShortPair3(final int first, final int second) {
        
        packet = new Packet(-84);
        
        try {
            packet.output().writeShort(first);
            packet.output().writeShort(second);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendByteShortsByte(final int firstByte, final int firstShort, final int secondShort, final int lastByte) {
        
        // The same fields as sendBoolByteShortsByte, but without the leading boolean.
        packet = new Packet(-86);
        
        try {
            packet.output().writeByte(firstByte);
            packet.output().writeShort(firstShort);
            packet.output().writeShort(secondShort);
            packet.output().writeByte(lastByte);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendShortsAndInt2(final int first, final int second, final int third, final int fourth) {
        
        packet = new Packet(-91);
        
        try {
            // Uses the same second, third, first reordering as sendShortsAndInt. For example, (1,
            // 2, 3, 4) is sent as 2, 3, 1, 4.
            packet.output().writeShort(second);
            packet.output().writeShort(third);
            packet.output().writeShort(first);
            packet.output().writeInt(fourth);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendShortPair4(final int first, final int second) {
        
        packet = new Packet(-85);
        
        try {
            packet.output().writeShort(first);
            packet.output().writeShort(second);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendEmptyV() {
        packet = new Packet(-87);
        send();
    }

    public final void sendEmptyW() {
        packet = new Packet(-92);
        send();
    }
    
    /**
     * byte, byte, string, optional
     */
    public final void sendByteOptionalString(final int type, final String text) {
        
        packet = new Packet(-94);
        
        try {
            // The text is written only when type is 1; for any other type it is ignored.
            // sendByteOptString uses the same rule under type -105.
            packet.output().writeByte(type);
            
            if (type == 1)
                packet.output().writeUTF(text);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendByteShortOptByte(final int byteValue, final int shortValue, final int optionalByte) {
        
        packet = new Packet(-95);
        
        try {
            packet.output().writeByte(byteValue);
            packet.output().writeShort(shortValue);
            
            // Applies the same negative-means-absent rule as sendBoolByteShortOptByte, without the
            // boolean.
            if (optionalByte >= 0)
                packet.output().writeByte(optionalByte);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendByteBool(final int value, final boolean flag) {
        
        packet = new Packet(-93);
        
        try {
            // Writes the byte before the boolean, in parameter order.
            packet.output().writeByte(value);
            packet.output().writeBoolean(flag);
        } catch (IOException ex) {
        }
        send();
    }
    
    /**
     * byte, short, short, short
     */
    public final void sendShortsShort(final int first, final int second, final int third, final int type) {
        
        // Here the type code is the last parameter rather than a constant. One method therefore
        // sends three shorts under whatever code the caller passes.
        packet = new Packet(type);
        
        try {
            
            packet.output().writeShort(first);
            packet.output().writeShort(second);
            packet.output().writeShort(third);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendByteInt(final int byteValue, final int intValue) {
        
        packet = new Packet(-99);
        
        try {
            // Writes the byte before the int, in parameter order.
            packet.output().writeByte(byteValue);
            packet.output().writeInt(intValue);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendIntV(final int value) {
        
        packet = new Packet(-98);
        
        try {
            packet.output().writeInt(value);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendByteW(final int value) {
        
        // From here on many type codes are written in hexadecimal. 0x5b is 91, so these codes fall
        // next to decimal ones such as 99 and 115.
        packet = new Packet(0x5b);
        
        try {
            packet.output().writeByte(value);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendIntBoolString(final int value, final String text, final boolean flag) {
        
        packet = new Packet(0x5c);
        
        try {
            // The parameters arrive as (value, text, flag), but the boolean is written before the
            // text.
            packet.output().writeInt(value);
            packet.output().writeBoolean(flag);
            packet.output().writeUTF(text);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendEmptyX() {
        packet = new Packet(0x5e);
        send();
    }

    public final void sendEmptyY() {
        packet = new Packet(0x65);
        send();
    }

    public final void sendShortZeroByteBool(final boolean flag) {
        
        packet = new Packet(0x64);
        
        try {
            // A constant short 0 leads the payload. The flag is then written as a plain byte
            // rather than with writeBoolean: true gives 0 then 1, and false gives 0 then 0.
            packet.output().writeShort(0);
            packet.output().writeByte(flag ? 1 : 0);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendLong(final long value) {
        
        packet = new Packet(0x60);
        
        try {
            // A single long. Types 0x76 and 115 carry the same layout in sendLong2 and sendLong3.
            packet.output().writeLong(value);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendShortZeroString(final String text) {
        
        packet = new Packet(0x5f);
        
        try {
            // A constant short 0 precedes the text, so the payload never begins with the string
            // itself.
            packet.output().writeShort(0);
            packet.output().writeUTF(text);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendEmptyZ() {
        packet = new Packet(0x69);
        send();
    }

    public final void sendByteC(final byte value) {
        
        packet = new Packet(0x62);
        
        try {
            // Has the same single-byte layout as sendRawByte, under type 0x62.
            packet.output().writeByte(value);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendEmptyA() {
        packet = new Packet(0x5d);
        send();
    }

    public final void sendString2(final String text) {
        
        packet = new Packet(0x6f);
        
        try {
            // A single string. sendString (-36), sendString3 (0x6a) and sendString4 (0x71) share
            // this shape.
            packet.output().writeUTF(text);
        } catch (IOException ex) {
        }
        send();
    }

    /**
     * byte, int (always -1; the argument is not sent)
     */
    public final void sendIntMinusOne(final int value) {
        
        packet = new Packet(0x61);
        
        try {
            packet.output().writeInt(-1);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendString3(final String text) {
        
        packet = new Packet(0x6a);
        
        try {
            packet.output().writeUTF(text);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendShortByte2(final int shortValue, final int byteValue) {
        
        packet = new Packet(99);
        
        try {
            // Has the same layout and type code as sendShortByte, so the receiver cannot tell the
            // two apart.
            packet.output().writeShort(shortValue);
            packet.output().writeByte(byteValue);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendEmptyB2() {
        packet = new Packet(0x6b);
        send();
    }

    public final void sendEmptyC() {
        packet = new Packet(0x6d);
        send();
    }

    public final void sendEmptyD2() {
        packet = new Packet(0x6e);
        send();
    }

    public final void sendEmptyE2() {
        // -100 is the only negative code in this run of hexadecimal header-only messages.
        packet = new Packet(-100);
        send();
    }

    public final void sendEmptyF2() {
        packet = new Packet(0x70);
        send();
    }

    public final void sendString4(final String text) {
        
        packet = new Packet(0x71);
        
        try {
            packet.output().writeUTF(text);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendShortY(final int value) {
        
        packet = new Packet(0x75);
        
        try {
            packet.output().writeShort(value);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendLong2(final long value) {
        
        packet = new Packet(0x76);
        
        try {
            packet.output().writeLong(value);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendShortZ(final int value) {
        
        packet = new Packet(0x74);
        
        try {
            packet.output().writeShort(value);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendLong3(final long value) {
        
        packet = new Packet(115);
        
        try {
            packet.output().writeLong(value);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendBoolByteIntInt(final boolean flag, final int byteValue, final int firstInt, final int secondInt) {
        
        packet = new Packet(-102);
        
        try {
            // Writes the boolean, the byte and then the two ints, in parameter order.
            packet.output().writeBoolean(flag);
            packet.output().writeByte(byteValue);
            packet.output().writeInt(firstInt);
            packet.output().writeInt(secondInt);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendEmptyG2() {
        packet = new Packet(-101);
        send();
    }
    
    /**
     * byte, short, short length, raw bytes (each value truncated to a byte)
     */
    public final void sendShortAndByteArray(final int value, final int[] values) {
        
        // Each value is cast to a byte, which keeps only its low eight bits: 300 becomes 44 and -1
        // stays -1. A null array throws here, before packet is touched, so the previous packet
        // stays in the field and nothing is sent.
        byte[] bytes = new byte[values.length];
        
        for (int index = 0; index < bytes.length; ++index) {
            bytes[index] = (byte) values[index];
        }
        
        packet = new Packet(99);
        
        try {
            packet.output().writeShort(value);
            // The count is written as a short, whereas sendByteArray writes it as a byte. For
            // example, (7, {1, 300}) goes out as short 7, short 2, then bytes 1 and 44.
            packet.output().writeShort(bytes.length);
            packet.output().write(bytes, 0, bytes.length);
        } catch (IOException ex) {
        }
        
        send();
    }

    public final void sendByteTwoStrings(final int value, final String first, final String second) {
        
        packet = new Packet(-126);
        
        try {
            // Writes the byte and then the two strings, in parameter order.
            packet.output().writeByte(value);
            packet.output().writeUTF(first);
            packet.output().writeUTF(second);
        } catch (IOException ex) {
        }
        send();
    }

    public final void sendByteOptString(final int type, final String text) {
        
        packet = new Packet(-105);
        
        try {
            // Follows the same rule as sendByteOptionalString: the text follows the type byte only
            // when type is 1.
            packet.output().writeByte(type);
            
            if (type == 1)
                packet.output().writeUTF(text);
        } catch (IOException ex) {
        }
        send();
    }
    
    
}
