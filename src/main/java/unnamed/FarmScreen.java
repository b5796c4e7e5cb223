/*
 * Runs the garden screen: a grid of crop cells laid out in rows that stack from the bottom up, a
 * strip of plot slots just under each row except the bottom one, wandering characters, and a
 * sleeper figure above the top row, all scrolled vertically. Server data arrives through readRows,
 * readWait, applyState and the on* handlers, which replace or patch cropCells, plantSlots,
 * rowItems and plantList and spawn effects. update, render and handleInput then run every frame
 * over that shared state. Layout lives in rowY, columnX and scrollLimit, built by setCells and
 * extended by addRow, with cell index i at column i % columnCount and row i / columnCount.
 * applyState runs setCells before setSlots, and rowItems must hold an entry for every row before
 * render or handleInput reads it.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Canvas;

import main.AppState;
import main.SkyGardenMidlet;

/**
 * getInstance keeps one shared screen. Each construction also starts a repeating timer, which
 * clears() cancels for the held instance.
 */
public class FarmScreen extends GardenScreen {

	static {Static.regClass(38); cinitclone();}
	/**
	 * Vertical offset from a row's y down to the plot strip drawn under it. paintPlots and the
	 * plot hit test in handleInput both add it to rowY[row + 1].
	 */
	private int rowHeight = 20;
	/**
	 * Set by applyState: true while another player's garden is shown. It decides whether
	 * rightCommand becomes menuCrop.
	 */
	public boolean visiting;
	/**
	 * Characters moved by updateCells and drawn by paintCells each frame. In the player's own
	 * garden the same Vector is also stored as GameDataStore.typeTwoEntries.
	 */
	Vector plantList = new Vector();
	/**
	 * Plots in row-major order, columnCount per row. Plot i is drawn under crop row i /
	 * columnCount + 1, so there is one plot row fewer than crop rows.
	 */
	Plot [] plantSlots;
	/**
	 * Holds the first argument of setSlots. applyState compares that value with the player's kind
	 * to choose the home or visiting branch.
	 */
	int ownerId;
	/**
	 * Index the moved item started from, set by onMoveSelected. In harvestMode, confirming at a
	 * different index sends a move request, while confirming at the same index cancels the move.
	 */
	int slotOffset;
	/**
	 * Chooses which of the three ranking caches onRanking fills and which title it opens. At -1
	 * none is filled.
	 */
	public int friendTab = -1;
	protected Label menuCrop;
	Label menuStatus;	
	public Label menuDig;
	public Label menuWater;
	Label menuPersonal;
	Label menuFarm;
	protected Label menuHome;
	protected Label menuChoose;
	protected Label menuBack;
	private Label menuAction;
	private Label menuInfo;
	private Label menuDiary;
	private Label menuReturn;
	private Label menuClose;
	private Label menuWaterCrop;
	private Label menuTill;
	private Label menuCut;
	private Label menuFertilize;
	private Label menuDecorate;
	private Label menuMove;
	private Label menuRemoveItem;
	private Label menuMore;
	private Label menuSell;
	private Label menuStore;
	private Label menuMisc;
	private Label menuLoan;
	private Label menuRescue;
	private Label menuHarvest;
	private Label menuIrrigate;
	private Label menuLoanMoney;
	/**
	 * Runs a RefreshTask every 1000 ms from the moment of construction. clears() is the only place
	 * shown that cancels it.
	 */
	private Timer refreshTimer;
	/**
	 * Total scrollable content height in pixels. setCells builds it and addRow grows it by two
	 * frame heights per row. It clamps every scroll target and feeds GardenScreen.maxScroll.
	 */
	private int scrollLimit;
	/**
	 * Number of rows fully shown. While a new row is unrolling, rowY and cropCells already hold
	 * one row more, and render raises this count only when the animation ends.
	 */
	protected int rowCount = 1;
	protected BaseView [] cropCells;
	/**
	 * Three cursors: [0] is the crop cell index, [1] the plot index and [2] the row index, where
	 * the value rowItems.size() means the sleeper past the last row. tabIndex picks the active
	 * cursor.
	 */
	protected int [] selectedIndex;
	protected int tabIndex;
	/**
	 * Screen y of each crop row before scrolling. Values fall as the index rises, so rowY[0] is
	 * the bottom row.
	 */
	protected int [] rowY;
	/**
	 * X centre of each column, sized to columnCount in the constructor and filled by setCells.
	 */
	protected int [] columnX;	
	/**
	 * Half the opening gap between the two transition bars. render adds 15 to it each frame.
	 */
	private int transitionOffset = 0;
	protected int columnCount = 6;
	/**
	 * While true, render draws the extra row that addRow appended, widening it by appendAnimY.
	 */
	private boolean rowAppending = false;
	/**
	 * Right edge, in pixels, up to which the new row's icons are drawn. render adds 3 to it per
	 * frame, starting from 20, until it passes screenWidth.
	 */
	private int appendAnimY = 20;
	/**
	 * Move mode, entered by onMoveSelected. While it is true, taps and arrow keys swap the
	 * selected item into empty cells instead of only moving the cursor.
	 */
	protected boolean harvestMode = false;
	/**
	 * One UiSkin per row from readRows, plus one added by addRow. render reads elementAt(rowCount)
	 * while a row unrolls, so the list must be one longer than rowCount then.
	 */
	private Vector rowItems;
	Label menuSky;
	/**
	 * When true, applyState's visiting branch leaves rightCommand null. applyState resets it to
	 * false at its end.
	 */
	boolean skipRefresh = false;
	private static FarmScreen instance;
	public static int instanceCount;
	private int animFrame = 0;
	/**
	 * -100 means readWait got no wait; otherwise it holds the received byte times 60. A value
	 * above 0, or -100, selects the working tips, blocks the wake request and shows the wait
	 * label.
	 */
	int waitSeconds;
	private int shakeOffset;
	/**
	 * Every fifth tick while working, paintSleeper counts this down. At zero it advances the
	 * animation frame.
	 */
	private int tipCountdown = 0;
	int tipIndex;
	public StatCard visitedFriend = null;
	/**
	 * Per-frame countdown for the tip bubble. The bubble shows while it is above 0; once it falls
	 * below -500 a new delay of 50 to 100 and a new tip are picked.
	 */
	private int tipTimer = CardUtils.randomBetween(50, 100);
	private static String[] tipTexts;
	private static String[] tipTextsWorking;
	/**
	 * Chooses what onFriendList opens: 0 the friend list with chat and visit, 1 the gift targets,
	 * 2 the invite list.
	 */
	public static int friendMode;
	/**
	 * Last item argument passed to onItemSelected. resetLastCheckedFriend sets it back to -1.
	 */
	private int lastCheckedFriend = -1;
	/**
	 * Last slot passed to onItemAction. setCellItem resets it to -1 when a pot arrives with x >=
	 * 0.
	 */
	private int lastCheckedSlot = -1;	
	private boolean confirmPending = false;
	/**
	 * showGiftTargets reads its label for the dialog title, so it must be set before that call.
	 */
	public BaseView selectedPlant;
	/** Set when a garden has just loaded: render opens two black bars from the centre, then clears it. */
	public boolean transitionActive;
	
	/**
	 * Resets the statics and rebuilds both tip arrays. It runs from the static initializer.
	 * clears() nulls the arrays, so paintSleeper needs this to have run again since.
	 */
	public static void cinitclone()
	{
		instanceCount = 0;		
		instance = null;
		// Both tip arrays hold five entries, and tipIndex indexes whichever one paintSleeper
		// picks.
		tipTexts = new String[]
		    {
				"zzzZZZ",			
				"Nh\u1edb \u0111\u00e1nh th\u1ee9c nha, ta c\u00f2n \u0111i spa \u0111\u00f3...",
				"\u0110ang m\u01a1 v\u1ec1 em ch\u00edt ch\u00f2e..O.o",
				"\u0110\u1ec3 y\u00ean tr\u1eabm ng\u1ee7 n\u00e0o =.=",
				"1, 2, 3... con c\u1eebu 4, 5, 6... con h\u01b0u, \u0111i ng\u1ee7 n\u00e0o -.-"
			};
		tipTextsWorking = new String[] {
				"L\u00e0m gi\u1eadt c\u1ea3 m\u00ecnh, \u0111ang ng\u1ee7 ngon >.<",
				"Tr\u1eddi \u0111\u00e3 s\u00e1ng r\u1ed3i...Yeah!!!",
				"\u0110i h\u00e1t karaoke kh\u00f4ng b\u1ea1n \u01a1i!",
				"\u0110\u00eam qua em m\u01a1 g\u1eb7p b\u00e1c H\u1ed3, \u1eb9c th\u1eb1ng n\u00e0o ph\u00e1 \u0111\u00f3 =.=",
				"\u0110ang ng\u1ee7 ph\u00e1 l\u00e0m g\u00ec? mu\u1ed1n t\u00ecnh hay ti\u1ec1n? em chi\u1ec1u 'o' "
			};
	}
	
	/**
	 * super.onShow runs first. scrollToSelection then uses the cursor of the tabIndex left from
	 * before, and only afterwards is tabIndex reset to 0. harvestMode is cleared so a half-done
	 * move never survives a return to this screen.
	 */
	public void onShow()
	{
		super.onShow();
		scrollToSelection();
        // Flags every catalogue entry with the current tab before any menu lists them.
        applyTabMode(GardenScreen.currentTab);
        tabIndex = 0;
        if (!visiting)
        	rightCommand = menuCrop;
        harvestMode = false;
	}
	
	/**
	 * Pushes the tab value into every pot, flower and toy info, and into every fertilizer info
	 * unless the tab is 1. Tab 3 locks fertilizers and marks toys premium; other tabs other than 1
	 * unlock fertilizers. Tab 1 leaves the fertilizer flags as the last call set them.
	 */
	public static void applyTabMode(int tabOrMine)
	{
		Vector pots = GameDataStore.getInstance().potInfos;
		for (int i1 = 0; i1 < pots.size(); i1++)
		{
			((BuffInfo)pots.elementAt(i1)).setMode(tabOrMine);
		}
		Vector crops = GameDataStore.getInstance().flowerInfos;
		for (int i1 = 0; i1 < crops.size(); i1++)
		{
			((CropInfo)crops.elementAt(i1)).setType(tabOrMine);			
		}
		// Computed once, then used for both the fertilizer lock and the toy premium flag.
		boolean isTab3 = tabOrMine == 3;
		if (tabOrMine != 1) 
		{
			Vector fertilizers = GameDataStore.getInstance().fertilizerInfos;
			for (int i1 = 0; i1 < fertilizers.size(); i1++)
			{
				((SkillInfo)fertilizers.elementAt(i1)).setLocked(isTab3);
			}
		}
		Vector toys = GameDataStore.getInstance().toyInfos;
		for (int i1 = 0; i1 < toys.size(); i1++)
		{
			((ItemInfo)toys.elementAt(i1)).setPremium(isTab3);
		}
	}

	/**
	 * Swaps in a new plot array and stores slotCount as ownerId. The old array's elements are
	 * nulled before it is dropped, so any other holder of that array sees empty slots afterwards.
	 */
	protected final void setSlots(int slotCount, Plot [] slots)
	{
		this.ownerId = slotCount;
		if (plantSlots != null)
		{
			int length = plantSlots.length;
			for(int i =0;i<length;i++)
			{				
				plantSlots[i] = null;
			}		
			plantSlots = null;
		}
		this.plantSlots = slots;
	}

