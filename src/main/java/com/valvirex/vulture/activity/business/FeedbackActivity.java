/*
 * Builds a feedback screen where the user types text, may pick a module from a drop-down list and
 * may attach pictures, then sends it all through the bound AIDL service. The module list is filled
 * by the "feedback_sidebar_about" bus event, which this activity receives once onServiceConnected
 * has registered it. Chosen pictures are shrunk by smallPic and their paths are collected in
 * mPhotoList. On send, the pictures are uploaded on a background handler first, and the returned
 * ids go to sendFeedBackData. Without pictures, the network is checked and the data is sent at
 * once. A title-bar button opens the feedback history page and clears a red-dot flag kept in
 * preferences.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.log.L;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.utils.ThreadedHandler;
import android.utils.UploadLogType;
import android.utils.UploadLogUtil;
import android.utils.VersionUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.base.nav.NavigationBarActivity;
import com.valvirex.vulture.activity.common.ChooseImageActivity;
import com.valvirex.vulture.adapter.FeedbackModuleAdapter;
import com.valvirex.vulture.business.ImageParams;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.rest.model.resp.FeedbackModuleResp;
import com.valvirex.vulture.rest.model.resp.FeedbackPhotoResp;
import com.valvirex.vulture.utils.ImageUtils;
import com.valvirex.vulture.view.CustomLinearLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.http.HttpUploader;
import net.http.response.HttpResponse;

/**
 * The fields below are shared between the UI callbacks, the picture-result handling and the
 * background UploadFileJob, so their values carry over from picking pictures to sending.
 */
public class FeedbackActivity extends NavigationBarActivity {

    private Logger LOGGER = Logger.getLogger("FeedbackActivity");

    private InputMethodManager imm;

    private CustomLinearLayout customLinearLayout;

    private EditText FeedbackEditText;

    /**
     * Holds the chosen module's tag text. It stays null until the user picks a module.
     */
    private String moduleId;

    private Button mSendFeedbackButton;

    private UploadLogUtil uploadLogUtil;

    /**
     * Runs UploadFileJob off the main thread, so the multipart upload does not block the UI.
     */
    private ThreadedHandler handler = ThreadedHandler.create("FeedBackUpload", 10, null);

    private ProgressDialog dialog;

    private RelativeLayout mFeedbackSelModule;

    private TextView mFeedbackSelModleTxt;

    private LinearLayout mFeedbackSelPicLl;

    private View mFeedbackSelPicBtn;
    private ImageView mFeedbackSelModuleImg;

    /**
     * Counts the picture views currently shown. It is raised per added picture and lowered per
     * deleted one, and is passed to the chooser so that it can cap the total at 4.
     */
    private int selectNum = 0;

    /**
     * Holds the paths of the shrunk images. Only these paths are uploaded, not the original files.
     */
    private List<String> mPhotoList = new ArrayList<String>();

    private SupportPopupWindow selModuleWindow;

    private ListView selModule;

    private FeedbackModuleAdapter selAdapter;

    private RelativeLayout mFeedbackMain;

    private View myand_feedback_redtip;

    /**
     * Filled with the ids returned by the picture upload. It stays empty when no pictures are
     * sent.
     */
    private List<String> mPhotoIdList;

