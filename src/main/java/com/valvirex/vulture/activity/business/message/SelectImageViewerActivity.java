/*
 * Shows images full screen in a ViewPager and lets the user tick up to MAX_SELECTION of them, then
 * hands the ticked image ids back to the caller. The selection starts from the DATA int array in
 * the launching intent and is kept in a sorted set. It changes only through the check view in the
 * navigation bar, whose tag holds the image id of the page on show. Every exit path records its
 * result through setResultBack: the send button sets SENDDATA true, while the back key and other
 * navigation clicks set it false. Tapping a photo posts a task that shows or hides both bars.
 */
package com.valvirex.vulture.activity.business.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.ThumbnailLoader;
import com.valvirex.vulture.activity.base.nav.NavigationBarActivity;
import com.valvirex.vulture.adapter.ImageViewerAdapter;
import com.eldeza.xiaodu.R;

import java.util.Set;
import java.util.TreeSet;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

public class SelectImageViewerActivity extends NavigationBarActivity {
	/**
	 * Intent extra keys: DATA carries the preselected ids in and the final ids out, INDEX names
	 * the page to open, and SENDDATA says whether the user pressed send.
	 */
	public static final String DATA = "SelectImageViewerActivity.DATA";
	public static final String INDEX = "SelectImageViewerActivity.INDEX";
    public static final String SENDDATA = "SelectImageViewerActivity.SENDDATA";
    /**
     * Every result is set with this code, whether or not the user chose to send.
     */
    public static final int RESULT_CODE = 20000; 
	private static final int MAX_SELECTION = 9;
	private ThumbnailLoader mImageLoader;
	private ImageViewerAdapter mImageViewerAdapter; 
	private ImageView mCheckImageView; 
	private TextView mNumTextView;
	private TextView mSendTextView;
	private View mBottomBar;
	private ViewPager mImageViewer;
	private Handler mHandler = new Handler();
    /**
     * TreeSet keeps ids unique and ascending, so a repeated id in the incoming array is stored
     * once and the returned array comes out sorted.
     */
    private Set<Integer> mSelected = new TreeSet<Integer>();
	private Runnable mHideTask = new Runnable() {
		// Starts true because both bars are shown when the screen opens; each run flips it and
		// applies the new state to both bars together.
		private boolean visible = true;
		@Override
		public void run() { 
			if (visible) {
				visible = false;
				mBottomBar.setVisibility(View.GONE);
				setNavigationBarHidden(true);
			} else {
				visible = true;
				mBottomBar.setVisibility(View.VISIBLE);
				setNavigationBarHidden(false);
			}
		}
	};
	OnViewTapListener mHideClickListener = new OnViewTapListener() {
		@Override
		public void onViewTap(View view, float x, float y) {
			hide();
		}
	};
	private void hide() {
		// Posting defers the toggle to the main looper until after the tap callback has returned.
		mHandler.post(mHideTask);
	}
	private void initNavigationBar() {
		setNavigationBarType(2);
		setBackgroundColor(Color.TRANSPARENT);
		setNavigationTitle("");
		// set right item
		mCheckImageView = (ImageView) getLayoutInflater().inflate(R.layout.message_gallery_check_imageview, null);
		setNavigationBarRightItem(mCheckImageView);
		mCheckImageView.setSelected(false);
		// The id is set by hand so that onClick's switch routes taps on this inflated view to the
		// check_imageview case.
		mCheckImageView.setId(R.id.check_imageview);
		mCheckImageView.setOnClickListener(this);
	}
	private void initSelectData() {  
		// The launching intent is expected to carry an int array under DATA; each element is added
		// to the selection.
		int[] array = getIntent().getIntArrayExtra(DATA);
		for (int i = 0; i < array.length; i++) {
			mSelected.add(array[i]);
		}
		// Needs mNumTextView and mSendTextView, so onCreate must look them up before calling this
		// method.
		updateSendButtonState();
	}
	private boolean isItemSelected(int imageId) {  
		return mSelected.contains(imageId);
	}
	private void sendPictures(){ 
		setResultBack(true);
		finish();
	}
	private void setResultBack(boolean needsend) {  
		// Copies the set in its ascending order; for example, a selection of {42, 7} becomes [7,
		// 42].
		int[] imageIds = new int[mSelected.size()];
		int index =0;
		for (Integer item : mSelected) {
			imageIds[index++] = item;
		}
		Intent intent = new Intent();
		intent.putExtra(DATA, imageIds);
        intent.putExtra(SENDDATA, needsend);
		setResult(RESULT_CODE, intent);
	}
	private void updateCheckImageViewTagForIndex(int index) {  
		// The tag stores the image id shown on this page, and onClick reads it back to know which
		// image the check mark refers to.
		int imageId = mImageViewerAdapter.getImageId(index);
		mCheckImageView.setSelected(isItemSelected(imageId));
		mCheckImageView.setTag(imageId);
	}
	private void updateSendButtonState() {
		int currentSelectNum = mSelected.size();
		// With nothing selected, the count is hidden and send is disabled, so SENDDATA true is
		// never returned from an empty selection.
		if (currentSelectNum == 0) { 
			mNumTextView.setVisibility(View.GONE);
			mSendTextView.setEnabled(false);
		} else {
			mSendTextView.setEnabled(true);
			mNumTextView.setVisibility(View.VISIBLE);
			// Concatenating with "" turns the count into text, so setText does not treat the int
			// as a resource id.
			mNumTextView.setText(""+currentSelectNum);
		}
	}

