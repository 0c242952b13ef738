/*
 * Keeps a device's alarm switches as a QvAlarmStatus built from a long value, optionally tied to a
 * Device. The getters and setters read or write single indexes, with call and zone spanning
 * several. Edits stay local until updateDeviceData writes the detail back to the device and calls
 * update.
 */
package com.taltalia.qvfun.publico.entity;

import com.taltalia.publico.entity.QvAlarmStatus;

public class DeviceAlarmState {
	private Device device;
	private QvAlarmStatus qvAlarmStatus;

	public DeviceAlarmState(Device device, long data) {
		this.device = device;
		// setData builds the status the same way, so both paths share these flags.
		this.qvAlarmStatus = new QvAlarmStatus(data, false, true);
	}

	public long getData() {
		return qvAlarmStatus.getDetail();
	}

	public boolean isEnable(int alarmSource) {
		return qvAlarmStatus.getStatus(alarmSource);
	}

	public boolean isEnableCall() {
		// Only indexes 19 and 20 are read back, although setEnableCall writes six indexes.
		return qvAlarmStatus.getStatus(19) && qvAlarmStatus.getStatus(20);
	}

	public boolean isEnableCryDetection() {
		return qvAlarmStatus.getStatus(21);
	}

	public boolean isEnableHumanDetection() {
		return qvAlarmStatus.getStatus(23);
	}

	public boolean isEnableMotion() {
		return qvAlarmStatus.getStatus(2);
	}

	public boolean isEnablePirDetection() {
		return qvAlarmStatus.getStatus(6);
	}

	public boolean isEnableTamper() {
		return qvAlarmStatus.getStatus(18);
	}

	public boolean isEnableZone() {
		// All six indexes must be set; clearing any one gives false. Index 6 is shared with PIR,
		// so setEnablePirDetection(false) also makes this false.
		return qvAlarmStatus.getStatus(6)
				&& qvAlarmStatus.getStatus(16) && qvAlarmStatus.getStatus(34)
				&& qvAlarmStatus.getStatus(35) && qvAlarmStatus.getStatus(36)
				&& qvAlarmStatus.getStatus(37);
	}

	public DeviceAlarmState newInstance() {
		// The copy gets its own QvAlarmStatus built from the current value, but it shares the same
		// Device reference.
		return new DeviceAlarmState(device, qvAlarmStatus.getDetail());
	}

	public QvAlarmStatus parseQvAlarmStatus() {
		// Returns the live object, so changes made through it alter this state.
		return qvAlarmStatus;
	}

	public void setData(long data) {
		// Replaces the whole status object; earlier unsaved setEnable changes are dropped.
		this.qvAlarmStatus = new QvAlarmStatus(data, false, true);
	}

	public void setEnable(int alarmSource, boolean enable) {
		qvAlarmStatus.setStatus(alarmSource, enable);
	}

	public void setEnableCall(boolean enable) {
		qvAlarmStatus.setStatus(19, enable);
		qvAlarmStatus.setStatus(20, enable);
		qvAlarmStatus.setStatus(38, enable);
		qvAlarmStatus.setStatus(39, enable);
		qvAlarmStatus.setStatus(45, enable);
		qvAlarmStatus.setStatus(46, enable);
	}

	public void setEnableCryDetection(boolean enable) {
		qvAlarmStatus.setStatus(21, enable);
	}

	public void setEnableHumanDetection(boolean enable) {
		qvAlarmStatus.setStatus(23, enable);
	}

	public void setEnableMotion(boolean enable) {
		qvAlarmStatus.setStatus(2, enable);
	}

	public void setEnablePirDetection(boolean enable) {
		qvAlarmStatus.setStatus(6, enable);
	}

	public void setEnableTamper(boolean enable) {
		qvAlarmStatus.setStatus(18, enable);
	}

	public void setEnableZone(boolean enable) {
		qvAlarmStatus.setStatus(6, enable);
		qvAlarmStatus.setStatus(16, enable);
		qvAlarmStatus.setStatus(34, enable);
		qvAlarmStatus.setStatus(35, enable);
		qvAlarmStatus.setStatus(36, enable);
		qvAlarmStatus.setStatus(37, enable);
	}

	public void updateDeviceData() {
		// Does nothing when there is no device. The value is written before update so that the
		// device is saved with the new alarm state.
		if (device != null) {
			device.setAlarmState(qvAlarmStatus.getDetail());
			device.update();
		}
	}
}
