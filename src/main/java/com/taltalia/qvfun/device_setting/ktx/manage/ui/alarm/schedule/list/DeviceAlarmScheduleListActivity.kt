/*
 * Shows the custom alarm schedule as seven Ruler rows, Monday through Sunday, each drawing the
 * enabled time ranges of one day from the shared AppVariates.alarmConfigInfo. initData draws the
 * rows once. Tapping a row opens DeviceAlarmScheduleConfigActivity for that day and passes on the
 * device extras. A RESULT_OK return redraws every row from the same shared object, so the config
 * screen is expected to write its changes there. Device lookup and the connection-failure overlay
 * come from BaseDeviceVMActivity.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.list

import android.content.Intent
import android.os.Bundle
import com.taltalia.common.base.logE
import com.taltalia.common.base.logI
import com.taltalia.common.base.singleClick
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAlarmScheduleListBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.config.DeviceAlarmScheduleConfigActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.widget.Ruler
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

class DeviceAlarmScheduleListActivity : BaseDeviceVMActivity<ActivityDeviceAlarmScheduleListBinding>() {

    /**
     * This one instance is returned both as baseViewModel and from startObserve, so the base class
     * initialises and observes the same object this screen uses.
     */
    private val viewModel = BaseDeviceViewModel()

    companion object {
        // Matched in onActivityResult to tell a return from the config screen apart from other
        // results.
        const val REQUEST_CODE = 100
    }

    override val baseViewModel: BaseDeviceViewModel
        get() = viewModel


    override fun startObserve(): KtxBaseViewModel = viewModel

    override fun getViewBinding() = ActivityDeviceAlarmScheduleListBinding.inflate(layoutInflater)

    /**
     * showInfo closes the screen if no day list is loaded.
     */
    override fun initData() {
        showInfo()
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.key_schedule_mode_custom))
        binding.apply {
            // Row indexes 0 to 6 use the same week numbering as showInfo, where 0 is Monday and 6
            // is Sunday.
            ruler1.singleClick {
                configSchedule(0)
            }
            ruler2.singleClick {
                configSchedule(1)
            }
            ruler3.singleClick {
                configSchedule(2)
            }
            ruler4.singleClick {
                configSchedule(3)
            }
            ruler5.singleClick {
                configSchedule(4)
            }
            ruler6.singleClick {
                configSchedule(5)
            }
            ruler7.singleClick {
                configSchedule(6)
            }
        }
    }

    /**
     *  打开指定星期的布防配置页面
     *  @param week 星期（0~6）
     */
    private fun configSchedule(week: Int) {
        val intent = Intent(this@DeviceAlarmScheduleListActivity, DeviceAlarmScheduleConfigActivity::class.java).apply {
            // Copies the uid, channel number and connect mode, so the config screen's onPreStart
            // resolves the same device and channel.
            initIntent(this)
            putExtra("key_day_select", week)
        }
        // If the launch fails, the exception text is shown as a toast and the screen stays open.
        try {
            this@DeviceAlarmScheduleListActivity.startActivityForResult(intent, REQUEST_CODE)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            QvToastUtil.showS(e.toString())
        }
    }

    /**
     *  显示信息
     */
    private fun showInfo() {
        logI("showInfo")
        // Reads the shared config and not the view model, so what is shown is whatever was last
        // stored there.
        val infoList = AppVariates.alarmConfigInfo?.dayList
        if (infoList == null) {
            logE("day list info is null")
            finish()
            return
        }

        // Entries with a week outside 0 to 6 are ignored. A row whose day is missing keeps what it
        // showed before.
        infoList.forEach {
            when (it.week) {
                0 -> {
                    setRuler(binding.ruler1, R.string.key_monday, it)
                }
                1 -> {
                    setRuler(binding.ruler2, R.string.key_tuesday, it)
                }
                2 -> {
                    setRuler(binding.ruler3, R.string.key_wednesday, it)
                }
                3 -> {
                    setRuler(binding.ruler4, R.string.key_thursday, it)
                }
                4 -> {
                    setRuler(binding.ruler5, R.string.key_friday, it)
                }
                5 -> {
                    setRuler(binding.ruler6, R.string.key_saturday, it)
                }
                6 -> {
                    setRuler(binding.ruler7, R.string.key_sunday, it)
                }
            }
        }
    }

    /**
     *  设置0~6 标尺
     */
    private fun setRuler(ruler: Ruler, strRes: Int, dayInfo: AlarmConfigInfo.Day) {
        // Clearing first keeps a redraw after returning from the config screen from stacking the
        // new ranges on the old ones.
        ruler.clearTime()
        ruler.setTxt(getString(strRes))
        dayInfo.schedule.forEach {
            // Disabled entries are skipped, so a day whose entries are all disabled shows an empty
            // row.
            if (it.enable) {
                ruler.addTime(Ruler.Time(it.start), Ruler.Time(it.end))
            }
        }
        ruler.flush()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancel or any other result code leaves the rows as they were.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                showInfo()
            }
        }
    }
}
