/*
 * Backs a grid with sticky section headers that shows image and video items, and in edit mode
 * tracks which item paths are selected. The constructor registers the adapter as the grid's scroll
 * listener and adds a layout listener that raises isFirstEnter when the grid's bounds change;
 * removeLayoutListener removes it again. Selection is held in mSelectedImage as path strings. Taps
 * in getView toggle a path, handleClick only adds one, and selectAll adds or removes every path in
 * the list; each of these passes the count and the list to the OnItemSelectorListener. On every
 * bind, getView restores the tick and dimmed look for any recycled cell whose path is selected.
 */
package com.taltalia.qvfun.local_file_manage.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltalia.publico.utils.RtlUtils;
import com.taltalia.qvfun.local_file_manage.R;
import com.taltalia.qvfun.local_file_manage.contract.OnItemSelectorListener;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.util.OSDTransformation;
import com.taltalia.qvfun.publico.widget.MyImageView;
import com.taltalia.qvfun.publico.widget.stickygridheaders.StickyGridHeadersGridView;
import com.taltalia.qvfun.publico.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.taltalia.qvlib.util.QvSystemUtil;

import java.util.ArrayList;
import java.util.List;

public class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter, AbsListView.OnScrollListener {
    /**
     * Held by reference; setList swaps it without calling notifyDataSetChanged, so the grid shows
     * new items only after a separate notify.
     */
    private List<GridItem> list;
    private Context context;
    private LayoutInflater mInflater;
    private StickyGridHeadersGridView mGridView;
    private OnItemSelectorListener listener;
    private Mode mode;
    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    /**
     * One Point shared by all cells: each measure of any cell's image overwrites it, so it holds
     * the size of the cell measured most recently.
     */
    private Point mPoint = new Point(0, 0);
    /**
     * 在编辑模式下选中的图片
     */
    private List<String> mSelectedImage = new ArrayList<>();


    /**
     * Public flag that this class only ever sets to true: on bounds changes, mode changes,
     * handleClick and selectAll.
     */
    public boolean isFirstEnter = true;

    private boolean isRtl;

