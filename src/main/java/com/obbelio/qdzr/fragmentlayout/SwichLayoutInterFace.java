/*
 * Declares the pair of calls that run a page's entry and exit animations.
 */
package com.obbelio.qdzr.fragmentlayout;

/**
 * 页面切换动画
 */

public interface SwichLayoutInterFace {
	public void setEnterSwichLayout();
	public void setExitSwichLayout();
}
