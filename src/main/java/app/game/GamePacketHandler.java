/*
 * Decodes server packets for the farm, garden, battle, friends, shop and event parts of the client
 * and applies each one to screens and shared stores. onPacket switches on the command code and
 * reads fields from packet.getInput() in the exact order the server wrote them. It hands the
 * results to singletons such as FarmScreen, GardenScreen, BattleScreen2, ListScreen2,
 * FriendListScreen, Roster and GameStore, and private helpers decode the longer layouts. Command
 * codes with no case here go on to the next handler, if one is set. Several layouts depend on
 * GameScene.lastSceneType or on the fullUpdate flag, which decide which fields are present.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * Receives packets and connection events through ConnectionListener. A single shared instance is
 * kept in a static field and created on first use by getInstance.
 */
public final class GamePacketHandler implements ConnectionListener
{

    /**
     * Next handler in the chain. onPacket forwards any packet whose command falls to the default
     * case, or leaves the switch with break, to this handler. When it is null, such packets are
     * dropped with nothing more read.
     */
    public RoomPacketHandler next;
    /**
     * Last summary delay decoded by command -40. It stays on the instance between packets and is
     * set to 5 when that packet ends before the delay field.
     */
    private int delay;
    /**
     * When true, commands -71 and -5 assume a body with exactly one entry and read no leading
     * count byte. When false, the count comes from the packet.
     */
    public boolean fullUpdate = false;

    static
    {
        // Registers the class with the id 39 through Static before the shared instance is reset.
        // The static block runs once, when the class is first loaded.
        Static.regClass(39);
        cinitclone();
    }
    private static GamePacketHandler instance;

    /**
     * Resets the shared instance, so the next getInstance call builds a new handler with next
     * unset, delay 0 and fullUpdate false.
     */
    public static void cinitclone()
    {
        instance = null;
    }

    /**
     * Lazily creates the shared handler on first call and returns the same object on every later
     * call until cinitclone or clears sets it back to null.
     */
    public static GamePacketHandler getInstance()
    {
        if (instance == null)
        {
            instance = new GamePacketHandler();
        }
        return instance;
    }

