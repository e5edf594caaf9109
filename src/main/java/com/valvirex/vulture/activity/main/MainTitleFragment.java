/*
 * Keeps a list of badge tag strings for the main title area. Each tag is added or removed by one
 * update method from its own source: shared preferences, the remote call service, a promotion
 * fetched in the background, or messages delivered to MainTitleHandler. onResume,
 * onServiceConnected and the handler drive the updates, and every update then passes the list to
 * logBadges.
 */
package com.valvirex.vulture.activity.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.log.L;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.utils.ContextUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import android.aidl.INemoCallService;

public class MainTitleFragment extends BaseServiceFragment {
    private static final Logger LOG = Logger.getLogger("MainTitleBaseFragment");
    /**
     * Tag meanings by setter: "1" updateInstructionBadge, "2" updateBadge2, "3" updateBadge3, "4"
     * updatePromotionBadge, "5" updateCallRecordBadge, "6" updateYouzanBadge, "7"
     * onUserRedStateChanged. Each setter checks contains before adding, so a tag appears at most
     * once.
     */
    private List<String> badgeTags = new ArrayList<>();
    private ActivityMessenger preferenceHelper;
    /**
     * Filled by MainTitleHandler from an instruction version reply just before
     * checkInstructionVersion runs.
     */
    int instructionVersion;
    String instructionVersionString;
    Promotion promotion;

    private UserProfile userProfile;
    /**
     * Starts true, so no instruction badge shows until a profile's stored flag has been read.
     */
    private boolean instructionRead = true;
    private PromotionTask promotionTask;
    /**
     * Set in onAttach and cleared in onDetach. MainTitleHandler drops every message while it is
     * false.
     */
    boolean attached = false;

    /**
     * Compares the received instruction version with the one stored for this user id. A newer
     * version is saved with the read flag cleared, so the badge appears. For example, stored 3 and
     * received 4 writes 4 and has_read false and sets instructionRead false. Nothing happens
     * without a profile.
     */
    final void checkInstructionVersion() {
        if (this.userProfile != null) {
            int currentversion = ContextUtil.getContext().getSharedPreferences("instruction_version", 0).getInt("user_" + this.userProfile.getId(), 0);
            this.instructionRead = ContextUtil.getContext().getSharedPreferences("instruction_version", 0).getBoolean("user_has_read_" + this.userProfile.getId(), false);
            if (this.instructionVersion > currentversion) {
                SharedPreferences.Editor editor = ContextUtil.getContext().getSharedPreferences("instruction_version", 0).edit();
                editor.putString("version_code_string", this.instructionVersionString);
                editor.putInt("user_" + this.userProfile.getId(), this.instructionVersion);
                editor.putBoolean("user_has_read_" + this.userProfile.getId(), false);
                // commit writes all three values together and returns only after they are stored.
                editor.commit();
                this.instructionRead = false;
            }

            this.updateInstructionBadge();
        }

    }

    /**
     * Tag "1" is present exactly while instructionRead is false.
     */
    public void updateInstructionBadge() {
        if (this.instructionRead) {
            if (this.badgeTags.contains("1")) {
                this.badgeTags.remove("1");
            }
        } else if (!this.badgeTags.contains("1")) {
            this.badgeTags.add("1");
        }

        logBadges(this.badgeTags);
    }

    /**
     * Does nothing when CommonConfig.isXiaoduProduct() is true. Otherwise tag "6" shows until
     * youzan_versions is stored as 1, so both 0 and 2 show the badge.
     */
    private void updateYouzanBadge() {
        if(!CommonConfig.isXiaoduProduct()) {
            boolean youzanClicked = PreferenceStore.INSTANCE.getInt("youzan_versions", 0) == 1;
            if (!youzanClicked) {
                if (!this.badgeTags.contains("6")) {
                    this.badgeTags.add("6");
                }
            } else if (this.badgeTags.contains("6")) {
                this.badgeTags.remove("6");
            }

            logBadges(this.badgeTags);
        }
    }

    /**
     * Needs the service. A still-running earlier task is cancelled, so its onPostExecute never
     * runs and only the newest fetch sets the promotion.
     */
    private void loadPromotion() {
        if (this.getAIDLService() != null) {
            if (this.promotionTask != null && this.promotionTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                this.promotionTask.cancel(true);
            }

            this.promotionTask = new PromotionTask(this);
            this.promotionTask.execute(true);
        }
    }

    /**
     * Tag "4" shows unless a promotion exists and is read, so a null promotion shows it. In
     * updateBadge3, a null promotion hides "3" instead.
     */
    public void updatePromotionBadge() {
        if (this.promotion != null && this.promotion.isHasRead()) {
            if (this.badgeTags.contains("4")) {
                this.badgeTags.remove("4");
            }
        } else if (!this.badgeTags.contains("4")) {
            this.badgeTags.add("4");
        }

        logBadges(this.badgeTags);
    }

