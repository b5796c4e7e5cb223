/*
 * Base for screens with three soft buttons (left, centre and right), each a Label whose icon is
 * the Command2 run when pressed. paint draws the frame and the text of each present button along
 * the bottom edge. handleInput triggers a button from a pointer tap in its slot or from its key. A
 * button acts only when both the Label and its icon are non-null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppState;

public abstract class ButtonBarScreen {
   Label leftButton;
   Label centerButton;
   Label rightButton;

   public void paint(Graphics g) {
      // Undoes any translation left by earlier drawing, so the labels land at absolute screen
      // coordinates.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
      AppState.drawFrame(g);
      if(this.leftButton != null && this.leftButton.icon != null) {
         // Each label is drawn twice, one pixel apart vertically in two colours, and the second
         // copy sits on top of the first.
         TextRenderer.drawText(g, this.leftButton.text, 5, AppState.screenHeight - 15, 16640197, 4);
         TextRenderer.drawText(g, this.leftButton.text, 5, AppState.screenHeight - 16, 10241037, 4);
      }

      if(this.centerButton != null && this.centerButton.icon != null) {
         TextRenderer.drawText(g, this.centerButton.text, AppState.centerX, AppState.screenHeight - 15, 16640197, 1);
         TextRenderer.drawText(g, this.centerButton.text, AppState.centerX, AppState.screenHeight - 16, 10241037, 1);
      }

      if(this.rightButton != null && this.rightButton.icon != null) {
         TextRenderer.drawText(g, this.rightButton.text, AppState.screenWidth - 5, AppState.screenHeight - 15, 16640197, 8);
         TextRenderer.drawText(g, this.rightButton.text, AppState.screenWidth - 5, AppState.screenHeight - 16, 10241037, 8);
      }

   }

   public void onKey(int key) {
   }

   public void handleInput() {
      int i;
      if(AppState.pointerPressed) {
         for(i = 0; i < 3; ++i) {
            // Slot i tests a 40x22 box at softButtons[i], where 0 maps to left, 1 to centre and 2
            // to right.
            if(AppState.isPointerIn(Screen2.softButtons[i].posX, Screen2.softButtons[i].posY, 40, 22)) {
               switch(i) {
               case 0:
                  if(this.leftButton != null && this.leftButton.icon != null) {
                     this.leftButton.icon.run();
                  }
                  break;
               case 1:
                  if(this.centerButton != null && this.centerButton.icon != null) {
                     this.centerButton.icon.run();
                  }
                  break;
               case 2:
                  if(this.rightButton != null && this.rightButton.icon != null) {
                     this.rightButton.icon.run();
                  }
                  break;
               default:
                  break;
               }
            }
         }

         // The tap is consumed only after all three slots are checked, so it cannot fire again on
         // the next frame.
         AppState.pointerPressed = false;
      }

      if(AppState.keys[5]) {
         // Each key flag is cleared before its action runs, so one press triggers the action once.
         AppState.keys[5] = false;
         if(this.centerButton != null && this.centerButton.icon != null) {
            this.centerButton.icon.run();
         }
      }

      if(AppState.keys[12]) {
         AppState.keys[12] = false;
         if(this.leftButton != null && this.leftButton.icon != null) {
            this.leftButton.icon.run();
         }
      }

      // In touch mode the right button listens to keyHeld[13] instead of keys[13], and the method
      // returns right after running it.
      if(AppState.touchEnabled) {
         if(AppState.keyHeld[13]) {
            AppState.keyHeld[13] = false;
            if(this.rightButton != null && this.rightButton.icon != null) {
               this.rightButton.icon.run();
               return;
            }
         }

      } else {
         if(AppState.keys[13]) {
            AppState.keys[13] = false;
            if(this.rightButton != null && this.rightButton.icon != null) {
               this.rightButton.icon.run();
            }
         }

      }
   }
}
