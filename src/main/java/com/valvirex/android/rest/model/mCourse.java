package com.valvirex.android.rest.model;

import java.io.Serializable;

/**
 * One course of the classroom list: its video address, description, thumbnail and length.
 */
public class mCourse implements Serializable {
	public String url;
	public String desc;
	public String thumbnail;
	public long video_duration;

	@Override
	public String toString() {
		return "mCourse{" +
				"url='" + url + '\'' +
				", desc='" + desc + '\'' +
				", thumbnail='" + thumbnail + '\'' +
				", video_duration=" + video_duration +
				'}';
	}
}