    /**
     * Routes one packet by its command code. Each case must consume fields in the server's order,
     * because a skipped or extra read shifts every later field. Any IOException raised while
     * reading, including the EOFException from a short packet or the ones thrown by checkLength
     * and the image id check, is caught at the bottom and printed, so the rest of that packet is
     * dropped and nothing is forwarded.
     */
    public final void onPacket(Packet packet)
    {
        try
        {
            switch (packet.command)
            {
                case -126:
                {
                    // The list and its title are present only when the leading byte is 0.
                    // stopWaiting still runs for other values, so the waiting indicator is cleared
                    // either way.
                    if (packet.getInput().readByte() == 0)
                    {
                        String title = packet.getInput().readUTF();
                        ListScreen2.getInstance().setItems(readPlayerList(packet));
                        ListScreen2.getInstance().open(title, null, null, null);
                    }
                    GameCanvas.stopWaiting();
                    return;
                }

                case -119:
                {
                    // The bonus int follows only when the boolean is true. A false flag ends the
                    // body.
                    if (packet.getInput().readBoolean())
                    {
                        GardenScreen.getInstance2().applyBonus(packet.getInput().readInt());
                    }
                    return;
                }

                case -116:
                {
                    // Stores the flag before refreshing the button, so updateLikeButton sees the
                    // new value.
                    GardenScreen.getInstance2().likeEnabled = packet.getInput().readBoolean();
                    GardenScreen.getInstance2().updateLikeButton();
                    return;
                }

                case -115:
                {
                    // Each pair is two brief player records, and the score int that follows is
                    // stored on the second card of the pair.
                    int pairCount = packet.getInput().readInt();
                    Vector pairs = new Vector();
                    for (int i = 0; i < pairCount; i++)
                    {
                        CharacterCard[] pair = new CharacterCard[2];
                        pair[0] = readPlayerBrief(packet);
                        pair[1] = readPlayerBrief(packet);
                        pair[1].score = packet.getInput().readInt();
                        pairs.addElement(pair);
                    }
                    // While the friend list screen is showing and waiting for a refresh, only the
                    // first group is used: the flag is cleared, the list is shown, and the second
                    // group is left unread in the packet.
                    if (FriendListScreen.pendingUpdate && GameCanvas.currentScreen instanceof FriendListScreen)
                    {
                        FriendListScreen.pendingUpdate = false;
                        FriendListScreen.getInstance().showList(pairs);
                        return;
                    }
                    // Otherwise a second group follows with the same pair layout. The two groups
                    // fill the first two tabs, and the third tab starts empty.
                    int otherCount = packet.getInput().readInt();
                    Vector otherPairs = new Vector();
                    for (int i = 0; i < otherCount; i++)
                    {
                        CharacterCard[] pair = new CharacterCard[2];
                        pair[0] = readPlayerBrief(packet);
                        pair[1] = readPlayerBrief(packet);
                        pair[1].score = packet.getInput().readInt();
                        otherPairs.addElement(pair);
                    }
                    FriendListScreen.getInstance().setGroups(new Vector[]
                    {
                        pairs, otherPairs, new Vector()
                    });
                    FriendListScreen.getInstance().setTitles(new String[]
                    {
                        "Bạn bè", "Ngẫu nhiên", "Khác"
                    }, (byte) 1);
                    GameCanvas.stopWaiting();
                    return;
                }

                case -114:
                {
                    // A leading byte of 0 adds the delta to firstScore. Any other value adds it to
                    // secondScore. For example, byte 1 then int 5 raises secondScore by 5.
                    if (packet.getInput().readByte() == 0)
                    {
                        GardenScreen.getInstance2().firstScore += packet.getInput().readInt();
                        return;
                    }
                    GardenScreen.getInstance2().secondScore += packet.getInput().readInt();
                    return;
                }

                case -113:
                {
                    // A byte of 0 selects the first list title, and any other value selects the
                    // second. The pair records that follow use the same layout as command -115.
                    String title = packet.getInput().readByte() == 0 ? "Chung thủy" : "Yêu thích";
                    int pairCount = packet.getInput().readInt();
                    Vector pairs = new Vector();
                    for (int i = 0; i < pairCount; i++)
                    {
                        CharacterCard[] pair = new CharacterCard[2];
                        pair[0] = readPlayerBrief(packet);
                        pair[1] = readPlayerBrief(packet);
                        pair[1].score = packet.getInput().readInt();
                        pairs.addElement(pair);
                    }
                    ListScreen2.getInstance().setItems(pairs);
                    ListScreen2.getInstance().open(title, new MenuItem("Menu", new LoveMenuAction(this)), new MenuItem("Chat", new LoveChatAction(this)), null);
                    return;
                }

                case -112:
                {
                    int playerId = packet.getInput().readInt();
                    // The garden is left only when the id is someone else's, the garden screen is
                    // current and it is not busy. A packet naming the local player is ignored.
                    if (playerId != SkyGardenMidlet.player.id && GameCanvas.currentScreen instanceof GardenScreen
                            && !GardenScreen.getInstance2().busy)
                    {
                        GardenScreen.getInstance2().exitGarden();
                    }
                    return;
                }

                case -111: // marriage proposal and its answer
                {
                    // State -1 carries only the married flag. State 1 carries the partner's answer
                    // to the local player's proposal. Any other state is a proposal sent to the
                    // local player.
                    byte state = packet.getInput().readByte();
                    if (state == -1)
                    {
                        GardenScreen.married = packet.getInput().readBoolean();
                        return;
                    }
                    if (state == 1)
                    {
                        String partnerName = packet.getInput().readUTF();
                        // The flag is cleared first and set again only when the answer boolean is
                        // true, so a refusal leaves the player unmarried.
                        GardenScreen.married = false;
                        if (packet.getInput().readBoolean())
                        {
                            GardenScreen.married = true;
                            GameCanvas.showMessage("Chúc mừng bạn, " + partnerName + " đã chấp nhận lời cầu hôn của bạn. Bây giờ bạn có thể chăm sóc khu vườn tình yêu của mình");
                            return;
                        }
                        GameCanvas.showMessage("Rất tiếc, " + partnerName + " đã từ chối lời cầu hôn của bạn.");
                        return;
                    }
                    // The suitor card is built from the id and tag alone. Level and both money
                    // slots are zeroed because the packet carries no such fields.
                    CharacterCard suitor = new CharacterCard();
                    suitor.id = packet.getInput().readInt();
                    suitor.tag = packet.getInput().readUTF();
                    suitor.setShortTitle(suitor.tag);
                    suitor.level = 0;
                    suitor.money[0] = 0;
                    suitor.money[1] = 0;
                    suitor.selected = true;
                    // A roster entry already stored under the suitor id stops the handler here, so
                    // a repeated proposal adds no second log, no unread mark and no popup.
                    if (Roster.getInstance().find(suitor.id) != null)
                    {
                        return;
                    }
                    String suitorTag = suitor.tag;
                    // The proposal appears twice: as a roster chat log with Yes/No items and as an
                    // immediate options popup. The actions are built with the suitor tag, which is
                    // captured in a local before use.
                    ChatLog proposalLog = new ChatLog("Kết hôn", "", suitor.id, new MenuItem("Có", new AcceptProposalAction(this, suitorTag)), new MenuItem("Không", new RejectProposalAction(this, suitorTag)), false);
                    Roster.getInstance().add(proposalLog);
                    String proposalText = " muốn kết hôn với bạn";
                    proposalLog.addMessage(proposalText, suitor.tag, 1);
                    // The unread counter rises only when the roster screen is not the one on
                    // display.
                    if (GameCanvas.currentScreen != Roster.getInstance())
                    {
                        BaseScreen.unreadCount++;
                    }
                    Vector options = new Vector();
                    options.addElement(new MenuItem("Có", new AcceptProposalPopupAction(this, suitorTag)));
                    options.addElement(new MenuItem("Không", new RejectProposalPopupAction(this, suitorTag)));
                    GameCanvas.showOptions(String.valueOf(suitor.name) + proposalText, options);
                    return;
                }

                case -110:
                {
                    byte state = packet.getInput().readByte();
                    // State 1 opens the panel and sets GardenScreen.instanceCount to 0. State 2
                    // closes it and sets the count to -1. Any other state carries a full
                    // shared-garden snapshot.
                    if (state == 1)
                    {
                        GardenScreen.getInstance2().panelOpen = true;
                        GardenScreen.instanceCount = 0;
                        return;
                    }
                    if (state == 2)
                    {
                        GardenScreen.getInstance2().panelOpen = false;
                        GardenScreen.instanceCount = -1;
                        return;
                    }
                    // Both member slots are cleared, then two member records are read. Records for
                    // the local player are skipped. The first other member goes into firstMember
                    // and a second other member into secondMember. For example, ids (self, 42)
                    // give firstMember 42 and leave secondMember null.
                    GardenScreen.getInstance2().firstMember = null;
                    GardenScreen.getInstance2().secondMember = null;
                    for (int i = 0; i < 2; i++)
                    {
                        CharacterCard member = new CharacterCard();
                        member.id = packet.getInput().readInt();
                        member.name = packet.getInput().readUTF();
                        member.level = packet.getInput().readInt();
                        member.money[0] = packet.getInput().readInt();
                        // Slot 1 of money is set to -1 for members because this layout carries
                        // only one money value.
                        member.money[1] = -1;
                        member.setAvatar(packet.getInput().readInt());
                        if (member.id != SkyGardenMidlet.player.id)
                        {
                            if (GardenScreen.getInstance2().firstMember == null)
                            {
                                GardenScreen.getInstance2().firstMember = member;
                            }
                            else
                            {
                                GardenScreen.getInstance2().secondMember = member;
                            }
                        }
                    }
                    GardenScreen.getInstance2().firstScore = packet.getInput().readInt();
                    GardenScreen.getInstance2().secondScore = packet.getInput().readInt();
                    GardenScreen.getInstance2().thirdScore = packet.getInput().readInt();
                    GardenScreen.getInstance2().firstState = packet.getInput().readByte();
                    GardenScreen.getInstance2().secondState = packet.getInput().readByte();
                    // With no second member, the garden state that follows is decoded under the
                    // local player's id. Otherwise it is decoded under firstMember's id. Either
                    // way isOther is true, so the garden screen path of readGardenState runs.
                    if (GardenScreen.getInstance2().secondMember == null)
                    {
                        this.readGardenState(SkyGardenMidlet.player.id, packet, true);
                    }
                    else
                    {
                        this.readGardenState(GardenScreen.getInstance2().firstMember.id, packet, true);
                    }
                    GameScene.showCurrentType();
                    GameCanvas.stopWaiting();
                    return;
                }

                case -109:
                {
                    // getInstance runs first so the store exists before its static clearRecords is
                    // called.
                    GameStore.getInstance();
                    GameStore.clearRecords();
                    return;
                }

                case -108:
                {
                    // A true flag carries the event type and leads to the music prompt. A false
                    // flag carries the music bytes themselves, prefixed by a short length.
                    if (packet.getInput().readBoolean())
                    {
                        GameStore.getInstance().eventType = packet.getInput().readByte();
                        final boolean flag = SkyGardenMidlet.eventMode;
                        // Event mode is on for any event type of 0 or more. Particles are
                        // respawned only when the mode actually changes, so a repeated packet with
                        // the same type leaves them alone.
                        SkyGardenMidlet.eventMode = GameStore.getInstance().eventType >= 0;
                        if (flag != SkyGardenMidlet.eventMode)
                        {
                            Particle.spawn(SkyGardenMidlet.eventMode);
                        }
                        // loadEvent returns 2 when stored music should just play. Values 0 and 1
                        // choose the prompt wording. Any other value still shows the confirm, with
                        // an empty question.
                        byte musicslot = GameStore.getInstance().loadEvent();
                        if (musicslot == 2)
                        {
                            playMusic();
                            return;
                        }
                        String question = "";
                        if (musicslot == 0)
                        {
                            question = "Bạn có muốn lấy nhạc cho game?";
                        }
                        else if (musicslot == 1)
                        {
                            question = "Bạn có muốn lấy nhạc mới cho game?";
                        }
                        GameCanvas.showConfirm(question, new MusicPromptAction(this));
                        return;
                    }
                    short musicLength = packet.getInput().readShort();
                    // A length of 0 or less carries no music, and the packet ends there. Otherwise
                    // the bytes become the event music, which is played and then saved.
                    if (musicLength > 0)
                    {
                        final byte[] ma = new byte[musicLength];
                        packet.getInput().read(ma, 0, musicLength);
                        GameStore.getInstance().eventData = ma;
                        playMusic();
                        GameStore.getInstance().saveEvent();
                    }
                    return;
                }

                case -107:
                {
                    // The spin notice is sent back before the free spin count is read. The alert
                    // then shows the count stored in ConfirmScreen.freeSpins.
                    PacketSender.getInstance().notifySpin();
                    ConfirmScreen.freeSpins = packet.getInput().readInt();
                    GameCanvas.showAlert("Bạn có " + ConfirmScreen.freeSpins + " lần quay số miễn phí", new FreeSpinAction(this));
                    return;
                }

                case -105:
                {
                    // Mode 0 loads and shows the event list and marks the event screen
                    // initialized. Mode 1 shows a two-string choice. These paths end with break,
                    // not return, so the packet then reaches the next handler when one is set.
                    byte mode = packet.getInput().readByte();
                    if (mode == 0)
                    {
                        EventScreen.getInstance().readEvents(packet);
                        EventScreen.getInstance().onShow();
                        EventScreen.initialized = true;
                        break;
                    }
                    if (mode == 1)
                    {
                        final String message = packet.getInput().readUTF();
                        String text = packet.getInput().readUTF();
                        SkyGardenMidlet.showChoice(text, message, new ConfirmMessageAction(this, message), new CancelMessageAction(this));
                    }
                    break;
                }

                case -103:
                {
                    // Only subtype 0 carries a message, shown as a confirm whose action is
                    // ExitPromptAction. Other subtypes are consumed with nothing more read.
                    switch (packet.getInput().readByte())
                    {
                        case 0:
                            GameCanvas.showConfirm(packet.getInput().readUTF(), new ExitPromptAction(this));
                            return;
                        default:
                            return;
                    }
                }

                case -102:
                {
                    byte catid = packet.getInput().readByte();
                    int num = packet.getInput().readInt();
                    int mp3 = -1;
                    // The extra int is present only in the farm scene, lastSceneType 0, and the
                    // note goes to FarmScreen. In the garden scene the field is absent and -1 is
                    // passed in its place.
                    if (GameScene.lastSceneType == 0)
                    {
                        mp3 = packet.getInput().readInt();
                    }
                    String act = packet.getInput().readUTF();
                    if (GameScene.lastSceneType == 0)
                    {
                        FarmScreen.getInstance().addNote(catid, num, mp3, act);
                        return;
                    }
                    GardenScreen.getInstance2().addNote(catid, num, -1, act);
                    return;
                }

                case -101:
                {
                    // The whole body is decoded by the home screen's own readState.
                    GameCanvas.homeScreen.readState(packet);
                    return;
                }

                case -99:
                {
                    // Subtype 0 offers a gift: the index is kept in the confirm action for when
                    // the player accepts. Any other subtype sets the two money slots 0 and 1
                    // directly.
                    if (packet.getInput().readByte() == 0)
                    {
                        int index = packet.getInput().readInt();
                        GameCanvas.showConfirm(packet.getInput().readUTF(), new ReceiveGiftAction(this, index));
                        return;
                    }
                    SkyGardenMidlet.player.setMoney(packet.getInput().readInt(), 0);
                    SkyGardenMidlet.player.setMoney(packet.getInput().readInt(), 1);
                    return;
                }

                case -97:
                {
                    // Java evaluates arguments from left to right, so the three shorts are read in
                    // parameter order. The same holds for every inline read passed as an argument
                    // below.
                    GameStore.getInstance().addStockCount(packet.getInput().readShort(), packet.getInput().readShort(), packet.getInput().readShort());
                    return;
                }

                case -96:
                {
                    // Only subtype 0 carries a state update, made of a byte and two ints. Other
                    // subtypes end the body.
                    switch (packet.getInput().readByte())
                    {
                        case 0:
                            GameImages.instance.setState(packet.getInput().readByte(), packet.getInput().readInt(), packet.getInput().readInt());
                            break;
                        default:
                            break;
                    }
                    return;
                }

                case -95:
                {
                    // Command -95 decodes the buy dialog as featured. Command -24 uses the same
                    // layout with featured false.
                    showBuyDialog(packet, true);
                    return;
                }

                case -94:
                {
                    Vector players = null;

                    // Subtype 0 fills two friend tabs from two player lists, with mode 2 for the
                    // titles. Any other subtype reads one list and shows it straight away.
                    // readPlayerList also sets FarmScreen.listType to 3 as a side effect.
                    if (packet.getInput().readByte() == 0)
                    {
                        FriendListScreen.getInstance().setGroups(new Vector[]
                        {
                            readPlayerList(packet), readPlayerList(packet), new Vector()
                        });
                        FriendListScreen.getInstance().setTitles(new String[]
                        {
                            "Bạn bè", "Ngẫu nhiên", "Khác"
                        }, (byte) 2);
                    }
                    else
                    {
                        players = readPlayerList(packet);
                        FriendListScreen.getInstance().showList(players);
                    }
                    GameCanvas.stopWaiting();
                    return;
                }

                case -93:
                {
                    // A true flag only asks whether to use an item. Otherwise BattleScreen loads
                    // the rest of the packet and is shown.
                    boolean useItem = packet.getInput().readBoolean();
                    if (useItem)
                    {
                        BattleScreen2.getInstance().askUseItem();
                        return;
                    }
                    BattleScreen.getInstance().load(packet);
                    BattleScreen.getInstance().show();
                    return;
                }

                case -91:
                {
                    short type = packet.getInput().readShort();
                    short id = packet.getInput().readShort();
                    short cur = packet.getInput().readShort();
                    short max = packet.getInput().readShort();
                    int myTurn = packet.getInput().readInt();
                    // getInstance is called for its side effect of creating the screen before the
                    // static applyAttack runs.
                    BattleScreen2.getInstance();
                    BattleScreen2.applyAttack(id, cur, max, myTurn, type);
                    return;
                }

                case -90:
                {
                    short length = packet.getInput().readShort();
                    // checkLength throws on a negative length before anything is allocated, which
                    // drops the packet. A length of 0 gives an empty array and an empty loop.
                    byte[] midiData = new byte[checkLength(length)];
                    for (int i2 = 0; i2 < length; i2++)
                    {
                        midiData[i2] = packet.getInput().readByte();
                    }
                    MusicPlayer.getInstance().setData(midiData);
                    // The player's title is the name of the item selected in ListScreen2, so that
                    // list must still hold a selection when this packet arrives.
                    MusicPlayer.getInstance().open(ListScreen2.getInstance().getSelected().name, null, new MenuItem("Mua", new BuyItemAction(this)), new MenuItem("Quay lại", new BackAction(this)));
                    GameCanvas.stopWaiting();
                    return;
                }

                case -89:
                {
                    short experience = packet.getInput().readShort();
                    // Three entries follow, each a short and an int. Each is added to the store
                    // with the amount negated, so 30 becomes -30.
                    for (int cou = 0; cou < 3; cou++)
                    {
                        short success = packet.getInput().readShort();
                        int amount = packet.getInput().readInt();
                        GameStore.getInstance().addEntry(experience, success, -1, -1, -amount, true);
                    }
                    short reward = packet.getInput().readShort();
                    int rewardcoin = packet.getInput().readInt();
                    // The reward entry is added last with a count of 1.
                    GameStore.getInstance().addEntry(reward, rewardcoin, -1, -1, 1, true);
                    GameCanvas.showMessage("Đổi quà tặng thành công. Vui lòng gọi 19000000 để lấy quà");
                    return;
                }

                case -88:
                {
                    BattleScreen2.getInstance().plantSeed(packet.getInput().readShort(), packet.getInput().readShort(), packet.getInput().readShort());
                    return;
                }

                case -87:
                {
                    // The list uses the readPlayerList layout. Its actions are a garden visit and
                    // a close item.
                    ListScreen2.getInstance().setItems(readPlayerList(packet));
                    ListScreen2.getInstance().open("Chiến binh huyền thoại", new MenuItem("Thăm vườn", new VisitGardenAction(this)), null, new MenuItem("Đóng", new CloseAction(this)));
                    GameCanvas.stopWaiting();
                    return;
                }

                case -86:
                {
                    // Created first so the static applyStats acts on a screen that exists. The
                    // five arguments are read in parameter order.
                    BattleScreen2.getInstance();
                    BattleScreen2.applyStats(packet.getInput().readByte(), packet.getInput().readShort(), packet.getInput().readShort(), packet.getInput().readByte(), packet.getInput().readInt());
                    return;
                }

                case -85:
                {
                    BattleScreen2.getInstance().swapSlots(packet.getInput().readShort(), packet.getInput().readShort());
                    return;
                }

                case -84:
                {
                    BattleScreen2.getInstance().setSlot(packet.getInput().readShort(), packet.getInput().readShort());
                    return;
                }

                case -83:
                {
                    // Byte 0 carries a message for a confirm. Any other value finishes the task
                    // and sets money slot 1 from the following int.
                    byte my = packet.getInput().readByte();
                    if (my == 0)
                    {
                        GameCanvas.showConfirm(packet.getInput().readUTF(), new BlessingAction(this));
                        return;
                    }
                    BattleScreen2.getInstance().finishTask();
                    SkyGardenMidlet.player.setMoney(packet.getInput().readInt(), 1);
                    return;
                }

                case -82:
                {
                    // The plot list uses the readShopItems layout and is followed by farm items
                    // without value pairs. The items are split into the store before the battle
                    // count is read and the screen is shown.
                    Product plots[] = readShopItems(packet);
                    Vector items = readFarmItems(packet, false);
                    GameStore.getInstance().splitByKindC(items);
                    BattleScreen2.battleCount = packet.getInput().readInt();
                    BattleScreen2.getInstance().setPlots(plots);
                    BattleScreen2.getInstance().show();
                    GameCanvas.stopWaiting();
                    return;
                }

                case -81:
                {
                    BattleScreen2.getInstance().moveCard(packet.getInput().readShort(), packet.getInput().readShort(), packet.getInput().readInt(), packet.getInput().readInt(), packet.getInput().readShort());
                    return;
                }

                case -80:
                {
                    // Commands -80 and -61 share one layout. Only -80 shows the floating popup.
                    applyGainPopup(packet, true);
                    return;
                }

                case -79:
                {
                    int mode = packet.getInput().readInt();
                    int stockAmount = packet.getInput().readInt();
                    int buyPrice = packet.getInput().readInt();
                    int sellPrice = packet.getInput().readInt();
                    int discount = packet.getInput().readInt();
                    int subkind = packet.getInput().readInt();
                    // Mode 0 adds an entry with the flag true and mode 1 with it false. Any other
                    // mode only updates stock counts, and the discount and subkind just read go
                    // unused.
                    if (mode == 0)
                    {
                        GameStore.getInstance().addEntry(stockAmount, buyPrice, discount, subkind, sellPrice, true);
                        return;
                    }
                    if (mode == 1)
                    {
                        GameStore.getInstance().addEntry(stockAmount, buyPrice, discount, subkind, sellPrice, false);
                        return;
                    }
                    GameStore.getInstance().addStockCount(stockAmount, buyPrice, sellPrice);
                    return;
                }

                case -77:
                {
                    readCardsOfKind(packet);
                    return;
                }

                case -76:
                {
                    readDeck(packet);
                    return;
                }

                case -74:
                {
                    String str = packet.getInput().readUTF();
                    FarmScreen.getInstance().showNotification(str);
                    return;
                }

                case -71:
                {
                    byte imgCount = 1;
                    // The count byte is read only when fullUpdate is false. Otherwise exactly one
                    // image record follows.
                    if (!fullUpdate)
                    {
                        imgCount = packet.getInput().readByte();
                    }
                    for (int e = 0; e < imgCount; e++)
                    {
                        ImageData imgData = new ImageData();
                        imgData.id = packet.getInput().readShort();
                        // An id outside the image table throws, so the exception handler drops the
                        // rest of the packet before anything is written out of range.
                        if (imgData.id < 0 || imgData.id >= GameStore.getInstance().images.length)
                        {
                            throw new IOException("Invalid image id " + imgData.id);
                        }
                        imgData.version = packet.getInput().readShort();
                        short dataLength = packet.getInput().readShort();
                        imgData.data = new byte[checkLength(dataLength)];
                        for (int d = 0; d < dataLength; d++)
                        {
                            imgData.data[d] = packet.getInput().readByte();
                        }
                        GameStore.getInstance().images[imgData.id] = imgData;
                        imgData.createImage();
                        // Each decoded image lowers the shared pending counter. The image table is
                        // saved only once the counter reaches 0 or less. For example, with 3
                        // pending and a packet of 2 images, the count drops to 1 and nothing is
                        // saved yet.
                        GameStore.pendingCount--;
                    }
                    if (GameStore.pendingCount <= 0)
                    {
                        GameStore.getInstance().saveImages();
                    }
                    return;
                }

                case -70:
                {
                    // The count is a signed byte, so a negative value gives an empty list. Only id
                    // and version are sent for each entry here, with no image data.
                    byte divId = packet.getInput().readByte();
                    Vector imgdiv = new Vector();
                    for (int i = 0; i < divId; i++)
                    {
                        ImageData imgData = new ImageData();
                        imgData.id = packet.getInput().readShort();
                        imgData.version = packet.getInput().readShort();
                        imgdiv.addElement(imgData);
                    }
                    GameStore.getInstance().setImages(imgdiv);
                    return;
                }

                case -68:
                {
                    String msg = packet.getInput().readUTF();
                    GameCanvas.infoPanel.setText(msg);
                    return;
                }

                case -67: // enter a card or board game room
                {
                    // Solo mode is the default for every room except mode 1. Modes 1 and 5 to 8
                    // activate their own handlers and room names. Other modes leave the room name
                    // empty.
                    TableScreen.soloMode = true;
                    String roomName = "";
                    byte playMode = packet.getInput().readByte();
                    switch (playMode)
                    {
                        case 1:
                            TableScreen.soloMode = false;
                            GameMessageHandler.install();
                            roomName = "Caro";
                            break;

                        case 5:
                            ScratchGame.activate();
                            roomName = "Cào";
                            break;

                        case 6:
                            BankPacketHandler.activate();
                            roomName = "Xì tố";
                            break;

                        case 7:
                            SocialPacketHandler.activate();
                            roomName = "Phỏm";
                            break;

                        case 8:
                            ShopPacketHandler.activate();
                            roomName = "Tiến lên";
                            break;

                        default:
                            break;
                    }
                    RoomPacketHandler.roomName = roomName;
                    // Mode 0 clears the current scene type and requests the player's own garden.
                    // Modes above 4 send code 88. Modes 1 to 4 send code 1. The mode is then
                    // stored in FarmScreen.instanceCounter.
                    if (playMode == 0)
                    {
                        GameScene.currentType = -1;
                        PacketSender.getInstance().sendOpcodeNeg7(SkyGardenMidlet.player.id, true);
                    }
                    else if (playMode > 4)
                    {
                        PacketSender.getInstance().sendOpcodeDynamic(88);
                    }
                    else
                    {
                        PacketSender.getInstance().sendOpcodeDynamic(1);
                    }
                    FarmScreen.instanceCounter = playMode;
                    return;
                }

                case -66:
                {
                    // A true flag means the player cannot pay for the bulk action, and only a
                    // message is shown. Otherwise the new balance follows, and negative values are
                    // clamped to 0 before money slot 1 is set.
                    boolean full1 = packet.getInput().readBoolean();
                    if (full1)
                    {
                        GameCanvas.showMessage("Bạn không đủ Dina để lượm tiền toàn bộ");
                        return;
                    }
                    int mp = 0;
                    if ((mp = packet.getInput().readInt()) < 0)
                    {
                        mp = 0;
                    }
                    SkyGardenMidlet.player.setMoney(mp, 1);
                    return;
                }

                case -65:
                {
                    // Same layout as -66. On success the water-all action runs on the farm or the
                    // garden, chosen by scene, before the balance is set.
                    boolean full2 = packet.getInput().readBoolean();
                    if (full2)
                    {
                        GameCanvas.showMessage("Bạn không đủ Dina để tưới nước toàn bộ");
                        return;
                    }
                    int mp1 = 0;
                    if ((mp1 = packet.getInput().readInt()) < 0)
                    {
                        mp1 = 0;
                    }
                    if (GameScene.lastSceneType == 0)
                    {
                        FarmScreen.getInstance().waterAll();
                    }
                    else
                    {
                        GardenScreen.getInstance2().waterAll();
                    }
                    SkyGardenMidlet.player.setMoney(mp1, 1);
                    return;
                }

                case -64:
                {
                    // Same layout as -66, used for the bulk harvest message.
                    boolean full3 = packet.getInput().readBoolean();
                    if (full3)
                    {
                        GameCanvas.showMessage("Bạn không đủ Dina để thu hoạch toàn bộ");
                        return;
                    }
                    int mp2 = 0;
                    if ((mp2 = packet.getInput().readInt()) < 0)
                    {
                        mp2 = 0;
                    }
                    SkyGardenMidlet.player.setMoney(mp2, 1);
                    return;
                }

                case -63:
                {
                    short a = packet.getInput().readShort();
                    short b = packet.getInput().readShort();
                    short c = packet.getInput().readShort();
                    short q = packet.getInput().readShort();
                    int hp = packet.getInput().readInt();
                    FarmScreen.getInstance();
                    // The fields are read in wire order and passed in a different order, so a
                    // change to either side must keep this mapping.
                    FarmScreen.startBossFight(b, c, q, hp, a, packet.getInput().readInt());
                    return;
                }

                case -61:
                {
                    applyGainPopup(packet, false);
                    return;
                }

                case -60:
                {
                    int a = packet.getInput().readInt();
                    short b = packet.getInput().readShort();
                    short c = packet.getInput().readShort();
                    int p = packet.getInput().readInt();
                    FarmScreen.getInstance();
                    FarmScreen.endBossFight(a, b, c, p);
                    return;
                }

                case -53:
                {
                    // A result of 0 reports a failure and carries no profile fields. Otherwise the
                    // fields follow in the same order as updateOwnInfo, except for one extra byte
                    // between rank and kind, which is read and discarded.
                    byte res = packet.getInput().readByte();
                    if (res == 0)
                    {
                        GameCanvas.showMessage("Có lỗi xảy ra trong quá trình cập nhật thông tin");
                        return;
                    }
                    SkyGardenMidlet.player.hint = packet.getInput().readUTF();
                    SkyGardenMidlet.player.subtitle = packet.getInput().readUTF();
                    SkyGardenMidlet.player.description = packet.getInput().readUTF();
                    SkyGardenMidlet.player.rank = packet.getInput().readByte();
                    packet.getInput().readByte();
                    SkyGardenMidlet.player.kind = packet.getInput().readByte();
                    GameCanvas.showMessage("Thông tin cá nhân của bạn đã được cập nhật");
                    return;
                }

                case -52:
                {
                    short listType = packet.getInput().readShort();
                    short count = packet.getInput().readShort();
                    GameCanvas.stopWaiting();
                    // The list type picks the layout. Below 100 is a rank list, 200 is a reward
                    // name list, and any other value is the top ranking. For example, 150 goes to
                    // showTopRanking. stopWaiting runs before any of them.
                    if (listType < 100)
                    {
                        readRankList(packet, listType, count);
                        return;
                    }
                    if (listType == 200)
                    {
                        showRewardList(packet, count);
                        return;
                    }
                    showTopRanking(packet, count);
                    return;
                }

                case -50:
                {
                    GameCanvas.showMessage(packet.getInput().readUTF());
                    return;
                }

                case -49:
                {
                    updateOwnInfo(packet);
                    return;
                }

                case -47:
                {
                    handleDialogMessage(packet);
                    return;
                }

                case -46:
                {
                    readMenuButtons(packet);
                    return;
                }

                case -45:
                {
                    String message = packet.getInput().readUTF();
                    String link = packet.getInput().readUTF();
                    // The second string travels with the confirm action, so it is used only after
                    // the player accepts.
                    GameCanvas.showConfirm(message, new NotifyAction(this, link));
                    return;
                }

                case -42:
                case -9:
                {
                    // Commands -42 and -9 share this layout: five header fields, then a count of
                    // slot records. Each record is a kind byte, an id short and a count short.
                    short mapID = packet.getInput().readShort();
                    short areaType = packet.getInput().readShort();
                    short slotPosition = packet.getInput().readShort();
                    short expPos = packet.getInput().readShort();
                    int energyPos = packet.getInput().readInt();
                    short n = packet.getInput().readShort();
                    Vector slots = new Vector();
                    for (int i = 0; i < n; i++)
                    {
                        byte itemKind = packet.getInput().readByte();
                        short itemID = packet.getInput().readShort();
                        Slot newSlot;
                        // The kind picks the slot subclass. Kinds 6 and 8 and unknown kinds give a
                        // plain Slot. Kind and id are then written onto every slot, whichever
                        // constructor ran.
                        switch (itemKind)
                        {
                            case 0:
                                newSlot = new Plant(itemID);
                                break;
                            case 1:
                                newSlot = new Product(itemID);
                                break;
                            case 2:
                                newSlot = new Creature(itemID);
                                break;
                            case 3:
                                newSlot = new Crop(itemID);
                                break;
                            case 4:
                                newSlot = new DecorationSlot(itemID);
                                break;
                            case 5:
                                newSlot = new Fertilizer(itemID);
                                break;
                            case 7:
                                newSlot = new ShopSlot(itemID);
                                break;
                            default:
                                newSlot = new Slot();
                                break;
                            case 8:
                                newSlot = new Slot();
                                break;
                        }
                        newSlot.kind = itemKind;
                        newSlot.id = itemID;
                        newSlot.count = packet.getInput().readShort();
                        slots.addElement(newSlot);
                    }
                    // The arguments are passed in a different order from the one in which they
                    // were read, with energy last.
                    FarmScreen.getInstance().loadSlots(mapID, areaType, slotPosition, expPos, slots, energyPos);
                    return;
                }

                case -41:
                {
                    // The first short is read only to reach the two ints.
                    packet.getInput().readShort();
                    int b = packet.getInput().readInt();
                    int c = packet.getInput().readInt();
                    FarmScreen.getInstance().setStats(b, c);
                    return;
                }

                case -40:
                {
                    byte itemNumber = packet.getInput().readByte();
                    // An item number of -1 carries nothing more and shows an empty summary. Other
                    // values carry totals, farm items, a full flag and stat rows.
                    if (itemNumber != -1)
                    {
                        int numSlots = packet.getInput().readInt();
                        int defProfit = packet.getInput().readInt();
                        int totalValue = packet.getInput().readInt();
                        int totalExp = packet.getInput().readInt();
                        int a = packet.getInput().readInt();
                        Vector details = readFarmItems(packet, false);
                        boolean isFull = packet.getInput().readBoolean();
                        short questsCount = packet.getInput().readShort();
                        Vector vec2 = new Vector();
                        for (int i = 0; i < questsCount; i++)
                        {
                            StatRow inf = new StatRow();
                            inf.kind = packet.getInput().readByte();
                            inf.name = packet.getInput().readUTF();
                            inf.current = packet.getInput().readShort();
                            inf.parseConfig(packet.getInput().readUTF());
                            vec2.addElement(inf);
                        }

                        // The delay is optional at the end of the body. When the packet ends
                        // before it, the EOFException is caught here and 5 is used, so the summary
                        // still opens.
                        try
                        {
                            delay = packet.getInput().readInt();
                        }
                        catch (EOFException e)
                        {
                            delay = 5;
                        }

                        FarmScreen.getInstance().showSummary(itemNumber, numSlots, defProfit, totalValue, totalExp, a, details, isFull, vec2, delay);
                        return;
                    }
                    FarmScreen.getInstance().showSummary(itemNumber, 0, 0, 0, 0, 0, null, false, null, 0);
                    return;
                }

                case -39:
                {
                    short itemNumber = packet.getInput().readShort();
                    Vector item1 = new Vector();
                    for (int i = 0; i < itemNumber; i++)
                    {
                        Slot info = new Slot();
                        info.name = packet.getInput().readUTF();
                        item1.addElement(info);
                    }
                    FarmScreen.getInstance();
                    // getInstance is called first so the static showProduceList runs against a
                    // created screen. Only names are read into the slots.
                    FarmScreen.showProduceList(item1);
                    return;
                }

                case -38:
                {
                    String adminFriend = packet.getInput().readUTF();
                    // Server notices are posted to the roster under id -9999 with the sender name
                    // Admin, and the unread counter rises.
                    Roster.getInstance().postMessage(-9999, "Admin", adminFriend, "");
                    BaseScreen.unreadCount++;
                    return;
                }

                case -37:
                {
                    // The level byte runs from 1 to 3 and picks money slot level - 1. A false flag
                    // adds silently. A true flag also shows a floating amount and posts the text.
                    byte level = packet.getInput().readByte();
                    int exp = packet.getInput().readInt();
                    String text = packet.getInput().readUTF();
                    if (!packet.getInput().readBoolean())
                    {
                        SkyGardenMidlet.player.money[level - 1] += exp;
                        return;
                    }
                    // At a game table the change goes to the table screen's own display and the
                    // balance is added directly. Elsewhere addMoney applies it.
                    if (GameCanvas.currentScreen instanceof TableScreen)
                    {
                        RoomPacketHandler.currentScreen.showMoneyChange(exp, level - 1);
                        SkyGardenMidlet.player.money[level - 1] += exp;
                    }
                    else
                    {
                        SkyGardenMidlet.player.addMoney(exp, level - 1);
                    }
                    // Each level gets its own color and vertical offset: 0 for level 1, -20 for
                    // level 2, -40 for level 3, so the three amounts do not overlap. Any other
                    // level keeps the level 1 values.
                    int font = 0xffff00;
                    int yPos = 0;
                    switch (level)
                    {
                        case 2:
                            font = 65280;
                            yPos = -20;
                            break;
                        case 3:
                            font = 0xff0000;
                            yPos = -40;
                            break;
                    }
                    TextEffect newex = new TextEffect();
                    // Positive amounts get a plus sign. Zero and negative amounts are shown as the
                    // number alone, for example "-15".
                    if (exp > 0)
                    {
                        newex.show("+" + exp, GameCanvas.centerX, GameCanvas.centerY + yPos, font, 0);
                    }
                    else
                    {
                        newex.show("" + exp, GameCanvas.centerX, GameCanvas.centerY + yPos, font, 0);
                    }
                    Roster.getInstance().postMessage(-9999, "Admin", text, "");
                    BaseScreen.unreadCount++;
                    return;
                }

                case -36:
                {
                    Vector tooltips = new Vector();
                    // Tooltip records are read until the stream has no bytes left, so the body has
                    // no count. Each record is three strings.
                    while (packet.getInput().available() > 0)
                    {
                        WrappedTooltip tip = new WrappedTooltip();
                        tip.title = packet.getInput().readUTF();
                        tip.content = packet.getInput().readUTF();
                        tip.code = packet.getInput().readUTF();
                        tooltips.addElement(tip);
                    }
                    ListScreen2.getInstance().setItems(tooltips);
                    MenuItem closeItem = new MenuItem("Đóng", new CloseCurrentAction(this));
                    // The select action is given the close item so it can refer to it. stopWaiting
                    // runs before the list opens.
                    MenuItem selectItem = new MenuItem("Chọn", new TopUpSelectAction(this, closeItem));
                    GameCanvas.stopWaiting();
                    ListScreen2.getInstance().open("Nạp Tiền", null, selectItem, closeItem);
                    return;
                }

                case -35:
                {
                    short numFriends = packet.getInput().readShort();
                    Vector friends = new Vector();
                    for (int i = 0; i < numFriends; i++)
                    {
                        CharacterCard friendCard = new CharacterCard();
                        friendCard.id = packet.getInput().readInt();
                        friendCard.name = packet.getInput().readUTF();
                        friendCard.level = packet.getInput().readInt();
                        friendCard.money[0] = packet.getInput().readInt();
                        friendCard.money[1] = packet.getInput().readInt();
                        friendCard.selected = packet.getInput().readBoolean();
                        friendCard.setAvatar(packet.getInput().readInt());
                        // Every record is read in full so the stream stays aligned, but only
                        // records whose flag is true are kept.
                        if (friendCard.selected)
                        {
                            friends.addElement(friendCard);
                        }
                    }
                    FarmScreen.getInstance().setFriends(friends);
                    return;
                }

                case -34:
                {
                    int npcId = packet.getInput().readInt();
                    String title = packet.getInput().readUTF();
                    String desc = packet.getInput().readUTF();
                    String speak = packet.getInput().readUTF();
                    // Any scene other than 3 sends the dialog to FarmScreen. Only scene 3 uses
                    // GardenScreen.
                    if (GameScene.lastSceneType != 3)
                    {
                        FarmScreen.getInstance().showNpcDialog(npcId, title, desc, speak);
                        return;
                    }
                    GardenScreen.getInstance2().showNpcDialog(npcId, title, desc, speak);
                    return;
                }

                case -32:
                {
                    CharacterCard player = new CharacterCard();
                    player.id = packet.getInput().readInt();
                    player.tag = packet.getInput().readUTF();
                    player.setShortTitle(player.tag);
                    player.level = packet.getInput().readInt();
                    player.money[0] = packet.getInput().readInt();
                    player.money[1] = packet.getInput().readInt();
                    player.selected = true;
                    // A request from an id already in the roster is ignored. Otherwise a
                    // friend-request log with Yes/No actions is added, and the unread counter
                    // rises when the roster is not on screen.
                    if (Roster.getInstance().find(player.id) != null)
                    {
                        return;
                    }
                    int playerID = player.id;
                    ChatLog friendLog = new ChatLog("Kết bạn", "", player.id, new MenuItem("Có", new AcceptFriendAction(this, playerID)), new MenuItem("Không", new RejectFriendAction(this, playerID)), false);
                    Roster.getInstance().add(friendLog);
                    friendLog.addMessage(" muốn kết bạn với bạn", player.tag, 1);
                    if (GameCanvas.currentScreen != Roster.getInstance())
                    {
                        BaseScreen.unreadCount++;
                    }
                    return;
                }

                case -30:
                {
                    CharacterCard friend = new CharacterCard();
                    friend.id = packet.getInput().readInt();
                    friend.name = packet.getInput().readUTF();
                    // Experience is set before the avatar and level, following the wire order.
                    friend.setExpAndCheckLevelUp(packet.getInput().readInt());
                    friend.setAvatar(packet.getInput().readShort());
                    friend.level = packet.getInput().readInt();
                    friend.money[0] = packet.getInput().readInt();
                    friend.money[1] = packet.getInput().readInt();
                    boolean isPeer = packet.getInput().readBoolean();
                    // getInstance runs first so the static showVisitor has a screen to use.
                    FarmScreen.getInstance();
                    FarmScreen.showVisitor(friend, isPeer);
                    return;
                }

                case -26:
                {
                    SkyGardenMidlet.showNotice(packet.getInput().readUTF(), packet.getInput().readUTF());
                    return;
                }

                case -25:
                {
                    short itemNumber = packet.getInput().readShort();
                    FarmScreen.getInstance().updateItem(itemNumber);
                    return;
                }

                case -24:
                {
                    showBuyDialog(packet, false);
                    return;
                }

                case -23:
                {
                    // Two shorts update a single farm slot. The farm screen applies it in any
                    // scene.
                    short itemNumber = packet.getInput().readShort();
                    short z = packet.getInput().readShort();
                    FarmScreen.getInstance().updateSlot(itemNumber, z);
                    return;
                }

                case -22:
                {
                    applyScoreDelta(packet);
                    return;
                }

                case -20:
                {
                    short itemNumber = packet.getInput().readShort();
                    short itemID = packet.getInput().readShort();
                    // Commands -20 and -19 share one layout and differ only in the action code
                    // passed, 3 or 1. The target screen is chosen by scene.
                    if (GameScene.lastSceneType == 0)
                    {
                        FarmScreen.getInstance().playAction(3, itemNumber, itemID);
                        return;
                    }
                    GardenScreen.getInstance2().playAction(3, itemNumber, itemID);
                    return;
                }

                case -19:
                {
                    short itemNumber = packet.getInput().readShort();
                    short itemID = packet.getInput().readShort();
                    if (GameScene.lastSceneType == 0)
                    {
                        FarmScreen.getInstance().playAction(1, itemNumber, itemID);
                        return;
                    }
                    GardenScreen.getInstance2().playAction(1, itemNumber, itemID);
                    return;
                }

                case -18:
                {
                    short a = packet.getInput().readShort();
                    short p = packet.getInput().readShort();
                    // Gold and experience ints are present only in the farm scene. The garden path
                    // gets -1 for both.
                    if (GameScene.lastSceneType == 0)
                    {
                        int gold = packet.getInput().readInt();
                        int experience = packet.getInput().readInt();
                        FarmScreen.getInstance().applyHarvest(a, p, gold, experience);
                        return;
                    }
                    GardenScreen.getInstance2().applyHarvest(a, p, -1, -1);
                    return;
                }

                case -17:
                {
                    short character = packet.getInput().readShort();
                    short slot = packet.getInput().readShort();
                    short stepNumber = packet.getInput().readShort();
                    if (GameScene.lastSceneType == 0)
                    {
                        FarmScreen.getInstance().updateStep(character, slot, stepNumber);
                        return;
                    }
                    GardenScreen.getInstance2().updateStep(character, slot, stepNumber);
                    return;
                }

                case -16:
                {
                    short a = packet.getInput().readShort();
                    short b = packet.getInput().readShort();
                    // Same as -18: the two extra ints exist only in the farm scene, and the garden
                    // gets -1 placeholders.
                    if (GameScene.lastSceneType == 0)
                    {
                        int c = packet.getInput().readInt();
                        int d = packet.getInput().readInt();
                        FarmScreen.getInstance().useItem(a, b, c, d);
                        return;
                    }
                    GardenScreen.getInstance2().useItem(a, b, -1, -1);
                    return;
                }

                case -15:
                {
                    short x = packet.getInput().readShort();
                    short y = packet.getInput().readShort();
                    short p = packet.getInput().readShort();
                    short q = packet.getInput().readShort();
                    if (GameScene.lastSceneType == 0)
                    {
                        // The reads come as x, y, p, q, while moveNpc takes x, q, y, p. This
                        // mapping is shared by both screens.
                        FarmScreen.getInstance().moveNpc(x, q, y, p);
                        return;
                    }
                    GardenScreen.getInstance2().moveNpc(x, q, y, p);
                    return;
                }

                case -14:
                {
                    byte numNpc2 = packet.getInput().readByte();
                    short p = packet.getInput().readShort();
                    short q = packet.getInput().readShort();
                    byte dir = packet.getInput().readByte();
                    int mapID = packet.getInput().readInt();
                    int x = -1;
                    int y = -1;
                    // Position ints follow only in the farm scene. Elsewhere x and y stay -1 when
                    // passed to the static updateNpc.
                    if (GameScene.lastSceneType == 0)
                    {
                        x = packet.getInput().readInt();
                        y = packet.getInput().readInt();
                    }
                    FarmScreen.getInstance();
                    FarmScreen.updateNpc(numNpc2, p, q, dir, mapID, x, y);
                    return;
                }

                case -13:
                {
                    byte actionCode = packet.getInput().readByte();
                    int q = packet.getInput().readInt();
                    byte direction = packet.getInput().readByte();
                    if (GameScene.lastSceneType == 0)
                    {
                        FarmScreen.getInstance().playAnimation(actionCode, q, direction);
                        return;
                    }
                    GardenScreen.getInstance2().playAnimation(actionCode, q, direction);
                    return;
                }

                case -12:
                {
                    // In the farm scene nothing is read and the packet is ignored. Elsewhere an id
                    // and an unused int are read and the NPC is removed from the garden.
                    if (GameScene.lastSceneType != 0)
                    {
                        short id = packet.getInput().readShort();
                        packet.getInput().readInt();
                        GardenScreen.getInstance2().removeNpc(id);
                    }
                    return;
                }

                case -11:
                {
                    // The leading int is skipped. Only the short and the trailing int are used.
                    packet.getInput().readInt();
                    short p = packet.getInput().readShort();
                    int y = packet.getInput().readInt();
                    FarmScreen.getInstance().setSlotValue(p, y);
                    return;
                }

                case -10:
                {
                    short characterSlot = packet.getInput().readShort();
                    int x = packet.getInput().readInt();
                    int y = packet.getInput().readInt();
                    int z = packet.getInput().readInt();
                    if (GameScene.lastSceneType == 0)
                    {
                        // The three ints are passed as x, z, y, not in read order.
                        FarmScreen.getInstance().placeCharacter(characterSlot, x, z, y);
                        return;
                    }
                    GardenScreen.getInstance2().placeCharacter(characterSlot, x, z, y);
                    return;
                }

                case -8:
                {
                    short x = packet.getInput().readShort();
                    short y = packet.getInput().readShort();
                    short type = packet.getInput().readShort();
                    short slotID = packet.getInput().readShort();
                    // The farm items carry no value pairs. The stat row count here is a byte,
                    // while command -40 uses a short for the same records.
                    Vector items = readFarmItems(packet, false);
                    byte questsCount = packet.getInput().readByte();
                    Vector quests = new Vector();
                    for (int i = 0; i < questsCount; i++)
                    {
                        StatRow quest = new StatRow();
                        quest.kind = packet.getInput().readByte();
                        quest.name = packet.getInput().readUTF();
                        quest.current = packet.getInput().readShort();
                        quest.parseConfig(packet.getInput().readUTF());
                        quests.addElement(quest);
                    }
                    FarmScreen.getInstance().loadFarm(x, quests, y, type, slotID, items);
                    return;
                }

                case -7:
                {
                    // Decodes the local garden view with isOther false, so readGardenState ends by
                    // filling the home screen.
                    this.readGardenState(packet.getInput().readInt(), packet, false);
                    int number = 0;
                    // Looks for any ShopItem in the store's type8 list. If none is found, a
                    // NoticeItem with id 0 is appended, so the list is not left without such an
                    // entry.
                    while (number < GameStore.getInstance().type8Entries.size())
                    {
                        if (GameStore.getInstance().type8Entries.elementAt(number) instanceof ShopItem)
                        {
                            break;
                        }
                        number++;
                    }
                    if (number >= GameStore.getInstance().type8Entries.size())
                    {
                        NoticeItem item = new NoticeItem(0);
                        GameStore.getInstance().type8Entries.addElement(item);
                    }
                    GameScene.showCurrentType();
                    // The home screen is flagged for refresh after the scene type is shown again.
                    GameCanvas.homeScreen.needsRefresh = true;
                    return;
                }

                case -6:
                {
                    short playerCount = packet.getInput().readShort();
                    Vector players = new Vector();
                    for (int i = 0; i < playerCount; i++)
                    {
                        CharacterCard card = new CharacterCard();
                        card.id = packet.getInput().readInt();
                        card.name = packet.getInput().readUTF();
                        card.level = packet.getInput().readInt();
                        card.money[0] = packet.getInput().readInt();
                        card.money[1] = packet.getInput().readInt();
                        card.selected = packet.getInput().readBoolean();
                        card.setAvatar(packet.getInput().readInt());
                        card.score = packet.getInput().readInt();
                        card.subtitle = packet.getInput().readUTF();
                        card.rank = packet.getInput().readByte();
                        players.addElement(card);
                    }
                    FarmScreen.getInstance().setPlayers(players);
                    return;
                }

                case -5:
                {
                    applyItemEntries(packet);
                    return;
                }

                case -4:
                {
                    // The count is a signed byte, so at most 127 stock records fit. Each record is
                    // a category byte and an amount int.
                    byte stockCount = packet.getInput().readByte();
                    Vector stocks = new Vector();
                    for (int i = 0; i < stockCount; i++)
                    {
                        StockItem stock = new StockItem();
                        stock.category = packet.getInput().readByte();
                        stock.amount = packet.getInput().readInt();
                        stocks.addElement(stock);
                    }
                    GameStore.getInstance().setStocks(stocks);
                    return;
                }

                case -3:
                {
                    readSelfPlayer(packet);
                    return;
                }

                case 29: // invitation to a game table
                {
                    int roomID = packet.getInput().readInt();
                    final String message = packet.getInput().readUTF();
                    final byte game = packet.getInput().readByte();
                    short tableID = packet.getInput().readShort();
                    short cardAmount = packet.getInput().readShort();
                    // Game 8 picks the second description. Every other game code uses the first.
                    String desc = "caro";
                    if (game == 8)
                    {
                        desc = "tiến lên";
                    }
                    String quick_invite = message + " mời bạn chơi " + desc;
                    // These two statics are set before the duplicate check, so they change even
                    // when the invite is then ignored.
                    TableScreen.roomId = tableID;
                    TableScreen.tableId = cardAmount;

                    // An invite from an id already in the roster is dropped. The reject action
                    // keeps the room id and the accept action keeps the game code.
                    if (Roster.getInstance().find(roomID) != null)
                    {
                        return;
                    }
                    ChatLog friendLog = new ChatLog(message, "", roomID, new MenuItem("Có", new AcceptInviteAction(this, game)), new MenuItem("Không", new RejectInviteAction(this, roomID)), false);
                    Roster.getInstance().add(friendLog);
                    friendLog.addMessage(quick_invite, message, 1);
                    if (GameCanvas.currentScreen != Roster.getInstance())
                    {
                        BaseScreen.unreadCount++;
                    }
                    return;
                }

                default:
                    break;
            }
            // Reached by default and by the break in -105. The packet goes to the next handler as
            // is, with any fields already read no longer in the stream.
            if (next == null)
            {
                return;
            }
            next.onPacket(packet);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Decodes a plot list. Each entry starts with a product id. A negative id ends that entry.
     * Otherwise a plant id follows, and a plant id of -1 also ends the entry. Otherwise four stat
     * ints follow. For example, entries (5, -1) and (7, 3, stats) give two products, with only the
     * second holding a plant.
     */
    public static Product[] readShopItems(Packet packet) throws IOException
    {
        short b = packet.getInput().readShort();
        // checkLength rejects a negative count by throwing. A count of 0 returns an empty array.
        Product products[] = new Product[checkLength(b)];
        int m = 0;
        while (m < b)
        {
            products[m] = new Product(packet.getInput().readShort());
            if (products[m].id < 0)
            {
                m++;
            }
            else
            {
                products[m].anim = new Plant(packet.getInput().readShort());
                if (products[m].anim.id == -1)
                {
                    m++;
                }
                else
                {
                    // Plants in this list get the fixed state -51 and no pest. Their display name
                    // is the base name followed by the level, and the product takes the plant's
                    // hp.
                    products[m].anim.state = -51;
                    products[m].anim.hasPest = false;
                    products[m].anim.experience = packet.getInput().readInt();
                    products[m].anim.level = packet.getInput().readInt();
                    products[m].anim.hp = packet.getInput().readInt();
                    products[m].anim.power = packet.getInput().readInt();
                    products[m].anim.name = products[m].anim.info.name + " cấp " + products[m].anim.level;
                    products[m].hp = products[m].anim.hp;
                    m++;
                }
            }
        }
        return products;
    }

    /**
     * Decodes buy packets for commands -95 (featured) and -24. Subtype 0 offers a gold price and a
     * dina price as options. Any other subtype is the purchase result, whose layout depends on
     * featured and on whether the farm scene is active, a state captured once at the start.
     */
    private void showBuyDialog(Packet packet, boolean featured) throws IOException
    {
        byte i = packet.getInput().readByte();
        short objId = packet.getInput().readShort();
        boolean fromFarm = GameScene.lastSceneType == 0;
        if (i == 0)
        {
            Vector v = new Vector();
            int vSize = packet.getInput().readInt();
            // Each option action keeps featured, the object id and the farm flag, so a later
            // choice is handled in the same context.
            v.addElement(new MenuItem(vSize + " gold", new BuyGoldAction(this, featured, objId, fromFarm)));
            int vSize2 = packet.getInput().readInt();
            v.addElement(new MenuItem(vSize2 + " dina", new BuyDinaAction(this, featured, objId, fromFarm)));
            v.addElement(new MenuItem("Đóng", new CloseBuyAction(this)));
            String msg = packet.getInput().readUTF();
            GameCanvas.showOptions(msg, v);
        }
        else
        {
            boolean isHero = packet.getInput().readBoolean();
            short amount = packet.getInput().readShort();
            // Only a non-featured buy in the farm scene uses the int, short, short, byte result
            // layout. The last byte picks the money slot that receives the new balance.
            if (!featured && fromFarm)
            {
                int quantity1 = packet.getInput().readInt();
                short quantity2 = packet.getInput().readShort();
                short currency = packet.getInput().readShort();
                byte quantity3 = packet.getInput().readByte();
                SkyGardenMidlet.player.setMoney(quantity1, quantity3);
                FarmScreen.getInstance().onBuyResult(objId, isHero, amount, quantity2, currency);
            }
            else
            {
                // The other results carry a currency byte and an int, which go to the garden
                // screen for non-featured buys and to the battle screen for featured ones.
                byte currency = packet.getInput().readByte();
                int quantity2 = packet.getInput().readInt();
                if (!featured)
                {
                    GardenScreen.getInstance2().onBuyResult(objId, isHero, amount, currency, quantity2);
                }
                else
                {
                    BattleScreen2.getInstance().onBuyResult(objId, isHero, amount, currency, quantity2);
                }
            }
        }
    }

    /**
     * Reads a short count and then that many player records: id, name, level, avatar, points and a
     * selected flag. A count of 0 or less gives an empty vector. It also sets FarmScreen.listType
     * to 3 each time it runs.
     */
    private static Vector readPlayerList(Packet packet) throws IOException
    {
        short a = packet.getInput().readShort();
        Vector friends = new Vector();
        int i = 0;
        while (i < a)
        {
            CharacterCard friendCard = new CharacterCard();
            friendCard.id = packet.getInput().readInt();
            friendCard.name = packet.getInput().readUTF();
            friendCard.level = packet.getInput().readInt();
            friendCard.setAvatar(packet.getInput().readInt());
            friendCard.points = packet.getInput().readInt();
            friendCard.selected = packet.getInput().readBoolean();
            friends.addElement(friendCard);
            i++;
        }
        FarmScreen.getInstance().listType = 3;
        return friends;
    }

    /**
     * Guards array sizes read from packets. A negative short throws IOException, which onPacket
     * catches to drop the packet. Zero and positive values pass through unchanged.
     */
    private static int checkLength(short length) throws IOException
    {
        if (length < 0)
        {
            throw new IOException("Invalid length " + length);
        }
        return length;
    }

    /**
     * Reads id, name and avatar. A name wider than a quarter of the screen minus 20 pixels is cut
     * to the first wrapped line plus "..". For example, on a 240 pixel wide screen the limit is 40
     * pixels.
     */
    private static CharacterCard readPlayerBrief(Packet packet) throws IOException
    {
        CharacterCard friendCard = new CharacterCard();
        friendCard.id = packet.getInput().readInt();
        friendCard.name = packet.getInput().readUTF();
        if (TextUtil.renderer.getWidth(friendCard.name) > (GameCanvas.screenWidth / 4) - 20)
        {
            friendCard.name = TextUtil.splitLines(friendCard.name, (GameCanvas.screenWidth / 4) - 20)[0] + "..";
        }
        friendCard.setAvatar(packet.getInput().readInt());
        return friendCard;
    }

    /**
     * Decodes a garden snapshot: plots, animals, crops, then sections that depend on whose garden
     * it is and on isOther. isOther false fills the home screen, and true fills GardenScreen.
     * Every read must match the server layout, since a mismatch shifts all later sections.
     */
    private void readGardenState(int playerId, Packet packet, boolean isOther) throws IOException
    {
        short b = packet.getInput().readShort();
        Product[] products = new Product[checkLength(b)];
        int m = 0;
        // A plot id of -1 ends that entry. Otherwise a plant id follows. The product value pair is
        // read for every real plot when isOther is false, even when the plot has no plant.
        while (m < b)
        {
            products[m] = new Product(packet.getInput().readShort());
            if (products[m].id == -1)
            {
                m++;
            }
            else
            {
                products[m].anim = new Plant(packet.getInput().readShort());

                if (products[m].anim.id != -1)
                {
                    // Grow time and time left both start from the plant type's info, then setTime
                    // applies the elapsed time from the packet.
                    products[m].anim.growTime = products[m].anim.info.growTime;
                    products[m].anim.timeLeft = products[m].anim.info.growTime;
                    products[m].anim.name = products[m].anim.info.name;

                    short time = packet.getInput().readShort();
                    products[m].anim.setTime(time);

                    int endTime = packet.getInput().readInt();
                    products[m].anim.endTime = endTime;

                    // A plant in state -49 after setTime has its end time cleared to 0, overriding
                    // the value just read.
                    if (products[m].anim.state == -49)
                    {
                        products[m].anim.endTime = 0;
                    }

                    // This int is read only to keep the stream aligned.
                    packet.getInput().readInt();
                    products[m].anim.needsWater = packet.getInput().readByte() == 1;
                    products[m].anim.worm = GameStore.getInstance().getWorm(packet.getInput().readShort());
                    products[m].anim.hasPest = packet.getInput().readByte() == 1;
                    products[m].anim.experience = packet.getInput().readInt();
                    products[m].anim.level = packet.getInput().readInt();
                }

                if (!isOther)
                {
                    products[m].startValue = packet.getInput().readInt();
                    products[m].endValue = packet.getInput().readInt();
                }
                m++;
            }

        }
        short c = packet.getInput().readShort();
        Vector animals = new Vector();
        int i = 0;
        while (i < c)
        {
            // Name and spawn offsets come from the store's animal type for this id. In the
            // own-view layout a byte is skipped and a feeding flag follows. Each animal counts as
            // one.
            short abc = packet.getInput().readShort();
            Creature animal = new Creature(abc);
            Animal base = GameStore.getInstance().getAnimal(abc);
            animal.name = base.name;
            animal.spawnX = base.offsetX;
            animal.spawnY = base.offsetY;
            if (!isOther)
            {
                packet.getInput().readByte();
                animal.feeding = packet.getInput().readBoolean();
            }
            animal.count = 1;
            animals.addElement(animal);
            i++;
        }
        // A short between the animal and crop sections is skipped.
        packet.getInput().readShort();

        // the crop row count follows from the plot count
        short cropCount = (short) Math.max(products.length - 6, 0);
        Crop[] shopItems = new Crop[cropCount];
        int d = 0;
        while (d < cropCount)
        {
            shopItems[d] = new Crop(packet.getInput().readShort());
            if (!isOther && shopItems[d].id != -1)
            {
                shopItems[d].startValue = packet.getInput().readInt();
                shopItems[d].endValue = packet.getInput().readInt();
            }
            d++;
        }

        // The inventory sections exist only for the local player's own garden. Visiting another
        // player's garden skips them.
        if (playerId == SkyGardenMidlet.player.id)
        {
            if (!isOther)
            {
                Vector shopResult = new Vector();
                short z = packet.getInput().readShort();
                int e = 0;
                // Each shop record is an id, an unused short and a ready flag. Only entries that
                // are not ready are kept, and they replace the store's type7 list after the old
                // one is cleared.
                while (e < z)
                {
                    short shopId = packet.getInput().readShort();
                    ShopSlot item = new ShopSlot(shopId);
                    packet.getInput().readShort();
                    boolean isReady = packet.getInput().readBoolean();
                    item.count = 1;
                    item.name = item.item.name;
                    if (!isReady)
                    {
                        shopResult.addElement(item);
                    }
                    e++;
                }
                CardUtil.clearVector(GameStore.getInstance().type7Entries);
                GameStore.getInstance().type7Entries = shopResult;
                // The own-view farm items carry value pairs and are split by kind A. The
                // shared-view items carry none and are split by kind B.
                Vector crops = readFarmItems(packet, true);
                GameStore.getInstance().splitByKindA(crops);
            }
            else
            {
                Vector crops = readFarmItems(packet, false);
                GameStore.getInstance().splitByKindB(crops);
            }
        }
        // The own-view ending is a gold byte, a state triple for GameImages, row data and home
        // state. The row count is the plot count divided by 6, for example 3 rows for 18 plots.
        if (!isOther)
        {
            byte gold = packet.getInput().readByte();
            GameImages.instance.setState(packet.getInput().readByte(), packet.getInput().readInt(), packet.getInput().readInt());

            int endNumberPos = products.length / 6;
            GameCanvas.homeScreen.readRows(packet, endNumberPos);
            GameCanvas.homeScreen.readState(packet);
            GameCanvas.homeScreen.setGarden(playerId, products, animals, shopItems, gold);
            return;
        }
        // In the shared view the local player's garden carries edit and panel flags. instanceCount
        // becomes 0 when the panel is open and -1 otherwise. Another player's garden carries only
        // the like flag.
        if (playerId == SkyGardenMidlet.player.id)
        {
            GardenScreen.getInstance2().editMode = packet.getInput().readBoolean();
            GardenScreen.getInstance2().panelOpen = packet.getInput().readBoolean();
            GardenScreen.instanceCount = -1;
            if (GardenScreen.getInstance2().panelOpen)
            {
                GardenScreen.instanceCount = 0;
            }
        }
        else
        {
            GardenScreen.getInstance2().likeEnabled = packet.getInput().readBoolean();
        }
        GardenScreen.getInstance2().readRows(packet, products.length / 6);
        GardenScreen.getInstance2().setGarden(playerId, products, animals, shopItems);
    }

    /**
     * Replaces the background music with a MIDI player built from the stored event bytes. Any old
     * player is stopped and closed first. When sound is muted the new player is created but not
     * started. A loop count of -1 makes it repeat until stopped.
     */
    private static void playMusic()
    {
        try
        {
            final ByteArrayInputStream sm = new ByteArrayInputStream(GameStore.getInstance().eventData);
            if (SkyGardenMidlet.musicPlayer != null)
            {
                SkyGardenMidlet.musicPlayer.stop();
                SkyGardenMidlet.musicPlayer.close();
            }
            SkyGardenMidlet.musicPlayer = null;
            SkyGardenMidlet.musicPlayer = Manager.createPlayer(sm, "audio/midi");
            if (SkyGardenMidlet.muted)
            {
                return;
            }
            SkyGardenMidlet.musicPlayer.prefetch();
            SkyGardenMidlet.musicPlayer.setLoopCount(-1);
            SkyGardenMidlet.musicPlayer.realize();
            SkyGardenMidlet.musicPlayer.start();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (MediaException e2)
        {
            e2.printStackTrace();
        }
    }

    /**
     * Reads a short count and that many items. Each item is a kind byte, an id short and a count
     * short. When capacityUp is true, kinds 1 and 3 also carry a start and end value. Each record
     * is read in full, but only items whose id is above 0 are added to the returned vector.
     */
    public static Vector readFarmItems(Packet packet, boolean capacityUp) throws IOException
    {
        short b = packet.getInput().readShort();
        Vector v = new Vector();
        Slot item = null;
        int i = 0;
        while (i < b)
        {
            byte kind = packet.getInput().readByte();
            short id = packet.getInput().readShort();

            switch (kind)
            {
                case 0:
                    item = new Plant(id);
                    break;
                case 1:
                    item = new Product(id);
                    break;
                case 2:
                    item = new Creature(id);
                    break;
                case 3:
                    item = new Crop(id);
                    break;
                case 4:
                    item = new DecorationSlot(id);
                    break;
                case 5:
                    item = new Fertilizer(id);
                    break;
                case 7:
                    item = new ShopSlot(id);
                    break;
                case 8:
                    item = new CraftItem(id);
                    break;
                case 9:
                    item = new RareItem(id);
                    break;
                case 10:
                    item = new NoticeItem(id);
                    break;
                default:
                    item = new Slot();
                    break;
            }
            // Kind and count are written for every record. The id comes only from the subclass
            // constructor. The default Slot branch never receives it, which leaves such records
            // out of the result when their id is not above 0.
            item.kind = kind;
            item.count = packet.getInput().readShort();
            if (capacityUp)
            {
                switch (kind)
                {
                    case 1:
                    case 3:
                        item.startValue = packet.getInput().readInt();
                        item.endValue = packet.getInput().readInt();
                        break;
                    default:
                        break;
                }
            }
            if (item.id > 0)
            {
                v.addElement(item);
            }
            i++;
        }
        return v;
    }

    /**
     * Decodes catalog tables. Each entry is a module byte and that module's list, saved to
     * GameStore. The entry count comes from the packet unless fullUpdate is set, in which case one
     * entry is assumed.
     */
    private void applyItemEntries(Packet packet) throws IOException
    {
        byte a = 1;
        if (!fullUpdate)
        {
            a = packet.getInput().readByte();
        }
        int i = 0;
        while (i < a)
        {
            byte mod = packet.getInput().readByte();
            // Modules 0 to 5 and 7 to 10 each have a reader. Module 6 and unknown values read no
            // body.
            switch (mod)
            {
                case 0:
                {
                    short z = packet.getInput().readShort();
                    Vector vec = new Vector();
                    int e = 0;
                    while (e < z)
                    {
                        FlowerInfo item = new FlowerInfo();
                        item.category = 0;
                        item.id = packet.getInput().readShort();
                        item.name = packet.getInput().readUTF();
                        item.stages = packet.getInput().readShort();
                        item.money[0] = packet.getInput().readInt();
                        item.money[1] = packet.getInput().readInt();
                        item.growTime = packet.getInput().readShort();
                        item.harvestCount = packet.getInput().readShort();
                        item.sellPrice = packet.getInput().readInt();
                        item.level = packet.getInput().readShort();
                        item.experience = packet.getInput().readInt();
                        item.frameCount = packet.getInput().readShort();
                        item.purchasable = packet.getInput().readBoolean();
                        item.width = packet.getInput().readShort();
                        item.height = packet.getInput().readShort();
                        item.parseConfig(packet.getInput().readUTF());
                        item.parseExtraConfig(packet.getInput().readUTF());
                        item.minLevel = packet.getInput().readInt();
                        item.maxLevel = packet.getInput().readInt();
                        item.enabled = packet.getInput().readBoolean();
                        // Frames for stage 0 are loaded as each flower type is decoded, before the
                        // list is saved.
                        item.loadFrames(0);
                        vec.addElement(item);
                        e++;
                    }

                    GameStore.getInstance().saveFlowers(vec);
                    break;
                }
                case 1:
                    readFields(packet);
                    break;

                case 2:
                    readFences(packet);
                    break;

                case 3:
                    readCrops(packet);
                    break;

                case 4:
                    readTrees(packet);
                    break;

                case 5:
                    readFertilizers(packet);
                    break;

                case 7:
                    readAnimals(packet);
                    break;

                case 8:
                    readDecorations(packet);
                    break;

                case 9:
                    readFlowers(packet);
                    break;

                case 10:
                    readBushes(packet);
                    break;

                default:
                    break;
            }
            i++;
        }
    }

    /**
     * Replaces the local player with a new card from the packet and clears the home screen's
     * target. A short after the level is skipped, three money slots are filled, then the
     * experience gauge is updated and request -70 is sent.
     */
    private static void readSelfPlayer(Packet packet) throws IOException
    {
        SkyGardenMidlet.player = null;
        GameCanvas.homeScreen.target = null;
        SkyGardenMidlet.player = new CharacterCard();
        SkyGardenMidlet.player.id = packet.getInput().readInt();
        SkyGardenMidlet.player.name = packet.getInput().readUTF();
        SkyGardenMidlet.player.tag = SkyGardenMidlet.player.name;
        SkyGardenMidlet.player.level = packet.getInput().readInt();
        packet.getInput().readShort();
        SkyGardenMidlet.player.money[0] = packet.getInput().readInt();
        SkyGardenMidlet.player.money[1] = packet.getInput().readInt();
        SkyGardenMidlet.player.money[2] = packet.getInput().readInt();
        SkyGardenMidlet.player.setAvatar(packet.getInput().readInt());
        SkyGardenMidlet.player.exp = packet.getInput().readInt();
        SkyGardenMidlet.player.updateGauge();
        PacketSender.getInstance().sendOpcodeNeg70();
    }

    /**
     * Adds the gained item to the store and posts a non-empty message as an Admin roster note.
     * When showPopup is set, a floating "+count" is drawn near the screen center with a random
     * jitter from randomBelow(40) applied around an offset of -20, and the camera offset is
     * subtracted.
     */
    private static void applyGainPopup(Packet packet, boolean showPopup) throws IOException
    {
        byte kind = packet.getInput().readByte();
        short id = packet.getInput().readShort();
        short stockCount = packet.getInput().readShort();
        String message = packet.getInput().readUTF();
        GameStore.getInstance().addEntry(kind, id, -1, -1, stockCount, true);

        if (message.length() > 0)
        {
            Roster.getInstance().postMessage(-9999, "Admin", message, "");
            BaseScreen.unreadCount++;
        }
        if (showPopup)
        {
            TextEffect effect = new TextEffect();
            int tx = GameCanvas.centerX - 20 + CardUtil.randomBelow(40);
            int ty = GameCanvas.centerY - 20 + CardUtil.randomBelow(40);
            effect.showItem("+" + stockCount, tx - GameCanvas.currentScreen.cameraX, ty - GameCanvas.currentScreen.cameraY, kind, id);
        }
    }

    /**
     * The int is a delta added to the current experience, and setExpAndCheckLevelUp then handles
     * any level change. A non-empty message also goes to the roster.
     */
    private static void applyScoreDelta(Packet packet) throws IOException
    {
        int exp = packet.getInput().readInt();
        String msg = packet.getInput().readUTF();
        if (msg.length() > 0)
        {
            Roster.getInstance().postMessage(-9999, "Admin", msg, "");
            BaseScreen.unreadCount++;
        }
        SkyGardenMidlet.player.setExpAndCheckLevelUp(SkyGardenMidlet.player.exp + exp);
    }

    /**
     * Rebuilds the shared menu from label and popup type pairs, read until the stream is empty.
     * The list is cleared first, so an empty body leaves no buttons. The farm menu is rebuilt
     * afterwards.
     */
    private void readMenuButtons(Packet packet) throws IOException
    {
        BaseScreen.menuButtons.removeAllElements();
        while (packet.getInput().available() > 0)
        {
            String label = packet.getInput().readUTF();
            byte popupType = packet.getInput().readByte();
            MenuItem menuItem = new MenuItem(label, new MenuButtonAction(this, popupType));
            BaseScreen.menuButtons.addElement(menuItem);
        }
        FarmScreen.getInstance().createMenu();
    }

    /**
     * Response 0 opens a text input with a maximum size taken from the packet. Response 1 shows a
     * confirm. Any other value consumes the message and shows nothing. The result type travels
     * with the action.
     */
    private void handleDialogMessage(Packet packet) throws IOException
    {
        String msg = packet.getInput().readUTF();
        byte response = packet.getInput().readByte();
        byte resultType = packet.getInput().readByte();
        if (response == 0)
        {
            byte size = packet.getInput().readByte();
            GameCanvas.inputDialog.setup(msg, new DialogResultAction(this, resultType), size);
            GameCanvas.inputDialog.show();
        }
        else if (response == 1)
        {
            GameCanvas.showConfirm(msg, new DialogCancelAction(this, resultType));
        }
    }

    /**
     * Reads g names into plain slots and shows them as the reward list. A count of 0 or less opens
     * an empty list.
     */
    private static void showRewardList(Packet packet, short g) throws IOException
    {
        Vector s = new Vector();
        int i = 0;
        while (i < g)
        {
            Slot item = new Slot();
            item.name = packet.getInput().readUTF();
            s.addElement(item);
            i++;
        }
        GameCanvas.stopWaiting();
        ListScreen2.getInstance().setItems(s);
        ListScreen2.getInstance().open("Danh sách trúng thưởng", null, null, null);
    }

    /**
     * Applies the profile fields only when the id is the local player's. For any other id the rest
     * of the body stays unread. On a match the card is marked dirty and the profile screen opens
     * with it.
     */
    private static void updateOwnInfo(Packet packet) throws IOException
    {
        int uid = packet.getInput().readInt();
        if (SkyGardenMidlet.player.id == uid)
        {
            SkyGardenMidlet.player.hint = packet.getInput().readUTF();
            SkyGardenMidlet.player.subtitle = packet.getInput().readUTF();
            SkyGardenMidlet.player.description = packet.getInput().readUTF();
            SkyGardenMidlet.player.rank = packet.getInput().readByte();
            SkyGardenMidlet.player.kind = packet.getInput().readByte();
            SkyGardenMidlet.player.isDirty = true;
            ProfileScreen.getInstance().open(SkyGardenMidlet.player);
        }
    }

    /**
     * Reads g full player records, including points, with points display turned on, and opens them
     * under one fixed ranking title.
     */
    private static void showTopRanking(Packet packet, short g) throws IOException
    {
        Vector v = new Vector();
        int i = 0;
        while (i < g)
        {
            CharacterCard friendCard = new CharacterCard();
            friendCard.id = packet.getInput().readInt();
            friendCard.name = packet.getInput().readUTF();
            friendCard.level = packet.getInput().readInt();
            friendCard.money[0] = packet.getInput().readInt();
            friendCard.money[1] = packet.getInput().readInt();
            friendCard.selected = packet.getInput().readBoolean();
            friendCard.setAvatar(packet.getInput().readInt());
            friendCard.score = packet.getInput().readInt();
            friendCard.subtitle = packet.getInput().readUTF();
            friendCard.rank = packet.getInput().readByte();
            friendCard.points = packet.getInput().readInt();
            friendCard.showPoints = true;
            v.addElement(friendCard);
            i++;
        }
        String top = "Tiến lên";
        ListScreen2.getInstance().setItems(v);
        ListScreen2.getInstance().open("Cao thủ " + top, null, null, null);
    }

    /**
     * Reads b ranking records and hands them to the farm screen after setting its listType to a.
     * The caller sends only types below 100 here.
     */
    private static void readRankList(Packet packet, int a, int b) throws IOException
    {
        Vector shops = new Vector();
        int i = 0;
        while (i < b)
        {
            CharacterCard friendCard = new CharacterCard();
            friendCard.id = packet.getInput().readInt();
            friendCard.name = packet.getInput().readUTF();
            friendCard.level = packet.getInput().readInt();
            friendCard.money[0] = packet.getInput().readInt();
            friendCard.money[1] = packet.getInput().readInt();
            friendCard.setAvatar(packet.getInput().readInt());
            friendCard.selected = packet.getInput().readBoolean();
            friendCard.subtitle = packet.getInput().readUTF();
            friendCard.score = packet.getInput().readInt();
            friendCard.rank = packet.getInput().readByte();
            shops.addElement(friendCard);
            i++;
        }
        FarmScreen.getInstance().listType = a;
        FarmScreen.getInstance().setRanking(shops);
    }

    /**
     * A true flag shows the result for the given index. A false one shows only the message. The
     * index and message are read in both cases.
     */
    private static void readCardsOfKind(Packet packet) throws IOException
    {
        boolean success = packet.getInput().readBoolean();
        byte index = packet.getInput().readByte();
        String msg = packet.getInput().readUTF();
        if (success)
        {
            ConfirmScreen.getInstance().showResult(index, msg);
        }
        else
        {
            ConfirmScreen.getInstance().showText(msg);
        }
    }

    /**
     * Reads a fixed board of 16 slots. A kind of -1 marks an empty slot with no id or count. The
     * board's trailing string is read after all 16 slots.
     */
    private static void readDeck(Packet packet) throws IOException
    {
        Slot deck[] = new Slot[16];
        int i = 0;
        while (i < 16)
        {
            deck[i] = new Slot();
            deck[i].kind = packet.getInput().readByte();
            if (deck[i].kind == -1)
            {
                i++;
            }
            else
            {
                deck[i].id = packet.getInput().readShort();
                deck[i].count = packet.getInput().readShort();
                i++;
            }
        }
        SpinBoard.setup(deck, packet.getInput().readUTF());
    }

    /**
     * Reads the module 8 table, stored as category 8 through saveSpecialItems. Ids here are single
     * bytes.
     */
    private static void readDecorations(Packet packet) throws IOException
    {
        short decorationCount = packet.getInput().readShort();
        Vector vec = new Vector();
        int i = 0;
        while (i < decorationCount)
        {
            SpecialItemInfo info = new SpecialItemInfo();
            info.category = 8;
            info.id = packet.getInput().readByte();
            info.name = packet.getInput().readUTF();
            info.money[0] = packet.getInput().readInt();
            info.money[1] = packet.getInput().readInt();
            info.parseConfig(packet.getInput().readUTF());
            info.enabled = packet.getInput().readBoolean();
            info.load();
            vec.addElement(info);
            i++;
        }
        GameStore.getInstance().saveSpecialItems(vec);
    }

    /**
     * Reads the module 5 table, category 5. Images are loaded with false as each entry is decoded.
     */
    private static void readFertilizers(Packet packet) throws IOException
    {
        short fertilizerCount = packet.getInput().readShort();
        Vector vec = new Vector();
        int i = 0;
        while (i < fertilizerCount)
        {
            FertilizerInfo info = new FertilizerInfo();
            info.category = 5;
            info.id = packet.getInput().readByte();
            info.name = packet.getInput().readUTF();
            info.type = packet.getInput().readByte();
            info.money[0] = packet.getInput().readInt();
            info.money[1] = packet.getInput().readInt();
            info.level = packet.getInput().readShort();
            info.purchasable = packet.getInput().readBoolean();
            info.parseConfig(packet.getInput().readUTF());
            info.enabled = packet.getInput().readBoolean();
            info.loadImages(false);
            vec.addElement(info);
            i++;
        }
        GameStore.getInstance().saveFertilizers(vec);
    }

    /**
     * Reads the module 4 table as Decoration entries of category 4, saved through saveWorms.
     */
    private static void readTrees(Packet packet) throws IOException
    {
        short treeCount = packet.getInput().readShort();
        Vector vec = new Vector();
        int i = 0;
        while (i < treeCount)
        {
            Decoration info = new Decoration();
            info.category = 4;
            info.id = packet.getInput().readByte();
            info.name = packet.getInput().readUTF();
            info.money[0] = packet.getInput().readInt();
            info.money[1] = packet.getInput().readInt();
            info.level = packet.getInput().readShort();
            info.purchasable = packet.getInput().readBoolean();
            info.parseConfig(packet.getInput().readUTF());
            info.enabled = packet.getInput().readBoolean();
            info.load();
            vec.addElement(info);
            i++;
        }
        GameStore.getInstance().saveWorms(vec);
    }

    /**
     * Reads the module 7 table as Tool entries of category 7, with a usage day count, saved
     * through saveAvatars.
     */
    private static void readAnimals(Packet packet) throws IOException
    {
        short animalCount = packet.getInput().readShort();
        Vector vec = new Vector();
        int i = 0;
        while (i < animalCount)
        {
            Tool info = new Tool();
            info.category = 7;
            info.id = packet.getInput().readShort();
            info.name = packet.getInput().readUTF();
            info.money[0] = packet.getInput().readInt();
            info.money[1] = packet.getInput().readInt();
            info.purchasable = packet.getInput().readBoolean();
            info.usageDays = packet.getInput().readShort();
            info.parseConfig(packet.getInput().readUTF());
            info.enabled = packet.getInput().readBoolean();
            info.load();
            vec.addElement(info);
            i++;
        }
        GameStore.getInstance().saveAvatars(vec);
    }

    /**
     * Reads the module 3 table. Each sell price copies money slot 1. After the loop one extra
     * CropType built from byte 0 is appended, so the saved list holds one more entry than the
     * count.
     */
    private static void readCrops(Packet packet) throws IOException
    {
        short cropCount = packet.getInput().readShort();
        Vector vec = new Vector();
        int i = 0;
        while (i < cropCount)
        {
            CropType info = new CropType();
            info.category = 3;
            info.id = packet.getInput().readShort();
            info.name = packet.getInput().readUTF();
            info.money[0] = packet.getInput().readInt();
            info.money[1] = packet.getInput().readInt();
            info.level = packet.getInput().readShort();
            info.purchasable = packet.getInput().readBoolean();
            info.description = packet.getInput().readUTF();
            info.parseConfig(packet.getInput().readUTF());
            info.growTime = packet.getInput().readInt();
            info.harvestTime = packet.getInput().readInt();
            info.harvestYield = packet.getInput().readInt();
            info.season = packet.getInput().readByte();
            info.stages = packet.getInput().readByte();
            info.sellPrice = info.money[1];
            info.experience = packet.getInput().readInt();
            info.enabled = packet.getInput().readBoolean();
            info.endValue = packet.getInput().readInt();
            info.width = packet.getInput().readByte();
            info.height = packet.getInput().readByte();
            info.frameCount = packet.getInput().readByte();
            info.loadImages(false);
            vec.addElement(info);
            i++;
        }
        vec.addElement(new CropType((byte) 0x00));
        GameStore.getInstance().saveItemTypes(vec);
    }

    /**
     * Reads the module 9 table as EggInfo entries of category 9, saved through saveEggs.
     */
    private static void readFlowers(Packet packet) throws IOException
    {
        short eggCount = packet.getInput().readShort();
        Vector vec = new Vector();
        int i = 0;
        while (i < eggCount)
        {
            EggInfo info = new EggInfo();
            info.category = 9;
            info.id = packet.getInput().readShort();
            info.name = packet.getInput().readUTF();
            info.price = packet.getInput().readInt();
            info.bonus = packet.getInput().readInt();
            info.duration = packet.getInput().readInt();
            info.frameCount = packet.getInput().readShort();
            info.parseConfig(packet.getInput().readUTF());
            vec.addElement(info);
            i++;
        }
        GameStore.getInstance().saveEggs(vec);
    }

    /**
     * Reads the module 10 table as ShopItem entries of category 10, saved through saveGifts.
     */
    private static void readBushes(Packet packet) throws IOException
    {
        short bushCount = packet.getInput().readShort();
        Vector vec = new Vector();
        int i = 0;
        while (i < bushCount)
        {
            ShopItem info = new ShopItem();
            info.category = 10;
            info.id = packet.getInput().readShort();
            info.name = packet.getInput().readUTF();
            info.price = packet.getInput().readInt();
            info.parseConfig(packet.getInput().readUTF());
            vec.addElement(info);
            i++;
        }
        GameStore.getInstance().saveGifts(vec);
    }

    /**
     * Reads the module 2 table as Animal entries of category 2. Their offsets are later used as
     * spawn points by readGardenState through getAnimal.
     */
    private static void readFences(Packet packet) throws IOException
    {
        short fenceCount = packet.getInput().readShort();
        Vector vec = new Vector();
        int i = 0;
        while (i < fenceCount)
        {
            Animal info = new Animal();
            info.category = 2;
            info.id = packet.getInput().readByte();
            info.name = packet.getInput().readUTF();
            info.money[0] = packet.getInput().readInt();
            info.money[1] = packet.getInput().readInt();
            info.offsetY = packet.getInput().readShort();
            info.level = packet.getInput().readShort();
            info.speed = packet.getInput().readByte();
            info.offsetX = packet.getInput().readShort();
            info.frameCount = packet.getInput().readByte();
            info.purchasable = packet.getInput().readBoolean();
            info.size = packet.getInput().readByte();
            info.parseConfig(packet.getInput().readUTF());
            info.enabled = packet.getInput().readBoolean();
            info.load();
            vec.addElement(info);
            i++;
        }
        GameStore.getInstance().saveAnimals(vec);
    }

    /**
     * Reads the module 1 table as ItemUpgrade entries of category 1, with stage 0 frames loaded
     * for each, saved through savePots.
     */
    private static void readFields(Packet packet) throws IOException
    {
        short potCount = packet.getInput().readShort();
        Vector vec = new Vector();

        int index = 0;
        while (index < potCount)
        {
            ItemUpgrade pot = new ItemUpgrade();
            pot.category = 1;
            pot.id = packet.getInput().readShort();
            pot.name = packet.getInput().readUTF();
            pot.money[0] = packet.getInput().readInt();
            pot.money[1] = packet.getInput().readInt();
            pot.type = packet.getInput().readByte();
            pot.power = packet.getInput().readShort();
            pot.range = packet.getInput().readShort();
            pot.price = packet.getInput().readInt();
            pot.duration = packet.getInput().readShort();
            pot.level = packet.getInput().readShort();
            pot.speed = packet.getInput().readShort();
            pot.yieldRate = packet.getInput().readShort();
            pot.expRate = packet.getInput().readShort();
            pot.purchasable = packet.getInput().readBoolean();
            pot.frameCount = packet.getInput().readShort();
            pot.parseConfig(packet.getInput().readUTF());
            pot.upgradeCost = packet.getInput().readInt();
            pot.enabled = packet.getInput().readBoolean();
            pot.endValue = packet.getInput().readInt();
            pot.loadFrames(0);

            vec.addElement(pot);
            index++;
        }

        GameStore.getInstance().savePots(vec);
    }

    /**
     * Connection callback that shows a message when the connection cannot be opened.
     */
    public final void onConnectFailed()
    {
        GameCanvas.showMessage("Không thể kết nối, kiểm tra đường truyền");
    }

    /**
     * Connection callback for a lost link. The alert's action is ReconnectAction, which holds this
     * handler.
     */
    public final void onDisconnected()
    {
        GameCanvas.showAlert("Mất kết nối", new ReconnectAction(this));
    }

    /**
     * Resets the shared instance in the same way as cinitclone.
     */
    public static void clears()
    {
        instance = null;
    }
}
