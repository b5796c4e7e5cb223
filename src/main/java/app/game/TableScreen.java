/*
 * Abstract base for a card-table screen that holds one CharacterCard per seat, their screen
 * positions, the menu commands the player sees, and the ready, in-game and countdown state. Server
 * data arrives through joinTable, enterRoom, readSeats and applyScoreDelta, which refill seats and
 * then call selectSeat (by asset id, button set) or selectName (by caption, command set) to choose
 * the visible commands. A seat with assetId -1 counts as empty. update ticks the countdown while
 * in game, and paint tiles the background before the subclass draws its board.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class TableScreen extends BaseScreen implements Notifier {
    /**
     * Shared by all tables and runs RankingAction2; built in cinitclone and nulled by clears.
     */
    public static MenuItem achievementsCommand;

    protected Card[][] cardGrid;

    public boolean inGame = false;
    /**
     * Indexed by seat; an entry whose assetId is -1 counts as empty in every lookup.
     */
    public CharacterCard[] seats;
    /**
     * Screen position per seat, parallel to seats; speed holds the seat index given in the
     * constructor and is zeroed by enterRoom.
     */
    public FloatPoint[] seatViews;
    public int maxSeats = 2;
    public int timer;
    /**
     * Counted only while inGame; every 20th frame decrements countdown.
     */
    public int frameCount;
    public int countdown;
    /**
     * Compared with the local player's asset id in update to decide whether the center and right
     * commands are removed.
     */
    public int hostSeat;

    protected MenuItem leaveCommand;
    protected MenuItem leaveButton;
    private MenuItem createPlayerMenuItem;
    protected MenuItem menuCommand2;
    /**
     * Local player's ready flag, toggled by ReadyToggleAction and overwritten from server data in
     * setReadyById and setReadyByName.
     */
    public boolean ready = false;
    /**
     * Button set chosen by selectSeat: startButton for the local player's own seat, readyButton
     * otherwise.
     */
    private MenuItem startButton;
    /**
     * Command set chosen by selectName, parallel to the buttons: startCommand with hostCommand for
     * the player's own caption, readyCommand with menuCommand2 otherwise.
     */
    private MenuItem readyCommand;
    private MenuItem readyButton;
    private MenuItem hostCommand;
    private MenuItem startCommand;
    private MenuItem menuCommand;
    private MenuItem hostMenuCommand;
    protected MenuItem viewInfoButton;
    protected MenuItem inviteButton;
    protected MenuItem setStakeButton;

    public static MenuItem rankingCommand;
    /**
     * Header drawn at top-left; set by joinTable and enterRoom.
     */
    private String label = "";

    /**
     * True from savePendingMenus until restoreMenus.
     */
    public boolean waiting = false;
    /**
     * When true, sendMessage uses opcode 113 instead of the room/table opcode 9.
     */
    public static boolean soloMode;
    /**
     * Saved right and center commands while waiting; restoreMenus puts them back and nulls these.
     */
    private MenuItem pendingCmd2;
    private MenuItem pendingCmd1;
    /**
     * Asset id last passed to selectSeat, reused by resetRound.
     */
    public int mySeatId;
    /**
     * Caption last passed to selectName; readSeats uses it to mark the selected result row.
     */
    public String selectedName;
    /**
     * Seat index of the local player; layoutSeats rotates from it so this seat always gets anchor
     * 0.
     */
    public int dealerSeat;
    /**
     * Drawn at top-right by paint.
     */
    public int stake;
    int buttonGap = 30;
    int textHeight;
    int lineHeight = 20;
    String roomName;
    /**
     * Static, so callbacks and leaveTable read them without a table reference; each joinTable
     * overwrites them.
     */
    public static int roomId, tableId;
    int textWidth;
    public boolean canTalk;
    boolean dirty;
    /**
     * Baselines above the bottom bar, offset by the full, half and three quarters of the gem icon
     * height.
     */
    int yTop, yMid, yBottom;
    /**
     * Top-left of the cloud image, which paint draws and onTick treats as the tap target that
     * opens chat.
     */
    protected int menuX = 10;
    protected int menuY = 50;

    static {
        Static.regClass(45);
        cinitclone();
    }

    /**
     * Restores the static state: soloMode off and fresh shared commands. rankingCommand runs
     * AchievementsAction and achievementsCommand runs RankingAction2.
     */
    public static void cinitclone() {
        soloMode = false;
        rankingCommand = new MenuItem("Thành tích của tôi", new AchievementsAction());
        achievementsCommand = new MenuItem("Danh sách cao thủ", new RankingAction2());
        int[] values = {1, 2, 3, 4, 7, 8, 9};
    }

    /**
     * The argument is the seat count and must be 2 to 4. Views 0 and 1 are always built, view 2
     * only above two seats and view 3 only above three, so any higher seat would keep a null view.
     */
    public TableScreen(int paramInt) {
        // Gem icon size sets the text metrics used for the three bottom baselines.
        this.textHeight = ImageStore.instance.gemIcon.getHeight();
        this.textWidth = ImageStore.instance.gemIcon.getWidth();
        this.canTalk = false;
        this.yTop = GameCanvas.screenHeight - GameCanvas.barHeight - this.textHeight;
        this.yMid = GameCanvas.screenHeight - GameCanvas.barHeight - this.textHeight / 2;
        this.yBottom = GameCanvas.screenHeight - GameCanvas.barHeight - this.textHeight * 3 / 4;
        this.menuY = GameCanvas.barHeight + 1;
        this.setStakeButton = MainMenu2.getInstance().createOption("Đặt số người chơi", "Số người chơi", 4);
        this.viewInfoButton = new MenuItem("Xem thông tin", new PlayerInfoMenu(this));
        this.startButton = new MenuItem("Bắt đầu", new StartGameAction3(this));
        this.readyButton = new MenuItem("Sẵn sàng", new ToggleReadyAction(this));
        this.inviteButton = new MenuItem("Kết bạn", new FriendInviteMenu(this));
        this.leaveButton = new MenuItem("Rời sàn", new ExitRoomAction(this));
        this.menuCommand = new MenuItem("Menu", new MenuAction2(this));
        this.hostMenuCommand = new MenuItem("Menu", new HostMenuAction(this));
        this.maxSeats = paramInt;
        this.seats = new CharacterCard[this.maxSeats];
        this.seatViews = new FloatPoint[this.maxSeats];
        this.canTalk = false;
        this.inGame = false;
        // Seat 0 sits bottom-centre above the bar and seat 1 at the left edge; seat 2 goes to the
        // top and seat 3 to the right edge, each with its index in speed.
        this.seatViews[0] = new FloatPoint(GameCanvas.centerX - 20, GameCanvas.screenHeight - GameCanvas.barHeight - 60);
        this.seatViews[0].speed = 0;
        this.seatViews[1] = new FloatPoint(10, GameCanvas.centerY - 50);
        this.seatViews[1].speed = 1;
        this.topMargin = GameCanvas.barHeight;
        if (this.maxSeats > 2) {
            this.seatViews[2] = new FloatPoint(this.seatViews[0].x, 10);
            this.seatViews[2].speed = 2;
            if (this.maxSeats > 3) {
                this.seatViews[3] = new FloatPoint(GameCanvas.screenWidth - 60, this.seatViews[1].y);
                this.seatViews[3].speed = 3;
            }
        }
        // Every seat starts as a card with assetId -1, so lookups begin on empty, non-null seats.
        for (byte b = 0; b < this.maxSeats; b++) {
            this.seats[b] = new CharacterCard();
            this.seats[b].assetId = -1;
        }
        // Second command set, used by selectName; the buttons built earlier belong to selectSeat.
        this.startCommand = new MenuItem("Bắt đầu", new StartGameAction2(this));
        this.readyCommand = new MenuItem("Sẵn sàng", new ReadyToggleAction(this));
        this.leaveCommand = new MenuItem("Rời bàn", new LeaveAction(this));
        this.menuCommand2 = new MenuItem("Menu", new BackToMenuAction(this));
        this.hostCommand = new MenuItem("Menu", new RoomMenu(this));
    }

    /**
     * Linear scan for the first seat with this assetId, or null. Passing -1 returns the first
     * empty seat.
     */
    private CharacterCard findSeatById(int paramInt) {
        byte b;
        int i;
        for (i = this.seats.length, b = 0; b < i; b++) {
            if (this.seats[b].assetId == paramInt)
                return this.seats[b];
        }
        return null;
    }

    /**
     * Same scan as findSeatById but returns the seat index, or -1 when no seat matches.
     */
    public final int indexOfSeat(int paramInt) {
        byte b;
        int i;
        for (i = this.seats.length, b = 0; b < i; b++) {
            if (this.seats[b].assetId == paramInt)
                return b;
        }
        return -1;
    }

    public void update() {
        // Apply pending game state changes to all character cards
        for (byte b = 0; b < this.seats.length; b++) {
            CharacterCard card;
            if ((card = this.seats[b]) != null)
                card.applyDeltas();
        }
        TableScreen table = this;
        if (inGame) {
            table.frameCount++;
            // One countdown step per 20 frames; for example, from countdown 3, frames 20, 40, 60
            // and 80 bring it to 2, 1, 0 and -1.
            if (table.frameCount % 20 == 0) {
                table.countdown--;
                // Only the exact value -1 triggers, and only when hostSeat equals the local
                // player's asset id; later decrements pass it without effect.
                if (table.countdown == -1 && table.hostSeat == SkyGardenMidlet.player.assetId) {
                    centerCommand = null;
                    rightCommand = null;
                }
            }
        }
        ChatPanel.getInstance().refresh();

    }

    /**
     * The chat panel sees the key first, then the base screen handles it as well.
     */
    public final void onKey(int paramInt) {
        ChatPanel.getInstance().handleKey(paramInt, this);
        super.onKey(paramInt);
    }

    /**
     * A pointer press inside the cloud image's box opens the chat panel, unless it is already
     * visible.
     */
    public void onTick() {
        if (GameCanvas.pointerDown && GameCanvas.isPointerIn(this.menuX, this.menuY, ImageStore.instance.cloud.getWidth(), ImageStore.instance.cloud.getHeight()) && !ChatPanel.getInstance().visible)
            ChatPanel.getInstance().open(this);
        super.onTick();
    }

    public void paint(Graphics paramGraphics) {
        // Clears any translation and clip so the tiles cover the whole screen.
        paramGraphics.translate(-paramGraphics.getTranslateX(), -paramGraphics.getTranslateY());
        paramGraphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int i = ImageStore.instance.tab.getWidth();
        int j = ImageStore.instance.tab.getHeight();
        boolean bool = false;
        // k alternates between half the tile height and zero per column, staggering columns. With
        // j = 20, column one starts at y -10 and column two at 0; the inner loop runs to
        // screenHeight + j to fill the shifted bottom.
        int k = j / 2;
        for (int m = 0; m < GameCanvas.screenWidth; m += i) {
            for (int n = 0; n < GameCanvas.screenHeight + j; n += j)
                paramGraphics.drawImage(ImageStore.instance.tab, m, n - k, 0);
            k = j / 2 - k;
        }
        // Layer order: subclass board, base screen, cloud, HUD, then label at left and stake at
        // right.
        paintBoard(paramGraphics);
        super.paint(paramGraphics);
        paramGraphics.drawImage(ImageStore.instance.cloud, this.menuX, this.menuY, 0);
        Hud.drawBackground(paramGraphics);
        TextRenderer.drawText(paramGraphics, this.label, 10, 5, 10241037, 20);
        TextRenderer.drawText(paramGraphics, "" + this.stake, GameCanvas.screenWidth - 10, 5, 16776960, 8);

    }

    protected abstract void paintBoard(Graphics paramGraphics);

    /**
     * An out-of-range index skips storing, but a non-null card still gets its flags reset and
     * layout still runs. isActive becomes true only when the caption matches a non-empty
     * selectedName.
     */
    public void setSeat(CharacterCard paramCharacterView, int paramInt) {
        if (paramInt >= 0 && paramInt < this.maxSeats)
            this.seats[paramInt] = paramCharacterView;
        if (paramCharacterView != null) {
            paramCharacterView.canEquip = false;
            paramCharacterView.isActive = false;
            if (this.selectedName != null && this.selectedName.length() > 0 && this.selectedName.equals(paramCharacterView.caption))
                paramCharacterView.isActive = true;
        }
        layoutSeats();
    }

    /**
     * The first int is the asset id of the seat to select; it is marked active and passed to
     * selectSeat. The vector must hold no more cards than seats; seats past its size keep their
     * old cards.
     */
    public final void joinTable(byte paramByte1, byte paramByte2, Vector paramVector, int paramInt1, int paramInt2, String paramString1, String paramString2) {
        super.reset();
        this.inGame = false;
        this.ready = false;
        this.readyButton.text = "Sẵn sàng";
        this.readyCommand.text = "Sẵn sàng";
        int i = paramVector.size();
        for (byte b = 0; b < i; b++) {
            this.seats[b] = (CharacterCard)paramVector.elementAt(b);
            if (this.seats[b].assetId == paramInt1)
                this.seats[b].isActive = true;
            // The local player's index becomes dealerSeat, which layoutSeats rotates from.
            if (this.seats[b].assetId == SkyGardenMidlet.player.assetId)
                this.dealerSeat = b;
        }
        roomId = paramByte1;
        tableId = paramByte2;
        this.stake = paramInt2;
        this.label = paramString1 + "-" + paramString2;
        this.countdown = 0;
        // selectSeat returns early while in game, so inGame must already be false, as it is just
        // above.
        selectSeat(paramInt1);
        System.gc();
        layoutSeats();
    }

    /**
     * Blanks every seat in place rather than replacing the card, then picks the selected player by
     * caption.
     */
    public void enterRoom(String paramString) {
        centerCommand = null;
        rightCommand = null;
        super.reset();
        GameCanvas.effectLayer.clear();
        // seatViews is indexed with seats.length as well; both arrays were sized from maxSeats.
        for (byte b = 0; b < this.seats.length; b++) {
            (this.seats[b]).assetId = -1;
            (this.seats[b]).caption = "";
            (this.seats[b]).canEquip = false;
            (this.seats[b]).isActive = false;
            (this.seatViews[b]).speed = 0;
        }
        this.dirty = false;
        this.inGame = false;
        this.ready = false;
        this.readyButton.text = "Sẵn sàng";
        this.readyCommand.text = "Sẵn sàng";
        this.label = "Phòng " + roomId + " - Bàn " + tableId;
        this.countdown = 0;
        this.selectedName = paramString;
        // selectName sets the command set for this caption; it returns early in game, and inGame
        // was just cleared.
        selectName(paramString);
        System.gc();
        layoutSeats();
    }

    /**
     * The first loop runs once and puts the dealer seat's view at anchor 0. Seats are then visited
     * from dealerSeat, wrapping with the modulo, and each occupied one with a caption is placed at
     * its offset. Example with 4 seats and dealerSeat 2: seats 2, 3, 0 and 1 get anchors 0, 1, 2
     * and 3. Empty seats are skipped but keep their anchor number free.
     */
    public void layoutSeats() {
        byte b1;
        int i, j;
        for (b1 = 0, i = this.seats.length, j = countSeated(), b1 = 0; b1 < 1; b1++) {
            (this.seatViews[this.dealerSeat]).placeAtAnchor(b1);
        }
        byte b2 = 0;
        for (b1 = 0; b1 < i; b1++) {
            int k = (this.dealerSeat + b1) % i;
            CharacterCard card;
            if ((card = this.seats[k]) != null && card.caption.length() > 0 && (this.seats[k]).assetId != -1) {
                (this.seatViews[k]).placeAtAnchor(b1);
            }
        }
    }

    /**
     * Clears every seat's canEquip, the flag setReadyById uses for readiness, and resets both
     * ready labels and the local flag.
     */
    private void resetReadyState() {
        for (byte b = 0; b < this.maxSeats; b++) {
            (this.seats[b]).canEquip = false;
        } ;
        this.readyButton.text = "Sẵn sàng";
        this.readyCommand.text = "Sẵn sàng";
        this.ready = false;
    }

    public void clearSeatById(int paramInt) {
        clearSeat(findSeatById(paramInt));
    }

    /**
     * Blanks the occupied seat whose caption matches, through clearSeat.
     */
    public void setSeatByName(String paramString) {
        clearSeat(findSeatByName(paramString));
    }

    /**
     * Null, meaning no match, is ignored, and the local player's own seat is never blanked. The
     * card stays in the array, and assetId -1 marks it empty.
     */
    private static void clearSeat(CharacterCard paramCharacterView) {
        if (paramCharacterView != null) {
            if (paramCharacterView.assetId == SkyGardenMidlet.player.assetId)
                return;
            paramCharacterView.assetId = -1;
            paramCharacterView.caption = "";
            paramCharacterView.bet = 0;
            paramCharacterView.canEquip = false;
            paramCharacterView.isActive = false;
        }
    }

    /**
     * Any stake change drops every player's ready state.
     */
    public final void setStake(int paramInt) {
        this.stake = paramInt;
        resetReadyState();
    }

    /**
     * inGame is cleared before selectSeat, which would otherwise return without restoring the
     * buttons for mySeatId.
     */
    public void resetRound() {
        this.ready = false;
        this.inGame = false;
        SkyGardenMidlet.player.canEquip = false;
        selectSeat(this.mySeatId);
        this.readyButton.text = "Sẵn sàng";
        this.readyCommand.text = "Sẵn sàng";
    }

    /**
     * Enters game mode with the non-host menu and clears readiness; selectSeat and selectName
     * leave the commands alone from now on.
     */
    public final void showMenu() {
        this.inGame = true;
        this.leftCommand = this.menuCommand;
        resetReadyState();
    }

    /**
     * Enters game mode with menuCommand2, the two-entry BackToMenuAction menu, and clears
     * readiness.
     */
    public final void showHostMenu() {
        this.inGame = true;
        this.leftCommand = this.menuCommand2;
        resetReadyState();
    }

    /**
     * Records the caption even in game, but changes flags and commands only outside a game. The
     * matching occupied seat gets canEquip and isActive set.
     */
    public final void selectName(String paramString) {
        this.selectedName = paramString;
        TableScreen table = this;
        byte b;
        int i;
        if (table.inGame)
            return;
        for (b = 0, i = this.seats.length; b < i; b++) {
            if (this.seats[b] != null)
                (this.seats[b]).isActive = false;
        }
        CharacterCard card;
        if ((card = findSeatByName(this.selectedName)) != null) {
            card.canEquip = true;
            card.isActive = true;
        }
        // selectedName must be non-null here, or equals throws.
        if (this.selectedName.equals(SkyGardenMidlet.player.caption)) {
            this.leftCommand = this.hostCommand;
            this.centerCommand = this.startCommand;
            return;
        }
        this.leftCommand = this.menuCommand2;
        this.centerCommand = this.readyCommand;
    }

    /**
     * Records the id even in game, but changes flags and commands only outside a game. The
     * matching seat gets canEquip and isActive set.
     */
    public final void selectSeat(int paramInt) {
        this.mySeatId = paramInt;
        TableScreen table = this;
        byte b;
        int i;
        if (table.inGame)
            return;
        for (b = 0, i = this.seats.length; b < i; b++) {
            if (this.seats[b] != null)
                (this.seats[b]).isActive = false;
        }
        CharacterCard card;
        if ((card = findSeatById(paramInt)) != null) {
            card.canEquip = true;
            card.isActive = true;
        }
        // The local player's own id gets the host menu and start button; any other id gets the
        // regular menu and ready button.
        if (this.mySeatId == SkyGardenMidlet.player.assetId) {
            this.leftCommand = this.hostMenuCommand;
            this.centerCommand = this.startButton;
            return;
        }
        this.leftCommand = this.menuCommand;
        this.centerCommand = this.readyButton;
    }

    /**
     * Sets the seat's ready mark. For the local player it also sets the ready flag, hides any
     * dialog and relabels readyButton only; setReadyByName relabels readyCommand instead. Unknown
     * ids do nothing.
     */
    public final void setReadyById(int paramInt, boolean paramBoolean) {
        CharacterCard card;
        if ((card = findSeatById(paramInt)) != null) {
            card.canEquip = paramBoolean;
            if (card.assetId == SkyGardenMidlet.player.assetId) {
                this.ready = paramBoolean;
                GameCanvas.hideDialog();
                if (this.ready) {
                    this.readyButton.text = "Ko sẵn sàng";
                    return;
                }
                this.readyButton.text = "Sẵn sàng";
            }
        }
    }

    /**
     * Caption-based twin of setReadyById; it only finds occupied seats.
     */
    public final void setReadyByName(String paramString, boolean paramBoolean) {
        CharacterCard card;
        if ((card = findSeatByName(paramString)) != null) {
            card.canEquip = paramBoolean;
            if (card.caption.equals(SkyGardenMidlet.player.caption)) {
                this.ready = paramBoolean;
                GameCanvas.hideDialog();
                if (this.ready) {
                    this.readyCommand.text = "Ko sẵn sàng";
                    return;
                }
                this.readyCommand.text = "Sẵn sàng";
            }
        }
    }

    /**
     * Floats the text and the signed amount above the seat and adds the amount to the seat's
     * resources[0]; for the local player the global player record gets it too. For example, -50
     * shows "-50" and lowers both by 50. Unknown ids do nothing.
     */
    public final void showSeatEffect(int paramInt1, int paramInt2, String paramString) {
        int i;
        if ((i = indexOfSeat(paramInt1)) != -1) {
            TextEffect textEffect = new TextEffect();
            textEffect.show(paramString, this.seatViews[i].x, this.seatViews[i].y, 16776960, 0);
            textEffect = new TextEffect();
            textEffect.show("" + paramInt2, this.seatViews[i].x, this.seatViews[i].y + 10, 16776960, 0);
            if (paramInt1 == SkyGardenMidlet.player.assetId)
                (SkyGardenMidlet.player).resources[0] = (SkyGardenMidlet.player).resources[0] + paramInt2;
            (this.seats[i]).resources[0] = (this.seats[i]).resources[0] + paramInt2;
        }
    }

    /**
     * Blank or whitespace-only text is dropped. The local echo goes to the player's own seat by
     * asset id.
     */
    public void sendMessage(String paramString) {
        if (paramString.trim().equals(""))
            return;
        if (soloMode) {
            PacketSender.getInstance().sendOpcode113(paramString);
        } else {
            PacketSender.getInstance().sendOpcode9(roomId, tableId, paramString);
        }
        setSeatMessage(SkyGardenMidlet.player.assetId, paramString);
    }

    public final void setSeatMessage(int paramInt, String paramString) {
        CharacterCard card;
        // The assetId check stops a -1 id from writing into the empty seat that findSeatById(-1)
        // would return.
        if ((card = findSeatById(paramInt)) != null && card.assetId != -1)
            card.setMessageLines(paramString);
    }

    /**
     * Null-safe count of seats whose assetId is not -1.
     */
    public final int countSeated() {
        byte b1 = 0;
        for (byte b2 = 0; b2 < this.seats.length; b2++) {
            if (this.seats[b2] != null && (this.seats[b2]).assetId != -1)
                b1++;
        }
        return b1;
    }

    /**
     * The first argument is the amount and the second the resource index. The seat card is held as
     * a Tooltip, so CharacterCard is a Tooltip type.
     */
    public final void addSelfResource(int paramInt1, int paramInt2) {
        Tooltip tooltip;
        if ((tooltip = findSeatById(SkyGardenMidlet.player.assetId)) != null)
            tooltip.resources[paramInt2] = tooltip.resources[paramInt2] + paramInt1;
    }

    /**
     * Reads a short length, then that many bytes; a negative length is rejected and 0 yields an
     * empty array. Any failure is rethrown unchecked through sneakyThrow, so callers see no
     * checked exception.
     */
    public static byte[] readBytes(OutgoingPacket outgoingMessage) {
        try {
            short length = outgoingMessage.getInput().readShort();
            if (length < 0)
                throw new IOException("Invalid length: " + length);
            byte[] arrayOfByte = new byte[length];
            outgoingMessage.getInput().read(arrayOfByte, 0, arrayOfByte.length);
            return arrayOfByte;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Empty seats are skipped, so a leftover caption on a blanked seat never matches.
     */
    public final CharacterCard findSeatByName(String paramString) {
        byte b;
        int i;
        for (b = 0, i = this.seats.length; b < i; b++) {
            CharacterCard card;
            if ((this.seats[b]).assetId != -1 && (card = this.seats[b]).caption.equals(paramString))
                return card;
        }
        return null;
    }

    /**
     * Index version of findSeatByName; -1 when no occupied seat has this caption.
     */
    public final int indexOfName(String paramString) {
        byte b;
        int i;
        for (b = 0, i = this.seats.length; b < i; b++) {
            CharacterCard card;
            if ((this.seats[b]).assetId != -1 && (card = this.seats[b]).caption.equals(paramString))
                return b;
        }
        return -1;
    }

    /**
     * The card's count field serves as its seat index. For the local player that index becomes
     * dealerSeat, and the card's message lines show the player's avatarId.
     */
    public void onPlayerAdded(int paramInt1, CharacterCard paramCharacterView, int paramInt2) {
        if (paramCharacterView.caption.equals(SkyGardenMidlet.player.caption)) {
            this.dealerSeat = paramCharacterView.count;
            paramCharacterView.setMessageLines(SkyGardenMidlet.player.avatarId);
        }
        setSeat(paramCharacterView, paramCharacterView.count);
    }

    /**
     * Reads an end-of-round result packet, then resets the table and shows the results list. Each
     * player sends a name, an int that is read and not used, an amount, a new total and a status
     * byte. After that come a status text per player, one more byte per player, and a count of
     * UTF/int pairs; this method does not use those bytes or pairs.
     */
    public void readSeats(OutgoingPacket paramOutgoingMessage) throws IOException {
        byte b1 = paramOutgoingMessage.getInput().readByte();
        if (b1 < 0)
            throw new IOException("Invalid player count: " + b1);
        // Three result cells per player: name, amount and a status text
        String[] arrayOfString = new String[b1 * 3];
        // Row of the selected player, -2 when absent; showResultList gets b2 + 1, so -1 when
        // absent and the 1-based row otherwise.
        byte b2 = -2;
        int i = 0;
        int[] arrayOfInt = new int[b1];
        long l3 = 0L;
        String[] arrayOfString1 = new String[b1];
        for (byte b3 = 0; b3 < b1; b3++) {
            String str1 = paramOutgoingMessage.getInput().readUTF();
            arrayOfString1[b3] = str1;
            // Names wider than the dialog minus 10 px are cut to their first wrapped line plus an
            // ellipsis; seat lookup still uses the full name.
            if (TextRenderer.textFont.width(str1) > GameCanvas.dialogWidth - 10) {
                String str = TextRenderer.textFont.wrap(str1, GameCanvas.dialogWidth - 10)[0];
                arrayOfString[i] = new StringBuffer(String.valueOf(str)).toString() + "...";
            } else {
                arrayOfString[i] = str1;
            }
            i++;
            paramOutgoingMessage.getInput().readInt();
            long l1 = paramOutgoingMessage.getInput().readLong();
            long l2 = paramOutgoingMessage.getInput().readLong();
            arrayOfString[i++] = "" + l1;
            arrayOfString[i++] = "" + paramOutgoingMessage.getInput().readByte();
            CharacterCard card;
            if ((card = findSeatByName(str1)) != null) {
                arrayOfInt[b3] = indexOfName(str1);
                // Delta is the new total minus the seat's current resources[0], and the amount's
                // sign picks add or subtract. Example: total 1500 against 1200 adds 300; total
                // 1000 against 1200 with a negative amount subtracts 200.
                l3 = l2 - (card.resources[0]);
                if (l1 >= 0L) {
                    card.addDelta((int)l3, 0);
                } else {
                    card.subtractDelta(Math.abs((int)l3), 0);
                }
            }
            if (str1.equals(this.selectedName))
                b2 = b3;
        }
        // The status cell of each player is replaced by the text that follows
        int j = -1;
        for (byte b4 = 0; b4 < b1; b4++) {
            // j runs 2, 5, 8…, the third cell of each player's row.
            j += 3;
            arrayOfString[j] = paramOutgoingMessage.getInput().readUTF();
        }
        for (byte b7 = 0; b7 < b1; b7++) {
            paramOutgoingMessage.getInput().readByte();
        }
        byte b8 = paramOutgoingMessage.getInput().readByte();
        for (byte b5 = 0; b5 < b8; b5++) {
            paramOutgoingMessage.getInput().readUTF();
            paramOutgoingMessage.getInput().readInt();
        }
        // All visible and pending commands are dropped and inGame cleared before selectName, which
        // returns early while in game.
        this.centerCommand = null;
        this.leftCommand = null;
        this.rightCommand = null;
        this.pendingCmd1 = null;
        this.pendingCmd2 = null;
        this.inGame = false;
        this.countdown = 0;
        for (byte b6 = 0; b6 < this.seats.length; b6++)
            (this.seats[b6]).canEquip = false;
        selectName(this.selectedName);
        resetReadyState();
        ResultsClosedAction runnable = new ResultsClosedAction(this);
        GameCanvas.showResultList(arrayOfString, runnable, b2 + 1);
    }

    /**
     * Puts back commands saved by savePendingMenus; a null saved slot leaves the current command
     * in place.
     */
    public final void restoreMenus() {
        this.waiting = false;
        if (this.pendingCmd1 != null) {
            this.centerCommand = this.pendingCmd1;
            this.pendingCmd1 = null;
        }
        if (this.pendingCmd2 != null) {
            this.rightCommand = this.pendingCmd2;
            this.pendingCmd2 = null;
        }
    }

    /**
     * Saves the two commands and hides them until restoreMenus; a second call before that
     * overwrites the first pair.
     */
    public final void savePendingMenus(MenuItem paramMenuItem1, MenuItem paramMenuItem2) {
        this.waiting = true;
        this.pendingCmd1 = paramMenuItem1;
        this.pendingCmd2 = paramMenuItem2;
        this.centerCommand = null;
        this.rightCommand = null;
    }

    /**
     * Hook run before a ready toggle and before a game start; empty here.
     */
    public void prepare() {
    }

    /**
     * Blanks every card in the array, with value -1 marking it empty; entries must be non-null.
     */
    public void resetCardStates(Card[] paramArrayOfCard, int paramInt) {
        for (byte b = 0; b < paramArrayOfCard.length; b++) {
            (paramArrayOfCard[b]).value = -1;
            (paramArrayOfCard[b]).selected = false;
            (paramArrayOfCard[b]).highlighted = false;
            (paramArrayOfCard[b]).faceDown = false;
            (paramArrayOfCard[b]).hidden = false;
        }
    }

    /**
     * Hook for subclasses to read game state; empty here.
     */
    public void readState(OutgoingPacket paramMessageInput) throws IOException {
    }

    /**
     * Shows the message on the occupied seat with this caption; unknown names are ignored.
     */
    public final void setSeatMessageByName(String paramString1, String paramString2) {
        CharacterCard card;
        if ((card = findSeatByName(paramString1)) != null && card.assetId != -1)
            card.setMessageLines(paramString2);
    }

    /**
     * Reads up to two name/amount pairs and returns as soon as a name has no seat, leaving any
     * later pair unread. For the local player the change goes to the global player record at
     * resource index 2, and for others to the seat's index 0.
     */
    public final void applyScoreDelta(OutgoingPacket paramMessageInput) throws IOException {
        for (byte b = 0; b < 2; b++) {
            CharacterCard card = findSeatByName(paramMessageInput.getInput().readUTF());
            long l = paramMessageInput.getInput().readLong();
            if (card == null)
                return;
            if (card.caption.equals(SkyGardenMidlet.player.caption)) {
                if (l > 0L) {
                    (SkyGardenMidlet.player).addDelta(Math.abs((int)l), 2);
                } else {
                    (SkyGardenMidlet.player).subtractDelta(Math.abs((int)l), 2);
                }
            } else if (l >= 0L) {
                card.addDelta((int)l, 0);
            } else {
                card.subtractDelta(Math.abs((int)l), 0);
            }
        }
    }

    /**
     * Hook for subclasses to read one player's state; empty here.
     */
    public void readPlayerState(String paramString, OutgoingPacket paramMessageInput) throws IOException {
    }

    /**
     * Hook run on exit; empty here.
     */
    public void onExit() {
    }

    /**
     * Prefers a non-empty tag over the caption; the seat must hold a card.
     */
    static String displayName(TableScreen table, int paramInt) {
        return ((table.seats[paramInt]).tag != null && (table.seats[paramInt]).tag.length() > 0) ? table.seats[paramInt].tag : table.seats[paramInt].caption;
    }

    /**
     * Shows a wait dialog, then sends opcode 4 with the room and table ids followed by opcode 2
     * with the room id.
     */
    static void leaveTable(TableScreen table) {
        GameCanvas.showWaiting("Xin chờ");
        PacketSender.getInstance().sendOpcode4(roomId, tableId);
        PacketSender.getInstance().sendOpcode2(roomId);
    }

    /**
     * Kick item backed by an InviteMenu that gets the table and the flag.
     */
    static MenuItem createKickItem(TableScreen table, boolean paramBoolean) {
        return new MenuItem("Kick", new InviteMenu(table, paramBoolean));
    }

    /**
     * Sends opcode 94, then shows the wait dialog.
     */
    static void exitTable(TableScreen table) {
        PacketSender.getInstance().sendOpcode94();
        GameCanvas.showWaiting("Xin chờ");
    }

    /**
     * Resets the statics; the shared commands stay null until cinitclone runs again.
     */
    public static void clears() {
        roomId = 0;
        tableId = 0;
        achievementsCommand = null;
        rankingCommand = null;
        soloMode = false;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable escape without a throws clause, and the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
