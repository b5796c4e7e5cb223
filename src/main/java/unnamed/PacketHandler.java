/*
 * Decodes server packets for the game client and applies each one to screens, to the shared player
 * record in SkyGardenMidlet and to GameDataStore. onPacket switches on the packet type and reads
 * that type's fields from packet.input() in a fixed order. It then either updates state directly
 * or passes the parsed records, built by the reader methods below, to a screen or the store. Every
 * read must match the server's field order, because one skipped or extra read shifts every later
 * field of the packet. A shared handler is reached through getInstance. Types with no case of
 * their own, and -105 packets after local handling, go to fallbackHandler when it is set.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

import main.AppState;
import main.SkyGardenMidlet;

/**
 * onPacket, onConnectFailed and onClose are synchronized on the instance, so on one handler a
 * packet is never decoded while a connection message is being shown.
 */
public final class PacketHandler implements PacketListener {
 /**
  * When true, packets -71 and -5 carry exactly one record and no leading count byte. When false,
  * those packets start with a count byte.
  */
 public boolean singleRecord = false;
 /**
  * Receives every packet type that has no case in onPacket, and -105 packets after they are
  * handled here; while it is null, such packets are dropped.
  */
 public RoomPacketHandler fallbackHandler;
 /**
  * Built by the first getInstance call, and set back to null by cinitclone and clears, after which
  * getInstance builds a new handler.
  */
 private static PacketHandler instance;
 /**
  * The last value read for packet -40 and handed to showDailyQuest; it becomes 5 when that
  * trailing int cannot be read.
  */
 private int pendingValue;

 static {
  // Registers the class with Static under this id, then resets the shared instance through
  // cinitclone.
  Static.regClass(39);
  cinitclone();
 }

 public static void cinitclone() {
  instance = null;
 }

 /**
  * Returns the shared handler, creating it on the first call or after a reset.
  */
 public static PacketHandler getInstance() {
  if (instance == null) {
   instance = new PacketHandler();
  }
  return instance;
 }

