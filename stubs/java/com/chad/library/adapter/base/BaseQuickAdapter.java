// Stand-in for BaseRecyclerViewAdapterHelper 2.x's adapter
// (com.chad.library.adapter.base.BaseQuickAdapter), which no registry serves. Written from its
// callers, over androidx RecyclerView: one item layout, a data list and convert(holder, item).
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** Load animation: items slide in from the bottom the first time they show. */
    public static final int SLIDEIN_BOTTOM = 3;

    private final int mLayoutResId;
    private final List<T> mData;
    private int mAnimationType;
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void openLoadAnimation(int animationType) {
        mAnimationType = animationType;
    }

    /** Every holder is a plain BaseViewHolder; the callers use no subclass of it. */
    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (mAnimationType == SLIDEIN_BOTTOM && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            View view = holder.itemView;
            ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0).setDuration(300).start();
        }
    }
}
