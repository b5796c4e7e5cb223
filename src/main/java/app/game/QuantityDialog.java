/*
 * A dialog anchored just above the soft keys, with wrapped text and one input row, working in two
 * modes. showMessage wraps the message, sizes and places the dialog, and turns messageMode on.
 * openWithRange builds on showMessage, turns messageMode off, hides the field's frame and tracks a
 * numeric amount capped at maxAmount, drawn as a bar. In amount mode, typed text is parsed into
 * amount, while bar taps and key flags 2, 4, 6 and 8 change amount and rewrite the field. activate
 * makes the dialog the current screen.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.game.main.GameCanvas;

public final class QuantityDialog extends SoftKeyScreen {
    private Callback confirmAction;
    private Callback closeAction;
    public RowItem valueField;
    /**
     * The current value in amount mode, mirrored as text in valueField.
     */
    private long amount = 0L;
    private long maxAmount = 0L;
    /**
     * The floor for key steps; openWithRange sets it to 1.
     */
    private int minAmount = 0;
    /**
     * The start value passed to the drawn bar; openWithRange sets it to 0.
     */
    private int stepBase = 1;
    /**
     * Holds the initial amount from openWithRange and is used as a reset target by the arrow keys.
     */
    private int maxValue = 0;
    /**
     * The step used by key flags 6 and 4; openWithRange sets it to 100.
     */
    private int step = 0;
    private int dialogWidth;
    private int dialogHeight;
    private int dialogX;
    private int dialogY;
    private String[] lines;
    /**
     * Set to 1 by cinitclone and 0 by clears; key flags 4 and 6 move it by 10 within 0..100.
     */
    private static int sliderStep;
    private boolean messageMode = false;

    static {
        Static.regClass(30);
        cinitclone();
    }

    public static void cinitclone() {
        sliderStep = 1;
    }

    public QuantityDialog() {
        this.valueField = new RowItem();
        this.valueField.focused = true;
        this.parentScreen = this.valueField.command;
    }

    public final void openWithRange(
        final String text, final Callback confirmAction, final int kind, int slot, final long maxAmount, final int initialAmount, final int flags
    ) {
        this.showMessage(text, confirmAction, 1);
        this.messageMode = false;
        // The field is sized to the text width of maxAmount plus 20 and centered.
        this.valueField.x = GameCanvas.centerX - TextUtil.renderer.measure(new StringBuffer().append(maxAmount).toString()) / 2;
        this.valueField.width = TextUtil.renderer.measure(new StringBuffer().append(maxAmount).toString()) + 20;
        this.valueField.visible = false;
        this.valueField.color = 8468490;
        // The field sits 7 below the text lines, slightly higher than showMessage placed it.
        this.valueField.y = this.dialogY + this.lines.length * 15 + 7;
        this.valueField.setText(new StringBuffer().append(initialAmount).toString());
        this.maxAmount = maxAmount;
        this.minAmount = 1;
        this.amount = initialAmount;
        this.maxValue = initialAmount;
        this.step = 100;
        this.stepBase = 0;
        // An initial amount above the cap is replaced: with a max of 50 and an initial value of
        // 80, both amount and the text become 50.
        if (maxAmount < initialAmount) {
            this.amount = maxAmount;
            this.valueField.setText(new StringBuffer().append(maxAmount).toString());
        }
    }

    public final void showMessage(String message, Callback confirmAction, final int limit) {
        this.valueField.setText("");
        this.valueField.setLimit(limit);
        final String text = message;
        final QuantityDialog quantityDialog = this;
        quantityDialog.dialogWidth = GameCanvas.screenWidth - 80;
        // Each newline-separated paragraph is wrapped separately to the dialog width minus 20.
        final String[] paragraphs = TextUtil.split(text, "\n");
        final Vector vector = new Vector();
        for (int i = 0; i < paragraphs.length; ++i) {
            final String[] wrapped = TextUtil.renderer.fixLinebreaks(paragraphs[i], quantityDialog.dialogWidth - 20);
            for (int j = 0; j < wrapped.length; ++j) {
                vector.addElement(wrapped[j]);
            }
        }
        quantityDialog.lines = new String[vector.size()];
        int index = 0;
        while (index < vector.size()) {
            quantityDialog.lines[index] = (String)vector.elementAt(index);
            index++;
        }
        CardUtil.clearVector(vector);
        // Height is 15 per line plus 40, with a minimum of 55: one line gives 55 and three lines
        // give 85.
        quantityDialog.dialogHeight = quantityDialog.lines.length * 15 + 30 + 10;
        if (quantityDialog.dialogHeight < 55) {
            quantityDialog.dialogHeight = 55;
        }
        quantityDialog.dialogX = GameCanvas.centerX - quantityDialog.dialogWidth / 2;
        // The bottom of the dialog sits 10 above the soft-key bar.
        quantityDialog.dialogY = GameCanvas.screenHeight - GameCanvas.softKeyHeight - quantityDialog.dialogHeight - 10;
        quantityDialog.valueField.x = quantityDialog.dialogX + 10;
        quantityDialog.valueField.y = quantityDialog.dialogY + quantityDialog.lines.length * 15 + 10;
        quantityDialog.valueField.width = quantityDialog.dialogWidth - 20;
        quantityDialog.valueField.height = BaseScreen.topMargin + 2;
        quantityDialog.valueField.visible = true;
        quantityDialog.messageMode = true;
        quantityDialog.confirmAction = confirmAction;
        // Each call builds a fresh close callback and close command, and wraps the given confirm
        // callback as the OK command.
        quantityDialog.closeAction = new QuantityCloseAction(quantityDialog);
        quantityDialog.leftCommand = new MenuItem("Đóng", quantityDialog.closeAction);
        quantityDialog.okButton = new MenuItem("OK", quantityDialog.confirmAction);
    }

    public final void paint(final Graphics graphics) {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        // Only amount mode draws the bar, 20 below the field, spanning stepBase..maxAmount.
        if (!this.messageMode) {
            Drawer.drawTileGrid(graphics, this.dialogX, this.dialogY, this.dialogWidth, this.dialogHeight, 7);
            Drawer.drawScoreBar(graphics, this.stepBase, this.maxAmount, this.amount, this.dialogX + 10, this.valueField.y + 20, this.dialogWidth - 20);
        } else {
            Drawer.drawTileGrid(graphics, this.dialogX, this.dialogY, this.dialogWidth, this.dialogHeight, 7);
        }
        int lineY = this.dialogY;
        // Lines are placed by the font's line height, while the layout reserved 15 per line.
        for (int i = 0; i < this.lines.length; ++i, lineY += TextUtil.textFont.lineHeight()) {
            TextUtil.drawText(graphics, this.lines[i], GameCanvas.centerX, lineY + 15, 10241037, 3);
        }
        this.valueField.paint(graphics);
        super.paint(graphics);
    }

    public final void onKeyInput(final int keyCode) {
        // The key goes to the field first. In amount mode its text is then parsed, and empty or
        // non-numeric text is caught and printed, leaving amount unchanged.
        this.valueField.onKey(keyCode);
        if (!this.messageMode) {
            try {
                final int parsed = Integer.parseInt(this.valueField.getText());
                if (parsed != this.amount) {
                    this.amount = parsed;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.onKeyInput(keyCode);
    }

    public final void handleInput() {
        if (!this.messageMode) {
            // Caps amount every frame, so a typed value above the maximum is pulled back.
            if (this.amount > this.maxAmount) {
                this.amount = this.maxAmount;
                this.valueField.setText(new StringBuffer().append(this.maxAmount).toString());
            }
            if (GameCanvas.pointerPressed && GameCanvas.isPointerIn(this.dialogX + 5, this.valueField.y + 20, this.dialogWidth - 10, 10)) {
                // Maps the tap linearly onto 0..maxAmount. Worked case: dialogWidth 160, a tap 75
                // into the 150-wide bar and a max of 1000 give 50%, so amount becomes 500.
                this.amount = (long)((float)((GameCanvas.pointerX - this.dialogX - 5) * 100) / (this.dialogWidth - 10) * this.maxAmount / 100.0F);
                this.valueField.setText(new StringBuffer().append(this.amount).toString());
            }
            if (GameCanvas.keys[8]) {
                // Key flag 8 subtracts a tenth of the max, then rounds and floors the result.
                // Worked case: a max of 1000 and amount 750 give 650, rounded to 700. Below ten
                // the tenth is 0, and clampAmount's decrement does the stepping.
                this.amount -= this.maxAmount / 10L;
                this.clampAmount();
                if (this.amount < this.minAmount) {
                    this.amount = this.minAmount;
                }
                this.valueField.setText(new StringBuffer().append(this.amount).toString());
                GameCanvas.keys[8] = false;
            }
            if (GameCanvas.keys[2]) {
                if (this.maxAmount / 10L == 0L) {
                    // Below ten the tenth step is 0, so up adds one instead.
                    ++this.amount;
                } else if (this.amount == this.maxValue || this.amount == this.minAmount) {
                    this.amount = this.maxAmount / 10L;
                } else {
                    this.amount += this.maxAmount / 10L;
                }
                if (this.maxAmount / 10L != 0L) {
                    this.clampAmount();
                }
                if (this.amount > this.maxAmount) {
                    this.amount = this.maxAmount;
                }
                this.valueField.setText(new StringBuffer().append(this.amount).toString());
                GameCanvas.keys[2] = false;
            }
            if (GameCanvas.keys[6]) {
                // From the initial value, the floor or stepBase, the amount jumps to step, unless
                // step equals the initial value and amount is already there. Otherwise step is
                // added: 250 becomes 350.
                if ((this.amount == this.maxValue || this.amount == this.minAmount || this.amount == this.stepBase) && (this.step != this.maxValue || this.amount != this.step)) {
                    this.amount = this.step;
                } else {
                    this.amount += this.step;
                }
                // Landing on the floor resets the amount to the initial value.
                if (this.amount == this.minAmount) {
                    this.amount = this.maxValue;
                }
                if (this.amount > this.maxAmount) {
                    this.amount = this.maxAmount;
                }
                this.valueField.setText(new StringBuffer().append(this.amount).toString());
                GameCanvas.keys[6] = false;
            }
            if (GameCanvas.keys[4]) {
                // Amount equal to step returns to the initial value. Otherwise step is subtracted,
                // floored at minAmount: 350 becomes 250, and 50 becomes 1.
                if (this.amount == this.step) {
                    this.amount = this.maxValue;
                } else {
                    this.amount -= this.step;
                }
                if (this.amount < this.minAmount) {
                    this.amount = this.minAmount;
                }
                this.valueField.setText(new StringBuffer().append(this.amount).toString());
                GameCanvas.keys[4] = false;
            }
        }
        // In amount mode flags 4 and 6 were already cleared above, so this only moves sliderStep
        // in message mode.
        if (GameCanvas.keys[4]) {
            if ((sliderStep -= 10) <= 1) {
                sliderStep = 0;
            }
            GameCanvas.keys[4] = false;
        }
        if (GameCanvas.keys[6]) {
            if ((sliderStep += 10) >= 100) {
                sliderStep = 100;
            }
            GameCanvas.keys[6] = false;
        }
        this.valueField.update();
        super.handleInput();
    }

    // Rounds amounts of 100 or more up to the next multiple of 100.
    private void clampAmount() {
        // With a max below ten, this decrement is the only change key flag 8 makes.
        if (this.maxAmount / 10L == 0L) {
            --this.amount;
        }
        if (this.amount >= 100L) {
            final long hundreds = this.amount / 100L;
            long rounded = hundreds;
            // Any remainder rounds up: 1201 becomes 1300, while 1200 stays.
            if (this.amount % 100L > 0L) {
                rounded = hundreds + 1L;
            }
            this.amount = rounded * 100L;
        }
    }

    public final void activate() {
        // Sets the current screen directly rather than calling show, and refocuses the field.
        GameCanvas.currentScreen = this;
        this.valueField.focused = true;
    }

    public static void clears() {
        sliderStep = 0;
    }
}
