package unnamed;

/**
 * Tooltip data for a fertilizer: time reduction percentage and experience.
 */
public final class SkillInfo extends Tooltip {
    public byte percent;   // time reduction percent (displayed as "Giảm X%Thời gian")
    private boolean locked = false;

    public SkillInfo() {
        this.shape = new ImageRegion();
    }

    /**
     * Adds the percent line and, unless locked, the experience line.
     */
    @Override
    protected final int addAmountLines() {
        buildAmountText();
        // The parts are joined with no spaces around the number.
        this.lines.addElement("Giảm" + this.percent + "%Thời gian");
        if (!this.locked) {
            this.lines.addElement("Kinh nghiệm" + this.quantity);
        }
        // 70 is returned whether or not the experience line was added.
        return 70;
    }

    /**
     * Sets the lock state and rebuilds the tooltip layout.
     * Locked items show no experience line.
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
        // layout() rebuilds the lines, so the experience line appears or disappears at once.
        layout();
    }
}
