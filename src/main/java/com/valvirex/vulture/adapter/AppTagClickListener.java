/*
 * Click handler for AppListAdapter rows that reads the app bean from the clicked view's tag and,
 * while remove mode is on, reports it for deletion.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.vulture.rest.model.resp.AppListResp;

final class AppTagClickListener implements View.OnClickListener {

    final AppListAdapter owner;

    AppTagClickListener(AppListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(v.getTag() instanceof AppListResp.ApplistBean) {
            AppListResp.ApplistBean app = (AppListResp.ApplistBean) v.getTag();
            if(this.owner.showRemove){
                // Only apps with rmtag 1 are reported, and only when a delete listener is set.
                if(app.rmtag == 1 && this.owner.deleteListener != null){
                    this.owner.deleteListener.onAppDelete(app);
                }
            }
        }
    }

}