	/**
	 * Rebuilds the grid from a new cell array: cursors and scroll go back to 0, any unrolling row
	 * is cancelled, and each old BattleUnit loses its bubbles and state, so the old array must not
	 * be used again. cells.length should be a multiple of columnCount, because the bubble loop
	 * reads rowCount * columnCount entries.
	 */
	protected final void setCells(BaseView [] cells)
	{
		appendAnimY = 20;	
		rowAppending = false;
		selectedIndex[1] = selectedIndex[0] = 0;
		targetScrollY = 0;
		// Rounds up a partial row: 12 cells over 6 columns give 2 rows, 13 give 3.
		rowCount = (int)Math.ceil(1.0D*cells.length/columnCount);
		int length;
		if (cropCells != null)
		{
			length = cropCells.length;
			for (int i = 0; i < length; i++)
			{								
				if (cropCells[i] instanceof BattleUnit)
				{
					BattleUnit item1 = (BattleUnit)cropCells[i];
					item1.bubbles.removeAllElements();
					item1.bubbles = null;
					item1.state = null;					
				}
			}						
			cropCells = null;
		}
		this.cropCells = cells;
		rowY = null;
		rowY = new int[rowCount];
		// Rows start above the base strip and step up by two frame heights each. With screenHeight
		// 320, frame height 20 and bottomBarHeight 20, y starts at 280, so rowY[0] = 240 + 20 =
		// 260 and rowY[1] = 200 + 20 = 220.
		Image  image = GameImages.instance.frames[0];
		int y = AppState.screenHeight - image.getHeight() - AppState.bottomBarHeight;
		// scrollLimit gathers the base strip and bar, then 40 per row in that example, then the
		// cap height from frames[2], then a 100 px margin.
		scrollLimit = image.getHeight() + AppState.bottomBarHeight;
		int frameHeight = GameImages.instance.frames[0].getHeight();
		for (int i1 = 0; i1 < rowCount; i1++)
		{
			y -= frameHeight << 1;
			scrollLimit += frameHeight << 1;
			rowY[i1] = y + 20;
		}
		length = GameImages.instance.frames[2].getHeight();
		scrollLimit += length;
		scrollLimit += 100;
		// The grid fills the width right of the frames[1] strip minus 10 px. With width 240 and a
		// strip 40 wide, gridWidth is 190 and cellWidth 31, so columnX runs 50, 81, … 205. The
		// same values are written on every row pass.
		int gridWidth = AppState.screenWidth - 10 - GameImages.instance.frames[1].getWidth();
		int cellWidth = gridWidth/columnCount;
		for (int i3 = 0; i3 < rowCount; i3++)
		{
			for (int i4 = 0; i4 < columnCount; i4++)
			{
				columnX[i4] = AppState.screenWidth - gridWidth + i4*cellWidth;
				int i5 = i3*columnCount + i4;
				if ((cropCells[i5] instanceof BattleUnit))
				{
					BattleUnit item = (BattleUnit)cropCells[i5];
					// Only pots whose crop has harvests waiting get their coin bubbles here; update()
					// moves the bubbles every frame.
					if (item.state.harvestCount > 0)
						item.fillBubbles(columnX[i4], rowY[i3]);
				}
			}
		}
		// PlayerCharacter holds this same array, not a copy, so any rebuild of rowY must reassign
		// PlayerCharacter.platforms too, as addRow does.
		PlayerCharacter.platforms = rowY;
	}

	/**
	 * Replaces rowItems with rowCount1 skins parsed from UTF strings. The short read first goes
	 * into the static UiSkin.skinIndex, so the packet must carry that short before the strings.
	 */
	public final void readRows(Packet packet, int rowCount1)
	  throws IOException
	{
		rowItems = new Vector();
	    UiSkin.skinIndex = packet.input().readShort();
	    for (int i1 = 0; i1 < rowCount1; i1++)
	    {
	    	UiSkin skin = new UiSkin();
	    	skin.parse(packet.input().readUTF());
	    	rowItems.addElement(skin);
	    }
	}

	/**
	 * waitSeconds becomes -100 unless the flag is true; then the signed byte is read as minutes,
	 * so 5 gives 300. tipIndex is re-rolled, and updateBackButton refreshes the row menu label to
	 * match the new wait.
	 */
	public final void readWait(Packet packet)
	  throws IOException
	{
		waitSeconds = -100;
		tipIndex = CardUtils.randomBetween(0, 5);
	    if (packet.input().readBoolean()) {
	      int i = packet.input().readByte();
	      waitSeconds = (i * 60);
	    }
	    updateBackButton();
	}

	/**
	 * Installs a whole garden. setCells resets selection and layout before setSlots replaces
	 * plots. For each character, hungry ones are placed at a random x within their offset margins
	 * on a random row. age and falling are multiplied by -1 and +1 in turn, so every other
	 * character is flipped.
	 */
	public final void applyState(int slotCount, BattleUnit [] cells, Vector plantList1, Plot [] slots, int currentTab1)
	{
		setCells(cells);
		setSlots(slotCount, slots);
		// The first argument is compared with the player's id. Equal means the player's own
		// garden; otherwise it is the id of the garden being visited, kept in ownerId.
		if (slotCount == SkyGardenMidlet.player.kind)
		{
			visitedFriend = null;
			centerCommand = menuChoose;
			leftCommand = menuHome;
			visiting = false;
			// The old typeTwoEntries Vector is emptied before being replaced, so plantList1 must
			// not be that same Vector or it would arrive empty.
			GameDataStore.getInstance().typeTwoEntries.removeAllElements();
			plantList = plantList1;
			GameDataStore.getInstance().typeTwoEntries = plantList1;
			int i1 = -1;
			int length = plantList1.size();
			for (int i2 = 0; i2 < length; i2++)
			{			
				PlayerCharacter cell = (PlayerCharacter)plantList1.elementAt(i2);
				if (cell.isHungry)
				{
					cell.setPosition(CardUtils.randomBetween(cell.getOffsetX(), AppState.screenWidth - cell.getOffsetX()), rowY[CardUtils.randomBetween(0, this.rowY.length - 1)] + 5);
				}
				cell.position.age = (cell.position.age * i1);
				cell.position.falling = (cell.position.falling * i1);
				i1 = -i1;
			}
			SkyGardenMidlet.player.setIcon(SkyGardenMidlet.player.spriteId);
		}
		else
		{
			centerCommand = menuBack;
			// Looks up the visited id among the cached friends. visitedFriend stays null when the
			// cache is null or holds no entry with that kind.
			int i1 = ownerId;
			StatCard friend = null;
			Vector friends = GameDataStore.getInstance().spareListQ;

			if (friends != null)
			{
				for (int i2 = 0; i2 < friends.size(); i2++)
				{
					StatCard candidate = (StatCard)friends.elementAt(i2);
					if (candidate.kind == i1)
					{
						friend = candidate;
						break;
					}
				}
			}
			visitedFriend = friend;
			leftCommand = null;
			rightCommand = menuStatus;
			if (skipRefresh)
			{
				rightCommand = null;
			}
			visiting = true;
			plantList = plantList1;
			int i2 = -1;
			int length = plantList1.size();
			for (int i3 = 0; i3 < length; i3++)
			{
				PlayerCharacter cell = (PlayerCharacter)plantList1.elementAt(i3);
				if (cell.isHungry)
				{
					// Visitors' hungry characters are lifted by their own offsetY and sit 10 px
					// lower. At home they sit 5 px below the row with no offset.
					cell.setPosition(CardUtils.randomBetween(cell.getOffsetX(), AppState.screenWidth - cell.getOffsetX()), rowY[CardUtils.randomBetween(0, this.rowY.length - 1)] - cell.getOffsetY() + 10);
				}
				cell.position.age *= i2;
				cell.position.falling *= i2;
				i2 = -i2;
			}
			
		}
		// Uses the scrollLimit that setCells just built.
		updateMaxScroll();
		AppState.refresh();
		// At home rightCommand ends as menuCrop. A visit keeps menuStatus, or null when
		// skipRefresh was set.
		if (!visiting)
			rightCommand = menuCrop;
		skipRefresh = false;
	}

	/**
	 * Lazily builds the shared screen. The first call therefore also starts its refresh timer.
	 */
	public static FarmScreen getInstance()
	{
		if (instance == null)
		{
			instance = new FarmScreen();
		}
		return instance;
	}

	/**
	 * Appends one empty row of columnCount cells. It scrolls toward the current top row, for
	 * example top rowY 100 with screenHeight 320, centerY 160 and scrollLimit 500 gives
	 * max(220,160) = 220 and min(220,340) = 220, so targetScrollY is 60. rowCount is left
	 * unchanged so render can animate the row first. A new UiSkin is appended for render to read
	 * at index rowCount.
	 */
	public final void addRow()
	{
		int i2 = Math.max(AppState.screenHeight - rowY[(rowCount -1)], AppState.centerY);
		i2 = Math.min(i2, scrollLimit - AppState.centerY);
		targetScrollY = (i2 - AppState.centerY);
		int i3 = GameImages.instance.frames[0].getHeight();
		int [] rows = new int[rowCount + 1];
		for (int i1 = 0; i1 < rowCount; i1++)
		{
			rows[i1] = (rowY[i1]);
		}
		// The new top row sits two frame heights above the old top row, matching the spacing
		// setCells uses.
		rows[rowCount] = (rows[(rowCount - 1)] - (i3 << 1));
		rowY = null;
		rowY = rows;
		scrollLimit += i3;
		scrollLimit += i3;
		if (scrollLimit > AppState.screenHeight)
		{
			// Same maxScroll rule as updateMaxScroll, applied to the enlarged scrollLimit.
			GardenScreen.maxScroll = (scrollLimit - AppState.screenHeight);
		}
		else
		{
			GardenScreen.maxScroll = 0;
		}
		BattleUnit [] cps = new BattleUnit[(rowCount + 1)*columnCount];
		int i22 = rowCount*columnCount;
		int i1;
		for (i1 = 0; i1 < i22; i1++)
		{
			cps[i1] = ((BattleUnit)cropCells[i1]);
		}
		i22 = (rowCount + 1)*columnCount;
		for (; i1 < i22; i1++)
		{
			cps[i1] = new BattleUnit(-1);
		}
		cropCells = null;
		cropCells = cps;
		rowAppending = true;
		appendAnimY = 20;
		// Plots keep their first (rowCount - 1) rows and gain one empty row. That leaves rowCount
		// plot rows against rowCount + 1 crop rows, so plots stay one row fewer.
		Plot [] slots = new Plot[rowCount*columnCount];
		i22 = (rowCount - 1)*columnCount;
		for (i1 = 0; i1 < i22; i1++)
		{
			slots[i1] = plantSlots[i1];
		}
		for (; i1 < slots.length; i1++)
		{
			slots[i1] = new Plot(-1);
		}
		plantSlots = null;
		plantSlots = slots;
		// PlayerCharacter shares rowY by reference, so it must be pointed at the new array.
		PlayerCharacter.platforms = null;
		PlayerCharacter.platforms = rowY;
		UiSkin skin = new UiSkin();
		rowItems.addElement(skin);
	}

	/**
	 * Must run before createMenus, which assigns menuHome to leftCommand.
	 */
	public final void createHomeMenu()
	{
		menuHome = new Label("Menu", new MainMenuAction3(this));
	}

	/**
	 * Order matters: selectedIndex and the menus exist before columnX is sized to columnCount (6).
	 * The timer's first run is scheduled with no delay, before any cells have been set.
	 */
	public FarmScreen()
	{
		super((byte) -1);
		tabType = 0;
		selectedIndex = new int[3];
		selectedIndex[1] = selectedIndex[0] = 0;
		tabIndex = 0;
		createHomeMenu();
		createMenus();
		columnX = new int[columnCount];
		refreshTimer = new Timer();
		refreshTimer.schedule(new RefreshTask(this), 0L, 1000L);
	}

	// Clears entries that have a start time but no end time
	public final void resetPendingEntries(boolean forward)
	{
		// With forward true, each plot with durationMinutes >= 0 and hours < 0 is emptied and its
		// kind set to -1. With forward false the same test runs over crop cells, which are
		// released through onRelease and keep their own kind handling.
		if (forward)
		{
			for (int i = 0; i < plantSlots.length; i++)
			{
				if ((plantSlots[i].durationMinutes >= 0) && (plantSlots[i].hours < 0))
				{
					plantSlots[i].kind = -1;
					plantSlots[i].durationMinutes = -1;
					plantSlots[i].hours = -1;
				}
			}
			return;
		}
		for (int i = 0; i < cropCells.length; i++)
		{
			if ((cropCells[i].durationMinutes >= 0) && (cropCells[i].hours < 0))
			{
				cropCells[i].onRelease();
				cropCells[i].durationMinutes = -1;
				cropCells[i].hours = -1;
			}
		}

	}

	/**
	 * Every cell must be a BattleUnit. For each cell whose state.stage equals -50 it adds a
	 * StringBuffer holding that cell's selected flag.
	 */
	public static Vector findDecorations(BaseView[] cropCells)
	{
		Vector decors = new Vector();
		for (int i = 0; i < cropCells.length; i++) {
			if (((BattleUnit)cropCells[i]).state.stage == -50) {
				BaseView cell = cropCells[i];
				decors.addElement(new StringBuffer().append(cell.selected));
			}
		}
		return decors;
	}

