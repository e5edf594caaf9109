package com.valvirex.vulture.activity.business.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valvirex.vulture.activity.BaseActivity;
import com.eldeza.xiaodu.R;

/**
 * Full-screen view of a local chat image, opened from {@link MessageActivity} with the image's
 * path in "MessageImageDetailActivity.PATH". A tap closes it; without a readable image it closes
 * at once.
 */
public class MessageImageDetailActivity extends BaseActivity {
    public static final String KEY_PATH = "MessageImageDetailActivity.PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(KEY_PATH);
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            finish();
            return;
        }
        ImageView imageView = new ImageView(this);
        imageView.setId(R.id.message_image_detail);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        setContentView(imageView);
    }
}