 /**
  * Each case reads its fields in the order the server writes them. An IOException from any read
  * stops the rest of the packet, but fields already applied stay applied and the error is only
  * printed. Only IOException is caught here.
  */
 public final synchronized void onPacket(Packet packet) {
  try {
   switch (packet.type) {
    case -126: {
     // Only sub type 0 carries a body, a note used as the title plus a friend list; every sub type
     // still ends in a refresh.
     byte subType = packet.input().readByte();

     if (subType == 0) {
      String note = packet.input().readUTF();
      // readFriendList also sets FarmScreen's friendTab to 3 as a side effect.
      ItemListScreen.getInstance().setItems(readFriendList(packet));
      ItemListScreen.getInstance().open(note, null, null, null);
     }

     AppState.refresh();
     break;
    }
    case -119:
     // The amount int follows only when the flag is true.
     if (packet.input().readBoolean()) {
      GardenScreen2.currentList().updateAmount(packet.input().readInt());
     }
     break;
    case -116:
     // The flag from the packet is stored as canLike before the list moves down.
     GardenScreen2.currentList().canLike = packet.input().readBoolean();
     GardenScreen2.currentList().moveDown();
     break;
    // Each row holds two player entries, and then an int that is stored on the second entry's
    // points.
    case -115: {
     int n = packet.input().readInt();
     Vector vIp = new Vector();

     for (int j = 0; j < n; j++) {
      StatCard[] row = new StatCard[2];
      row[0] = readPlayerEntry(packet);
      row[1] = readPlayerEntry(packet);
      row[1].points = packet.input().readInt();
      vIp.addElement(row);
     }

     // When a tab refresh is pending and the tab screen is showing, only the first list is read
     // and it replaces the open tab's items; the second list is then not read. Otherwise both
     // lists are read and the screen is rebuilt with three tabs, the third empty, with title index
     // 1 selected.
     if (TabbedListScreen.pendingTabs && (AppState.currentScreen instanceof TabbedListScreen)) {
      TabbedListScreen.pendingTabs = false;
      TabbedListScreen.getInstance().setItems(vIp);
     } else {
      n = packet.input().readInt();
      Vector vFr1 = new Vector();

      for (int j = 0; j < n; j++) {
       StatCard[] row = new StatCard[2];
       row[0] = readPlayerEntry(packet);
       row[1] = readPlayerEntry(packet);
       row[1].points = packet.input().readInt();
       vFr1.addElement(row);
      }

      TabbedListScreen.getInstance().setTabs(new Vector[]{
       vIp,
       vFr1,
       new Vector()});
      TabbedListScreen.getInstance().setTitles(new String[]{
       "Bạn bè",
       "Ngẫu nhiên",
       "Khác"}, (byte) 1);
      AppState.refresh();
     }
     break;
    }
    case -114:
     // Byte 0 adds the int to goldAmount; any other byte adds it to dinaAmount. Both are
     // additions, not replacements.
     if (packet.input().readByte() == 0) {
      GardenScreen2.currentList().goldAmount += packet.input().readInt();
     } else {
      GardenScreen2.currentList().dinaAmount += packet.input().readInt();
     }
     break;
    case -113: {
     // The leading byte only picks the title: 0 gives one title and any other value the other.
     String title = packet.input().readByte() == 0 ? "Chung thủy" : "Yêu thích";
     int n = packet.input().readInt();
     Vector vPairs = new Vector();

     for (int j = 0; j < n; j++) {
      StatCard[] row = new StatCard[2];
      row[0] = readPlayerEntry(packet);
      row[1] = readPlayerEntry(packet);
      row[1].points = packet.input().readInt();
      vPairs.addElement(row);
     }

     ItemListScreen.getInstance().setItems(vPairs);
     ItemListScreen.getInstance().open(title, new Label("Menu", new SocialMenuAction(this)),
      new Label("Chat", new ConfirmPairAction(this)), null);
     break;
    }
    // packet type 0xFFFFFF90 (-112)
    case -112: {
     int id = packet.input().readInt();

     // The list moves up only when the id is not the local player's, GardenScreen2 is showing and
     // the list is not in visiting mode.
     if (id != SkyGardenMidlet.player.kind && (AppState.currentScreen instanceof GardenScreen2) && !GardenScreen2.currentList().visiting) {
      GardenScreen2.currentList().moveUp();
     }
     break;
    }
    // packet type 0xFFFFFF91 (-111)
    case -111: {
     // Mode -1 sets the married flag straight from the packet, mode 1 is the reply to the local
     // player's proposal, and any other mode is an incoming proposal from another player.
     byte mode = packet.input().readByte();

     if (mode == -1) {
      GardenScreen2.married = packet.input().readBoolean();
     } else if (mode == 1) {
      String userName = packet.input().readUTF();
      // married is cleared first and is set back to true only when the reply flag accepts.
      GardenScreen2.married = false;

      if (packet.input().readBoolean()) {
       GardenScreen2.married = true;
       AppState.showMessage(new StringBuffer().append("Chúc mừng bạn, ").append(userName).append(" đã chấp nhận lời cầu hôn của bạn. Bây giờ bạn có thể chăm sóc khu vườn tình yêu của mình").toString());
      } else {
       AppState.showMessage(new StringBuffer().append("Rất tiếc, ").append(userName).append(" đã từ chối lời cầu hôn của bạn.").toString());
      }
     } else {
      // The requester card carries only id and name; level and both amounts are zeroed because the
      // packet has no such fields.
      StatCard requester = new StatCard();
      requester.kind = packet.input().readInt();
      requester.note = packet.input().readUTF();
      requester.setShortName(requester.note);
      requester.level = 0;
      requester.amounts[0] = 0;
      requester.amounts[1] = 0;
      requester.enabled = true;

      // When a screen for this requester already exists, the proposal is ignored so repeated
      // requests don't stack; the return also skips the break.
      if (ScreenManager.getInstance().findScreen(requester.kind) != null) {
       return;
      }

      final String name = requester.note;
      final Screen marriageScreen = new Screen("Kết hôn", "", requester.kind, new Label("Có",
        new EnableOptionAction(this, name)), new Label("Không",
        new DisableOptionAction(this, name)), false);
      // The proposal is shown twice: as a conversation screen in ScreenManager and as an options
      // popup at once. Both offer yes and no actions bound to the requester's name.
      ScreenManager.getInstance().addScreen(marriageScreen);
      String message = " muốn kết hôn với bạn";
      marriageScreen.setPrompt(message, requester.note, 1);

      // The unread counter rises only when the user is not already looking at ScreenManager.
      if (AppState.currentScreen != ScreenManager.getInstance()) {
       Screen2.unread++;
      }

      Vector options = new Vector();
      // The popup's actions are the variants that also go back, unlike the ones on the stored
      // screen.
      options.addElement(new Label("Có", new EnableOptionAndBackAction(this, name)));
      options.addElement(new Label("Không",
       new DisableOptionAndBackAction(this, name)));
      AppState.showOptions(new StringBuffer().append(requester.note).append(message).toString(), options);
     }

     break;
    }
    case -110: {
     // Modes 1 and 2 only switch chat on or off, with idleTicks 0 for on and -1 for off. Any other
     // mode carries a full garden load.
     byte mode = packet.input().readByte();

     if (mode == 1) {
      GardenScreen2.currentList().chatEnabled = true;
      GardenScreen2.idleTicks = 0;
      break;
     }

     if (mode == 2) {
      GardenScreen2.currentList().chatEnabled = false;
      GardenScreen2.idleTicks = -1;
      break;
     }

     // Both owner slots are cleared first so cards from an earlier garden do not survive this
     // load.
     GardenScreen2.currentList().visitedFriend = null;
     GardenScreen2.currentList().partnerCard = null;

     // Exactly two owner records follow. The first one that is not the local player becomes
     // visitedFriend and a second such one becomes partnerCard, so if the local player is one of
     // the two, partnerCard stays null.
     for (int j = 0; j < 2; j++) {
      StatCard owner = new StatCard();
      owner.kind = packet.input().readInt();
      owner.label = packet.input().readUTF();
      owner.level = packet.input().readInt();
      owner.amounts[0] = packet.input().readInt();
      // amounts[1] is not sent here and is fixed at -1.
      owner.amounts[1] = -1;
      owner.setIcon(packet.input().readInt());

      // the local player is not stored as an owner
      if (owner.kind != SkyGardenMidlet.player.kind) {
       if (GardenScreen2.currentList().visitedFriend == null) {
        GardenScreen2.currentList().visitedFriend = owner;
       } else {
        GardenScreen2.currentList().partnerCard = owner;
       }
      }
     }

     // Gold, dina and heart totals replace the current values rather than adding to them.
     GardenScreen2.currentList().goldAmount = packet.input().readInt();
     GardenScreen2.currentList().dinaAmount = packet.input().readInt();
     GardenScreen2.currentList().heartAmount = packet.input().readInt();
     GardenScreen2.currentList().flowerFrame = packet.input().readByte();
     GardenScreen2.currentList().itemFrame = packet.input().readByte();

     // With no partner card the scene is read under the local player's id, which makes readScene
     // also read the owner-only inventory blocks; otherwise it is read under visitedFriend's id
     // and those blocks are absent.
     if (GardenScreen2.currentList().partnerCard == null) {
      readScene(SkyGardenMidlet.player.kind, packet, true);
     } else {
      readScene(GardenScreen2.currentList().visitedFriend.kind, packet, true);
     }

     GardenScreen.openSection();
     AppState.refresh();
     break;
    }
    // packet type 0xFFFFFF93 (-109)
    case -109:
     // The store instance is made, if needed, before its static clearStorage runs.
     GameDataStore.getInstance();
     GameDataStore.clearStorage();
     break;
    // packet type 0xFFFFFF94 (-108)
    case -108:

     // True carries an event type and a status check; false carries the music bytes themselves.
     if (packet.input().readBoolean()) {
      GameDataStore.getInstance().eventType = packet.input().readByte();
      // store the old music state so we can detect if it toggles
      boolean oldMusicEnabled = SkyGardenMidlet.spriteSetting;
      // event type >= 0 means music enabled; negative means disabled
      SkyGardenMidlet.spriteSetting = GameDataStore.getInstance().eventType >= 0;

      if (oldMusicEnabled != SkyGardenMidlet.spriteSetting) {
       // music state changed
       FallingSprite.spawn(SkyGardenMidlet.spriteSetting);
      }

      // Status 2 plays the stored music at once. Status 0 and status 1 ask the user with different
      // prompts, and any other status shows an empty message with the same resume action.
      byte status = GameDataStore.getInstance().loadEventData();

      if (status == 2) {
       playMusic();
      } else {
       String msg = "";

       if (status == 0) {
        msg = "Bạn có muốn lấy nhạc cho game?";
       } else if (status == 1) {
        msg = "Bạn có muốn lấy nhạc mới cho game?";
       }

       AppState.showMessage(msg, new ResumeAction(this));
      }
     } else {
      // A size of zero or less carries no data and nothing is stored or played. Otherwise the
      // bytes become eventData before playMusic reads them, and are saved afterwards.
      short size = packet.input().readShort();

      if (size > 0) {
       byte[] data = new byte[size];

       packet.input().read(data, 0, size);
       GameDataStore.getInstance().eventData = data;
       playMusic();
       GameDataStore.getInstance().saveEventData();
      }
     }

     break;
    // packet type 0xFFFFFF95 (-107)
    case -107:
     // A reply is sent before the count is read; the count is kept on RewardScreen2 and shown in a
     // confirm.
     PacketSender2.getInstance().sendEmptyN();
     RewardScreen2.remainingCount = packet.input().readInt();
     AppState.showConfirm(new StringBuffer().append("Bạn có ").append(RewardScreen2.remainingCount).append(" lần quay số miễn phí").toString(), new BackAction2(this));
     break;
    // packet type 0xFFFFFF97 (-105)
    case -105: {
     byte subType = packet.input().readByte();

     // Sub type 0 loads the event list, refreshes it and marks it initialized. Sub type 1 asks to
     // send a message built from the two strings. Other sub types read nothing more here.
     if (subType == 0) {
      EventListScreen.getInstance().loadEvents(packet);
      EventListScreen.getInstance().refresh();
      EventListScreen.initialized = true;
     } else if (subType == 1) {
      String source = packet.input().readUTF();
      String label = packet.input().readUTF();
      SkyGardenMidlet.sendMessage(label, source, new SendChatMessageAction(this, source), new ShowSendFailedAction(this));
     }

     // this packet is also passed on to the fallback handler
     if (fallbackHandler != null) {
      fallbackHandler.onPacket(packet);
     }
     break;
    }
    // packet type 0xFFFFFF99 (-103)
    case -103:
     // Only sub type 0 has a body, a message whose action shows the menu; other sub types leave
     // the rest unread.
     switch (packet.input().readByte()) {
      case 0:
       AppState.showMessage(packet.input().readUTF(), new ShowMenuAction(this));
       break;
      default:
       break;
     }
     break;
    // packet type 0xFFFFFF9A (-102)
    case -102: {
     // The id int is present only when GardenScreen.currentTab is 0, and then FarmScreen gets it;
     // on other tabs GardenScreen2 gets -1 instead.
     byte type = packet.input().readByte();
     int period = packet.input().readInt();
     int id;
     id = -1;

     if (GardenScreen.currentTab == 0) {
      id = packet.input().readInt();
     }

     String message = packet.input().readUTF();

     if (GardenScreen.currentTab == 0) {
      FarmScreen.getInstance().onRowUpgraded(type, period, id, message);
     } else {
      GardenScreen2.currentList().onRowUpgraded(type, period, -1, message);
     }
     break;
    }
    // packet type 0xFFFFFF9B (-101)
    case -101:
     FarmScreen.getInstance().readWait(packet);
     break;
    // packet type 0xFFFFFF9D (-99)
    case -99:

     // Byte 0 carries a code and a message whose action sends the code back. Any other byte
     // carries two ints passed to subStat for index 0 and index 1.
     if (packet.input().readByte() == 0) {
      int code = packet.input().readInt();
      AppState.showMessage(packet.input().readUTF(), new SendActionCodeAction(this, code));
     } else {
      SkyGardenMidlet.player.subStat(packet.input().readInt(), 0);
      SkyGardenMidlet.player.subStat(packet.input().readInt(), 1);
     }

     break;
    // packet type 0xFFFFFF9F (-97)
    case -97:
     // Java evaluates arguments left to right, so the three shorts reach addEntry in the order
     // they arrive.
     GameDataStore.getInstance().addEntry(packet.input().readShort(), packet.input().readShort(), packet.input().readShort());
     break;
    // packet type 0xFFFFFFA0 (-96)
    case -96: {
     // Only target 0 has a body, a byte and two ints for setPart; for other targets these fields
     // are not read.
     byte targetWorld = packet.input().readByte();

     switch (targetWorld) {
      case 0:
       GameImages.instance.setPart(packet.input().readByte(), packet.input().readInt(),
        packet.input().readInt());
       break;
      default:
       break;
     }
     break;
    }
    case -95:
     // true marks the plant battle screen as the target of the result, unlike packet -24.
     readPurchaseOffer(packet, true);
     break;
    // packet type 0xFFFFFFA2 (-94)
    case -94:

     // Byte 0 carries two friend lists that become the first two tabs, the third left empty, with
     // title index 2 selected; any other byte carries one list that replaces the current tab's
     // items.
     if (packet.input().readByte() == 0) {
      TabbedListScreen.getInstance().setTabs(new Vector[]{
       readFriendList(packet),
       readFriendList(packet),
       new Vector()});
      TabbedListScreen.getInstance().setTitles(new String[]{
       "Bạn bè",
       "Ngẫu nhiên",
       "Khác"}, (byte) 2);
     } else {
      TabbedListScreen.getInstance().setItems(readFriendList(packet));
     }

     AppState.refresh();
     break;
    // packet type 0xFFFFFFA3 (-93)
    case -93:

     // True only asks whether to use an item; false carries a battle scene to load and refresh.
     if (packet.input().readBoolean()) {
      PlantBattleScreen.getInstance().askUseItem();
     } else {
      BattleScene.getInstance().load(packet);
      BattleScene.getInstance().refresh();
     }

     break;
    // packet type 0xFFFFFFA5 (-91)
    case -91: {
     // Fields arrive as slot1, slot2, itemId, slot3, amount, but sendPlant takes slot2, itemId,
     // slot3, amount and then slot1.
     short slot1 = packet.input().readShort();
     short slot2 = packet.input().readShort();
     short itemId = packet.input().readShort();
     short slot3 = packet.input().readShort();
     int amount = packet.input().readInt();
     PlantBattleScreen.getInstance();
     PlantBattleScreen.sendPlant(slot2, itemId, slot3, amount, slot1);
     AppState.refresh();
     break;
    }
    // packet type 0xFFFFFFA6 (-90)
    case -90: {
     short size = packet.input().readShort();

     // A negative size throws before the array is made; the catch in onPacket prints it and the
     // info screen is not opened.
     if (size < 0) {
      throw new IOException("Invalid image size: " + size);
     }

     byte[] data = new byte[size];

     for (int k = 0; k < size; k++) {
      data[k] = packet.input().readByte();
     }

     InfoScreen.getInstance().setImage(data);
     // The title comes from the item selected in ItemListScreen, so this packet relies on that
     // list having a selection.
     InfoScreen.getInstance().open(ItemListScreen.getInstance().getSelectedItem().label, null,
      new Label("Mua", new ConfirmChangeItemAction(this)),
      new Label("Quay lại",
      new ClearSessionAction(this)));
     AppState.refresh();
     break;
    }
    // packet type 0xFFFFFFA7 (-89)
    case -89: {
     short giftRewardId = packet.input().readShort();

     // Three material pairs follow, each applied under giftRewardId with its amount negated; then
     // one more short and int pair is applied with 1 as the fifth argument.
     for (int j = 0; j < 3; j++) {
      short matId1 = packet.input().readShort();
      int matAmt1 = packet.input().readInt();
      GameDataStore.getInstance().addEffect(giftRewardId, matId1, -1, -1, -matAmt1, true);
     }

     short matId2 = packet.input().readShort();
     int matAmt2 = packet.input().readInt();
     GameDataStore.getInstance().addEffect(matId2, matAmt2, -1, -1, 1, true);
     AppState.showMessage("Đổi quà tặng thành công. Vui lòng gọi 19000000 để lấy quà");
     break;
    }
    // packet type 0xFFFFFFA8 (-88)
    case -88:
     // The three shorts reach plantHybrid in the order they arrive, since arguments are evaluated
     // left to right.
     PlantBattleScreen.getInstance().plantHybrid(packet.input().readShort(),
      packet.input().readShort(),
      packet.input().readShort());
     break;
    // packet type 0xFFFFFFA9 (-87)
    case -87:
     ItemListScreen.getInstance().setItems(readFriendList(packet));
     ItemListScreen.getInstance().open("Chiến binh huyền thoại", new Label("Thăm vườn",
       new SelectTargetAction(this)), null,
      new Label("Đóng",
       new CancelSelectionAction(this)));
     AppState.refresh();
     break;
    // packet type 0xFFFFFFAA (-86)
    case -86:
     PlantBattleScreen.getInstance();
     // The reads inside the call run left to right, so the byte, two shorts, byte and int are
     // taken in packet order.
     PlantBattleScreen.placeAndRecord(packet.input().readByte(),
      packet.input().readShort(),
      packet.input().readShort(),
      packet.input().readByte(),
      packet.input().readInt());
     break;
    // packet type 0xFFFFFFAB (-85)
    case -85:
     PlantBattleScreen.getInstance().onDrop(packet.input().readShort(), packet.input().readShort());
     break;
    // packet type 0xFFFFFFAC (-84)
    case -84:
     PlantBattleScreen.getInstance().plantSeed(packet.input().readShort(), packet.input().readShort());
     break;
    case -83: {
     int j;
     j = packet.input().readByte();

     // Byte 0 shows a message whose action closes the menu; any other byte resets a dead slot and
     // passes the int to subStat for index 1.
     if (j == 0) {
      AppState.showMessage(packet.input().readUTF(), new CloseMenuAction(this));
     } else {
      PlantBattleScreen.getInstance().resetDeadSlot();
      SkyGardenMidlet.player.subStat(packet.input().readInt(), 1);
     }

     break;
    }
    // packet type 0xFFFFFFAE (-82)
    case -82: {
     // Slots, then items, then seedCount must be read in this order before the screen is updated,
     // since they share one stream.
     BattleUnit[] units = readSlotArray(packet);
     Vector vItems = readItemList(packet, false);
     GameDataStore.getInstance().splitThirdByType(vItems);
     PlantBattleScreen.seedCount = packet.input().readInt();
     PlantBattleScreen.getInstance().setSlots(units);
     PlantBattleScreen.getInstance().refresh();
     AppState.refresh();
     break;
    }
    case -81: {
     short slotA = packet.input().readShort();
     short slotB = packet.input().readShort();
     int matId = packet.input().readInt();
     int victoryFlag = packet.input().readInt();
     short myId = packet.input().readShort();
     PlantBattleScreen.getInstance().setPlantLabel(slotA, slotB, matId, victoryFlag, myId);
     break;
    }
    case -80:
     readGainMessage(packet, true);
     break;
    case -79: {
     // All five ints are always read. Modes 0 and 1 both add an effect, passing first, second,
     // fourth, fifth and third and differing only in the last flag. Any other mode records an
     // entry from the first three ints, and the last two are not used.
     int mode = packet.input().readInt();
     int first = packet.input().readInt();
     int second = packet.input().readInt();
     int third = packet.input().readInt();
     int fourth = packet.input().readInt();
     int fifth = packet.input().readInt();

     if (mode == 0) {
      GameDataStore.getInstance().addEffect(first, second, fourth, fifth, third, true);
     } else if (mode == 1) {
      GameDataStore.getInstance().addEffect(first, second, fourth, fifth, third, false);
     } else {
      GameDataStore.getInstance().addEntry(first, second, third);
     }
     break;
    }
    case -77:
     readNotice(packet);
     break;
    case -76:
     readCardSlots(packet);
     break;
    case -74: {
     String text = packet.input().readUTF();
     FarmScreen.getInstance().openUrl(text);
     break;
    }
    // Unless singleRecord is set, a count byte comes first. Each stored part decrements
    // pendingLoads once. Loading finishes when it reaches zero or below, including after a packet
    // that holds no parts.
    case -71: {
     byte count = 1;

     if (!singleRecord) {
      count = packet.input().readByte();
     }

     for (int j = 0; j < count; j++) {
      ImageHolder part = new ImageHolder();
      // width holds the image's index and height its version.
      part.width = packet.input().readShort();
      part.height = packet.input().readShort();
      short length = packet.input().readShort();

      // A negative length or an index outside bigImages throws. The rest of this packet is
      // then abandoned, but parts already stored stay stored.
      if (length < 0 || part.width < 0 || part.width >= GameDataStore.getInstance().bigImages.length) {
       throw new IOException("Invalid resource part: " + part.width);
      }

      part.data = new byte[length];

      for (int k = 0; k < length; k++) {
       part.data[k] = packet.input().readByte();
      }

      // A part's slot in bigImages is its index, so a later part with the same index replaces an
      // earlier one.
      GameDataStore.getInstance().bigImages[part.width] = part;
      part.createImage();
      GameDataStore.pendingLoads--;
     }

     if (GameDataStore.pendingLoads <= 0) {
      GameDataStore.getInstance().saveBigImages();
     }
     break;
    }
    case -70: {
     byte count = packet.input().readByte();
     Vector vParts = new Vector();

     // Only each part's index and version are read here; loadBigImages receives the list.
     for (int j = 0; j < count; j++) {
      ImageHolder part = new ImageHolder();
      part.width = packet.input().readShort();
      part.height = packet.input().readShort();
      vParts.addElement(part);
     }

     GameDataStore.getInstance().loadBigImages(vParts);
     break;
    }
    case -68: {
     String text = packet.input().readUTF();
     AppState.showMessage(text);
     break;
    }
    case -67: {
     // offlineMode is set for every mode except 1, which also installs GameHandler.
     RoomScreen.offlineMode = true;

     String title = "";

     byte gameMode = packet.input().readByte();

     // Modes 5 to 8 each register a handler and set a lobby title, mode 1 installs GameHandler,
     // and every other mode leaves the title empty.
     switch (gameMode) {
      case 1:
       RoomScreen.offlineMode = false;
       GameHandler.install();
       title = "Caro";
       break;
      case 5:
       MsgHandler.register();
       title = "Cào";
       break;
      case 6:
       WalletPacketHandler.register();
       title = "Xì tố";
       break;
      case 7:
       FriendPacketHandler.register();
       title = "Phỏm";
       break;
      case 8:
       ChatPacketHandler.register();
       title = "Tiến lên";
       break;
      default:
       break;
     }

     RoomPacketHandler.lobbyName = title;

     // Mode 0 resets GardenScreen.section to -1 and sends the local player id with true. Modes
     // above 4 send request 88. Modes 1 to 4 and negative modes send request 1.
     if (gameMode == 0) {
      GardenScreen.section = -1;
      PacketSender2.getInstance().sendIntBool(SkyGardenMidlet.player.kind, true);
     } else if (gameMode > 4) {
      PacketSender2.getInstance().sendRawTypeInt(88);
     } else {
      PacketSender2.getInstance().sendRawTypeInt(1);
     }

     // The raw mode is kept in FarmScreen.instanceCount.
     FarmScreen.instanceCount = gameMode;
     break;
    }
    case -66: {
     // True means too little Dina and no int follows. False carries a cost that is raised to 0 if
     // negative before subStat, so -5 is applied as 0.
     boolean lowValue = packet.input().readBoolean();

     if (lowValue) {
      AppState.showMessage("Bạn không đủ Dina để lượm tiền toàn bộ");
     } else {

      int reward = packet.input().readInt();

      if (reward < 0) {
       reward = 0;
      }

      SkyGardenMidlet.player.subStat(reward, 1);
     }
     break;
    }
    case -65: {
     boolean lowValue1 = packet.input().readBoolean();

     // The same layout as -66, except that a successful reply first waters every cell on the
     // active screen, FarmScreen for tab 0 and GardenScreen2 otherwise.
     if (lowValue1) {
      AppState.showMessage("Bạn không đủ Dina để tưới nước toàn bộ");
     } else {

      int reward = packet.input().readInt();

      if (reward < 0) {
       reward = 0;
      }

      if (GardenScreen.currentTab == 0) {
       FarmScreen.getInstance().waterAll();
      } else {
       GardenScreen2.currentList().waterAll();
      }

      SkyGardenMidlet.player.subStat(reward, 1);
     }
     break;
    }
    case -64: {
     boolean lowValue2 = packet.input().readBoolean();

     // The same layout as -66, with its own shortfall message.
     if (lowValue2) {
      AppState.showMessage("Bạn không đủ Dina để thu hoạch toàn bộ");
     } else {

      int reward = packet.input().readInt();

      if (reward < 0) {
       reward = 0;
      }

      SkyGardenMidlet.player.subStat(reward, 1);
     }
     break;
    }
    case -63: {
     // Fields are read in packet order, but onReward takes initialLevel, dead, age, rate, wilted
     // and then a final int read inline as the last argument.
     short wilted = packet.input().readShort();
     short initialLevel = packet.input().readShort();
     short dead = packet.input().readShort();
     short age = packet.input().readShort();
     int rate = packet.input().readInt();
     FarmScreen.getInstance();
     FarmScreen.onReward(initialLevel, dead, age, rate, wilted, packet.input().readInt());
     AppState.refresh();
     break;
    }
    // packet type 0xFFFFFFC3 (-61)
    case -61:
     readGainMessage(packet, false);
     break;
    // packet type 0xFFFFFFC4 (-60)
    case -60: {
     // FarmScreen.getInstance is called only so the screen exists; onSpend is static.
     int reward = packet.input().readInt();
     short plotId = packet.input().readShort();
     short slotIdx = packet.input().readShort();
     int totalAmount = packet.input().readInt();
     FarmScreen.getInstance();
     FarmScreen.onSpend(reward, plotId, slotIdx, totalAmount);
     break;
    }
    // packet type 0xFFFFFFCB (-53)
    case -53: {
     // Success 0 shows an error. Otherwise three texts and the tier are stored, one byte after
     // tier is discarded, and kind4 comes last.
     byte success = packet.input().readByte();

     if (success == 0) {
      AppState.showMessage("Có lỗi xảy ra trong quá trình cập nhật thông tin");
     } else {
      SkyGardenMidlet.player.detailText = packet.input().readUTF();
      SkyGardenMidlet.player.hintText = packet.input().readUTF();
      SkyGardenMidlet.player.caption = packet.input().readUTF();
      SkyGardenMidlet.player.tier = packet.input().readByte();
      packet.input().readByte();
      SkyGardenMidlet.player.kind4 = packet.input().readByte();
      AppState.showMessage("Thông tin cá nhân của bạn đã được cập nhật");
     }

     break;
    }
    // packet type 0xFFFFFFCC (-52)
    case -52: {
     // size1 picks the view: below 100 a top list, exactly 200 a reward list, anything else a rank
     // list. In every case subType1 is the entry count; for the top list size1 ends up in
     // friendTab. For example size1 150 and subType1 10 read ten rank entries.
     short size1 = packet.input().readShort();
     short subType1 = packet.input().readShort();
     AppState.refresh();

     if (size1 < 100) {
      readTopList(packet, size1, subType1);
     } else if (size1 == 200) {
      readRewardList(packet, subType1);
     } else {
      readRankList(packet, subType1);
     }

     break;
    }
    // packet type 0xFFFFFFCE (-50)
    case -50:
     AppState.showMessage(packet.input().readUTF());
     break;
    // packet type 0xFFFFFFCF (-49)
    case -49:
     readPlayerUpdate(packet);
     break;
    // packet type 0xFFFFFFD1 (-47)
    case -47:
     readDialog(packet);
     break;
    // packet type 0xFFFFFFD2 (-46)
    case -46:
     readMenuItems(packet);
     break;
    // packet type 0xFFFFFFD3 (-45)
    case -45: {
     String message2 = packet.input().readUTF();
     String action = packet.input().readUTF();
     // The second string is only handed to the action run when the message is closed.
     AppState.showMessage(message2, new ShowNoticeAction(this, action));
     break;
    }
    // packet type 0xFFFFFFD6 (-42)
    // packet type 0xFFFFFFF7 (-9)
    case -42:
    // Types -42 and -9 share one layout: a quest header, an animation id and a list of reward
    // components.
    case -9: {
     short playerId = packet.input().readShort();
     short sceneId = packet.input().readShort();
     short variant = packet.input().readShort();
     short type = packet.input().readShort();
     int animationId = packet.input().readInt();
     short count = packet.input().readShort();
     Vector vComponents = new Vector();

     for (int x = 0; x < count; x++) {
      byte componentType = packet.input().readByte();
      short typeId = packet.input().readShort();
      BaseView object = null;

      // Type 6 and unknown types become a plain BaseView; their count short is still read, so the
      // next component stays aligned.
      switch (componentType) {
       case 0:
       object = new CropView(typeId);

       break;
       case 1:
       object = new BattleUnit(typeId);

       break;
       case 2:
       object = new PlayerCharacter(typeId);

       break;
       case 3:
       object = new Plot(typeId);

       break;
       case 4:
       object = new ItemView(typeId);

       break;
       case 5:
       object = new ItemTooltip(typeId);

       break;
       case 7:
       object = new ItemSprite(typeId);

       break;
       case 8:
       object = new BaseView();

       break;
       default:
       object = new BaseView();
      }

      // type, kind and count are set on every object, including those whose constructor already
      // got typeId.
      object.type = componentType;
      object.kind = typeId;
      object.count = packet.input().readShort();
      vComponents.addElement(object);
     }

     FarmScreen.getInstance().onQuestReward(playerId, sceneId, variant, type, vComponents, animationId);
     break;
    }
    // packet type 0xFFFFFFD7 (-41)
    case -41: {
     // The leading short is read and discarded.
     packet.input().readShort();
     int t1 = packet.input().readInt();
     int t2 = packet.input().readInt();
     FarmScreen.getInstance().onQuestAccepted(t1, t2);
     break;
    }
    // packet type 0xFFFFFFD8 (-40)
    case -40: {
     // Stage -1 has no body and shows the quest with zeroed arguments and null lists.
     byte stage = packet.input().readByte();

     if (stage != -1) {
      int slotId = packet.input().readInt();
      int gold = packet.input().readInt();
      int exp = packet.input().readInt();
      int t1 = packet.input().readInt();
      int t3 = packet.input().readInt();
      Vector vIt1 = readItemList(packet, false);
      boolean hasBonus = packet.input().readBoolean();
      short count1 = packet.input().readShort();
      Vector vCounters = new Vector();

      for (int q = 0; q < count1; q++) {
       CounterBar bar = new CounterBar();
       bar.type = packet.input().readByte();
       bar.label = packet.input().readUTF();
       bar.current = packet.input().readShort();
       bar.parseValues(packet.input().readUTF());
       vCounters.addElement(bar);
      }

      // The trailing int may be absent; any Throwable while reading it is swallowed and 5 is used
      // instead.
      try {
       pendingValue = packet.input().readInt();
      } catch (Throwable ignored) {
       pendingValue = 5;
      }

      FarmScreen.getInstance().showDailyQuest(stage, slotId, gold, exp, t1, t3, vIt1, hasBonus, vCounters, pendingValue);
     } else {
      FarmScreen.getInstance().showDailyQuest(stage, 0, 0, 0, 0, 0, null, false, null, 0);
     }

     break;
    }
    // packet type 0xFFFFFFD9 (-39)
    case -39: {
     short count2 = packet.input().readShort();
     Vector vTiles = new Vector();

     // Each diary tile carries only a label.
     for (int m = 0; m < count2; m++) {
      BaseView tile = new BaseView();
      tile.label = packet.input().readUTF();
      vTiles.addElement(tile);
     }

     FarmScreen.getInstance();
     FarmScreen.showDiary(vTiles);
     break;
    }
    case -38: {
     String adminMessage = packet.input().readUTF();
     // Admin lines use sender id -9999 and always raise the unread counter.
     ScreenManager.getInstance().addChatLine(-9999, "Admin", adminMessage, "");
     Screen2.unread++;
     break;
    }
    case -37: {
     byte kind1 = packet.input().readByte();
     int value1 = packet.input().readInt();
     String msgG = packet.input().readUTF();
     boolean isFightScreen = packet.input().readBoolean();

     // kind1 is 1-based, so 1 addresses amounts[0] and 3 addresses amounts[2]. Values outside 1 to
     // amounts.length throw before anything changes.
     if (kind1 < 1 || kind1 > SkyGardenMidlet.player.amounts.length) {
      throw new IOException("Invalid score kind: " + kind1);
     }

     // Outside a fight the value is only added to the amount. In a fight on RoomScreen it goes to
     // the room score and the amount; in a fight elsewhere it goes through addStat. Both fight
     // cases then show a floating number and an admin chat line.
     if (!isFightScreen) {
      SkyGardenMidlet.player.amounts[kind1 - 1] += value1;
     } else {
      if (AppState.currentScreen instanceof RoomScreen) {
       RoomPacketHandler.currentRoom.addScore(value1, kind1 - 1);
       SkyGardenMidlet.player.amounts[kind1 - 1] += value1;
      } else {
       SkyGardenMidlet.player.addStat(value1, kind1 - 1);
      }

      int color = 16776960;
      int offsetY = 0;

      // Kinds 2 and 3 get their own colour and are drawn 20 and 40 pixels higher than kind 1.
      if (kind1 == 2) {
       color = 65280;
       offsetY = -20;
      } else if (kind1 == 3) {
       color = 16711680;
       offsetY = -40;
      }

      FloatingText floatingText = new FloatingText();

      // Positive values get a leading plus; zero and negatives are printed as they are, so 5 shows
      // +5 and -3 shows -3.
      if (value1 > 0) {
       floatingText.init(new StringBuffer().append("+").append(value1).toString(), AppState.pointerX,
        AppState.pointerY + offsetY, color, 0);
      } else {
       floatingText.init(new StringBuffer().append(value1).toString(), AppState.pointerX, AppState.pointerY + offsetY,
        color, 0);
      }

      ScreenManager.getInstance().addChatLine(-9999, "Admin", msgG, "");
      Screen2.unread++;
     }

     break;
    }
    case -36: {
     Vector vTabs = new Vector();

     // Tooltip triples are read until the packet has no bytes left; there is no count field.
     while (packet.input().available() > 0) {
      WrappedTooltip tip = new WrappedTooltip();
      tip.text = packet.input().readUTF();
      tip.hoverText = packet.input().readUTF();
      tip.altText = packet.input().readUTF();
      vTabs.addElement(tip);
     }

     ItemListScreen.getInstance().setItems(vTabs);

     // cancelLabel is both the close button and an argument to CardInputScreen, which serves as
     // the select action.
     final Label cancelLabel = new Label("Đóng", new GoBackAction(this));
     Label chargeLabel = new Label("Chọn", new CardInputScreen(this, cancelLabel));
     AppState.refresh();
     ItemListScreen.getInstance().open("Nạp Tiền", null, chargeLabel, cancelLabel);

     break;
    }
    // packet type 0xFFFFFFDD (-35)
    case -35: {
     short count3 = packet.input().readShort();
     Vector vPlayers = new Vector();

     for (int p = 0; p < count3; p++) {
      StatCard player = new StatCard();
      player.kind = packet.input().readInt();
      player.label = packet.input().readUTF();
      player.level = packet.input().readInt();
      player.amounts[0] = packet.input().readInt();
      player.amounts[1] = packet.input().readInt();
      player.highlighted2 = packet.input().readBoolean();
      player.setIcon(packet.input().readInt());

      // Only players with highlighted2 set are kept, though every field of every entry is read.
      if (player.highlighted2) {
       vPlayers.addElement(player);
      }
     }

     FarmScreen.getInstance().onSearchResult(vPlayers);
     break;
    }
    // packet type 0xFFFFFFDE (-34)
    case -34: {
     int scope = packet.input().readInt();
     String a1 = packet.input().readUTF();
     String a2 = packet.input().readUTF();
     String a3 = packet.input().readUTF();

     // Tab 3 routes chat to GardenScreen2 and every other tab to FarmScreen.
     if (GardenScreen.currentTab != 3) {
      FarmScreen.getInstance().onChatMessage(scope, a1, a2, a3);
     } else {
      GardenScreen2.currentList().onChatMessage(scope, a1, a2, a3);
     }

     break;
    }
    case -32: {
     // A friend request carries level and both amounts, unlike the proposal card built for -111.
     StatCard requester = new StatCard();
     requester.kind = packet.input().readInt();
     requester.note = packet.input().readUTF();
     requester.setShortName(requester.note);
     requester.level = packet.input().readInt();
     requester.amounts[0] = packet.input().readInt();
     requester.amounts[1] = packet.input().readInt();
     requester.enabled = true;

     // A request from someone who already has a screen is ignored and returns without the break.
     if (ScreenManager.getInstance().findScreen(requester.kind) != null) {
      return;
     }

     final int id1 = requester.kind;
     final Screen dialog = new Screen("Kết bạn", "", requester.kind, new Label("Có",
       new SendTradeAcceptAction(this, id1)), new Label("Không",
       new SendTradeDeclineAction(this, id1)), false);
     ScreenManager.getInstance().addScreen(dialog);
     dialog.setPrompt(" muốn kết bạn với bạn", requester.note, 1);

     if (AppState.currentScreen != ScreenManager.getInstance()) {
      Screen2.unread++;
     }

     break;
    }
    // packet type 0xFFFFFFE2 (-30)
    case -30: {
     StatCard visitor = new StatCard();
     visitor.kind = packet.input().readInt();
     visitor.label = packet.input().readUTF();
     // setExp and setIcon receive the exp int and the icon short in packet order, before level and
     // amounts.
     visitor.setExp(packet.input().readInt());
     visitor.setIcon(packet.input().readShort());
     visitor.level = packet.input().readInt();
     visitor.amounts[0] = packet.input().readInt();
     visitor.amounts[1] = packet.input().readInt();
     boolean confirmed = packet.input().readBoolean();
     FarmScreen.getInstance();
     FarmScreen.onFriendReply(visitor, confirmed);
     break;
    }
    case -26:
     // Both strings are read left to right before openLink runs.
     SkyGardenMidlet.openLink(packet.input().readUTF(), packet.input().readUTF());
     break;
    case -25: {
     short slot = packet.input().readShort();
     FarmScreen.getInstance().onBirdFed(slot);
     break;
    }
    case -24:
     readPurchaseOffer(packet, false);
     break;
    case -23: {
     short plotId1 = packet.input().readShort();
     short itemId = packet.input().readShort();
     FarmScreen.getInstance().unlockCell(plotId1, itemId);
     break;
    }
    case -22:
     readGoldDelta(packet);
     break;
    case -20: {
     short plotId2 = packet.input().readShort();
     short itemId1 = packet.input().readShort();

     // -20 and -19 share a layout and differ only in the mode passed to swapItems, 3 here and 1
     // below.
     if (GardenScreen.currentTab == 0) {
      FarmScreen.getInstance().swapItems(3, plotId2, itemId1);
     } else {
      GardenScreen2.currentList().swapItems(3, plotId2, itemId1);
     }

     break;
    }
    case -19: {
     short plotId3 = packet.input().readShort();
     short itemId2 = packet.input().readShort();

     if (GardenScreen.currentTab == 0) {
      FarmScreen.getInstance().swapItems(1, plotId3, itemId2);
     } else {
      GardenScreen2.currentList().swapItems(1, plotId3, itemId2);
     }

     break;
    }
    case -18: {
     short slot1 = packet.input().readShort();
     short pos1 = packet.input().readShort();

     // The two timing ints exist only when currentTab is 0; other tabs get -1 for both.
     if (GardenScreen.currentTab == 0) {
      int t1 = packet.input().readInt();
      int totalTime1 = packet.input().readInt();
      FarmScreen.getInstance().setPlot(slot1, pos1, t1, totalTime1);
     } else {
      GardenScreen2.currentList().setPlot(slot1, pos1, -1, -1);
     }

     break;
    }
    case -17: {
     short plotId4 = packet.input().readShort();
     short itemId3 = packet.input().readShort();
     short flag1 = packet.input().readShort();

     if (GardenScreen.currentTab == 0) {
      FarmScreen.getInstance().updateFlower(plotId4, itemId3, flag1);
     } else {
      GardenScreen2.currentList().updateFlower(plotId4, itemId3, flag1);
     }

     break;
    }
    case -16: {
     short plotId5 = packet.input().readShort();
     short itemId4 = packet.input().readShort();

     // As with -18, the timing ints are sent only for tab 0.
     if (GardenScreen.currentTab == 0) {
      int t1 = packet.input().readInt();
      int totalTime2 = packet.input().readInt();
      FarmScreen.getInstance().setCellItem(plotId5, itemId4, t1, totalTime2);
     } else {
      GardenScreen2.currentList().setCellItem(plotId5, itemId4, -1, -1);
     }

     break;
    }
    case -15: {
     short plotId6 = packet.input().readShort();
     short itemId5 = packet.input().readShort();
     short stage1 = packet.input().readShort();
     short detail11 = packet.input().readShort();

     // onCellWatered receives detail11 before itemId5 and stage1, not in packet order.
     if (GardenScreen.currentTab == 0) {
      FarmScreen.getInstance().onCellWatered(plotId6, detail11, itemId5, stage1);
     } else {
      GardenScreen2.currentList().onCellWatered(plotId6, detail11, itemId5, stage1);
     }

     break;
    }
    case -14: {
     byte stage2 = packet.input().readByte();
     short plotId7 = packet.input().readShort();
     short slotIdx1 = packet.input().readShort();
     byte mode1 = packet.input().readByte();
     int timeout = packet.input().readInt();
     int timeLeft = -1;
     int totalTime = -1;

     // timeLeft and totalTime stay -1 unless tab 0 sends them.
     if (GardenScreen.currentTab == 0) {
      timeLeft = packet.input().readInt();
      totalTime = packet.input().readInt();
     }

     FarmScreen.getInstance();
     FarmScreen.onPurchase(stage2, plotId7, slotIdx1, mode1, timeout, timeLeft, totalTime);
     break;
    }
    case -13: {
     byte category1 = packet.input().readByte();
     int delta = packet.input().readInt();
     byte barIndex = packet.input().readByte();

     if (GardenScreen.currentTab == 0) {
      // Tab 0 goes to FarmScreen and every other tab to GardenScreen2, with the same three
      // arguments.
      FarmScreen.getInstance().onOpenRow(category1, delta, barIndex);
     } else {
      GardenScreen2.currentList().onOpenRow(category1, delta, barIndex);
     }

     break;
    }
    case -12:

     // On tab 0 nothing is read and the packet has no effect; on other tabs the int after the item
     // id is discarded.
     if (GardenScreen.currentTab != 0) {
      short itemId6 = packet.input().readShort();
      packet.input().readInt();
      GardenScreen2.currentList().clearPlant(itemId6);
     }

     break;
    // packet type 0xFFFFFFF5 (-11)
    case -11: {
     // The leading int is read and discarded.
     packet.input().readInt();
     short type1 = packet.input().readShort();
     int m1 = packet.input().readInt();
     FarmScreen.getInstance().onCollectGold(type1, m1);
     break;
    }
    // packet type 0xFFFFFFF6 (-10)
    case -10: {
     short type2 = packet.input().readShort();
     int m1 = packet.input().readInt();
     int t1 = packet.input().readInt();
     int timeLeft1 = packet.input().readInt();

     if (GardenScreen.currentTab == 0) {
      // onHarvest takes timeLeft1 before t1, the reverse of packet order.
      FarmScreen.getInstance().onHarvest(type2, m1, timeLeft1, t1);
     } else {
      GardenScreen2.currentList().onHarvest(type2, m1, timeLeft1, t1);
     }

     break;
    }
    // packet type 0xFFFFFFF8 (-8)
    case -8: {
     short playerId1 = packet.input().readShort();
     short sceneId1 = packet.input().readShort();
     short variant1 = packet.input().readShort();
     short type3 = packet.input().readShort();
     // The reward items are read before the counters, so the item list's length decides where the
     // counter count byte sits.
     Vector vInv = readItemList(packet, false);
     byte count31 = packet.input().readByte();
     Vector vCounters1 = new Vector();

     for (int n1 = 0; n1 < count31; n1++) {
      CounterBar bar = new CounterBar();
      bar.type = packet.input().readByte();
      bar.label = packet.input().readUTF();
      bar.current = packet.input().readShort();
      bar.parseValues(packet.input().readUTF());
      vCounters1.addElement(bar);
     }

     FarmScreen.getInstance().showQuest(playerId1, vCounters1, sceneId1, variant1, type3, vInv);
     break;
    }
    // packet type 0xFFFFFFF9 (-7)
    case -7: {
     // After the scene, the scan stops at the first SpecialItemView. If i1 reaches the size, none
     // was found and a SpecialItemView with id 0 is appended.
     int t1 = packet.input().readInt();
     // false makes readScene read the extra timing fields and hand the scene to FarmScreen.
     readScene(t1, packet, false);

     int i1 = 0;

     for (; i1 < GameDataStore.getInstance().typeEightEntries.size(); i1++) {
      if (GameDataStore.getInstance().typeEightEntries.elementAt(i1) instanceof SpecialItemView) {
       break;
      }
     }

     if (i1 >= GameDataStore.getInstance().typeEightEntries.size()) {
      BaseView view = new SpecialItemView(0);
      GameDataStore.getInstance().typeEightEntries.addElement(view);
     }

     GardenScreen.openSection();
     // The transition flag is raised only after the scene is applied and the section opened.
     FarmScreen.getInstance().transitionActive = true;
     break;
    }
    // packet type 0xFFFFFFFA (-6)
    case -6: {
     short count32 = packet.input().readShort();
     Vector vPlayers1 = new Vector();

     for (int j1 = 0; j1 < count32; j1++) {
      StatCard player = new StatCard();
      player.kind = packet.input().readInt();
      player.label = packet.input().readUTF();
      player.level = packet.input().readInt();
      player.amounts[0] = packet.input().readInt();
      player.amounts[1] = packet.input().readInt();
      player.highlighted2 = packet.input().readBoolean();
      player.setIcon(packet.input().readInt());
      // Friend entries extend the -35 layout with points, a hint text and a tier.
      player.points = packet.input().readInt();
      player.hintText = packet.input().readUTF();
      player.tier = packet.input().readByte();
      vPlayers1.addElement(player);
     }

     FarmScreen.getInstance().onFriendList(vPlayers1);
     break;
    }
    case -5:
     readTypedRecords(packet);
     break;
    // packet type 0xFFFFFFFC (-4)
    case -4: {
     byte count33 = packet.input().readByte();
     Vector vDefs = new Vector();

     // Each definition carries a kind byte and a level int.
     for (int k1 = 0; k1 < count33; k1++) {
      Tooltip tip = new Tooltip();
      tip.kind = packet.input().readByte();
      tip.level = packet.input().readInt();
      vDefs.addElement(tip);
     }

     GameDataStore.getInstance().loadItems(vDefs);
     break;
    }
    // packet type 0xFFFFFFFD (-3)
    case -3:
     readOwnPlayer(packet);
     break;
    case 29: {
     int id4 = packet.input().readInt();
     String name1 = packet.input().readUTF();
     byte gameType = packet.input().readByte();
     short roomNo = packet.input().readShort();
     short tableNo = packet.input().readShort();
     String s1 = "caro";

     // Game type 8 gets its own name in the invite title; every other type uses the default name.
     if (gameType == 8) {
      s1 = "tiến lên";
     }

     String title = new StringBuffer().append(name1).append(" mời bạn chơi ").append(s1).toString();
     // Room and table numbers are stored even when the invite is then ignored because a screen for
     // the sender already exists.
     RoomScreen.roomNo = roomNo;
     RoomScreen.tableNo = tableNo;

     if (ScreenManager.getInstance().findScreen(id4) != null) {
      return;
     }

     final Screen inviteScreen = new Screen(name1, "", id4, new Label("Có", new SelectItemAction(this, gameType)),
       new Label("Không",
      new ToggleFriendAction(this, id4)), false);
     ScreenManager.getInstance().addScreen(inviteScreen);
     inviteScreen.setPrompt(title, name1, 1);

     if (AppState.currentScreen != ScreenManager.getInstance()) {
      Screen2.unread++;
     }

     break;
    }
    default:
     // When fallbackHandler is null, unknown types are dropped without reading any field.
     if (fallbackHandler == null) {
      return;
     }

     fallbackHandler.onPacket(packet);
   }
  } catch (IOException ex) {
   ex.printStackTrace();
  }

 }

