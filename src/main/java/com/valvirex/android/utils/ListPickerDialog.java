/*
 * Builds and shows a cancelable list dialog as soon as it is constructed, with an optional styled
 * custom title. Each row click goes through ItemClickHandler, which calls notifySelected with the
 * row's tag id and then dismisses the stored dialog. makeKey is a separate helper that joins a
 * code and an id with the "::" delimiter.
 */
package com.valvirex.android.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

public class ListPickerDialog {

    public static final String DELIMITER = "::";
    /**
     * Package-visible so the click handler can dismiss it after a selection.
     */
    Dialog dialog;
    Context context;
    private ItemSelectListener listener;
    private String title;
    private String[] items;

    public ListPickerDialog(Context context, String[] items,
                     ItemSelectListener listener, String title) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.title = title;
        // Runs last, after every field is assigned, because building the dialog reads the items,
        // the title and the listener.
        showDialog();
    }

    private Dialog buildDialog() {

        ListView listView = new ListView(context);
        TextView titleView = null;
        if (title != null) {
            // The title view is prepared here and set as the dialog's custom title
            int padding = (int) context.getResources()
                    .getDisplayMetrics().density * 10;
            TextView tv = new TextView(context);
            tv.setTextSize((float) 16.0);
            tv.setText(title);
            tv.setPadding(padding, 2 * padding, padding, padding);
            tv.setTextColor(context.getResources().getColor(
                    R.color.nemo_black_40));
            titleView = tv;

        }
        listView.setAdapter(createAdapter(items));
        listView.setOnItemClickListener(new ItemClickHandler(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(listView);
        // When no title was given this passes null, so the dialog has no custom title view.
        builder.setCustomTitle(titleView);
        Dialog dlg = builder.create();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        return dlg;
    }

    public static final String makeKey(String religionCode, long itemId) {
        // For example, code "a" and id 5 give "a::5".
        return religionCode + DELIMITER + itemId;
    }

    private ArrayAdapter<String> createAdapter(String[] items) {

        // Uses the same truncated density times 10 as the title padding, passed to the adapter
        // with the simple one-line row layout.
        int padding = (int) context.getResources().getDisplayMetrics().density * 10;
        ArrayAdapter<String> adapter = new SkipWelcomeRunnable(this, context,
                android.R.layout.simple_list_item_1, items, padding);

        return adapter;
    }

    final void notifySelected(int id) {

        // A null listener makes a selection a no-op apart from closing the dialog.
        if (listener != null) {
            listener.onSelect(id);
        }

    }

    private void showDialog() {
        dialog = buildDialog();
        dialog.show();
    }



}
