package com.baidu.duer.libcore.view.tab.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row of tabs, styled (dividers included) by the theme attribute it is given.
 */
public class IcsLinearLayout extends LinearLayout {

    public IcsLinearLayout(Context context, int themeAttr) {
        super(context, null, themeAttr);
    }
}
