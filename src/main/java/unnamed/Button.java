package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import main.AppState;
import main.SkyGardenMidlet;

/**
 * A text field drawn on the canvas. Its action label opens the phone's text box; typed keys edit
 * it in place.
 */
public final class Button {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    public boolean editable = true;
    public boolean multiline;
    public boolean rightAligned;
    public int textColor = 10241037;
    /** The soft-key label that opens the text box for this field. */
    public Label actionLabel;
    private String text = "";
    private int inputMode;
    private int maxLength = 100;
    private int align;
    /** Set when the last key was taken by a focused field as a character or a backspace. */
    public static boolean typed;

    public Button() {
        actionLabel = new Label("Nhập", new ActionDelegate(this));
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /** 1 numeric, 2 and 3 password, any other value free text. */
    public final void setInputMode(int mode) {
        inputMode = mode;
    }

    public final void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /** 0 left, 1 centre. */
    public final void setAlign(int align) {
        this.align = align;
    }

    /** Opens the phone's text box on this field's text. */
    public final void onAction() {
        if (!editable) {
            return;
        }
        int constraints = inputMode == 1 ? TextField.NUMERIC : (inputMode == 2 || inputMode == 3) ? TextField.PASSWORD : TextField.ANY;
        TextBox box = new TextBox("", text, maxLength, constraints);
        box.addCommand(new Command("OK", Command.OK, 1));
        box.addCommand(new Command("Hủy", Command.BACK, 2));
        box.setCommandListener(new TextBoxCommandListener(this, box));
        Display.getDisplay(SkyGardenMidlet.midlet).setCurrent(box);
    }

    public final void onTextEntered(String entered) {
        setText(entered.length() > maxLength ? entered.substring(0, maxLength) : entered);
    }

    /** Typing on a keyboard edits the focused field: printable characters add, backspace removes. */
    public final void keyPressed(int keyCode) {
        if (!focused || !editable) {
            return;
        }
        if ((keyCode == 8 || keyCode == -8) && text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        } else if (keyCode >= 32 && keyCode < 0xFFFF && text.length() < maxLength
                && (inputMode != 1 || (keyCode >= '0' && keyCode <= '9'))) {
            text += (char) keyCode;
        }
        typed = keyCode >= 32 || keyCode == 8 || keyCode == -8;
    }

    /** A tap on the focused field opens the text box. */
    public final void update() {
        if (focused && AppState.pointerPressed && AppState.isPointerIn(x, y, width, height)) {
            AppState.pointerPressed = false;
            onAction();
        }
    }

    public final void paint(Graphics g) {
        g.setColor(focused ? 0xFFFFFF : 0xF4E4C0);
        g.fillRect(x, y, width, height);
        g.setColor(focused ? 0xAD5D12 : 0x9C7A4D);
        g.drawRect(x, y, width, height);
        String shown = text;
        if (inputMode == 2 || inputMode == 3) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                stars.append('*');
            }
            shown = stars.toString();
        }
        g.setClip(x + 1, y + 1, width - 1, height - 1);
        if (rightAligned || align == 1) {
            TextRenderer.drawText(g, shown, x + width / 2, y + 2, textColor, 1);
        } else {
            TextRenderer.drawText(g, shown, x + 3, y + 2, textColor, 0);
        }
        g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
    }
}
