package com.taltalia.qvfun.preview.widget.playwindow;

/**
 * The pager that holds a DragDropGrid; the grid asks it to turn pages while an item is dragged.
 */
public interface PagedContainer {
	boolean canScrollToNextPage();
	boolean canScrollToPreviousPage();
	int currentPage();
	void disableScroll();
	void enableScroll();
	void scrollLeft();
	void scrollRight();
	void scrollToPage(int page, boolean smoothScroll);
}
