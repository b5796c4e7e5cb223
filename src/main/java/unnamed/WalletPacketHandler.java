/*
 * Handles betting-table packets of types 101 and 115 to 121 by updating BetTable, and passes every
 * other type to RoomPacketHandler. register makes the shared instance PacketHandler's
 * fallbackHandler. It creates the instance there, because cinitclone and clears leave it null.
 * Connect failures and closes are ignored. An exception while reading is printed and the rest of
 * that packet is skipped.
 */
package unnamed;

import main.AppState;

public final class WalletPacketHandler extends RoomPacketHandler
{
    private static WalletPacketHandler instance;
    
    public static void cinitclone() {
        WalletPacketHandler.instance = null;
    }
    
    public static void register() {
        final PacketHandler instance = PacketHandler.getInstance();
        if (WalletPacketHandler.instance == null) {
            WalletPacketHandler.instance = new WalletPacketHandler();
        }
        instance.fallbackHandler = WalletPacketHandler.instance;
    }
    
    @Override
    public final void onPacket(final Packet p) {
        Object o = null;
        try {
            switch (p.type) {
                case 116: {
                    final String utf = p.input().readUTF();
                    BetTable.getInstance().clearRow(utf);
                    return;
                }
                case 101: {
                    BetTable.getInstance().refresh();
                    byte n;
                    // The table is refreshed first in either case. Status 0 shows the following
                    // text, and any other value lets deal read the rest of the packet.
                    if ((n = p.input().readByte()) == 0) {
                        AppState.showMessage(p.input().readUTF());
                        return;
                    }
                    BetTable.getInstance().deal(p);
                    return;
                }
                case 117: {
                    // The long comes before the string on the wire and is passed to onWin in that
                    // same order.
                    final long long1 = p.input().readLong();
                    final String utf2 = p.input().readUTF();
                    BetTable.getInstance().onWin(long1, utf2);
                    return;
                }
                case 118: {
                    final String utf3 = p.input().readUTF();
                    // Of the three longs, the second is read only to move past it. For longs 500,
                    // 200, 300, onBet gets the name, 500 and 300.
                    final long long2 = p.input().readLong();
                    p.input().readLong();
                    final long long3 = p.input().readLong();
                    BetTable.getInstance().onBet(utf3, long2, long3);
                    return;
                }
                case 119: {
                    byte n2;
                    // A status of -1 shows a fixed "cannot draw" text. Any other status is the
                    // card value passed with the string that follows.
                    if ((n2 = p.input().readByte()) == -1) {
                        AppState.showMessage("Không thể rút");
                        return;
                    }
                    BetTable.getInstance().addCard(p.input().readUTF(), n2);
                    return;
                }
                case 120: {
                    BetTable.getInstance().loadHands(p);
                    return;
                }
                case 121: {
                    BetTable.getInstance().loadPending(p);
                    return;
                }
                case 115: {
                    // When true, a long, a string and a long follow, and onPay takes the string
                    // first. When false, the server's text is shown and the raise option is
                    // offered again.
                    if (p.input().readBoolean()) {
                        final long long4 = p.input().readLong();
                        final String utf4 = p.input().readUTF();
                        final long long5 = p.input().readLong();
                        BetTable.getInstance().onPay(utf4, long4, long5);
                        return;
                    }
                    AppState.showMessage(p.input().readUTF());
                    BetTable.getInstance().showRaise();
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
    
    @Override
    public final void onConnectFailed() {
    }
    
    @Override
    public final void onClose() {
    }
    
    public static void clears() {
        WalletPacketHandler.instance = null;
    }
    
    static {
        // The class registers with id 3, then resets the instance to null.
        Static.regClass(3);
        cinitclone();
    }
}
