/*
 * A sliding side panel for picking contacts to add to a call. reload() inflates the layout and
 * builds a list adapter over the circles given by setCircles. The adapter reports taps through
 * onItemClick. Each tapped entry that belongs to one of those circles is added to or removed from
 * addModels according to its add-mode flag. The selection is then set on the adapter, and the add
 * button is enabled only while the selection is non-empty. setShown runs a horizontal translate
 * animation in either direction, and a listener object that holds this panel receives the
 * animation's end. setCircles must come before reload, since the adapter is built with the list
 * held at that moment.
 */
package com.valvirex.vulture.activity.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.shared.SDKLayoutInfo;
import com.valvirex.vulture.activity.call.view.AddOtherListViewAdapter;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public class AddOther extends RelativeLayout implements AddOtherListViewAdapter.ActionClickListener {

    static final Logger LOGGER = Logger.getLogger(AddOther.class.getSimpleName());

    /**
     * Length in milliseconds of each slide animation run by setShown.
     */
    public static final int ANIMATION_DURATION = 300;
    public static final int SHORT_ANIMATION_DURATION = 150;

    /**
     * Circles whose members may be selected; set by setCircles and read by reload for the adapter
     * and by onItemClick for membership. While it is null, taps are ignored.
     */
    private List<NemoCircle> circles;

    CallControlListener listener;

    private Context context;

    private ListView circleList;

    /**
     * Target state of the last setShown call; it flips before the animation starts, so it reports
     * the intended state even mid-slide.
     */
    private boolean shown = false;


    TextView addButton;

    private AddOtherListViewAdapter adapter;

    /**
     * Entries currently chosen to be added, at most one per device id (NEMO) or user profile id
     * (USER). It is null until reload replaces it with a fresh empty list, which also drops any
     * earlier selection.
     */
    List<NemoCircleCollModel> addModels = null;

    public AddOther(Context context) {
        super(context);
        this.context = context;
    }

    public AddOther(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 检查一个nemoid是不是有在circles里面
     */
    private boolean containsNemo(Long nemoId) {
        // Linear scan comparing each circle's own nemo id with the given id; member devices listed
        // under getNemos() are not checked, and a null circle list yields false.
        if (circles != null) {
            boolean isPresent = false;
            for (NemoCircle circle : circles) {
                if (circle.getNemo().getId() == nemoId) {
                    isPresent = true;
                    break;
                }
            }
            return isPresent;
        }

        return false;
    }

    private void slideIn() {
        // Moves the panel from its laid-out position rightward by its full width, over
        // ANIMATION_DURATION, while it stays VISIBLE; AddOtherHideListener receives the
        // animation's events. With a width of 600 px the offset runs from 0 to 600, and a zero
        // width gives no movement.
        int width = this.getWidth();
        TranslateAnimation animation = new TranslateAnimation(0,
                width, 0, 0);
        animation.setDuration(ANIMATION_DURATION);
        animation
                .setAnimationListener(new AddOtherHideListener(
                        this));
        this.setVisibility(View.VISIBLE);
        this.startAnimation(animation);

    }

    /**
     * Must run after inflation, since it looks up the list and button in the freshly inflated
     * layout. The add button starts disabled with the disabled background because the selection
     * starts empty.
     */
    private void initViews() {
        addModels = new ArrayList<>();
        adapter = new AddOtherListViewAdapter(context, circles);
        adapter.setActionClickListener(this);
        circleList = (ListView) findViewById(R.id.nemo_circle);
        circleList.setAdapter(adapter);
        addButton = (TextView) findViewById(R.id.add_other);
        addButton.setEnabled(false);
        addButton.setBackgroundResource(R.drawable.call_add_othor_button_bg_disable);
        addButton.setOnClickListener(new AddOtherInviteListener(this));
    }

    private void slideOut() {
        // The reverse of slideIn: it starts one width to the right and ends at the laid-out
        // position. clearAnimation first stops any slide still running so the two do not overlap.
        int width = this.getWidth();
        TranslateAnimation animation = new TranslateAnimation(width, 0, 0, 0);
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new AddOtherShowListener(this));
        this.clearAnimation();
        this.setVisibility(View.VISIBLE);
        this.startAnimation(animation);
    }

    /**
     * Merges one tap into addModels. NEMO entries match on getUserDevice().getId() and USER
     * entries on getUserProfile().getId(); a NEMO entry never matches a USER entry. In add mode, a
     * matching entry has its flag refreshed instead of being added again. When the flag is off,
     * the matching entry is removed.
     */
    private void updateAddModels(NemoCircleCollModel object) {
        if (object.isActionAddOtherMode()) {
            boolean isRepeat = false;
            Iterator<NemoCircleCollModel> iterator = addModels.iterator();
            while (iterator.hasNext()) {
                NemoCircleCollModel model = iterator.next();
                // Null entries are skipped rather than compared.
                if (model == null) {
                    continue;
                }
                if (object.getType() == NemoCircleCollModel.Type.NEMO && model.getType() == NemoCircleCollModel.Type.NEMO) {
                    if (model.getUserDevice().getId() == object.getUserDevice().getId()) {
                        model.setActionAddOtherMode(object.isActionAddOtherMode());
                        isRepeat = true;
                        break;
                    }
                }
                if (object.getType() == NemoCircleCollModel.Type.USER && model.getType() == NemoCircleCollModel.Type.USER) {
                    if (model.getUserProfile().getId() == object.getUserProfile().getId()) {
                        model.setActionAddOtherMode(object.isActionAddOtherMode());
                        isRepeat = true;
                        break;
                    }
                }
            }
            // Example: tapping device 7 twice in add mode leaves a single entry for id 7.
            if (!isRepeat) {
                addModels.add(object);
            }
        } else {
            Iterator<NemoCircleCollModel> iterator = addModels.iterator();
            while (iterator.hasNext()) {
                NemoCircleCollModel model = iterator.next();
                if (model == null) {
                    continue;
                }
                if (object.getType() == NemoCircleCollModel.Type.NEMO && model.getType() == NemoCircleCollModel.Type.NEMO) {

                    if (model.getUserDevice().getId() == object.getUserDevice().getId()) {
                        model.setActionAddOtherMode(object.isActionAddOtherMode());
                        //移除model
                        addModels.remove(model);
                        // The break must follow the removal at once: the list was changed outside
                        // the iterator, so advancing it again would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }

                if (object.getType() == NemoCircleCollModel.Type.USER && model.getType() == NemoCircleCollModel.Type.USER) {

                    if (model.getUserProfile().getId() == object.getUserProfile().getId()) {
                        model.setActionAddOtherMode(object.isActionAddOtherMode());
                        //移除model
                        addModels.remove(model);
                        break;
                    }
                }
            }
        }

    }

    public void hide() {
        setShown(false);
    }

    public boolean isShowing() {
        return shown;
    }

    /**
     * Rebuilds the panel from scratch: old children go, the layout is inflated again, and
     * initViews makes a new adapter over the current circles with an empty selection. Anything set
     * through setLayoutInfos or setUserId on the old adapter has to be set again afterwards.
     */
    public void reload() {
        removeAllViews();
        inflate(getContext(), R.layout.conversation_add_other, this);
        initViews();
        invalidate();
    }

    public void setListener(CallControlListener listener) {
        this.listener = listener;
    }

    /**
     * 设置用户打开界面的情况
     */
    public void setLayoutInfos(List<SDKLayoutInfo> layoutInfos) {
        // Before the first reload there is no adapter, so the call is dropped rather than stored.
        if (adapter != null) {
            adapter.updateLayoutInfos(layoutInfos);
        }
    }

    /**
     * 设置当前用户ID
     */
    public void setUserId(long id) {
        // Dropped before the first reload, like setLayoutInfos.
        if (adapter != null) {
            adapter.setMyUserId(id);
        }
    }

    public void setCircles(List<NemoCircle> circles) {

        // Only the reference is kept; an adapter made by an earlier reload keeps working with the
        // list it was given until reload runs again.
        this.circles = circles;
    }

    public void setShown(boolean shown) {
        // Repeating the current state does nothing, so an animation in progress is not restarted.
        // Showing runs slideOut (enter from the right); hiding runs slideIn (exit to the right).
        if (this.shown == shown) {
            return;
        }
        this.shown = shown;

        if (shown) {
            slideOut();
        } else {
            slideIn();
        }

    }

    /**
     * Accepts a tapped entry only if it belongs to some circle. For NEMO, that is the circle's own
     * nemo or one of its devices with the same id; for USER, the circle's manager or one of its
     * users. Several circles can match, so updateAddModels may run more than once for one tap. The
     * repeat check in add mode and the empty second search in remove mode keep the result the
     * same. reload must have run first, since adapter, addModels and addButton are used.
     */
    @Override
    public void onItemClick(NemoCircleCollModel userDevice) {
        if (circles != null) {
            for (NemoCircle circle : circles) {
                if (userDevice.getType() == NemoCircleCollModel.Type.NEMO) {
                    if (circle.getNemo().getId() == userDevice.getUserDevice().getId()) {
                        updateAddModels(userDevice);
                        break;
                    } else {
                        for (DeviceNemoCircle dp : circle.getNemos()) {
                            // Devices without a device record are logged and skipped.
                            if (dp.getDevice() == null) {
                                LOGGER.info("dp is null !, dp:" + dp.toString());
                                continue;
                            }
                            if (dp.getDevice().getId() == userDevice.getUserDevice().getId()) {
                                updateAddModels(userDevice);
                                break;
                            }
                        }
                    }
                } else if (userDevice.getType() == NemoCircleCollModel.Type.USER) {
                    if (circle.getManager().getId() == userDevice.getUserProfile().getId()) {
                        updateAddModels(userDevice);
                    } else {
                        for (UserNemoCircle up : circle.getUsers()) {
                            if (up.getUser() == null) {
                                LOGGER.info("up.getUser() is null !, up:" + up);
                                continue;
                            }
                            if (up.getUser().getId() == userDevice.getUserProfile().getId()) {
                                updateAddModels(userDevice);
                                break;
                            }
                        }
                    }
                }
            }
            // The button state follows the selection size: one or more entries enable it, and none
            // disables it with the greyed background.
            adapter.setAddModels(addModels);
            if (addModels.size() > 0) {
                addButton.setEnabled(true);
                addButton.setBackgroundResource(R.drawable.call_add_othor_button_bg);
            } else {
                addButton.setEnabled(false);
                addButton.setBackgroundResource(R.drawable.call_add_othor_button_bg_disable);
            }
        }
    }

}