 /**
  * Reads a short count, then one battle unit per slot. A unit with kind below 0 has no crop data,
  * and a crop with kind -1 has no stats. A negative count throws before the array is made.
  */
 public static BattleUnit[] readSlotArray(Packet packet) throws IOException {
  short count = packet.input().readShort();

  if (count < 0) {
   throw new IOException("Invalid slot count: " + count);
  }

  BattleUnit[] units = new BattleUnit[count];

  for (int i = 0; i < count; i++) {
   units[i] = new BattleUnit(packet.input().readShort());

   if (units[i].kind >= 0) {
    units[i].state = new CropView(packet.input().readShort());

    if (units[i].state.kind != -1) {
     // Crops read here start at stage -51 with the marker hidden.
     units[i].state.stage = -51;
     units[i].state.showMarker = false;
     units[i].state.lastActivity = packet.input().readInt();
     units[i].state.pestCount = packet.input().readInt();
     units[i].state.waterCount = packet.input().readInt();
     units[i].state.fertilizeCount = packet.input().readInt();
     // The name is the crop name plus pestCount as its level, for example a crop with pestCount 3
     // becomes "<name> cấp 3".
     units[i].state.label = (new StringBuffer()).append(units[i].state.info.label).
      append(" cấp ").
      append(units[i].state.pestCount).toString();
     // The unit's hp starts at the crop's life (waterCount) read just above.
     units[i].hp = units[i].state.waterCount;
    }
   }
  }

  return units;
 }

