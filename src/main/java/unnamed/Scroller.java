package unnamed;

import main.AppState;

/**
 * Tracks a selected cell in a grid and the scroll offsets that keep it in view. The scroll fields
 * are static, so every instance shares them. GameEvents paints and hit-tests using savedScrollX and
 * savedScrollY. The X offsets run down the rows, the Y offsets across the columns.
 */
public final class Scroller{

	public boolean active = false;
	public int maxScrollX;
	public int maxScrollY;
	
	private int cellHeight;
	private int cellWidth;
	private int cellCount;
	private int originY;
	private int originX;
	private int rows;
	private int cols;
	private int contentWidth;
	private int contentHeight;
	private int viewWidth;
	private int viewHeight;

	private boolean moved;

	public static int savedScrollX;
	private int dragDeltaX = 0;
	public static int savedScrollY;
	private int dragDeltaY = 0;
	public static int scrollX;
	private int selected;
	public static int scrollY;

	static {
		Static.regClass(23);
		cinitclone();
	}

	/**
	 * Resets the selection and all scroll offsets to zero. Both max scroll values are clamped at
	 * 0, so content shorter than the view never scrolls. For example, contentHeight 306 and
	 * viewWidth 208 give maxScrollX 306 - 208 + 5 = 103.
	 */
	public void configure(int left, int top, int cellHeight, int cellWidth, int contentWidth, int contentHeight, int viewHeight, int viewWidth, int cellCount) {
		this.originY = left;
		this.originX = top;
		
		// cellWidth and cellHeight must be nonzero, or these divisions throw ArithmeticException.
		this.rows = contentHeight / cellWidth;
		this.cols = contentWidth / cellHeight;
		
		this.cellCount = cellCount;
		
		this.cellHeight = cellHeight;
		this.cellWidth = cellWidth;
		
		this.contentWidth = contentWidth;
		this.contentHeight = contentHeight;
		
		this.selected = 0;
		savedScrollX = 0;
		scrollX = 0;
		
		maxScrollX = contentHeight - viewWidth + 5;
		if (maxScrollX < 0) {
			maxScrollX = 0;
		}
		
		scrollY= 0;
		savedScrollY= 0;
		maxScrollY= contentWidth - 8 - viewHeight;
		if(maxScrollY<0){
			maxScrollY= 0;
		}

		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		
		this.active = true;
	}

	public void release() {
		this.active = false;
		System.gc();
	}

	public void setSelected(int value) {
		this.selected = value;
		clampScroll();
	}

