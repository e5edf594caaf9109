/*
 * Shows one row per circle, each with the circle's device name and a nested grid of selectable
 * members drawn by AddOtherMemeberAdapter. For every row, getView rebuilds the member list in a
 * fixed order: the circle's device, its manager, the other users, then the other devices. Each
 * member is marked in-call when its id matches a remote id in layoutInfos. Its selection state is
 * copied from addModels. Clicks in the nested grid come back through onItemClick and go to the
 * listener from setActionClickListener. setAddModels, updateLayoutInfos and updateListView replace
 * an input and redraw the rows.
 */
package com.valvirex.vulture.activity.call.view;

import android.content.Context;
import android.log.L;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.view.ExpandGridView;
import com.valvirex.shared.SDKLayoutInfo;
import com.valvirex.shared.call.RemoteUri;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加成员adapter
 */
public class AddOtherListViewAdapter extends BaseAdapter implements AddOtherMemeberAdapter.ActionClickListener {

    private Context mContext = null;

    private List<NemoCircle> list = null;

    /**
     * Items whose isActionAddOtherMode state is copied onto matching grid members, matched by type
     * and id. When null, every member keeps the state it was built with.
     */
    private List<NemoCircleCollModel> addModels;

    /**
     * getView compares every built user entry against this id, so it must be set before the first
     * row is drawn; a null here fails when unboxed.
     */
    private Long myUserId;

    private AddOtherMemeberAdapter adapter;

    /**
     * The current call's layouts. A member whose id text equals the value RemoteUri extracts from
     * a layout's remote id is shown as in-call. When null, nobody is marked.
     */
    private List<SDKLayoutInfo> layoutInfos = null;

    private List<NemoCircleCollModel> modelColls = new ArrayList<NemoCircleCollModel>();

    private ActionClickListener actionClickListener;

    public List<NemoCircleCollModel> getAddModels() {
        return addModels;
    }

    /**
     * Redrawing lets each nested grid pick up the new selection states.
     */
    public void setAddModels(List<NemoCircleCollModel> addModels) {
        this.addModels = addModels;
        this.notifyDataSetChanged();
    }