 /**
  * Type 0 is a price offer: a gold int, a dina int and then the message, shown as three options.
  * Other types are a result, routed by isPlantScreen and the current tab. itemId and the tab are
  * captured first and bound into the actions.
  */
 private void readPurchaseOffer(Packet r, boolean isPlantScreen) throws IOException {
  byte offerType = r.input().readByte();
  short itemId = r.input().readShort();
  boolean isFarm = GardenScreen.currentTab == 0;

  if (offerType == 0) {
   Vector vOptions = new Vector();
   vOptions.addElement(new Label((new StringBuffer()).
    append(r.input().readInt()).append(" gold").toString(),
    new SendItemUseAction(this, isPlantScreen, itemId, isFarm)));
   vOptions.addElement(new Label((new StringBuffer()).
    append(r.input().readInt()).append(
    " dina").toString(),
    new SendItemEquipAction(this, isPlantScreen, itemId, isFarm)));
   vOptions.addElement(new Label("Đóng",
    new CloseMenuAction(this)));
   String msg = r.input().readUTF();
   AppState.showOptions(msg, vOptions);
  } else {
   boolean isEquip = r.input().readBoolean();
   short resultItemId = r.input().readShort();

   // The plant screen and tabs other than 0 get a type byte and an amount. Tab 0 outside the plant
   // screen gets a cost, old and new items and a currency byte, and the cost goes to subStat under
   // that currency.
   if (isPlantScreen || !isFarm) {
    byte type = r.input().readByte();
    int amt = r.input().readInt();

    if (isPlantScreen) {
     PlantBattleScreen.getInstance().onUpgradeResult(itemId, isEquip, resultItemId, type, amt);
    } else {
     GardenScreen2.currentList().upgradeCrop(itemId, isEquip, resultItemId, type, amt);
    }
   } else {
    int cost = r.input().readInt();
    short oldItem = r.input().readShort();
    short newItem = r.input().readShort();
    byte currency = r.input().readByte();
    SkyGardenMidlet.player.subStat(cost, currency);
    FarmScreen.getInstance().onUpgradeCell(itemId, isEquip, resultItemId, oldItem, newItem);
   }
  }

 }

