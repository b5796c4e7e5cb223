/*
 * Shows a fixed help message when run. The GameMenuOpener passed to the constructor is not kept,
 * so the command reads no screen state.
 */
package unnamed;

import main.AppState;

public final class HybridHelpAction implements Command2 {
    
    public final void run() {
        AppState.showMessage("Bạn có thể sử dụng các loại ngọc cường hóa thu thập tại khu vườn địa đàng để cường hóa cho cây trong chậu để tạo ra Siêu cây. Với các siêu cây bạn có thể tham gia vào các trận đánh, tích điểm chiến thắng và nhận các quà: chậu, hoa VIP, các loai thẻ cào 20k, 50k, 100k ...");
    }

    HybridHelpAction(GameMenuOpener gameMenuOpener) {
    }
}
