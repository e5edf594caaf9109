/*
 * Lists the three destinations a share action can target.
 */
package com.valvirex.vulture.activity.business.dialog;

public enum ShareType {
    WEIXIN_FRIEND,
    WEIXIN_CIRCLE,
    SINA_WEIBO,
}
