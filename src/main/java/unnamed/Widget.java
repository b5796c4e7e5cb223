/*
 * Abstract base for items shown in shop and reward cells. Subclasses paint an icon, a text box and
 * tooltip lines.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
    public int kind;
    public String label = "";
    public int durationMinutes = -1;
    public int hours = -1;

    /**
     * Two widgets are equal when they have the same class and the same kind.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        Widget other = (Widget) o;
        return kind == other.kind;
    }

    public abstract void paintIcon(Graphics g, int x, int y);

    public abstract void paintBox(Graphics g, int x, int y, int w, int h);

    public abstract void paintLines(Graphics g, int x, int y);

    /**
     * The constant hash stays consistent with equals.
     */
    public int hashCode() {
        return 7;
    }
}
