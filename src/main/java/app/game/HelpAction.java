/*
 * Shows a fixed help message: gems collected in the garden strengthen potted trees into super
 * trees that can fight and win rewards.
 */
package app.game;

import app.game.main.GameCanvas;

public final class HelpAction
        implements Action {
    HelpAction(MainMenu menu) {
    }

    public final void run() {
        GameCanvas.showMessage("Bạn có thể sử dụng các loại ngọc cường hóa thu thập tại khu vườn địa đàng để cường hóa cho cây trong chậu để tạo ra Siêu cây. Với các siêu cây bạn có thể tham gia vào các trận đánh, tích điểm chiến thắng và nhận các quà: chậu, hoa VIP, các loai thẻ cào 20k, 50k, 100k ...");
    }
}
