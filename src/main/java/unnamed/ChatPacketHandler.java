/*
 * Handles card-table packets of types 43, 42, 99 and 101 through CardTable2 and passes every other
 * type to RoomPacketHandler. register makes the one shared instance PacketHandler's
 * fallbackHandler, and creates it again if clears has dropped it. An exception while reading is
 * printed and the rest of that packet is ignored.
 */
package unnamed;

import main.AppState;

public final class ChatPacketHandler extends RoomPacketHandler
{
    private static ChatPacketHandler instance;
    
    /**
     * Unlike the other handlers' cinitclone, this one creates the instance, so it exists as soon
     * as the class loads.
     */
    public static void cinitclone() {
        ChatPacketHandler.instance = new ChatPacketHandler();
    }
    
    public static void register() {
        final PacketHandler instance = PacketHandler.getInstance();
        if (ChatPacketHandler.instance == null) {
            ChatPacketHandler.instance = new ChatPacketHandler();
        }
        instance.fallbackHandler = ChatPacketHandler.instance;
    }
    
    @Override
    public final void onPacket(final Packet p) {
        try {
            switch (p.type) {
                case 43: {
                    CardTable2.getInstance().showPenalty(p.input().readUTF());
                    return;
                }
                case 42: {
                    CardTable2.getInstance().refreshSelection(p);
                    return;
                }
                case 99: {
                    String s;
                    // The string "f", in any letter case, shows the table and reads card counts
                    // instead of a play.
                    if ((s = p.input().readUTF()).toLowerCase().equals("f")) {
                        CardTable2.getInstance().refresh();
                        CardTable2.getInstance().updateCardCounts(p);
                        return;
                    }
                    final byte[] readByteArray;
                    // The card bytes are sorted in place by sortHand with 0 as its second
                    // argument. They are then widened one by one to ints, keeping their sign.
                    CardUtils.sortHand(readByteArray = RoomScreen.readBytes(p), (byte)0);
                    final int[] cards = new int[readByteArray.length];
                    for (int i = 0; i < cards.length; ++i) {
                        cards[i] = readByteArray[i];
                    }
                    CardTable2.getInstance().playCards(s, cards);
                    return;
                }
                case 101: {
                    CardTable2.getInstance().refresh();
                    byte n;
                    // The table is refreshed first in either case. A status of 0 shows the
                    // following text and starts no round. Any other value lets startRound read the
                    // rest of the packet.
                    if ((n = p.input().readByte()) == 0) {
                        AppState.showMessage(p.input().readUTF());
                        return;
                    }
                    CardTable2.getInstance().startRound(p);
                    return;
                }
                default: {
                    super.onPacket(p);
                }
            }
        }
        catch (Exception ex) {
            final Exception e;
            (e = ex).printStackTrace();
        }
    }
    
    public static void clears() {
        ChatPacketHandler.instance = null;
    }
    
    static {
        // The class registers with id 2 before its instance is built.
        Static.regClass(2);
        cinitclone();
    }
}
