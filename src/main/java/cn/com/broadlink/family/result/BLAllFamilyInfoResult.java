/*
 * Base result carrying every family's info in a list.
 */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.FamilyInfo;

import java.util.ArrayList;
import java.util.List;

public class BLAllFamilyInfoResult extends BLBaseResult {

	/**
	 * Starts empty and is returned live, so callers add to it directly.
	 */
	private List<FamilyInfo> families = new ArrayList<>();

	public List<FamilyInfo> getFamilies() {
		return families;
	}
}
