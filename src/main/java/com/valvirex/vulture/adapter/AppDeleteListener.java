/*
 * Callback interface that receives one app list entry to delete.
 */
package com.valvirex.vulture.adapter;

import com.valvirex.vulture.rest.model.resp.AppListResp;

public interface AppDeleteListener {
    void onAppDelete(AppListResp.ApplistBean applistBean);
}
