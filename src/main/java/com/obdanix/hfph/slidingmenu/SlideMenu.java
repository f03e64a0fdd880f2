/*
 * Switches between the two children by scrolling the whole group horizontally rather than moving
 * the children. isMenuOpen is the only state, and onLayout reapplies it, so a relayout keeps the
 * current position. Switching is immediate, with no animation.
 */
package com.obdanix.hfph.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 侧滑菜单：第一个子控件是左侧菜单，第二个是主界面。
 * 关闭时主界面占满整个控件，打开时主界面右移菜单的宽度，露出左侧菜单。
 */
public class SlideMenu extends ViewGroup {

	/**
	 * 菜单宽度占控件宽度的比例(菜单的layout_width不是具体数值时使用)
	 */
	private static final float MENU_RATIO = 0.8f;

	private int menuWidth;
	private boolean isMenuOpen = false;

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// Exactly two children are assumed; with fewer, getChildAt returns null and measuring
		// throws.
		View menu = getChildAt(0);
		View main = getChildAt(1);
		int menuLp = menu.getLayoutParams().width;
		// A layout width of MATCH_PARENT or WRAP_CONTENT is not positive, so the ratio applies. A
		// 1000 px wide group gets an 800 px menu, while an explicit 1200 px is capped to 1000.
		menuWidth = menuLp > 0 ? Math.min(menuLp, width) : (int) (width * MENU_RATIO);
		menu.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View menu = getChildAt(0);
		View main = getChildAt(1);
		menu.layout(0, 0, menuWidth, menu.getMeasuredHeight());
		main.layout(menuWidth, 0, menuWidth + main.getMeasuredWidth(), main.getMeasuredHeight());
		// The content spans menuWidth plus the full width, so scrolling to menuWidth hides the
		// menu and scrolling to 0 reveals it.
		scrollTo(isMenuOpen ? 0 : menuWidth, 0);
	}

	/**
	 * 主界面是否正在显示(菜单关闭)
	 */
	public boolean isMainScreenShowing() {
		return !isMenuOpen;
	}

	public void openMenu() {
		isMenuOpen = true;
		scrollTo(0, 0);
	}

	public void closeMenu() {
		isMenuOpen = false;
		scrollTo(menuWidth, 0);
	}
}
