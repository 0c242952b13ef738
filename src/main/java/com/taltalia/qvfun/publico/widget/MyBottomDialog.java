/*
 * Shows a string list at the bottom of the screen through an inner BaseAdapter that reads the data
 * and selected fields. setData replaces both and refreshes the list. A tap stores the position,
 * refreshes the rows, reports the index and dismisses. The title stays hidden until setTitleInfo
 * sets it.
 */
package com.taltalia.qvfun.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.databinding.PublicoDialogBottomItemBinding;
import com.taltalia.qvfun.core.databinding.PublicoDialogBottomOptionBinding;

/**
 * A list of options at the bottom of the screen, the selected one marked. Picking one reports its
 * index, marks it and closes the list.
 */
public class MyBottomDialog extends Dialog {

    private final PublicoDialogBottomOptionBinding binding;
    /**
     * Empty by default so the list has zero rows before setData; getCount reads its length, so
     * setData must not pass null.
     */
    private String[] data = new String[0];
    /**
     * -1 matches no row position, so no check mark shows until a selection is made.
     */
    private int selected = -1;
    private OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onSelect(int index);
    }

    public MyBottomDialog(Context context) {
        super(context, R.style.CustomDialog);
        // Inflated without a parent; the size and position are set on the window afterwards
        // instead of through layout params.
        binding = PublicoDialogBottomOptionBinding.inflate(LayoutInflater.from(context));
        binding.getRoot().setBackgroundResource(R.color.white);
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width, height fitted to the content, anchored to the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.tvDialogTitle.setVisibility(View.GONE);
        binding.tvAdddev.setOnClickListener(v -> dismiss());
        // The adapter is a field initializer, and those run before the constructor body, so it is
        // already non-null here.
        binding.lvAdddev.setAdapter(adapter);
        binding.lvAdddev.setOnItemClickListener((parent, view, position, id) -> {
            selected = position;
            // Refreshing before dismiss means a later show of the same dialog already marks the
            // new choice.
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onSelect(position);
            }
            dismiss();
        });
    }

    public void setTitleInfo(String title) {
        binding.tvDialogTitle.setText(title);
        binding.tvDialogTitle.setVisibility(View.VISIBLE);
    }

    public void setData(String[] data, int selected) {
        this.data = data;
        this.selected = selected;
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound instead of inflated, so every visible property below is
            // set on each call to clear values left by the row's previous position.
            PublicoDialogBottomItemBinding item = convertView == null
                    ? PublicoDialogBottomItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                    : PublicoDialogBottomItemBinding.bind(convertView);
            item.ivLeft.setVisibility(View.GONE);
            item.tvLeft.setText(data[position]);
            item.ivRight.setImageResource(R.drawable.device_select_focus);
            // INVISIBLE keeps the space of the check mark, so text stays aligned whether or not a
            // row is selected.
            item.ivRight.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
            // The item's view is hidden on the first row only and shown on all later rows.
            item.view.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            return item.getRoot();
        }
    };
}
