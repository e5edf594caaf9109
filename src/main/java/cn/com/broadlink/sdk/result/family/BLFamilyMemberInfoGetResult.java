/*
 * Base result plus a list of family member entries, which starts as an empty list rather than
 * null.
 */
package cn.com.broadlink.sdk.result.family;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.param.family.FamilyMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class BLFamilyMemberInfoGetResult extends BLBaseResult {
    private List<FamilyMemberInfo> memberInfos = new ArrayList<FamilyMemberInfo>();
}
