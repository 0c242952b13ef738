/*
 * Edits the device's recording type and its per-day time ranges. processLogic asks the presenter
 * for the program. The answer comes back through showVideoType, which checks one radio button and
 * shows the day list only for type 2, and showTimeSelectView, which fills days in place. Tapping a
 * day opens a start picker and then an end picker, and writes both times only once the end is
 * picked. Save builds new info objects from days with the chosen type and times cut to five
 * characters, then hands them and the type to setVideoProgramType; showQueryRet does nothing.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceVideoProgramBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.VideoProgramAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceVideoProgramContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceVideoProgramModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceVideoProgramPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The recording schedule: manual (0), on alarms (1) or by schedule (2), with one time range a day
 * (Monday first) picked by tapping the day. Times are sent as "HH:mm".
 */
public class DeviceVideoProgramActivity extends BaseDeviceActivity<ActivityDeviceVideoProgramBinding, DeviceVideoProgramContract.Presenter>
        implements DeviceVideoProgramContract.View {

    /**
     * The adapter holds this list instance, so it is refilled in place and the adapter notified.
     */
    private final List<QvDeviceVideoProgramInfo> days = new ArrayList<>();
    private VideoProgramAdapter adapter;

    @Override
    public DeviceVideoProgramContract.Presenter createPresenter() {
        return new DeviceVideoProgramPresenter(new DeviceVideoProgramModel(), this);
    }

    @Override
    protected ActivityDeviceVideoProgramBinding getViewBinding() {
        return ActivityDeviceVideoProgramBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.lbl_record_schedule));
        adapter = new VideoProgramAdapter(this, days);
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        // This applies the same rule as showVideoType: the day list is shown only while the
        // schedule button is checked.
        binding.rgType.setOnCheckedChangeListener((group, checkedId) ->
                binding.rvList.setVisibility(checkedId == binding.rbSchedule.getId() ? View.VISIBLE : View.GONE));
        adapter.setItemClickListener(position -> {
            QvDeviceVideoProgramInfo info = days.get(position);
            // The start picker's callback opens the end picker, seeded with the stored end time.
            // The day changes only when the end is picked, so cancelling either dialog, which does
            // not call the listener, leaves both times as they were.
            pickTime(info.getStartTime(), start -> pickTime(info.getEndTime(), end -> {
                info.setStartTime(start);
                info.setEndTime(end);
                adapter.notifyItemChanged(position);
            }));
        });
        binding.btSave.setOnClickListener(v -> {
            // The schedule button is checked first, then alarm, and anything else counts as manual
            // (0).
            int type = binding.rbSchedule.isChecked() ? 2 : binding.rbAlarm.isChecked() ? 1 : 0;
            List<QvDeviceVideoProgramInfo> list = new ArrayList<>();
            for (QvDeviceVideoProgramInfo day : days) {
                // Fresh objects are sent, so the shown days keep their stored times and type if
                // the save fails.
                QvDeviceVideoProgramInfo info = new QvDeviceVideoProgramInfo();
                info.setDay(day.getDay());
                info.setType(type);
                // Only "HH:mm" is sent, for example "08:30:00" becomes "08:30". Times shorter than
                // five characters would throw here.
                info.setStartTime(day.getStartTime().substring(0, 5));
                info.setEndTime(day.getEndTime().substring(0, 5));
                list.add(info);
            }
            getP().setVideoProgramType(type, list);
        });
    }

    private interface OnPick {
        void onPick(String time);
    }

    private void pickTime(String time, OnPick onPick) {
        // The picker is seeded from characters 0–1 and 3–4, so "07:05:00" opens at 7:05 in 24-hour
        // mode. The pick comes back zero-padded with ASCII digits, so 7 and 5 become "07:05".
        new TimePickerDialog(this, (view, hour, minute) -> onPick.onPick(String.format(Locale.ENGLISH, "%02d:%02d", hour, minute)),
                Integer.parseInt(time.substring(0, 2)), Integer.parseInt(time.substring(3, 5)), true).show();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().getVideoProgram();
    }

    @Override
    public void showVideoType(int type) {
        (type == 2 ? binding.rbSchedule : type == 1 ? binding.rbAlarm : binding.rbManual).setChecked(true);
        binding.rvList.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTimeSelectView(List<QvDeviceVideoProgramInfo> list) {
        days.clear();
        days.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showQueryRet(boolean success) {
    }
}
