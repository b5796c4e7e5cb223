/*
 * Decodes mini-game packets of types 7, 14, 18 and 21 and forwards their fields to the TicTacToe
 * singleton. Every other type goes to RoomPacketHandler. install creates one shared instance on
 * first call and sets it as GamePacketHandler's next handler. Any exception raised while reading
 * or dispatching is printed, and the packet is dropped.
 */
package app.game;

/**
 * Xử lý các gói tin của mini-game (id 7/14/18/21); các gói khác chuyển cho lớp cha.
 */
public final class GameMessageHandler extends RoomPacketHandler {

	private static GameMessageHandler	instance;

	static {
		Static.regClass(16);
		cinitclone();
	}

	public GameMessageHandler() {
	}

	public static void cinitclone() {
		instance = null;
	}

	public final void onPacket(Packet packet) {
		try {
			switch (packet.type) {
				case 7: {
					// Each case reads and discards two leading shorts so that the later fields
					// line up.
					packet.getInput().readShort();
					packet.getInput().readShort();
					final short setting = packet.getInput().readShort();
					final int gameId = packet.getInput().readInt();
					TicTacToe.getInstance().startGame(gameId, setting);
					break;
				}
				case 14: {
					packet.getInput().readShort();
					packet.getInput().readShort();
					final int playerId = packet.getInput().readInt();
					TicTacToe.getInstance().setTurn(playerId);
					break;
				}
				case 18: {
					packet.getInput().readShort();
					packet.getInput().readShort();
					final int playerId = packet.getInput().readInt();
					// Field order on the wire is playerId, row, column, mark, nextTurn. Reading
					// them in any other order misaligns every value after it.
					final short row = packet.getInput().readShort();
					final short column = packet.getInput().readShort();
					final byte mark = packet.getInput().readByte();
					final int nextTurn = packet.getInput().readInt();
					TicTacToe.getInstance().placeMove(row, column, mark, playerId, nextTurn);
					break;
				}
				case 21: {
					packet.getInput().readShort();
					packet.getInput().readShort();
					final int playerId = packet.getInput().readInt();
					final boolean result = packet.getInput().readBoolean();
					TicTacToe.getInstance().finishGame(playerId, result);
					break;
				}
				default:
					super.onPacket(packet);
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void install() {
		final GamePacketHandler handler = GamePacketHandler.getInstance();
		if (GameMessageHandler.instance == null) {
			GameMessageHandler.instance = new GameMessageHandler();
		}
		// Overwrites whatever next handler was set. Calling install again reuses the same
		// instance.
		handler.next = GameMessageHandler.instance;
	}

	public static void clears() {
		instance = null;
	}
}
