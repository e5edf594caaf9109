/*
 * Shows a conversation's image messages in a sticky-header grid and reports taps to the host
 * activity. onViewCreated finds the grid and sizes four columns, so it must run before
 * loadHistory. loadHistory fetches messages through the remote call service, converts them with
 * the shared MessageModel and installs a new HeaderArrayAdapter. The adapter is null until then,
 * so addImageMessage and refreshAdapter depend on it. On a tap, onItemClick stores the on-screen
 * rectangle of each visible image cell in MessageModel before calling the listener. That listener
 * is the attached activity, or a do-nothing listener while detached.
 */
package com.valvirex.vulture.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import android.aidl.INemoCallService;
import com.valvirex.android.rest.model.MessageItem;
import com.valvirex.vulture.activity.business.message.model.ImageMessage;
import com.valvirex.vulture.activity.business.message.model.MessageModel;
import com.valvirex.vulture.view.stickygridheaders.HeaderArrayAdapter;
import com.valvirex.vulture.view.stickygridheaders.OnHeaderClickListener;
import com.valvirex.vulture.view.stickygridheaders.OnHeaderLongClickListener;
import com.valvirex.vulture.view.stickygridheaders.StickyGridHeadersGridView;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;

public class MessageMediaHistoryFragment extends Fragment implements AdapterView.OnItemClickListener, OnHeaderClickListener, OnHeaderLongClickListener {
    private static final String ACTIVATED_POSITION_KEY = "activated_position";

    private static final String LIST_POSITION_KEY = "key_list_position";

    /**
     * Shared do-nothing listener used before onAttach and after onDetach, so onItemClick never
     * calls a null listener.
     */
    private static ItemSelectListener NO_OP_LISTENER = new NoOpItemSelectListener();

    HeaderArrayAdapter adapter;
    GridView gridView;

    @SuppressLint("NewApi")
    private void setCheckedPosition(int position) {
        if (position == GridView.INVALID_POSITION) {
            //noinspection ResourceType
            gridView.setItemChecked(checkedPosition, false);
        } else {
            gridView.setItemChecked(position, true);
        }
        checkedPosition = position;
    }

    private String conversationId;

    private int checkedPosition = GridView.INVALID_POSITION;
    @SuppressWarnings({"deprecation", "FieldCanBeLocal"})
    private ItemSelectListener listener = NO_OP_LISTENER;

    /**
     * Starts true and is set false when an image is added or a non-empty history is loaded.
     */
    private boolean loaded = true;

    /**
     * Header taps are ignored.
     */
    @Override
    public void onHeaderClick(AdapterView<?> parent, View view, long id) {

    }

    public void addImageMessage(ImageMessage message) {
        // Needs the adapter that loadHistory creates.
        adapter.addItem(message);
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }


    /**
     * Returning true consumes the long click, so no further handling happens.
     */
    @Override public boolean onHeaderLongClick(AdapterView<?> parent, View view, long id) {
        return true;
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setMultiSelect(boolean multi) {
        // Choice modes exist from API 11; on older devices this call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            gridView.setChoiceMode(multi ? GridView.CHOICE_MODE_MULTIPLE : GridView.CHOICE_MODE_NONE);
        }
    }

    public void loadHistory(String conversationId, INemoCallService iNemoCallService) {
        // Does nothing when the service is null or the id is empty; a RemoteException is printed
        // and leaves any earlier adapter in place.
        if (iNemoCallService != null && !TextUtils.isEmpty(conversationId)) {
            this.conversationId = conversationId;
            try {
                List<MessageItem> messageItems = iNemoCallService.getMessages(this.conversationId);
                MessageModel model = MessageModel.getInstance();
                // handleMessageItemList returns a raw List; a null result becomes an empty list so
                // the adapter is always given a list.
                List imageMessages = model.handleMessageItemList(messageItems);
                if (imageMessages == null) {
                    imageMessages = new ArrayList<ImageMessage>();
                }
                adapter = new HeaderArrayAdapter<ImageMessage>(this.getActivity(), imageMessages, R.layout.message_media_history_header, R.layout.message_media_history_item);
                gridView.setAdapter(adapter);
                if (imageMessages.size() > 0)
                loaded = false;
                // Posted to the grid's message queue, so it runs after the grid has handled the
                // new adapter.
                gridView.post(new ScrollToBottomRunnable(this));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }



    /**
     * Receiving activity must implement ItemSelectListener.
     *
     * @see android.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof ItemSelectListener)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        listener = (ItemSelectListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_media_history, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        listener = NO_OP_LISTENER;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //获取图片存在列表中的位置
        MessageModel.getInstance().clearVisibelRect();
        // The window's visible frame gives the top offset that is subtracted from each cell's
        // global rectangle, turning it into window coordinates.
        Rect rectScreen = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectScreen);
        ImageMessage message = null;
        // Only on-screen cells exist as children, so only visible images get a rectangle; children
        // without an image view are skipped.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v.findViewById(R.id.imageview) != null) {
                ImageMessage tempMessage = (ImageMessage) parent.getItemAtPosition(gridView.getPositionForView(v));
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);

                // Example: frame top 50, a 200px cell visible from y=550 to 650 because its top
                // half is clipped. The shift gives 500..600, and top is then raised by 200-100=100
                // to 400, covering the full cell.
                r.top -= rectScreen.top;
                r.bottom -= rectScreen.top;
                r.top -= v.getHeight() - r.height();
                MessageModel.getInstance().putVisibleImageRect(tempMessage.msgId, r);
                // message stays null when the tapped view has no image view.
                if (view == v) {
                    message = tempMessage;
                }
            }
        }
        listener.onItemSelected(position, view, message);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a real checked position is saved, so the restore in onViewCreated finds no key
        // otherwise.
        if (checkedPosition != GridView.INVALID_POSITION) {
            outState.putInt(ACTIVATED_POSITION_KEY, checkedPosition);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        gridView = (GridView) view.findViewById(R.id.asset_grid);
        gridView.setOnItemClickListener(this);

        //实现每行显示四张图片
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().
            getDefaultDisplay().getMetrics(dm);
        // Four columns share the width after three 2px gaps; for example, 1080px gives (1080-6)/4
        // = 268 with integer division.
        int width = (dm.widthPixels - 3 * 2)/4;
        gridView.setColumnWidth(width);
        Log.i("jdoe","width = " +width);

        // Restore states
        if (savedInstanceState != null && savedInstanceState.containsKey(ACTIVATED_POSITION_KEY)) {
            setCheckedPosition(savedInstanceState.getInt(ACTIVATED_POSITION_KEY));
        }


        ((StickyGridHeadersGridView) gridView).setOnHeaderClickListener(this);
        ((StickyGridHeadersGridView) gridView).setOnHeaderLongClickListener(this);

        setHasOptionsMenu(true);
    }
}