 /**
  * Reads a short count, then fixed-size friend records; a negative count yields an empty list.
  * Every call sets FarmScreen.friendTab to 3, so reading two lists sets it twice.
  */
 private static Vector readFriendList(Packet r) throws IOException {
  short count = r.input().readShort();
  Vector vList = new Vector();

  for (int i = 0; i < count; i++) {
   StatCard friend = new StatCard();
   friend.kind = r.input().readInt();
   friend.label = r.input().readUTF();
   friend.level = r.input().readInt();
   friend.setIcon(r.input().readInt());
   friend.points = r.input().readInt();
   friend.enabled = r.input().readBoolean();
   vList.addElement(friend);
  }

  FarmScreen.getInstance().friendTab = 3;
  return vList;
 }

 private static StatCard readPlayerEntry(Packet r) throws IOException {
  StatCard player = new StatCard();
  player.kind = r.input().readInt();
  player.label = r.input().readUTF();

  // shorten names that do not fit into a quarter of the screen
  if (TextRenderer.font.stringWidth(player.label) > AppState.screenWidth / 4 - 20) {
   // With screenWidth 240 the limit is 40 pixels; a longer name keeps only the first wrapped line
   // of that width plus two dots.
   player.label = (new StringBuffer()).append((TextRenderer.font.wrap(player.label, AppState.screenWidth / 4 - 20))[0]).append("..").toString();
  }

  player.setIcon(r.input().readInt());
  return player;
 }

