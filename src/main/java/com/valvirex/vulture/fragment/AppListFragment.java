/*
 * Shows the apps of one device in a three-column grid split into a desk section and a more
 * section, and lets the user delete apps from it. onCreateView builds the grid and adapter, then
 * asks AppManagerModel for the device's added apps. The reply fills parallel section and item
 * lists that feed the adapter, and the empty state is reported to the AppEditListener. In edit
 * mode the adapter calls deleteListener, which confirms with a dialog and sends a delete request
 * through the same model instance that onDestroyView later releases. setDeviceId and setListener
 * must be called before the view is created.
 */
package com.valvirex.vulture.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.valvirex.vulture.activity.business.AppManagerActivity;
import com.valvirex.vulture.adapter.AppListAdapter;
import com.valvirex.vulture.business.appmanager.AppManagerModel;
import com.valvirex.vulture.business.appmanager.BaseResponseCall;
import com.valvirex.vulture.business.appmanager.ResponseEntity;
import com.valvirex.vulture.rest.model.resp.AppAddedListResp;
import com.valvirex.vulture.rest.model.resp.AppListResp;
import com.valvirex.vulture.utils.LocaleUtil;
import com.valvirex.vulture.utils.TransformationUtils;
import com.valvirex.vulture.view.indexbar.SpaceItemDecoration;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;

/**
 * APP管家列表显示页面
 */

public class AppListFragment extends BaseServiceFragment{

    /**
     * Read once when the class loads, so a later locale change is not picked up.
     */
    private static final String locale = LocaleUtil.getLocaleDetail();

    private RecyclerView recyclerView;

    private AppListAdapter appAdapter;

    private TextView emptyTipView;

    private Logger logger = Logger.getLogger(AppManagerActivity.class.getSimpleName());

    private AppEditListener listener;

    /**
     * Both fields are set by setListener; editMode only reaches the adapter if it is set before
     * onCreateView runs initViews.
     */
    private boolean editMode;

    private String deviceId;

    private AppManagerModel listModel;

    /**
     * Created in loadAppList and reused by delete requests; released in onDestroyView.
     */
    private AppManagerModel appModel;

    /**
     * Callbacks to the host: the edit flag after each toggle, and whether loading ended with no
     * apps.
     */
    public interface AppEditListener {
        void appEditStateChanged(boolean edit);
        void appEmptyStateChanged(boolean empty);
    }