    /**
     * Sets up the views and listeners. imm is assigned last, which is safe because it is only read
     * inside the module click listener, and that cannot fire before onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_feedback);
        createTitleBar();
        mFeedbackMain = (RelativeLayout) findViewById(R.id.feedback_main);
        customLinearLayout = new CustomLinearLayout(this);
        mFeedbackMain.addView(customLinearLayout.getOuterLayout());
        mFeedbackMain.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));

        View mainView = LayoutInflater.from(this).inflate(R.layout.feedback_main_view, null, false);
        customLinearLayout.addView(mainView);
        mFeedbackSelModule = (RelativeLayout)mainView.findViewById(R.id.feedback_sel_module);
        mFeedbackSelModleTxt = (TextView)mainView.findViewById(R.id.feedback_sel_module_txt);
        mFeedbackSelPicLl = (LinearLayout)mainView.findViewById(R.id.feedback_sel_pic_ll);
        mFeedbackSelPicBtn = mainView.findViewById(R.id.feedback_sel_pic_btn);
        mFeedbackSelModuleImg = (ImageView)mainView.findViewById(R.id.feedback_sel_module_img);

        View actionView = LayoutInflater.from(this).inflate(R.layout.feedback_action_view, null, false);
        customLinearLayout.addView(actionView);
        mSendFeedbackButton = (Button) actionView.findViewById(R.id.send_feedback_bt);
        mPhotoIdList = new ArrayList<String>();
        // Enables the send button and swaps its background only while the text box is non-empty,
        // so an empty feedback cannot be sent.
        textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (FeedbackEditText.getText().length() > 0) {
                    mSendFeedbackButton.setEnabled(true);
                    mSendFeedbackButton.setBackgroundResource(R.drawable.feedback_submit_border);
                } else {
                    mSendFeedbackButton.setEnabled(false);
                    mSendFeedbackButton.setBackgroundResource(R.drawable.feedback_submit_border_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        FeedbackEditText = (EditText) findViewById(R.id.FeedbackEditText);
        FeedbackEditText.addTextChangedListener(textWatcher);
        // 发送反馈
        mSendFeedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
        // The button starts disabled because the text box starts empty and the watcher only reacts
        // to changes.
        mSendFeedbackButton.setEnabled(false);
        // A long press zips and uploads logs named "Android_feedback_<version>_<text>". It uses
        // uploadLogUtil, which is created in onServiceConnected. Returning false leaves the event
        // unconsumed.
        mSendFeedbackButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                uploadLogUtil.startZipUploadLogs("Android_feedback_" + VersionUtil.getVersionName(FeedbackActivity.this)
                        + "_" + FeedbackEditText.getText().toString());
                return false;
            }
        });
        mFeedbackSelPicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromChooseImage();
            }
        });
        mFeedbackSelModule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the module list below the row, hides the keyboard and flips the arrow up.
                // The arrow is flipped back down when the list is dismissed.
                selModuleWindow.showAsDropDown(mFeedbackSelModule);
                imm.hideSoftInputFromWindow(FeedbackEditText.getWindowToken(), 0);
                mFeedbackSelModuleImg.setImageResource(R.drawable.home_up_title_arrow);
                // When the adapter has no tags yet, getFeedbackTag is called again.
                if(selAdapter.getCount() == 0){
                    getFeedbackTag();
                }

            }
        });

        createDropList();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * Builds the full-screen popup that holds the module ListView. A tap on its outer layout
     * dismisses it, and an item tap stores the choice.
     */
    private void createDropList() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_feedback_sel_module, null, false);
        // The popup is sized to the whole display. SupportPopupWindow later trims its height on
        // newer platforms.
        selModuleWindow = new SupportPopupWindow(contentView, wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight());
        // A transparent background together with outside-touchable lets taps outside the window
        // dismiss it.
        selModuleWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        selModuleWindow.setOutsideTouchable(true);

        selModule = (ListView)contentView.findViewById(R.id.select_list);
        LinearLayout selModuleMain = (LinearLayout)contentView.findViewById(R.id.selModuleMain);
        selModuleMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selModuleWindow.dismiss();
                mFeedbackSelModuleImg.setImageResource(R.drawable.home_down_title_arrow);
            }
        });
        selAdapter = new FeedbackModuleAdapter(this, new ArrayList<FeedbackModuleResp.Tags>());
        selModule.setAdapter(selAdapter);
        // Saves the tapped tag as moduleId, shows it in the row and marks it selected in the
        // adapter.
        selModule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FeedbackModuleResp.Tags tags = (FeedbackModuleResp.Tags) selAdapter.getItem(position);
                moduleId = tags.getTag();
                mFeedbackSelModleTxt.setText(moduleId);
                selModuleWindow.dismiss();
                selAdapter.setSelection(position);
                mFeedbackSelModuleImg.setImageResource(R.drawable.home_down_title_arrow);
            }
        });
    }


    /**
     * Puts a history button with a red dot in the navigation bar. The preference
     * "KEY_USER_RED_STATE_feedback" holds two comma-separated fields, and the second field decides
     * the dot.
     */
    private void createTitleBar() {
        setNavigationTitle(R.string.feedback);
        View v = LayoutInflater.from(this).inflate(R.layout.feed_back_red, null);
        myand_feedback_redtip = v.findViewById(R.id.myand_feedback_redtip);
        // The default "0,0" gives split(",")[1] a value even when nothing has been stored.
        final String feedback = PreferenceStore.INSTANCE.getStringValue("KEY_USER_RED_STATE_feedback", "0,0");
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计
                RxBus.get().post(new StatIncrease("circle_open_accompany_record"));
                CommonConfig.getVersionName(FeedbackActivity.this);
                String url = ServerUris.htmlIndexUrl();
                IntentUtil.openWebPage(FeedbackActivity.this, url, getString(R.string.feedback_history));
                // Only when the flag is "1" does it clear the dot and store the first field with
                // 0. For example, "3,1" becomes "3,0". It then posts the key on the bus and tells
                // the service the message was read.
                if ("1".equals(feedback.split(",")[1])) {
                    myand_feedback_redtip.setVisibility(View.GONE);
                    PreferenceStore.INSTANCE.putString("KEY_USER_RED_STATE_feedback",
                            feedback.split(",")[0] + "," + 0).commit();
                    RxBus.get().post("KEY_USER_RED_STATE_feedback", RxNullArgs.Instance);
                    try {
                        StaticValueHolder.getValue().markMessageRead("{\"feedback\": {\"flag\": 0}}");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Parses the second field, so "2,1" shows the dot and "2,0" hides it.
        if (Long.valueOf(feedback.split(",")[1]) == 1) {
            myand_feedback_redtip.setVisibility(View.VISIBLE);
        } else {
            myand_feedback_redtip.setVisibility(View.GONE);
        }
        setNavigationBarRightItem(v);
        setNavigationBarType(3);
    }

    /**
     * Creates the log uploader with the debug log URI and calls getFeedbackTag. Bus registration
     * happens here, so module-list events are only received after the service connects.
     */
    @Override
    protected void onServiceConnected(INemoCallService callService) {
        uploadLogUtil = new UploadLogUtil(this, null, ServerUris.debugLogUri().toString(), UploadLogType.UploadTypeLog);
        getFeedbackTag();
        super.onServiceConnected(callService);
        RxBus.get().register(this);
    }

    /**
     * Unregisters from the bus when the service goes away, pairing with the registration in
     * onServiceConnected.
     */
    @Override
    protected void onServiceDisconnected() {
        super.onServiceDisconnected();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the picture chooser with a cap of 4 and the current count, so it can limit how many
     * more may be picked. The result comes back under request code 888.
     */
    private void fromChooseImage() {
        Intent intent = new Intent(this, ChooseImageActivity.class);
        intent.putExtra("sel_count", 4);
        intent.putExtra("selected_count", selectNum);
        intent.putExtra("open_from", "feedback");
        startActivityForResult(intent, 888);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled chooser can return no Intent. That ends the handling here, for both request
        // codes.
        if (data == null) {
            return;
        }
        if (requestCode == 888) {
            ArrayList<ChooseImageActivity.PhotoSelItem> mPhotoItemList = (ArrayList<ChooseImageActivity.PhotoSelItem>) data
                    .getSerializableExtra("sel_obj");
            if (mPhotoItemList != null) {
                LOGGER.info("mPhotoItemList:" + mPhotoItemList.size());
                // Hides the add button when the total reaches 4. For example, 1 shown plus 3 new
                // gives 4, so it is hidden.
                if (selectNum + mPhotoItemList.size() >= 4) {
                    mFeedbackSelPicBtn.setVisibility(View.GONE);
                }
                
                // Collects the MediaStore ids in chooser order, so smallPic can query them all at
                // once.
                int[] ids = new int[mPhotoItemList.size()];
                for(int i=0;i<mPhotoItemList.size();i++){
                	ids[i] = mPhotoItemList.get(i).imageId;
                }
                List<String> paths = smallPic(ids);
                mPhotoList.addAll(paths);
                for (int i = 0; i < mPhotoItemList.size(); i++) {
                    ChooseImageActivity.PhotoSelItem item = mPhotoItemList.get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.feedback_img_view, null, false);
                    ImageView del = (ImageView) view.findViewById(R.id.del);
                    ImageView img = (ImageView) view.findViewById(R.id.img);
                    del.setTag(view);
                    // Each view is tagged with the shrunk path at the same index. The delete
                    // handler reads this tag to know which path to drop.
                    if (i < paths.size()){
                        view.setTag(paths.get(i));
                    }
                    img.setImageBitmap(BitmapFactory.decodeFile(item.getPath()));
                    del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The delete icon's tag is its whole picture view. The view is hidden,
                            // its path is removed from mPhotoList, and the add button reappears
                            // once the count is 3 or less.
                            View currentView = (View) v.getTag();
                            currentView.setVisibility(View.GONE);
                            String I = (String) currentView.getTag();
                            LOGGER.info("I:" + I);
                            mPhotoList.remove(I);
                            LOGGER.info("mPhotoList:" + mPhotoList.size());
                            selectNum--;
                            if (selectNum <= 3) {
                                mFeedbackSelPicBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // Inserting at index 0 puts the newest picture first, ahead of the add button.
                    mFeedbackSelPicLl.addView(view, 0);
                    selectNum++;
                }
            }

        } else if (requestCode == FeedbackSelModuleActivity.SEL_CODE) {
            // moduleId is taken from the name extra, just as the drop-down list stores the tag
            // text as moduleId.
            moduleId = data.getStringExtra(FeedbackSelModuleActivity.SEL_MODULE_NAME);
            String name = data.getStringExtra(FeedbackSelModuleActivity.SEL_MODULE_NAME);
            if (name != null) {
                mFeedbackSelModleTxt.setText(name);
            }
        }
    }

    /**
     * Runs on the handler thread. It uploads every path in mPhotoList, reads the returned ids into
     * mPhotoIdList, then sends the feedback. A non-200 status or an exception only logs, so
     * nothing is sent.
     */
    private class UploadFileJob implements Runnable {
        private void executeUpload() {
            URI uri = ServerUris.multUploadUri();
            try {
                HttpResponse response = HttpUploader.upload(uri, mPhotoList);
                int statusCode = response.getStatusCode();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    FeedbackPhotoResp resp = JsonUtil.fromBuffer(response.getBody(), FeedbackPhotoResp.class);
                    if(resp != null){
                        // The ids must be stored before sendFeedBackData, which passes
                        // mPhotoIdList to the service.
                        mPhotoIdList = resp.getIds();
                        if (sendFeedBackData()) {
                            AlertUtil.showAlert(R.string.feedback_success);
                            finish();
                        }
                    }
                    LOGGER.info("upload vod: Success, uploadingId retCode:" + statusCode);
                } else {
                    LOGGER.warning("upload vod: Fail, uploadingId retCode:" + statusCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached on success, on failure and after an exception alike, so the progress dialog
            // opened by sendFeedback is always dismissed here.
            hideDialog();
        }

        @Override
        public void run() {
            executeUpload();
        }
    }

    /**
     * Calls clearNotifications2 on the service. A RemoteException is only printed.
     */
    private void getFeedbackTag() {
        try {
            getAIDLService().clearNotifications2();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private TextWatcher textWatcher;

    /**
     * Nulls the dialog after dismissing it, so a second call does nothing and popupDialog starts
     * fresh.
     */
    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Sends the module id, the picture ids, the text and 1 to the service. A RemoteException is
     * logged and reported, and the log upload still starts afterwards. True when the service took
     * the feedback.
     */
    private boolean sendFeedBackData() {
        boolean sent = false;
        try {
            getAIDLService().shareWithList(moduleId, mPhotoIdList,
                    FeedbackEditText.getText().toString(), 1);
            sent = true;
        } catch (RemoteException e) {
            e.printStackTrace();
            AlertUtil.showAlert(R.string.error_op);
        }
        uploadLogUtil.startZipUploadLogs("Android_feedback_" + VersionUtil.getVersionName(FeedbackActivity.this)
                + "_" + FeedbackEditText.getText().toString());
        return sent;
    }

    /**
     * 发送反馈内容
     */
    private void sendFeedback() {
        // The progress dialog is shown first on both paths. The path without pictures hides it
        // again right away.
        popupDialog(R.string.uploading);
        // 判断网络状况
        if(mPhotoList.size() > 0) {
            // With pictures, the upload and the send both happen on the handler thread.
            handler.post(new UploadFileJob());
        }else {
            // Without pictures, there is no network check before this point, so the check happens
            // here before sending directly.
            hideDialog();
            if (!hasNetwork()) {
                AlertUtil.showAlert(R.string.no_network_toast);
                return;
            }
            if (sendFeedBackData()) {
                AlertUtil.showAlert(R.string.feedback_success);
                finish();
            }
        }

    }

    /**
     * Returns true only for a non-null, active state. Any exception, including a failed service
     * call, counts as no network.
     */
    private boolean hasNetwork() {
        try {
            NetworkState networkState = getAIDLService().getNetworkState();
            if (networkState != null && networkState.isActive()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void popupDialog(int paramInt) {
        popupDialog("", getResources().getString(paramInt));
    }

    public void popupDialog(CharSequence paramCharSequence) {
        popupDialog("", paramCharSequence);
    }

    /**
     * Dismisses any open dialog before creating a new one, so at most one is shown. The dialog is
     * indeterminate and cannot be cancelled by the user.
     */
    public void popupDialog(CharSequence title, CharSequence message) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.dialog = new ProgressDialog(this);
        this.dialog.setIndeterminate(true);
        this.dialog.setCancelable(false);
        this.dialog.setOnCancelListener(null);
        this.dialog.setTitle(title);
        this.dialog.setMessage(message);
        this.dialog.show();
    }

    /**
     * Receives the module list on the main thread and replaces the adapter's tags.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = @Tag("feedback_sidebar_about"))
    public void refreshData(FeedbackModuleResp moduleResp) {
        LOGGER.info("refreshData");
        selAdapter.updateTags(moduleResp.getTags());
    }

    /**
     * Joins ints with the given char, for example {5, 9, 12} with ',' gives "5,9,12". An empty
     * array gives "".
     */
    private static String joinArray(final int[] param, final char joinChar) {
        final StringBuilder stb = new StringBuilder();
        for (int i = 0; i < param.length; i++) {
            stb.append(param[i]);
            if (i != param.length - 1) {
                stb.append(joinChar);
            }
        }
        return stb.toString();
    }
    
    /**
     * Reads the chosen ids from MediaStore in one "_id in (...)" query and builds one ImageParams
     * per chosen id, in the order of ids (an id that the query does not answer is left out), before
     * shrinking them.
     */
    private List<String> smallPic(int[] ids){
    	ContentResolver contentResolver = getContentResolver();
		Cursor c = MediaStore.Images.Media.query(contentResolver,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
				new String[]{
					MediaStore.Images.Media._ID,
					MediaStore.Images.Media.WIDTH,
					MediaStore.Images.Media.HEIGHT,
					MediaStore.Images.ImageColumns.ORIENTATION,
					MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.MIME_TYPE
				}, 
				String.format("%s in (%s)", MediaStore.Images.Media._ID, joinArray(ids, ',')),
				null);

		int columnId = c.getColumnIndex(MediaStore.Images.Media._ID);
		int columnDATA = c.getColumnIndex(MediaStore.Images.Media.DATA);
	    int columnWidth = c.getColumnIndex(MediaStore.Images.Media.WIDTH);
	    int columnHeight = c.getColumnIndex(MediaStore.Images.Media.HEIGHT);
	    int columnOrientation = c.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
	    int columnMimeType = c.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);

	    List<ImageParams> params = new ArrayList<ImageParams>(c.getCount());
		try {
			for (int id : ids) {
				// Rewinds before each id, because the cursor's row order need not match the order
				// of ids.
				c.moveToPosition(-1);
				// Scans forward until the row's id matches. If none matches, the cursor ends up
				// after the last row.
				while (c.moveToNext() && c.getInt(columnId) != id) {
				}
				// A cursor after the last row means no row matched this id, so it is skipped.
				if (c.isAfterLast()) {
					continue;
				}
				String filePath = c.getString(columnDATA);
				int w = c.getInt(columnWidth);
				int h = c.getInt(columnHeight);
				int orientation = c.getInt(columnOrientation);
				String mimeType = c.getString(columnMimeType);
				// When MediaStore reports a zero size, the EXIF ImageWidth and ImageLength tags
				// are tried first.
				if (w == 0 || h == 0) {
					try {
						ExifInterface exifInterface = new ExifInterface(filePath);
						w = exifInterface.getAttributeInt("ImageWidth", 0);
						h = exifInterface.getAttributeInt("ImageLength", 0);
					} catch (IOException e) {
						L.e("read file exif failed");
					}
					// If the size is still zero, a bounds-only decode reads the size without
					// loading pixels. The decoder's MIME type also replaces the stored one.
					if (w == 0 || h == 0) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(filePath, options);
						w = options.outWidth;
						h = options.outHeight;
						mimeType = options.outMimeType;
					}
				}
				params.add(new ImageParams(w, h, filePath, orientation, mimeType));
			}
		} finally {
			c.close();
		}
    	
    	// Returns whatever list ImageUtils.smallJpeg produces from the collected params, and
    	// onActivityResult pairs it with the chosen items by index.
    	return ImageUtils.smallJpeg(this, params.toArray(new ImageParams[params.size()]));
    }

    /**
     * A popup that, from API 24 on, sets its own height to the space below the anchor before
     * showing. For example, on a 1920 px screen with the anchor bottom at 400, the height becomes
     * 1520.
     */
    public class SupportPopupWindow extends PopupWindow {

        public SupportPopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        @Override
        public void showAsDropDown(View anchor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                // Uses the anchor's on-screen bottom edge, so the drop-down fills exactly the
                // space under the row.
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
        }

        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }
}
