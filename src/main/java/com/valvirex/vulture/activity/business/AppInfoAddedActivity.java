/*
 * Hosts an AppGridFragment for the id passed as BUNDLE_KEY_NEMO_ID and mirrors the fragment's
 * state in the action bar's right-hand title button. Tapping the button toggles the fragment's
 * editing mode. The fragment reports back through appEditStateChanged, which switches the label,
 * and through appEmptyStateChanged, which hides the button when the grid is empty. The static
 * startActivity helpers build the intent with the id and an optional starting edit flag.
 */
package com.valvirex.vulture.activity.business;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.fragment.AppGridFragment;
import com.valvirex.vulture.fragment.AppStateListener;
import com.eldeza.xiaodu.R;

public class AppInfoAddedActivity extends BaseActivity implements AppStateListener {

    public static final String BUNDLE_KEY_NEMO_ID = "BUNDLE_KEY_NEMO_ID";
    public static final String BUNDLE_KEY_EDITING = "BUNDLE_KEY_EDITING";

    private TextView tvTitleRight;
    private AppGridFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appinfo_added);

        String nemoId = getIntent().getStringExtra(BUNDLE_KEY_NEMO_ID);
        boolean isEditing = getIntent().getBooleanExtra(BUNDLE_KEY_EDITING, false);
        // An empty or missing id closes the screen before any view or fragment is set up.
        if(TextUtils.isEmpty(nemoId)){
            finish();
            return;
        }

        // Without an action bar tvTitleRight stays null and both listener callbacks do nothing;
        // otherwise the button starts hidden until appEmptyStateChanged(false).
        if (getActionBar() != null) {
            View customView = getActionBar().getCustomView();
            tvTitleRight = (TextView) customView.findViewById(R.id.tv_title_right);
            tvTitleRight.setText(getResources().getString(R.string.manager));
            tvTitleRight.setTextColor(ContextCompat.getColor(this, R.color.color_fa8224));
            tvTitleRight.setVisibility(View.GONE);
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mFragment) {
                        mFragment.toggleEditState();
                    }
                }
            });
        }

            FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
            // A fragment already in the container, such as one restored after recreation, is
            // reused so it is not added twice; the listener and id are set on it either way.
            AppGridFragment restored = (AppGridFragment) getFragmentManager().findFragmentById(R.id.ll_appinfo_added);
            mFragment = restored != null ? restored : new AppGridFragment();
            mFragment.setStateListener(this, isEditing);
            mFragment.setNemoId(nemoId);
            if (restored == null) {
                beginTransaction.add(R.id.ll_appinfo_added, mFragment);
            }
            // commitAllowingStateLoss lets the commit run even after the state was saved, at the
            // cost of that change possibly being lost.
            beginTransaction.commitAllowingStateLoss();

        // Sets the starting label to match the starting mode.
        appEditStateChanged(isEditing);
    }

    @Override
    public void appEditStateChanged(boolean isEditing) {
        if (null == tvTitleRight) return;
        if (isEditing) {
            tvTitleRight.setText(getResources().getString(R.string.edit_finish));
        } else {
            tvTitleRight.setText(getResources().getString(R.string.manager));
        }
    }

    @Override
    public void appEmptyStateChanged(boolean isEmpty) {
        if (null == tvTitleRight) return;
        if (isEmpty) {
            tvTitleRight.setVisibility(View.GONE);
        } else {
            tvTitleRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the screen outside editing mode, because the missing flag is read as false.
     */
    public static void startActivity(Context context, String nemoId) {
        Intent intent = new Intent(context, AppInfoAddedActivity.class);
        intent.putExtra(BUNDLE_KEY_NEMO_ID, nemoId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String nemoId, boolean isEditing) {
        Intent intent = new Intent(context, AppInfoAddedActivity.class);
        intent.putExtra(BUNDLE_KEY_NEMO_ID, nemoId);
        intent.putExtra(BUNDLE_KEY_EDITING, isEditing);
        context.startActivity(intent);
    }
}
