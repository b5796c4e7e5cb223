/*
 * Shows the fixed guide text as a notice. The owning menu action is not kept.
 */
package app.game;

import app.game.main.GameCanvas;

public final class GuideAction implements Callback {
   GuideAction(OpenMenuAction menuAction) {
   }

   public final void run() {
      GameCanvas.showNotice("Từ việc thu hoạch hoa, bạn sẽ nhận được một lượng tim, sử dụng lượng tim này để mua các vật phẩm trang trí, thu hút Like và nâng cao vị trí khu vườn của bạn. Vị trí càng cao thì càng có cơ hội nhận các phần quà: thẻ cào 20k, 50k, 100k ...");
   }
}
