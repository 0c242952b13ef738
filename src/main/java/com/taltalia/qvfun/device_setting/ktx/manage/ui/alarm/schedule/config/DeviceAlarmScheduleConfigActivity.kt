/*
 * Edits one arming period for one or more weekdays. The day from key_day_select starts selected.
 * start and end hold the period as "HH:mm:ss" and are shown as HH:mm. They are first filled from
 * that day's first stored period, then changed by the pickers or by tapping a listed period. save
 * writes the period into AppVariates.alarmConfigInfo's day list for every selected day and
 * finishes. No request is made from this screen.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.config

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.common.base.singleClick
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAlarmScheduleConfigBinding
import com.taltalia.qvfun.device_setting.databinding.ItemDeviceScheduleBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

/**
 * One day of the custom arming schedule (extra key_day_select, 0 Monday .. 6 Sunday): lists the
 * day's periods, and saves one period (start..end) to every checked day of
 * AppVariates.alarmConfigInfo, then returns RESULT_OK. The device gets it when the alarm screen
 * saves the config.
 */
class DeviceAlarmScheduleConfigActivity : BaseDeviceVMActivity<ActivityDeviceAlarmScheduleConfigBinding>() {

    /**
     * Created directly, and this screen makes no requests through it.
     */
    private val viewModel = BaseDeviceViewModel()
    /**
     * Defaults to the whole day when the selected day has no stored period.
     */
    private var start = "00:00:00"
    private var end = "23:59:59"

    override val baseViewModel: BaseDeviceViewModel
        get() = viewModel

    override fun startObserve(): KtxBaseViewModel = viewModel

    override fun getViewBinding() = ActivityDeviceAlarmScheduleConfigBinding.inflate(layoutInflater)

    /**
     * The list order gives each view its week number, which is used both to preselect the intent's
     * day and as the week that save stores.
     */
    private val dayViews
        get() = binding.run { listOf(tvMonday, tvTuesday, tvWednesday, tvThursday, tvFriday, tvSaturday, tvSunday) }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.key_schedule_mode_custom))
        val week = intent.getIntExtra("key_day_select", 0)
        dayViews.forEachIndexed { index, view ->
            view.isSelected = index == week
            view.singleClick { view.isSelected = !view.isSelected }
        }
        binding.tvAll.singleClick {
            // tvAll flips its own state and copies it to all seven days. Toggling single days
            // afterwards leaves tvAll unchanged.
            binding.tvAll.isSelected = !binding.tvAll.isSelected
            dayViews.forEach { it.isSelected = binding.tvAll.isSelected }
        }
        binding.tvTimeStart.singleClick { pickTime(start) { start = it; showTime() } }
        binding.tvTimeEnd.singleClick { pickTime(end) { end = it; showTime() } }
        binding.btSave.singleClick { save() }
    }

    override fun initData() {
        val week = intent.getIntExtra("key_day_select", 0)
        // A missing config, day list or day gives an empty list, so the defaults stay and no rows
        // are shown.
        val periods = AppVariates.alarmConfigInfo?.dayList?.firstOrNull { it.week == week }?.schedule ?: arrayListOf()
        periods.firstOrNull()?.let { start = it.start; end = it.end }
        showTime()
        binding.rvPlan.layoutManager = LinearLayoutManager(this)
        binding.rvPlan.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object :
                RecyclerView.ViewHolder(ItemDeviceScheduleBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            // The list is the day's periods as read at load time, and save does not refresh it
            // because the screen finishes.
            override fun getItemCount() = periods.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = ItemDeviceScheduleBinding.bind(holder.itemView)
                // substring(0, 5) needs at least five characters and keeps HH:mm. For example,
                // "08:30:00" shows as 08:30.
                item.tvTimeStart.text = periods[position].start.substring(0, 5)
                item.tvTimeEnd.text = periods[position].end.substring(0, 5)
                // Loads a stored period into start and end for editing.
                item.root.singleClick {
                    start = periods[position].start
                    end = periods[position].end
                    showTime()
                }
            }
        }
    }

    private fun showTime() {
        binding.tvTimeStart.text = start.substring(0, 5)
        binding.tvTimeEnd.text = end.substring(0, 5)
    }

    /** A time picker on "HH:mm:ss"; the seconds of a picked time are 00, or 59 at 23:59. */
    private fun pickTime(time: String, onPick: (String) -> Unit) {
        // The picker opens at the current hour and minute, so both parts must parse as numbers.
        val parts = time.split(":")
        // Uses a 24-hour picker. For example, 23:59 gives "23:59:59", so the end covers the last
        // minute, and 08:30 gives "08:30:00".
        TimePickerDialog(this, { _, hour, minute ->
            onPick(String.format("%02d:%02d:%s", hour, minute, if (hour == 23 && minute == 59) "59" else "00"))
        }, parts[0].toInt(), parts[1].toInt(), true).show()
    }

    private fun save() {
        // Without a config there is nothing to write, so the screen closes without RESULT_OK.
        val config = AppVariates.alarmConfigInfo ?: return finish()
        // Edits a copy and assigns it back in one step after all seven days are handled.
        val days = ArrayList(config.dayList ?: emptyList())
        dayViews.forEachIndexed { week, view ->
            if (!view.isSelected) return@forEachIndexed
            // Each selected day keeps only this one period, and its other periods are dropped. For
            // example, with Monday and Wednesday selected and 08:00:00..18:00:00, weeks 0 and 2
            // each end up with just that period.
            val schedule = arrayListOf(AlarmConfigInfo.Schedule(true, week, start, end))
            val index = days.indexOfFirst { it.week == week }
            // A day that is found is replaced in place, and a new one is appended, so dayList is
            // not kept sorted by week.
            if (index >= 0) days[index] = AlarmConfigInfo.Day(week, schedule) else days.add(AlarmConfigInfo.Day(week, schedule))
        }
        config.dayList = days
        // RESULT_OK only reports that the in-memory config changed.
        setResult(RESULT_OK)
        finish()
    }
}
