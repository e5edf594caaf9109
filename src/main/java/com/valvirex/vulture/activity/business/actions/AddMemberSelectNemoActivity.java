/*
 * Shows the circles handed over in the launching intent under M_CIRCLES and, when a row is tapped,
 * opens the add-friend screen for that circle. The adapter holds the list and turns a clicked row
 * position back into its NemoCircle.
 */
package com.valvirex.vulture.activity.business.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.adapter.AddMemberNemoAdapter;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;

public class AddMemberSelectNemoActivity extends BaseActivity {

    /**
     * Callers put an ArrayList of parcelable NemoCircle objects under this key, and onCreate reads
     * it back with the same key.
     */
    public static final String M_CIRCLES = "m_circles";

    private ListView sortListView;
    private AddMemberNemoAdapter adapter;


    private void goAddFriendActivity(NemoCircle nemoCircle) {
        Intent addFriendIntent = new Intent(this, WarppedAddFriendFromPlusActivity.class);
        // The circle's id, under the key m_circleId, is the only extra the next screen receives.
        addFriendIntent.putExtra("m_circleId", nemoCircle.getId());
        startActivity(addFriendIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_select_nemo);

        // When the extra is absent this is null, and the adapter receives it unchanged.
        ArrayList<NemoCircle> nemoCircles = getIntent().getParcelableArrayListExtra(M_CIRCLES);

        adapter = new AddMemberNemoAdapter(this, nemoCircles);

        sortListView = (ListView) findViewById(R.id.nemo_circle_list);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0) {
                    NemoCircle item = (NemoCircle) adapter.getItem(position);
                    goAddFriendActivity(item);
                    return;
                }
            }
        });

        sortListView.setAdapter(adapter);
    }

}