	/**
	 * Returns the indexes as decimal strings, which waterAll parses back. Every cell must be a
	 * BattleUnit.
	 */
	public static Vector findHarvestable(BaseView[] cropCells)
	{
		Vector decors=new Vector();
		for (int i = 0; i < cropCells.length; i++) {
			// A cell qualifies only with its marker shown, a pot present (kind not -1) and a crop
			// present (state.kind not -1).
			if ((((BattleUnit)cropCells[i]).state.showMarker) &&
					(cropCells[i].kind != -1) && 
					(((BattleUnit)cropCells[i]).state.kind != -1)) {
				decors.addElement(new StringBuffer().append(i).toString());
			}
		}
		return decors;
	}

	/**
	 * Collects indexes of cells with at least one bubble, as decimal strings. Each cell needs
	 * non-null bubbles, which setCells clears on the cells it discards.
	 */
	public static Vector findWithBubbles(BaseView[] cropCells)
	{
		Vector decors = new Vector();
		for (int i = 0; i < cropCells.length; i++) {
			BattleUnit item = (BattleUnit)cropCells[i];
			if (item.bubbles.size() > 0) {
				decors.addElement(new StringBuffer().append(i).toString());
			}
		}
		return decors;
	}

	/**
	 * Fills the shared list screen with the gift infos before opening it with two soft-key
	 * actions.
	 */
	public final void showItemGuide()
	{
		ItemListScreen.getInstance().setItems(GameDataStore.getInstance().giftInfos);
		Label lb = new Label("H\u01b0\u1edbng d\u1eabn", new GuideAction(this));
		Label rb = new Label("Chi ti\u1ebft", new DetailAction(this));
		ItemListScreen.getInstance().open("V\u1eadt ph\u1ea9m", lb, rb, null);
	}

	/**
	 * The current shop item is cast to Tooltip, so another widget type throws ClassCastException
	 * and a null item throws NullPointerException on the category read.
	 */
	public static boolean isCategoryTenSelected()
	{
		Widget widget = ShopMenu.getInstance().getCurrentItem();
		Tooltip tooltip = (Tooltip)widget;
		if (tooltip.category == 10) {return true;}else return false;
	}

	public final void onHide() {
		// Clears the visited friend, popup, drag and dialog state, then sets currentTab to -1 before
		// the main menu refreshes.
		visitedFriend = null;
		AppState.popupMenu.confirmPending = false;
		AppState.dragging = false;
		AppState.closeDialog();
		GardenScreen.currentTab = -1;
		MainMenuScreen.getInstance().refresh();
	}

	/**
	 * Builds three input fields in mode 2, one per prompt. The send action receives the same field
	 * array, so it reads what the user typed. The parent screen is set after setup so the menu can
	 * return to the screen current at call time.
	 */
	public final void showChangePassword()
	{
		Button [] rks = new Button[3];
		String descs [] = new String[3];
		descs[0] = "MK c\u0169:";
		descs[1] = "MK m\u1edbi:";
		descs[2] = "Nh\u1eadp l\u1ea1i:";
		for (int l = 0; l < descs.length; l++)
		{
			rks[l] = new Button();
			rks[l].setInputMode(2);
		}

		Label lb = new Label("G\u1eedi", new SendPasswordAction(this, rks));

		Label rb = new Label("\u0110\u00f3ng", new OpenShopAction(this));

		ButtonMenu menu = ButtonMenu.getInstance();

		menu.setup(rks, descs, lb, rb, "\u0110\u1ed5i m\u1eadt kh\u1ea9u");

		ButtonMenu.getInstance().setParentScreen(AppState.currentScreen);
	}

	/**
	 * Builds every menu label with its action. centerCommand and leftCommand get their home
	 * defaults here; applyState and swapItems later switch between these same labels.
	 */
	protected void createMenus()
	{
		menuBack = new Label("V\u1ec1 nh\u00e0", new LeaveGardenAction(this));

		menuClose = new Label("\u0110\u00f3ng", new ResetSelectionAction(this));	

		menuSky = new Label("T\u1ea7ng m\u00e2y", new ApplyWeatherAction(this));

		menuChoose = new Label("Ch\u1ecdn", new GardenMenuAction(this));
		centerCommand = menuChoose;
		leftCommand = menuHome;

		menuReturn = new Label("Quay l\u1ea1i", new CancelEditAction(this));

		menuCrop = new Label("Ch\u1ee9c n\u0103ng", new ToolsMenuAction(this));

		menuStatus = new ToolMenuItem(this, "Thao t\u00e1c", new SwitchModeAction(this));

		menuDig = createShopTab();

		menuWater = createStorageTab();
		menuPersonal = new ShopMenuItem(this, "C\u00e1 Nh\u00e2n", new ShopMenuAction(this));
		menuFarm = createFriendsTab();
		menuAction = new Label("Thao t\u00e1c", new TouchAction(this));

		menuInfo = new HelpMenuItem(this, "Th\u00f4ng tin", new ResetRefreshAction(this));

		menuDiary = new TreeMenuItem(this, "Nh\u1eadt k\u00fd", new HelpAction(this));

		menuWaterCrop = new BatchMenuItem(this, "T\u01b0\u1edbi n\u01b0\u1edbc", new PlantAction(this));

		menuFertilize = new WaterMenuItem(this, "Ph\u00e2n b\u00f3n", new SeedMenuAction(this));

		menuTill = new HarvestMenuItem(this, "L\u00e0m \u0111\u1ea5t", new RemovePlantAction2(this));

		menuHarvest = new RentMenuItem(this, "Thu ho\u1ea1ch", new HarvestAllAction(this));

		menuLoanMoney = new SellMenuItem(this, "L\u01b0\u1ee3m ti\u1ec1n", new RentAllAction(this));

		menuIrrigate = new BatchMenuItem(this, "T\u01b0\u1edbi n\u01b0\u1edbc", new WaterAllAction(this));

		menuCut = new PestMenuItem(this, "B\u1eaft s\u00e2u", new PestAction(this));

		menuDecorate = new DecorateMenuItem(this, "Trang tr\u00ed", new DecorateListAction(this));

		menuMove = new MoveMenuItem(this, "Di chuy\u1ec3n", new MoveAction(this));

		menuRemoveItem = createStoreInTab();
		menuMore = createFlowerTab();
		menuSell = createUpgradeTab();
		menuStore = new StoreMenuItem(this, "C\u1ea5t v\u00e0o kho", new StoreAction(this));
		menuMisc = createMoveTab();
		menuLoan = new SellMenuItem(this, "L\u01b0\u1ee3m ti\u1ec1n", new LoanAction(this));
	}

	/**
	 * Only an avatar-tab (tab 6) item that is a BaseView leads to the confirmation. Any other item
	 * does nothing.
	 */
	public final void confirmAvatarChange() {
		ShopMenu sm = ShopMenu.getInstance();
		int tab = 0;
		Widget widget = sm.getCurrentItem();
		if ((widget instanceof BaseView)) {
			tab = sm.tabIndex;
			if (tab == 6) {
				AppState.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n \u0111\u1ed5i Avatar n\u00e0y kh\u00f4ng?", new AvatarConfirmAction(this, widget));
			}
		}
	}

	/**
	 * Acts only when there is unread mail and keys[10] is set. The key and any popup are cleared
	 * first. If ScreenManager holds screens, it is shown on the current screen and the unread
	 * count is zeroed; otherwise a no-messages notice appears.
	 */
	public static void openInbox()
	{
		if ((Screen2.unread > 0) && (AppState.keys[10]))
		{
			AppState.keys[10] = false;
			AppState.popupMenu.confirmPending = false;
			AppState.popupMenu.visible = false;
			if (ScreenManager.getInstance().screens.size() > 0)
			{
				ScreenManager.getInstance().setCurrent(AppState.currentScreen);
				Screen2.unread = 0;
			}
			else
			{
				AppState.showMessage("Kh\u00f4ng c\u00f3 tin nh\u1eafn \u0111\u1ebfn");
			}
		}
	}

	/**
	 * Per-frame step. Each crop cell's bubbles follow its grid point, and the selection mark is
	 * set only on the cursor cell while tab 0 is active. Plot animations reset and their marks
	 * follow cursor 1 on tab 1. Characters then move, and a pointer drag sets the scroll target.
	 */
	public final void update()
	{
		int i1;
		int i2;

		FarmScreen screen = this;
		boolean activeTab = screen.tabIndex == 0;
		int length = screen.cropCells.length;
		for (int i = 0; i < length; i++)
		{
			i1 = screen.columnX[(i%screen.columnCount)];
			i2 = screen.rowY[(i/screen.columnCount)];
			BattleUnit item = (BattleUnit)screen.cropCells[i];
			item.updateBubbles(i1, i2);
			// & evaluates both sides but gives the same result as &&, since both are booleans.
			item.setFlag(i == screen.selectedIndex[0] & activeTab);
			// hasPest is one-shot: the orbit effect spawns once and the flag is cleared.
			if (item.state.hasPest)
			{
				OrbitEffect orbit = new OrbitEffect();
				orbit.spawn(i1-5, i2-20);
				item.state.hasPest = false;				
			}
		}
		screen = this;
		if (screen.plantSlots != null)
		{
			boolean activeTab2 = screen.tabIndex == 1;
			length = screen.plantSlots.length;
			for (int i = 0; i < length; i++)
			{
				screen.plantSlots[i].resetAnim();
				screen.plantSlots[i].setFlag(i == screen.selectedIndex[1] & activeTab2);
			}
		}

		updateCells();
		// Drag scrolling is skipped while a confirm, a drag or a message box is active. Example:
		// dragStartY 100, pointerY 130 and scrollY 40 give targetScrollY 70.
		if ((((Canvas)AppState.canvas).hasPointerEvents()) && (AppState.pointerEvents.size() > 0) && (!AppState.popupMenu.confirmPending) && (!AppState.dragging) && (!AppState.messageBox.visible))
		{
			i1 = -AppState.dragStartY + AppState.pointerY;
			targetScrollY = (GardenScreen.scrollY + i1);
		}
		// super.update runs last so it sees this frame's targetScrollY.
		super.update();
	}

	/**
	 * Moves each character one step. A null plantList skips the step.
	 */
	protected void updateCells()
	{
		if (plantList != null)
		{
			int length = plantList.size();
			for (int i = 0; i < length; i++)
			{
				PlayerCharacter c = (PlayerCharacter)plantList.elementAt(i);
				c.updateMovement();
			}	
		}
	}

	/**
	 * Unlike updateCells there is no null check, so plantList must be set before the first render.
	 */
	protected void paintCells(Graphics g)
	{
		for (int i1 = 0; i1 < plantList.size(); i1++)
		{
			PlayerCharacter cell = (PlayerCharacter)plantList.elementAt(i1);
			cell.drawSelf(g);
		}
	}

	/**
	 * Plot row i is drawn under crop row i + 1, at rowY[i + 1] + rowHeight. For example rowY[1] =
	 * 220 with rowHeight 20 and scrollY 0 gives y 240. Rows whose scrolled y lies off screen are
	 * skipped.
	 */
	private void paintPlots(Graphics g)
	{
		for (int i = 0; i < rowCount - 1; i++)
		{
			int i2 = this.rowY[(i + 1)] + this.rowHeight + GardenScreen.scrollY;
			if ((i2 < 0) || (i2 >= AppState.screenHeight)) {
				continue;
			}
			int i11 = i * columnCount;
			for (int m = 0; m < columnCount; m++)
			{
				(plantSlots[(i11 + m)]).drawOverlay(g, this.columnX[m], this.rowY[(i + 1)] + this.rowHeight);
			}
		}
	}

	protected void drawOverlay(Graphics g)
	{
		// Undoes any translation set earlier in the frame, so the header card stays at the
		// top-left of the screen whatever the scroll.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		if (visitedFriend != null)
		{
			visitedFriend.paintLines(g, 2, 2);
			return;
		}
		SkyGardenMidlet.player.paintLines(g, 2, 2);
	}

