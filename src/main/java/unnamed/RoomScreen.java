/*
 * Base screen for a multiplayer table: it holds one seat card and one on-screen view per seat,
 * tracks match, ready and host state, and swaps the soft-key commands to fit. Server data drives
 * it through enterRoom, joinRoom, the select, ready and clear setters and the packet readers; most
 * of these update the seats and then relay them out or reset the buttons. A seat whose kind is -1
 * counts as empty throughout. Subclasses draw the table in paintExtra and may fill the
 * onBeforeAction, readExtra, readStatus and onTimer hooks. Room and table numbers and the offline
 * flag are static, so the menu and request action classes read them without a screen reference.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;
import main.SkyGardenMidlet;

public abstract class RoomScreen extends Screen2 implements MessageSink {

  /**
   * One card per seat index, made in the constructor with kind -1; setSeatPlayer can later replace
   * an entry, even with null.
   */
  public StatCard[] seats;
  /**
   * Screen positions per seat, indexed like seats; the constructor sets each view's speed to its
   * seat index and joinRoom sets them all back to 0.
   */
  public Particle[] seatViews;
  public int seatCount = 2;
  public int margin;
  /**
   * Counts update calls during a match; every 20th call lowers countdown by one.
   */
  public int tickCounter;
  public int countdown;
  /**
   * Compared with the local player's kind once countdown reaches -1.
   */
  public int turnSeat;
  /**
   * Set by enterRoom, used in the title, chat and start requests, and reset to 0 by clears.
   */
  public static int roomNo;
  public static int tableNo;
  /** The room setting the server last sent (112): its kind and its value. */
  public static int configType;
  public static int configValue;
  /**
   * The kind last passed to selectPlayerById; resetMatch reapplies it.
   */
  public int roomId;
  public int bet;
  /**
   * Index in seats of the local player; layoutSeats puts this seat in corner 0.
   */
  public int mySeatIndex;
  /**
   * posX and posY are the top-left of the bush image, which is also the tap area that opens the
   * sound panel.
   */
  protected int posX = 10;
  protected int posY = 50;
  public boolean inGame = false;
  public boolean myReady = false;
  /**
   * Id-based button set: selectPlayerById installs these and setReadyById relabels readyButton.
   */
  private Label startButton;
  private Label readyButton;
  private Label menuButton;
  private Label menuButtonAlt;
  protected Label infoButton;
  protected Label leaveButton;
  protected Label friendButton;
  protected Label setPlayersButton;
  public static Label rankButton;
  public static Label achievementButton;
  /**
   * Drawn at the top left by paint; enterRoom and joinRoom rebuild it.
   */
  private String title = "";
  /**
   * Name of the seat chosen by selectPlayerByName; setSeatPlayer marks a card with this label and
   * readRoomState uses it to find the highlighted result row.
   */
  public String roomName;
  /**
   * LockMenuAction reads this to choose between the lock and unlock entries; here only joinRoom
   * sets it, to false.
   */
  boolean locked;
  /**
   * Name-based button set: selectPlayerByName installs these and setReadyByName relabels
   * readyAction.
   */
  private Label startAction;
  private Label readyAction;
  protected Label backButton;
  protected Label backMenu;
  private Label menuAction;
  /**
   * Parked by setPendingButtons; restoreButtons puts this one back into centerCommand and
   * pendingRightButton into rightCommand.
   */
  private Label pendingLeftButton;
  private Label pendingRightButton;
  public boolean hasPending = false;
  /**
   * When set, showMessage sends chat through sendString4 instead of the form that carries room and
   * table numbers.
   */
  public static boolean offlineMode;

  protected PlayingCard[][] cells;
  /** y of the card row of the seat across the table. */
  public int baseY;
  int spacing = 30;
  String caption;
  int smallSpacing = 20;
  /**
   * Panel values are computed once from the panel image and screen size, so GameImages.instance
   * must be loaded before any RoomScreen is built.
   */
  int panelHeight = GameImages.instance.panelImage.getHeight();
  int panelWidth = GameImages.instance.panelImage.getWidth();
  /**
   * For example, screenHeight 320, bottomBarHeight 20 and panelHeight 40 give panelTop 260,
   * panelHalfY 280 and panelQuarterY 270.
   */
  int panelTop = AppState.screenHeight - AppState.bottomBarHeight - panelHeight;
  int panelHalfY = AppState.screenHeight - AppState.bottomBarHeight - panelHeight / 2;
  int panelQuarterY = AppState.screenHeight - AppState.bottomBarHeight - panelHeight * 3 / 4;
  public boolean finished = false;

  static {
    // Runs once on class load; clears later sets the two static labels to null, and calling
    // cinitclone again rebuilds them.
    Static.regClass(0x2D);
    cinitclone();
  }

  /**
   * Resets offlineMode and rebuilds the rank and achievement labels that the menus share.
   */
  public static void cinitclone() {
    offlineMode = false;
    achievementButton = new Label("Thành tích của tôi", new ShowAchievementAction());
    rankButton = new Label("Danh sách cao thủ", new ShowRankAction());
    int[] dis = {1, 2, 3, 4, 7, 8, 9};
  }

  /**
   * Views 0 and 1 are always placed; view 2 only when playerCount exceeds 2 and view 3 only when
   * it exceeds 3. Each view's speed is set to its seat index.
   */
  public RoomScreen(int playerCount) {
    posY = AppState.bottomBarHeight + 1;
    setPlayersButton = MainMenuScreen.getInstance().createValueItem("Đặt số người chơi", "Số người chơi", 4);
    infoButton = new Label("Xem thông tin", new PlayerListCommand(this));

    startButton = new Label("Bắt đầu", new StartMatchCommand(this));
    readyButton = new Label("Sẵn sàng", new ToggleReadyCommand(this));

    friendButton = new Label("Kết bạn", new FriendListCommand(this));
    leaveButton = new Label("Rời sàn", new ExitRoomCommand(this));

    menuButton = new Label("Menu", new HostMenuAction(this));
    menuButtonAlt = new Label("Menu", new SettingsMenuAction(this));
    // playerCount must be at least 2, because views 0 and 1 are written whatever the count.
    this.seatCount = playerCount;
    this.seats = new StatCard[this.seatCount];
    seatViews = new Particle[this.seatCount];
    finished = false;
    inGame = false;
    seatViews[0] = new Particle(AppState.centerX - 20, AppState.screenHeight - AppState.bottomBarHeight - 60);
    seatViews[0].speed = 0;
    seatViews[1] = new Particle(10, AppState.centerY - 50);
    seatViews[1].speed = 1;
    if (this.seatCount > 2) {
      seatViews[2] = new Particle(seatViews[0].posX, 10);
      seatViews[2].speed = 2;
      if (this.seatCount > 3) {
        seatViews[3] = new Particle(AppState.screenWidth - 60, seatViews[1].posY);
        seatViews[3].speed = 3;
      }
    }
    // Every seat starts empty; kind -1 is the empty marker all through this class.
    for (int i = 0; i < this.seatCount; i++) {
      this.seats[i] = new StatCard();
      this.seats[i].kind = -1;
    }

    // The second button set, used by the name-based select and ready methods.
    startAction = new Label("Bắt đầu", new StartGameAction(this));
    readyAction = new Label("Sẵn sàng", new ReadyToggleAction(this));
    backButton = new Label("Rời bàn", new LeaveRoomAction(this));
    backMenu = new Label("Menu", new GuestMenuAction(this));
    menuAction = new Label("Menu", new LockMenuAction(this));
  }

  /**
   * Linear search by kind that returns the first match or null; searching for -1 returns the first
   * empty seat. It reads every entry without a null check, so seats must hold no null.
   */
  private StatCard findSeatById(final int id) {
    final int n = this.seats.length;
    for (int i = 0; i < n; ++i) {
      if (this.seats[i].kind == id) {
        return this.seats[i];
      }
    }
    return null;
  }

  /**
   * The same search as findSeatById but returns the seat index, or -1 when no seat has that kind.
   */
  public final int indexOfId(final int id) {
    final int n = this.seats.length;
    for (int i = 0; i < n; ++i) {
      if (this.seats[i].kind == id) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Called each frame: advances every seat's stats, runs the match countdown, then updates the
   * sound manager. For example, a countdown of 3 reaches -1 after 80 calls; if it is then the
   * local player's turn, the center and right soft keys are removed.
   */
  public void update() {
    for (int i = 0; i < this.seats.length; ++i) {
      final StatCard statCard;
      if ((statCard = this.seats[i]) != null) {
        statCard.advanceStats();
      }
    }
    if (inGame) {
      this.tickCounter++;
      if (this.tickCounter % 20 == 0) {
        --this.countdown;
        if (this.countdown == -1 && this.turnSeat == SkyGardenMidlet.player.kind) {
          centerCommand = null;
          rightCommand = null;
        }
      }
    }
    SoundManager.getInstance().update();
  }

  /**
   * The sound manager sees each key first, then normal screen handling runs.
   */
  public final void keyPressed(final int n) {
    SoundManager.getInstance().handleKey(n, this);
    super.keyPressed(n);
  }

  /**
   * A tap inside the bush image opens the sound panel unless it is already visible; input still
   * goes on to the base handler.
   */
  public void handleInput() {
    if (AppState.pointerPressed && AppState.isPointerIn(posX, posY, GameImages.instance.bushImage.getWidth(), GameImages.instance.bushImage.getHeight()) && !SoundManager.getInstance().visible) {
      SoundManager.getInstance().open(this);
    }
    super.handleInput();
  }

  /**
   * Resets translation and clip to the full screen and tiles the background. It then draws the
   * subclass layer, the base screen, the bush, the background panel, and last the title and bet,
   * so later draws cover earlier ones.
   */
  public void paint(final Graphics graphics) {
    graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    graphics.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
    final int width = GameImages.instance.flowerImage.getWidth();
    final int height = GameImages.instance.flowerImage.getHeight();
    // every other column of background tiles is shifted by half a tile
    int shift = height / 2;
    for (int i = 0; i < AppState.screenWidth; i += width) {
      // Rows run one tile past the screen height so that the shifted columns still reach the
      // bottom edge.
      for (int j = 0; j < AppState.screenHeight + height; j += height) {
        graphics.drawImage(GameImages.instance.flowerImage, i, j - shift, 0);
      }
      // Alternates the offset between height/2 and 0; a 20-pixel tile gives 10, 0, 10 across the
      // columns.
      shift = height / 2 - shift;
    }
    this.paintExtra(graphics);
    super.paint(graphics);
    graphics.drawImage(GameImages.instance.bushImage, posX, posY, 0);
    PanelDrawer.drawBackground(graphics);

    TextRenderer.drawText(graphics, this.title, 10, 5, 10241037, 0x14);
    TextRenderer.drawText(graphics, "" + this.bet, AppState.screenWidth - 10, 5, 0xffff00, 8);
  }

  protected abstract void paintExtra(final Graphics p0);

  /**
   * An out-of-range n leaves seats unchanged, but the card's flags are still reset and the seats
   * are still laid out. The card is marked only when its label equals a non-empty roomName.
   */
  public void setSeatPlayer(final StatCard statCard, final int n) {
    if (n >= 0 && n < this.seatCount) {
      this.seats[n] = statCard;
    }
    if (statCard != null) {
      statCard.ready = false;
      statCard.marked = false;
      if (this.roomName != null && this.roomName.length() > 0 && this.roomName.equals(statCard.label)) {
        statCard.marked = true;
      }
    }

    this.layoutSeats();
  }

  /**
   * Vector entries fill seats from 0, so its size must not exceed seatCount. mySeatIndex becomes
   * the local player's seat and the host is marked.
   */
  public final void enterRoom(final byte room, final byte table, final Vector vector, final int hostId, final int roomBet, final String roomLabel, final String tableLabel) {
    // Vector entries fill seats from index 0; seats past vector.size() keep their earlier cards.
    refresh();
    inGame = false;
    this.myReady = false;
    this.readyButton.text = "Sẵn sàng";
    this.readyAction.text = "Sẵn sàng";
    for (int size = vector.size(), i = 0; i < size; ++i) {
      seats[i] = ((StatCard) vector.elementAt(i));
      if (this.seats[i].kind == hostId) {
        this.seats[i].marked = true;
      }
      if (this.seats[i].kind == SkyGardenMidlet.player.kind) {
        this.mySeatIndex = i;
      }
    }
    RoomScreen.roomNo = room;
    RoomScreen.tableNo = table;
    this.bet = roomBet;
    this.title = "" + roomLabel + "-" + tableLabel;
    this.countdown = 0;
    // inGame was cleared above, so this call does move the mark to hostId and installs the
    // id-based host or guest buttons.
    selectPlayerById(hostId);
    System.gc();
    layoutSeats();
  }

  /**
   * Empties every seat in place rather than replacing the cards, drops all entities, and resets
   * the lock, ready state and title before s becomes the named seat. The title uses the static
   * roomNo and tableNo, so these must already be set.
   */
  public void joinRoom(final String s) {
    this.centerCommand = null;
    this.rightCommand = null;
    refresh();
    AppState.entities.removeAllElements();
    // Assumes seats and seatViews have equal length and no null entries.
    for (int i = 0; i < seats.length; ++i) {
      this.seats[i].kind = -1;
      this.seats[i].label = "";
      this.seats[i].ready = false;
      this.seats[i].marked = false;
      this.seatViews[i].speed = 0;
    }
    this.locked = false;
    this.inGame = false;
    this.myReady = false;
    this.readyButton.text = "Sẵn sàng";
    this.readyAction.text = "Sẵn sàng";
    this.title = "Phòng " + RoomScreen.roomNo + " - Bàn " + RoomScreen.tableNo;
    this.countdown = 0;
    this.roomName = s;
    // Every seat was just emptied, so findSeatByName finds nothing here; the call sets roomName
    // and picks the name-based buttons.
    selectPlayerByName(s);
    System.gc();
    this.layoutSeats();
  }

  /**
   * The local seat (mySeatIndex) goes to corner 0 and the others follow by offset. With 4 seats
   * and mySeatIndex 2, seats 2, 3, 0, 1 get corners 0 to 3. Empty seats keep their current
   * position.
   */
  public void layoutSeats() {
    final int length = this.seats.length;
    this.countPlayers();
    // Corner 0 is placed even when the local seat is empty; the loop then moves only filled seats.
    this.seatViews[this.mySeatIndex].placeAtCorner(0);
    int n = 0;
    // positions are counted from the local player's seat
    for (int i = 0; i < length; ++i) {
      final int seat = (this.mySeatIndex + i) % length;
      StatCard statCard;
      // A seat counts as filled only when its label is non-empty and its kind is not -1.
      if ((statCard = this.seats[seat]) != null && statCard.label.length() > 0 && statCard.kind != -1) {
        this.seatViews[seat].placeAtCorner(i);
      }
    }
  }

  /**
   * Clears ready on every card (seats holds seatCount entries from the constructor) and resets
   * both ready labels and myReady.
   */
  private void resetReadyFlags() {
    for (int i = 0; i < (this.seatCount); ++i) {
      seats[i].ready = false;
    }
    this.readyButton.text = "Sẵn sàng";
    this.readyAction.text = "Sẵn sàng";
    this.myReady = false;
  }

  /**
   * Empties the seat held by player n; an unknown id does nothing.
   */
  public void clearSeatById(final int n) {
    clearSeat(findSeatById(n));
  }

  public void clearSeatByName(final String s) {
    clearSeat(findSeatByName(s));
  }

  /**
   * The local player's own card is left as it is; every other card gets kind -1, an empty label
   * and both flags off.
   */
  private static void clearSeat(final StatCard statCard) {
    if (statCard != null) {
      if (statCard.kind != SkyGardenMidlet.player.kind) {
        statCard.kind = -1;
        statCard.label = "";
        statCard.ready = false;
        statCard.marked = false;
      }
    }
  }

  /**
   * A new bet drops everyone's ready state.
   */
  public final void setBet(final int b) {
    this.bet = b;
    this.resetReadyFlags();
  }

  /**
   * Ends match mode first, so reapplying the saved roomId puts the mark and the id-based buttons
   * back.
   */
  public void resetMatch() {
    this.myReady = false;
    this.inGame = false;
    SkyGardenMidlet.player.ready = false;
    selectPlayerById(this.roomId);
    this.readyButton.text = "Sẵn sàng";
    this.readyAction.text = "Sẵn sàng";
  }

  /**
   * Enters match mode with menuButton on the left. With inGame true, neither select method changes
   * marks or buttons until a reset clears it.
   */
  public final void showHostMenu() {
    this.inGame = true;
    this.leftCommand = this.menuButton;
    resetReadyFlags();
  }

  /**
   * Like showHostMenu but puts backMenu on the left.
   */
  public final void showGuestMenu() {
    this.inGame = true;
    this.leftCommand = this.backMenu;
    resetReadyFlags();
  }

  /**
   * Always records roomName. Only between matches does it move the mark to that seat, set it
   * ready, and install menuAction and startAction for the local player's name, or backMenu and
   * readyAction otherwise.
   */
  public final void selectPlayerByName(final String roomName) {
    this.roomName = roomName;
    if (!this.inGame) {
      for (int n = this.seats.length, i = 0; i < n; ++i) {
        if (this.seats[i] != null) {
          this.seats[i].marked = false;
        }
      }
      final StatCard statCard;
      if ((statCard = this.findSeatByName(this.roomName)) != null) {
        statCard.ready = true;
        statCard.marked = true;
      }
      if (this.roomName.equals(SkyGardenMidlet.player.label)) {
        this.leftCommand = this.menuAction;
        this.centerCommand = this.startAction;
      }
      else {
        this.leftCommand = this.backMenu;
        this.centerCommand = this.readyAction;
      }
    }
  }

  /**
   * Always records roomId. Only between matches does it move the mark to that seat, set it ready,
   * and install menuButtonAlt and startButton for the local player's kind, or menuButton and
   * readyButton otherwise.
   */
  public final void selectPlayerById(final int roomId) {
    this.roomId = roomId;
    if (!this.inGame) {
      for (int n = this.seats.length, i = 0; i < n; ++i) {
        if (this.seats[i] != null) {
          this.seats[i].marked = false;
        }
      }
      final StatCard statCard;
      if ((statCard = this.findSeatById(roomId)) != null) {
        statCard.ready = true;
        statCard.marked = true;
      }
      if (this.roomId == SkyGardenMidlet.player.kind) {
        this.leftCommand = this.menuButtonAlt;
        this.centerCommand = this.startButton;
      }
      else {
        this.leftCommand = this.menuButton;
        this.centerCommand = this.readyButton;
      }
    }
  }

  /**
   * Sets one seat's ready flag. When that seat is the local player's, it also syncs myReady,
   * closes any dialog and relabels readyButton. Unknown ids are ignored.
   */
  public final void setReadyById(final int n, final boolean ready) {
    final StatCard statCard;
    if ((statCard = this.findSeatById(n)) != null) {
      statCard.ready = ready;
      if (statCard.kind == SkyGardenMidlet.player.kind) {
        this.myReady = ready;
        AppState.closeDialog();
        if (this.myReady) {
          this.readyButton.text = "Ko sẵn sàng";
        }
        else {
          this.readyButton.text = "Sẵn sàng";
        }
      }
    }
  }

  /**
   * The name-keyed form of setReadyById; it relabels readyAction instead of readyButton.
   */
  public final void setReadyByName(final String s, final boolean ready) {
    final StatCard statCard;
    if ((statCard = this.findSeatByName(s)) != null) {
      statCard.ready = ready;
      if (statCard.label.equals(SkyGardenMidlet.player.label)) {
        this.myReady = ready;
        AppState.closeDialog();
        if (this.myReady) {
          this.readyAction.text = "Ko sẵn sàng";
        }
        else {
          this.readyAction.text = "Sẵn sàng";
        }
      }
    }
  }

  /**
   * For a seated player it builds two floating texts at the seat's view: the message, and the
   * amount 10 pixels lower. notia is added to amounts[0] of the seat card, and also of the global
   * player card when the id is the local player's.
   */
  public final void showSeatBubble(final int kind, final int notia, final String s) {
    final int index;
    if ((index = indexOfId(kind)) != -1) {
      final FloatingText text = new FloatingText();
      text.init(s, seatViews[index].posX, seatViews[index].posY, 16776960, 0);
      final FloatingText amountText = new FloatingText();
      amountText.init("" + notia, seatViews[index].posX, seatViews[index].posY + 10, 16776960, 0);
      if (kind == SkyGardenMidlet.player.kind) {
        final Tooltip own = SkyGardenMidlet.player;
        ((StatCard) own).amounts[0] += notia;
      }
      final Tooltip seatTip = seats[index];
      ((StatCard) seatTip).amounts[0] += notia;
    }
  }

  /**
   * Blank or whitespace-only text is dropped. Other text is sent, offline through sendString4 or
   * else with the room and table numbers, and shown at once on the local player's seat.
   */
  public void showMessage(final String message) {
    if (!message.trim().equals("")) {
      if (offlineMode) {
        PacketSender2.getInstance().sendString4(message);
      }
      else {
        PacketSender2.getInstance().sendShortsString2(RoomScreen.roomNo, RoomScreen.tableNo, message);
      }
      setSeatTextById(SkyGardenMidlet.player.kind, message);
    }
  }

  public final void setSeatTextById(final int n, final String s) {
    final StatCard statCard;
    if ((statCard = this.findSeatById(n)) != null) {
      // findSeatById(-1) would return an empty seat; this check keeps text off it.
      if (statCard.kind != -1) {
        statCard.setWrappedText(s);
      }
    }
  }

  /**
   * Counts non-null seats whose kind is not -1; for example, kinds {5, -1, 8, -1} give 2.
   */
  public final int countPlayers() {
    int n = 0;
    for (int i = 0; i < this.seats.length; ++i) {
      if (this.seats[i] != null) {
        if (this.seats[i].kind != -1) {
          ++n;
        }
      }
    }
    return n;
  }

  /**
   * Adds n to amounts[index] of the local player's seat card, and does nothing when that player is
   * not seated; index must lie within amounts.
   */
  public final void addScore(final int n, final int index) {
    StatCard statCard;
    if ((statCard = this.findSeatById(SkyGardenMidlet.player.kind)) != null) {
      statCard.amounts[index] += n;
    }
  }

  /**
   * Reads a signed short length, then fills an array of that size. Any Throwable, such as an
   * IOException or a negative-size error, is rethrown unchecked through sneakyThrow, so callers
   * need no throws clause.
   */
  public static byte[] readBytes(final Packet packet) {
    try {
      final byte[] array = new byte[packet.input().readShort()];
      packet.input().read(array, 0, array.length);
      return array;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Empty seats are skipped, so a name never matches a free seat even if its old label were still
   * set.
   */
  public final StatCard findSeatByName(final String s) {
    for (int n = this.seats.length, i = 0; i < n; ++i) {
      if (this.seats[i].kind != -1) {
        final StatCard statCard;
        if ((statCard = this.seats[i]).label.equals(s)) {
          return statCard;
        }
      }
    }
    return null;
  }

  /**
   * Index form of findSeatByName; returns -1 when no filled seat has that label.
   */
  public final int indexOfName(final String s) {
    for (int n = this.seats.length, i = 0; i < n; ++i) {
      if (this.seats[i].kind != -1) {
        final StatCard statCard;
        if ((statCard = this.seats[i]).label.equals(s)) {
          return i;
        }
      }
    }
    return -1;
  }

  /**
   * seat and fromSeat are not read. The card goes to the index given by its rank, which
   * setSeatPlayer ignores when out of range.
   */
  public void onSeatChanged(int seat, StatCard statCard, int fromSeat) {
    if (statCard.label.equals(SkyGardenMidlet.player.label)) {
      // The local player's mySeatIndex follows its new rank, which is also the seat it is placed in.
      mySeatIndex = statCard.rank;
      statCard.setWrappedText(SkyGardenMidlet.player.caption);
    }
    setSeatPlayer(statCard, statCard.rank);
  }

  public void readRoomState(final Packet packet) throws IOException {
    int roomNumber = 0;
    // Read order: a count; for each player a UTF name, an int, two longs and a byte; then count
    // UTF texts, count bytes, and a byte count of UTF-and-int pairs. size must not exceed 4,
    // because names has four slots.
    final byte size = packet.input().readByte();
    // three columns per player: name, money change, and a text read after the loop
    final String[] rows = new String[size * 3];
    // Stays -2 when roomName is not among the players, so showResults gets -1; otherwise it gets
    // the player index plus one, e.g. 2 for the second player.
    int selectedIndex = -2;
    final int[] seatIndexes = new int[size];
    long sum = 0L;
    final String[] names = new String[4];
    for (int i = 0; i < size; ++i) {
      final String utf = packet.input().readUTF();
      names[i] = utf;
      // Names wider than the dialog are cut to their first wrapped line plus an ellipsis.
      if (TextRenderer.font.stringWidth(utf) > AppState.dialogWidth - 10) {
        rows[roomNumber] = TextRenderer.font.wrap(utf, (AppState.dialogWidth - 10))[0] + "...";
      }
      else {
        rows[roomNumber] = utf;
      }
      ++roomNumber;

      int kind = packet.input().readInt();
      long bet = packet.input().readLong();
      long total = packet.input().readLong();

      rows[roomNumber] = bet + "";
      ++roomNumber;
      // The byte stored here in the third column is overwritten by the later loop, which writes at
      // k = 2, 5, 8 and so on.
      rows[roomNumber] = packet.input().readByte() + "";
      ++roomNumber;

      StatCard member = findSeatByName(utf);
      if (member != null) {
        seatIndexes[i] = indexOfName(utf);
        // delta is the new total minus the card's current amount, and the sign of bet, not of
        // delta, picks add or subtract. For example, total 500 with amounts[0] 300 gives delta
        // 200, added when bet is at least 0.
        long delta = total - member.amounts[0];
        if (bet >= 0) {
          member.addStat((int) delta, 0);
        }
        else {
          member.subStat(Math.abs((int) delta), 0);
        }
      }
      if (utf.equals(roomName)) {
        selectedIndex = i;
      }
    }
    int k = -1;
    for (int j = 0; j < size; ++j) {
      k += 3;
      rows[k] = packet.input().readUTF();
    }
    for (int j = 0; j < size; ++j) {
      packet.input().readByte();
    }
    final byte extraCount = packet.input().readByte();
    for (int i = 0; i < extraCount; ++i) {
      packet.input().readUTF();
      packet.input().readInt();
    }
    // Clears all soft keys and parked buttons and ends match mode; inGame must be false before
    // selectPlayerByName, or that call would leave the keys empty.
    centerCommand = null;
    leftCommand = null;
    rightCommand = null;
    pendingLeftButton = null;
    pendingRightButton = null;
    inGame = false;
    countdown = 0;
    for (int j = 0; j < seats.length; ++j) {
      seats[j].ready = false;
    }
    this.selectPlayerByName(roomName);
    resetReadyFlags();
    AppState.showResults(rows, new ClosePanelCommand(this), selectedIndex + 1);
  }

  /**
   * Puts back what setPendingButtons parked; a parked value of null leaves the current key as it
   * is.
   */
  public final void restoreButtons() {
    hasPending = false;
    if (pendingLeftButton != null) {
      centerCommand = pendingLeftButton;
      pendingLeftButton = null;
    }
    if (pendingRightButton != null) {
      rightCommand = pendingRightButton;
      pendingRightButton = null;
    }
  }

  /**
   * Hides the center and right keys and keeps the given pair to restore later; a second call
   * before restoring replaces the saved pair with its own arguments.
   */
  public final void setPendingButtons(final Label pendingLeftButton, final Label pendingRightButton) {
    hasPending = true;
    this.pendingLeftButton = pendingLeftButton;
    this.pendingRightButton = pendingRightButton;
    centerCommand = null;
    rightCommand = null;
  }

  /**
   * Hook called by ReadyToggleAction and StartGameAction before they send; empty here.
   */
  public void onBeforeAction() {}

  /**
   * n is not read; every card in the array goes back to rank -1 with all flags off.
   */
  public void resetCells(final PlayingCard[] array, final int n) {
    for (int i = 0; i < array.length; ++i) {
      array[i].rank = -1;
      array[i].highlighted = false;
      array[i].selected = false;
      array[i].faceDown = false;
      array[i].locked = false;
    }
  }

  /**
   * Empty hook for subclasses; readStatus and onTimer below are empty in the same way.
   */
  public void readExtra(final Packet packet) throws IOException {}

  public final void setSeatTextByName(final String name, final String s) {
    final StatCard statCard;
    if ((statCard = this.findSeatByName(name)) != null) {
      if (statCard.kind != -1) {
        statCard.setWrappedText(s);
      }
    }
  }

  /**
   * Reads exactly two name-and-amount pairs and stops at the first unknown name, leaving the other
   * pair unread. For the local player the amount goes to stat index 2 of the global player card;
   * for anyone else it goes to index 0 of that seat card.
   */
  public final void readTransfer(final Packet packet) throws IOException {
    for (int i = 0; i < 2; i++) {
      final StatCard statCard = findSeatByName(packet.input().readUTF());
      final long amount = packet.input().readLong();
      if (statCard == null) {
        return;
      }
      if (statCard.label.equals(SkyGardenMidlet.player.label)) {
        if (amount > 0L) {
          SkyGardenMidlet.player.addStat(Math.abs((int) amount), 2);
        }
        else {
          SkyGardenMidlet.player.subStat(Math.abs((int) amount), 2);
        }
      }
      else if (amount >= 0L) {
        statCard.addStat((int) amount, 0);
      }
      else {
        statCard.subStat(Math.abs((int) amount), 0);
      }
    }
  }

  public void readStatus(final String s, final Packet packet) throws IOException {}

  public void onTimer() {}

  /**
   * Prefers the seat's note over its label when the note is non-empty.
   */
  static String getSeatName(RoomScreen room, int seat) {
    if (room.seats[seat].note != null && room.seats[seat].note.length() > 0) {
      return room.seats[seat].note;
    }
    else {
      return room.seats[seat].label;
    }
  }

  /**
   * Shows a waiting dialog, then sends two requests built from the static room and table numbers;
   * the room argument is not read.
   */
  static void startGame(RoomScreen room) {
    AppState.showWaiting("Xin chờ");
    PacketSender2.getInstance().sendShorts2(roomNo, tableNo);
    PacketSender2.getInstance().sendShortI(roomNo);
  }

  /**
   * kick is passed on to InviteListCommand; SettingsMenuAction passes true and LockMenuAction
   * passes false.
   */
  static Label createKickButton(RoomScreen room, boolean kick) {
    return new Label("Kick", new InviteListCommand(room, kick));
  }

  /**
   * Sends an empty packet through sendEmptyX and shows a waiting dialog; neither the room nor the
   * table number goes into the packet.
   */
  static void exitGame(RoomScreen room) {
    PacketSender2 sender = PacketSender2.getInstance();
    int table = RoomScreen.tableNo;
    sender.sendEmptyX();
    AppState.showWaiting("Xin chờ");
  }

  /**
   * Resets the static state; rankButton and achievementButton stay null until cinitclone runs
   * again.
   */
  public static void clears() {
    RoomScreen.roomNo = 0;
    RoomScreen.tableNo = 0;
    rankButton = null;
    achievementButton = null;
    offlineMode = false;
  }

  /**
   * The unchecked cast to the inferred T lets a checked exception leave a method that declares
   * none; the method always throws and never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