	public void messageSelectImageFragmentDidSelectTooManyPhotos(){
		// Shows the resource alert through AlertUtil, passing 3000 as the delay.
		AlertUtil.showDelayedResource(R.string.you_only_can_choose_9_pictures, 3000);
	}
	
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.send_tv:
			sendPictures();
			break;
		case R.id.check_imageview:
			int imgId = (Integer) v.getTag();
			boolean select = mSelected.contains(imgId);
			Log.i("viewerlog", "imgId = " + imgId + " contains = " + select);
			// A change applies only when the set and the view's selected state agree; if they
			// differ, the tap changes nothing and only the send state is refreshed.
			if (!select && v.isSelected() == false) {
				// When 9 ids are already chosen, a tenth tap leaves the view unchecked and shows
				// the alert instead of adding the id.
				if (mSelected.size() == MAX_SELECTION) { 
					v.setSelected(false);
					messageSelectImageFragmentDidSelectTooManyPhotos();
				} else {
					mSelected.add(imgId);
					v.setSelected(true);
				}
			} else if (select && v.isSelected() == true ) {
				mSelected.remove(imgId);
				v.setSelected(false);
			}
			updateSendButtonState();
			break;
		default:
			// Any other click, such as a navigation bar item, first records the current selection
			// with needsend false and then passes the click on to the base class.
			setResultBack(false);
			super.onClick(v);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up before initSelectData, because that method updates the count and
		// send views.
		setBaseContentView(R.layout.activity_select_image_viewer);
		initNavigationBar();
		
		mImageViewer = (ViewPager) findViewById(R.id.image_viewer);
		mBottomBar = findViewById(R.id.buttonBar);
		
		mNumTextView = (TextView)mBottomBar.findViewById(R.id.number_tv);
		mSendTextView = (TextView)mBottomBar.findViewById(R.id.send_tv);
		mSendTextView.setOnClickListener(this);
		initSelectData();
        // set adapter
		mImageLoader = new ThumbnailLoader(getApplicationContext());
		mImageViewerAdapter = new ImageViewerAdapter(this,mHideClickListener,mImageLoader);
		// The adapter serves as the loader callbacks under loader id 0, so it fills its own pages
		// as data arrives.
		getLoaderManager().initLoader(0, null, mImageViewerAdapter);
		mImageViewer.setAdapter(mImageViewerAdapter);
		mImageViewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageSelected(int index) {
				// Keeps the check mark and its tag in step with the page the user swiped to.
				updateCheckImageViewTagForIndex(index);
			}
		});
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		Log.i("viewerlog", "keycode = " + keyCode + " event = " + event.toString());
		// Only the first back event, with a repeat count of 0, records the result; the event still
		// goes on to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			setResultBack(false);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void updateCurrentItem() { 
		// Falls back to page 0 when INDEX is absent, jumps there without animation, and syncs the
		// check view, because setCurrentItem may not fire onPageSelected.
		int currentItem = getIntent().getIntExtra(INDEX, 0);
		mImageViewer.setCurrentItem(currentItem, false);
		updateCheckImageViewTagForIndex(currentItem);
	}
}