    public void setListener(AppEditListener listener, boolean editMode) {
        this.listener = listener;
        this.editMode = editMode;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler, container, false);
        listModel = new AppManagerModel();
        initViews(root);
        loadAppList();
        return root;
    }

    /**
     * Does nothing until onCreateView has created the adapter; otherwise flips the adapter's
     * editable flag and reports the new value.
     */
    public void toggleEditMode() {
        if (appAdapter != null) {
            appAdapter.setEditable(!appAdapter.isEditable());
            if (listener != null) {
                listener.appEditStateChanged(appAdapter.isEditable());
            }
        }
    }

    private void initViews(View root) {
        emptyTipView = (TextView) root.findViewById(R.id.tv_nodata_tip);
        recyclerView = (RecyclerView) root.findViewById(R.id.list);
        // Three apps per row, with a spacing value of 4 passed with the activity to
        // SpaceItemDecoration.
        int spanCount = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        int spacing = 4;
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacing, getActivity()));
        recyclerView.setHasFixedSize(true);
        appAdapter = new AppListAdapter(getActivity(), this);
        appAdapter.setDeleteListener(deleteListener);
        // Applies the flag given to setListener, so an edit mode chosen before the view exists
        // shows at once.
        appAdapter.setEditable(editMode);
        recyclerView.setAdapter(appAdapter);
    }

    /**
     * secList and dataList grow in step, so section i titles item list i; desk comes first, then
     * more, and a section is added only when its list is non-empty.
     */
    private void loadAppList() {
        final AppListAdapter.SectionItem secDesk = new AppListAdapter.SectionItem();
        secDesk.title = getString(R.string.desk_app);
        final AppListAdapter.SectionItem secMore = new AppListAdapter.SectionItem();
        secMore.title = getString(R.string.more_app);
        final List<AppListAdapter.SectionItem> secList = new ArrayList<>();
        final List<List<AppListResp.ApplistBean>> dataList = new ArrayList<>();
        appModel = new AppManagerModel();
        appModel.getAppAddedList(deviceId ,new BaseResponseCall(getActivity()) {
            @Override
            public void callThrowable(Throwable e) {
                super.callThrowable(e);
                // dataList is filled only in callResponse, so after a failed request it is empty
                // and the empty tip is shown.
                if (dataList.isEmpty()) {
                    emptyTipView.setVisibility(View.VISIBLE);
                    //提示内容区为空
                    if (listener != null) {
                        listener.appEmptyStateChanged(dataList.isEmpty());
                    }
                }
                RxBus.get().post(new StatIncrease("10341"));
            }

            @Override
            public void callResponse(ResponseEntity responseEntity) {
                if (responseEntity != null) {
                    AppAddedListResp bean = (AppAddedListResp) responseEntity.getData();
                    if (bean != null) {
                        if (bean.desklist != null && !bean.desklist.isEmpty()) {
                            dataList.add(bean.desklist);
                            secList.add(secDesk);
                        }
                        if (bean.morelist != null && !bean.morelist.isEmpty()) {
                            // Sorts the more apps by rmtag before their name and desc are passed
                            // through TransformationUtils.getString.
                            sortByRemoveTag(bean.morelist);
                            for(int i = 0; i < bean.morelist.size(); i++){
                                bean.morelist.get(i).name = TransformationUtils.getString(bean.morelist.get(i).name);
                                bean.morelist.get(i).desc = TransformationUtils.getString(bean.morelist.get(i).desc);
                            }
                            dataList.add(bean.morelist);
                            secList.add(secMore);
                        }
                        // If both lists were empty the adapter keeps whatever data it had.
                        if (!secList.isEmpty()) {
                            appAdapter.setData(secList, dataList);
                        }
                    }
                    RxBus.get().post(new StatIncrease("10340"));
                }
                // Also reached when responseEntity is null, which leaves dataList empty and shows
                // the tip.
                if (dataList.isEmpty()) {
                    emptyTipView.setVisibility(View.VISIBLE);
                }
                //提示内容区为空
                if (listener != null) {
                    listener.appEmptyStateChanged(dataList.isEmpty());
                }
            }
        });
    }

    private void showDeleteFailDialog() {
        // The dialog needs a live activity; if the fragment is detached or the activity is
        // finishing, nothing is shown.
        if (getActivity() != null && !getActivity().isFinishing()) {
            new CustomAlertDialog(getActivity())
                    .setDialogTitle(getString(R.string.app_del_fail))
                    .setMessage(getString(R.string.app_oper_try))
                    .setLeftText(getString(R.string.app_action_get))
                    .show();
        }
    }

    /**
     * Called by the adapter with the app to remove; a null app is ignored, and the user must
     * confirm in a dialog before any request is sent.
     */
    private AppListAdapter.OnAppDeleteListener deleteListener = new AppListAdapter.OnAppDeleteListener() {
        @Override
        public void onAppDelete(final AppListResp.ApplistBean app) {
            if (app != null) {
                new CustomAlertDialog(getActivity())
                    .setDialogTitle(getString(R.string.app_del_tip, app.name))
                    .setMessage(getString(R.string.app_del_warn))
                    .setLeftText(getString(R.string.app_action_cancel))
                    .setRightText(getString(R.string.app_action_delete))
                    .setListener(new CustomAlertDialog.Listener() {
                        @Override
                        public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean cancelButton) {
                            // Only a click that is not the cancel button sends the delete request.
                            if (!cancelButton) {
                                RxBus.get().post(new StatIncrease("app_center_remove_app"));
                                if (appAdapter != null) {
                                    // Sends the operation "delete" for this app id and package,
                                    // aimed at the device from getDeviceId.
                                    appModel.installOrDeleteApp(app.appId, app.packageX, "delete", getDeviceId(), new BaseResponseCall(getActivity()) {
                                        @Override
                                        public void callThrowable(Throwable e) {
                                            logger.info("DELETE FAIL: cause exception:" + e.toString());
                                            super.callThrowable(e);
                                            showDeleteFailDialog();
                                            RxBus.get().post(new StatIncrease("10347"));
                                        }

                                        @Override
                                        public void callResponse(ResponseEntity responseEntity) {
                                            // Only an ok response removes the item from the
                                            // adapter; any other response leaves the grid
                                            // unchanged and shows no dialog.
                                            if (responseEntity.resOk()) {
                                                appAdapter.removeApp(app);
                                                logger.info("DELETE SUCCESS :");
                                                RxBus.get().post(new StatIncrease("10346"));
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }).show();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard covers a fragment whose view was never built by onCreateView.
        if (appModel != null) {
            appModel.onDestroy();
        }
    }

    /**
     * deviceId must hold a decimal number; Long.valueOf throws NumberFormatException on null or
     * any other text.
     */
    public Long getDeviceId() {
        return Long.valueOf(deviceId);
    }


    public void setDeviceId(String deviceId) {
        this.deviceId=deviceId;
    }

    /**
     * Sorts in place by rmtag ascending. Collections.sort is stable, so apps with equal rmtag keep
     * the server's order: for example, rmtag 1,0,1,0 becomes 0,0,1,1. Null or empty lists are left
     * alone.
     */
    private void sortByRemoveTag(List<AppListResp.ApplistBean> list) {
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o, Object t1) {
                    return compareByRemoveTag((AppListResp.ApplistBean)o, (AppListResp.ApplistBean)t1);
                }
                public int compareByRemoveTag(AppListResp.ApplistBean p1, AppListResp.ApplistBean p2) {
                    // Returns -1 when p1.rmtag is smaller, 0 when the two are equal, and 1
                    // otherwise.
                    return p2.rmtag > p1.rmtag ? -1 : ((p2.rmtag == p1.rmtag) ? 0 : 1 );
                }
            });
        }
    }

    /**
     * Fills the adapter with local items instead of making a request: apps 0-3 go to desk and 4-19
     * go to more.
     */
    private void loadSampleData() {
        final AppListAdapter.SectionItem secDesk = new AppListAdapter.SectionItem();
        secDesk.title = getString(R.string.desk_app);
        final AppListAdapter.SectionItem secMore = new AppListAdapter.SectionItem();
        secMore.title = getString(R.string.more_app);

        // section list
        List<AppListAdapter.SectionItem> list = new ArrayList<>();
        list.add(secDesk);
        list.add(secMore);

        final List<AppListResp.ApplistBean> deskList = new ArrayList<>();
        final List<AppListResp.ApplistBean> moreList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            AppListResp.ApplistBean model = new AppListResp.ApplistBean();
            model.name = "壁材百科百科" + i;
            model.size = 10241000L;
            model.icon = "http://pic6.huitu.com/res/20130116/84481_20130116142820494200_1.jpg";
            // rmtag is 1 only for indexes 8 to 14. After sorting, more holds items 4-7 and 15-19
            // (nine with rmtag 0) followed by 8-14.
            if (i < 8) {
                model.rmtag = 0;
            } else if (i < 15) {
                model.rmtag = 1;
            } else {
                model.rmtag = 0;
            }
            if (i < 4) {
                deskList.add(model);
            } else {
                moreList.add(model);
            }
        }
        sortByRemoveTag(moreList);

        // item list
        List<List<AppListResp.ApplistBean>> dataList = new ArrayList<>();
        dataList.add(deskList);
        dataList.add(moreList);

        appAdapter.setData(list, dataList);
    }
}
