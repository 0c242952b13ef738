/*
 * A LinearLayout that inflates the channel_switch layout into itself when built from XML. A nested
 * adapter can fill list rows from two parallel lists of resource ids, one holding the icon
 * drawables and one holding the label strings. Its rows are recycled: each inflated row keeps its
 * looked-up child views in its tag, so a reused row is rebound without searching for those views
 * again.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltalia.publico.entity.QvDeviceChannelsInfo;
import com.taltalia.qvfun.core.R;

import java.util.List;

public class ChannelSwitchLayout extends LinearLayout {

    private QvDeviceChannelsInfo deviceChannelsInfo;

    public ChannelSwitchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the inflated root is added as a child of this layout, so no
        // separate addView call is needed.
        LayoutInflater.from(context).inflate(R.layout.channel_switch, this, true);
    }

    /**
     * Inflating a row stores this holder in the row's tag, so each later rebind skips
     * findViewById.
     */
    private static class ViewHolder {
        TextView tvName;
        ImageView ivIcon;
    }

    private static class ItemAdapter extends BaseAdapter {

        /**
         * Entry i of both lists describes row i. The row count comes from iconList alone, so
         * nameList needs at least as many entries as iconList.
         */
        private List<Integer> iconList, nameList;

        ItemAdapter(List<Integer> iconList, List<Integer> nameList) {
            this.iconList = iconList;
            this.nameList = nameList;
        }

        @Override
        public int getCount() {
            return iconList.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the boxed drawable resource id for the row, not the label.
            return iconList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means there is no recycled row, so a new one is inflated and
            // given a holder. Otherwise the holder already stored in the recycled row's tag is
            // reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_switch, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tvName = convertView.findViewById(R.id.tv_name);
                viewHolder.ivIcon = convertView.findViewById(R.id.iv_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.ivIcon.setImageResource(iconList.get(position));
            viewHolder.tvName.setText(nameList.get(position));
            return convertView;
        }

    }
}