	/**
	 * Draws from the bottom up. The base strip goes first, then each row takes two frame heights,
	 * matching rowY's spacing, with its skin portrait, row number and icon strip. After that come
	 * the unrolling row, the top cap, plots, cells, characters, the sleeper, the header and the
	 * transition bars, each later layer over the earlier ones.
	 */
	public final void render(Graphics g)
	{
		GameImages images = GameImages.instance;
		int i2 = GameImages.instance.frames[0].getHeight();
		int i = AppState.screenHeight - i2 - AppState.bottomBarHeight;
		images.drawPart(g, 0, 5, i, 0);
		for (int i1 = 0; i1 < this.rowCount; i1++)
		{
			int i3 = i - i2;
			images.drawPart(g, 0, 5, i3, 0);
			i = i3 - i2;
			images.drawPart(g, 0, 5, i, 0);
			UiSkin skin = (UiSkin)this.rowItems.elementAt(i1);
			skin.drawPortrait(g, 5, i);
			images.drawPart(g, 1, 5, i, 0);
			int i5 = rowY[i1] + GardenScreen.scrollY;
			if ((i5 >= 0) && (i5 < AppState.screenHeight))
			{
				// Row numbers are 1-based and drawn only when the row's scrolled y is on screen.
				TextRenderer.drawText(g, String.valueOf(i1 + 1), 25, i + 20, 16776960, 0, 24);
				int width = 5 + GameImages.instance.frames[1].getWidth();
				i5 = i + 30 - 13;
				// Icons tile every 16 px until the next would reach the right margin. With
				// frames[1] 40 wide and screenWidth 240, width runs 45, 61, … 205 (11 icons) and
				// the banner lands at 221.
				while (width + 27 + 5 < AppState.screenWidth)
				{
					skin.drawIcon(g, width, i5);
					width += 16;
				}
				skin.drawBanner(g, width, i5);
			}
			// The selected row gets a highlight strip only while the row cursor (tab 2) is active.
			if ((tabIndex == 2) && (i1 == selectedIndex[this.tabIndex]))
			{
				images.drawBigStrip(g, 0, 15, i, 0);
			}
		}
		UiSkin skin;
		int i4;
		int width;
		// Row being unrolled after a new cloud floor was opened
		if (rowAppending)
		{
			skin = (UiSkin)this.rowItems.elementAt(this.rowCount);
			i4 = i - i2;
			images.drawPart(g, 0, 5, i4, 0);
			i = i4 - i2;
			images.drawPart(g, 0, 5, i, 0);
			skin.drawPortrait(g, 5, i);
			images.drawPart(g, 1, 5, i, 0);
			skin = new UiSkin();
			width = 5 + GameImages.instance.frames[1].getWidth();
			i4 = i + 30 - 13;
			// The new row's icon strip is bounded by appendAnimY instead of the screen width. It
			// grows 3 px per frame, so it unrolls from left to right.
			while (width + 43 + 5 < appendAnimY)
			{
				skin.drawIcon(g, width, i4);
				width += 16;
			}
			skin.drawBanner(g, width, i4);
			appendAnimY += 3;
			// Only here does rowCount take in the appended row, so plots, hit tests and
			// paintItems' row math count it from the next frame.
			if (appendAnimY > AppState.screenWidth)
			{
				appendAnimY = 20;
				rowAppending = false;
				rowCount += 1;
			}
		}
		// The top cap is drawn at the y reached after the last row.
		images.drawPart(g, 2, 5, i, 36);
		FarmScreen screen = this;
		screen.paintPlots(g);
		screen.paintItems(g);
		screen.paintCells(g);
		paintSleeper(g, i - 35);
		drawOverlay(g);
		// The two bars leave a gap of 2 × transitionOffset around centerY. With centerY 160 the
		// offset reaches 165 after 11 frames, and the flag then clears.
		if (transitionActive)
		{
			g.setColor(1);
			width = AppState.centerY;
			g.fillRect(0, 0, AppState.screenWidth, width - transitionOffset);
			g.fillRect(0, width + transitionOffset, AppState.screenWidth, width - transitionOffset);
			transitionOffset += 15;
			if (transitionOffset >= width)
			{
				transitionOffset = 0;
				transitionActive = false;
			}
		}
	}

  /**
   * Returns when the sleeper's scrolled y is above the screen. The figure animates in one of two
   * ways: working (waitSeconds > 0 or -100) runs frames up to 4 then holds at 2 for 3 to 7 beats,
   * while idle toggles frames 0 and 1. Both change only on ticks divisible by 5.
   */
  protected void paintSleeper(Graphics g, int y)
  {
    int i2 = y + GardenScreen.scrollY;
    if (i2 < 0) {
      return;
    }
    String tip;
    if ((waitSeconds > 0) || (waitSeconds == -100)) {
      if (AppState.tick % 5 == 0) {
        tipCountdown -= 1;
        if (tipCountdown <= 0) {
          animFrame += 1;
          if (animFrame > 4) {
            animFrame = 2;
            tipCountdown = CardUtils.randomBetween(3, 7);
          }
        }
      }
      tip = tipTextsWorking[tipIndex];
    }
    else {
      if (AppState.tick % 5 == 0) {
        animFrame = (animFrame == 0 ? 1 : 0);
      }
      tip = tipTexts[tipIndex];
    }

    g.drawImage(GameImages.instance.characterImage, 25, y, 0);
    GameImages.instance.legStrip.drawFrame(animFrame, 22, y - 32, 0, g);
    // The selection strip shows only when the row cursor is past the last row. With waitSeconds
    // exactly 0 it jumps 5 px up on even ticks.
    if ((tabIndex == 2) && (selectedIndex[tabIndex] == rowItems.size())) {
      shakeOffset = 0;
      if ((waitSeconds == 0) && (AppState.tick % 2 == 0)) {
        shakeOffset = -5;
      }
      GameImages.instance.drawBigStrip(g, 0, 30, y - 35 + shakeOffset, 0);
      if (waitSeconds > 0) {
        // The remaining time is drawn without zero padding: 3725 s shows as 1 : 2 : 5.
        int hours = waitSeconds / 3600;
        int minutes = waitSeconds / 60 % 60;
        int seconds = waitSeconds % 60;
        TextRenderer.drawText(g, new StringBuffer(String.valueOf(hours)).append(" : ").append(minutes).append(" : ").append(seconds).toString(), 42, y - 38, 3);
      }
    }

    // tipTimer drops by one per call. The bubble shows for the first 50 to 100 calls, then stays
    // hidden until the value passes -500.
    tipTimer -= 1;
    if (tipTimer > 0) {
      String[] lines = TextRenderer.font.wrap(tip, AppState.screenWidth - 80 - 10);
      int tipY = y - 40;
      // The bubble is 15 px tall per wrapped line and starts 80 px from the left edge.
      int tipHeight = lines.length * 15;
      PanelDrawer.fillBox(g, 80, tipY, AppState.screenWidth - 80, tipHeight, 1, 16777215, 7519981);
      for (int i = 0; i < lines.length; i++) {
        TextRenderer.drawText(g, lines[i], 82, tipY + i * 15, 0, 20);
      }
    }

    if (tipTimer < -500) {
      tipTimer = CardUtils.randomBetween(50, 100);
      tipIndex = CardUtils.randomBetween(0, 5);
    }
  }

	/**
	 * Cells are drawn from the last index back to 0, so lower-indexed cells paint over higher
	 * ones, and off-screen rows are skipped. The cursor cell's label is drawn last, over every
	 * cell, without a visibility check.
	 */
	private void paintItems(Graphics g)
	{
		int i = cropCells.length - 1;
		for (int i1 = i; i1 >= 0; i1--)
		{
			int index = i1/columnCount;
			int i2 = rowY[index] + GardenScreen.scrollY;
			if ((i2 >= 0) && (i2 < AppState.screenHeight))
			{
				cropCells[i1].drawOverlay(g, columnX[(i1%columnCount)], rowY[index]);
			}
		}
		int selected = selectedIndex[0];
		cropCells[selected].paintLabel(g, columnX[(selected%columnCount)], rowY[(selected/columnCount)]);
	}
	
