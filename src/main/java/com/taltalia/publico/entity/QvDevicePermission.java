/*
 * Turns a device's comma-separated permission codes into per-type booleans and back again. setData
 * parses the string: an empty string, or one that contains the all-code, makes every query true;
 * otherwise a map records which of nine known codes appear. getPermission reads that map,
 * setPermission edits it (leaving all-permission mode by seeding every type as true), and
 * getPermissionInfo writes a code string back out. setPermission does not rewrite the stored raw
 * string, so getData can differ from getPermissionInfo after edits.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class QvDevicePermission {
	/** 全部权限 */
	public static final String ALL_PERMISSION = "0,1,2,3,4,5,9999";

	/** 配置 */
	public static final String TYPE_CONFIG = "0";
	/** 预览 */
	public static final String TYPE_VIDEO_PREVIEW = "1";
	/** 云台控制 */
	public static final String TYPE_PTZ = "2";
	/** 回放 */
	public static final String TYPE_PLAYBACK = "3";
	/** 报警推送 */
	public static final String TYPE_ALARM_PUSH = "4";
	/** 对讲 */
	public static final String TYPE_TALK = "5";
	/** 开锁 */
	public static final String TYPE_UNLOCK = "1001";
	/** 呼叫 */
	public static final String TYPE_F1 = "1002";
	/** 门禁呼叫 */
	public static final String TYPE_CALL_GUARD = "1003";
	/** 全部 */
	public static final String TYPE_ALL = "9999";
	/** 星期日 */
	public static final String WEEKDAY_SUNDAY = "0";
	/** 星期一 */
	public static final String WEEKDAY_MONDAY = "1";
	/** 星期二 */
	public static final String WEEKDAY_TUESDAY = "2";
	/** 星期三 */
	public static final String WEEKDAY_WEDNESDAY = "3";
	/** 星期四 */
	public static final String WEEKDAY_THURSDAY = "4";
	/** 星期五 */
	public static final String WEEKDAY_FRIDAY = "5";
	/** 星期六 */
	public static final String WEEKDAY_SATURDAY = "6";

	/** 设备给的数据 */
	private String data;

	/**
	 * While true, getPermission and getPermissionInfo ignore state, which may be null or left over
	 * from an earlier parse.
	 */
	private boolean isAllPermission = false;
	private Map<String, Boolean> state;

	public QvDevicePermission(String data) {
		this.data = data;
		setData(data);
	}

	/**
	 * Adds a comma only before entries after the first; appending "0" and then "1" to an empty
	 * builder gives "0,1".
	 */
	private void appendPermissionInfo(StringBuilder stringBuilder, String type, boolean permission) {
		if (!permission) return;

		boolean isFirst = stringBuilder.length() == 0;

		if (!isFirst) {
			stringBuilder.append(",");
		}

		stringBuilder.append(type);
	}

	/**
	 * 查询data中是否存在type
	 */
	private boolean findInfo(String[] split, String type) {
		// Needs an exact match, so a token with surrounding spaces such as " 1" does not count as
		// "1".
		for (String s : split) {
			if (s.equals(type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取设备给的原始数据
	 */
	public String getData() {
		return this.data;
	}

	/**
	 * 根据type来获取权限
	 */
	public boolean getPermission(String type) {
		// Any code that is not among the nine in the map, or is not present at all, gives false.
		if (isAllPermission) {
			return true;
		}
		Boolean aBoolean = null;
		if (state != null) {
			aBoolean = state.get(type);
		}
		if (aBoolean == null) {
			return false;
		}

		return aBoolean;
	}

	/**
	 * 根据权限信息转换为接口data数据
	 */
	public String getPermissionInfo() {
		// Config and talk are always written, whatever their state. For example, with only preview
		// and unlock granted the result is "0,1,5,1001".
		if (isAllPermission) {
			return ALL_PERMISSION;
		}

		StringBuilder stringBuilder = new StringBuilder();

		appendPermissionInfo(stringBuilder, TYPE_CONFIG, true);
		appendPermissionInfo(stringBuilder, TYPE_VIDEO_PREVIEW, getPermission(TYPE_VIDEO_PREVIEW));
		appendPermissionInfo(stringBuilder, TYPE_PTZ, getPermission(TYPE_PTZ));
		appendPermissionInfo(stringBuilder, TYPE_PLAYBACK, getPermission(TYPE_PLAYBACK));
		appendPermissionInfo(stringBuilder, TYPE_ALARM_PUSH, getPermission(TYPE_ALARM_PUSH));
		appendPermissionInfo(stringBuilder, TYPE_TALK, true);
		appendPermissionInfo(stringBuilder, TYPE_UNLOCK, getPermission(TYPE_UNLOCK));
		appendPermissionInfo(stringBuilder, TYPE_F1, getPermission(TYPE_F1));
		appendPermissionInfo(stringBuilder, TYPE_CALL_GUARD, getPermission(TYPE_CALL_GUARD));

		return stringBuilder.toString();
	}

	/**
	 * 根据设备给的权限设置
	 */
	public void setData(String data) {
		this.data = data;
		// Both null and empty strings mean full access; the earlier map, if any, is left as it is.
		if (TextUtils.isEmpty(data)) {
			isAllPermission = true;
			return;
		}

		String[] split = data.split(",");

		if (findInfo(split, TYPE_ALL)) {
			isAllPermission = true;
			return;
		}
		isAllPermission = false;

		// Codes that are not among the nine known types are dropped when the map is built.
		state = new HashMap<>();
		state.put(TYPE_CONFIG, findInfo(split, TYPE_CONFIG));
		state.put(TYPE_VIDEO_PREVIEW, findInfo(split, TYPE_VIDEO_PREVIEW));
		state.put(TYPE_PTZ, findInfo(split, TYPE_PTZ));
		state.put(TYPE_PLAYBACK, findInfo(split, TYPE_PLAYBACK));
		state.put(TYPE_ALARM_PUSH, findInfo(split, TYPE_ALARM_PUSH));
		state.put(TYPE_TALK, findInfo(split, TYPE_TALK));
		state.put(TYPE_UNLOCK, findInfo(split, TYPE_UNLOCK));
		state.put(TYPE_F1, findInfo(split, TYPE_F1));
		state.put(TYPE_CALL_GUARD, findInfo(split, TYPE_CALL_GUARD));
	}

	/**
	 * 根据type来设置权限
	 */
	public void setPermission(String type, boolean can) {
		//若当前为全部权限，且设置为true，则跳过（无效判断）
		if (isAllPermission && can) {
			return;
		}
		// Leaving all-permission mode discards any old map so that it is rebuilt below with every
		// type true; only the requested type is then changed. For example, in all-permission mode
		// setPermission("2", false) leaves all nine types true except PTZ.
		if (isAllPermission) {
			state = null;
		}
		isAllPermission = false;

		if (state == null) {
			state = new HashMap<>();
			state.put(TYPE_CONFIG, true);
			state.put(TYPE_VIDEO_PREVIEW, true);
			state.put(TYPE_PTZ, true);
			state.put(TYPE_PLAYBACK, true);
			state.put(TYPE_ALARM_PUSH, true);
			state.put(TYPE_TALK, true);
			state.put(TYPE_UNLOCK, true);
			state.put(TYPE_F1, true);
			state.put(TYPE_CALL_GUARD, true);
		}

		// The type is not checked, so an unknown code is stored and getPermission returns it, but
		// getPermissionInfo writes only the nine known types.
		state.put(type, can);
	}
}
