/*
 * Drives a garden animal that wanders the screen, bouncing off the edges and sometimes stopping on
 * platform lines. Its art comes from an Animal looked up by id. update advances position, mode and
 * animation frame once per call; drawAll and drawFrame paint the current frame, and drawLabel
 * paints a list row. The static platformTops and maxX are shared by every instance: platformTops
 * must be set before update runs, and each constructor resets maxX from the canvas width.
 */
package app.game;

import app.game.main.GameCanvas;
import javax.microedition.lcdui.Graphics;

public final class Creature extends Slot {
   private static int maxX;
   /**
    * A y counts as on a platform when it lies between one of these tops and 10 pixels below it,
    * inclusive.
    */
   public static int[] platformTops;
   public FloatPoint position = new FloatPoint();
   public int facing;
   public Animal animal;
   private int frameIndex;
   private int frameTick;
   /**
    * 0 walks and 1 stands still; drawFrame paints any other value from the orb strip.
    */
   int mode;
   public boolean feeding;
   private int idleTicks = 0;
   public short spawnX;
   public short spawnY;
   private boolean jumping;

   public final int getY() {
      return this.animal.endFrame;
   }

   public final int getX() {
      return this.animal.startFrame;
   }

   public final void setPos(int x, int y) {
      FloatPoint target = this.position;
      target.x = x;
      target.y = y;
   }

   public final void drawAt(Graphics g, int x, int y) {
      if(this.animal != null) {
         this.animal.drawAt(g, x, y);
      }

   }

   public final void drawLabel(Graphics g, int x, int y, int width, int height) {
      int halfHeight = height / 2;
      this.animal.bodyFrames[0].drawTransformed(g, x + this.animal.startFrame, y + this.animal.endFrame, 0);
      this.animal.partFrames[0].drawTransformed(g, x + this.animal.startFrame, y + this.animal.endFrame, 0);
      TextRenderer.drawText(g, this.caption, x + height + 10, y + halfHeight, 16776960, 0, 6);
      if(this.feeding) {
         // The gemSheet cell comes from cellTable row 4 while feeding and row 3 otherwise, each
         // row holding source x, y, width and height for drawRegion.
         g.drawRegion(GameImages.instance.gemSheet, GameImages.cellTable[4][0], GameImages.cellTable[4][1], GameImages.cellTable[4][2], GameImages.cellTable[4][3], 0, x + width - 40, y + halfHeight, 6);
      } else {
         g.drawRegion(GameImages.instance.gemSheet, GameImages.cellTable[3][0], GameImages.cellTable[3][1], GameImages.cellTable[3][2], GameImages.cellTable[3][3], 0, x + width - 40, y + halfHeight, 6);
      }

   }

   public Creature(int id) {
      this.type = 2;
      this.animal = GameStore.getInstance().getAnimal(id);
      if(this.animal != null) {
         this.caption = this.animal.caption;
      }

      this.facing = 1;
      this.frameTick = 0;
      this.frameIndex = RandomUtil.randomInRange(1, 4);
      this.position.x = Math.abs(RandomUtil.randomBelow(GameCanvas.width));
      this.position.y = Math.abs(RandomUtil.randomBelow(GameCanvas.height));
      // Velocity and phase are the horizontal and vertical steps that update adds each call, so a
      // new creature moves 3 right and 2 down per update.
      this.position.velocity = 3;
      this.position.phase = 2;
      this.mode = 0;
      this.assetId = id;
      // maxX is static, so each new creature rewrites the right bound for all instances from the
      // current width.
      maxX = GameCanvas.width - 50;
   }

   public final void drawAll(Graphics g) {
      this.drawFrame(g, this.position.x, this.position.y);
      if(this.feeding) {
         TextRenderer.drawText(g, "Đói", this.position.x + this.animal.bodyFrames[this.frameIndex].frameWidth / 2, this.position.y, 16711680, 0, 3);
      }

   }

   public final void drawFrame(Graphics g, int x, int y) {
      int transform = this.facing == 1?0:2;
      x += this.animal.partFrames[this.frameIndex].frameWidth;
      switch(this.mode) {
      case 0:
         this.animal.bodyFrames[this.frameIndex].drawTransformed(g, x, y, transform);
         this.animal.partFrames[this.frameIndex].drawTransformed(g, x, y, transform);
         return;
      case 1:
         this.animal.bodyFrames[this.frameIndex].drawTransformed(g, x, y, transform);
         this.animal.partFrames[this.frameIndex].drawTransformed(g, x, y, transform);
         return;
      default:
         // frameTick stays between 0 and 3 between updates, so frameTick / 3 selects orb cell 0 or
         // 1.
         GameImages.instance.orbStrip.drawCell(this.frameTick / 3, x + this.animal.partFrames[this.frameIndex].frameWidth, y, 0, g);
      }
   }

