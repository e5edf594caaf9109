/*
 * Handles the add button on one puzzle row: it posts a click statistic, sets the row's app to
 * status 1 and redraws the list, then asks the fragment's model to install that app on the device
 * given by the fragment's nemoId.
 */
package com.valvirex.vulture.fragment;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.rest.model.resp.AppListResp;
import com.valvirex.vulture.view.AddButtonListener;
import com.hwangjr.rxbus.RxBus;

import java.util.List;

class AddAppClickListener implements com.valvirex.vulture.view.AddButtonListener{
        final PuzzleEducationFragment fragment;


        PuzzleViewHolder holder;
        int position;
        List<AppListResp.ApplistBean> items;

        /**
         * position indexes the shared items list as of the row's latest bind; the adapter builds a
         * fresh listener on every bind, so the index stays current.
         */
        AddAppClickListener( PuzzleEducationFragment fragment, PuzzleViewHolder viewHolder, int position, List items) {
            this.fragment = fragment;
            holder = viewHolder;
            this.position = position;
            this.items = items;
        }

        @Override
        public void onAddClick() {
            RxBus.get().post(new StatIncrease("app_center_click_add_to_device"));

            items.get(position).status = 1;
            fragment.adapter.notifyDataSetChanged();
            fragment.log.info("package name :" + items.get(position).packageX + "Nemo id: " + String.valueOf(fragment.nemoId));
            fragment.model.installOrDeleteApp(items.get(position).appId,items.get(position).packageX, "install", fragment.nemoId, new InstallFailCallback(this, fragment.getActivity()));
        }
    }
