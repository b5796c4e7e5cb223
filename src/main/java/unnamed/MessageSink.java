/*
 * Callback for any object that can display a single text message.
 */
package unnamed;

public interface MessageSink {
   void showMessage(String message);
}