    /**
     * Called from onServiceConnected once the service is available. A RemoteException gives null,
     * which makes the instruction steps there skip.
     */
    public UserProfile getUserProfile() {
        try {
            return getAIDLService().getCurrentProfile();
        } catch (RemoteException e) {
            return null;
        }
    }


    public void updateCallRecordBadge() {
        try {
            if (this.getAIDLService() != null) {
                List<CallRecord> cs = this.getAIDLService().getCallRecords();
                int i = 0;

                CallRecord c;
                // Sums getHasRead over every record, and any positive total shows "5". For
                // example, values 0, 1 and 1 sum to 2 and add the badge, while an empty list sums
                // to 0 and removes it.
                for (Iterator<CallRecord> iterator = cs.iterator(); iterator.hasNext(); i += c.getHasRead()) {
                    c = iterator.next();
                }

                if (i > 0) {
                    if (!this.badgeTags.contains("5")) {
                        this.badgeTags.add("5");
                    }
                } else if (this.badgeTags.contains("5")) {
                    this.badgeTags.remove("5");
                }
            }
        } catch (RemoteException e) {
            L.e("aidl exception", e);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("loadAlbumNotifications exception", e);
        }

        this.logBadges(this.badgeTags);
    }

    @Override
    protected Messenger getMessenger() {
        // Every call builds a new Messenger whose handler delivers messages to this fragment.
        return new Messenger(new MainTitleHandler(this));
    }

    /**
     * Tag "2" follows preferenceHelper.hasPrompt(). preferenceHelper is created in onCreate, so
     * this method must run after onCreate.
     */
    final void updateBadge2() {
        if (this.preferenceHelper.hasPrompt()) {
            if (!this.badgeTags.contains("2")) {
                this.badgeTags.add("2");
            }
        } else if (this.badgeTags.contains("2")) {
            this.badgeTags.remove("2");
        }

        this.logBadges(this.badgeTags);
    }

    protected void logBadges(List<String> badges) {
        LOG.info("============>" + badges);
    }

    public void onUserRedStateChanged(RxNullArgs arg) {
        LOG.info("========rxUserRedState====>");
        // The stored value is a comma-separated pair with default "0,0", and only the second part
        // is used: "0,1" shows "7". A value with no comma throws ArrayIndexOutOfBoundsException,
        // and a non-number throws NumberFormatException.
        String[] userRedState = PreferenceStore.INSTANCE.getStringValue("KEY_USER_RED_STATE_feedback", "0,0").split(",");
        Long val = Long.valueOf(userRedState[1]);
        if (val == 1) {
            if (!this.badgeTags.contains("7")) {
                this.badgeTags.add("7");
            }
        } else if (this.badgeTags.contains("7")) {
            this.badgeTags.remove("7");
        }

        this.logBadges(this.badgeTags);
    }

    public void updateBadge3() {
        // Tag "3" shows only when a promotion exists and is unread.
        if (this.promotion == null || this.promotion.isHasRead()) {
            if (this.badgeTags.contains("3")) {
                this.badgeTags.remove("3");
            }
        } else if (!this.badgeTags.contains("3")) {
            this.badgeTags.add("3");
        }

        this.logBadges(this.badgeTags);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.attached = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.preferenceHelper = new ActivityMessenger(this.getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.attached = false;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-checks the prompt, promotion, youzan and red-state badges. It then
        // re-reads only the instruction read flag, so reading the instructions elsewhere clears
        // the badge.
        this.updateBadge2();
        this.loadPromotion();
        this.updateYouzanBadge();
        this.onUserRedStateChanged(RxNullArgs.Instance);
        if (this.userProfile != null) {
            // Only the read flag is re-read here. The version comparison runs only when the
            // handler receives an instruction version reply.
            this.instructionRead = ContextUtil.getContext().getSharedPreferences("instruction_version", 0).getBoolean("user_has_read_" + this.userProfile.getId(), false);
            this.updateInstructionBadge();
        }

    }

    @Override
    protected void onServiceConnected(final INemoCallService service) {
        super.onServiceConnected(service);
        // The profile is fetched first because the instruction steps below need its id.
        this.userProfile = this.getUserProfile();
        this.loadPromotion();
        this.updateCallRecordBadge();
        if (this.userProfile != null) {
            this.instructionRead = ContextUtil.getContext().getSharedPreferences("instruction_version", 0).getBoolean("user_has_read_" + this.userProfile.getId(), false);
            this.updateInstructionBadge();
        }

    }

}
