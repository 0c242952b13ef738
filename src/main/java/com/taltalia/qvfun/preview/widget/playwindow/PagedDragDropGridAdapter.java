/*
 * The contract the drag-and-drop grid reads its layout and items from. It covers column, row and
 * page counts, item access by page and position, page sizes, swaps, and moving or deleting items
 * across pages.
 */
package com.taltalia.qvfun.preview.widget.playwindow;

import android.view.View;

public interface PagedDragDropGridAdapter {
	public  int TOP = 1;
	public  int BOTTOM = 2;
	public  int AUTOMATIC = -1;

	public int columnCount();
	public int rowCount();
	public int pageCount();
	public Object getItemAt(int page, int position);
	void deleteItem(int page, int position);
	public void printLayout();
	public int deleteDropZoneLocation();
	View view(int ip);
	public void moveItemToNextPage(int page, int position);
	public void moveItemToPreviousPage(int page, int position);
	public int itemCountInPage(int jp);
	/**
	 * PagedDragDropGrid calls this with page 0 to place every page.
	 */
	public int getPageWidth(int page);
	public int getPageHeight(int page);
	public boolean showRemoveDropZone();

	public boolean disableZoomAnimationsOnChangePage();

	void swapItems(int page, int start, int end);

}