 /**
  * Reads a scene in a fixed order: units with crops, animals, a discarded short, plots, owner-only
  * inventory, then a tail for the target screen. isFarm true applies it to GardenScreen2; false
  * applies it to FarmScreen and reads extra timing ints for each unit, animal and plot. Negative
  * unit counts, or fewer than six units, throw.
  */
 private void readScene(int playerId, Packet r, boolean isFarm) throws IOException {
  int count = r.input().readShort();

  if (count < 0) {
   throw new IOException("Invalid slot count: " + count);
  }

  BattleUnit[] units = new BattleUnit[count];

  for (int i = 0; i < count; i++) {
   units[i] = new BattleUnit(r.input().readShort());

   if (units[i].kind != -1) {
    units[i].state = new CropView(r.input().readShort());

    if (units[i].state.kind != -1) {
     // Timing starts from the crop definition's duration before setTimeLeft applies the remaining
     // time.
     units[i].state.baseTime = units[i].state.info.duration;
     units[i].state.totalTime = units[i].state.info.duration;
     units[i].state.label = units[i].state.info.label;
     short timeLeft = r.input().readShort();
     units[i].state.setTimeLeft(timeLeft);
     units[i].state.harvestCount = r.input().readInt();
     // If the crop is at stage -49 after setTimeLeft, harvestCount is forced to 0.
     if (units[i].state.stage == -49) {
      units[i].state.harvestCount = 0;
     }
     // This int is read and discarded.
     r.input().readInt();
     // Needs water (the marker), the worm on the crop and whether that worm shows.
     units[i].state.showMarker = r.input().readByte() == 1;
     units[i].state.owner = GameDataStore.getInstance().getWorm(r.input().readShort());
     units[i].state.isStolen = r.input().readByte() == 1;
     // The crop's exp and level are not kept.
     r.input().readInt();
     r.input().readInt();
    }

    // These two timing ints follow for every unit whose kind is not -1, whether or not it has a
    // crop.
    if (!isFarm) {
     units[i].durationMinutes = r.input().readInt();
     units[i].hours = r.input().readInt();
    }
   }
  }

  count = r.input().readShort();
  Vector vAnimals = new Vector();

  for (int i = 0; i < count; i++) {
   short type1 = r.input().readShort();
   PlayerCharacter animal = new PlayerCharacter(type1);
   Livestock animalInfo =
    GameDataStore.getInstance().getAnimal(type1);
   // Label, food id and catch id come from the animal's definition in GameDataStore, not from the
   // packet.
   animal.label = animalInfo.label;
   animal.tileX = animalInfo.foodId;
   animal.tileY = animalInfo.catchItemId;

   if (!isFarm) {
    // For FarmScreen scenes each animal also has a discarded byte and a hungry flag.
    r.input().readByte();
    animal.isHungry = r.input().readBoolean();
   }

   animal.count = 1;
   vAnimals.addElement(animal);
  }

  r.input().readShort();
  // The short just read is discarded and the plot count is the unit count minus six. With 18
  // units, 12 plots are read and readRows later gets 18 / 6 = 3 rows.
  count = (short) (units.length - 6);

  if (count < 0) {
   throw new IOException("Invalid plot count: " + count);
  }

  Plot[] plots = new Plot[count];

  for (int i = 0; i < count; i++) {
   plots[i] = new Plot(r.input().readShort());

   // Plot timing ints follow only for FarmScreen scenes and only for plots whose kind is not -1.
   if (!isFarm && plots[i].kind != -1) {
    plots[i].durationMinutes = r.input().readInt();
    plots[i].hours = r.input().readInt();
   }
  }

  // Inventory blocks follow only when the scene belongs to the local player.
  if (playerId == SkyGardenMidlet.player.kind) {
   if (!isFarm) {
    Vector vFloaters = new Vector();
    count = r.input().readShort();

    for (int i = 0; i < count; i++) {
     short itemId = r.input().readShort();
     ItemSprite item = new ItemSprite(itemId);
     r.input().readShort();
     boolean placed = r.input().readBoolean();
     item.count = 1;
     item.label = item.item.label;

     // Only items not yet placed are kept as floaters; every item's fields are still read.
     if (!placed) {
      vFloaters.addElement(item);
     }
    }

    // The old floater vector is cleared before it is replaced by the new one.
    CardUtils.clearVector(GameDataStore.getInstance().typeSevenEntries);
    GameDataStore.getInstance().typeSevenEntries = vFloaters;
    Vector vItems = readItemList(r, true);
    GameDataStore.getInstance().splitItemsByType(vItems);
   } else {
    // For GardenScreen2 scenes the item list has no extra timing ints and goes to the secondary
    // split.
    Vector vItems = readItemList(r, false);
    GameDataStore.getInstance().splitSecondaryByType(vItems);
   }
  }

  if (!isFarm) {
   byte type3 = r.input().readByte();
   GameImages.instance.setPart(r.input().readByte(), r.input().readInt(),
    r.input().readInt());
   FarmScreen.getInstance().readRows(r, units.length / 6);
   FarmScreen.getInstance().readWait(r);
   FarmScreen.getInstance().applyState(playerId, units, vAnimals, plots, type3);
  } else {
   if (playerId == SkyGardenMidlet.player.kind) {
    GardenScreen2.currentList().upgradeMode = r.input().readBoolean();
    GardenScreen2.currentList().chatEnabled = r.input().readBoolean();
    // idleTicks becomes 0 when chat is enabled and -1 otherwise, the same rule as packet -110.
    GardenScreen2.idleTicks = -1;

    if (GardenScreen2.currentList().chatEnabled) {
     GardenScreen2.idleTicks = 0;
    }
   } else {
    // A visitor's view reads only the canLike flag instead of the owner's two flags.
    GardenScreen2.currentList().canLike = r.input().readBoolean();
   }

   GardenScreen2.currentList().readRows(r, units.length / 6);
   GardenScreen2.currentList().setupGarden(playerId, units, vAnimals, plots);
  }

 }

