/*
 * Full-screen pager over the same photo list as the grid, where each page can be checked or
 * unchecked under the selection limit. The list, the starting photo and a limit arrive through
 * static weak references set by ChooseImageActivity.openDetail. Check state is written straight
 * into the shared PhotoItem objects, so the grid sees the changes when it redraws. The send button
 * ends the screen with either a send flag or, in feedback mode, a list of PhotoSelItem copies.
 * Tapping a photo shows or hides the toolbar and the button bar.
 */
package com.valvirex.vulture.activity.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.ThumbnailLoader;
import com.valvirex.vulture.activity.base.nav.NavigationBarActivity;
import com.valvirex.vulture.activity.common.ChooseImageActivity.PhotoSelItem;
import com.valvirex.vulture.adapter.ImagePagerAdapter;
import com.valvirex.vulture.imageloader.ImageLoadTask;
import com.eldeza.xiaodu.R;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * The detail photo viewer
 */
public class ChooseImageDetailActivity extends NavigationBarActivity {
    private Logger LOG = Logger.getLogger("ChooseImageDetailActivity");

    /**
     * Starting limit, replaced first by sharedMax and then by the intent extra in onCreate.
     */
    private static final int DEFAULT_MAX = 9;
    private ViewPager pager;
    private TextView countView; // count of selected photos
    private TextView sendView; // send text on tab bar
    private ThumbnailLoader imageLoader;
    private ImagePagerAdapter pagerAdapter;
    private Handler handler = new Handler();
    private int maxSelectable = DEFAULT_MAX;
    /**
     * Page whose check state the navigation checkbox shows and toggles; PagerChangeListener keeps
     * it current.
     */
    ImageLoadTask currentItem;
    /**
     * Result code for a send, though ChooseImageActivity checks only the KEY_SEND_ACTION extra,
     * not this code.
     */
    public static final int RESULT_SEND = 20000;
    private ImageView checkView; //checkbox on navigation bar
    public static final String KEY_SEND_ACTION = "send_action";
    public static final String VALUE_FEEDBACK = "feedback";
    private String openFrom;
    /**
     * Weak references, so these fields do not keep the list alive; the opening activity does while
     * it exists.
     */
    public static WeakReference<ImageLoadTask> sharedSelected;
    public static WeakReference<Integer> sharedMax;
    public static WeakReference<List<ImageLoadTask>> sharedItems;
    List<ImageLoadTask> items;
    private ArrayList<PhotoSelItem> selectedItems = new ArrayList<PhotoSelItem>();
    View buttonBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_select_image_viewer);
        // If the shared list is gone, items stays null and the screen finishes just below.
        if (sharedItems != null && sharedItems.get() != null) {
            items = sharedItems.get();
            if (sharedSelected != null && sharedSelected.get() != null) {
                currentItem = sharedSelected.get();
            }
            if (sharedMax != null && sharedMax.get() != null) {
                maxSelectable = sharedMax.get();
            }
        }
        // With nothing to page through, the screen closes without setting a result.
        if (items == null || items.size() == 0) {
            finish();
            return;
        }
        // Creates checkView, which updateCheckView needs further down.
        setupToolbar();
        pager = (ViewPager) findViewById(R.id.image_viewer);
        buttonBar = findViewById(R.id.buttonBar);
        countView = (TextView) buttonBar.findViewById(R.id.number_tv);
        sendView = (TextView) buttonBar.findViewById(R.id.send_tv);
        sendView.setText(getString(R.string.upload_to_album));

        sendView.setOnClickListener(this);
        imageLoader = new ThumbnailLoader(getApplicationContext());
        pagerAdapter = new ImagePagerAdapter(this);
        pagerAdapter.setViewTagListener(tapListener);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new PagerChangeListener(this));
        pagerAdapter.setImageItems(items);
        if (currentItem != null) {
            // Opens on the tapped photo, which indexOf finds by equals in the shared list.
            pager.setCurrentItem(items.indexOf(currentItem));
        }
        updateCount();
        updateCheckView(currentItem);
        openFrom = getIntent().getStringExtra(ChooseImageActivity.KEY_OPEN_FROM);
        if (openFrom.equals(ChooseImageDetailActivity.VALUE_FEEDBACK)) {
            sendView.setText(R.string.feedback_upload);
        }

        // Read last, so the caller's extra, or 99 when it is absent, overrides the shared limit.
        maxSelectable = getIntent().getIntExtra(ChooseImageActivity.KEY_SEL_COUNT, 99);
    }

    /**
     * Get selected count
     */
    private int countSelected() {
        // Scans every item, because the check state lives on each item.
        int sum = 0;
        for (ImageLoadTask p : items) {
            if (p.isChecked()) {
                sum++;
            }
        }
        return sum;
    }

    /**
     * Toggle toolbar and button bar
     */
    final void toggleBars() {
        // Posted rather than run inline, so the toggle runs from the message queue of the thread
        // that created the activity, after the tap callback returns.
        handler.post(toggleBarTask);
    }

    /**
     * Bar task
     */
    private Runnable toggleBarTask = new ToggleBarTask(this);

    /**
     * Set up toolbar
     */
    private void setupToolbar() {
        setNavigationBarType(2);
        setBackgroundColor(Color.TRANSPARENT);
        setNavigationTitle("");
        // Inflated without a parent and placed as the navigation bar's right-hand item; the id set
        // below routes its clicks to onClick.
        checkView = (ImageView) getLayoutInflater().inflate(R.layout.message_gallery_check_imageview, null);
        setNavigationBarRightItem(checkView);
        checkView.setSelected(false);
        checkView.setId(R.id.check_imageview);
        checkView.setOnClickListener(this);
    }

    /**
     * Update checkbox status
     */
    final void updateCheckView(final ImageLoadTask currentItem) {
        checkView.setSelected(currentItem.isChecked());
    }
    /**
     * With nothing checked, both the count and the send button are hidden. Otherwise both are
     * shown and the count text is the number checked.
     */
    private void updateCount() {
        int sum = countSelected();
        if (sum == 0) {
            countView.setVisibility(View.GONE);
            sendView.setVisibility(View.GONE);
        } else {
            sendView.setVisibility(View.VISIBLE);
            sendView.setEnabled(true);
            countView.setVisibility(View.VISIBLE);
            countView.setText("" + sum);
        }
    }

    public void showLimitMessage() {
        AlertUtil.showDelayedMessage(String.format(getString(R.string.upload_max_limitation), maxSelectable), 3000);
    }

    @Override
    public void onClick(View buttonView) {
        switch (buttonView.getId()) {
            case R.id.send_tv:
                // Feedback mode copies every selected item and returns the copies with result code
                // REQUEST_FEEDBACK, which ChooseImageActivity forwards to its own caller.
                if (openFrom.equals(VALUE_FEEDBACK)) {
                    for (int i = 0; i < items.size(); i++) {
                        PhotoItem item = (PhotoItem) items.get(i);
                        if (item.selected) {
                            PhotoSelItem selectedItem = new PhotoSelItem();
                            selectedItem.setImageId(item.imageId);
                            selectedItem.setHeaderText(item.headerText);
                            selectedItem.setPath(item.path);
                            selectedItem.setSelected(item.selected);
                            selectedItems.add(selectedItem);
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra(ChooseImageActivity.KEY_SEL_OBJ, selectedItems);
                    setResult(ChooseImageActivity.REQUEST_FEEDBACK, intent);
                } else {
                    Intent intent = new Intent();
                    // The flag makes ChooseImageActivity upload the selection as soon as this
                    // screen closes.
                    intent.putExtra(KEY_SEND_ACTION, true);
                    setResult(RESULT_SEND, intent);
                }
                finish();
                break;

            case R.id.check_imageview:
                LOG.info("onClick imageview " + currentItem.isChecked() + " " + countSelected());
                // Checking a new photo is refused once the count has reached the limit, while
                // unchecking is always allowed. Example: with a limit of 96 and 96 checked, the
                // message shows instead of a check.
                if (!currentItem.isChecked() && countSelected() >= maxSelectable) {
                    showLimitMessage();

                } else {
                    // setChecked on a PhotoItem also updates the grid screen's send button.
                    currentItem.setChecked(!currentItem.isChecked());
                    buttonView.setSelected(currentItem.isChecked());
                    updateCount();
                }
                break;

            default:
                super.onClick(buttonView);
        }
    }

    /**
     * Attached to the pager adapter, so a tap on a photo calls toggleBars.
     */
    OnViewTapListener tapListener = new PhotoTapListener(this);
}