	  /**
	   * Taps are handled only when the scroll is within 40 px of its target, so taps during a
	   * scroll glide are ignored. A tap on the cursor item raises keys[5] so the key branch below
	   * acts on it. Taps on the header avatar are checked even while scrolling.
	   */
	  public final void handleInput()
	  {
	    FarmScreen screen = this;
	    if (AppState.pointerPressed)
	    {
	      if (Math.abs(GardenScreen.scrollY - targetScrollY) < 40)
	      {
	        // Hit tests below work in scrolled coordinates
	        int savedOffset = AppState.pointerY;
	        AppState.pointerY -= GardenScreen.scrollY;
	        int offset;
	        if (screen.tabIndex == 2)
	        {
	          // A row's tap box is as wide as the frames[1] strip and 1.5 times the frames[2]
	          // height tall.
	          offset = GameImages.instance.frames[2].getHeight() * 3 / 2;
	          int width = GameImages.instance.frames[1].getWidth();
	          int i1 = 0;
	          for (; i1 < screen.rowItems.size(); i1++)
	          {
	            if (AppState.isPointerIn(0, screen.rowY[i1], width, offset))
	            {
	            	screen.selectRow(i1);
	            }
	          }	
	          // After the loop i1 equals rowItems.size(). On tab 0, a box above the last row's box
	          // therefore selects the sleeper entry.
	          if ((GardenScreen.currentTab == 0) && (AppState.isPointerIn(0, screen.rowY[(i1 - 1)] - offset - width, width << 1, offset)))
	          {
	            screen.selectRow(i1);
	          }
	        }
	        else
	        {

		  if (screen.tabIndex == 1) {

	            int length = screen.plantSlots.length;
	            for (int i = 0; i < length; i++)
	            {
	              Plot plot = screen.plantSlots[i];
	              int i11 = i % screen.columnCount;
	              int index = i / screen.columnCount;
	              // The plot's box is plot.size wide and centred on its column. It starts 10 px
	              // above the plot's y and reaches cellSize below it.
	              if (AppState.isPointerIn(screen.columnX[i11] - plot.size / 2, screen.rowY[(index + 1)] + screen.rowHeight - 10, plot.size, plot.cellSize + 10))
	              {
	                if (screen.harvestMode)
	                {
	                  if (screen.selectedIndex[1] == i)
	                  {
	                    AppState.keys[5] = true;
	                    break;
	                  }
	                  if (screen.plantSlots[i].kind == -1)
	                  {
	                    screen.selectedIndex[1] = swapCells(screen.plantSlots, screen.selectedIndex[1], i);
	                    screen.currentCells();
	                    break;
	                  }
	                  AppState.showMessage("Kh\u00f4ng di chuy\u1ec3n \u0111\u01b0\u1ee3c \u0111\u1ebfn v\u1ecb tr\u00ed n\u00e0y");
	                  break;
	                }
	                else {
	                  if (screen.selectedIndex[1] == i)
	                  {
	                    AppState.keys[5] = true;
	                    break;
	                  }
	                  screen.selectedIndex[1] = i;
	                  screen.currentCells();
	                  break;
	                }

	              }

	            }

	          }
	          else
	          {
	            // When the current tab is not 0, item stays null and every cell uses a fixed box
	            // one cell wide and one frames[2] height tall. On tab 0 each cell's own width and
	            // height are used, shifted 10 px up.
	            int length = screen.cropCells.length;
	            BattleUnit item = null;
	            int i1 = GameImages.instance.frames[2].getHeight();
	            offset = (AppState.screenWidth - 10 - GameImages.instance.frames[1].getWidth()) / screen.columnCount;
	            for (int i = 0; i < length; i++)
	            {
	              if (GardenScreen.currentTab == 0)
	              {
	                item = (BattleUnit)screen.cropCells[i];
	              }
	              int i11 = screen.columnX[(i % screen.columnCount)];
	              int index = screen.rowY[(i / screen.columnCount)];
	              if (((item == null) && (AppState.isPointerIn(i11 - offset / 2, index - i1 / 2, offset, i1))) || ((item != null) && (AppState.isPointerIn(i11 - item.width / 2, index - item.getHeight() / 2 - 10, item.width, item.getHeight()))))
	              {
	                if (screen.harvestMode)
	                {
	                  if (screen.selectedIndex[0] == i)
	                  {
	                    AppState.keys[5] = true;
	                    break;
	                  }
	                  if (screen.cropCells[i].kind == -1)
	                  {
	                    screen.selectedIndex[0] = swapCells(screen.cropCells, screen.selectedIndex[0], i);
	                    screen.scrollToSelection();
	                    break;
	                  }
	                  AppState.showMessage("Kh\u00f4ng di chuy\u1ec3n \u0111\u01b0\u1ee3c \u0111\u1ebfn v\u1ecb tr\u00ed n\u00e0y");
	                  break;
	                }
	                else {
	                  if (screen.selectedIndex[0] == i)
	                  {
	                    AppState.keys[5] = true;
	                    break;
	                  }
	                  screen.selectedIndex[0] = i;
	                  screen.scrollToSelection();
	                  break;
	                }

	              }

	            }

	          }
	        }

	        // pointerY is restored so super.handleInput and later code see screen coordinates
	        // again.
	        AppState.pointerY = savedOffset;
	      }

	      // While visiting, the tappable avatar is the friend's at the top left. At home it is
	      // the player's own at the top left, which opens the profile.
	      if (screen.visitedFriend != null)
	      {
	          if (AppState.isPointerIn(2, 2, visitedFriend.width, visitedFriend.height))
	          {
	            PlayerInfoScreen.getInstance().show(screen.visitedFriend);
	          }
	        }else
	      {
	        if (AppState.isPointerIn(2, 2, SkyGardenMidlet.player.width, SkyGardenMidlet.player.height))
	        {
	          openFriendScreen();
	        }
	      }
	    }
	    int i;
	    BaseView[] cells;
	    // At most one of keys 5, 8, 2, 4 and 6 is handled per call, and each handled key is
	    // cleared. keys[5] on the crop tab outside harvestMode is not cleared here, so it is still
	    // set when super.handleInput runs.
	    if (AppState.keys[5])
	    {
	      if (screen.tabIndex == 2)
	      {
	        if (screen.selectedIndex[screen.tabIndex] == screen.rowItems.size())
	        {
	          // The wake request is sent only when no wait is pending, that is waitSeconds at 0 or
	          // below but not -100.
	          if ((waitSeconds <= 0) && (waitSeconds != -100))
	          {
	            PacketSender2.getInstance().sendEmptyG2();
	          }
	          AppState.keys[5] = false;
	        }
	      }
	      else if (screen.tabIndex == 1)
	      {
	        if (screen.harvestMode)
	        {
	          // Confirming a move: a target different from the start index sends the request with
	          // the tab-0 flag, start and target, and harvestMode stays on here. The same index
	          // cancels the move and clears the mark.
	          if (screen.slotOffset != screen.selectedIndex[1])
	          {
	            PacketSender2.getInstance().sendBoolShorts4(GardenScreen.currentTab == 0, screen.slotOffset, screen.selectedIndex[1]);
	          }
	          else
	          {
	            screen.harvestMode = false;
	            screen.plantSlots[screen.selectedIndex[1]].selected = false;
	          }
	          screen.scrollToSelection();
	        }
	        else
	        {
	          Plot plot = screen.plantSlots[screen.selectedIndex[1]];
	          // An empty plot runs the decorate action at once. An occupied one opens a popup with
	          // remove and move, plus discard on tab 3.
	          if (plot.kind == -1)
	          {
	            screen.menuDecorate.icon.run();
	          }
	          else
	          {
	            Vector cVector = new Vector();
	            cVector.addElement(screen.menuRemoveItem);
	            if (GardenScreen.currentTab == 3)
	            {
	              cVector.addElement(new DiscardMenuItem(this, "H\u1ee7y \u0111\u1ed3", new StoreInCommand(this)));
	            }
	            cVector.addElement(screen.menuMove);
	            AppState.popupMenu.show(cVector);
	          }
	        }
	        AppState.keys[5] = false;
	      }
	      else if (screen.harvestMode)
	      {
	        if (screen.slotOffset != screen.selectedIndex[0])
	        {
	          PacketSender2.getInstance().sendBoolShorts3(GardenScreen.currentTab == 0, screen.slotOffset, screen.selectedIndex[0]);
	        }
	        else
	        {
	          screen.harvestMode = false;
	          screen.cropCells[screen.selectedIndex[0]].selected = false;
	        }
	        screen.scrollToSelection();
	        AppState.keys[5] = false;
	      }
	    }
	    else if (AppState.keys[8])
	    {
	      if (screen.tabIndex == 2)
	      {
	        screen.selectPreviousRow();
	      }
	      else
	      {
	        cells = screen.currentCells();
	        if (screen.harvestMode)
	        {
	          // In move mode the item jumps to the first empty cell in the nearest row above,
	          // scanning left to right.
	          i = screen.findEmptyAbove(cells, screen.selectedIndex[screen.tabIndex]);
	          if (i != -1)
	          {
	            screen.selectedIndex[screen.tabIndex] = swapCells(cells, screen.selectedIndex[screen.tabIndex], i);
	            screen.scrollToSelection();
	          }
	        }
	        else if (screen.selectedIndex[screen.tabIndex] >= screen.columnCount)
	        {
	          screen.selectedIndex[screen.tabIndex] -= screen.columnCount;
	          screen.scrollToSelection();
	        }
	      }
	      AppState.keys[8] = false;
	    }
	    else if (AppState.keys[2])
	    {
	      if (screen.tabIndex == 2)
	      {
	        screen.selectNextRow();
	      }
	      else
	      {
	        cells = screen.currentCells();
	        if (screen.harvestMode)
	        {
	          i = screen.findEmptyBelow(cells, screen.selectedIndex[screen.tabIndex]);
	          if (i != -1)
	          {
	            screen.selectedIndex[screen.tabIndex] = swapCells(cells, screen.selectedIndex[screen.tabIndex], i);
	            screen.scrollToSelection();
	          }
	        }
	        else if (screen.selectedIndex[screen.tabIndex] + screen.columnCount < cells.length)
	        {
	          screen.selectedIndex[screen.tabIndex] += screen.columnCount;
	          screen.scrollToSelection();
	        }
	      }
	      AppState.keys[2] = false;
	    }
	    else if (AppState.keys[4])
	    {
	      if (screen.tabIndex == 2)
	      {
	        screen.selectPreviousRow();
	      }
	      else
	      {
	        cells = screen.currentCells();
	        if (screen.harvestMode)
	        {
	          i = findEmptyBefore(cells, screen.selectedIndex[screen.tabIndex]);
	          if (i != -1)
	          {
	            screen.selectedIndex[screen.tabIndex] = swapCells(cells, screen.selectedIndex[screen.tabIndex], i);
	            screen.scrollToSelection();
	          }
	        }
	        else
	        {
	          // Left moves the linear index, so from column 0 it wraps to the end of the row
	          // before. It stops at index 0.
	          screen.selectedIndex[screen.tabIndex] -= 1;
	          if (screen.selectedIndex[screen.tabIndex] < 0) {
	            screen.selectedIndex[screen.tabIndex] = 0;
	          }
	          screen.scrollToSelection();
	        }
	      }
				
	      AppState.keys[4] = false;
	    }
	    else if (AppState.keys[6])
	    {
	      if (screen.tabIndex == 2)
	      {
	        screen.selectNextRow();
	      }
	      else
	      {
	        cells = screen.currentCells();
	        if (screen.harvestMode)
	        {
	          i = findEmptyAfter(cells, screen.selectedIndex[screen.tabIndex]);
	          if (i != -1)
	          {
	            screen.selectedIndex[screen.tabIndex] = swapCells(cells, screen.selectedIndex[screen.tabIndex], i);
	            screen.scrollToSelection();
	          }
	        }
	        else
	        {
	          // Right likewise continues into the next row and stops at the last index.
	          screen.selectedIndex[screen.tabIndex] += 1;
	          if (screen.selectedIndex[screen.tabIndex] >= cells.length) {
	            screen.selectedIndex[screen.tabIndex] = (cells.length - 1);
	          }
	          screen.scrollToSelection();
	        }
	      }
	      AppState.keys[6] = false;
	    }
	    super.handleInput();
	  }
	
	protected final void scrollToSelection()
	{
		// Adding tabIndex maps a plot cursor to the crop row above its strip: plot row 0 sits with
		// rowY[1]. Out-of-range rows leave the scroll unchanged.
		if(selectedIndex[tabIndex]/columnCount + tabIndex >= rowY.length)
		{
			return;
		}
		int i2 = (rowY[(selectedIndex[tabIndex]/columnCount + tabIndex)]);		
		// Clamp example: with screenHeight 320, centerY 160, rowY -100 and scrollLimit 600,
		// max(420,160) is 420 and min(420,440) is 420, so targetScrollY becomes 260.
		i2 = Math.max(AppState.screenHeight - i2, AppState.centerY);
		i2 = Math.min(i2, scrollLimit - AppState.centerY);
		targetScrollY = (i2 - AppState.centerY);
	}

	/**
	 * Any tab other than 0, including the row tab, gets the plot array.
	 */
	private BaseView[] currentCells()
	{
		if (tabIndex == 0) {
			return cropCells;
		}else return plantSlots;
	}

	/**
	 * Lists the cached friends with a single give action. The title uses selectedPlant's label.
	 */
	public final void showGiftTargets()
	{
		Label rb = new Label("T\u1eb7ng", new GiveAction(this));

		ItemListScreen.getInstance().setItems(GameDataStore.getInstance().spareListQ);
		ItemListScreen.getInstance().open("T\u1eb7ng " + selectedPlant.label + " cho", null, rb, null);
	}

	/**
	 * setAdd -1 removes a pot: an effect counts its kind back with +1, then the cell is released.
	 * Otherwise an effect counts the new pot with -1, the crop is cleared, and x and y become
	 * durationMinutes and hours. Effects fire only in upgrade mode or off tab 3.
	 */
	public final void setCellItem(short setRemove, short setAdd, int x, int y)
	{
		if (setAdd == -1)
		{
			if ((GardenScreen2.currentList().upgradeMode) || (GardenScreen.currentTab != 3))
			{
				GameDataStore.getInstance().addEffect(1, cropCells[setRemove].kind, x, y, 1, GardenScreen.currentTab == 0);
			}
			cropCells[setRemove].onRelease();
			return;
		}
		if ((GardenScreen2.currentList().upgradeMode) || (GardenScreen.currentTab != 3))
		{
			GameDataStore.getInstance().addEffect(1, setAdd, x, y, -1, GardenScreen.currentTab == 0);
		}
		BattleUnit item = (BattleUnit)cropCells[setRemove];
		item.state.kind = -1;
		item.kind = setAdd;
		item.buff = GameDataStore.getInstance().getPot(setAdd);
		item.durationMinutes = x;
		item.hours = y;
		if (x >= 0)
		{
			lastCheckedSlot = -1;
		}
	}

	/**
	 * Mirrors setCellItem for plots with effect type 3. Removal only sets kind to -1. Adding
	 * replaces the Plot object and sets its times.
	 */
	public final void setPlot(short i, short id, int x, int y)
	{
		if (id == -1)
		{
			if ((GardenScreen2.currentList().upgradeMode) || (GardenScreen.currentTab != 3))
			{
				GameDataStore.getInstance().addEffect(3, plantSlots[i].kind, x, y, 1, GardenScreen.currentTab == 0);
			}
			plantSlots[i].kind = -1;
			return;
		}
		plantSlots[i] = new Plot(id);
		plantSlots[i].durationMinutes = x;
		plantSlots[i].hours = y;
		if ((GardenScreen2.currentList().upgradeMode) || (GardenScreen.currentTab != 3))
		{
			GameDataStore.getInstance().addEffect(3, id, x, y, -1, GardenScreen.currentTab == 0);
		}
	}

	/**
	 * fid -1 plays an animation 40 px above the cell, resets its body and bursts its bubbles. Any
	 * other fid counts the flower with an effect and sets the body with its growth seconds.
	 */
	public final void updateFlower(short index, short fid, short seconds)
	{
		BattleUnit item = (BattleUnit)cropCells[index];
		if (fid == -1)
		{
			int i1 = index % columnCount;
			int i2 = index / columnCount;
			AnimatedEffect an = new AnimatedEffect();
			an.init(0, columnX[i1] - 10, rowY[i2] - 40);
			item.resetBody();
			item.explodeBubbles();
			return;
		}
		if ((GardenScreen2.currentList().upgradeMode) || (GardenScreen.currentTab != 3))
		{
			GameDataStore.getInstance().addEffect(0, fid, -1, -1, -1, GardenScreen.currentTab == 0);
		}
		item.setBodyType(GameDataStore.getInstance().getFlower(fid), seconds);
	}

