package app.game;

import app.game.main.GameCanvas;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * A spin board: sixteen cells arranged around the border of a square, with a
 * highlight that runs around them, slows down and stops on the target position.
 */
public final class SpinBoard extends Slot
{
    /** X coordinate of this cell on the board */
    private int cellX;
    
    /** Y coordinate of this cell on the board */
    private int cellY;
    
    /** Size of each cell in pixels */
    private static int cellSize;
    
    /** Total size of the board in pixels */
    private static int boardSize;

    /** Current position in the sequence animation */
    private static int sequenceIndex;

    /** Current position of the spinning indicator on the board (0-15) */
    public static int position;

    /** Current spinning mode/speed */
    public static int mode;

    /** Target position where the spinning should stop */
    public static int targetPosition;

    /** Animation tick counter */
    private static int tick;

    /** Array of all cells on the board */
    public static SpinBoard[] cells;
    
    /** Vector of image resources for each cell */
    private static Vector cellImages;

    /** Wrapped text lines drawn on the board */
    private static String[] lines;
    
    /** Message to display in the result callback */
    public static String message;

    /** X coordinate of the board's top-left corner */
    private static int originX;
    
    /** Y coordinate of the board's top-left corner */
    private static int originY;

    /** Predefined sequence for the spinning animation */
    public static int[] sequence;
    
    /** Flag indicating whether the board is in final deceleration phase */
    private static boolean armed;

    /**
     * A 160 px board of 32 px cells gives 5 cells per side. The sequence lists positions where the
     * speed steps.
     */
    public static void cinitclone()
    {
        cellSize = 32;
        boardSize = 160;
        message = "";
        sequence = (new int[] { 16, 15, 13, 10 });
    }

    /**
     * Initializes a spin board with the given slots and message.
     * 
     * @param slots Array of Slot objects to populate the board
     * @param message The message to display on the board
     */
    public static void setup(Slot[] slots, String message)
    {
        // The parameter shadows the field. Only the field is cleared, and the parameter is used
        // solely for the wrapped lines.
        SpinBoard.message = "";
        cellImages = new Vector();
        // slots must hold at least 16 entries.
        cells = new SpinBoard[16];

        byte i;
        
        // Create cells from slots
        for(i = 0; i < 16; i++)
        {
            cells[i] = new SpinBoard();
            cells[i].type = slots[i].type;
            cells[i].assetId = slots[i].assetId;
            cells[i].amount = slots[i].amount;

            // Load appropriate image based on cell type
            switch(cells[i].type)
            {
                case 0: // Flower
                    cellImages.addElement(GameStore.getInstance().getFlower(cells[i].assetId));
                    break;
                case 1: // Pot
                    cellImages.addElement(GameStore.getInstance().getPot(cells[i].assetId));
                    break;
                case 3: // Toy
                    cellImages.addElement(GameStore.getInstance().getToy(cells[i].assetId));
                    break;
                case 4: // Worm
                    cellImages.addElement(GameStore.getInstance().getWorm(cells[i].assetId));
                    break;
                case 5: // Fertilizer
                    cellImages.addElement(GameStore.getInstance().getFertilizer(cells[i].assetId));
                    break;
                default: // Unsupported or unknown type
                    // A null placeholder keeps cellImages indexes aligned with cell indexes.
                    cellImages.addElement(null);
            }
        }

        // Calculate board position (centered on screen)
        originX = GameCanvas.centerX - boardSize / 2;
        originY = GameCanvas.centerY - boardSize / 2;

        // Position cells clockwise around the border of the board
        for(i = 0; i < 5; i++)
        {
            // Cells 0-4 form the top row left to right, 4-8 the right column going down, 8-12 the
            // bottom row right to left, and 12-15 the left column going up. Corners 0, 4, 8 and 12
            // are shared, and the ternaries map index 16 to 0.
            cells[i].cellX = cells[12 - i].cellX = originX + i * cellSize;
            cells[i + 4].cellX = originX + 4 * cellSize;
            cells[i + 12 == 16 ? 0 : i + 12].cellX = originX;
            cells[i].cellY = originY;
            cells[i + 8].cellY = originY + 4 * cellSize;
            cells[i + 4].cellY = cells[16 - i == 16 ? 0 : 16 - i].cellY = originY + i * cellSize;
        }

        // Initialize spinning state
        position = 0;
        mode = 0;

        // Wrap text to fit on board width
        int textWidth = boardSize - (cellSize << 1) - 20;
        lines = TextUtil.splitToWidth(message, textWidth);
        
        sequenceIndex = 0;
        tick = 0;
    }

    /**
     * Resets the spinning state to allow another spin.
     */
    public static void reset2()
    {
        mode = 0;
        // -1 matches no position, so the stopping branch cannot fire until a target is set.
        targetPosition = -1;
        sequenceIndex = 0;
        tick = 0;
        armed = false;
        
        // Restore the screen's actions and the spin label
        ConfirmScreen.getInstance().leftAction = ConfirmScreen.getInstance().defaultLeftAction;
        // For example, a countdown of 3 gives "Quay (3)". At zero the label is just "Quay".
        ConfirmScreen.getInstance().spinButton.text = (new StringBuffer("Quay")).append(ConfirmScreen.countdown > 0 ? (new StringBuffer(" (")).append(ConfirmScreen.countdown).append(")").toString() : "").toString();
        ConfirmScreen.getInstance().centerAction = ConfirmScreen.getInstance().spinButton;
        ConfirmScreen.getInstance().rightAction = ConfirmScreen.getInstance().defaultRightAction;
    }

