/*
 * Short-lived floating text: one of the two init methods places it and sets its text and color,
 * draw paints the text and an optional item icon at the current position, and update lifts it 2
 * pixels per call and takes it out of AppState.entities once its timer passes 20.
 */
package unnamed;

import main.AppState;
import javax.microedition.lcdui.Graphics;

/**
 * Floating-text effect — shows a label that floats up and is removed after 20 updates.
 */
public final class FloatingText extends Entity {
    private String text;
    private int color;
    private int alpha;
    private boolean hasIconFlag = false;
    private Tooltip tooltipRef = null;

    /**
     * Plain variant: it clears any icon left from an earlier use and starts alpha at 0.
     */
    public final void init(String text, int x, int y, int color, int ignored) {
        super.spawn(x, y);
        this.text = text;
        this.alpha = 0;
        this.color = color;
        this.hasIconFlag = false;
        this.tooltipRef = null;
    }

    /**
     * Spawn a text effect with an item icon drawn to the right of the text.
     */
    public final void initWithIcon(String text, int x, int y, int itemType, int itemKind) {
        super.spawn(x, y);
        this.text = text;
        // The icon is drawn only when this lookup finds an item, and the color is always 16776960
        // for this variant.
        this.tooltipRef = GameDataStore.getInstance().getItem(itemType, itemKind);
        if (this.tooltipRef != null) {
            this.hasIconFlag = true;
        } else {
            this.hasIconFlag = false;
        }
        this.alpha = 0;
        this.color = 16776960;
    }

    @Override
    public final void draw(Graphics g) {
        TextRenderer.drawText(g, this.text, this.position.posX, this.position.posY, this.color, this.alpha, 2);
        if (this.hasIconFlag && this.tooltipRef != null) {
            this.tooltipRef.paintIcon(g, this.position.posX + TextRenderer.font.stringWidth(this.text), this.position.posY - 16);
        }
    }

    @Override
    public final void update() {
        this.position.posY -= 2;
        this.timer++;
        if (this.timer > 20) {
            AppState.entities.removeElement(this);
        }
    }
}