	/**
	 * On acceptance the friend is highlighted and added to the cached list unless contains already
	 * finds it there. A refusal only shows a message.
	 */
	public static void onFriendReply(StatCard friend, boolean b)
	{
		String message;
		if (b)
		{
			message = friend.label + " \u0111\u00e3 nh\u1eadn l\u1eddi k\u1ebft b\u1ea1n";
			AppState.showMessage(message);
			friend.highlighted2 = true;
			if (!GameDataStore.getInstance().spareListQ.contains(friend))
			{
				GameDataStore.getInstance().spareListQ.addElement(friend);
			}
		}
		else
		{
			message = friend.label + " kh\u00f4ng \u0111\u1ed3ng \u00fd";
			AppState.showMessage(message);
		}
	}

	/**
	 * Caches the list first, so showGiftTargets and both list screens read the new data. Other
	 * friendMode values store the list and open nothing.
	 */
	public final void onFriendList(Vector friendList)
	{
		GameDataStore.getInstance().spareListQ = friendList;
		if (friendMode == 1)
		{
			showGiftTargets();
		}
		else if (friendMode == 0)
		{
			ItemListScreen.getInstance().setItems(GameDataStore.getInstance().spareListQ);
			Label lb = new Label("Chat", new FriendChatAction(this));

			Label rb = new Label("Th\u0103m nh\u00e0", new VisitAction(this));

			Label rb2 = new Label("Menu", new FriendMenuAction(this));

			ItemListScreen.getInstance().open("B\u1ea1n b\u00e8", rb2, lb, rb);
			AppState.refresh();
		}
		else if (friendMode == 2)
		{
			ItemListScreen.getInstance().setItems(GameDataStore.getInstance().spareListQ);
			Label rb = new Label("M\u1eddi", new InviteAction(this));
			ItemListScreen.getInstance().open("M\u1eddi b\u1ea1n ch\u01a1i", null, rb, null);
			AppState.refresh();
		}
	}

	/**
	 * All three ranking caches are cleared and only the one matching friendTab is refilled. Any
	 * other friendTab leaves all three null, fills the list and opens no screen. Screens 160 px
	 * wide or less get the shorter label.
	 */
	public final void onRanking(Vector v)
	{
		GameDataStore.getInstance().spareListT = null;
		GameDataStore.getInstance().spareListU = null;
		GameDataStore.getInstance().spareListV = null;
		if (friendTab == 0)
		{
			GameDataStore.getInstance().spareListT = v;
		}
		else if (friendTab == 1)
		{
			GameDataStore.getInstance().spareListU = v;
		}
		else if (friendTab == 2)
		{
			GameDataStore.getInstance().spareListV = v;
		}
		ItemListScreen.getInstance().setItems(v);

		Label rb = new Label(AppState.screenWidth > 160 ? "Xem th\u00f4ng tin" : "Xem", new ViewInfoAction(this));

		Label mb = new Label("K\u1ef7 l\u1ee5c", new RecordAction(this));

		Label lb = new Label("Th\u0103m", new VisitAction(this));

		if (friendTab == 0)
		{
			ItemListScreen.getInstance().open("C\u1ea5p \u0111\u1ed9", mb, lb, rb);
		}
		else if (friendTab == 1)
		{
			ItemListScreen.getInstance().open("\u0110\u1ecba ch\u1ee7", mb, lb, rb);
		}
		else if (friendTab == 2)
		{
			ItemListScreen.getInstance().open("\u0110\u1ea1i gia", mb, lb, rb);
		}
		AppState.refresh();
	}

	/**
	 * Adds coins and experience to the player, then records an effect whose count is -gems.
	 */
	public static void onReward(short expReward, short goldReward, short experience1, int coins, short gems, int stateId)
	{
		SkyGardenMidlet.player.addStat(coins, experience1);
		GameDataStore.getInstance().addEffect(expReward, goldReward, stateId, -1, -gems, true);
	}

	/**
	 * Ends move mode: on tab 1 the crop cell at state loses its mark, on tab 3 the plot does. On
	 * any tab harvestMode is cleared and the home menu is restored.
	 */
	public void swapItems(int tab, short id, short state)
	{
		if (tab == 1) {
			cropCells[state].selected = false;
		} else if (tab == 3) {
			plantSlots[state].selected = false;
		}
		harvestMode = false;
		leftCommand = menuHome;
	}

	/**
	 * Stores the new fertilize count and time left, records a type-5 effect in upgrade mode or off
	 * tab 3, and plays an animation with ten rain drops 50 px above the cell.
	 */
	public final void onCellWatered(short param1, short param2, short state, short id)
	{
		BattleUnit item = (BattleUnit)cropCells[param1];
		item.state.fertilizeCount = param2;
		item.state.setTimeLeft(state);
		if ((GardenScreen2.currentList().upgradeMode) || (GardenScreen.currentTab != 3))
		{
			GameDataStore.getInstance().addEffect(5, id, -1, -1, -1, GardenScreen.currentTab == 0);
		}
		int i = param1 % columnCount;
		int m = param1 / columnCount;
		AnimatedEffect an = new AnimatedEffect();
		an.init(2, columnX[i] + 8, rowY[m] - 50);
		RainEffect e = new RainEffect();
		e.dropCount = 10;
		e.resetWithFrame(columnX[i], rowY[m] - 50, 0, 3);
	}

	/**
	 * Negative gold is treated as 0. Bubbles fly off the cell, and a floating "+gold" appears in
	 * scrolled coordinates. Exp text and the level check run only in upgrade mode or off tab 3. A
	 * level-up is announced through onChatMessage, so it also reaches the chat log.
	 */
	public final void onHarvest(short state, int gold, int totalExp, int exp)
	{
		if (gold < 0)
		{
			gold = 0;
		}
		((BattleUnit)cropCells[state]).shootBubbles();
		int i = state % columnCount;
		int m = state / columnCount;
		FloatingText ft;
		if (gold > 0)
		{
			ft = new FloatingText();
			ft.init(new StringBuffer("+").append(gold).toString(), columnX[i], rowY[m] - 20 + GardenScreen.scrollY, 16776960, 0);
		}
		// On tab 3, gold accumulates in the love garden's goldAmount. The player's gold is raised only
		// on other tabs.
		if ((GardenScreen.currentTab == 3) && (gold > 0))
		{
			GardenScreen2.currentList().goldAmount += gold;
		}
		if ((GardenScreen2.currentList().upgradeMode) || (GardenScreen.currentTab != 3))
		{
			if (GardenScreen.currentTab != 3)
			{
				SkyGardenMidlet.player.addStat(gold, 0);
			}
			if (exp > 0)
			{
				ft = new FloatingText();
				ft.init(new StringBuffer("+").append(exp).toString(), columnX[i] + 10, rowY[m] - 10 + GardenScreen.scrollY, 65280, 0);	
			}
			if(SkyGardenMidlet.player.setLevel(totalExp))
			{

				StatCard player = SkyGardenMidlet.player;
				String msg = "Ch\u00fac m\u1eebng b\u1ea1n \u0111\u00e3 \u0111\u01b0\u1ee3c l\u00ean c\u1ea5p ";
				onChatMessage(-9999, "Admin", new StringBuffer(msg).append(player.level).toString(), "");
			}
			SkyGardenMidlet.player.updateExpPercent();
		}
	}

	/**
	 * A busy player opens the local profile. Otherwise a request is sent with the player's own id.
	 */
	public static void openFriendScreen() {
		if(SkyGardenMidlet.player.busy){
			ProfileScreen.getInstance().show(SkyGardenMidlet.player);
		}else {
			int friendId = SkyGardenMidlet.player.kind;
			PacketSender2.getInstance().sendIntM(friendId);
		}
	}

	/**
	 * Positive gold is added to the player and shown with a rain effect and burst bubbles. Zero
	 * shows a notice in place of a number. Negative gold does nothing.
	 */
	public final void onCollectGold(short id, int gold)
	{
		int i = id % columnCount;
		int m = id / columnCount;
		if (gold > 0)
		{
			SkyGardenMidlet.player.addStat(gold, 0);
			FloatingText ft = new FloatingText();
			ft.init(new StringBuffer("+").append(gold).toString(), columnX[i], rowY[m] - 20 + GardenScreen.scrollY, 16776960, 0);
			RainEffect e = new RainEffect();
			e.resetWithFrame(columnX[i], rowY[m] - 50, 2, 3);
			((BattleUnit)cropCells[id]).explodeBubbles();
			SkyGardenMidlet.player.updateExpPercent();
		}
		else if (gold == 0)
		{
			FloatingText ft = new FloatingText();
			ft.init("H\u1ebft r\u1ed3i", columnX[i] - 20, rowY[m] - 20 + GardenScreen.scrollY, 16711680, 0);
		}
	}

	/**
	 * The cell is upgraded either way, with the orbit effect only on success. The type-4 effect
	 * with -time count is recorded even on failure, which also shows a message.
	 */
	public final void onUpgradeCell(short id1, boolean result, short name, short id2, short time)
	{
		int i = id1 % columnCount;
		int m = id1 / columnCount;
		upgradeCell(id1, result, name, cropCells, columnX[i], rowY[m]);
		GameDataStore.getInstance().addEffect(4, id2, -1, -1, -time, true);
		if(!result)
		{

			AppState.showMessage("N\u00e2ng c\u1ea5p th\u1ea5t b\u1ea1i, ch\u00fac b\u1ea1n may m\u1eafn l\u1ea7n sau!");
		}
	}

	/**
	 * Clears the cell's stolen flag and counts the item back with +1.
	 */
	public final void unlockCell(short index, short id)
	{
		((BattleUnit)cropCells[index]).state.isStolen = false;
		GameDataStore.getInstance().addEffect(4, id, -1, -1, 1, true);
	}

	/**
	 * Every character whose kind matches is fed, with one effect per match. The message shows even
	 * when nothing matched.
	 */
	public final void onBirdFed(short birdId)
	{
		int size = this.plantList.size();
		for (int i = 0; i < size; i++)
		{
			PlayerCharacter cell = (PlayerCharacter)this.plantList.elementAt(i);
			if (cell.kind == birdId)
			{
				cell.isHungry = false;
				GameDataStore.getInstance().addEffect(4, cell.tileX, -1, -1, -1, true);
			}
		}
		AppState.showMessage("\u0110\u00e3 cho chim \u0103n");
	}

	/**
	 * Only type -1 is handled. Gold 0 asks to buy at the gem price. Otherwise the gem count is
	 * taken from stat 0, in upgrade mode or off tab 3, and the success message carries the
	 * open-land action.
	 */
	public final void onOpenRow(int gold, int gem, int type)
	{
		if (type == -1)
		{
			if (gold == 0)
			{
				String message = new StringBuffer("Gi\u00e1 c\u1ee7a vi\u00ean ng\u1ecdc l\u00e0 ").append(gem).append(" B\u1ea1n c\u00f3 mu\u1ed1n mua ").toString();
				AppState.showConfirm(message, new GemPriceAction(this));
				return;
			}
			int gems = gem;
			if ((GardenScreen2.currentList().upgradeMode) || (GardenScreen.currentTab != 3))
			{
				SkyGardenMidlet.player.subStat(gems, 0);
			}
			AppState.showMessage("B\u1ea1n \u0111\u00e3 m\u1edf th\u00e0nh c\u00f4ng t\u1ea7ng m\u00e2y m\u1edbi", new OpenLandAction(this));
		}
	}
	
	/**
	 * Every line goes to the chat log. Away from the chat screen it either becomes the friend's
	 * speech text on tab 3 or raises the unread count. On the chat screen the count is zeroed.
	 */
	public final void onChatMessage(int i1, String uid, String text, String category)
	{
		ScreenManager.getInstance().addChatLine(i1, uid, text, category);
		if (AppState.currentScreen != ScreenManager.getInstance())
		{
			if ( (GardenScreen.currentTab == 3) && (!visiting) && (visitedFriend != null) && (visitedFriend.kind == i1) )
			{
				visitedFriend.setWrappedText(text);
			}
			else
			{
				Screen2.unread +=1;
			}
		}
		else
		{
			Screen2.unread = 0;
		}
	}

	/**
	 * An empty result only shows a notice. Otherwise the previous search Vector is emptied and
	 * replaced before the list opens.
	 */
	public final void onSearchResult(Vector stats)
	{
		if (stats.size() > 0)
		{
			if (GameDataStore.getInstance().spareListS != null)
			{
				GameDataStore.getInstance().spareListS.removeAllElements();
				GameDataStore.getInstance().spareListS = null;
			}
			GameDataStore.getInstance().spareListS = stats;
			ItemListScreen.getInstance().setItems(stats);
			Label lb = new Label("K\u1ebft b\u1ea1n", new ConnectAction(this));
			ItemListScreen.getInstance().open("T\u00ecm ki\u1ebfm", null, lb, null);
			AppState.refresh();
		}
		else
		{
			AppState.showMessage("Kh\u00f4ng t\u00ecm th\u1ea5y b\u1ea1n");
		}
	}

