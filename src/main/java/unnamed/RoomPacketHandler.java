/*
 * Decodes server packets for the lobby, the table lists and the game room, and dispatches on
 * packet.type. Each case reads its fields in wire order, reading and dropping the unused ones,
 * then updates the LobbyScreen, RoomListScreen or ItemListScreen singletons or the static
 * currentRoom. Types 90 and 3 choose currentRoom. Every room-level type (44, 92, 94, 22, 103, 108
 * and others) calls it, so those packets throw while it is null. Any exception ends the handling
 * of that packet: the catch-all prints it, and fields not yet read are left behind.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.AppState;
import main.SkyGardenMidlet;

/**
 * Apart from the two statics it holds no state; instances are passed as `this` into the actions
 * built for types 106, 97 and 8.
 */
public class RoomPacketHandler implements PacketListener {

	/**
	 * Room screen that room packets are forwarded to. Type 90 sets it from a game id and type 3
	 * from FarmScreen.instanceCount; unmatched values keep the old one.
	 */
	public static RoomScreen currentRoom;
	/**
	 * Appended to the lobby title for types 88 and 1; after clears it is null, and
	 * StringBuffer.append then writes the text "null".
	 */
	public static String lobbyName;

	/**
	 * Called from the static initializer, so lobbyName starts empty rather than null.
	 */
	public static void cinitclone() {
		RoomPacketHandler.lobbyName = "";
	}

