/*
 * Shows the apps already added to a device as a three-column grid split into two headed sections,
 * desktop apps and more apps. onCreateView builds the grid and its adapter, wiring in the delete
 * listener and the edit flag, then loadAppList asks AppManagerModel.getAppAddedList for the list,
 * handing AppListLoadCallback two empty lists and their headers. setStateListener and setNemoId
 * must be called before the view is created, because initViews reads editable and the load reads
 * nemoId. toggleEditState flips the adapter's remove mode and reports it to the state listener.
 */
package com.valvirex.vulture.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.valvirex.vulture.activity.business.AppManagerActivity;
import com.valvirex.vulture.adapter.AppDeleteListener;
import com.valvirex.vulture.adapter.AppListAdapter;
import com.valvirex.vulture.adapter.HeaderItem;
import com.valvirex.vulture.business.appmanager.AppManagerModel;
import com.valvirex.vulture.rest.model.resp.AppListResp;
import com.valvirex.vulture.utils.LocaleUtil;
import com.valvirex.vulture.view.indexbar.SpaceItemDecoration;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

public class AppGridFragment extends BaseServiceFragment {

    /**
     * Read once when the class is initialised and shared by every instance.
     */
    private static final String locale = LocaleUtil.getLocaleDetail();

    private RecyclerView recyclerView;
    TextView emptyTipView;
    AppListAdapter adapter;

    private boolean editable;
    AppStateListener listener;
    private AppManagerModel model;

    private String nemoId;
    AppManagerModel appListModel;

    Logger log = Logger.getLogger(AppManagerActivity.class.getSimpleName());


    /**
     * Built at field initialisation with this fragment, then handed to the adapter in initViews.
     */
    private AppDeleteListener eventListener = new DeleteAppListener(this);

    /**
     * Shows nothing when the fragment has no activity or the activity is finishing, since the
     * dialog needs a live window.
     */
    final void showDeleteFailDialog() {
        if ((getActivity() == null) || getActivity().isFinishing()) {
            return;
        }
        new CustomAlertDialog(getActivity())
                .setTitleText(getString(R.string.app_del_fail))
                .setMessage(getString(R.string.app_oper_try))
                .setLeftText(getString(R.string.app_action_get)).show();
    }


    private void initViews(View view) {
        emptyTipView = (TextView) view.findViewById(R.id.tv_nodata_tip);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(4, getActivity()));
        recyclerView.setHasFixedSize(true);
        adapter = new AppListAdapter(getActivity(), this);
        adapter.setDeleteListener(eventListener);
        // editable comes from setStateListener, so the grid opens in remove mode only if that flag
        // was set before onCreateView.
        adapter.setShowRemove(editable);
        recyclerView.setAdapter(adapter);

    }

    /**
     * 加载APP
     */
    private void loadAppList() {
        HeaderItem deskTopHeader = new HeaderItem(), moreHeader = new HeaderItem();
        deskTopHeader.title = getString(R.string.desk_app);
        moreHeader.title = getString(R.string.more_app);
        List<AppListResp.ApplistBean> deskApps = new ArrayList<AppListResp.ApplistBean>(), moreApps = new ArrayList<AppListResp.ApplistBean>();
        appListModel = new AppManagerModel();
        // The lists and headers are passed empty for the callback to use; appListModel is kept so
        // onDestroyView can tear it down.
        appListModel.getAppAddedList(nemoId, new AppListLoadCallback(this, getActivity(),
                moreApps, deskApps, deskTopHeader, moreHeader));
    }

    /**
     * 对应用列表进行排序
     */
    final void sortApps(List<AppListResp.ApplistBean> applist) {
        // Null or empty lists are left as they are; otherwise the list is sorted in place with
        // AppRankComparator.
        if( applist==null || applist.isEmpty() ) return;
        Collections.sort(applist,new AppRankComparator(this));
    }


    private void fillTestData() {
        // Builds 20 entries locally: indexes 0 to 3 go to the desktop list and 4 to 19 to the more
        // list, and rmtag is 1 only for indexes 8 to 14, so the more list holds 16 entries, 7 with
        // rmtag 1, before sorting.
        HeaderItem deskTopHeader = new HeaderItem(), moreHeader = new HeaderItem();
        deskTopHeader.title = getString(R.string.desk_app);
        moreHeader.title = getString(R.string.more_app);
        List<AppListResp.ApplistBean> deskApps = new ArrayList<AppListResp.ApplistBean>(), moreApps = new ArrayList<AppListResp.ApplistBean>();
        AppListResp.ApplistBean bean = null;
        for (int i = 0; i < 20; i++) {
            bean = new AppListResp.ApplistBean();
            bean.name = "\u58c1\u6750\u767e\u79d1\u767e\u79d1" + i;
            bean.size = 10241000L;
            bean.icon = "http://pic6.huitu.com/res/20130116/84481_20130116142820494200_1.jpg";
            if (i < 8) {
                bean.rmtag = 0;
            } else if (i < 15) {
                bean.rmtag = 1;
            } else {
                bean.rmtag = 0;
            }
            if (i < 4) {
                deskApps.add(bean);
            } else {
                moreApps.add(bean);
            }

        }
        sortApps(moreApps);  //对更多应用进行排序
        List<HeaderItem> headerList = new ArrayList<HeaderItem>();
        // Headers and lists are added in the same order, so the first header titles the desktop
        // apps and the second the more apps.
        headerList.add(deskTopHeader);
        headerList.add(moreHeader);
        List<List<AppListResp.ApplistBean>> fillData = new ArrayList<List<AppListResp.ApplistBean>>();
        fillData.add(deskApps);
        fillData.add(moreApps);
        adapter.setSections(headerList, fillData);
    }


    public void toggleEditState() {
        if (adapter != null) {
            // Flips the adapter's current remove mode, not the editable flag, then reports the new
            // mode; nothing happens before the adapter exists.
            adapter.setShowRemove(!adapter.isShowRemove());
            if (listener!= null) listener.appEditStateChanged(adapter.isShowRemove());
        }
    }

    public void setStateListener(AppStateListener listener, boolean editable) {
        this.listener = listener;
        this.editable = editable;
    }

    public void setNemoId(String nemoId) {
        this.nemoId = nemoId;
    }

    public Long getNemoId() {
        // nemoId must be a numeric string; Long.valueOf throws NumberFormatException when it is
        // null or not a number.
        return Long.valueOf(this.nemoId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        model = new AppManagerModel();

        initViews(rootView);
        loadAppList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // appListModel is set only by loadAppList, so it is null if that never ran.
        if ( appListModel!= null) {
            appListModel.onDestroy();
        }

    }



}
