/*
 * Shows a fixed guide text about harvesting flowers for hearts and spending them. It can be built
 * from either MenuAction or FarmScreen, and it keeps neither argument.
 */
package unnamed;

import main.AppState;

public final class GuideAction implements Command2 {
	GuideAction(MenuAction menu) {
	}

	GuideAction(FarmScreen screen) {
	}

	@Override
	public final void run() {
		AppState.showMessage("Từ việc thu hoạch hoa, bạn sẽ nhận được một lượng tim, sử dụng lượng tim này để mua các vật phẩm trang trí, thu hút Like và nâng cao vị trí khu vườn của bạn. Vị trí càng cao thì càng có cơ hội nhận các phần quà: thẻ cào 20k, 50k, 100k ...");
	}
}
