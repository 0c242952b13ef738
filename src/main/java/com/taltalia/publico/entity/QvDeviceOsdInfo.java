/*
 * Parses a device's on-screen-display layout record from a byte array and applies it to two
 * TextViews inside a FrameLayout: one for a timestamp and one for a channel name. The byte-array
 * constructor fills in positions, paddings, sizes, a hex colour, a time-format code and the name.
 * applyTime and applyChannel scale sizes and paddings by base, then position each view. Margin
 * work is posted to the parent so that its measured size is known, and paddings count as
 * percentages of its height and width. When the static supportFixSize flag is set, delayed retries
 * pin each view to its measured size, and per-view counters drop retries that have been
 * superseded.
 */
package com.taltalia.publico.entity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.RtlUtils;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.Arrays;

public class QvDeviceOsdInfo {

	public static final int COMMON_DEVICE = 0;
	public static final int FISH_EYE_DEVICE = 1;

	// 时间标签位置
	public static final int POSITION_TOP_START = 0;
	public static final int POSITION_TOP_END = 1;
	public static final int POSITION_BOTTOM_END = 2;
	public static final int POSITION_BOTTOM_START = 3;
	public static final int POSITION_TOP_CENTRAL = 4;
	public static final int POSITION_BOTTOM_CENTRAL = 5;

	private static final int FORMAT_TIME_YEAR_MONTH_DAY = 0;  //年月日
	private static final int FORMAT_TIME_MONTH_DAY_YEAR = 1;
	private static final int FORMAT_TIME_DAY_MONTH_YEAR = 2;
	private static final int FORMAT_TIME_YEAR_MONTH_DAY1 = 3;
	private static final int FORMAT_TIME_MONTH_DAY_YEAR1 = 4;
	private static final int FORMAT_TIME_DAY_MONTH_YEAR1 = 5;
	private static final int FORMAT_TIME_YEAR_MONTH_DAY2 = 6;
	private static final int FORMAT_TIME_MONTH_DAY_YEAR2 = 7;
	private static final int FORMAT_TIME_DAY_MONTH_YEAR2 = 8;  //日月年

	/**
	 * Null means no OSD record was parsed; isExist and equals are both based on this array.
	 */
	private byte[] data = null;
	private String channelName;
	private String color;
	private int timeFormat;
	private int timePosition;
	private int channelPosition;
	private int timePadding1;
	private int timePadding2;
	private int channelPadding1;
	private int channelPadding2;
	private int timeSize;
	private int channelSize;
	/**
	 * Only stored and returned; nothing here reads it.
	 */
	private long time = 0;
	private boolean isPortrait = true;
	private boolean isTimePortrait = true;
	/**
	 * Scale factor that multiplies text sizes and paddings in the apply and portrait methods.
	 */
	private double base = 1f;
	/**
	 * The base last applied to the time view. Starting at -1 makes sure the first applyTime call
	 * always runs.
	 */
	private double nowTimeSize = -1f;
	/**
	 * The base last applied to the channel view, with the same -1 start as nowTimeSize.
	 */
	private double nowChannelSize = -1f;

	private int deviceType = COMMON_DEVICE;

	/**
	 * Needs at least 24 bytes; a null or shorter array leaves every field at its default and
	 * isExist false. Byte 0 is the time position, byte 1 the channel position, bytes 2-5 the
	 * paddings, bytes 6-7 the sizes, bytes 8-10 a three-byte hex colour and byte 11 the format.
	 * Bytes 12-23 are skipped. Bytes are signed, so any stored value of 128 or more comes out
	 * negative.
	 */
	public QvDeviceOsdInfo(byte[] data) {
		if (data == null || data.length < 24) {
			return;
		}
		this.data = data;
		timePosition = data[0];
		channelPosition = data[1];
		timePadding1 = data[2];
		timePadding2 = data[3];
		channelPadding1 = data[4];
		channelPadding2 = data[5];
		timeSize = data[6];
		channelSize = data[7];
		color = "#" + DataUtil.bytesToHex(Arrays.copyOfRange(data, 8, 11));
		timeFormat = data[11];
		// Everything from byte 24 onward becomes the name, decoded with the platform default
		// charset.
		channelName = new String(Arrays.copyOfRange(data, 24, data.length));
		LogUtil.i("channel name: " + channelName);
	}

	public QvDeviceOsdInfo() {
	}

	public boolean isExist() {
		return data != null;
	}

	/**
	 * Any unknown position falls back to top-end, the same as POSITION_TOP_END.
	 */
	private int getGravity(int position) {
		switch (position) {
			case POSITION_TOP_START:
				return Gravity.TOP | Gravity.START;
			case POSITION_TOP_END:
				return Gravity.TOP | Gravity.END;
			case POSITION_TOP_CENTRAL:
				return Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			case POSITION_BOTTOM_END:
				return Gravity.BOTTOM | Gravity.END;
			case POSITION_BOTTOM_START:
				return Gravity.BOTTOM | Gravity.START;
			case POSITION_BOTTOM_CENTRAL:
				return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		}
		return Gravity.TOP | Gravity.END;
	}

