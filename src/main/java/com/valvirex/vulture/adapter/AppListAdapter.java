/*
 * Binds app entries into a header-aware RecyclerView list, and each row shows the app's name, icon
 * and formatted size. setShowRemove switches a flag that works with an entry's rmtag to decide
 * whether the row's delete button shows. Every row is tagged with its entry, and all rows share
 * one click listener.
 */
package com.valvirex.vulture.adapter;

import android.app.Fragment;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvirex.vulture.rest.model.resp.AppListResp;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.valvirex.vulture.view.adapter.HeaderRecyclerAdapter;
import com.eldeza.xiaodu.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class AppListAdapter extends HeaderRecyclerAdapter<HeaderItem, AppListResp.ApplistBean> {
    private Fragment fragment;
    private LayoutInflater inflater;
    /**
     * One listener instance serves every row, and each row view carries its own entry as its tag.
     */
    private View.OnClickListener itemClickListener = new AppTagClickListener(this);
    boolean showRemove;

    AppDeleteListener deleteListener;

    public AppListAdapter(Context context, Fragment fragment) {
        this.inflater = LayoutInflater.from(context);
        this.fragment = fragment;
    }

    public boolean isShowRemove() {
        return showRemove;
    }

    public void setShowRemove(boolean showRemove) {
        this.showRemove = showRemove;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, AppListResp.ApplistBean item) {
        AppViewHolder appHolder = (AppViewHolder) holder;
        appHolder.nameText.setText(item.name);
        appHolder.sizeText.setText(formatSize(item.size));

        // Both conditions must hold, so an entry with any rmtag other than 1 never shows the
        // button, even in remove mode.
        if (showRemove && item.rmtag == 1) {
            appHolder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            appHolder.deleteButton.setVisibility(View.GONE);
        }
        GlideHelper.setImageResource(appHolder.iconView, item.icon, R.drawable.app_manager_item_default);
        appHolder.itemView.setTag(item);
        appHolder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appinfo_added_item, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, HeaderItem item) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Headers are a bare empty View, so HeaderViewHolder's id lookups find nothing and its
        // title fields stay null. onBindHeaderViewHolder leaves the header untouched.
        return new HeaderViewHolder(new View(parent.getContext()));
    }

    public void removeApp(AppListResp.ApplistBean app) {
        removeItem(app);
    }

    public void setDeleteListener(AppDeleteListener listener) {
        // A null listener is ignored, so the listener set earlier stays in place.
        if (listener != null)
            this.deleteListener = listener;
    }

    /**
     * Divides bytes by 1024 into KB, and again into MB and GB while the value is at least 1024. It
     * keeps two decimals up to 10, one up to 100 and none above. Example: 5,242,880 bytes gives
     * 5120 KB, then 5 MB, printed as 5.00MB.
     */
    public static String formatSize(long size) {
        float filesize = (float) ((double) size / (double) 1024);//单位直接转化为KB
        String fileSizeString = "";

        fileSizeString += "KB";

        if (filesize >= 1024) {
            filesize = (float) ((double) filesize / (double) 1024);//单位转换为MB
            fileSizeString = "MB";
            if (filesize >= 1024) {
                filesize = (float) ((double) filesize / (double) 1024);//单位转换为GB
                fileSizeString = "GB";
            }
        }

        String temp_result = "#0";
        if (filesize > 100) {
            temp_result = temp_result + "";
        } else if (filesize > 10) {
            temp_result = temp_result + ".0";
        } else {
            temp_result = temp_result + ".00";
        }

        DecimalFormat df = new DecimalFormat(temp_result);
        DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
        // Forcing '.' as the decimal separator keeps the output the same in locales that would use
        // a comma.
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        return new StringBuilder(df.format(filesize)).append(fileSizeString).toString().replaceAll("-", ".");
    }
}
