package com.valvirex.android.utils.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldeza.xiaodu.R;

/**
 * Asks where a picture should come from. The result carries PICKING_WAY: 1 for the camera, 2 for
 * the album; cancelling gives RESULT_CANCELED.
 */
public class ImagePickingWayActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_PICKING_WAY = "PICKING_WAY";
    public static final int WAY_CAMERA = 1;
    public static final int WAY_GALLERY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_picking_way);
        findViewById(R.id.picking_way_camera).setOnClickListener(this);
        findViewById(R.id.picking_way_gallery).setOnClickListener(this);
        findViewById(R.id.picking_way_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picking_way_cancel) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_PICKING_WAY, id == R.id.picking_way_camera ? WAY_CAMERA : WAY_GALLERY);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
