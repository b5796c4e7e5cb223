/*
 * Handles card-game packets by updating CardGameScreen, and passes unknown types to
 * RoomPacketHandler. register makes the shared instance PacketHandler's fallbackHandler. It
 * creates the instance there, because cinitclone and clears both leave it null. Connect failures
 * and closes are ignored here. An exception while reading is printed and the rest of that packet
 * is skipped.
 */
package unnamed;

import main.AppState;

public final class FriendPacketHandler extends RoomPacketHandler
{
    private static FriendPacketHandler instance;
    
    public static void cinitclone() {
        FriendPacketHandler.instance = null;
    }
    
    public static void register() {
        final PacketHandler instance = PacketHandler.getInstance();
        if (FriendPacketHandler.instance == null) {
            FriendPacketHandler.instance = new FriendPacketHandler();
        }
        instance.fallbackHandler = FriendPacketHandler.instance;
    }
    
    @Override
    public final void onPacket(final Packet p) {
        try {
            // Every packet shows the card screen first, including packets that are passed on to
            // the superclass.
            CardGameScreen.getInstance().refresh();
            switch (p.type) {
                case 99: {
                    byte n;
                    // A status of -1 means refusal, and the following text is shown. Any other
                    // status is passed to onCardAdded as the card value, with the string that
                    // follows.
                    if ((n = p.input().readByte()) == -1) {
                        AppState.showMessage(p.input().readUTF());
                        return;
                    }
                    // The right soft key is cleared before the card is added.
                    CardGameScreen.getInstance().rightCommand = null;
                    CardGameScreen.getInstance().onCardAdded(p.input().readUTF(), n);
                    return;
                }
                case 101: {
                    CardGameScreen.getInstance().refresh();
                    byte n2;
                    // Status 0 shows the text and deals nothing. Any other value lets receiveHand
                    // read the rest of the packet.
                    if ((n2 = p.input().readByte()) == 0) {
                        AppState.showMessage(p.input().readUTF());
                        return;
                    }
                    CardGameScreen.getInstance().receiveHand(p);
                    return;
                }
                case 33: {
                    // The byte comes before the two strings on the wire. Java evaluates arguments
                    // left to right, so the first string read becomes transferCard's first
                    // argument.
                    final byte value = p.input().readByte();
                    CardGameScreen.getInstance().transferCard(p.input().readUTF(), p.input().readUTF(), value);
                    return;
                }
                case 34: {
                    // This leading byte is read only to reach the note text, and its value is not
                    // used.
                    p.input().readByte();
                    CardGameScreen.getInstance().showNote(p.input().readUTF());
                    return;
                }
                case 35: {
                    CardGameScreen.getInstance().onCardTaken(p);
                    return;
                }
                case 39: {
                    // Type 39 is consumed with no action, so it never reaches the superclass.
                    return;
                }
                case 37: {
                    byte n3;
                    // A status of -1 shows a fixed refusal text. Any other status is passed to
                    // moveCard as the value, with the two strings that follow.
                    if ((n3 = p.input().readByte()) == -1) {
                        AppState.showMessage("Không thể ăn");
                        return;
                    }
                    CardGameScreen.getInstance().moveCard(p.input().readUTF(), p.input().readUTF(), n3);
                    return;
                }
                case 38: {
                    byte n4;
                    // On 0 the screen is shown a second time before the notice is shown.
                    if ((n4 = p.input().readByte()) == 0) {
                        CardGameScreen.getInstance().refresh();
                        AppState.showMessage(p.input().readUTF());
                        return;
                    }
                    // readBytes reads the card bytes that follow the name string.
                    CardGameScreen.getInstance().applyPlayerCards(p.input().readUTF(), RoomScreen.readBytes(p));
                    return;
                }
                case 40: {
                    CardGameScreen.getInstance().markSkunked(p.input().readUTF());
                    return;
                }
                case 41: {
                    CardGameScreen.getInstance().restoreBoard(p);
                    return;
                }
                case 119: {
                    byte n5;
                    // A status of -1 shows a fixed "cannot draw" text. Otherwise the status is the
                    // drawn value handed to onCardDrawn.
                    if ((n5 = p.input().readByte()) == -1) {
                        AppState.showMessage("Bạn không thể bốc bài được!");
                        return;
                    }
                    CardGameScreen.getInstance().onCardDrawn(p.input().readUTF(), n5);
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
    
    /**
     * Connection failure and close are left empty here, so the superclass gets no call for them
     * from this handler.
     */
    @Override
    public final void onConnectFailed() {
    }
    
    @Override
    public final void onClose() {
    }
    
    public static void clears() {
        FriendPacketHandler.instance = null;
    }
    
    static {
        // The class registers with id 1, then resets the instance to null.
        Static.regClass(1);
        cinitclone();
    }
}