    public AddOtherListViewAdapter(Context context, List<NemoCircle> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * 获取节点数量
     */

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * 根据位置获取响应的数据对象
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * 获取position
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public Long getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(Long myUserId) {
        this.myUserId = myUserId;
    }

    /**
     * 设置需要显示的view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NemoCircle model = list.get(position);

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_other_listview_adapter, parent, false);
            holder.circleNameTextView = (TextView) convertView.findViewById(R.id.nemocircle_name);
            holder.gridview = (ExpandGridView) convertView.findViewById(R.id.gridview);
            holder.modelColls = new ArrayList<NemoCircleCollModel>();
            convertView.setTag(holder);
        } else {
            // 布局不为空，调用ViewHolder中存储的View，不用再findViewById查找获取
            holder = (ViewHolder) convertView.getTag();
        }
        // Each recycled row reuses its holder's list, so clearing it drops the previous circle's
        // members. The nested adapter is handed this same list instance.
        List<NemoCircleCollModel> modelCollsTmp = holder.modelColls;
        modelCollsTmp.clear();

        //初始化合盟圈成员列表
        NemoCircleCollModel nemoCircleCollModel = new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, model.getNemo(), false);
        if (layoutInfos != null) {
            for (SDKLayoutInfo info : layoutInfos) {
                // Ids are compared as decimal text, ignoring case, so device id 123 matches a
                // remote value of "123".
                if (String.valueOf(model.getNemo().getId()).equalsIgnoreCase(RemoteUri.getUriValue(info.getRemoteID()))) {
                    nemoCircleCollModel.setIncalling(true);
                    break;
                }
            }
        }
        if (addModels != null) {
            for (NemoCircleCollModel addModel : addModels) {
                if (addModel.getType() == NemoCircleCollModel.Type.NEMO && model.getNemo().getId() == addModel.getUserDevice().getId()) {
                    nemoCircleCollModel.setActionAddOtherMode(addModel.isActionAddOtherMode());
                    break;
                }
            }
        }
        modelCollsTmp.add(nemoCircleCollModel);

        //初始化群主列表
        NemoCircleCollModel collModel = new NemoCircleCollModel(NemoCircleCollModel.Type.USER, model.getManager(), true, false);
        if (layoutInfos != null) {
            for (SDKLayoutInfo info : layoutInfos) {
                if (String.valueOf(model.getManager().getId()).equalsIgnoreCase(RemoteUri.getUriValue(info.getRemoteID()))) {
                    collModel.setIncalling(true);
                    break;
                }
            }
        }
        // This loop has no break, so if several USER entries share the manager's id, the last
        // one's state is the one kept.
        if (addModels != null) {
            for (NemoCircleCollModel addModel : addModels) {
                if (addModel.getType() == NemoCircleCollModel.Type.USER && model.getManager().getId() == addModel.getUserProfile().getId()) {
                    collModel.setActionAddOtherMode(addModel.isActionAddOtherMode());
                }
            }
        }
        modelCollsTmp.add(collModel);

        //初始化成员列表
        for (UserNemoCircle up : model.getUsers()) {
            // Memberships without a user are logged and left out of the grid.
            if (up.getUser() == null) {
                L.e("up.getUser() is null !, up:" + up);
                continue;
            }
            // The manager was already added as the second entry, so it is skipped here.
            if (up.getUser().getId() == model.getManager().getId()) {
                continue;
            }
            collModel = new NemoCircleCollModel(NemoCircleCollModel.Type.USER, up.getUser(), false);
            if (layoutInfos != null) {
                for (SDKLayoutInfo info : layoutInfos) {
                    if (String.valueOf(up.getUser().getId()).equalsIgnoreCase(RemoteUri.getUriValue(info.getRemoteID()))) {
                        collModel.setIncalling(true);
                        break;
                    }
                }
            }
            if (addModels != null) {
                for (NemoCircleCollModel addModel : addModels) {
                    if (addModel.getType() == NemoCircleCollModel.Type.USER && up.getUser().getId() == addModel.getUserProfile().getId()) {
                        collModel.setActionAddOtherMode(addModel.isActionAddOtherMode());
                        break;
                    }
                }
            }
            modelCollsTmp.add(collModel);
        }
        //当前用户置为不可用
        for (NemoCircleCollModel modelColl : modelCollsTmp) {
            if (modelColl.getUserProfile() != null && modelColl.getUserProfile().getId() == myUserId.longValue()) {
                modelColl.setIncalling(true);
            }
        }
        //初始化设备影子列表
        for (DeviceNemoCircle dp : model.getNemos()) {
            if(dp.getDevice() == null){
                L.e("dp is null !, dp:" + dp.toString());
                continue;
            }
            // The circle's own device is already first, so it is skipped here.
            if (dp.getDevice().getId() == model.getNemo().getId()) {
                continue;
            }
            collModel = new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, dp.getDevice(), false);
            // Puts the membership's number and the device's display name on the grid item's
            // device.
            collModel.getUserDevice().setNemoNumber(dp.getNemoNumber());
            collModel.getUserDevice().setDisplayName(dp.getDevice().getDisplayName());

            if (layoutInfos != null) {
                for (SDKLayoutInfo info : layoutInfos) {
                    if (String.valueOf(dp.getDevice().getId()).equalsIgnoreCase(RemoteUri.getUriValue(info.getRemoteID()))) {
                        collModel.setIncalling(true);
                        break;
                    }
                }
            }
            if (addModels != null) {
                for (NemoCircleCollModel addModel : addModels) {
                    if (addModel.getType() == NemoCircleCollModel.Type.NEMO && dp.getDevice().getId() == addModel.getUserDevice().getId()) {
                        collModel.setActionAddOtherMode(addModel.isActionAddOtherMode());
                        break;
                    }
                }
            }
            modelCollsTmp.add(collModel);
        }

        // A new member adapter is built on every getView call and registers this class as its
        // listener, so member clicks reach onItemClick.
        adapter = new AddOtherMemeberAdapter(mContext, modelCollsTmp);
        adapter.setActionClickListener(this);

        holder.circleNameTextView.setText(model.getNemo().getDisplayName());
        holder.gridview.setAdapter(adapter);

        return convertView;
    }

    /**
     * Forwards a member click upward. modelColls is set when the object is created, so the check
     * passes; actionClickListener must be set before any click or the call fails.
     */
    @Override
    public void onItemClick(NemoCircleCollModel model) {
        if (modelColls != null) {
            actionClickListener.onItemClick(model);
        }
    }

    public interface ActionClickListener {
        void onItemClick(NemoCircleCollModel modelColls);
    }

    /**
     * Caches the row's views plus the member list that is reused across recycles.
     */
    private static final class ViewHolder {
        TextView circleNameTextView;
        ExpandGridView gridview;
        List<NemoCircleCollModel> modelColls;
    }

    public void setActionClickListener(ActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    /**
     * Redrawing rebuilds every row's in-call flags against the new layouts.
     */
    public void updateLayoutInfos(List<SDKLayoutInfo> layoutInfos) {
        this.layoutInfos = layoutInfos;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the circles shown. getCount and getView read this list directly, so it must not be
     * null.
     */
    public void updateListView(List<NemoCircle> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
