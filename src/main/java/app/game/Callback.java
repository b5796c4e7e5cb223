package app.game;

/**
 * Callback interface for handling events.
 */
public interface Callback
{
    /**
     * Called to execute the callback action.
     */
    public abstract void run();
}
