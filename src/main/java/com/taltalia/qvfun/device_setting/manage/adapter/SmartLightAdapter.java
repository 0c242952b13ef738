/*
 * Feeds an AdapterView with smart controller rows, each showing a name and a state icon. Types 10
 * and 11 get fixed room icons. Other types show on, off or offline from the controller's online
 * and enable flags. The mode field switches rows between normal display and an edit look, which
 * adds a stroke around the name and a visible close button. Close taps report the row position to
 * an OnItemClickListener.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.entity.SmartController;

import java.util.List;

public class SmartLightAdapter extends BaseAdapter {
    private List<SmartController> controllerList;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnItemClickListener clickListener;
    public interface OnItemClickListener {
        void onClose(int position);
    }
    /**
     * Starts in Normal; change it through setMode so that rows are redrawn.
     */
    private Mode mode = Mode.Normal;

    public SmartLightAdapter(List<SmartController> controllerList, Context context) {
        this.controllerList = controllerList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return controllerList.size();
    }

    @Override
    public Object getItem(int i) {
        return controllerList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // Inflates and looks up child views only for a new row. Recycled rows reuse the ViewHolder
        // kept in the view's tag.
        if(view == null){
            vh = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_smart_control, null);
            vh.tvName = view.findViewById(R.id.tv_name);
            vh.ivEnable = view.findViewById(R.id.iv_enable);
            vh.ivClose = view.findViewById(R.id.iv_close);
            view.setTag(vh);
        }else{
            vh = (ViewHolder) view.getTag();
        }
        vh.tvName.setText(controllerList.get(position).getName());
        vh.tvName.setBackgroundResource(mode == Mode.Normal ? android.R.color.transparent : R.drawable.bg_view_stroke);
        switch (controllerList.get(position).getType()) {
            case 10:
                vh.ivEnable.setImageResource(R.drawable.smart_living_room);
                break;
            case 11:
                vh.ivEnable.setImageResource(R.drawable.smart_bed_room);
                break;
            // Every other type: an offline controller shows the offline icon whatever its enable
            // flag is.
            default:
                if(controllerList.get(position).isOnline()) {
                    vh.ivEnable.setImageResource(controllerList.get(position).isEnable() ? R.drawable.smart_light_open : R.drawable.smart_light_close);
                }else{
                    vh.ivEnable.setImageResource(R.drawable.smart_light_offline);
                }
                break;
        }
        vh.ivClose.setVisibility(mode == Mode.Edit ? View.VISIBLE : View.GONE);
        // Set again on every bind because recycled views keep old listeners. The captured position
        // is the row index at bind time.
        vh.ivClose.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onClose(position);
        });
        return view;
    }

    private static class ViewHolder{
        TextView tvName;
        ImageView ivEnable;
        ImageView ivClose;
    }

    public void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Rebinds all rows, so the edit styling and close buttons switch together.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }
}
