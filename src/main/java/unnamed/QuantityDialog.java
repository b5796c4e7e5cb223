/*
 * A dialog pinned just above the bottom bar that shows wrapped message text and an input button.
 * showMessage sets it up for free text entry. showSlider builds on it to edit a number kept
 * between min and max, shown both as input text and as a progress bar. handleInput turns keys and
 * taps into value changes, and onKey parses typed digits back into value. OK runs the caller's
 * command, and Close runs a CloseAction. show makes it the active dialog.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;

public final class QuantityDialog extends ButtonBarScreen {
    private Command2 okAction;
    private Command2 closeAction;
    private String[] lines;
    public Button input;
    private int width;
    private int height;
    private int left;
    private int top;
    /**
     * The slider value is kept in step with the input text after every change.
     */
    private long value;
    private long max;
    private int min;
    /**
     * 1 from the constructor, and 0 once showSlider runs. It is passed to drawProgress and also
     * compared against value in the right-key branch.
     */
    int mode;
    private int defaultValue;
    private int step;
    
    /**
     * True after showMessage (text entry) and false after showSlider (numeric mode), which enables
     * the progress bar and the value keys.
     */
    private boolean showingList;
    /**
     * Static, so all instances share it. The left and right keys keep it between 0 and 100.
     */
    private static int scrollPosition;

    public QuantityDialog() {
        value = 0L;
        max = 0L;
        min = 0;
        mode = 1;
        defaultValue = 0;
        step = 0;
        showingList = false;
        input = new Button();
        input.focused = true;
        rightButton = input.actionLabel;
    }

    public final void showSlider(String text, Command2 okAction, int unused1, int unused2, long max, int defaultValue, int unused3) {
        // showMessage runs first to wrap the text and place the dialog, then slider mode overrides
        // its input layout. The input is centered and sized to the digits of max plus 20 px.
        showMessage(text, okAction, 1);
        showingList = false;
        input.x = AppState.centerX - TextRenderer.font.stringWidth(max + "") / 2;
        input.width = TextRenderer.font.stringWidth(max + "") + 20;
        input.editable = false;
        input.textColor = 8468490;
        input.y = top + lines.length * 15 + 7;
        input.setText(defaultValue + "");
        this.max = max;
        min = 1;
        value = (long)defaultValue;
        this.defaultValue = defaultValue;
        step = 100;
        mode = 0;
        // A default above max is clamped: max 50 with default 100 shows 50.
        if (max < (long)defaultValue) {
            value = max;
            input.setText(max + "");
        }
    }
    
    public final void showMessage(String text, Command2 okAction, int inputMode) {
        input.setText("");
        input.setInputMode(inputMode);
        // The text is split on newlines and each piece is wrapped to the inner width, so one long
        // line may become several.
        String[] textLines = TextRenderer.split(text, "\n");
        Vector lineVec = new Vector();
        width = AppState.screenWidth - 80;
        for (int i = 0; i < textLines.length; i++) {
            String[] wrapped = TextRenderer.font.wrap(textLines[i], width - 20);
            for (int j = 0; j < wrapped.length; j++) {
                lineVec.addElement(wrapped[j]);
            }
        }
        lines = new String[lineVec.size()];
        for (int i = 0; i < lineVec.size(); i++) {
            lines[i] = ((String)lineVec.elementAt(i));
        }
        CardUtils.clearVector(lineVec);
        // Each line takes 15 px plus 40 px of padding, with 55 as the minimum. One line gives 55,
        // and three lines give 85.
        height = lines.length * 15 + 40;
        if (height < 55) {
            height = 55;
        }
        
        left = AppState.centerX - width / 2;
        // The bottom edge sits 10 px above the bottom bar.
        top = AppState.screenHeight - AppState.bottomBarHeight - height - 10;
        
        input.x = left + 10;
        input.y = top + lines.length * 15 + 10;
        input.width = width - 20;
        input.height = Screen2.fontHeight + 2;
        input.editable = true;
        
        showingList = true;
        
        this.okAction = okAction;
        closeAction = new CloseAction(this);
        leftButton = new Label("Đóng", closeAction);
        centerButton = new Label("OK", this.okAction);
    }

    public final void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        if (!showingList) {
            PanelDrawer.drawSpriteGrid(g, left, top, width, height, 7);
            // The progress bar appears only in slider mode, 20 px below the input.
            PanelDrawer.drawProgress(g, mode, max, value, left + 10, input.y + 20, width - 20);
        } else {
            PanelDrawer.drawSpriteGrid(g, left, top, width, height, 7);
        }
        int yPos = top;
        for (int i = 0; i < lines.length; i++) {
            // The first line is drawn 15 px below the top, and each line after it advances by the
            // font height.
            TextRenderer.drawText(g, lines[i], AppState.centerX, yPos + 15, 10241037, 3);
            yPos += TextRenderer.font.getHeight();
        }
        input.paint(g);
        super.paint(g);
    }

    public final void onKey(int keyCode) {
        input.keyPressed(keyCode);
        try {
            if (!showingList) {
                // Text that does not parse is caught and printed, and value keeps its old number.
                int newValue = Integer.parseInt(input.getText());
                if (newValue != value) {
                    value = newValue;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        super.onKey(keyCode);
    }

    public final void handleInput() {
        if (!showingList) {
            if (value > max) {
                value = (long)max;
                input.setText(max + "");
            }
            
            // A tap inside the 10 px strip under the input sets value proportionally. With width
            // 160 (bar 150) and a tap 75 px in, that is 50%, so max 1000 gives 500.
            if (AppState.pointerDown && AppState.isPointerIn(left + 5, input.y + 20, width - 10, 10)) {
                value = (long) ((float) ((AppState.pointerX - left - 5) * 100) / (width - 10) * max / 100.0F);
                input.setText(value + "");
            }
            
            if (AppState.keys[8]) {
                // Down subtracts a tenth of max, then rounds up to a hundred and clamps to min.
                // With max 1000, 450 becomes 350 and then 400. When max is below ten, the tenth is
                // 0 and roundValue subtracts one instead.
                value -= max / 10L;
                roundValue();
                if (value < (long)min) value = (long)min;
                input.setText(value + "");
                AppState.keys[8] = false;
            }
            
            if (AppState.keys[2]) {
                if (max / 10L == 0L) {
                    // Below ten the tenth step is 0, so up adds one instead.
                    value++;
                } else if (value != (long)defaultValue && value != (long)min) {
                    value += max / 10L;
                } else {
                    value = max / 10L;
                }
                if (max / 10L != 0L) {
                    roundValue();
                }
                if (value > (long)max) value = (long)max;
                input.setText(value + "");
                AppState.keys[2] = false;
            }
            
            if (AppState.keys[6]) {
                // Right adds step (100) unless value equals default, min or mode, in which case it
                // jumps to step. The exception is when the default equals step, so default 100 at
                // value 100 goes to 200.
                if (value != (long)defaultValue && value != (long)min && value != (long)mode || step == defaultValue && value == (long)step) {
                    value += step;
                } else {
                    value = step;
                }
                if (value == (long)min) value = (long)defaultValue;
                if (value > (long)max) value = (long)max;
                input.setText(value + "");
                AppState.keys[6] = false;
            }
            
            if (AppState.keys[4]) {
                // Left from exactly step returns to the default. Otherwise it subtracts 100, so
                // 350 becomes 250, clamped at min.
                if (value == (long)step) {
                    value = (long)defaultValue;
                } else {
                    value -= step;
                }
                if (value < (long)min) value = (long)min;
                input.setText(value + "");
                AppState.keys[4] = false;
            }
        }
        
        // In slider mode these key flags were already cleared above, so scrollPosition moves only
        // in text mode, by 10 within 0 to 100. A result of 1 or less snaps to 0.
        if (AppState.keys[4]) {
            scrollPosition -= 10;
            if (scrollPosition <= 1) scrollPosition = 0;
            AppState.keys[4] = false;
        }
        if (AppState.keys[6]) {
            scrollPosition += 10;
            if (scrollPosition >= 100) scrollPosition = 100;
            AppState.keys[6] = false;
        }
        input.update();
        super.handleInput();
    }

    // Rounds the value up to a whole hundred
    private void roundValue() {
        // When max is below ten the value first drops by one. Values of 100 or more are raised to
        // the next multiple of 100, so 250 becomes 300 and 300 stays. Values under 100 are left
        // alone.
        if (max / 10L == 0L) {
            value--;
        }
        if (value >= 100L) {
            long current = value / 100L;
            long remainder = value % 100L;
            if (remainder > 0L) {
                current++;
            }
            value = current * 100L;
        }
    }

    public final void show() {
        // Registering this as the active dialog and focusing the input lets typed keys reach it.
        AppState.activeDialog = this;
        input.focused = true;
    }
    
    public static void clears() {
        // Reset to 0 here, while static initialization sets it to 1 through cinitclone.
        scrollPosition = 0;
    }
    
    static {
        Static.regClass(30);
        cinitclone();
    }
    
    public static void cinitclone() {
        scrollPosition = 1;
    }
}
