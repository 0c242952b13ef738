/*
 * Lists time zones with BaseQuickAdapter and puts a check icon on the entry whose key equals
 * selectedPos. A tap marks that entry and redraws the list. It then returns the entry's time zone
 * text as an Activity result under the extra time_zone and closes the Activity.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.entity.TimeZone;

import java.util.List;

public class TimeZoneAdapter extends BaseQuickAdapter<TimeZone, BaseViewHolder> {
    /**
     * Compared with each item's key, not its adapter position. The value -1 leaves every row
     * unmarked unless an item's key is -1.
     */
    private int selectedPos = -1;
    /**
     * Set only by the three-argument constructor; the click handler uses it to deliver the result
     * and finish.
     */
    private Activity mActivity;

    public TimeZoneAdapter(Activity activity, int layoutResId, List<TimeZone> data) {
        super(layoutResId, data);
        mActivity = activity;
    }

    public TimeZoneAdapter(int layoutResId, List<TimeZone> data) {
        super(layoutResId, data);
    }

    /**
     * Does not redraw; call it before the list is shown, or notify the adapter afterwards.
     */
    public void setSelectedPos(int position) {
        selectedPos = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TimeZone item) {
        if (helper == null || item == null) return;
        helper.setText(R.id.tv_time_zone, item.getTimeZone());
        helper.getView(R.id.iv_select).setVisibility(item.getKey() == selectedPos ? View.VISIBLE : View.INVISIBLE);
        helper.getView(R.id.ll_time_zone_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = item.getKey();
                notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("time_zone", item.getTimeZone());
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }
}
