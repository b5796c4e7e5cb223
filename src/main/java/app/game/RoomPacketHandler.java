/*
 * Decodes server messages for the room lobby and game tables and pushes the results into screens.
 * onPacket switches on the packet type and reads fields from the packet's input stream in a fixed
 * order. It builds ScoreRow, Bench and Card objects and hands them to ScreenManager,
 * RoomMenuScreen, Session or the table screen. The static currentScreen, chosen by the table-setup
 * messages, receives most later per-table messages, so those messages must come after a screen has
 * been chosen. roomName is shared static state that is used only in list titles.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.io.IOException;
import java.util.Vector;

public class RoomPacketHandler implements ConnectionListener {

    static {
        // Registers this class with Static, then resets roomName through cinitclone so roomName
        // holds a string from class load onward.
        Static.regClass(19);
        cinitclone();
    }

    /**
     * Restores roomName to its load-time value, while clears sets it to null instead.
     */
    public static void cinitclone() {
        roomName = "";
    }

    /**
     * Reads one room block: an int count, then count records, each made of an int (dropped), a UTF
     * name that gets a fixed prefix, an int id, a long playCount, a byte medal and a long
     * (dropped). An IOException ends the loop silently, rows added before it stay in rooms, and
     * the rest of the block stays unread.
     */
    private static void readRoomList(Vector rooms, OutgoingPacket packet) {
        try {
            // A count of zero or less reads no records.
            int count = packet.getInput().readInt();

            for (int i = 0; i < count; ++i) {
                ScoreRow row = new ScoreRow();
                // Dropped reads must still happen so that the fields after them line up.
                packet.getInput().readInt();
                row.name = "Phòng " + packet.getInput().readUTF();
                row.id = packet.getInput().readInt();
                row.playCount = packet.getInput().readLong();
                row.medal = packet.getInput().readByte();
                packet.getInput().readLong();
                // The score is not read from the packet but comes from the row's position, so rows
                // 0, 1 and 52 get 1, 2 and 0.
                row.score = (i + 1) % 53;
                rooms.addElement(row);
            }

        } catch (IOException e) {
        }
    }

    /**
     * No action on connection failure or loss, so currentScreen and roomName keep their values.
     */
    public void onConnectFailed() {
    }

    public void onDisconnected() {
    }

    /**
     * Every case reads its fields strictly in the order the sender writes them, and removing a
     * dropped read would shift every later field in that packet. Types not listed are ignored.
     */
    public void onPacket(OutgoingPacket packet) {
        try {
            switch (packet.type) {
                // Reads rows until the stream is empty, so the packet length sets the row count.
                case 1: {
                    Vector rows = new Vector();
                    while (packet.getInput().available() > 0) {
                        // Each row is a byte id, a byte medal, two skipped bytes, a UTF name and a
                        // byte score.
                        ScoreRow row;
                        (row = new ScoreRow()).id = packet.getInput().readByte();
                        row.medal = packet.getInput().readByte();
                        packet.getInput().readByte();
                        packet.getInput().readByte();
                        row.name = packet.getInput().readUTF();
                        row.score = packet.getInput().readByte();
                        rows.addElement(row);
                    }

                    ScreenManager.getInstance().showList(rows);
                    GameCanvas.refresh();
                    // The title joins a fixed label with the shared roomName.
                    ScreenManager.getInstance().setTitle("Phòng Chờ " + roomName);
                    // Case 3 also resets currentType to -1 after loading a table.
                    HomeScreen.currentType = -1;
                    break;
                }
                case 2: {
                    Vector benches = new Vector();
                    // menuType is the first byte and is read before the bench loop consumes the
                    // rest of the packet.
                    byte menuType = packet.getInput().readByte();

                    while (packet.getInput().available() > 0) {
                        // Each bench is a byte id, occupied, capacity, a skipped boolean, hasBadge
                        // and an int amount, and its label is built from the id, so id 3 gives "
                        // Bàn 3".
                        Bench bench;
                        (bench = new Bench(packet.getInput().readByte())).occupied = packet.getInput().readByte();
                        bench.capacity = packet.getInput().readByte();
                        packet.getInput().readBoolean();
                        bench.hasBadge = packet.getInput().readBoolean();
                        bench.amount = packet.getInput().readInt();
                        bench.label = " Bàn " + bench.id;
                        benches.addElement(bench);
                    }

                    // Items and menuType are both set before onShow runs.
                    RoomMenuScreen.getInstance().setItems(benches);
                    RoomMenuScreen.getInstance().menuType = menuType;
                    GameCanvas.refresh();
                    RoomMenuScreen.getInstance().onShow();
                    break;
                }
                case 3: {
                    // layoutBoard runs before any field is read, so the board is laid out even if
                    // decoding fails later.
                    TicTacToe.getInstance().layoutBoard();
                    byte tableId = packet.getInput().readByte();
                    String tableName = packet.getInput().readUTF();
                    byte seatIndex = packet.getInput().readByte();
                    String hostName = packet.getInput().readUTF();
                    int stake = packet.getInput().readInt();
                    int limit = packet.getInput().readInt();
                    Vector players = new Vector();

                    while (packet.getInput().available() > 0) {
                        // An id of -1 marks an empty seat: it carries no further fields and gets a
                        // blank name and tag, but it is still added, so the entries after it keep
                        // their positions in the vector.
                        Card card;
                        (card = new Card()).id = packet.getInput().readInt();
                        if (card.id == -1) {
                            card.name = "";
                            card.tag = "";
                        } else {
                            card.tag = packet.getInput().readUTF();
                            card.setShortTitle(card.tag);
                            card.stats[0] = packet.getInput().readInt();
                            card.stats[1] = packet.getInput().readInt();
                            card.setAvatar(packet.getInput().readShort());
                            card.level = packet.getInput().readInt();
                            card.power = packet.getInput().readInt();
                            packet.getInput().readBoolean();
                            // Cards seated at a table are never equippable.
                            card.canEquip = false;
                        }
                        players.addElement(card);
                    }
                    GameCanvas.refresh();
                    // Static state of TicTacToe and CardTableScreen is cleared whichever screen is
                    // picked.
                    TicTacToe.reset();
                    CardTableScreen.clearStatics();
                    // The screen is picked from Canvas2.instanceCounter: 1 uses the TicTacToe
                    // board after clearing its grid, 7 uses CardTable and 8 uses CardTableScreen,
                    // and any other value keeps the currentScreen set earlier, for example by case
                    // 90.
                    switch (Canvas2.instanceCounter) {
                        case 1: {
                            TicTacToe board;
                            (board = TicTacToe.getInstance()).clearGrid();
                            currentScreen = board;
                            break;
                        }
                        case 7:
                            currentScreen = CardTable.getInstance();
                            break;
                        case 8:
                            currentScreen = CardTableScreen.getInstance();
                            break;
                        default:
                    }

                    // load takes the header fields in a different order from the reads: stake and
                    // limit come before tableName and hostName.
                    currentScreen.load(tableId, seatIndex, players, stake, limit, tableName, hostName);
                    HomeScreen.currentType = -1;
                    break;
                }
                case 4: {
                    int seat = packet.getInput().readInt();
                    int dealerSeat = packet.getInput().readInt();
                    // The seat is removed before the dealer seat is set.
                    currentScreen.removeSeat(seat);
                    currentScreen.setDealerSeat(dealerSeat);
                    break;
                }
                case 5: {
                    // The two leading bytes are skipped and only the int balance is used.
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    int balance = packet.getInput().readInt();
                    currentScreen.setBalance(balance);
                    break;
                }
                case 6: {
                    int playerId = packet.getInput().readInt();
                    boolean ready = packet.getInput().readBoolean();
                    // The canvas is refreshed only when the id is the local player's, and this
                    // happens before the seat's ready flag changes.
                    if (playerId == SkyGardenMidlet.player.id) {
                        GameCanvas.refresh();
                    }

                    currentScreen.setSeatReady(playerId, ready);
                    break;
                }
                case 8: {
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    int playerId = packet.getInput().readInt();
                    currentScreen.removeSeat(playerId);

                    // The seat is removed for any player, but the kick notice with its
                    // KickCallback is shown only to the kicked local player.
                    if (playerId == SkyGardenMidlet.player.id) {
                        GameCanvas.showConfirm("Bạn đã bị kick bởi chủ sàn", new KickCallback(this));
                    }
                    break;
                }
                case 9: {
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    int playerId = packet.getInput().readInt();
                    String name = packet.getInput().readUTF();
                    // After two skipped bytes, the seat with this player id gets the new name.
                    currentScreen.setSeatName(playerId, name);
                    break;
                }
                case 11: {
                    Card card = new Card();
                    // Same layout as a filled seat in case 3, but with a byte seat index in front,
                    // and the avatar comes from a short.
                    byte seat = packet.getInput().readByte();
                    card.id = packet.getInput().readInt();
                    card.tag = packet.getInput().readUTF();
                    card.setShortTitle(card.tag);
                    card.stats[0] = packet.getInput().readInt();
                    card.stats[1] = packet.getInput().readInt();
                    int pannelId = packet.getInput().readShort();
                    card.setAvatar(pannelId);

                    card.level = packet.getInput().readInt();
                    card.power = packet.getInput().readInt();
                    card.canEquip = false;
                    currentScreen.addPlayer(card, seat);
                    break;
                }
                case 22: {
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    int playerId = packet.getInput().readInt();
                    int value = packet.getInput().readInt();
                    String text = packet.getInput().readUTF();
                    // Player id, value and text are forwarded unchanged.
                    currentScreen.showMessage(playerId, value, text);
                    break;
                }
                case 44:
                    // Carries no payload and only resets the current table.
                    currentScreen.reset();
                    break;
                case 88: {
                    Vector rooms;
                    // Three room blocks follow, each with its own count. The first two are merged
                    // into one list, and the third is read into a vector that is thrown away, only
                    // to consume its bytes. Because i restarts in each call, blocks of 2 and 3
                    // rooms show scores 1, 2, 1, 2, 3.
                    readRoomList(rooms = new Vector(), packet);
                    readRoomList(rooms, packet);
                    readRoomList(new Vector(), packet);
                    ScreenManager.getInstance().showList(rooms);
                    ScreenManager.getInstance().setTitle("Phòng chờ " + roomName);
                    GameCanvas.refresh();
                    break;
                }
                case 89: {
                    Vector benches = new Vector();
                    // A mode of 2 means each bench carries player names, and fullList chooses
                    // between replacing the whole bench list and updating one bench.
                    int mode = packet.getInput().readInt();
                    boolean fullList;
                    if (fullList = packet.getInput().readBoolean()) {
                        // The full list is read in three passes over count benches: main fields
                        // first, then one capacity byte each, then one dropped byte each.
                        short count = packet.getInput().readShort();
                        for (int i = 0; i < count; ++i) {
                            // Ids are shorts here but ints in case 91.
                            Bench bench = new Bench(packet.getInput().readShort());
                            packet.getInput().readByte();
                            // The preset capacity of 4 is overwritten by the second pass and
                            // remains only if reading stops before that pass.
                            bench.capacity = 4;
                            bench.occupied = packet.getInput().readByte();
                            bench.hasBadge = packet.getInput().readByte() == 1;
                            bench.amount = packet.getInput().readLong();
                            if (mode == 2) {
                                readPlayerNames(bench, packet);
                            }

                            benches.addElement(bench);
                        }
                        // Capacities arrive in bench order, so the i-th byte belongs to the i-th
                        // bench added above.
                        for (int i = 0; i < count; ++i) {
                            ((Bench) benches.elementAt(i)).capacity = packet.getInput().readByte();
                        }

                        // The third pass only consumes one byte per bench.
                        for (int i = 0; i < count; ++i) {
                            benches.elementAt(i);
                            packet.getInput().readByte();
                        }
                        RoomMenuScreen.getInstance().setItems(benches);
                    } else {
                        // Only the bench with the matching id changes, and its capacity follows
                        // its own fields directly rather than coming in a separate pass. If the
                        // list is null, empty or has no match, the rest of the packet is left
                        // unread.
                        int benchId = packet.getInput().readInt();
                        Vector entries;
                        if ((entries = RoomMenuScreen.getInstance().entries) != null && entries.size() > 0) {
                            for (int i = 0; i < entries.size(); ++i) {
                                Bench bench;
                                if ((bench = (Bench) entries.elementAt(i)).id == benchId) {
                                    packet.getInput().readByte();
                                    bench.occupied = packet.getInput().readByte();
                                    bench.hasBadge = packet.getInput().readByte() == 1;
                                    bench.amount = packet.getInput().readLong();
                                    if (mode == 2) {
                                        readPlayerNames(bench, packet);
                                    }

                                    bench.capacity = packet.getInput().readByte();
                                    packet.getInput().readByte();
                                    break;
                                }
                            }
                        }
                    }

                    // The bench menu is shown again only while a table screen is on the canvas,
                    // and the repaint happens only in state mode 1.
                    if (GameCanvas.screen instanceof BoardScreen) {
                        RoomMenuScreen.getInstance().onShow();
                    }
                    if (GameCanvas.state.mode == 1)
                        GameCanvas.refresh();
                    break;
                }
                case 90: {
                    // Only chooses currentScreen for later table packets. -1 shows a closed-game
                    // message, and -1 or any value not listed, such as 3, leaves the screen
                    // unchanged.
                    byte gameType = packet.getInput().readByte();
                    switch (gameType) {
                        case -1:
                            GameCanvas.showMessage("Game đang tạm đóng");
                            break;
                        case 0:
                            currentScreen = CardTable.getInstance();
                            break;
                        case 1:
                            currentScreen = CardTableScreen.getInstance();
                            break;
                        case 2:
                            currentScreen = GameTable.getInstance();
                            break;
                        case 4:
                            currentScreen = GardenGridScreen.getInstance();
                            break;
                    }
                    break;
                }
                case 91: {
                    short count;
                    // A count of -1 means failure and is followed by a message text. Otherwise the
                    // layout matches case 89's full list, except that mode comes after the count
                    // and ids are ints.
                    if ((count = packet.getInput().readShort()) != -1) {
                        int mode = packet.getInput().readInt();
                        Vector benches = new Vector();

                        for (int i = 0; i < count; ++i) {
                            Bench bench = new Bench(packet.getInput().readInt());
                            packet.getInput().readByte();
                            bench.capacity = 4;
                            bench.occupied = packet.getInput().readByte();
                            bench.hasBadge = packet.getInput().readByte() == 1;
                            bench.amount = packet.getInput().readLong();
                            if (mode == 2) {
                                readPlayerNames(bench, packet);
                            }

                            benches.addElement(bench);
                        }

                        for (int i = 0; i < count; ++i) {
                            ((Bench) benches.elementAt(i)).capacity = packet.getInput().readByte();
                        }

                        for (int i = 0; i < count; ++i) {
                            benches.elementAt(i);
                            packet.getInput().readByte();
                        }

                        RoomMenuScreen.getInstance().setItems(benches);
                        RoomMenuScreen.getInstance().onShow();
                    } else {
                        GameCanvas.showMessage(packet.getInput().readUTF());
                    }
                    // The canvas is repainted on both branches.
                    GameCanvas.refresh();
                    break;
                }
                case 92: {
                    byte status;
                    // A status of 1 carries the table's roster, and any other value carries a
                    // message text.
                    if ((status = packet.getInput().readByte()) == 1) {
                        packet.getInput().readBoolean();
                        String hostName = packet.getInput().readUTF();
                        currentScreen.setHostName(hostName);
                        // Casting the long to int keeps only the low 32 bits, so 4294967301
                        // becomes 5.
                        currentScreen.stake = (int) packet.getInput().readLong();
                        byte count = packet.getInput().readByte();
                        Vector players = new Vector();
                        for (int i = 0; i < count; ++i) {
                            // Each player is a UTF name, a skipped boolean, a byte kept in count
                            // and later used as the seat, stats[0] from a truncated long, a level,
                            // and a dropped int.
                            Card card;
                            (card = new Card()).name = packet.getInput().readUTF();
                            packet.getInput().readBoolean();
                            card.count = packet.getInput().readByte();
                            card.stats[0] = (int) packet.getInput().readLong();
                            card.level = packet.getInput().readInt();
                            packet.getInput().readInt();
                            card.setAvatar(0);
                            players.addElement(card);
                        }
                        // The next two arrays, count bytes and then count ints, are consumed and
                        // dropped.
                        for (int i = 0; i < count; ++i) {
                            packet.getInput().readByte();
                        }
                        for (int i = 0; i < count; ++i) {
                            packet.getInput().readInt();
                        }
                        // The fourth array has one dropped UTF per player. During this pass, the
                        // player whose name equals the local player's sets dealerSeat to its list
                        // index (not its seat byte) and gets the local avatar.
                        for (int i = 0; i < count; ++i) {
                            packet.getInput().readUTF();
                            Card card;
                            if ((card = (Card) players.elementAt(i)).name
                                .equals(SkyGardenMidlet.player.name)) {
                                currentScreen.dealerSeat = i;
                                card.setAvatar(SkyGardenMidlet.player.avatarId);
                            }

                            currentScreen.addPlayer(card, card.count);
                        }

                        // refreshSeats runs once, after all players are added.
                        currentScreen.refreshSeats();
                    } else {
                        GameCanvas.showMessage(packet.getInput().readUTF());
                    }
                    GameCanvas.refresh();
                    break;
                }
                case 94: {
                    String room = packet.getInput().readUTF();
                    String seatName = packet.getInput().readUTF();
                    // The room string comes first in the packet but is applied after the seat.
                    currentScreen.setSeatByName(seatName);
                    currentScreen.setRoom(room);
                    break;
                }
                case 96: {
                    int entryId = packet.getInput().readInt();
                    long value = packet.getInput().readLong();
                    // The same message updates an entry time while the room menu is showing, and
                    // otherwise sets the table balance, truncated to int.
                    if (GameCanvas.screen instanceof RoomMenuScreen) {
                        RoomMenuScreen.getInstance().setEntryTime(entryId, value);
                    } else {
                        currentScreen.setBalance((int) value);
                    }
                    GameCanvas.refresh();
                    break;
                }
                case 97: {
                    GameCanvas.refresh();
                    short count = packet.getInput().readShort();
                    Vector<Card> players = new Vector<>();
                    for (int i = 0; i < count; ++i) {
                        // Each entry is a UTF name, a dropped int and boolean, a level and a
                        // truncated long in stats[0], and is preselected with avatar 0.
                        Card card;
                        (card = new Card()).name = packet.getInput().readUTF();
                        packet.getInput().readInt();
                        packet.getInput().readBoolean();
                        card.level = packet.getInput().readInt();
                        card.stats[0] = (int) packet.getInput().readLong();
                        card.selected = true;
                        card.setAvatar(0);
                        players.addElement(card);
                    }
                    Session.getInstance().setItems(players);
                    // Session is opened with the refresh and invite items only when it is not
                    // already on the canvas, so a repeated packet just replaces its items.
                    if (!(GameCanvas.screen instanceof Session)) {
                        Session.getInstance().open("Danh Sách", new MenuItem("Cập nhật", new RefreshCallback(this)),
                                new MenuItem("Mời", new InviteCallback(this)), null);
                    }
                    break;
                }
                case 100: {
                    boolean ok;
                    // false is followed by an error text. true is followed by a byte count of name
                    // and ready-byte pairs, where only a byte of 1 counts as ready.
                    if (!(ok = packet.getInput().readBoolean())) {
                        GameCanvas.showMessage(packet.getInput().readUTF());
                        break;
                    }

                    byte count = packet.getInput().readByte();
                    for (int i = 0; i < count; ++i) {
                        String name = packet.getInput().readUTF();
                        byte ready = packet.getInput().readByte();
                        currentScreen.setSeatReadyByName(name, ready == 1);
                    }

                    break;
                }
                // Cases 102, 103, 114 and 122 pass the packet on so that the table screen reads
                // the remaining bytes itself.
                case 102:
                    currentScreen.handleState(packet);
                    break;
                case 103:
                    currentScreen.handleUpdate(packet);
                    break;
                case 104:
                    // The truncated long goes into the local player's stats[2], and the trailing
                    // int is dropped.
                    SkyGardenMidlet.player.stats[2] = (int) packet.getInput().readLong();
                    packet.getInput().readInt();
                    break;
                case 106: {
                    boolean ok;
                    // On success, asks whether to join the inviter, and only the yes item carries
                    // the request id.
                    if (!(ok = packet.getInput().readBoolean())) {
                        GameCanvas.showMessage("Không thể chơi lúc này.");
                        break;
                    }

                    Vector choices = new Vector();
                    String inviterName = packet.getInput().readUTF();
                    int reqId = packet.getInput().readInt();
                    choices.addElement(new MenuItem("Có", new PlayChallengeCallback(this, reqId)));
                    choices.addElement(new MenuItem("Không", new DeclineCallback(this)));
                    GameCanvas.showChoices("Bạn có muốn đánh chung với " + inviterName + " không?", choices);
                    break;
                }
                case 108: {
                    int seatIndex = packet.getInput().readInt();
                    // The level read from the packet is always replaced: other players get -1 and
                    // the local player gets their own level, and the avatar is chosen the same
                    // way.
                    Card card;
                    (card = new Card()).name = packet.getInput().readUTF();
                    packet.getInput().readBoolean();
                    card.count = packet.getInput().readByte();
                    card.stats[0] = (int) packet.getInput().readLong();
                    card.level = packet.getInput().readInt();
                    if (!card.name.equals(SkyGardenMidlet.player.name)) {
                        card.level = -1;
                        card.setAvatar(0);
                    } else {
                        card.level = SkyGardenMidlet.player.level;
                        card.setAvatar(SkyGardenMidlet.player.avatarId);
                    }
                    // Of the six trailing fields, only the int seatValue is kept.
                    packet.getInput().readInt();
                    int seatValue = packet.getInput().readInt();
                    packet.getInput().readByte();
                    packet.getInput().readByte();
                    packet.getInput().readInt();
                    packet.getInput().readUTF();
                    currentScreen.seatPlayer(seatIndex, card, seatValue);
                    break;
                }
                case 111: {
                    byte result = packet.getInput().readByte();
                    // Results 0 to 3 each show a message, 1 and 2 also reset the round, and other
                    // values show nothing. Here return and break end onPacket the same way, since
                    // nothing runs after the outer switch.
                    switch (result) {
                        case 0:
                            GameCanvas.showMessage("Không thể đuổi...");
                            return;
                        case 1:
                            GameCanvas.showMessage("Bị đuổi khỏi bàn");
                            currentScreen.resetRound();
                            return;
                        case 2:
                            GameCanvas.showMessage("Không đủ tiền. Vui lòng nạp thêm tiền.");
                            currentScreen.resetRound();
                            return;
                        case 3:
                            GameCanvas.showMessage("Không thể đuổi. Người này có thẻ chống kick.");
                            break;
                    }
                    break;
                }
                case 112:
                    // maxSeats is stored before roomId is parsed, so a non-numeric string throws
                    // NumberFormatException, which is caught below and leaves the new maxSeats
                    // with the old roomId.
                    BoardScreen.maxSeats = packet.getInput().readByte();
                    BoardScreen.roomId = Integer.parseInt(packet.getInput().readUTF());
                    break;
                case 113: {
                    String status = packet.getInput().readUTF();
                    String playerName = packet.getInput().readUTF();
                    currentScreen.setSeatStatus(status, playerName);
                    break;
                }
                case 114:
                    currentScreen.handleSeats(packet);
                    break;
                case 122: {
                    // Only the leading record string is read here, and the packet is passed on so
                    // handleRecord can read what follows.
                    String record = packet.getInput().readUTF();
                    currentScreen.handleRecord(record, packet);
                    GameCanvas.refresh();
                    break;
                }
            }

        } catch (Exception e) {
            // Any failure, such as a short packet, a bad cast or a null currentScreen, is printed
            // and ends handling of the message, and fields set before the failure keep their new
            // values.
            e.printStackTrace();
        }
    }

    // Player names are read and discarded.
    private static void readPlayerNames(Bench bench, OutgoingPacket packet) throws IOException {
        // occupied must be read before this call, since it sets how many strings follow: 3
        // consumes three UTFs, and 0 or a negative value consumes none.
        for (int i = 0; i < bench.occupied; ++i) {
            packet.getInput().readUTF();
        }
    }

    /**
     * Room name shown in the titles of cases 1 and 88, and no case in onPacket assigns it.
     */
    public static String roomName;
    /**
     * Table screen that receives per-table messages, set by cases 3 and 90 and shared by all
     * instances because it is static.
     */
    public static BoardScreen currentScreen;

    /**
     * Resets both shared values, so table messages that arrive before case 3 or 90 chooses a
     * screen again end in onPacket's exception handler.
     */
    public static void clears() {
        currentScreen = null;
        roomName = null;
    }
}
