/*
 * Callback that receives the circle member picked from a selection list.
 */
package com.valvirex.vulture.adapter;

import com.valvirex.android.rest.model.NemoCircleCollModel;

public interface MemberSelectListener {

    void onMemberSelect(NemoCircleCollModel member);
}
