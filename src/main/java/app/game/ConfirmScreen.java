/*
 * A singleton overlay screen that draws over MainMenu2 and drives the SpinBoard wheel. show
 * records the parent and binds the three commands. update and paint forward to the parent before
 * they step and draw SpinBoard, so the wheel appears on top of the menu. setup loads a target slot
 * and a message and clears the commands while the wheel runs. confirm restores the back command
 * and opens a dialog, and hide clears the commands and shows the parent again.
 */
package app.game;

import app.game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class ConfirmScreen extends BaseScreen {

   private static ConfirmScreen instance;
   /**
    * Set only in show; update, paint and hide use it, so show must run before any of them.
    */
   private BaseScreen parentScreen;
   public MenuItem closeCommand;
   public MenuItem backCommand;
   public MenuItem menuCommand;
   private boolean confirmed = false;
   /**
    * Static and read only in the constructor, so a positive value has to be set before getInstance
    * first builds the screen if it is to appear in the back label.
    */
   public static int countdown;

   static {
      Static.regClass(37);
      cinitclone();
   }

   public static void cinitclone() {
      countdown = -1;
   }

   public static ConfirmScreen getInstance() {
      if(instance == null) {
         instance = new ConfirmScreen();
      }

      return instance;
   }

   public ConfirmScreen() {
      this.closeCommand = new MenuItem("Đóng", new CloseConfirmAction(this));
      this.menuCommand = new MenuItem("Menu", new ShowDetailMenuAction(this));
      String label = "Quay";
      // Example: with countdown 5 the back label reads "Quay (5)". A value of 0 or -1 leaves it
      // plain.
      if(countdown > 0) {
         label = (new StringBuffer(String.valueOf(label))).append(" (").append(countdown).append(")").toString();
      }

      this.backCommand = new MenuItem(label, new CountdownTickAction(this));
   }

   public final void show() {
      this.parentScreen = MainMenu2.getInstance();
      this.rightCommand = this.closeCommand;
      this.leftCommand = this.backCommand;
      this.middleCommand = this.menuCommand;
      this.confirmed = false;
      super.show();
   }

   public final void update() {
      this.parentScreen.update();
      SpinBoard.step();
   }

   public final void paint(Graphics g) {
      this.parentScreen.paint(g);
      // Resets any translation the parent's paint left behind, so SpinBoard draws in screen
      // coordinates.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      SpinBoard.draw(g);
      super.paint(g);
   }

   public final void hide() {
      this.leftCommand = null;
      this.rightCommand = null;
      this.middleCommand = null;
      this.parentScreen.show();
   }

   public final void setup(byte position, String message) {
      SpinBoard.message = "";
      SpinBoard.mode = 1;
      // No command is bound while the wheel runs. confirm later puts the back command back.
      this.rightCommand = null;
      this.leftCommand = null;
      this.middleCommand = null;
      SpinBoard.targetPosition = position;
      SpinBoard.message = message;
      // earlier positions wrap around the 15 wheel slots
      int oneBack = SpinBoard.targetPosition - 1 < 0?SpinBoard.targetPosition - 1 + 15:SpinBoard.targetPosition - 1;
      int threeBack = SpinBoard.targetPosition - 3 < 0?SpinBoard.targetPosition - 3 + 15:SpinBoard.targetPosition - 3;
      // The sequence holds the target, then the slots one, three and six places earlier, modulo
      // 15. Example: target 2 gives {2, 1, 14, 11}.
      SpinBoard.sequence = new int[]{SpinBoard.targetPosition, oneBack, threeBack, SpinBoard.targetPosition - 6 < 0?SpinBoard.targetPosition - 6 + 15:SpinBoard.targetPosition - 6};
   }

   /**
    * Rebinds only the left key. ResetAndEndAction receives this screen for when the dialog is
    * answered.
    */
   public final void confirm(String text) {
      this.leftCommand = this.backCommand;
      GameCanvas.showDialog(text, new ResetAndEndAction(this));
   }

   static boolean isConfirmed(ConfirmScreen screen) {
      return screen.confirmed;
   }

   static void setConfirmed(ConfirmScreen screen, boolean flag) {
      screen.confirmed = true;
   }

   /**
    * Drops the singleton so getInstance builds a new one. countdown becomes 0 here, not the -1
    * that cinitclone sets; either value keeps the back label plain.
    */
   public static void clears() {
      instance = null;
      countdown = 0;
   }

}