   private static boolean isOnPlatform(int y) {
      for(int index = 0; index < platformTops.length; ++index) {
         if(y >= platformTops[index] && y <= platformTops[index] + 10) {
            return true;
         }
      }

      return false;
   }

   public final void update() {
      // A feeding creature freezes on frame 0 and skips movement, mode changes and animation.
      if(this.feeding) {
         this.frameIndex = 0;
      } else {
         // A pending jump ends once the creature's y lands inside a platform band, switching it to
         // standing.
         if(this.jumping && isOnPlatform(this.position.y)) {
            this.jumping = false;
            this.mode = 1;
         }

         if(this.mode == 0) {
            this.position.x += this.position.velocity;
            this.position.y += this.position.phase;
            if(this.position.velocity >= 0) {
               if(this.facing == 0) {
                  this.facing = 1;
               }
            } else if(this.facing == 1) {
               this.facing = 0;
            }

            // Crossing either side clamps x and reverses the horizontal step; the bottom and top
            // checks below do the same for y.
            if(this.position.x < 0) {
               this.position.x = 0;
               this.position.velocity = -this.position.velocity;
            }

            if(this.position.x > maxX) {
               this.position.x = maxX;
               this.position.velocity = -this.position.velocity;
            }

            if(this.position.y > GameCanvas.height - this.animal.bodyFrames[this.frameIndex].frameHeight) {
               this.position.y = GameCanvas.height - this.animal.bodyFrames[this.frameIndex].frameHeight;
               this.position.phase = -this.position.phase;
            }

            if(this.position.y < -GardenScene.maxOffset) {
               this.position.y = -GardenScene.maxOffset;
               this.position.phase = -this.position.phase;
            }

            int count = platformTops.length;
            // The foot line sits 10 pixels above the bottom of the current frame, and only an
            // exact match with a platform top triggers the choice, so a vertical step can pass a
            // platform without stopping.
            int footY = this.position.y + this.animal.bodyFrames[this.frameIndex].frameHeight - 10;

            for(int index = 0; index < count; ++index) {
               if(platformTops[index] == footY) {
                  // A 50-50 draw: stopping is allowed only if y is already inside a platform band;
                  // otherwise the creature keeps walking, flagged as jumping, and stops on the
                  // next update that finds it inside a band.
                  int choice = RandomUtil.randomBelow(100) % 2;
                  if(choice == 1 && !isOnPlatform(this.position.y)) {
                     choice = 0;
                     this.jumping = true;
                  }

                  switch(choice) {
                  case 0:
                     this.mode = 0;
                     break;
                  case 1:
                     this.mode = 1;
                  }
                  break;
               }
            }
         }

         ++this.frameTick;
         // Every fourth update the frame advances: walking cycles 1, 3, 2 and back to 1, while
         // standing stays on frame 0.
         if(this.frameTick > 3) {
            ++this.frameIndex;
            switch(this.mode) {
            case 0:
               this.frameIndex = 1 + this.frameIndex % 3;
               break;
            case 1:
               this.frameIndex = 0;
               break;
            }

            this.frameTick = 0;
         }

         boolean restless = false;
         // Standing counts idle updates; after more than 100 a coin flip either resumes walking
         // with a new random vertical step or keeps standing, and the count restarts either way.
         if(this.mode == 1) {
            ++this.idleTicks;
            if(this.idleTicks > 100) {
               restless = true;
            }
         }

         if(restless) {
            int choice = RandomUtil.randomBelow(100) % 2;
            switch(choice) {
            case 0:
               this.mode = 0;
               this.position.phase = RandomUtil.randomInRange(1, 5);
               break;
            case 1:
               this.mode = 1;
            }

            this.idleTicks = 0;
         }
      }

   }

   public static void clears() {
      platformTops = null;
      maxX = 0;
   }

   static {
      Static.regClass(4);
      cinitclone();
   }

   public static void cinitclone() {
      int[] values = new int[5];
      values[0] = 1;
      values[1] = 2;
      values[2] = 3;
      values[3] = 2;
   }
}
