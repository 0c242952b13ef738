/*
 * Lists time zones from TimeZone.getTimeZoneData and marks the one named by the "time_zone" intent
 * extra as selected. The adapter is created in setListener, and initData, run from processLogic,
 * both sets the selection and adds the data.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityTimeZoneSelectBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.TimeZoneAdapter;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.TimeZone;

import java.util.ArrayList;
import java.util.List;

public class TimezoneSelectActivity extends TitlebarBaseActivity<ActivityTimeZoneSelectBinding, SimpleIPresenter> {

    private List<TimeZone> timeZoneList = new ArrayList<>();
    private TimeZoneAdapter timeZoneAdapter;
    /**
     * This may become null if the intent has no "time_zone" extra; TextUtils.isEmpty treats null
     * and "" alike, so neither marks a selection.
     */
    private String selectedTimeZone = "";

    private void initData() {
        if (getIntent() != null) {
            selectedTimeZone = getIntent().getStringExtra("time_zone");
        }
        timeZoneList = TimeZone.getTimeZoneData();
        if (!TextUtils.isEmpty(selectedTimeZone)) {
            // Only the first matching entry of TIMEZONE_DATA is used, and its index becomes the
            // adapter's selected position.
            for (int i = 0; i < TimeZone.TIMEZONE_DATA.length; i++) {
                if (TimeZone.TIMEZONE_DATA[i].equals(selectedTimeZone)) {
                    timeZoneAdapter.setSelectedPos(i);
                    break;
                }
            }
        }
        // initData uses timeZoneAdapter, which is only created in setListener, so it relies on
        // setListener having run first.
        timeZoneAdapter.addData(timeZoneList);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_add_device_time_zone));
    }

    @Override
    public void processLogic() {
        initData();
    }

    @Override
    public void setListener() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with the initial empty list; initData later supplies the real entries
        // through addData.
        timeZoneAdapter = new TimeZoneAdapter(this, R.layout.item_time_zone, timeZoneList);
        timeZoneAdapter.openLoadAnimation(3);
        binding.rvList.setAdapter(timeZoneAdapter);
    }

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivityTimeZoneSelectBinding getViewBinding() {
        return ActivityTimeZoneSelectBinding.inflate(getLayoutInflater());
    }
}