    /**
     * Updates the board's state, advancing the spin animation.
     */
    public static void step()
    {
        // Mode 0 means idle. It is also the divisor in tick % mode, so this guard prevents
        // division by zero.
        if(cells == null || mode == 0)
            return;

        // Handle final stopping condition
        if(mode == 9 && position == targetPosition)
        {
            // sequenceIndex is reused as a delay counter and advances only when already positive.
            // With the four-entry sequence it starts at 4, so 26 steps pass before the message.
            if(sequenceIndex > 0)
                sequenceIndex++;

            // After a delay, trigger the result callback
            if(sequenceIndex == 30)
            {
                sequenceIndex = 0;
                // Zeroing stops the counter, so the message is shown once. SpinAction then calls
                // reset2().
                GameCanvas.showMessage(message, new SpinAction());
            }
            return;
        }

        // Follow the predefined sequence
        if(sequenceIndex < sequence.length)
        {
            // If we've reached a stopping point in the sequence
            if(position == sequence[sequenceIndex] % 16)
            {
                // Change mode (spinning speed)
                if(sequenceIndex == 0)
                    mode = 1;
                else
                    mode++;

                sequenceIndex++;
            }
        }
        else if(!armed)
        {
            // After full sequence, begin deceleration phase
            armed = true;
        }

        // Move the indicator position based on current mode
        if(tick % mode == 0)
        {
            position++;

            // After full sequence, gradually increase mode to slow down
            if(armed && mode < 9)
                mode++;

            tick = 0;
        }

        tick++;

        // Wrap position around the board
        if(position == 16)
            position = 0;
    }

    /**
     * Renders the spinning board.
     * 
     * @param g Graphics object to draw on
     */
    public static void draw(Graphics g)
    {
        if(cells == null)
            return;

        // Draw board background
        g.setColor(13340478);
        g.fillRect(GameCanvas.centerX - boardSize / 2, GameCanvas.centerY - boardSize / 2, boardSize, boardSize);

        // Draw each cell
        byte i;
        
        for(i = 0; i < cells.length; i++)
        {
            // Draw cell background
            g.setColor(15708510);
            g.fillRect(cells[i].cellX, cells[i].cellY, cellSize, cellSize);

            // Highlight current position
            if(i == position)
            {
                g.setColor(16055035);

                // Show highlighted cells with blinking effect in final stages
                if(sequenceIndex < 6 || sequenceIndex >= 6 && GameCanvas.ticks % 2 == 0)
                    g.fillRect(cells[i].cellX, cells[i].cellY, cellSize, cellSize);
            }

            // Draw cell border
            g.setColor(11361554);
            g.drawRect(cells[i].cellX, cells[i].cellY, cellSize, cellSize);
            
            // Draw inner border
            g.setColor(16640197);
            g.drawRect(cells[i].cellX + 1, cells[i].cellY + 1, cellSize - 2, cellSize - 2);

            // Display special cell indicators
            if(cells[i].type == -1) // Cell marked with an X
                TextUtil.drawString(g, "X", cells[i].cellX + cellSize / 2, cells[i].cellY + cellSize / 2, 11361554, 3);

            if(cells[i].type == -2) // Amount cell
                TextUtil.drawNumber(g, (new StringBuffer(String.valueOf(cells[i].amount))).toString(), cells[i].cellX + cellSize / 2, cells[i].cellY + cellSize / 2, 3);

            // Draw item image in cell
            if(cells[i].type >= 0 && cells[i].type <= 7)
            {
                // Types without an image have a null entry at the same index in cellImages.
                Entity item = (Entity)cellImages.elementAt(i);
                if(item != null)
                    item.drawAt(g, cells[i].cellX, cells[i].cellY);
            }
        }

        // Draw the message lines inside the board
        for(i = 0; i < lines.length; i++)
            TextUtil.drawOutlined(g, lines[i], GameCanvas.centerX, originY + cellSize + 10 + i * 15, 16055035, 11361554, 1);
    }

    /**
     * Clears all static data to free memory.
     */
    public static void clears()
    {
        // After this, cinitclone() must run again before setup or step, because the sizes are zero
        // and sequence is null.
        cellSize = 0;
        boardSize = 0;
        sequenceIndex = 0;
        position = 0;
        mode = 0;
        targetPosition = 0;
        tick = 0;
        cells = null;
        cellImages = null;
        lines = null;
        message = null;
        originX = 0;
        originY = 0;
        sequence = null;
        armed = false;
    }

    /**
     * Static initialization block to register the class and set default values.
     */
    static
    {
        Static.regClass(13);
        cinitclone();
    }
}
