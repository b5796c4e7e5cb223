package unnamed;

/**
 * A menu or soft-key command: what a Label runs when it is chosen.
 */
public interface Command2 {
    void run();
}
