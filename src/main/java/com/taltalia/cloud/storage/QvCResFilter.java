/*
 * Carries the criteria for a cloud resource query: device id, channel, a start and end time, file
 * type, sort order and a set of source codes. Each field is a plain value set and read through its
 * accessors, with no checks between fields.
 */
package com.taltalia.cloud.storage;

import java.util.Set;

public class QvCResFilter {

	/**
	 * These are instance constants, not static ones. They give the codes that fileType, src and
	 * sort are meant to hold, for example sort 1 for newest first as SORT_REVERSE_ORDER.
	 */
	public final int FILE_TYPE_VIDEO = 0;
	public final int FILE_TYPE_PICTURE = 1;

	/**
	 * 手动录像
	 */
	public final int SRC_MANUAL = 0;
	/**
	 * 定时录像
	 */
	public final int SRC_TIME = 1;
	/**
	 * 定时抓图计划
	 */
	public final int SRC_TIMING = 2;
	/**
	 * 告警录像和告警图片
	 */
	public final int SRC_ALARM = 3;
	// 正序
	public final int SORT_POSITIVE_ORDER = 0;
	// 倒序
	public final int SORT_REVERSE_ORDER = 1;

	private Integer channel;
	private String deviceId;
	/**
	 * Times are kept as strings with no format or order check, so a start later than the end
	 * passes through unchanged.
	 */
	private String endTime;
	/**
	 * @mock 0 视频 1 图片
	 */
	private Integer fileType;
	/**
	 * 0 正序 1 反序
	 */
	private Integer sort;
	/**
	 * 0 手动录像 1 定时录像 2 定时抓图计划 3 告警视频 告警图片
	 */
	private Set<Integer> src;
	private String startTime;

	public Integer getChannel() {
		return channel;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getEndTime() {
		return endTime;
	}

	public Integer getFileType() {
		return fileType;
	}

	public Integer getSort() {
		return sort;
	}

	public Set<Integer> getSrc() {
		return src;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setChannel(Integer channel) {
		this.channel = channel;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFileType(Integer fileType) {
		this.fileType = fileType;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public void setSrc(Set<Integer> src) {
		this.src = src;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
