/*
 * Serves the cells of a paged drag-and-drop grid of live-view windows. Each cell is created once
 * per absolute position and cached in cellMap. It shows the PlayerItem whose tag equals that
 * position, and that item's surface view is moved into the cell. The owner calls notifyDataChanged
 * when items or the window count change, and onPlayerItemAdd or onPlayerItemDelete to rebind a
 * single cell. Taps, touches, double taps and drops on the delete zone come back through
 * AdapterItemClickListener. Windows never change places, because the move and swap callbacks do
 * nothing.
 */
package com.taltalia.qvfun.preview.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.bean.PlayerCell;
import com.taltalia.qvfun.preview.databinding.PreviewItemPlayBinding;
import com.taltalia.qvfun.preview.widget.playwindow.PagedDragDropGridAdapter;
import com.taltalia.qvfun.publico.entity.PlayerItem;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cells of the preview grid. A cell's position is the tag of the PlayerItem it shows: page p
 * of a grid of n windows holds positions p*n to p*n+n-1. Each cell is a preview_item_play with the
 * item's play view under its overlays; an empty cell offers the add button.
 */
public class PlayAdapter implements PagedDragDropGridAdapter {

    /**
     * Every callback receives the cell's absolute position across pages, not its index within a
     * page.
     */
    public interface AdapterItemClickListener {
        void onAdd(int position);

        void onPlay(int position);

        void onRefresh(int position);

        void onRemove(int position);

        void onTouch(int position);

        /**
         * Sent from a touch only when the touched cell differs from focusPosition. The adapter
         * itself leaves focusPosition unchanged; it changes only through setFocusPosition.
         */
        void onFocusedPositionChanged(int oldPosition, int newPosition);

        void onDoubleTap(int position);
    }

    private final Context context;
    private final List<PlayerItem> playerItemList;
    /**
     * Keyed by absolute position. A cell, once created, stays cached and is reused by view,
     * onPlayerItemAdd and onPlayerItemDelete.
     */
    private final Map<Integer, PlayerCell> cellMap = new HashMap<>();
    private AdapterItemClickListener listener;
    private int windowNum;
    /**
     * Total cell count across all pages, kept as a whole number of pages.
     */
    private int lastCount;
    private int focusPosition = -1;
    private boolean isPortrait = true;
    /**
     * Both are reported as the size of every page; they stay 0 until setGridParams is called.
     */
    private int gridHeight;
    private int gridWidth;

    public PlayAdapter(Context context, int windowNum, List<PlayerItem> playerItemList) {
        this.context = context;
        this.playerItemList = playerItemList;
        notifyDataChanged(windowNum);
    }

