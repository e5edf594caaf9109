/*
 * A frame layout that shows an inflated upgrade prompt and, when its button is tapped, asks the
 * shared upgrade controller to open the app download using the tapped view's context.
 */
package com.valvirex.vulture.activity.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.eldeza.xiaodu.R;

public class UpgradeXiaoduAppView extends FrameLayout implements View.OnClickListener {

    public UpgradeXiaoduAppView(@NonNull Context context) {
        this(context, null);
    }

    public UpgradeXiaoduAppView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


        // With a null parent, the layout's root attributes are ignored, so addView gives the child
        // FrameLayout's default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.view_upgrade_xiaodu, null);
        addView(view);

        // This lookup must follow addView, since the button exists only inside the inflated child.
        findViewById(R.id.id_upgrade_xiaodu_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_upgrade_xiaodu_btn) {
            UpgradeDuerControler.getIns().goXiaoduAppDownload(v.getContext());
        }
    }


}