	/**
	 * Rebuilds the margins from the channel position and paddings only when the orientation flag
	 * flips and the view is visible; otherwise it only records the new flag.
	 */
	public void setChannelPortrait(final TextView timeText, boolean isPortrait) {
		if (this.isPortrait != isPortrait && timeText != null && timeText.getVisibility() == View.VISIBLE) {
			setMargins(timeText, true, channelPosition, channelPadding1 * base, channelPadding2 * base);
		}

		this.isPortrait = isPortrait;
	}

	/**
	 * Same as setChannelPortrait, but uses the time position and paddings and its own orientation
	 * flag.
	 */
	public void setTimePortrait(final TextView timeText, boolean isPortrait) {
		if (this.isTimePortrait != isPortrait && timeText != null && timeText.getVisibility() == View.VISIBLE) {
			setMargins(timeText, false, timePosition, timePadding1 * base, timePadding2 * base);
		}
		this.isTimePortrait = isPortrait;
	}

	/**
	 * Returns early when base has not changed since the last call, so a call after setBase with a
	 * new value is what triggers a re-layout. For example, base 1.5 and timeSize 12 give a text
	 * size of 18.
	 */
	public void applyTime(final TextView timeText) {
		if (timeText == null) return;
		if (nowTimeSize == base) return;
		nowTimeSize = base;

		timeText.setTextSize((float) (timeSize * base));
		setMargins(timeText, false, timePosition, timePadding1 * base, timePadding2 * base);

		// If Color.parseColor rejects the colour string, the error is logged and the view keeps
		// its previous text colour.
		try {
			timeText.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
	}

	public void applyChannel(final TextView channelText) {
		if (channelText == null) return;
		if (nowChannelSize == base) return;
		nowChannelSize = base;
		channelText.setTextSize((float) (channelSize * base));
		setMargins(channelText, true, channelPosition, channelPadding1 * base, channelPadding2 * base);
		try {
			channelText.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		// An empty or null name leaves the view's existing text in place.
		if (!TextUtils.isEmpty(channelName)) {
			channelText.setText(channelName);
		}
	}

	/**
	 * Arguments come in the order top, bottom, left, right. In right-to-left layouts left and
	 * right are swapped, and the casts drop any fractional part.
	 */
	private void setMargins(FrameLayout.LayoutParams params, double t, double b, double l, double r) {
		LogUtil.i("setMargins: " + t + " " + b + " " + l + " " + r);
		if (RtlUtils.isRTL()) {
			params.setMargins((int) r, (int) t, (int) l, (int) b);
		} else {
			params.setMargins((int) l, (int) t, (int) r, (int) b);
		}
	}

	/**
	 * Runs as a task posted to the parent, so the parent's height and width are laid out by then;
	 * one padding unit is 1% of the parent. Example: parent 1080 wide and 600 high, TOP_START,
	 * padding1 3, padding2 2 gives a top margin of 3*6 = 18 and a start margin of 2*10.8 = 21.6,
	 * truncated to 21.
	 */
	private void setMargins(final TextView view, final boolean isChannel, final int position, final double padding1, final double padding2) {
		// The view must already be attached to a parent that is a ViewGroup for this cast.
		final ViewGroup group = (ViewGroup) view.getParent();
		group.post(() -> {
			double high = group.getHeight() / 100D;
			double width = group.getWidth() / 100D;
			LogUtil.i("high = " + high + " width = " + width);
			final FrameLayout.LayoutParams params;
			// With supportFixSize, fresh wrap-content params (-2) let the view measure to its text
			// before setFixedSize pins it; otherwise the current width and height are copied.
			if (supportFixSize) {
				params = new FrameLayout.LayoutParams(-2, -2);
			} else {
				params = new FrameLayout.LayoutParams(view.getLayoutParams());
			}
			int gravity = getGravity(position);
			params.gravity = gravity;
			// padding1 is the distance from the top or bottom edge and padding2 the distance from
			// the start or end edge; central positions use only padding1.
			switch (position) {
				case POSITION_TOP_START:
					setMargins(params, padding1 * high, 0, padding2 * width, 0);
					break;
				case POSITION_TOP_END:
					setMargins(params, padding1 * high, 0, 0, padding2 * width);
					break;
				case POSITION_TOP_CENTRAL:
					setMargins(params, padding1 * high, 0, 0, 0);
					break;
				case POSITION_BOTTOM_END:
					setMargins(params, 0, padding1 * high, 0, padding2 * width);
					break;
				case POSITION_BOTTOM_START:
					setMargins(params, 0, padding1 * high, padding2 * width, 0);
					break;
				case POSITION_BOTTOM_CENTRAL:
					setMargins(params, 0, padding1 * high, 0, 0);
					break;
			}
			view.setLayoutParams(params);

			// Each new layout raises the matching counter, so older pending setFixedSize tasks see
			// a larger counter and stop.
			if (supportFixSize) {
				long index;
				if (isChannel) {
					index = ++resetChannelIndex;
				} else {
					index = ++resetTimeIndex;
				}
				setFixedSize(view, isChannel, index, 10);
			}
		});
	}

	/**
	 * Codes 1-8 map to the patterns below. Code 0 and any unknown code give year-month-day with
	 * dashes.
	 */
	public String getTimeFormat() {
		switch (timeFormat) {
			case FORMAT_TIME_MONTH_DAY_YEAR:
				return "MM-dd-yyyy HH:mm:ss";
			case FORMAT_TIME_DAY_MONTH_YEAR:
				return "dd-MM-yyyy HH:mm:ss";
			case FORMAT_TIME_YEAR_MONTH_DAY1:
				return "yyyy/MM/dd HH:mm:ss";
			case FORMAT_TIME_MONTH_DAY_YEAR1:
				return "MM/dd/yyyy HH:mm:ss";
			case FORMAT_TIME_DAY_MONTH_YEAR1:
				return "dd/MM/yyyy HH:mm:ss";
			case FORMAT_TIME_YEAR_MONTH_DAY2:
				return "yyyy.MM.dd HH:mm:ss";
			case FORMAT_TIME_MONTH_DAY_YEAR2:
				return "MM.dd.yyyy HH:mm:ss";
			case FORMAT_TIME_DAY_MONTH_YEAR2:
				return "dd.MM.yyyy HH:mm:ss";
		}
		return "yyyy-MM-dd HH:mm:ss";
	}

	public int getChannelPadding1() {
		return channelPadding1;
	}

	public int getChannelPadding2() {
		return channelPadding2;
	}

	public int getTimePadding1() {
		return timePadding1;
	}

	public int getTimePadding2() {
		return timePadding2;
	}

	/**
	 * The new value takes effect at the next applyTime or applyChannel call, and at once in an
	 * orientation flip.
	 */
	public void setBase(double base) {
		this.base = base;
	}

	public int getChannelSize() {
		return channelSize;
	}

	public int getTimeSize() {
		return timeSize;
	}

	public String getChannelName() {
		return channelName;
	}

	public byte[] getData() {
		return data;
	}

	/**
	 * Replaces only the raw bytes. Parsed fields keep their earlier values, while isExist and
	 * equals follow the new array.
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	/**
	 * Compares only the raw bytes, so instances with equal arrays are equal even if base, time or
	 * deviceType differ.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		QvDeviceOsdInfo osd = (QvDeviceOsdInfo) obj;
		return Arrays.equals(data, osd.data);
	}

	@Override
	public String toString() {
		return "DeviceOsdInfo{" +
				"data=" + Arrays.toString(data) +
				", channelName='" + channelName + '\'' +
				", color='" + color + '\'' +
				", timeFormat=" + timeFormat +
				", timePosition=" + timePosition +
				", timeSize=" + timeSize +
				", timePadding1=" + timePadding1 +
				", timePadding2=" + timePadding2 +
				", channelPosition=" + channelPosition +
				", channelSize=" + channelSize +
				", channelPadding1=" + channelPadding1 +
				", channelPadding2=" + channelPadding2 +
				'}';
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public int getTimePosition() {
		return timePosition;
	}

	public int getChannelPosition() {
		return channelPosition;
	}

	public String getColor() {
		return color;
	}

	/**
	 * Retries every 500 ms until the view has a non-zero measured size, then fixes width and
	 * height to it. Starting from the caller's count of 10, there are at most 11 attempts. A task
	 * whose index is below the current counter belongs to an older layout and returns without
	 * acting.
	 */
	private void setFixedSize(TextView view, boolean isChannel, long index, int counting) {
		view.postDelayed(() -> {
			long resetIndex;
			if (isChannel) {
				resetIndex = resetChannelIndex;
			} else {
				resetIndex = resetTimeIndex;
			}
			if (index < resetIndex) {
				LogUtil.i("filter index: current: " + index + " ,resetIndex: " + resetIndex);
				return;
			}
			int w = view.getWidth();
			int h = view.getHeight();

			LogUtil.i("set layout:" + w + " " + h);
			if (w <= 0 || h <= 0) {
				if (counting > 0)
					setFixedSize(view, isChannel, index, counting - 1);
				return;
			}

			// This cast relies on setMargins having installed FrameLayout params just before.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
			lp.width = w;
			lp.height = h;
			view.setLayoutParams(lp);
		}, 500);
	}

	/**
	 * Counts layouts per view kind and is compared against each pending task's index in
	 * setFixedSize.
	 */
	private long resetChannelIndex;
	private long resetTimeIndex;
	/**
	 * Static, so one switch covers every instance. It is read when the posted layout task runs,
	 * not when apply is called.
	 */
	public static boolean supportFixSize = false;
}