 /**
  * Stops and closes any current player, then builds a new MIDI player over eventData. When
  * musicOff is set the player is created but not started. If createPlayer throws, musicPlayer
  * stays null; errors are only printed.
  */
 private static void playMusic() {
  try {
   final ByteArrayInputStream is = new ByteArrayInputStream(GameDataStore.getInstance().eventData);

   if (SkyGardenMidlet.musicPlayer != null) {
    SkyGardenMidlet.musicPlayer.stop();
    SkyGardenMidlet.musicPlayer.close();
   }

   SkyGardenMidlet.musicPlayer = null;

   SkyGardenMidlet.musicPlayer = Manager.createPlayer(is, "audio/midi");

   if (SkyGardenMidlet.musicOff) {
    return;
   }

   SkyGardenMidlet.musicPlayer.prefetch();
   // In MMAPI a loop count of -1 repeats playback without end.
   SkyGardenMidlet.musicPlayer.setLoopCount(-1);
   SkyGardenMidlet.musicPlayer.realize();
   SkyGardenMidlet.musicPlayer.start();
  } catch (final IOException e) {
   e.printStackTrace();
  } catch (final MediaException e) {
   e.printStackTrace();
  }

 }

 /**
  * Reads a short count of items, each a type byte, an id short and a count short, plus two timing
  * ints for types 1 and 3 when extra is true. Items whose kind is 0 or below are not returned,
  * though their bytes are still read so later items stay aligned.
  */
 public static Vector readItemList(Packet r, boolean extra) throws IOException {
  short count = r.input().readShort();
  Vector vRows = new Vector();
  Object prev = null;

  for (int i = 0; i < count; i++) {
   byte type = r.input().readByte();
   short id = r.input().readShort();
   BaseView item;


   switch (type) {
    case 0:
     item = new CropView(id);

     break;
    case 1:
     item = new BattleUnit(id);

     break;
    case 2:
     item = new PlayerCharacter(id);

     break;
    case 3:
     item = new Plot(id);

     break;
    case 4:
     item = new ItemView(id);

     break;
    case 5:
     item = new ItemTooltip(id);

     break;
    case 7:
     item = new ItemSprite(id);

     break;
    case 8:
     item = new DecorationSprite(id);

     break;
    case 9:
     item = new Crop(id);

     break;
   case 10:
     item = new SpecialItemView(id);

     break;
   default:
     // Type 6 and unknown types become a plain BaseView that is not given the id.
     item = new BaseView();
   }


   item.type = type;
   item.count = r.input().readShort();

   if (extra) {
    switch (type) {
     case 1:
     case 3:
      item.durationMinutes = r.input().readInt();
      item.hours = r.input().readInt();
      break;
     default:
      break;
    }
   }

   if (item.kind > 0) {
    vRows.addElement(item);
   }
  }

  return vRows;
 }

 /**
  * Each record is a type byte followed by that type's definition list. Types with no case, such as
  * 6, read nothing beyond the type byte.
  */
 private void readTypedRecords(Packet r) throws IOException {
  byte count = -1;

  if (!singleRecord) {
   count = r.input().readByte();
  } else {
   count = 1;
  }

  for (int j = 0; j < count; j++) {
   byte type = r.input().readByte();

   switch (type) {
    case 0:
     int count1 = r.input().readShort();
     Vector vFlowers = new Vector();

     for (int i = 0; i < count1; i++) {
      CropInfo flower = new CropInfo();
      // Flower definitions are the type 0 records; every field below is read in packet order
      // before parse, parseStats and setType run.
      flower.category = 0;
      flower.kind = r.input().readShort();
      flower.label = r.input().readUTF();
      flower.level = r.input().readShort();
      flower.amounts[0] = r.input().readInt();
      flower.amounts[1] = r.input().readInt();
      flower.duration = r.input().readShort();
      flower.seedId = r.input().readShort();
      flower.gold = r.input().readInt();
      flower.quantity = r.input().readShort();
      flower.exp = r.input().readInt();
      flower.requiredLevel = r.input().readShort();
      flower.enabled = r.input().readBoolean();
      flower.maxBlood = r.input().readShort();
      flower.maxAttack = r.input().readShort();
      flower.parse(r.input().readUTF());
      flower.parseStats(r.input().readUTF());
      flower.harvestCountMax = r.input().readInt();
      flower.harvestChance = r.input().readInt();
      flower.visible = r.input().readBoolean();
      flower.setType(0);
      vFlowers.addElement(flower);
     }

     GameDataStore.getInstance().saveFlowers(vFlowers);

     break;
    case 1:
     readSeedList(r);

     break;
    case 2:
     readFacilityList(r);

     break;
    case 3:
     readItemsOfKind3(r);

     break;
    case 4:
     readPlantList(r);

     break;
    case 5:
     readDecorList(r);

     break;
    case 7:
     readAnimalList(r);

     break;
    case 8:
     readBuildingList(r);

     break;
    case 9:
     readPetList(r);

     break;
    case 10:
     readBadgeList(r);
     break;
    default:
     break;
   }
  }
 }

 /**
  * Replaces the shared player with a new card built from the packet and clears FarmScreen's
  * visited friend. The short after level is discarded, note copies the name, and the exp percent
  * is recomputed before a reply is sent.
  */
 private static void readOwnPlayer(Packet r) throws IOException {
  SkyGardenMidlet.player = null;
  FarmScreen.getInstance().visitedFriend = null;
  SkyGardenMidlet.player = new StatCard();
  SkyGardenMidlet.player.kind = r.input().readInt();
  SkyGardenMidlet.player.label = r.input().readUTF();
  SkyGardenMidlet.player.note = SkyGardenMidlet.player.label;
  SkyGardenMidlet.player.level = r.input().readInt();
  r.input().readShort();
  SkyGardenMidlet.player.amounts[0] = r.input().readInt();
  SkyGardenMidlet.player.amounts[1] = r.input().readInt();
  SkyGardenMidlet.player.amounts[2] = r.input().readInt();
  SkyGardenMidlet.player.setIcon(r.input().readInt());
  SkyGardenMidlet.player.exp = r.input().readInt();
  SkyGardenMidlet.player.updateExpPercent();
  PacketSender2.getInstance().sendEmptyB();
 }

 /**
  * Applies a gain through addEffect, shows any non-empty extra text as an admin chat line and,
  * when allowed, floats a +amount label with the item's icon.
  */
 private static void readGainMessage(Packet r, boolean allowFloater) throws IOException {
  byte matType = r.input().readByte();
  short matId = r.input().readShort();
  short amount = r.input().readShort();
  String extra = r.input().readUTF();
  GameDataStore.getInstance().addEffect(matType, matId, -1, -1, amount, true);

  if (extra.length() > 0) {
   ScreenManager.getInstance().addChatLine(-9999, "Admin", extra, "");
   Screen2.unread++;
  }

  if (allowFloater) {
   FloatingText floatingText = new FloatingText();
   int offsetX = 20;
   int offsetY = 20;
   // The label starts 20 pixels left of and above the pointer and is shifted by randomBelow(40);
   // camera offsets are then subtracted to get screen positions.
   offsetX = AppState.pointerX - offsetX + CardUtils.randomBelow(offsetX * 2);
   offsetY = AppState.pointerY - offsetY + CardUtils.randomBelow(offsetY * 2);
   floatingText.initWithIcon(new StringBuffer().append("+").append(amount).toString(),
    offsetX - AppState.currentScreen.cameraX, offsetY - AppState.currentScreen.cameraY, matType, matId);
  }

 }

 /**
  * Shows any non-empty extra text as an admin chat line, then adds gain to the player's exp
  * through setExp.
  */
 private static void readGoldDelta(Packet r) throws IOException {
  int gain = r.input().readInt();
  String extra = r.input().readUTF();

  if (extra.length() > 0) {
   ScreenManager.getInstance().addChatLine(-9999, "Admin", extra, "");
   Screen2.unread++;
  }

  SkyGardenMidlet.player.setExp(SkyGardenMidlet.player.exp + gain);
 }

 /**
  * The shared menu list is emptied, then refilled with label and id pairs until the packet runs
  * out, and the home menu is rebuilt from it.
  */
 private void readMenuItems(Packet r) throws IOException {
  Screen2.listItems.removeAllElements();

  while (r.input().available() > 0) {
   String label = r.input().readUTF();
   byte itemId = r.input().readByte();
   Label item = new Label(label, new RemoveItemAction(this, itemId));
   Screen2.listItems.addElement(item);
  }

  FarmScreen.getInstance().createHomeMenu();
 }

 private void readDialog(Packet r) throws IOException {
  String msg = r.input().readUTF();
  byte type = r.input().readByte();
  byte id = r.input().readByte();

  // Type 0 reads one more byte, the input mode of the text field, and asks for a text. Type 1
  // shows a message. Other types show nothing.
  if (type == 0) {
   byte mode = r.input().readByte();
   AppState.inputDialog.showMessage(msg, new SendCounterAction(this, id), mode);
   AppState.inputDialog.show();
  } else if (type == 1) {
   AppState.showMessage(msg, new SendCommandAction(this, id));
  }

 }

 /**
  * count is the sub type short from packet -52; each entry is one label shown in a titled list.
  */
 private static void readRewardList(Packet r, short count) throws IOException {
  Vector vItems = new Vector();

  for (int i = 0; i < count; i++) {
   BaseView item = new BaseView();
   item.label = r.input().readUTF();
   vItems.addElement(item);
  }

  AppState.refresh();
  ItemListScreen.getInstance().setItems(vItems);
  ItemListScreen.getInstance().open("Danh sách trúng thưởng", null, null, null);
 }

 /**
  * Fields follow only when the id is the local player's; for any other id nothing more is read. A
  * match marks the player busy and opens the profile.
  */
 private static void readPlayerUpdate(Packet r) throws IOException {
  int playerId = r.input().readInt();

  if (SkyGardenMidlet.player.kind == playerId) {
   SkyGardenMidlet.player.detailText = r.input().readUTF();
   SkyGardenMidlet.player.hintText = r.input().readUTF();
   SkyGardenMidlet.player.caption = r.input().readUTF();
   SkyGardenMidlet.player.tier = r.input().readByte();
   SkyGardenMidlet.player.kind4 = r.input().readByte();
   SkyGardenMidlet.player.busy = true;
   ProfileScreen.getInstance().show(SkyGardenMidlet.player);
  }

 }

 /**
  * points is read twice per entry, and the second int is the value kept. The title is fixed
  * whatever the sub type.
  */
 private static void readRankList(Packet r, short count) throws IOException {
  Vector vPlayers = new Vector();

  for (int i = 0; i < count; i++) {
   StatCard player = new StatCard();
   player.kind = r.input().readInt();
   player.label = r.input().readUTF();
   player.level = r.input().readInt();
   player.amounts[0] = r.input().readInt();
   player.amounts[1] = r.input().readInt();
   player.enabled = r.input().readBoolean();
   player.setIcon(r.input().readInt());
   player.points = r.input().readInt();
   player.hintText = r.input().readUTF();
   player.tier = r.input().readByte();
   player.points = r.input().readInt();
   player.showPoints = true;
   vPlayers.addElement(player);
  }

  String title = "Tiến lên";

  ItemListScreen.getInstance().setItems(vPlayers);
  ItemListScreen.getInstance().open((new StringBuffer()).append("Cao thủ ").append(title).toString(), null, null, null);
 }

