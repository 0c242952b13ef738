/*
 * Holds the file-type and source criteria for a cloud storage file query. The final int fields
 * give the allowed codes, and the accessors carry the chosen type and set of sources.
 */
package com.taltalia.cloud.storage;

import java.util.Set;

public class QvCFileFilter {
	/**
	 * These are instance constants, not static ones, so reading them needs an object. 0 and 1 are
	 * the values fileType is meant to hold.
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
	 * 告警录像告警图片
	 */
	public final int SRC_ALARM = 3;

	// 正序
	public final int SORT_POSITIVE_ORDER = 0;
	// 倒序
	public final int SORT_REVERSE_ORDER = 1;

	/**
	 * @mock 0 视频 1 图片
	 */
	private Integer fileType;
	/**
	 * 0 手动录像 1 定时录像 2 定时抓图计划 3 告警视频 告警图片
	 */
	private Set<Integer> src;

	public Integer getFileType() {
		return fileType;
	}

	public Set<Integer> getSrc() {
		return src;
	}

	public void setFileType(Integer fileType) {
		this.fileType = fileType;
	}

	/**
	 * The caller's set is stored as given, and null is kept as null.
	 */
	public void setSrc(Set<Integer> src) {
		this.src = src;
	}
}
