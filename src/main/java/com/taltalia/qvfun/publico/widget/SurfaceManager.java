/*
 * Lays out a square grid of player tiles over a RecyclerView inside a ConstraintLayout. Tiles are
 * created on demand by getSurfaceController; each pairs a SurfaceController with a new
 * QvPlayerCore bound to its surface, and both are cached in maps keyed by grid position.
 * setShowCount sets how many positions are live, hides the rest, and sizes and places the live
 * tiles from the RecyclerView's current size, so it must run after that view has been measured.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class SurfaceManager {

    private ConstraintLayout clRoot;
    private int maxCount = 16;
    private int showCount;
    /**
     * Tiles are never removed from either map; positions at or beyond showCount are only set GONE,
     * so raising the count again reuses them.
     */
    private Map<Integer, SurfaceController> surfaceControllerMap = new HashMap<>();
    private Map<Integer, QvPlayerCore> playerCoreMap = new HashMap<>();
    private Context context;
    private RecyclerView recyclerView;
    private int rowCount;

    public SurfaceManager(ConstraintLayout clRoot, RecyclerView recyclerView, Context context) {
        this.clRoot = clRoot;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Only live positions are visited, so hidden tiles keep their last frame.
     */
    public void clearScreen() {
        for (int i = 0; i < showCount; i++) {
            SurfaceController surfaceController = surfaceControllerMap.get(i);
            if (surfaceController != null) {
                surfaceController.getQvPlayerCore().clearScreen();
            }
        }
    }

    /**
     * Positions at or beyond showCount return null, even when a core was created for them earlier.
     */
    public QvPlayerCore getPlayerCore(int position) {
        if (position >= showCount) {
            return null;
        }
        return playerCoreMap.get(position);
    }

    /**
     * A new tile starts at zero size and is constrained below the title bar; setShowCount then
     * gives it a size and a translation. Bringing the RecyclerView to the front keeps it above
     * each newly added tile, and every call relabels the tile with its position.
     */
    public SurfaceController getSurfaceController(int position) {
        LogUtil.i("getSurfaceController: " + position);
        if (position >= showCount) {
            return null;
        }
        if (surfaceControllerMap.get(position) == null) {
            SurfaceController surfaceController = new SurfaceController(context, clRoot);
            surfaceControllerMap.put(position, surfaceController);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams.topToBottom = R.id.publico_titlebar;
            surfaceController.setLayoutParams(layoutParams);
            QvPlayerCore qvPlayerCore = new QvPlayerCore();
            surfaceController.setQvPlayerCore(qvPlayerCore);
            playerCoreMap.put(position, qvPlayerCore);
            qvPlayerCore.setPlayView(surfaceController.getSurfaceView());
            recyclerView.bringToFront();
        }
        surfaceControllerMap.get(position).setCount(position);
        return surfaceControllerMap.get(position);
    }

    public void onMove(int x, int y) {
        for (int i = 0; i < showCount; i++) {
            SurfaceController surfaceController = surfaceControllerMap.get(i);
            if (surfaceController != null) {
                surfaceController.moveView(x, y);
            }
        }
    }

    /**
     * Example: rowCount 3 with a 900 by 600 RecyclerView gives showCount 9 and tiles of 300 by
     * 200, and count 4 (row 1, column 1) lands at (300, 200). A rowCount of zero makes the
     * divisions throw ArithmeticException.
     */
    public void setShowCount(int rowCount) {
        this.showCount = rowCount * rowCount;
        this.rowCount = rowCount;
        for (Integer key : surfaceControllerMap.keySet()) {
            SurfaceController surfaceController = surfaceControllerMap.get(key);

            if (surfaceController != null) {
                surfaceController.setVisibility(key < showCount ? View.VISIBLE : View.GONE);
            }
        }
        int itemWidth = recyclerView.getWidth() / rowCount;
        int itemHeight = recyclerView.getHeight() / rowCount;
        LogUtil.e("itemWidth = " + itemWidth + "  itemHeight = " + itemHeight);
        int count = 0;
        for (int i = 0; i < rowCount; i++) {
            // getSurfaceController returns null for any count at or past showCount, so no tile
            // beyond the grid is created or placed.
            for (int j = 0; j < rowCount && count <= showCount; j++) {
                SurfaceController surfaceController = getSurfaceController(count);
                if (surfaceController != null) {
                    surfaceController.setSize(itemWidth, itemHeight);
                    surfaceController.setPosition(j * itemWidth, i * itemHeight);
                    count++;
                }
            }
        }

    }

    public void attachView(int count, View view) {
    }

    public void dettachView(int count) {
    }
}
