/*
 * Lists the apps of one category, puzzle or life-enjoy, for one device in pages, and keeps each
 * row's install status in step with events arriving on RxBus. onCreate registers on the bus and
 * creates the model; onCreateView wires the list, resets paging and loads page 0, so setType and
 * setNemoId must be called before the view is created. Pages come from
 * AppManagerModel.getStrictAppList and are merged by onAppListLoaded, which replaces the list on a
 * refresh and appends otherwise. The apps list is shared with the adapter and its row listeners,
 * and each change to it is followed by notifyDataSetChanged.
 */
package com.valvirex.vulture.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.rest.model.NotifyNemoResult;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.StrictAppInstallMessage;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.valvirex.vulture.adapter.AppListAdapter;
import com.valvirex.vulture.business.appmanager.AppManagerModel;
import com.valvirex.vulture.business.appmanager.ResponseEntity;
import com.valvirex.vulture.rest.model.resp.AppListResp;
import com.valvirex.vulture.view.AppManagerRelativeLayout;
import com.valvirex.vulture.view.StrongerLoadMoreLayout;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class PuzzleEducationFragment extends BaseServiceFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final int STATE_CONTENT = 1;
    private static final int STATE_ERROR = 4;
    private static final int STATE_LOADING = 0;
    private Gson gson;

    public static final int TYPE_PUZZLE = 0;
    public static final int TYPE_LIFE_ENJOY = 1;

    private boolean refreshing;

    private ListView listView;

    /**
     * Shared by reference with PuzzleAdapter and every AddAppClickListener; it is never
     * reassigned, only cleared and refilled.
     */
    List<AppListResp.ApplistBean> apps = new ArrayList<>();

    /**
     * Last page received; loadMore compares its size with pageSize to decide whether another page
     * exists.
     */
    private AppListResp response;

    AppManagerModel model;

    StrongerLoadMoreLayout loadMoreLayout;
    AppManagerRelativeLayout rootLayout;

    PuzzleAdapter adapter;
    int type = TYPE_PUZZLE;
    Logger log = Logger.getLogger("AppManagerFragment");
    private int page = 0;
    long nemoId = 0;

    private static final int STATE_IDLE = 0;


    final void showAddFailDialog() {
        if ((getActivity() == null ) || getActivity().isFinishing()) {
            return;
        }
        new CustomAlertDialog(getActivity())
                .setTitleText(getString(R.string.app_add_fail))
                .setMessage(getString(R.string.app_oper_try))
                .setLeftText(getString(R.string.app_action_get)).show();
    }

    /**
     * size is shown through AppListAdapter.formatSize, and the dialog's button presses go to
     * AddAppConfirmListener.
     */
    private void showStorageFullDialog(long size) {
        if ((getActivity() == null) || getActivity().isFinishing()) {
            return;
        }
        new CustomAlertDialog(getActivity())
                .setTitleText(getString(R.string.app_add_fail))
                .setMessage(getString(R.string.app_clear_tip, AppListAdapter.formatSize(size)))
                .setRightText(getString(R.string.ingore))
                .setLeftText(getString(R.string.app_action_clear))
                .setCallback(new AddAppConfirmListener(this)).show();
    }

    /**
     * Expects response data with a non-null applist. When refreshing is set the old rows are
     * dropped first, so a refresh returning 0 apps empties the list and sets state 3, while a
     * later page returning 0 apps keeps the earlier rows on screen.
     */
    final void onAppListLoaded(ResponseEntity<AppListResp> response) {
        log.info("res is ok");
        rootLayout.setState(PuzzleEducationFragment.STATE_CONTENT);
        this.response = response.getData();
        loadMoreLayout.finishLoading();
        if (refreshing) {
            apps.clear();
        }
        log.info("data size:" + String.valueOf(this.response.applist.size()));
        // The count statistic is keyed by category and carries only this page's size.
        if (type == PuzzleEducationFragment.TYPE_LIFE_ENJOY) {
            RxBus.get().post(new StatEvent("app_life_enjoy_count", new String[]{String.valueOf(this.response.applist.size())}));
        } else if (type == PuzzleEducationFragment.TYPE_PUZZLE) {
            RxBus.get().post(new StatEvent("app_puzzle_count", new String[]{String.valueOf(this.response.applist.size())}));
        }
        apps.addAll(this.response.applist);
        adapter.notifyDataSetChanged();

        if (apps != null && apps.size() != 0) {
            rootLayout.setState(PuzzleEducationFragment.STATE_CONTENT);
        } else {
            rootLayout.setState(3);
        }
    }


    /**
     * First or refreshed page: shows the loading state and answers through AppListCallback.
     */
    final void loadApps() {
        rootLayout.setState(PuzzleEducationFragment.STATE_LOADING);
        model.getStrictAppList(type, page, nemoId, new AppListCallback(this, getActivity()));
    }


    /**
     * Later pages are requested without switching to the loading state and answer through
     * AppListErrorCallback.
     */
    private void requestAppPage() {
        model.getStrictAppList(type, page, nemoId, new AppListErrorCallback(this, getActivity()));
    }

    final void loadMore() {

        // page advances before the checks and refreshing is cleared so the next result is
        // appended. With pageSize 20, a last page of 20 requests the next page, while a last page
        // of 13 shows the no-more-data footer.
        page++;
        refreshing = false;
        if( response==null || response.applist==null ) return;
        if (response.applist.size() == response.pageSize) {
            log.info("pagesize:" + String.valueOf(response.pageSize));
            requestAppPage();   //有数据就继续请求
        } else {
            RxBus.get().post(new StatIncrease("app_center_has_loaded_all_app"));
            loadMoreLayout.showNoMoreData();
        }
    }


    public int getLoadState() {
        // Valid only after onCreateView has set rootLayout.
        return rootLayout.getState();
    }

    public ListView getListView() {
        return listView;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNemoId(long nemoId) {
        this.nemoId = nemoId;
    }


    /**
     * 严格应用安装进度通知
     *
     * @param message 应用结构体
     */
    @Subscribe(
            tags = {
                    @Tag(value = "APP_MANAGER_DOWNLOAD_NOTIFY")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void downloadStrictAppNotify(final StrictAppInstallMessage message) {
        if (message == null ) return;
        log.info("StrictAppInstallMessage:" + message);

        // Every row whose package matches takes the message's status and progress unless its
        // status is already 2; every other row at status 1 is moved to 4. The loop does not stop
        // at a match, and each app's packageX must be non-null.
        for (AppListResp.ApplistBean app : apps) {

            if (app.packageX.equals(message.getPackageName())) {

                if (app.status == 2) {
                    continue;
                }
                app.status = message.getStatus();
                app.progress = message.getProgress();
                continue;
            }
            if (app.status == 1) {
                app.status = 4;
            }

        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        RxBus.get().register(this);
        model = new AppManagerModel();
        page = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_puzzle_education, container, false);
        listView = (ListView) view.findViewById(R.id.lv_puzzle_education);
        loadMoreLayout = (StrongerLoadMoreLayout) view.findViewById(R.id.puzzle_refresh_layout);
        rootLayout = (AppManagerRelativeLayout) view.findViewById(R.id.puzzle_root_view);
        rootLayout.setLoadMoreLayout(loadMoreLayout);
        gson = new Gson();
        adapter = new PuzzleAdapter(this, apps);
        listView.setAdapter(adapter);

        // Page 0 with refreshing set makes the first result replace the list rather than append to
        // it.
        page = 0;
        refreshing = true;
        loadApps();
        loadMoreLayout.setLoadMoreListener(new AppLoadMoreListener(this));

        rootLayout.setReloadListener(new ReloadClickListener(this));
        return view;
    }


    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        model.onDestroy();
        super.onDestroyView();
    }


    @Override
    public void onRefresh() {
        // Same reset as onCreateView: back to page 0 with refreshing set, after hiding the empty
        // view.
        page = 0;
        refreshing = true;
        loadMoreLayout.hideEmptyView();
        loadApps();
        log.info("refresh getData");
    }


    @Subscribe(
            tags = {
                    @Tag(value = "APP_MANAGER_INSTALL_NOTIFY")
            },
            thread = EventThread.MAIN_THREAD
    )

    public void pushResult(String json) {
        NotifyNemoResult result = null;
        log.info("json is accept + json :" + json);
        // Malformed JSON is only logged, leaving result null so the event is ignored; results for
        // another category are ignored too.
        try {
            result = gson.fromJson(json, NotifyNemoResult.class);
        } catch (Exception e) {
            log.info("" + e);
        }
        log.info("NotifyNemoResult" + result);

        if ((result == null) || type != result.type) {
            return;
        }
        // Only the first row whose package matches is updated; the loop breaks right after it.
        for (AppListResp.ApplistBean app : apps) {
            log.info("cycle list ：" + result.packageName);

            if (!app.packageX.equals(result.packageName)) continue;
            // install 0 reports a removal, which resets the row to status 0 only when the result
            // status is 0; any other removal status leaves the row as it is.
            if (result.install == 0) {
                log.info("delete packageName app :" + result.packageName);
                if (result.status == 0) {
                    app.status = 0;
                    adapter.notifyDataSetChanged();
                }
            } else {
                log.info("install packageName app :" + result.packageName);

                // For an install, status 0 counts a success and sets the row to 2; any other
                // status resets it to 0 and reports the reason, where 4 shows the storage dialog
                // with result.size and everything else the generic failure dialog.
                switch (result.status) {
                    case 0:
                        RxBus.get().post(new StatIncrease("app_add_success_count"));
                        app.status = 2;  //安装成功
                        break;
                    default:
                        app.status = 0;  //安装失败
                        if (result.status == 4) {
                            RxBus.get().post(new StatEvent("10344", new String[]{ErrorCodes.STORAGE_NOT_ENOUGH}));
                            showStorageFullDialog(result.size);
                        } else {
                            RxBus.get().post(new StatEvent("10344", new String[]{ErrorCodes.OTHERS_ERROR}));
                            showAddFailDialog();
                        }
                        break;
                }

                adapter.notifyDataSetChanged();
            }

            break;
        }
    }
}
