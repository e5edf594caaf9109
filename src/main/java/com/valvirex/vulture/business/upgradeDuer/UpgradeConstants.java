/*
 * Declares six string key names for state in the account upgrade flow. The transfer switch and its
 * fetched flag use bare names, three values share the UPGRADE_CONSTANTS_ prefix, and one begins
 * with HAS_.
 */
package com.valvirex.vulture.business.upgradeDuer;

public interface UpgradeConstants {

    //百度账号升级源声明
    String ACCOUNT_TRANSFER_SWITCH = "ACCOUNT_TRANSFER_SWITCH";
    //百度账号升级是否接口请求并获取返回
    String ACCOUNT_TRANSFER_SWITCH_FETCHED = "ACCOUNT_TRANSFER_SWITCH_FETCHED";
    //BDUSS加密
    String ENCRYPT_BDUSS = "UPGRADE_CONSTANTS_ENCRYPT_BDUSS";
    //是否生成过百度账号
    String HAS_UPGRADE_ENCRYPT_BDUSS = "HAS_UPGRADE_CONSTANTS_UPGRADE_ENCRYPT_BDUSS";
    //是否显示账号升级
    String UPGRADE_ACCOUNT_DIALOG_SHOW = "UPGRADE_CONSTANTS_UPGRADE_ACCOUNT_DIALOG_SHOW";
    //是否更新了账号档案
    String UPGRADE_ACCOUNT_USER_PROFILE_UPGRADE = "UPGRADE_CONSTANTS_UPGRADE_ACCOUNT_USER_PROFILE_UPGRADE";

}