    public void setOnItemClickListener(AdapterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The grid keeps as many pages as the highest position needs, at least one.
     */
    public void notifyDataChanged(int windowNum) {
        this.windowNum = windowNum;
        int maxTag = -1;
        for (PlayerItem item : playerItemList) {
            maxTag = Math.max(maxTag, item.getTag());
        }
        // Enough pages to hold the highest tag, and windowNum must be positive. With 4 windows and
        // max tag 5: (5 + 4) / 4 = 2 pages, so lastCount is 8. With no items maxTag stays -1, and
        // (−1 + 4) / 4 = 0 is raised to 1 page.
        int pages = Math.max(1, (maxTag + windowNum) / windowNum);
        lastCount = pages * windowNum;
    }

    public int getLastCount() {
        return lastCount;
    }

    public int getRowCount() {
        return rowCount();
    }

    public void setGridParams(int height, int width) {
        gridHeight = height;
        gridWidth = width;
    }

    public void setPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
        // Every cached cell's background is redrawn, because the focus border depends on
        // orientation as well as position.
        for (Map.Entry<Integer, PlayerCell> entry : cellMap.entrySet()) {
            showFocus(entry.getValue(), entry.getKey());
        }
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    public void setFocusPosition(int focusPosition) {
        // Only stores the value; cells show the new focus the next time view or setPortrait
        // redraws them.
        this.focusPosition = focusPosition;
    }

    /**
     * Null until the grid has asked for the cell's view.
     */
    public PlayerCell getPlayerCell(int position) {
        return cellMap.get(position);
    }

    public void onPlayerItemAdd(PlayerItem playerItem) {
        // Only a cell the grid has already created is bound now. Otherwise view binds the item
        // when the cell is first requested.
        PlayerCell cell = cellMap.get(playerItem.getTag());
        if (cell != null) {
            bindPlayerItem(cell, playerItem);
        }
    }

    public void onPlayerItemDelete(int position) {
        PlayerCell cell = cellMap.get(position);
        if (cell == null || cell.getPlayerItem() == null) {
            return;
        }
        MyGLSurfaceView surfaceView = cell.getPlayerItem().getSurfaceView();
        // The surface is detached only if it is still in this cell, since bindPlayerItem may have
        // moved it into another cell.
        if (surfaceView != null && surfaceView.getParent() == cell.getFlBackground()) {
            cell.getFlBackground().removeView(surfaceView);
        }
        cell.setPlayerItem(null);
        cell.setPreviewStatus(-1);
        cell.setShowStatus(-1);
    }

    /**
     * Linear scan; returns the first item whose tag matches, or null for an empty position.
     */
    private PlayerItem findPlayerItem(int position) {
        for (PlayerItem item : playerItemList) {
            if (item.getTag() == position) {
                return item;
            }
        }
        return null;
    }

    private void bindPlayerItem(PlayerCell cell, PlayerItem playerItem) {
        MyGLSurfaceView surfaceView = playerItem.getSurfaceView();
        // A view can have only one parent, so the surface is taken out of its previous container
        // before being added here. If it is already in this cell, nothing is re-added.
        if (surfaceView.getParent() != cell.getFlBackground()) {
            if (surfaceView.getParent() != null) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            }
            // Under the status overlays.
            cell.getFlBackground().addView(surfaceView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The add button is hidden and the play button shown only when the cell gets a different
        // item, so rebinding the same item leaves these overlays as they are.
        if (cell.getPlayerItem() != playerItem) {
            cell.setPlayerItem(playerItem);
            cell.getIvAdd().setVisibility(View.GONE);
            cell.getIvPlay().setVisibility(View.VISIBLE);
        }
    }

    private void showFocus(PlayerCell cell, int position) {
        // In landscape with a single window no cell shows the focus border. Example: portrait, 4
        // windows, focus 2 gives cell 2 preview_shape_item_bg and every other cell the normal
        // background.
        boolean focused = position == focusPosition && (isPortrait || windowNum > 1);
        cell.getFlBackground().setBackgroundResource(focused ? R.drawable.preview_shape_item_bg : R.drawable.preview_shape_item_bg_normal);
    }

    @SuppressLint("ClickableViewAccessibility")
    private PlayerCell createCell(int position) {
        PreviewItemPlayBinding binding = PreviewItemPlayBinding.inflate(LayoutInflater.from(context));
        PlayerCell cell = new PlayerCell();
        cell.setFlBackground(binding.rlItem);
        cell.setVBackground(binding.vBackground);
        cell.setPbLoading(binding.progressbar);
        cell.setTvStatus(binding.tvStatus);
        cell.setIvPlay(binding.ivItemPlay);
        cell.setIvAdd(binding.ivItemAdd);
        cell.setIvRefresh(binding.ivItemRefresh);
        cell.setChRecord(binding.chRecord);
        binding.ivItemPlay.setImageResource(R.drawable.preview_btn_play_normal);
        binding.ivItemAdd.setImageResource(R.drawable.publico_selector_btn_add);
        binding.ivItemRefresh.setImageResource(R.drawable.icon_device_reset);
        // Shown while a battery device reports low power.
        binding.ivBatter.setImageResource(R.drawable.icon_low_power);
        binding.ivBatter.setVisibility(View.GONE);
        binding.progressbar.setVisibility(View.GONE);
        binding.ivItemPlay.setVisibility(View.GONE);
        binding.ivItemRefresh.setVisibility(View.GONE);
        binding.tvStatus.setVisibility(View.GONE);
        binding.chRecord.setVisibility(View.INVISIBLE);

        // Each click listener captures the position the cell was created for; since cells are
        // cached per position, that value stays correct.
        binding.ivItemAdd.setOnClickListener(v -> {
            if (listener != null) listener.onAdd(position);
        });
        binding.ivItemPlay.setOnClickListener(v -> {
            if (listener != null) listener.onPlay(position);
        });
        binding.ivItemRefresh.setOnClickListener(v -> {
            if (listener != null) listener.onRefresh(position);
        });
        // A touch on the cell focuses it; a double tap switches between one window and the grid.
        // The play view takes the touches itself while it is touchable (one window).
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (listener != null) {
                    listener.onTouch(position);
                    if (focusPosition != position) {
                        listener.onFocusedPositionChanged(focusPosition, position);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) listener.onDoubleTap(position);
                return true;
            }
        });
        // Returning false leaves the event to the view's normal touch handling; the detector only
        // observes it.
        binding.rlItem.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            return false;
        });
        cellMap.put(position, cell);
        return cell;
    }

    @Override
    public int columnCount() {
        // Assumes a square grid: 4 windows give 2 columns and 2 rows, 9 give 3. A count such as 6
        // is truncated to 2 by the int cast.
        return (int) Math.sqrt(windowNum);
    }

    @Override
    public int rowCount() {
        return (int) Math.sqrt(windowNum);
    }

    @Override
    public int pageCount() {
        return lastCount / windowNum;
    }

    @Override
    public Object getItemAt(int page, int position) {
        // Converts a page-relative index to an absolute position: page 1, index 2 with 4 windows
        // is position 6.
        return findPlayerItem(page * windowNum + position);
    }

    /**
     * A window dropped on the delete zone: its item is removed through the listener.
     */
    @Override
    public void deleteItem(int page, int position) {
        int index = page * windowNum + position;
        // Dropping an empty cell on the delete zone is ignored; the removal itself is left to the
        // listener.
        if (listener != null && findPlayerItem(index) != null) {
            listener.onRemove(index);
        }
    }

    @Override
    public void printLayout() {
        LogUtil.i("windows: " + windowNum + " cells: " + lastCount + " players: " + playerItemList.size());
    }

    @Override
    public int deleteDropZoneLocation() {
        return TOP;
    }

    @Override
    public View view(int position) {
        // Reuses the cached cell and rebinds its item on every call, so a surface that has moved
        // elsewhere is pulled back into this cell.
        PlayerCell cell = cellMap.get(position);
        if (cell == null) {
            cell = createCell(position);
        }
        PlayerItem playerItem = findPlayerItem(position);
        if (playerItem != null) {
            bindPlayerItem(cell, playerItem);
        }
        showFocus(cell, position);
        return cell.getFlBackground();
    }

    /**
     * Windows keep their positions: a window is not moved between pages.
     */
    @Override
    public void moveItemToNextPage(int page, int position) {
    }

    @Override
    public void moveItemToPreviousPage(int page, int position) {
    }

    @Override
    public int itemCountInPage(int page) {
        // Every page reports the full window count, empty cells included, so each empty position
        // gets a cell with the add button.
        return windowNum;
    }

    @Override
    public int getPageWidth(int page) {
        return gridWidth;
    }

    @Override
    public int getPageHeight(int page) {
        return gridHeight;
    }

    @Override
    public boolean showRemoveDropZone() {
        return true;
    }

    @Override
    public boolean disableZoomAnimationsOnChangePage() {
        return true;
    }

    @Override
    public void swapItems(int page, int start, int end) {
    }
}