    //监听布局位置和尺寸变化，变化时将isFirstEnter置为true
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Comparing all four edges means moves and resizes both raise the flag, while a layout
            // pass with identical bounds leaves it as it is.
            if (oldBottom != bottom || left != oldLeft || right != oldRight || top != oldTop) {
                isFirstEnter = true;
            }
        }
    };


    public StickyGridAdapter(Context context, List<GridItem> list, StickyGridHeadersGridView mGridView, Mode mode) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
        this.mGridView = mGridView;
        this.mode = mode;
        // AbsListView keeps a single scroll listener, so this replaces any listener set on the
        // grid earlier.
        this.mGridView.setOnScrollListener(this);
        mGridView.addOnLayoutChangeListener(layoutChangeListener);
        // Read once here, so a later layout-direction change needs a new adapter before headers
        // pick it up.
        isRtl = RtlUtils.isRTL(); /* 是否存在RTL */
    }


    /**
     * @param iv   imageview
     * @param path url
     */
    private void loadImage(ImageView iv, String path) {
        // The transformation is given the path as well as the bitmap; the placeholder shows while
        // loading, and the error drawable shows if the load fails.
        RequestOptions options = new RequestOptions().transform(new OSDTransformation(path))
                .error(R.drawable.friends_sends_pictures_error)
                .placeholder(R.drawable.friends_sends_pictures_no);
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(iv);

    }

    public void clear() {
        mSelectedImage.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GridItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public long getHeaderId(int position) {
        // Items with the same section value get the same header id and so share one sticky header.
        return list.get(position).getSection();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder mHeaderHolder;
        if (convertView == null) {
            mHeaderHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.file_grid_header, parent, false);
            mHeaderHolder.mTextView = convertView.findViewById(R.id.header);
            convertView.setTag(mHeaderHolder);
        } else {
            mHeaderHolder = (HeaderViewHolder) convertView.getTag();
        }
        // A position past the end leaves the recycled header's previous text in place instead of
        // throwing.
        if (position < list.size()) {
            mHeaderHolder.mTextView.setText(list.get(position).getTime());
            mHeaderHolder.mTextView.setGravity(isRtl ? Gravity.RIGHT : Gravity.LEFT); /* 设置View的Gravity */
        }

        return convertView;
    }

    static public class HeaderViewHolder {
        public TextView mTextView;
    }

    public List<String> getSelectedImage() {
        // Returns the live list, not a copy, so a caller that changes it changes the selection
        // directly.
        return mSelectedImage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.file_grid_item, parent, false);
            mHolder.mImageView = convertView.findViewById(R.id.grid_item);
            mHolder.mSelectIv = convertView.findViewById(R.id.iv_item_select);
            mHolder.mIcon = convertView.findViewById(R.id.iv_video_bg);
            convertView.setTag(mHolder);
            // Attached only when a cell is first inflated, so each cell reports its measured size
            // into the shared mPoint.
            mHolder.mImageView.setOnMeasureListener(((width, height) -> {
                mPoint.set(width, height);
            }));


        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        if (mode == Mode.Edit) {
            final String path = list.get(position).getPath();//获得当前图片url
            mHolder.mSelectIv.setVisibility(View.VISIBLE);
            // The click listener is replaced on every bind so it captures this position's path and
            // this holder. For example, tapping an unselected path adds it, shows the tick, dims
            // the image and reports a size of 1 if nothing else was selected.
            mHolder.mImageView.setOnClickListener(v -> {
                if (mSelectedImage.contains(path)) {//如果已经选中了，再次点击,就移除该图片的选中状态
                    mSelectedImage.remove(path);
                    //设置映射效果
                    mHolder.mSelectIv.setVisibility(View.GONE);
                    mHolder.mImageView.clearColorFilter();
                } else {
                    mSelectedImage.add(path);
                    //设置映射效果
                    mHolder.mSelectIv.setVisibility(View.VISIBLE);
                    setColorFilter(mHolder.mImageView);
                }
                if (listener != null) {
                    listener.onItemSelected(mSelectedImage.size(), mSelectedImage);
                }

            });
            // A recycled view may still carry another item's tick or filter, so both branches set
            // the state explicitly.
            if (mSelectedImage.contains(path)) {
                mHolder.mSelectIv.setVisibility(View.VISIBLE);
                //设置映射效果
                setColorFilter(mHolder.mImageView);
            } else {
                mHolder.mSelectIv.setVisibility(View.GONE);
                mHolder.mImageView.clearColorFilter();
            }

        } else {
            mHolder.mSelectIv.setVisibility(View.GONE);
            mHolder.mImageView.clearColorFilter();
            // Stops the image consuming taps outside edit mode; the selected paths stay in
            // mSelectedImage until clear() or selectAll(true).
            mHolder.mImageView.setClickable(false);
        }

        String path = getItem(position).getPath();
        loadImage(mHolder.mImageView, path);
        // The video icon is shown only when QvSystemUtil.isVideoFileUri accepts the path.
        if (QvSystemUtil.isVideoFileUri(path)) {
            mHolder.mIcon.setVisibility(View.VISIBLE);
        } else {
            mHolder.mIcon.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * 处理列表项点击事件，将该项加入选中列表
     */
    public void handleClick(int position) {
        // The path is added only if it is not already selected. Every visible cell is then rebound
        // so the new highlight appears.
        isFirstEnter = true;
        String path = getItem(position).getPath();
        if (!mSelectedImage.contains(path)) {
            mSelectedImage.add(path);
        }
        notifyDataSetChanged();
        // The listener is called even when the path was already selected, so it can receive an
        // unchanged count.
        if (listener != null)
            listener.onItemSelected(mSelectedImage.size(), mSelectedImage);
    }

    static public class ViewHolder {
        public MyImageView mImageView;
        public ImageView mSelectIv;
        public ImageView mIcon;
    }

    public void removeLayoutListener() {
        mGridView.removeOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * 全选操作
     *
     * @param isCancle 是否取消全选
     */
    public void selectAll(boolean isCancle) {
        isFirstEnter = true;
        // Example: with three items and one already selected, selectAll(false) adds the other two,
        // giving a size of 3, and selectAll(true) then removes all three, giving 0. Only paths in
        // the current list are touched, so paths left over from a list replaced by setList stay
        // selected.
        for (GridItem model : list) {
            String path = model.getPath();
            if (!isCancle) {//全选
                if (!mSelectedImage.contains(path)) {//前面已经被选中的不再加入
                    mSelectedImage.add(path);
                }
            } else {
                if (mSelectedImage.contains(path)) {//移除已选中的
                    mSelectedImage.remove(path);
                }
            }
        }
        notifyDataSetChanged();
        if (listener != null)
            listener.onItemSelected(mSelectedImage.size(), mSelectedImage);
    }

    /**
     * 设置图片变暗颜色矩阵
     *
     * @param iv ImageView
     */
    public void setColorFilter(ImageView iv) {
        // Runs for each selected cell on every bind, so each bind builds a new matrix and filter.
        ColorMatrix matrix = QvSystemUtil.setContrastScaleOnly(-0.5f);
        iv.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    //使用接口方式实现回调
    public void setOnItemSelectorListener(OnItemSelectorListener listener) {
        this.listener = listener;
    }

    public void setList(List<GridItem> list) {
        this.list = list;
    }

    public void setMode(Mode mode) {
        // The selection is kept across mode switches; the notify rebinds every visible cell so
        // ticks and click handling follow the new mode.
        this.mode = mode;
        isFirstEnter = true;
        notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

}
