/*
 * Shows GridItem entries as ViewPager pages, inflating an item_viewpager layout for each position
 * and loading its path with Glide. When an image is ready, a PhotoViewAttacher is created on the
 * view's message queue to make it zoomable. Pages for items whose type is -222 show a play icon
 * that passes the item to OnItemPlayListener. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page.
 */
package com.taltalia.qvfun.local_file_manage.adapter;

import com.bumptech.glide.request.target.Target;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.taltalia.qvfun.local_file_manage.R;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.publico.util.OSDTransformation;
import com.taltalia.qvfun.publico.widget.photoview.PhotoViewAttacher;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> mViews = new ArrayList<View>();
    private Context mContext;
    private OnItemPlayListener listener;
    public ViewPagerAdapter(List<View> views) {
        mViews = views;
    }

    public ViewPagerAdapter(Context context, List<GridItem> list) {
        mList = list;
        mContext = context;
    }

    /**
     * @param iv   imageview
     * @param path url
     */
    private void loadImage(final ImageView iv, final String path) {
        RequestOptions options = new RequestOptions().transform(new OSDTransformation(path))
                .placeholder(R.drawable.friends_sends_pictures_no)
                .error(R.drawable.friends_sends_pictures_error)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        Glide.with(mContext)
                .load(path)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        LogUtil.i("loading image failed=" + path);
                        // Returning false lets Glide go on and show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Posting defers attachment until after Glide has set the drawable; each
                        // successful load creates a new attacher for the view.
                        iv.post(
                                () -> {
                                    PhotoViewAttacher mAttacher = new PhotoViewAttacher(iv);
                                    mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                }
                        );
                        // Returning false lets Glide put the resource into iv itself.
                        return false;

                    }
                })
                .into(iv);

    }

    public interface OnItemPlayListener {
        void onPlay(GridItem item);

    }

    /**
     * Set only by the (Context, List) constructor; getCount and instantiateItem both read it.
     */
    private List<GridItem> mList;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        // Each page is keyed by its root view, because instantiateItem returns that view as the
        // page object.
        return arg0 == arg1;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes the ViewPager destroy and recreate every page on notifyDataSetChanged, so changes
        // to mList show up.
        return POSITION_NONE;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent and attached by addView below; destroyItem removes the same
        // view.
        View view =
                LayoutInflater.from(mContext).inflate(R.layout.item_viewpager, null);

        ImageView iv = view.findViewById(R.id.iv);
        ImageView playIv = view.findViewById(R.id.iv_video_bg);
        final GridItem item = mList.get(position);
        loadImage(iv, item.getPath());
        // Only items whose type equals -222 get a visible, clickable play icon.
        if (item.getType() == -222) {
            playIv.setVisibility(View.VISIBLE);
            playIv.setOnClickListener(v -> {
                        // Taps made before setListener is called are ignored.
                        if (listener != null)
                            listener.onPlay(item);
                    }
            );
        } else {
            playIv.setVisibility(View.GONE);
        }
        container.addView(view);
        return view;
    }

    public void setListener(OnItemPlayListener listener) {
        this.listener = listener;
    }
}
