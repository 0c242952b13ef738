/*
 * Screen for creating a new unlock QR code, or for viewing, renaming and deleting an existing one.
 * Which mode applies depends on whether the intent's JSON extra parses to a QrCode. processLogic
 * reads that extra and builds the channel adapter, then init fills the form: defaults for a new
 * code, or values decoded from the existing code with the limit and validity controls disabled. OK
 * either renames the existing code or turns the form into a use count and a validity in minutes
 * for the presenter. The presenter answers through showData, showCreateSuccess, showDeleteSuccess
 * and showModifySuccess.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAddUnlockQrCodeBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceAddUnlockQrCodeAdapter;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceUnlockQrCodeAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddUnlockQrCodeContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceAddUnlockQrCodeModel;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceAddUnlockQrCodePresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.common.InputCheckHelper;
import com.taltalia.qvfun.publico.entity.UnlockQrCodeList;
import com.taltalia.qvfun.publico.widget.MyBottomLoopDialog;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDateUtil;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddUnlockQrCodeActivity extends BaseDeviceActivity<ActivityDeviceAddUnlockQrCodeBinding, DeviceAddUnlockQrCodeContract.Presenter>
		implements DeviceAddUnlockQrCodeContract.View {

	/**
	 * Backing list handed to the adapter; showData replaces its contents in place so the adapter
	 * keeps the same reference, and createQrCode passes it to the presenter.
	 */
	private final List<AddUnlockQrCodeChannelBean> channelBeanList = new ArrayList<>();
	private DeviceAddUnlockQrCodeAdapter addUnlockQrCodeAdapter;
	/**
	 * When true, createQrCode sends -1 as the use count instead of reading the field.
	 */
	private boolean isUnlimited;
	/**
	 * When true, createQrCode leaves the validity at -1 instead of summing the day, hour and
	 * minute fields.
	 */
	private boolean isForever;
	/**
	 * Code parsed from the intent, or null when creating; null selects create mode in both init
	 * and the adapter.
	 */
	private QvDeviceUnlockQrCodeInfo.QrCode qrCode;
	/**
	 * Set by init and read by the OK handler to choose between renaming and creating.
	 */
	private boolean isEditMode;
	private MyBottomLoopDialog myBottomLoopDialog;

	/**
	 * Picker labels filled in initView starting at 0, so a picker index equals the number it
	 * shows, e.g. index 7 in hour is "7".
	 */
	private final List<String> day = new ArrayList<>();
	private final List<String> hour = new ArrayList<>();
	private final List<String> minute = new ArrayList<>();

	@Override
	public DeviceAddUnlockQrCodeContract.Presenter createPresenter() {
		return new DeviceAddUnlockQrCodePresenter(new DeviceAddUnlockQrCodeModel(), this);
	}

	@Override
	protected ActivityDeviceAddUnlockQrCodeBinding getViewBinding() {
		return ActivityDeviceAddUnlockQrCodeBinding.inflate(getLayoutInflater());
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		binding.rvChannelList.setLayoutManager(manager);
		InputCheckHelper.setDefaultInputFilter(binding.etQrCodeName);
		myBottomLoopDialog = new MyBottomLoopDialog(this);
		initListData(0, 29, day);
		initListData(0, 23, hour);
		initListData(0, 59, minute);
		myBottomLoopDialog.setData(day, hour, minute);
		// The dialog reports selected indexes, which map straight to labels because each list
		// starts at 0.
		myBottomLoopDialog.setOnClickListener((day1, hour1, minute1) -> {
			binding.tvQrCodeValidityDay.setText(day.get(day1));
			binding.tvQrCodeValidityHour.setText(hour.get(hour1));
			binding.tvQrCodeValidityMinute.setText(minute.get(minute1));
		});
	}

	/**
	 * Appends i through j inclusive as decimal strings, so (0, 23) adds 24 entries; the list must
	 * start empty for index and value to stay equal.
	 */
	private void initListData(int i, int j, List<String> list) {
		for (; i <= j; i ++) {
			String value = String.valueOf(i);
			list.add(value);
		}
	}

	@Override
	public void processLogic() {
		super.processLogic();
		Intent intent = getIntent();
		String qrCodeJsonStr = intent.getStringExtra("intent_unlock_qr_code_info");
		qrCode = UnlockQrCodeList.getQvDeviceUnlockQrCode(qrCodeJsonStr);
		// The second argument tells the adapter whether this is a new code.
		addUnlockQrCodeAdapter = new DeviceAddUnlockQrCodeAdapter(channelBeanList, qrCode == null);
		setTitlebar(getString(qrCode == null ? R.string.key_new_unlock_qr_code : R.string.key_modify_qrcode_unlock));
		binding.rvChannelList.setAdapter(addUnlockQrCodeAdapter);
		// init runs only after the adapter exists because showData, reached through the presenter,
		// notifies addUnlockQrCodeAdapter.
		init();
	}

	private void init() {
		if (qrCode == null) {
			// New-code defaults: one use, valid for 0 days, 0 hours and 5 minutes.
			binding.etQrCodeLimited.setText(String.valueOf(1));
			binding.tvQrCodeValidityMinute.setText(String.valueOf(5));
			binding.tvQrCodeValidityHour.setText(String.valueOf(0));
			binding.tvQrCodeValidityDay.setText(String.valueOf(0));
			getP().initData();
			setEnable(true);
			isEditMode = false;
			binding.etQrCodeLimited.setInputType(InputType.TYPE_CLASS_NUMBER);
			binding.btDelete.setVisibility(View.GONE);
		} else {
			// Existing code: delete is shown and setEnable(false) locks limit and validity so only
			// the name can change.
			binding.btDelete.setVisibility(View.VISIBLE);
			getP().setData(qrCode);
			setEnable(false);
			// The use count is recovered from the adapter's display text; if it equals the
			// unlimited label the switch is shown on, otherwise the part before the times label is
			// kept.
			String unlockQrCodeTimes = DeviceUnlockQrCodeAdapter.getUnlockQrCodeTimes(this, qrCode).toString();
			if (getString(R.string.key_unlimited).equals(unlockQrCodeTimes)) {
				isUnlimited = true;
				showUnlimited();
			} else {
				binding.etQrCodeLimited.setInputType(InputType.TYPE_NULL);
				int index = unlockQrCodeTimes.indexOf(getString(R.string.key_times));
				// substring(0, index - 1) also drops the character just before the times label;
				// with the label at index 2, only the first character is kept.
				binding.etQrCodeLimited.setText(index == -1 ? "" : unlockQrCodeTimes.substring(0, index - 1));
			}
			// A times value of -1 is shown as never expiring; otherwise getValidTime is split as a
			// count of minutes.
			if (qrCode.getTimes() == -1) {
				isForever = true;
				showForever();
			} else {
				long startTime = QvDateUtil.getStringToDate(qrCode.getStartTime());
				long time = qrCode.getValidTime();
				// Worked split: 1505 minutes gives 1 day (1440), leaving 65, which gives 1 hour
				// and 5 minutes.
				int day = (int) time / (1440);
				int hour = (int) (time - ((long) day * 24 * 60)) / 60;
				int minute = (int) (time - ((long) day * 24 * 60) - (hour * 60L));
				LogUtil.i("current time: " + System.currentTimeMillis() + " ," +
						"startTime: " + startTime +" ,time: " + time + " ,day: " + day + " ,hour: " + hour + " ,minute: " + minute);
				// Math.max shows any negative part as 0.
				binding.tvQrCodeValidityDay.setText(String.valueOf(Math.max(day, 0)));
				binding.tvQrCodeValidityHour.setText(String.valueOf(Math.max(hour, 0)));
				binding.tvQrCodeValidityMinute.setText(String.valueOf(Math.max(minute, 0)));
			}
			binding.etQrCodeName.setText(qrCode.getQrCodeName());
			// Moves the cursor to the end of the name; any exception here is logged so init still
			// finishes.
			try {
				binding.etQrCodeName.setSelection(qrCode.getQrCodeName().length());
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
			isEditMode = true;
		}
	}

	/**
	 * Builds the request from the form: times is -1 when unlimited, else the field value with
	 * empty read as 0; time is total minutes, e.g. 1 day 2 hours 30 minutes gives 1440 + 120 + 30
	 * = 1590, or stays -1 when forever.
	 */
	private void createQrCode() {
		int times;
		int time = -1;
		if (isUnlimited) {
			times = -1;
		} else {
			String timesStr = binding.etQrCodeLimited.getText().toString();
			times = timesStr.equals("") ? 0 : Integer.parseInt(timesStr);
		}
		if (!isForever) {
			String dayStr = binding.tvQrCodeValidityDay.getText().toString();
			time = (dayStr.equals("") ? 0 : Integer.parseInt(dayStr)) * 24 * 60;
			String hourStr = binding.tvQrCodeValidityHour.getText().toString();
			time += (hourStr.equals("") ? 0 : Integer.parseInt(hourStr)) * 60;
			String minuteStr = binding.tvQrCodeValidityMinute.getText().toString();
			time += minuteStr.equals("") ? 0 : Integer.parseInt(minuteStr);
		}
		// A zero count or a zero validity, such as 0 days 0 hours 0 minutes, is rejected with a
		// message and nothing is sent.
		if (times == 0 || time == 0) {
			showMessage(R.string.key_add_qr_code_input_error);
			return;
		}
		String name = binding.etQrCodeName.getText().toString();
		getP().createQrCode(name, times, time, channelBeanList);
	}

	@Override
	public void setListener() {
		super.setListener();
		binding.btOk.setOnClickListener(view -> {
			// The name must contain at least one non-blank character in both modes.
			if (binding.etQrCodeName.getText().toString().trim().length() < 1) {
				showMessage(R.string.key_no_name_hint);
				return;
			}

			if (isEditMode) {
				getP().modifyUnlockQrCodeName(qrCode, binding.etQrCodeName.getText().toString());
			} else {
				createQrCode();
			}
		});
		// Delete is visible only in edit mode, where qrCode has been set.
		binding.btDelete.setOnClickListener(view -> getP().deleteUnlockQrCode(qrCode.getQrCodeInfo()));
		binding.ivUnlimited.setOnClickListener(view -> {
			isUnlimited = !isUnlimited;
			showUnlimited();
		});
		binding.ivForever.setOnClickListener(view -> {
			isForever = !isForever;
			showForever();
		});
		// Reopens the picker at the values now shown; these numbers double as indexes because each
		// list starts at 0.
		binding.clTime.setOnClickListener(v -> {

			String dayStr = binding.tvQrCodeValidityDay.getText().toString();
			int time1 = dayStr.equals("") ? 0 : Integer.parseInt(dayStr);
			String hourStr = binding.tvQrCodeValidityHour.getText().toString();
			int time2 = hourStr.equals("") ? 0 : Integer.parseInt(hourStr);
			String minuteStr = binding.tvQrCodeValidityMinute.getText().toString();
			int time3 = minuteStr.equals("") ? 0 : Integer.parseInt(minuteStr);
			myBottomLoopDialog.setCurrent(time1, time2, time3);
			myBottomLoopDialog.show();
		});

		// Tapping the background hides the keyboard.
		binding.clContent.setOnClickListener(view -> hideSoftInput());
	}

	/**
	 * Switches every limit and validity control together; init uses false for existing codes.
	 */
	private void setEnable(boolean enable) {
		binding.etQrCodeLimited.setEnabled(enable);
		binding.ivUnlimited.setEnabled(enable);
		binding.ivForever.setEnabled(enable);
		binding.tvQrCodeValidityDay.setEnabled(enable);
		binding.tvQrCodeValidityHour.setEnabled(enable);
		binding.tvQrCodeValidityMinute.setEnabled(enable);
		binding.clTime.setEnabled(enable);
	}

	//////////////////////////
	/////  selector
	/////////////////////////
	private void showForever() {
		// The validity picker and fields stay enabled only while the code is not set to never
		// expire.
		binding.ivForever.setImageResource(isForever ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
		binding.clTime.setEnabled(!isForever);
		binding.tvQrCodeValidityDay.setEnabled(!isForever);
		binding.tvQrCodeValidityHour.setEnabled(!isForever);
		binding.tvQrCodeValidityMinute.setEnabled(!isForever);
	}

	private void showUnlimited() {
		// The count field stays editable only while the limit is not unlimited.
		binding.ivUnlimited.setImageResource(isUnlimited ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
		binding.etQrCodeLimited.setEnabled(!isUnlimited);
	}

	@Override
	public void showCreateSuccess(QvDeviceUnlockQrCodeInfo.QrCode qrCode, String code) {
		// Returns the created code to the caller under result code 0, then closes.
		showMessage(R.string.key_create_success);
		Intent intent = new Intent();
		intent.putExtra("intent_share_unlock_qr_code_info_qr_code", qrCode);
		setResult(0, intent);
		finish();
	}

	@Override
	public void showData(List<AddUnlockQrCodeChannelBean> data) {
		// Replaces the list contents rather than the list so the adapter sees the new items.
		channelBeanList.clear();
		channelBeanList.addAll(data);
		addUnlockQrCodeAdapter.notifyDataSetChanged();
	}

	@Override
	public void showDeleteSuccess() {
		// Opens the QR code list screen, passing the code's info string under the same key this
		// screen reads, then closes.
		showMessage(R.string.key_thumbnail_delete_success);
		startActivity(DeviceUnlockQrCodeActivity.class, intent -> intent.putExtra("intent_unlock_qr_code_info", qrCode.getQrCodeInfo()));
		finish();
	}

	@Override
	public void showModifySuccess() {
		showMessage(R.string.key_modify_success);
		finish();
	}
}
