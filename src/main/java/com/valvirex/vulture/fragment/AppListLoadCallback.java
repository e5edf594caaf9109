/*
 * Fills AppGridFragment's sectioned adapter from an AppAddedListResp. Each non-empty list becomes
 * one section: desklist first, then morelist. The caller passes the sectionData and
 * sectionAdapters lists in, and they are appended in lockstep, so entry i of one pairs with entry
 * i of the other. After a response or an error, the owner's empty tip and optional listener learn
 * whether any section exists.
 */
package com.valvirex.vulture.fragment;

import android.app.Activity;
import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.adapter.HeaderItem;
import com.valvirex.vulture.business.appmanager.BaseResponseCall;
import com.valvirex.vulture.business.appmanager.ResponseEntity;
import com.valvirex.vulture.rest.model.resp.AppAddedListResp;
import com.valvirex.vulture.utils.TransformationUtils;
import com.hwangjr.rxbus.RxBus;

import java.util.List;

/**
 * 应用列表加载回调
 *
 */
final  class AppListLoadCallback extends BaseResponseCall {
    final AppGridFragment owner;
    /**
     * Section payloads; entry i is drawn by the header adapter at index i of sectionAdapters.
     */
    final List sectionData;
    final List sectionAdapters;
    final HeaderItem deskAdapter;
    final HeaderItem moreAdapter;

    AppListLoadCallback(AppGridFragment appGridFragment, Activity activity, List
            sectionData, List sectionAdapters, HeaderItem deskAdapter, HeaderItem moreAdapter) {
        super(activity);
        this.owner = appGridFragment;
        this.sectionData = sectionData;
        this.sectionAdapters = sectionAdapters;
        this.deskAdapter = deskAdapter;
        this.moreAdapter = moreAdapter;
    }

    @Override
    public void callResponse(ResponseEntity response) {
        if(response!=null) {
            // The cast expects getData to hold an AppAddedListResp; any other type throws
            // ClassCastException.
            AppAddedListResp appAddedListResp = (AppAddedListResp)response.getData();
            if (appAddedListResp != null) {
                if (appAddedListResp.desklist != null && !appAddedListResp.desklist.isEmpty()) {
                    sectionData.add(appAddedListResp.desklist);
                    sectionAdapters.add(deskAdapter);
                }
                if (appAddedListResp.morelist != null && !appAddedListResp.morelist.isEmpty()) {
                    // sortApps works on the response list itself, and that same list object then
                    // becomes the section.
                    owner.sortApps(appAddedListResp.morelist);
                    // Each name and desc is replaced in place by TransformationUtils.getString of
                    // its current value before display.
                    for (int i = 0; i < appAddedListResp.morelist.size(); i++) {
                        appAddedListResp.morelist.get(i).name = TransformationUtils.getString(appAddedListResp.morelist.get(i).name);
                        appAddedListResp.morelist.get(i).desc = TransformationUtils.getString(appAddedListResp.morelist.get(i).desc);
                    }
                    sectionData.add(appAddedListResp.morelist);
                    sectionAdapters.add(moreAdapter);
                }
                // When both lists were null or empty, setSections is skipped, so the adapter is
                // never given empty lists.
                if (!sectionAdapters.isEmpty()) {
                    owner.adapter.setSections(sectionAdapters, sectionData);
                }
            }
            // The success counter fires for any non-null response, even when its data was null and
            // no section was added.
            RxBus.get().post(new StatIncrease("10340"));
        }
        // This callback only ever shows the tip and never hides it. For example, an empty desklist
        // and a null morelist leave sectionData at size 0, so the tip is shown.
        if(sectionData.isEmpty()){
            owner.emptyTipView.setVisibility(View.VISIBLE);
        }
        // The listener is optional. It receives true when no section is present.
        if(owner.listener!=null){
            owner.listener.appEmptyStateChanged(sectionData.isEmpty());
        }

    }

    @Override
    public void callThrowable(Throwable throwable) {
        super.callThrowable(throwable);
        // On error, the empty state is reported only if the shared lists hold no sections at all.
        if(sectionData.isEmpty()){
            owner.emptyTipView.setVisibility(View.VISIBLE);
            if(owner.listener!=null){
                owner.listener.appEmptyStateChanged(sectionData.isEmpty());
            }

        }
        RxBus.get().post(new StatIncrease("10341"));
    }
}
