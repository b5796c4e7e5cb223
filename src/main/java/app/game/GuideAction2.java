/*
 * Shows a fixed help alert describing how the garden works; no request is sent.
 */
package app.game;

import app.game.main.GameCanvas;

public final class GuideAction2 implements Callback {
    GuideAction2(GardenMainMenuAction menu) {
    }

    public final void run() {
        GameCanvas.showAlert("Trong khu vườn này, bạn sẽ phải trồng hoa trong các chậu.Từ việc thu hoạch hoa, bạn sẽ nhận được một lượng Gold, sử dụng Gold để nâng cấp và trang khí cho khu vườn của bạn");
    }
}
