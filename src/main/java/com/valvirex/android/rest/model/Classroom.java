/*
 * A Serializable holder for a config tag and a list of mCourse entries, whose toString prints
 * both.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;
import java.util.List;

public class Classroom implements Serializable {
	public String config_tag;
	public List<mCourse> course_list;
	@Override
	public String toString() {
		return "Classroom{" +
				"config_tag='" + config_tag + '\'' +
				", course_list=" + course_list +
				'}';
	}
}
