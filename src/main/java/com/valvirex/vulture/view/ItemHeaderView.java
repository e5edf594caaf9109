/*
 * Shows a photo list header, inflated from photo_list_header, with a title and a select-all toggle
 * whose state drives both its text and isSelected.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

public class ItemHeaderView extends LinearLayout {

    private TextView headerText;
    private TextView selectAllView;

    public ItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.photo_list_header, this, true);
        this.headerText = (TextView) findViewById(R.id.photo_list_header_text);
        this.selectAllView = (TextView) findViewById(R.id.photo_list_header_check_all);
    }

    public void setHeaderText(String headerText) {
        this.headerText.setText(headerText);
    }

    /**
     * Clicks are forwarded with this header as the source view rather than the inner text view.
     */
    public void setSelectAllListener(final OnClickListener listener) {
        this.selectAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(ItemHeaderView.this);
            }
        });
    }

    public void setSelectAllVisible(boolean visible) {
        this.selectAllView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Selected state and label change together: checked shows the cancel text, unchecked the
     * select-all text.
     */
    public void setSelectAllChecked(boolean checked) {
        this.selectAllView.setSelected(checked);
        this.selectAllView.setText(getContext().getString(checked ? R.string.cancel : R.string.select_all));
    }

    /**
     * Reports the select-all toggle's state instead of this layout's own selection.
     */
    @Override
    public boolean isSelected() {
        return this.selectAllView.isSelected();
    }
}