 /**
  * type is the size short of packet -52 and is stored as friendTab before the list is shown.
  */
 private static void readTopList(Packet r, int type, int count) throws IOException {
  Vector vPlayers = new Vector();

  for (int i = 0; i < count; i++) {
   StatCard player = new StatCard();
   player.kind = r.input().readInt();
   player.label = r.input().readUTF();
   player.level = r.input().readInt();
   player.amounts[0] = r.input().readInt();
   player.amounts[1] = r.input().readInt();
   player.setIcon(r.input().readInt());
   player.highlighted2 = r.input().readBoolean();
   player.hintText = r.input().readUTF();
   player.points = r.input().readInt();
   player.tier = r.input().readByte();
   vPlayers.addElement(player);
  }

  FarmScreen.getInstance().friendTab = type;
  FarmScreen.getInstance().onRanking(vPlayers);
 }

 private static void readNotice(Packet r) throws IOException {
  // True sets reward info with the type byte; false shows the text as a notice and ignores the
  // type.
  boolean isList = r.input().readBoolean();
  byte type = r.input().readByte();
  String text = r.input().readUTF();

  if (isList) {
   RewardScreen2.getInstance().setRewardInfo(type, text);
  } else {
   RewardScreen2.getInstance().showNotice(text);
  }

 }

 private static void readCardSlots(Packet r) throws IOException {
  // Always reads exactly 16 slots. A slot with type -1 has no kind or count fields, so its bytes
  // end after the type.
  BaseView[] slots = new BaseView[16];

  for (int i = 0; i < 16; i++) {
   slots[i] = new BaseView();
   slots[i].type = r.input().readByte();

   if (slots[i].type != -1) {
    slots[i].kind = r.input().readShort();
    slots[i].count = r.input().readShort();
   }
  }

  String text = r.input().readUTF();

  SpinWheel.setup(slots, text);
 }

 /**
  * Record type 8. kind is a single byte here, and category is set to 8 to match.
  */
 private static void readBuildingList(Packet r) throws IOException {
  short count1 = r.input().readShort();
  Vector vHats = new Vector();

  for (int i = 0; i < count1; i++) {
   DecorationData hat = new DecorationData();
   hat.category = 8;
   hat.kind = r.input().readByte();
   hat.label = r.input().readUTF();
   hat.amounts[0] = r.input().readInt();
   hat.amounts[1] = r.input().readInt();
   hat.parse(r.input().readUTF());
   hat.visible = r.input().readBoolean();
   hat.layout();
   vHats.addElement(hat);
  }

  GameDataStore.getInstance().saveSpecialItems(vHats);
 }

 /**
  * Record type 5, stored through saveFertilizers; kind is a single byte and each entry is
  * unlocked.
  */
 private static void readDecorList(Packet r) throws IOException {
  short count1 = r.input().readShort();
  Vector vKites = new Vector();

  for (int i = 0; i < count1; i++) {
   SkillInfo kite = new SkillInfo();
   kite.category = 5;
   kite.kind = r.input().readByte();
   kite.label = r.input().readUTF();
   kite.percent = r.input().readByte();
   kite.amounts[0] = r.input().readInt();
   kite.amounts[1] = r.input().readInt();
   kite.quantity = r.input().readShort();
   kite.enabled = r.input().readBoolean();
   kite.parse(r.input().readUTF());
   kite.visible = r.input().readBoolean();
   kite.setLocked(false);
   vKites.addElement(kite);
  }

  GameDataStore.getInstance().saveFertilizers(vKites);
 }

 /**
  * Record type 4, stored through saveWorms; kind is a single byte.
  */
 private static void readPlantList(Packet r) throws IOException {
  short count1 = r.input().readShort();
  Vector vKites = new Vector();

  for (int i = 0; i < count1; i++) {
   ItemCanvas kite = new ItemCanvas();
   kite.category = 4;
   kite.kind = r.input().readByte();
   kite.label = r.input().readUTF();
   kite.amounts[0] = r.input().readInt();
   kite.amounts[1] = r.input().readInt();
   kite.quantity = r.input().readShort();
   kite.enabled = r.input().readBoolean();
   kite.parse(r.input().readUTF());
   kite.visible = r.input().readBoolean();
   kite.layout();
   vKites.addElement(kite);
  }

  GameDataStore.getInstance().saveWorms(vKites);
 }

 /**
  * Record type 7, stored through saveAvatars; kind is a short.
  */
 private static void readAnimalList(Packet r) throws IOException {
  short count1 = r.input().readShort();
  Vector vHats = new Vector();

  for (int i = 0; i < count1; i++) {
   ConsumableItem hat = new ConsumableItem();
   hat.category = 7;
   hat.kind = r.input().readShort();
   hat.label = r.input().readUTF();
   hat.amounts[0] = r.input().readInt();
   hat.amounts[1] = r.input().readInt();
   hat.enabled = r.input().readBoolean();
   hat.useDays = r.input().readShort();
   hat.parse(r.input().readUTF());
   hat.visible = r.input().readBoolean();
   hat.layout();
   vHats.addElement(hat);
  }

  GameDataStore.getInstance().saveAvatars(vHats);
 }

 /**
  * Record type 3. goldPrice copies amounts[1], and after the loop one extra ItemInfo built from 0
  * is appended, so saveToys gets count1 + 1 entries.
  */
 private static void readItemsOfKind3(Packet r) throws IOException {
  short count1 = r.input().readShort();
  Vector vKites = new Vector();

  for (int i = 0; i < count1; i++) {
   ItemInfo kite = new ItemInfo();
   kite.category = 3;
   kite.kind = r.input().readShort();
   kite.label = r.input().readUTF();
   kite.amounts[0] = r.input().readInt();
   kite.amounts[1] = r.input().readInt();
   kite.quantity = r.input().readShort();
   kite.enabled = r.input().readBoolean();
   kite.extraText = r.input().readUTF();
   kite.parse(r.input().readUTF());
   kite.ticks = r.input().readInt();
   kite.hours2 = r.input().readInt();
   kite.lifetime = r.input().readInt();
   kite.count3 = r.input().readByte();
   kite.quota = r.input().readByte();
   kite.goldPrice = kite.amounts[1];
   kite.gemPrice = r.input().readInt();
   kite.visible = r.input().readBoolean();
   kite.durationMinutes = r.input().readInt();
   kite.growthReduce = r.input().readByte();
   kite.bonusPercent = r.input().readByte();
   kite.level = r.input().readByte();
   kite.setPremium(false);
   vKites.addElement(kite);
  }

  ItemInfo emptyKite = new ItemInfo((byte) 0);
  vKites.addElement(emptyKite);

  GameDataStore.getInstance().saveToys(vKites);
 }

 /**
  * Record type 9, stored through saveEggs; these entries have no amounts or visibility flag.
  */
 private static void readPetList(Packet r) throws IOException {
  short count1 = r.input().readShort();
  Vector vHats = new Vector();

  for (int i = 0; i < count1; i++) {
   CropData hat = new CropData();
   hat.category = 9;
   hat.kind = r.input().readShort();
   hat.label = r.input().readUTF();
   hat.growDays = r.input().readInt();
   hat.waterNeeds = r.input().readInt();
   hat.rewardGold = r.input().readInt();
   hat.kind3 = r.input().readShort();
   hat.parse(r.input().readUTF());
   vHats.addElement(hat);
  }

  GameDataStore.getInstance().saveEggs(vHats);
 }

 /**
  * Record type 10, stored through saveGifts; each gift has only id, label, price and a parsed
  * string.
  */
 private static void readBadgeList(Packet r) throws IOException {
  short count1 = r.input().readShort();
  Vector vGifts = new Vector();

  for (int i = 0; i < count1; i++) {
   SellInfo gift = new SellInfo();
   gift.category = 10;
   gift.kind = r.input().readShort();
   gift.label = r.input().readUTF();
   gift.price = r.input().readInt();
   gift.parse(r.input().readUTF());
   vGifts.addElement(gift);
  }

  GameDataStore.getInstance().saveGifts(vGifts);
 }

 /**
  * Record type 2, stored through saveAnimals; readScene later looks these up through getAnimal for
  * food and catch ids.
  */
 private static void readFacilityList(Packet r) throws IOException {
  short count1 = r.input().readShort();
  Vector vHats = new Vector();

  for (int i = 0; i < count1; i++) {
   Livestock hat = new Livestock();
   hat.category = 2;
   hat.kind = r.input().readByte();
   hat.label = r.input().readUTF();
   hat.amounts[0] = r.input().readInt();
   hat.amounts[1] = r.input().readInt();
   hat.catchItemId = r.input().readShort();
   hat.quantity = r.input().readShort();
   hat.hungryDays = r.input().readByte();
   hat.foodId = r.input().readShort();
   hat.hatchDays = r.input().readByte();
   hat.enabled = r.input().readBoolean();
   hat.livingDays = r.input().readByte();
   hat.parse(r.input().readUTF());
   hat.visible = r.input().readBoolean();
   hat.layout();
   vHats.addElement(hat);
  }

  GameDataStore.getInstance().saveAnimals(vHats);
 }

 /**
  * Record type 1, stored through savePots; every entry is put in mode 0.
  */
 private static void readSeedList(Packet r) throws IOException {
  short count1 = r.input().readShort();
  Vector vHats = new Vector();

  for (int i = 0; i < count1; i++) {
   BuffInfo hat = new BuffInfo();
   hat.category = 1;
   hat.kind = r.input().readShort();
   hat.label = r.input().readUTF();
   hat.amounts[0] = r.input().readInt();
   hat.amounts[1] = r.input().readInt();
   hat.type = r.input().readByte();
   hat.baseAmount = r.input().readShort();
   hat.maxAmount = r.input().readShort();
   hat.duration = r.input().readInt();
   hat.rate = r.input().readShort();
   hat.quantity = r.input().readShort();
   hat.damageReduction = r.input().readShort();
   hat.expBonus = r.input().readShort();
   hat.goldBonus = r.input().readShort();
   hat.enabled = r.input().readBoolean();
   hat.bloodValue = r.input().readShort();
   hat.parse(r.input().readUTF());
   hat.heartBonus = r.input().readInt();
   hat.visible = r.input().readBoolean();
   hat.durationMinutes = r.input().readInt();
   hat.setMode(0);
   vHats.addElement(hat);
  }

  GameDataStore.getInstance().savePots(vHats);
 }

 public final synchronized void onConnectFailed() {
  // Shown when a connection attempt fails; no state is changed.
  AppState.showMessage("Không thể kết nối, kiểm tra đường truyền");
 }

 public final synchronized void onClose() {
  // A lost connection asks for confirmation, whose action resets the screens.
  AppState.showConfirm("Mất kết nối", new ResetScreensAction(this));
 }

 public static void clears(){
  // The same reset as cinitclone: the next getInstance builds a new handler.
  instance = null;
 }

}
