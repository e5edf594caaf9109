/*
 * Lets the user pick gallery photos from a four-column grid with date headers. The picks are then
 * either handed to a remote service in batches or, in feedback mode, returned to the caller. A
 * CursorLoader queries MediaStore for images above a size threshold, and onLoadFinished turns the
 * rows into PhotoItem objects in images, which the adapter, the detail screen and the send logic
 * all share. The checked state lives on each PhotoItem, so counts are recomputed by scanning the
 * list. The grid and loader are set up only once storage permission is held, either in onCreate or
 * after the permission result.
 */
package com.valvirex.vulture.activity.common;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.widget.TextView;

import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.utils.DateTextFormatter;
import com.valvirex.android.utils.DensityUtils;
import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.android.utils.ThumbnailImageLoader;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.adapter.PhotoChooseAdapter;
import com.valvirex.vulture.imageloader.ImageLoadTask;
import com.valvirex.vulture.utils.AndroidPermissionUtils;
import com.valvirex.vulture.view.stickygridheaders.StickyGridHeadersGridView;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Select photo activity
 *
 */

public class ChooseImageActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private Logger LOG = Logger.getLogger(("PhotoChooseActivity"));
    public static final int REQUEST_DETAIL = 1;
    public static final int REQUEST_FEEDBACK = 888;
    public static final String KEY_SELECTED_COUNT = "selected_count";
    public static final String KEY_NEMO_ID = "nemo_id";
    public static final String KEY_SEL_COUNT = "sel_count";
    public static final String KEY_SEL_OBJ = "sel_obj";
    public static final String VALUE_GRID = "grid";
    public static final String VALUE_LIST = "list";
    public static final String VALUE_EMPTY = "empty";
    /**
     * Only images larger than 50 * 1024 = 51200 bytes are listed.
     */
    private static final String SIZE_FILTER = MediaStore.Images.Media.SIZE + " > " + (50 * 1024);
    /**
     * Newest modified first.
     */
    private static final String ORDER_BY_DATE = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
    public static final String VALUE_FEEDBACK = "feedback";
    public static final String KEY_OPEN_FROM = "open_from";
    private StickyGridHeadersGridView gridView;
    private ThumbnailImageLoader helper = ThumbnailImageLoader.getInstance();
    private PhotoChooseAdapter adapter;
    private long nemoId;
    private DateTextFormatter dateFormatter;
    private List<ImageLoadTask> images = new ArrayList<>();
    String openFrom;
    private TextView sendButton;
    /**
     * Static, and onCreate sets it from the intent before the grid uses it.
     */
    private static int maxSelectable = 99;
    private int initialSelectedCount;
    /**
     * Filled by collectSelected in feedback mode, and read by SendClickListener to build the
     * result.
     */
    ArrayList<PhotoSelItem> selectedItems = new ArrayList<>();
    /**
     * The adapter is created only in initGrid, so methods that touch it check this flag first.
     */
    private boolean hasPermission = false;
    private AsyncTask asyncTask;

    /**
     * Scans the whole of images on every call, because the checked state is stored per item.
     */
    private int countSelected() {
        int sum = 0;
        for (ImageLoadTask p : images) {
            if (p.isChecked()) {
                sum++;
            }
        }
        return sum;
    }

    /**
     * Hands the list, the tapped item and the limit to the detail screen through its static weak
     * references. The list stays reachable because this activity still holds images. Feedback mode
     * uses REQUEST_FEEDBACK so that onActivityResult can forward the detail screen's selection.
     */
    final void openDetail(final int position) {
        ChooseImageDetailActivity.sharedItems = new WeakReference<List<ImageLoadTask>>(images);
        ChooseImageDetailActivity.sharedSelected = new WeakReference<>(images.get(position));
        ChooseImageDetailActivity.sharedMax = new WeakReference<>(maxSelectable);
        Intent intent = new Intent(this, ChooseImageDetailActivity.class);
        intent.putExtra(KEY_OPEN_FROM, openFrom);
        // The detail screen reads this extra after the shared reference, so this is the limit it
        // ends up with.
        intent.putExtra(KEY_SEL_COUNT, maxSelectable);
        if (openFrom.equals(VALUE_FEEDBACK)) {
            this.startActivityForResult(intent, REQUEST_FEEDBACK);
        } else {
            this.startActivityForResult(intent, REQUEST_DETAIL);
        }
    }

    /**
     * Does nothing when no photo is checked. Otherwise the checked image ids go to the service in
     * batches of at most nine, a stat event records the source and the count, and the activity
     * closes. Example: 20 checked photos give calls with 9, 9 and 2 ids.
     */
    final void sendSelected() {
        final int count = countSelected();
        if (count > 0) {
            List<Integer> ids = new ArrayList<>();
            for (ImageLoadTask p : images) {
                if (p.isChecked()) {
                    ids.add(((PhotoItem) p).imageId);
                    // Flushes once nine ids have accumulated, and clears the list so the next
                    // batch starts empty.
                    if (ids.size() == 9) {
                        sendToAlbum(ids);
                        ids.clear();
                    }
                }
            }
            // Sends the remainder, which holds fewer than nine ids.
            if (ids.size() > 0) {
                sendToAlbum(ids);
            }
            RxBus.get().post(new StatEvent(nemoId, "album_add_photo",
                    new String[]{openFrom, String.valueOf(count)}));
            finish();
        }
    }

    /**
     * Unboxes the ids into an int array for the AIDL call keyed by nemoId. A RemoteException is
     * caught here, so the loop in sendSelected carries on with the next batch.
     */
    private void sendToAlbum(List<Integer> ids) {
        int[] iids = new int[ids.size()];
        for(int i = 0 ; i < ids.size(); i++) {
            iids[i] = ids.get(i);
        }
        LOG.info("sendToAlbum " + iids.length);
        try {
            getAIDLService().setIndexList(nemoId, iids);
        } catch (RemoteException e) {
        }
    }

    /**
     * Init grid view
     */
    private void initGrid() {
        // Must exist before initLoader runs, because onLoadFinished passes the rows to this
        // adapter.
        adapter = new SelectionAdapter(this, this);
        adapter.setMaxCount(maxSelectable);
        gridView.setAdapter(adapter);
        // The listener shows the limit message when the adapter reports that the limit was
        // reached.
        adapter.setListener(new UploadLimitListener(this));

        LOG.info("onCreate done");
        // Loader id 0, whose callbacks on this activity build the MediaStore query and receive its
        // cursor.
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Collect selected photo items
     */
    final void collectSelected() {
        // Copies each selected PhotoItem into a parcelable PhotoSelItem and appends it to
        // selectedItems, which is not cleared first.
        for (int i = 0; i < images.size(); i++) {
            PhotoItem item = (PhotoItem) images.get(i);
            if (item.selected) {
                PhotoSelItem selectedItem = new PhotoSelItem();
                selectedItem.setImageId(item.imageId);
                selectedItem.setHeaderText(item.headerText);
                selectedItem.setPath(item.path);
                selectedItem.setSelected(item.selected);
                selectedItems.add(selectedItem);
            }
        }
    }


    private void refreshGrid() {
        // Invalidates the adapter so the grid redraws checks changed elsewhere, for example in the
        // detail screen, then syncs the button.
        adapter.notifyDataSetInvalidated();
        updateSendButton();
    }

    /**
     * Called by PhotoItem.setChecked after each toggle as well as on refresh. The button is
     * enabled only when at least one photo is checked. Outside feedback mode the label also shows
     * the count, so three checked gives the upload text followed by （3）. Feedback mode keeps the
     * label set in onCreate.
     */
    final void updateSendButton() {
        int sel = countSelected();
        String text = getString(R.string.upload_to_album);
        if (sel == 0) {
            if (!openFrom.equals(VALUE_FEEDBACK)) {
                sendButton.setText(text);
            }
            sendButton.setEnabled(false);

        } else {
            if (!openFrom.equals(VALUE_FEEDBACK)) {
                sendButton.setText(text + "（" + sel + "）");
            }
            sendButton.setEnabled(true);
        }
    }

    /**
     * Gallery items queried
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
        if (c != null) {
            LOG.info("onLoadaFinished " + c.getCount());
            // Column indexes are looked up once, so the row loop can read by index.
            final int idIndex = c.getColumnIndex(MediaStore.Images.Media._ID);
            final int dateIndex = c.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            final int dataIndex = c.getColumnIndex(MediaStore.Images.Media.DATA);
            int images_count = c.getCount();
            // A later cursor (the gallery changed) replaces the list; checked photos stay checked.
            List<Integer> checkedIds = new ArrayList<>();
            for (ImageLoadTask p : images) {
                if (p.isChecked()) {
                    checkedIds.add(((PhotoItem) p).imageId);
                }
            }
            images.clear();
            // Starts at the first row, and the loop then advances exactly getCount times.
            c.moveToFirst();
            // Seeded with the current time, so if the first row's date cannot be parsed it is
            // grouped under now. Later rows that cannot be parsed reuse the previous row's time.
            long millis = System.currentTimeMillis();
            for (int i = 0; i < images_count; i++) {
                PhotoItem item = new PhotoItem(this);
                item.imageId = c.getInt(idIndex);
                item.selected = checkedIds.contains(item.imageId);
                try {
                    // DATE_MODIFIED is in seconds, and multiplying by 1000 gives the milliseconds
                    // the formatter takes. A null or non-numeric value throws
                    // NumberFormatException and leaves millis unchanged.
                    millis = Long.parseLong(c.getString(dateIndex)) * 1000;
                } catch (NumberFormatException nfe) {
                    // ignore
                }
                item.headerText = dateFormatter.formatListDate(millis);
                item.path = (c.getString(dataIndex));
                images.add(item);
                LOG.info("get image " + item.headerText + "  " + item.path);
                c.moveToNext();
            }
        } else {
            LOG.info("onLoadFinished: get image because data is null ");
        }
        // Also runs when the cursor is null, in which case the adapter gets the current list
        // unchanged.
        adapter.setPhotos(images);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A send action from the detail screen uploads at once and finishes, skipping the UI
        // refresh. Any other return redraws the grid, because checks may have changed there.
        if (requestCode == REQUEST_DETAIL) {
            if (data != null && data.getBooleanExtra(ChooseImageDetailActivity.KEY_SEND_ACTION, false)) {
                sendSelected();
                return; // do not update ui
            }
            adapter.notifyDataSetInvalidated();
            updateSendButton();
        }
        // Forwards the detail screen's selection to this activity's caller with the same result
        // code, then closes. A null intent, meaning the detail screen closed without sending,
        // keeps this screen open.
        if (requestCode == REQUEST_FEEDBACK) {
            if(data != null) {
                ArrayList<PhotoSelItem> selectedItems = (ArrayList<PhotoSelItem>) data.getSerializableExtra(
                        KEY_SEL_OBJ);
                Intent intent = new Intent();
                intent.putExtra(KEY_SEL_OBJ, selectedItems);
                setResult(REQUEST_FEEDBACK, intent);
                finish();
            } else {
                LOG.info("onActivityResult: the data is null");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_choose);
        dateFormatter = new DateTextFormatter(this);
        // Defaults to -1 when the caller passes no id.
        nemoId = getIntent().getLongExtra(KEY_NEMO_ID, -1);
        openFrom = getIntent().getStringExtra(KEY_OPEN_FROM);
        maxSelectable = getIntent().getIntExtra(KEY_SEL_COUNT, 99);
        initialSelectedCount = getIntent().getIntExtra(KEY_SELECTED_COUNT, 0);
        // The limit left for this pick is the caller's total minus the photos already chosen; for
        // example, 99 and 3 give 96.
        maxSelectable -= initialSelectedCount;
        LOG.info("onCreate");
        gridView = (StickyGridHeadersGridView) findViewById(R.id.activity_photo_choose_gridview);
        // 2 dp gaps between cells in both directions.
        gridView.setHorizontalSpacing(DensityUtils.dpToPx(this, 2));
        gridView.setVerticalSpacing(DensityUtils.dpToPx(this, 2));
        gridView.setNumColumns(4);
        gridView.setOnItemClickListener(new GridClickListener(this));
        sendButton = (TextView) findViewById(R.id.activity_photo_choose_send_button);
        sendButton.setOnClickListener(new SendClickListener(this));
        // In feedback mode the button keeps this label, and updateSendButton changes only its
        // enabled state.
        if (openFrom.equals(VALUE_FEEDBACK)) {
            sendButton.setText(R.string.feedback_upload);
        }

        // Without permission, onCreate stops here and leaves the grid empty and the adapter unset
        // until onRequestPermissionsResult grants access.
        hasPermission = AndroidPermissionUtils.checkPermissionReadAndWriteStorage(this);
        if (!hasPermission) {
            return;
        }
        initGrid();
    }

    /**
     * Creates the loader for gallery images
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        LOG.info("onCreateLoader ");
        // Projects the id, modification date and file path, which are the three columns
        // onLoadFinished reads, filtered by SIZE_FILTER and sorted by ORDER_BY_DATE.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_MODIFIED,
                        MediaStore.Images.Media.DATA}, SIZE_FILTER, null, ORDER_BY_DATE);
    }

    /**
     * Nothing to drop here, since onLoadFinished has already copied the rows into PhotoItem
     * objects.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 1 is handled here, and other codes go to the superclass.
        switch (requestCode) {
            case 1: {
                // An empty grantResults (request interrupted) does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, the grid and loader are created here, because onCreate skipped
                    // initGrid.
                    hasPermission = true;
                    initGrid();
                    refreshGrid();
                } else if (grantResults.length > 0) {
                    PromptDialogFragment.showPromptDialog(getFragmentManager(), getString(R.string.storage_permission),
                            R.string.dialog_alert_Known);
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because the adapter exists only after initGrid.
        if (hasPermission) {
            refreshGrid();
        }
    }

    /**
     * PhotoSelItem
     */
    public static class PhotoSelItem implements Parcelable {
        public String path;
        public int imageId;
        public boolean selected;
        public String headerText;

        /**
         * Reads the fields in the order writeToParcel writes them: id, path, selected byte, header
         * text. Changing only one side breaks unparceling.
         */
        protected PhotoSelItem(Parcel in) {
            imageId = in.readInt();
            path = in.readString();
            selected = in.readByte() != 0;
            headerText = in.readString();
        }

        /**
         * Built by PhotoSelItemCreator, which calls the protected parcel constructor.
         */
        public static final Creator<PhotoSelItem> CREATOR = new PhotoSelItemCreator();


        public PhotoSelItem() {
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public void setHeaderText(String headerText) {
            this.headerText = headerText;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getPath() {
            return path;
        }

        public String getHeaderText() {
            return headerText;
        }

        public int getImageId() {
            return imageId;
        }

        public boolean isSelected() {
            return selected;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(imageId);
            dest.writeString(path);
            // The boolean is stored as one byte, 1 or 0, and read back as nonzero.
            dest.writeByte((byte) (selected ? 1 : 0));
            dest.writeString(headerText);
        }
    }
}
