/*
 * Routes card-table packets into CardTable: register() creates the single handler on first use and
 * installs it as PacketHandler's fallback handler, and onPacket reads each known type's fields in
 * order, passing every other type to RoomPacketHandler.
 */
package unnamed;

import main.AppState;

/**
 * Packet handler for card table messages (types 99, 101 and 107).
 * Other types go to RoomPacketHandler.
 */
public final class MsgHandler extends RoomPacketHandler {
	
	static {
		Static.regClass(9);
		cinitclone();
	}
	
	
	private static MsgHandler instance;

	public static void cinitclone() {
		instance = null;
	}

	public static void register() {
		PacketHandler ph = PacketHandler.getInstance();
		if (instance == null) {
			instance = new MsgHandler();
		}
		ph.fallbackHandler = instance;
	}

	@Override
	public final void onConnectFailed() {
	}

	@Override
	public final void onClose() {
	}

	@Override
	public final void onPacket(Packet pkt) {
		try {
			switch (pkt.type) {
			case 99:
				String playerId = pkt.input().readUTF();
				byte slotIndex = pkt.input().readByte();
				byte cardId = pkt.input().readByte();
				CardTable.getInstance().setSlot(playerId, slotIndex, cardId);
				return;
			case 101:
				CardTable.getInstance().onBeforeAction();
				// onBeforeAction runs before the result byte is read; 0 means a UTF error text
				// follows, and any other value leaves the rest of the packet for loadState.
				byte result = pkt.input().readByte();
				if (result == 0) {
					String errMsg = pkt.input().readUTF();
					AppState.showMessage(errMsg);
				} else {
					CardTable.getInstance().loadState(pkt);
				}
				return;
			case 107:
				String playerId2 = pkt.input().readUTF();
				// Three slot/card byte pairs follow the player id; after applying them, control
				// falls into default, so the base handler also sees this packet.
				for (int i = 0; i < 3; i++) {
					byte slot = pkt.input().readByte();
					byte cardId2 = pkt.input().readByte();
					CardTable.getInstance().setSlot(playerId2, slot, cardId2);
				}
				// falls through to the base handler
			default:
				super.onPacket(pkt);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/** Clears the shared instance. */
	public static void clears() {
		instance = null;
	}
}