	/**
	 * The title ends with the numeric quest type, and the right soft key opens the daily quests.
	 */
	public final void showQuest(short type, Vector titleRows, short text2, short targetId, short count, Vector itemInfos)
	{
		RewardScreen screen = RewardScreen.getInstance();
		Label rb = new Label("Nhi\u1ec7m v\u1ee5 m\u1ed7i ng\u00e0y", new DailyQuestAction(this));

		screen.open("Nhi\u1ec7m v\u1ee5 " + type, titleRows, itemInfos, text2, targetId, count, rb, null);

		AppState.refresh();
	}

	/**
	 * Each objective is counted with its own type, kind and count. The summary then shows type
	 * after Gold, targetId after Dina and count after Exp.
	 */
	public final void onQuestReward(short action, short type, short targetId, short count, Vector objectives, int todayStatus)
	{
		int size = objectives.size();
		for (int i = 0; i < size; i++)
		{
			BaseView objective = (BaseView)objectives.elementAt(i);
			GameDataStore.getInstance().addEffect(objective.type, objective.kind, -1, -1, objective.count, true);
		}
		AppState.showResult("Nhi\u1ec7m v\u1ee5 " + action + "\nGold +" + type + "\nDina +" + targetId + "\nExp +" + count,
				new QuestRewardAction(this, type, targetId, todayStatus), objectives);
	}

	/**
	 * The old diary Vector is emptied before the new one replaces it.
	 */
	public static void showDiary(Vector v)
	{
		AppState.refresh();
		if (GameDataStore.getInstance().spareListR != null)
		{
			GameDataStore.getInstance().spareListR.removeAllElements();
			GameDataStore.getInstance().spareListR = null;
		}

		GameDataStore.getInstance().spareListR = v;
		ItemListScreen.getInstance().setItems(v);
		ItemListScreen.getInstance().open("Nh\u1eadt k\u00fd", null, null, null);
	}

	/**
	 * type -1 only shows the all-done message. Otherwise the accept label exists only while the
	 * quest is not done, and menuRescue only once it is, so getMenuRescue returns null after an
	 * undone quest.
	 */
	public final void showDailyQuest(byte type, int state, int total, int page, int friendId, int dailyQuestCount, Vector dailyQuests, boolean dailyQuestDone, Vector infos, int maxPage)
	{
		AppState.refresh();
		if (type != -1)
		{
			Label accept = null;
			menuRescue = null;
			if (!dailyQuestDone)
			{
				accept = new Label(AppState.screenWidth > 160 ? "Nh\u1eadn nhi\u1ec7m v\u1ee5" : "Nh\u1eadn NV", new AcceptQuestAction(this, friendId, dailyQuestCount));
			}
			else
			{
				menuRescue = new Label("C\u1ee9u tr\u1ee3", new RescueAction(this, maxPage));
			}
			RewardScreen.getInstance().open("Nhi\u1ec7m v\u1ee5 m\u1ed7i ng\u00e0y " + type, infos, dailyQuests, state, total, page, menuRescue, accept);
			return;
		}
		AppState.showMessage("B\u1ea1n \u0111\u00e3 ho\u00e0n th\u00e0nh h\u1ebft nhi\u1ec7m v\u1ee5 trong ng\u00e0y!");
	}

	public final void onQuestAccepted(int i2, int i1)
	{
		AppState.showMessage("Nh\u1eadn nhi\u1ec7m v\u1ee5 th\u00e0nh c\u00f4ng", new DailyQuestAction(this));
	}
	
	/**
	 * Subtracts gold from stat 1 and records -change for the item. The floating amount appears at
	 * a random point in a 40 px square near the screen centre. Type 3 also updates the battle
	 * resource on tab 1 and re-lays the shop grid when the shop is showing.
	 */
	public static void onSpend(int gold, short type, short id, int change)
	{
		SkyGardenMidlet.player.subStat(gold, 1);
		GameDataStore.getInstance().addEffect(type, id, -1, -1, -change, true);		
		FloatingText text = new FloatingText();
		text.initWithIcon(new StringBuffer().append(-change).toString(), AppState.centerX - 20 + CardUtils.randomBelow(40),
				AppState.centerY - 20 + CardUtils.randomBelow(40), type, id);

		if ((type == 3) && (GardenScreen.currentTab == 1))
		{
			PlantBattleScreen.getInstance();
			PlantBattleScreen.decrementResource(id, change);
		}
		if ((type == 3) && ((AppState.currentScreen instanceof ShopMenu)))
		{
			ShopMenu.getInstance().layoutGrid();
		}
	}

	/**
	 * Parses each index string from findHarvestable, hides its marker and plays the water
	 * animation with ten drops falling at most 60 px. The local Vector hides the field of the same
	 * name, so this.cropCells is used for cell access.
	 */
	public final void waterAll()
	{
		Vector cropCells = findHarvestable(this.cropCells);
		for (int i1 = 0; i1 < cropCells.size(); i1++)
		{
			int cellIndex = Integer.parseInt(cropCells.elementAt(i1).toString());
			((BattleUnit)this.cropCells[cellIndex]).state.showMarker = false;
			int x = this.columnX[(cellIndex%this.columnCount)];
			int y = this.rowY[(cellIndex/this.columnCount)];
			AnimatedEffect an = new AnimatedEffect();
			an.init(1, x + 10, y - 50);
			RainEffect e = new RainEffect();
			e.dropCount = 10;
			e.fallLimit = 60;
			e.spawn(x, y - 50);
		}
	}

