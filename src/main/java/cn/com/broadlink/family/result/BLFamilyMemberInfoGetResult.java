/*
 * Base result carrying a list of family members that starts empty.
 */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.FamilyMember;

import java.util.ArrayList;
import java.util.List;

public class BLFamilyMemberInfoGetResult extends BLBaseResult {

	private List<FamilyMember> members = new ArrayList<>();

}
