/*
 * Page-change callbacks: the old page before a scroll, the new page after.
 */
package com.taltalia.qvfun.preview.widget.playwindow;

public interface OnPageChangedListener {
	void onPageChangedBefore(int currentPage);
	void onPageChanged(PagedDragDropGrid iPagedView, int currentPage);
}