	/**
	 * The text is stored before the platform request. On success the screen is hidden and the app
	 * exits. A ConnectionNotFoundException only prints its trace and leaves the app running.
	 */
	public final void openUrl(String id)
	{
		GameDataStore.getInstance().pendingText = id;
		try
		{
			SkyGardenMidlet.midlet.platformRequest(id);
			onHide();
			SkyGardenMidlet.midlet.notifyDestroyed();
			return;
		}
		catch (ConnectionNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Single-cell form of waterAll: hides the marker and plays the same effects.
	 */
	public final void waterCell(int x)
	{
		((BattleUnit)this.cropCells[x]).state.showMarker = false;
		int px = this.columnX[(x%this.columnCount)];
		int py = this.rowY[(x/this.columnCount)];
		AnimatedEffect an = new AnimatedEffect();
		an.init(1, px + 10, py - 50);
		RainEffect e = new RainEffect();
		e.dropCount = 10;
		e.fallLimit = 60;
		e.spawn(px, py - 50);
	}

	/**
	 * Uses the cached friend list when it exists. Otherwise it shows a waiting notice and sends a
	 * request, with friendMode already set to 0.
	 */
	protected void onFriendsSelected()
	{
		friendMode = 0;
		Vector stats = GameDataStore.getInstance().spareListQ;
		if (stats == null)
		{
			AppState.showWaiting("Xin ch\u1edd");
			PacketSender2.getInstance().sendEmptyJ();
			return;
		}
		onFriendList(stats);
	}
	
	/**
	 * Sends the crop cursor with the tab-0 flag, 0 and -1 as the other fields.
	 */
	protected final void onUpgradeSelected()
	{
		PacketSender2.getInstance().sendBoolByteShortOptByte(GardenScreen.currentTab == 0, 0, selectedIndex[0], -1);
	}

	protected final void onItemSelected(int i1)
	{
		// Sends the crop cursor with the item and remembers the item for getLastCheckedFriend.
		PacketSender2.getInstance().sendBoolShorts2(GardenScreen.currentTab == 0, selectedIndex[0], i1);
		lastCheckedFriend = i1;
	}

	protected final void onItemAction(int slot, int i1)
	{
		// Sends the crop cursor, slot and value, and remembers the slot for getLastCheckedSlot.
		PacketSender2.getInstance().sendBoolShortsInt(GardenScreen.currentTab == 0, selectedIndex[0], slot, i1);
		lastCheckedSlot = slot;
	}

	/**
	 * Starts a crop move: the cursor cell is marked, its index becomes the start, and the left
	 * command is hidden until swapItems restores it.
	 */
	protected final void onMoveSelected()
	{
		cropCells[selectedIndex[0]].selected = true;
		harvestMode = true;
		slotOffset = selectedIndex[0];
		leftCommand = null;
	}

	protected final void onStoreInSelected()
	{
		// Sends the plot cursor with -1 and that plot's durationMinutes.
		PacketSender2.getInstance().sendBoolShortsInt2(GardenScreen.currentTab == 0, selectedIndex[1], -1, plantSlots[selectedIndex[1]].durationMinutes);
	}

	/**
	 * Example: scrollLimit 500 on a 320 px screen gives maxScroll 180. Content no taller than the
	 * screen gives 0.
	 */
	public final void updateMaxScroll()
	{
		if (scrollLimit > AppState.screenHeight)
		{
			GardenScreen.maxScroll = (scrollLimit - AppState.screenHeight);
			return;
		}
		GardenScreen.maxScroll = 0;
	}

	/**
	 * On the avatar tab an already owned kind stops the purchase. A null item then returns. Kind
	 * -99 asks to buy the cloud-floor item. Livestock and consumables are forced to quantity 1 and
	 * go to the payment options. Other items enter select mode with 1 for kind 1000 or above and
	 * 99 below.
	 */
	public static void buySelectedItem()
	{
		Widget widget = ShopMenu.getInstance().getCurrentItem();
		Tooltip tooltip = (Tooltip)widget;
		int tab = ShopMenu.getInstance().tabIndex;
		if ((tab == 6) && (tooltip != null)) {
			Vector owned = GameDataStore.getInstance().typeSevenEntries;
			int length1 = owned.size();
			for (int i = 0; i < length1; i++)
			{
				BaseView ownedItem = (BaseView)owned.elementAt(i);
				if (ownedItem.kind == tooltip.kind) {
					AppState.showMessage("B\u1ea1n \u0111\u00e3 mua avatar n\u00e0y r\u1ed3i!");

					return;
				}
			}
		}
		// The quantity is read before the null check; only the tab-6 lookup above runs with a null
		// item.
		int quantity = ShopMenu.getInstance().quantity;
		if (tooltip == null) {
			return;
		}

		if ((tooltip instanceof ItemInfo))
		{
			ItemInfo iiItem = (ItemInfo)tooltip;
			if(iiItem.kind == -99)
			{
				AppState.showConfirm(" B\u1ea1n c\u00f3 mu\u1ed1n mua "+iiItem.label +"  d\u00f9ng \u0111\u1ec3 m\u1edf t\u1ea7ng m\u00e2y", new AskBuyAction());
				ShopMenu.getInstance().quantity = 1;
				return;
			}
		}
		if ((ShopMenu.getInstance().isSelectMode()) || ((tooltip instanceof Livestock)) || ((tooltip instanceof ConsumableItem)))
		{
			if (((tooltip instanceof Livestock)) || ((tooltip instanceof ConsumableItem))) {
				quantity = 1;
			}

			Label lb = new Label("\u0110\u00f3ng", new CloseAction(null));

			Vector options = new Vector();
			// For an ItemInfo on tab 3, quota 0 offers only the first option and returns.
			// quota 1 skips that option. The gold option appears only outside this case.
			if ((GardenScreen.currentTab == 3) && ((tooltip instanceof ItemInfo)))
			{
				ItemInfo iiCg = (ItemInfo)tooltip;
				if (iiCg.quota != 1)
				{
					options.addElement(new Label("Tim", new FindAction(quantity, tooltip)));

					if (iiCg.quota == 0)
					{
						options.addElement(lb);
						AppState.showOptions("Mua v\u1eadt ph\u1ea9m", options);
						return;
					}
				}
			}
			else
			{
				if (tooltip.amounts[0] > 0) {
					options.addElement(new Label("Gold", new GoldBuyAction(quantity, tooltip)));
				}

			}
			// The Dina option is offered whenever its price is positive, and the close label
			// always comes last.
			if (tooltip.amounts[1] > 0) {
				options.addElement(new Label("Dina", new DinaBuyAction(quantity, tooltip)));
			}

			options.addElement(lb);
			AppState.showOptions("Mua v\u1eadt ph\u1ea9m", options);
		}
		else
		{
			if (tooltip.kind >= 1000)
			{
				ShopMenu.getInstance().enterSelectMode(true, 1);
			} else {
				ShopMenu.getInstance().enterSelectMode(true, 99);}
                }
	}

	/**
	 * Subtracts plotM from the stat chosen by was, then records the effect with z as its count.
	 */
	public static void onPurchase(byte x, short y, short z, byte was, int plotM, int plotLv, int plotLI)
	{
		SkyGardenMidlet.player.subStat(plotM, was);
		GameDataStore.getInstance().addEffect(x, y, plotLv, plotLI, z, GardenScreen.currentTab == 0);
	}

	/**
	 * Static so it works on any cell array. It sets the buff from the pot info and spawns the
	 * orbit at nx, ny only when animate is true.
	 */
	public static void upgradeCell(short i, boolean animate, short levelIndex, BaseView[] cells, int nx, int ny)
	{
		BuffInfo level = GameDataStore.getInstance().getPot(levelIndex);
		BattleUnit item = (BattleUnit)cells[i];
		item.setBuff(levelIndex, level);
		if (animate)
		{
			OrbitEffect orbit = new OrbitEffect();
			orbit.spawn(nx, ny);			
		}
	}
	
	/**
	 * Swaps the two kinds through setId; on tab 0 durationMinutes, hours and index are swapped
	 * too. The mark moves to the target, whose index is returned as the new cursor. Example: cell
	 * 2 kind 7 and cell 5 kind -1 end as cell 5 kind 7 selected and cell 2 kind -1.
	 */
	public static int swapCells(BaseView[] cells, int i, int i12)
	{
		int decorSlotId = cells[i12].kind;
		cells[i12].setId(cells[i].kind);
		cells[i].setId(decorSlotId);
		if (GardenScreen.currentTab == 0)
		{
			int start = cells[i12].durationMinutes;
			cells[i12].durationMinutes = cells[i].durationMinutes;
			cells[i].durationMinutes = start;
			int end = cells[i12].hours;
			cells[i12].hours = cells[i].hours;
			cells[i].hours = end;
			int progress = cells[i12].index;
			cells[i12].index = cells[i].index;
			cells[i].index = progress;
		}
		cells[i12].selected = true;
		cells[i].selected = false;
		return i12;
	}

	/**
	 * Returns -1 from the first row. Otherwise it scans whole rows upward, nearest first: with 6
	 * columns and index 14 it checks 6 to 11, then 0 to 5.
	 */
	private int findEmptyAbove(BaseView[] cells, int selectedIndex)
	{
		int row = selectedIndex / columnCount;
		if (row > 0)
		{
			row--;
		}
		else
		{
			return -1;
		}
		while (row >= 0)
		{
			for (int i = 0; i < columnCount; i++)
			{
				int emptyDecorSlotId = row * columnCount + i;
				if (cells[emptyDecorSlotId].kind == -1) {
					return emptyDecorSlotId;
				}
			}
			row--;
		}
		return -1;
	}

	/**
	 * Scans whole rows below, nearest first and left to right within each. It returns -1 when none
	 * is empty.
	 */
	private int findEmptyBelow(BaseView[] decorSlots, int selectedIndex)
	{
		int row = selectedIndex / columnCount;
		if (row < decorSlots.length / columnCount)
		{
			row++;
		}
		else
		{
			return -1;
		}
		while (row < decorSlots.length / columnCount)
		{
			for (int i = 0; i < columnCount; i++)
			{
				int emptyDecorId = row * columnCount + i;
				if (decorSlots[emptyDecorId].kind == -1) {
					return emptyDecorId;
				}
			}
			row++;
		}
		return -1;
	}

	/**
	 * Scans from selectedIndex itself down to 0, then wraps from the last index down to
	 * selectedIndex + 1. With 12 cells and index 3 the order is 3, 2, 1, 0, 11, … 4.
	 */
	private static int findEmptyBefore(BaseView[] decorSlots, int selectedIndex)
	{
		for (int i = selectedIndex; i >= 0; i--)
		{
			if (decorSlots[i].kind == -1) {
				return i;
			}
		}
		for (int i = decorSlots.length - 1; i > selectedIndex; i--)
		{
			if (decorSlots[i].kind == -1) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Scans from selectedIndex up to the end, then wraps from 0 to selectedIndex - 1.
	 */
	private static int findEmptyAfter(BaseView[] decorSlots, int selectedIndex)
	{
		int length = decorSlots.length;
		for (int i = selectedIndex; i < length; i++)
		{
			if (decorSlots[i].kind == -1) {
				return i;
			}
		}
		for (int i = 0; i < selectedIndex; i++)
		{
			if (decorSlots[i].kind == -1) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The cursor may reach rowItems.size(), the sleeper entry, only on tab 0. Other tabs stop at
	 * the last row.
	 */
	private void selectNextRow()
	{
		selectedIndex[tabIndex] += 1;
		if (selectedIndex[tabIndex] > rowItems.size()) {
			selectedIndex[tabIndex] = rowItems.size();
		}
		if ((GardenScreen.currentTab != 0) && (selectedIndex[tabIndex] >= rowItems.size())) {
			selectedIndex[tabIndex] = (rowItems.size() - 1);
		}
		scrollToRow();
	}

	/**
	 * Moving back from row 0 wraps to the last row, never to the sleeper entry.
	 */
	private void selectPreviousRow()
	{
		selectedIndex[tabIndex] -= 1;
		if (selectedIndex[tabIndex] < 0) {
			selectedIndex[tabIndex] = (rowItems.size() - 1);
		}
		scrollToRow();
	}

	private void scrollToRow()
	{
		// A cursor past the last rowY, such as the sleeper entry, scrolls to the top limit. Other
		// rows use the same clamp as scrollToSelection.
		if (rowY.length <= selectedIndex[tabIndex])
		{
			targetScrollY = (scrollLimit - AppState.centerY);
		}
		else
		{
			int i2 = rowY[selectedIndex[tabIndex]];
			i2 = Math.max(AppState.screenHeight - i2, AppState.centerY);
			i2 = Math.min(i2, scrollLimit - AppState.centerY);
			targetScrollY = (i2 - AppState.centerY);
		}
		updateBackButton();
	}

	/**
	 * Resets the label, then changes it only when the sleeper entry is selected: the wake text
	 * with no wait pending, the wait text otherwise.
	 */
	private void updateBackButton()
	{
		menuSky.text = "T\u1ea7ng m\u00e2y";
		if (selectedIndex[tabIndex] == rowItems.size())
		{
			menuSky.text = "\u0110\u00e1nh th\u1ee9c";
			if ((waitSeconds > 0) || (waitSeconds == -100)) {
				menuSky.text = "Ch\u1edd";
			}
		}
	}

	/**
	 * Reparses the upgraded row's skin from the received string. The two orbit effects are placed
	 * at the row under cursor selectedIndex[2], which the parameter of the same name hides.
	 */
	public final void onRowUpgraded(int selectedIndex, int type, int newSkyLvl, String rlUsername)
	{
		UiSkin skin = (UiSkin)this.rowItems.elementAt(selectedIndex);
		skin.parse(rlUsername);
		GameDataStore.getInstance().addEffect(3, type, newSkyLvl, -1, -1, GardenScreen.currentTab == 0);
		AppState.showMessage("Ch\u00fac m\u1eebng b\u1ea1n \u0111\u00e3 n\u00e2ng c\u1ea5p t\u1ea7ng m\u00e2y th\u00e0nh c\u00f4ng");
		OrbitEffect orbit = new OrbitEffect();
		orbit.spawn(20, this.rowY[this.selectedIndex[2]] + GardenScreen.scrollY);
		orbit = new OrbitEffect();
		orbit.spawn(30, this.rowY[this.selectedIndex[2]] + GardenScreen.scrollY);
	}

	/**
	 * A tap on the row already under the cursor raises keys[5] instead of reselecting it.
	 */
	private void selectRow(int selectedIndex)
	{
		if (this.selectedIndex[2] == selectedIndex)
		{
			AppState.keys[5] = true;
			return;
		}
		this.selectedIndex[2] = selectedIndex;
		scrollToRow();
	}

    /**
     * Cancels the held instance's timer before dropping it, so the next getInstance builds a fresh
     * screen with a new timer. The tip arrays stay null until cinitclone runs again.
     */
    public static void clears()
    {
        instanceCount = 0;
        friendMode = 0;
        if (instance != null)
        {
            instance.refreshTimer.cancel();
        }
        instance = null;
        tipTexts = null;
        tipTextsWorking = null;
    }

	/**
	 * Keeps only plot entries at level 2 when isMine is true and level 1 otherwise, taken from the
	 * tab-0 or the secondary list. Each entry becomes a menu item labelled with its name and count
	 * in parentheses, and handleList receives them with 2.
	 */
	static void populateItems(FarmScreen screen, boolean flag){
		boolean isMine = flag;
		int findAvilableLevel = isMine? 2: 1;
		Vector v = new Vector();
		Vector fullTypeOneEntries = GardenScreen.currentTab == 0 ? GameDataStore.getInstance().typeThreeEntries : GameDataStore.getInstance().secondTypeThreeEntries;
		Vector plot = new Vector();
		int f = fullTypeOneEntries.size();
		for(int i = 0; i < f; i++){
			Plot p = (Plot) fullTypeOneEntries.elementAt(i);
			if(p.info.level == findAvilableLevel){
				plot.addElement(p);
			}
		}
		int len = plot.size();
		for(int i = 0; i < len; i++)
		{
			Plot q = ((Plot)plot.elementAt(i));
			FlowerMenuItem shopItem = new FlowerMenuItem(screen, new StringBuffer(String.valueOf(q.label)).append("(").append(q.count).append(")").toString(), new HarvestOrWaterAction(screen, isMine, q), q);
			v.addElement(shopItem);
		}
		screen.handleList(v, 2);
	}

	/**
	 * The static accessors below expose private menu labels and flags to other classes in the
	 * package.
	 */
	static Label getMenuClose(FarmScreen screen) {
		return screen.menuClose;
	}

	static Label getMenuHarvest(FarmScreen screen) {
		return screen.menuHarvest;
	}

	static Label getMenuIrrigate(FarmScreen screen) {
		return screen.menuIrrigate;
	}

	static Label getMenuLoanMoney(FarmScreen screen) {
		return screen.menuLoanMoney;
	}

	/**
	 * Both reset helpers set -1 whatever value is passed.
	 */
	static void resetLastCheckedFriend(FarmScreen screen, int value) {
		screen.lastCheckedFriend = -1;
	}

	static void resetLastCheckedSlot(FarmScreen screen, int value) {
		screen.lastCheckedSlot = -1;
	}

	static void setConfirmPending(FarmScreen screen, boolean confirmPending) {
		screen.confirmPending = confirmPending;
	}

	static Label getMenuAction(FarmScreen screen) {
		return screen.menuAction;
	}

	static Label getMenuReturn(FarmScreen screen) {
		return screen.menuReturn;
	}

	static Label getMenuInfo(FarmScreen screen) {
		return screen.menuInfo;
	}

	static Label getMenuDiary(FarmScreen screen) {
		return screen.menuDiary;
	}

	static int getLastCheckedSlot(FarmScreen screen) {
		return screen.lastCheckedSlot;
	}

	static int getLastCheckedFriend(FarmScreen screen) {
		return screen.lastCheckedFriend;
	}

	static Label getMenuMisc(FarmScreen screen) {
		return screen.menuMisc;
	}

	static Label getMenuMore(FarmScreen screen) {
		return screen.menuMore;
	}

	static Label getMenuSell(FarmScreen screen) {
		return screen.menuSell;
	}

	static Label getMenuStore(FarmScreen screen) {
		return screen.menuStore;
	}

	static boolean isConfirmPending(FarmScreen screen) {
		return screen.confirmPending;
	}

	static Label getMenuWaterCrop(FarmScreen screen) {
		return screen.menuWaterCrop;
	}

	static Label getMenuLoan(FarmScreen screen) {
		return screen.menuLoan;
	}

	static Label getMenuCut(FarmScreen screen) {
		return screen.menuCut;
	}

	static Label getMenuTill(FarmScreen screen) {
		return screen.menuTill;
	}

	static Label getMenuFertilize(FarmScreen screen) {
		return screen.menuFertilize;
	}

	/**
	 * Returns null unless the last showDailyQuest call was for a completed quest.
	 */
	static Label getMenuRescue(FarmScreen screen) {
		return screen.menuRescue;
	}
}
