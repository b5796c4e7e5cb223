/*
 * Callback interface for anything that can display a text message.
 */
package app.game;

public interface Notifier {
  void showMessage(String message);
}
