/*
 * Base result that adds no fields of its own.
 */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLFamilyInvitedQrcodePostResult extends BLBaseResult {
}