	/**
	 * Does nothing while released, or while a popup or modal is open, so key flags stay set for
	 * them. Each handled key flag is cleared, so one press moves the selection once.
	 */
	public void update() {
		if (!this.active || AppState.popupMenu.visible || AppState.messageBox.visible || AppState.activeDialog != null) {
			return;
		}
		
		this.moved = false;
		if (AppState.keys[8]) {
			this.selected += this.cols;
			// Moving past the last cell wraps to cell 0, not to the same column.
			if (this.selected >= this.cellCount) {
				this.selected = 0;
			}
			this.moved = true;
			AppState.currentScreen.selectIndex(this.selected);
			AppState.keys[8] = false;
		} else if (AppState.keys[2]) {
			this.selected -= this.cols;
			if (this.selected < 0) {
				this.selected = this.cellCount - 1;
			}
			this.moved = true;
			AppState.currentScreen.selectIndex(this.selected);
			AppState.keys[2] = false;
		} else if (AppState.keys[6]) {
			this.selected++;
			if (this.selected >= this.cellCount) {
				this.selected = 0;
			}
			this.moved = true;
			AppState.currentScreen.selectIndex(this.selected);
			AppState.keys[6] = false;
		} else if (AppState.keys[4]) {
			this.selected--;
			if (this.selected < 0) {
				this.selected = this.cellCount - 1;
			}
			this.moved = true;
			AppState.currentScreen.selectIndex(this.selected);
			AppState.keys[4] = false;
		}
		if (AppState.touchEnabled && AppState.isPointerIn(this.originY, this.originX, this.contentWidth, this.viewWidth)) {
			if (AppState.dragging) {
				this.dragDeltaX = AppState.pointerY - AppState.dragStartY;
				// scale the drag by the content-to-view ratio
				int div;
				// Division binds before the shift, so this is (contentHeight / viewWidth) * 2. For
				// example, 306 / 208 gives 1, so div is 2. When the view is larger than the
				// content, div is 0 and the drag stays unscaled.
				if ((div = this.contentHeight / this.viewWidth << 1) != 0) {
					this.dragDeltaX *= div;
				}
				this.dragDeltaY = AppState.pointerX - AppState.dragStartX;
			}
			if (AppState.pointerDown) {
				scrollX = savedScrollX + this.dragDeltaX;

				// While held, a drag may overshoot each end by rows pixels. clampScroll pulls it
				// back.
				if (scrollX < -this.rows) {
					scrollX = -this.rows;
				}

				if (scrollX > this.maxScrollX + this.rows) {
					scrollX = this.maxScrollX + this.rows;
				}
				
				scrollY = savedScrollY + this.dragDeltaY;
				
				if (scrollY < -this.rows) {
					scrollY = -this.rows;
				}
				
				if (scrollY > this.maxScrollY + this.rows) {
					scrollY = this.maxScrollY + this.rows;
				}

				int cell = (scrollX + AppState.dragStartY - this.originX) / this.cellWidth;
				
				// A drag under 10 pixels counts as a tap, so clampScroll runs below.
				if (Math.abs(this.dragDeltaX) < 10) {
					this.moved = true;
				}

				this.selected = cell * this.cols;
				if (this.cols > 1) {
					this.selected += (scrollY + AppState.dragStartX - this.originY) / this.cellHeight;
				}

				if (this.selected < 0) {
					this.selected = 0;
				}

				// Keeps the selection inside rows * cols cells.
				if (this.selected >= this.rows * this.cols) {
					this.selected = this.rows * this.cols - 1;
				}

				AppState.currentScreen.selectIndex(this.selected);
			}
		}

		if (this.moved) {
			clampScroll();
		}
		// The lists paint the saved offsets: they take the new ones once the pointer is up, and
		// the next drag starts from there.
		if (!AppState.pointerDown) {
			savedScrollX = scrollX;
			savedScrollY = scrollY;
			this.dragDeltaX = 0;
			this.dragDeltaY = 0;
		}
	}
	
	/**
	 * Centres the selected cell in the view, then clamps to [0, max]. For example, cols 18,
	 * cellWidth 16, viewWidth 208 and selected 40 give 2 * 16 - 104 = -72, which clamps to 0.
	 */
	private void clampScroll() {
		scrollX = this.selected / this.cols * this.cellWidth - this.viewWidth / 2;

		if (scrollX < 0) {
			scrollX = 0;
		}

		if (scrollX > this.maxScrollX) {
			scrollX = this.maxScrollX;
		}

		// The saved offset, which drags start from, is updated only for the first row or a row
		// past rows - 1.
		if (this.selected / this.cols > this.rows - 1 || this.selected / this.cols == 0) {
			savedScrollX = scrollX;
		}

		scrollY = this.selected % this.cols * this.cellHeight - this.viewHeight / 2;

		if (scrollY < 0) {
			scrollY = 0;
		}
		
		if (scrollY > this.maxScrollY) {
			scrollY = this.maxScrollY;
		}

		if (this.selected % this.cols > this.cols - 1 || this.selected % this.cols == 0) {
			savedScrollY = scrollY;
		}
	}

	public static void cinitclone() {
	}

	/**
	 * Zeroes the shared static offsets for every instance.
	 */
	public static void clears() {
	 Scroller.savedScrollY = 0;
	 Scroller.scrollY = 0;
	 Scroller.savedScrollX = 0;
	 Scroller.scrollX = 0;
	}

}
