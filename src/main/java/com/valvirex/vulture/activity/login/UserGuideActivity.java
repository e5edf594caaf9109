/*
 * Guide screen with four tappable views, each handled by its own listener: two open QR scanning,
 * one adds a friend and one binds a device. A Skip menu item goes straight to the main screen.
 */
package com.valvirex.vulture.activity.login;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.valvirex.vulture.activity.BaseActivity;
import com.eldeza.xiaodu.R;

public class UserGuideActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_guide);

        enableHomeButton(false);

        findViewById(R.id.bind_nemo).setOnClickListener(new UserGuideScanClickListener(this));
        this.findViewById(R.id.ic_user_guide_nemo).setOnClickListener(new UserGuideScanButtonListener(this));
        findViewById(R.id.ic_user_guide_phone).setOnClickListener(new UserGuideAddFriendListener(this));
        findViewById(R.id.see_others_nemo).setOnClickListener(new UserGuideBindNemoListener(this));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem skipItem = menu.add(R.string.skip);
        skipItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is matched by its title against the skip string, because menu.add was called
        // with a title only and gave the item no id of its own. Both sides read the same string
        // resource.
        if (getResources().getString(R.string.skip).equals(item.getTitle())){
            goMainActivity();
        }
        return super.onOptionsItemSelected(item);
    }
}