	/**
	 * Reads must follow the server's field order exactly, because one missing or extra read shifts
	 * every later field of that packet.
	 */
	public void onPacket(final Packet packet) {
		try {
			switch (packet.type) {
				case 44: {
					currentRoom.onTimer();
					return;
				}
				case 88: {
					// Three lists arrive back to back: the first two are merged into one lobby
					// list, and the third is read only to consume the stream.
					final Vector items = new Vector();
					readRoomList(items, packet);
					readRoomList(items, packet);
					readRoomList(new Vector(), packet);
					LobbyScreen.getInstance().setRooms(items);
					LobbyScreen.getInstance().setTitle(new StringBuffer("Phòng ch\u1edd ").append(lobbyName).toString());
					AppState.closeDialog();
					return;
				}
				case 89: {
					final Vector<WaitingTable> tables = new Vector();
					// In mode 2 each table record also carries one name per filled seat, which
					// readPlayerNames skips.
					final int mode = packet.input().readInt();
					// True means the whole list replaces the screen's items; false means one
					// table, identified by id, is updated in place.
					final boolean fullList = packet.input().readBoolean();
					if (fullList) {
						final short count = packet.input().readShort();
						for (int i = 0; i < count; ++i) {
							final WaitingTable table = new WaitingTable(packet.input().readShort());
							packet.input().readByte();
							// The placeholder 4 is overwritten by the column of total bytes read
							// after the loop.
							table.total = 4;
							table.filled = packet.input().readByte();
							table.hasBadge = (packet.input().readByte() == 1);
							table.amount = packet.input().readLong();
							if (mode == 2) {
								readPlayerNames(table, packet);
							}
							tables.addElement(table);
						}
						// The tail holds a column of totals, then a column of ignored bytes, both
						// in table order; with count 2 it reads total0, total1, x0, x1.
						for (int i = 0; i < count; ++i) {
							tables.elementAt(i).total = packet.input().readByte();
						}
						for (int i = 0; i < count; ++i) {
							tables.elementAt(i);
							packet.input().readByte();
						}
						RoomListScreen.getInstance().setItems(tables);
					}
					else {
						// The id is matched against each entry's kind, and fields are read only on
						// a match, so an unknown id leaves the rest of the packet unread.
						final int tableId = packet.input().readInt();
						final Vector existing = RoomListScreen.getInstance().items;
						if (existing != null && existing.size() > 0) {
							for (int i = 0; i < existing.size(); ++i) {
								final WaitingTable table;
								if ((table = (WaitingTable) existing.elementAt(i)).kind == tableId) {
									packet.input().readByte();
									table.filled = packet.input().readByte();
									table.hasBadge = (packet.input().readByte() == 1);
									table.amount = packet.input().readLong();
									if (mode == 2) {
										readPlayerNames(table, packet);
									}
									// In a single update, total follows the names directly, not in
									// a trailing column as in the full list.
									table.total = packet.input().readByte();
									packet.input().readByte();
									break;
								}
							}
						}
					}
					if (AppState.currentScreen instanceof RoomScreen) {
						RoomListScreen.getInstance().refresh();
					}
					if (AppState.inputDialog.mode == 1) {
						AppState.closeDialog();
					}
					return;
				}
				case 90: {
					// Ids 4, 0, 1 and 2 pick a room singleton; -1 only shows a closed-game
					// message, and any other id changes nothing.
					final byte gameId = packet.input().readByte();
					switch (gameId) {
						case 4: {
							currentRoom = CardTable.getInstance();
							return;
						}
						case 0: {
							currentRoom = CardGameScreen.getInstance();
							return;
						}
						case 1: {
							currentRoom = CardTable2.getInstance();
							return;
						}
						case 2: {
							currentRoom = BetTable.getInstance();
							return;
						}
						case -1: {
							AppState.showMessage("Game đang tạm đóng");
							break;
						}
						default: {
							break;
						}
					}
					return;
				}
				case 91: {
					// The waiting box goes first, so an error text shown below stays.
					AppState.closeDialog();
					final short count = packet.input().readShort();
					// A count of -1 means an error text follows in place of a list; 0 gives an
					// empty list that still replaces and refreshes the screen.
					if (count != -1) {
						final int mode = packet.input().readInt();
						final Vector<WaitingTable> tables = new Vector();
						for (int i = 0; i < count; ++i) {
							// Unlike type 89, table ids here are ints and the list is always
							// refreshed.
							final WaitingTable table = new WaitingTable(packet.input().readInt());
							packet.input().readByte();
							table.total = 4;
							table.filled = packet.input().readByte();
							table.hasBadge = (packet.input().readByte() == 1);
							table.amount = packet.input().readLong();
							if (mode == 2) {
								readPlayerNames(table, packet);
							}
							tables.addElement(table);
						}
						for (int i = 0; i < count; ++i) {
							tables.elementAt(i).total = packet.input().readByte();
						}
						for (int i = 0; i < count; ++i) {
							tables.elementAt(i);
							packet.input().readByte();
						}
						RoomListScreen.getInstance().setItems(tables);
						RoomListScreen.getInstance().refresh();
					}
					else {
						AppState.showMessage(packet.input().readUTF());
					}
					return;
				}
				case 92: {
					AppState.closeDialog();
					// Status 1 means the join succeeded; any other value is followed by an error
					// text.
					if (packet.input().readByte() == 1) {
						packet.input().readBoolean();
						final String roomTitle = packet.input().readUTF();
						// joinRoom runs before the bet and the seats are filled in.
						currentRoom.joinRoom(roomTitle);
						// The bet arrives as a long, and the int cast keeps only its low 32 bits.
						currentRoom.bet = (int)packet.input().readLong();
						// After the player records come three per-player columns (byte, int, UTF);
						// only the last loop uses its index.
						final byte playerCount = packet.input().readByte();
						final Vector players = new Vector();
						for (int i = 0; i < playerCount; ++i) {
							final StatCard player = new StatCard();
							player.label = packet.input().readUTF();
							packet.input().readBoolean();
							player.rank = packet.input().readByte();
							player.amounts[0] = (int)packet.input().readLong();
							player.level = packet.input().readInt();
							packet.input().readInt();
							player.setIcon(0);
							players.addElement(player);
						}
						for (int i = 0; i < playerCount; ++i) {
							packet.input().readByte();
						}
						for (int i = 0; i < playerCount; ++i) {
							packet.input().readInt();
						}
						for (int i = 0; i < playerCount; ++i) {
							packet.input().readUTF();
							final StatCard player = (StatCard) players.elementAt(i);
							// The local player is found by label and gets its own sprite; everyone
							// else keeps icon 0.
							if (player.label.equals(SkyGardenMidlet.player.label)) {
								currentRoom.mySeatIndex = i;
								player.setIcon(SkyGardenMidlet.player.spriteId);
							}
							// The seat comes from rank, while mySeatIndex stores the loop index,
							// so the two can differ.
							currentRoom.setSeatPlayer(player, player.rank);
						}
						// Layout runs once, after every seat is filled.
						currentRoom.layoutSeats();
					}
					else {
						AppState.showMessage(packet.input().readUTF());
					}
					return;
				}
				case 104:
				{
					// Updates the local player's third amount, narrowed from long to int.
					SkyGardenMidlet.player.amounts[2] = (int)packet.input().readLong();
					packet.input().readInt();
					return;
				}
				case 94: {
					final String selectedName = packet.input().readUTF();
					final String clearedName = packet.input().readUTF();
					// The names arrive selected-first but are applied clear-first.
					currentRoom.clearSeatByName(clearedName);
					currentRoom.selectPlayerByName(selectedName);
					return;
				}
				case 22: {
					// Two leading bytes are skipped, the same header shape as in types 8, 9 and 5.
					packet.input().readByte();
					packet.input().readByte();
					final int playerId = packet.input().readInt();
					final int bubbleValue = packet.input().readInt();
					final String text = packet.input().readUTF();
					currentRoom.showSeatBubble(playerId, bubbleValue, text);
					return;
				}
				case 103: {
					currentRoom.readRoomState(packet);
					return;
				}
				case 106: {
					// If false, only a message is shown; otherwise a yes/no prompt offers to play
					// with the named partner, and yes carries partnerId into OpenGardenAction.
					final boolean allowed = packet.input().readBoolean();
					if (!allowed) {
						AppState.showMessage("Không thể chơi lúc này.");
						return;
					}
					final Vector choices = new Vector();
					final String partnerName = packet.input().readUTF();
					final int partnerId = packet.input().readInt();
					choices.addElement(new Label("Có", new OpenGardenAction(this, partnerId)));
					choices.addElement(new Label("Không", new EndAction(this)));
					AppState.showOptions(new StringBuffer("Bạn có muốn đánh chung với ").append(partnerName).append(" không?").toString(), choices);
					return;
				}
				case 113: {
					final String playerName = packet.input().readUTF();
					final String text = packet.input().readUTF();
					currentRoom.setSeatTextByName(playerName, text);
					return;
				}
				case 96: {
					final int roomId = packet.input().readInt();
					// The same long is a room deadline while the table list is showing, and
					// otherwise becomes the current room's bet, narrowed to int.
					final long value = packet.input().readLong();
					if (AppState.currentScreen instanceof RoomListScreen) {
						RoomListScreen.getInstance().setRoomDeadline(roomId, value);
					}
					else {
						currentRoom.setBet((int)value);
					}
					AppState.closeDialog();
					return;
				}
				case 108: {
					final int seatIndex = packet.input().readInt();
					final StatCard player = new StatCard();
					player.label = packet.input().readUTF();
					packet.input().readBoolean();
					player.rank = packet.input().readByte();
					player.amounts[0] = (int)packet.input().readLong();
					player.level = packet.input().readInt();
					// Other players get level -1 and icon 0 even though a level was read; the
					// local player keeps its own level and sprite.
					if (!player.label.equals(SkyGardenMidlet.player.label)) {
						player.level = -1;
						player.setIcon(0);
					}
					else {
						player.level = SkyGardenMidlet.player.level;
						player.setIcon(SkyGardenMidlet.player.spriteId);
					}
					// Of the six trailing fields, only seatValue, the second, is used.
					packet.input().readInt();
					final int seatValue = packet.input().readInt();
					packet.input().readByte();
					packet.input().readByte();
					packet.input().readInt();
					packet.input().readUTF();
					currentRoom.onSeatChanged(seatIndex, player, seatValue);
					return;
				}
				case 114: {
					currentRoom.readTransfer(packet);
					return;
				}
				case 122: {
					final String status = packet.input().readUTF();
					currentRoom.readStatus(status, packet);
					AppState.closeDialog();
					return;
				}
				case 2: {
					final Vector tables = new Vector();
					final byte roomIndex = packet.input().readByte();
					// Records are read until the stream is empty, so no count is sent; table ids
					// here are single bytes.
					while (packet.input().available() > 0) {
						final WaitingTable table = new WaitingTable(packet.input().readByte());
						table.filled = packet.input().readByte();
						table.total = packet.input().readByte();
						packet.input().readBoolean();
						table.hasBadge = packet.input().readBoolean();
						table.amount = packet.input().readInt();
						// label2 is a fixed prefix plus the id, so table 3 shows the prefix
						// followed by 3.
						table.label2 = new StringBuffer(" Bàn ").append(table.kind).toString();
						tables.addElement(table);
					}
					RoomListScreen.getInstance().setItems(tables);
					// The category is stored with the items, and the list is redrawn after the
					// dialog closes.
					RoomListScreen.getInstance().categoryId = roomIndex;
					AppState.closeDialog();
					RoomListScreen.getInstance().refresh();
					return;
				}
				case 1: {
					final Vector rooms = new Vector();
					// Each room record is four bytes, with the middle two ignored, then a UTF
					// label and a count byte, repeated until the stream is empty.
					while (packet.input().available() > 0) {
						final MoneyRow room = new MoneyRow();
						room.kind = packet.input().readByte();
						room.iconIndex = packet.input().readByte();
						packet.input().readByte();
						packet.input().readByte();
						room.label = packet.input().readUTF();
						room.count2 = packet.input().readByte();
						rooms.addElement(room);
					}
					LobbyScreen.getInstance().setRooms(rooms);
					AppState.closeDialog();
					LobbyScreen.getInstance().setTitle(new StringBuffer("Phòng Chờ ").append(lobbyName).toString());
					// A tab of -1 matches what type 3 sets after entering a room.
					GardenScreen.currentTab = -1;
					return;
				}
				case 100: {
					final boolean success = packet.input().readBoolean();
					if (!success) {
						AppState.showMessage(packet.input().readUTF());
						return;
					}
					final byte count = packet.input().readByte();
					for (int i = 0; i < count; ++i) {
						final String playerName = packet.input().readUTF();
						final byte readyFlag = packet.input().readByte();
						// Only a flag byte of 1 counts as ready; any other value clears it.
						final boolean ready = readyFlag == 1;
						currentRoom.setReadyByName(playerName, ready);
					}
					return;
				}
				case 97: {
					AppState.closeDialog();
					final short count = packet.input().readShort();
					final Vector players = new Vector();
					for (int i = 0; i < count; ++i) {
						final StatCard player = new StatCard();
						player.label = packet.input().readUTF();
						packet.input().readInt();
						packet.input().readBoolean();
						player.level = packet.input().readInt();
						player.amounts[0] = (int)packet.input().readLong();
						// Every listed player is marked highlighted and shown with icon 0.
						player.highlighted2 = true;
						player.setIcon(0);
						players.addElement(player);
					}
					ItemListScreen.getInstance().setItems(players);
					// The list opens only when it is not already showing, so a reload replaces the
					// items without reopening it.
					if (!(AppState.currentScreen instanceof ItemListScreen)) {
						ItemListScreen.getInstance().open("Danh Sách", new Label("Cập nhật", new ReloadListAction(this)), new Label("Mời", new InviteAction(this)), null);
					}
					return;
				}
				case 8: {
					packet.input().readByte();
					packet.input().readByte();
					final int playerId = packet.input().readInt();
					currentRoom.clearSeatById(playerId);
					// Being kicked shows a message with a confirm action; for anyone else the
					// break exits the switch with nothing more to do.
					if (playerId == SkyGardenMidlet.player.kind) {
						AppState.showMessage("Bạn đã bị kick bởi chủ sàn", new ConfirmAction(this));
						return;
					}
					break;
				}
				case 4: {
					final int leavingId = packet.input().readInt();
					final int hostId = packet.input().readInt();
					// The leaving player is cleared before the host is selected.
					currentRoom.clearSeatById(leavingId);
					currentRoom.selectPlayerById(hostId);
					return;
				}
				case 5: {
					packet.input().readByte();
					packet.input().readByte();
					final int bet = packet.input().readInt();
					currentRoom.setBet(bet);
					return;
				}
				case 102: {
					currentRoom.readExtra(packet);
					return;
				}
				case 9: {
					packet.input().readByte();
					packet.input().readByte();
					final int playerId = packet.input().readInt();
					final String text = packet.input().readUTF();
					currentRoom.setSeatTextById(playerId, text);
					return;
				}
				case 6: {
					final int playerId = packet.input().readInt();
					final boolean ready = packet.input().readBoolean();
					// A ready change for the local player also closes its pending dialog.
					if (playerId == SkyGardenMidlet.player.kind) {
						AppState.closeDialog();
					}
					currentRoom.setReadyById(playerId, ready);
					return;
				}
				case 112: {
					RoomScreen.configType = packet.input().readByte();
					// Non-numeric text throws NumberFormatException, which the catch-all prints,
					// and configType has already been set by then.
					RoomScreen.configValue = Integer.parseInt(packet.input().readUTF());
					return;
				}
				case 111: {
					final byte result = packet.input().readByte();
					// 1 (kicked) and 2 (not enough money) also reset the match; 0 and 3 only show
					// a message, and other codes are ignored.
					switch (result) {
						case 0: {
							AppState.showMessage("Không thể đuổi...");
							return;
						}
						case 1: {
							AppState.showMessage("Bị đuổi khỏi bàn");
							currentRoom.resetMatch();
							return;
						}
						case 2: {
							AppState.showMessage("Không đủ tiền. Vui lòng nạp thêm tiền.");
							currentRoom.resetMatch();
							return;
						}
						case 3: {
							AppState.showMessage("Không thể đuổi. Người này có thẻ chống kick.");
							break;
						}
						default: {
							break;
						}
					}
					return;
				}
				case 3: {
					// The caro board is laid out, and the shared scroller set to it, before any
					// field is read.
					GameEvents.getInstance().clearTable();
					// Header: room index and title, table index and title, bet, limit; player
					// records follow until the stream is empty.
					final byte roomIndex = packet.input().readByte();
					final String roomTitle = packet.input().readUTF();
					final byte tableIndex = packet.input().readByte();
					final String tableTitle = packet.input().readUTF();
					final int bet = packet.input().readInt();
					final int limit = packet.input().readInt();
					final Vector players = new Vector();
					while (packet.input().available() > 0) {
						final StatCard player = new StatCard();
						player.kind = packet.input().readInt();
						// Kind -1 marks an empty seat, which has no further fields, and its note
						// and label are set to empty.
						if (player.kind == -1) {
							player.note = (player.label = "");
						}
						else {
							player.note = packet.input().readUTF();
							player.setShortName(player.note);
							player.amounts[0] = packet.input().readInt();
							player.amounts[1] = packet.input().readInt();
							player.setIcon(packet.input().readShort());
							player.level = packet.input().readInt();
							player.points = packet.input().readInt();
							packet.input().readBoolean();
							player.ready = false;
						}
						players.addElement(player);
					}
					AppState.closeDialog();
					// Game state and ready flags are reset before the room is chosen and entered.
					GameEvents.resetInstance();
					CardTable2.resetReadyFlags();
					// the room screen depends on the current game type
					switch (FarmScreen.instanceCount) {
						// Only count 1 uses GameEvents and runs prepare; counts other than 1, 7
						// and 8 keep the previous currentRoom, which then receives enterRoom.
						case 1: {
							final GameEvents table = GameEvents.getInstance();
							table.prepare();
							currentRoom = table;
							break;
						}
						case 7: {
							currentRoom = CardGameScreen.getInstance();
							break;
						}
						case 8: {
							currentRoom = CardTable2.getInstance();
							break;
						}
						default: {
							break;
						}
					}
					currentRoom.enterRoom(roomIndex, tableIndex, players, bet, limit, roomTitle, tableTitle);
					GardenScreen.currentTab = -1;
					return;
				}
				case 11: {
					// A single seat join using the layout of a type 3 player record, without the
					// empty-seat case or the trailing boolean.
					final StatCard player = new StatCard();
					final byte seat = packet.input().readByte();
					player.kind = packet.input().readInt();
					player.note = packet.input().readUTF();
					player.setShortName(player.note);
					player.amounts[0] = packet.input().readInt();
					player.amounts[1] = packet.input().readInt();
					player.setIcon(packet.input().readShort());
					player.level = packet.input().readInt();
					player.points = packet.input().readInt();
					player.ready = false;
					currentRoom.setSeatPlayer(player, seat);
					return;
				}
				// Unknown types are ignored without reading their bodies.
				default: {
					return;
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// player names are sent but not used
	private static void readPlayerNames(final WaitingTable table, final Packet packet) throws IOException {
		// filled must already have been read; a zero or negative count reads no names.
		for (int n = 0; n < table.filled; ++n) {
			packet.input().readUTF();
		}
	}

	/**
	 * Reads an int count, then that many records of int, UTF, int, long, byte, long. An
	 * IOException ends the list quietly, and records already added stay in it.
	 */
	private static void readRoomList(final Vector vector, final Packet packet) {
		try {
			for (int count = packet.input().readInt(), i = 0; i < count; ++i) {
				final MoneyRow money = new MoneyRow();
				packet.input().readInt();
				money.label = new StringBuffer("Phòng ").append(packet.input().readUTF()).toString();
				money.kind = packet.input().readInt();
				money.kenAmount = packet.input().readLong();
				money.iconIndex = packet.input().readByte();
				packet.input().readLong();
				// The index wraps at 53: i=0 gives 1, i=51 gives 52, i=52 gives 0, and i=53 gives
				// 1 again.
				money.count2 = (i + 1) % 53;
				vector.addElement(money);
			}
		}
		catch (IOException ex) {
		}
	}

	static {
		Static.regClass(19);
		// Runs once on class load, after the regClass call.
		cinitclone();
	}

	/**
	 * Nothing happens on connection failure or close, so currentRoom and lobbyName keep their
	 * values.
	 */
	public void onConnectFailed() {

	}

	public void onClose() {

	}

	/**
	 * After this, room packets throw on the null currentRoom until a later packet assigns it.
	 */
	public static void clears() {
		currentRoom = null;
		lobbyName = null;
	}
}
