/*
 * Moves either a fixed coin or gem sprite or an animal sprite around a rectangle, alternating
 * between walking to random targets and idling in place. update plans a straight walk in float
 * steps and writes truncated positions into the shared FloatPoint. In idle phases it counts down
 * to direction changes and the next walk. render paints the strip cell or the animal pose for the
 * current phase. roamWidth, homeX and roamHeight must be set before attach or update, since both
 * read them.
 */
package app.game;

import app.game.main.GameCanvas;
import javax.microedition.lcdui.Graphics;

public final class Wanderer extends Slot {
   /**
    * 0 means walking; other values are idle poses that render draws differently.
    */
   private int phase;
   public FloatPoint pos = new FloatPoint();
   public Animal sprite;
   private boolean fixed;
   private int lifetime;
   private int nextActionTimer;
   private float startX;
   private float startY;
   private float stepX;
   private float stepY;
   private float deltaX;
   private float deltaY;
   private int steps;
   private boolean moving;
   private int animFrame;
   private int animIndex;
   public int roamWidth;
   public int roamHeight;
   public int homeX;
   public int frameCounter;

   /**
    * The boolean form builds a fixed sprite with no Animal, drawn from the coin strip when true
    * and the gem strip otherwise.
    */
   public Wanderer(boolean isCoin) {
      this.lifetime = RandomUtil.randomInRange(100, 200);
      this.nextActionTimer = RandomUtil.randomInRange(50, 100);
      this.fixed = false;
      this.moving = false;
      this.animFrame = 0;
      this.animIndex = 0;
      this.fixed = true;
      this.assetId = isCoin?0:1;
   }

   public Wanderer(int id) {
      this.lifetime = RandomUtil.randomInRange(100, 200);
      this.nextActionTimer = RandomUtil.randomInRange(50, 100);
      this.fixed = false;
      this.moving = false;
      this.animFrame = 0;
      this.animIndex = 0;
      this.fixed = false;
      this.type = 2;
      this.assetId = id;
      this.sprite = GameStore.getInstance().getAnimal(id);
      if(this.sprite != null) {
         this.caption = this.sprite.caption;
      }

   }

   /**
    * The point is stored, not copied, so moves made here are seen by whoever else holds it; x
    * outside the area is reset to 0 and y to homeX.
    */
   public final void attach(FloatPoint point) {
      this.pos = point;
      this.pos.speed = RandomUtil.randomInRange(0, 2) == 0?0:1;
      this.phase = RandomUtil.randomInRange(0, 3);
      if(this.pos.x < 0 || this.pos.x > 0 + this.roamWidth) {
         this.pos.x = 0;
      }

      if(this.pos.y < this.homeX || this.pos.y > this.homeX + this.roamHeight) {
         this.pos.y = this.homeX;
      }

   }

   /**
    * speed doubles as facing: update stores 0 when the target lies to the right and 1 when it lies
    * to the left, and render reads it back.
    */
   private void setDirection(int direction) {
      this.pos.speed = (byte)direction;
   }

   public final void drawAt(Graphics g, int x, int y) {
      this.sprite.partFrames[0].drawTransformed(g, x + 16, y + 16, 0);
   }

