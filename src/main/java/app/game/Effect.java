/*
 * Animates a small sprite in three phases. Phase 0 slides horizontally and draws a dot cell, phase
 * 1 plays a coin animation in place, and phase 2 is finished and draws nothing. start chooses
 * between the burst and the end, advance steps the current phase, and isDone reports phase 2.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class Effect {
   public int x;
   private int baseY;
   private int tick;
   public int kind;
   private int stepSize = 1;
   private byte phase = 0;
   public int y;
   public boolean finished = false;
   public int frame;

   public final void start(boolean burst) {
      if(burst) {
         this.phase = 1;
         this.frame = 0;
      } else {
         this.phase = 2;
      }

      this.tick = 0;
      this.finished = true;
   }

   public final boolean isDone() {
      return this.phase == 2;
   }

   public Effect(int kind, int x, int baseY, int phase, int stepSize, int y, int frame) {
      this.kind = kind;
      this.x = x;
      this.baseY = baseY;
      this.tick = 1;
      this.y = y;
      this.frame = frame;
      this.stepSize = stepSize;
   }

   public final void draw(Graphics g) {
      if(this.phase >= 0) {
         switch(this.phase) {
         case 0:
            // Kind 67 draws dot cell 0; any other kind draws cell 1.
            GameImages.instance.dotStrip.drawCell(this.kind == 67?0:1, this.x, this.baseY, 0, g);
            break;
         case 1:
            GameImages.instance.coinSmall.drawCell(this.frame, this.x, this.baseY, 0, g);
         case 2:
         }
      }

   }

   public final void advance() {
      switch(this.phase) {
      case 0:
         // The constructor sets tick to 1, so each advance in phase 0 moves x by exactly stepSize.
         this.x += this.tick * this.stepSize;
         return;
      case 1:
         // The frame steps on every third tick; after start(true), frame reaches 5 at tick 15,
         // which ends the burst.
         ++this.tick;
         if(this.tick % 3 == 0) {
            ++this.frame;
         }

         if(this.frame > 4) {
            this.phase = 2;
         }
      default:
      }
   }
}
