/*
 * Base screen with left, center and right soft keys. Each key is a MenuItem whose label is painted
 * along the bottom edge and whose action runs on touch or key input. paint resets translation and
 * clip, draws the world, then draws each non-null label twice, one pixel apart in two colors.
 * handleInput checks three touch boxes and keys 5, 12 and 13, clearing each handled key flag so
 * its action runs once per press.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

import app.game.main.GameCanvas;

public abstract class SoftKeyScreen {
  MenuItem leftItem;
  MenuItem centerItem;
  MenuItem rightItem;

  public void paint(Graphics g) {
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
    GameCanvas.drawWorld(g);
    if (this.leftItem != null) {
      TextRenderer.drawText(g, this.leftItem.label, 5, GameCanvas.height - 15, 16640197, 4);
      TextRenderer.drawText(g, this.leftItem.label, 5, GameCanvas.height - 16, 10241037, 4);
    }
    if (this.centerItem != null) {
      TextRenderer.drawText(g, this.centerItem.label, GameCanvas.centerX, GameCanvas.height - 15, 16640197, 1);
      TextRenderer.drawText(g, this.centerItem.label, GameCanvas.centerX, GameCanvas.height - 16, 10241037, 1);
    }
    if (this.rightItem != null) {
      TextRenderer.drawText(g, this.rightItem.label, GameCanvas.width - 5, GameCanvas.height - 15, 16640197, 8);
      TextRenderer.drawText(g, this.rightItem.label, GameCanvas.width - 5, GameCanvas.height - 16, 10241037, 8);
    }
  }

  public void onIndexChanged(int i) {
  }

  public void handleInput() {
    int i;
    if (GameCanvas.pointerPressed) {
      for (i = 0; i < 3; i++) {
        // Each soft key is hit-tested as a 40 by 22 box at its BaseScreen.softKeyRects origin:
        // index 0 is left, 1 center and 2 right.
        if (GameCanvas.hitTest(BaseScreen.softKeyRects[i].x, BaseScreen.softKeyRects[i].y, 40, 22)) {
          switch (i) {
            case 0:
              if (this.leftItem != null && this.leftItem.action != null)
                this.leftItem.action.run();
              continue;
            case 1:
              if (this.centerItem != null && this.centerItem.action != null)
                this.centerItem.action.run();
              continue;
            case 2:
              if (this.rightItem != null && this.rightItem.action != null)
                this.rightItem.action.run();
              continue;
          }
        }
      }
      // The press is consumed after all three boxes are tested, even when none was hit.
      GameCanvas.pointerPressed = false;
    }
    if (GameCanvas.keyPressed[5]) {
      GameCanvas.keyPressed[5] = false;
      if (this.centerItem != null && this.centerItem.action != null) {
        this.centerItem.action.run();
      }
    }
    if (GameCanvas.keyPressed[12]) {
      GameCanvas.keyPressed[12] = false;
      if (this.leftItem != null && this.leftItem.action != null) {
        this.leftItem.action.run();
      }
    }
    // In keypad mode, the right key acts on release rather than on press.
    if (GameCanvas.keypadMode) {
      if (GameCanvas.keyReleased[13]) {
        GameCanvas.keyReleased[13] = false;
        if (this.rightItem != null && this.rightItem.action != null)
          this.rightItem.action.run();
      }
    } else if (GameCanvas.keyPressed[13]) {
      GameCanvas.keyPressed[13] = false;
      if (this.rightItem != null && this.rightItem.action != null)
        this.rightItem.action.run();
    }
  }
}