   public final void update() {
      if(this.phase == 0) {
         if(!this.moving) {
            int targetX = 0;
            int targetY = 0;
            switch(this.phase) {
            case 0:
               targetX = RandomUtil.randomInRange(0, 0 + this.roamWidth);
               targetY = RandomUtil.randomInRange(this.homeX, this.homeX + this.roamHeight);
               break;
            default:
               break;
            }

            if(this.pos.x < targetX) {
               this.setDirection(0);
            }

            if(this.pos.x > targetX) {
               this.setDirection(1);
            }

            // Steps equals the larger axis distance, so the longer axis moves one pixel per step;
            // example: from (10, 20) to (50, 30) gives 40 steps of (1, 0.25), and an animal
            // doubles this to (2, 0.5) over 20 steps.
            this.deltaX = targetX - this.pos.x;
            this.deltaY = targetY - this.pos.y;
            if(Math.abs(this.deltaX) > Math.abs(this.deltaY)) {
               this.steps = (int)Math.abs(this.deltaX);
            } else {
               this.steps = (int)Math.abs(this.deltaY);
            }

            // When the target equals the current position, steps is 0 and the float division gives
            // a non-finite step, but the position is written from startX before the step is added,
            // and the walk ends on the next call.
            this.stepX = this.deltaX / (float)this.steps;
            this.stepY = this.deltaY / (float)this.steps;
            float speedFactor = 2.0F;
            if(this.fixed) {
               speedFactor = 1.0F;
            }

            this.stepX *= speedFactor;
            this.stepY *= speedFactor;
            this.steps = (int)((float)this.steps / speedFactor);
            this.startX = this.pos.x;
            this.startY = this.pos.y;
            this.moving = true;
         } else {
            this.pos.x = (int)this.startX;
            this.pos.y = (int)this.startY;
            this.startX += this.stepX;
            this.startY += this.stepY;
            --this.steps;
            if(this.steps <= 0) {
               this.moving = false;
               this.phase = RandomUtil.randomInRange(0, 3);
            }
         }

         if(this.sprite != null) {
            ++this.animFrame;
            if(this.animFrame > 5) {
               // The walking animation cycles through every body frame except the last, moving on
               // once every six updates.
               this.animIndex = (this.animIndex + 1) % (this.sprite.bodyFrames.length - 1);
               this.animFrame = 0;
            }
         }
      }

      if(this.phase != 0) {
         // Idle phases pick a random direction whenever the timer runs out, and switch back to
         // walking with a fresh lifetime once lifetime drops below zero.
         --this.nextActionTimer;
         if(this.nextActionTimer < 0) {
            this.setDirection(RandomUtil.randomInRange(0, 2));
            this.nextActionTimer = RandomUtil.randomInRange(50, 100);
         }

         --this.lifetime;
         if(this.lifetime < 0) {
            this.phase = 0;
            this.lifetime = RandomUtil.randomInRange(100, 200);
         }
      }

   }

   public final void render(Graphics g) {
      int transform = this.pos.speed == 1?0:2;
      // Fixed sprites toggle between cells 0 and 1 on every fifth canvas tick, and their mirroring
      // is the opposite of the animal transform.
      if(this.fixed) {
         if(GameCanvas.tick % 5 == 0) {
            ++this.animFrame;
            this.animFrame %= 2;
         }

         int stripTransform = this.pos.speed == 0?0:2;
         if(this.assetId == 0) {
            GameImages.instance.coinStrip.drawCell(this.animFrame, this.pos.x, this.pos.y, stripTransform, g);
         } else {
            GameImages.instance.gemStrip.drawCell(this.animFrame, this.pos.x, this.pos.y, stripTransform, g);
         }
      } else {
         CharacterSprite body = this.sprite;
         int x = this.pos.x;
         int y = this.pos.y;
         int pose = this.phase;
         int frame = this.animIndex;
         // The door image is anchored by its bottom edge 4 pixels below the first body frame, at
         // its left corner when unmirrored and at its right corner when mirrored.
         g.drawImage(GameImages.instance.door, x, y + body.bodyFrames[0].frameHeight + 4, transform == 0?36:40);
         // Pose 0 animates through drawFrame, 1 shows the first frame with parts under the body,
         // and 2 shows the last frame; any other phase draws only the door image.
         switch(pose) {
         case 0:
            body.drawFrame(g, x, y, transform, frame);
            break;
         case 1:
            body.partFrames[0].drawTransformed(g, x, y, transform);
            body.bodyFrames[0].drawTransformed(g, x, y, transform);
            break;
         case 2:
            int last = body.bodyFrames.length - 1;
            body.partFrames[last].drawTransformed(g, x, y, transform);
            body.bodyFrames[last].drawTransformed(g, x, y, transform);
            break;
         default:
            break;
         }
      }

   }

   public static void clears() {
   }

   static {
      Static.regClass(5);
      cinitclone();
   }

   public static void cinitclone() {
      int[] values = new int[3];
      values[1] = 1;
      values[2] = 2;
   }
}
