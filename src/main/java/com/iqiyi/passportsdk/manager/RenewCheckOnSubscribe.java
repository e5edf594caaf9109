/*
 * Decides, per subscription, whether an auth-cookie renewal should run, emitting one Boolean.
 * False when no cookie is stored or uid is empty; true when uid differs from the stored one or no
 * renew date exists; otherwise true only if the stored date is earlier than now as formatted by
 * the manager's sdf. Each true case records the new uid or date in PassportPrefs.
 */
package com.iqiyi.passportsdk.manager;

import android.text.TextUtils;

import com.iqiyi.passportsdk.util.Logger2;
import com.iqiyi.passportsdk.prefs.PassportPrefs;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Date;

/**
 * renew的check动作
 */
class RenewCheckOnSubscribe implements ObservableOnSubscribe<Boolean> {

    final CookieManager2 manager;

    final String uid;

    RenewCheckOnSubscribe(CookieManager2 manager, String uid) {
        this.manager = manager;
        this.uid = uid;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        if (!CookieStorage.hasData()) {
            Logger2.forceLogDebugTagged("PManagerCookie", "authCookie is null.");
            emitter.onNext(false);
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            Logger2.forceLogDebugTagged("PManagerCookie", "uid is null.");
            emitter.onNext(false);
            return;
        }
        // The current time is formatted and later reparsed with the same sdf, so the comparison
        // only sees the fields its pattern keeps: if it held just a date, two checks on the same
        // day give false on the second.
        final long timestamp = System.currentTimeMillis();
        final String date = manager.sdf.format(new Date(timestamp));

        // uid
        manager.storeUid = PassportPrefs.getUid(manager.contextReference.get());
        // A missing or changed uid resets the schedule: the uid and the current stamp are saved,
        // so the next check for this uid goes through the date branch.
        if (TextUtils.isEmpty(manager.storeUid) || !uid.equals(manager.storeUid)) {
            Logger2.forceLogDebugTagged("PManagerCookie", "First renew.");
            emitter.onNext(true);
            PassportPrefs.setUid(manager.contextReference.get(), uid);
            PassportPrefs.setRenewDate(manager.contextReference.get(), date);
            return;
        }

        // date
        String renewDate = PassportPrefs.getRenewDate(manager.contextReference.get());
        if (TextUtils.isEmpty(renewDate)) {
            Logger2.forceLogDebugTagged("PManagerCookie", "First date's renew.");
            emitter.onNext(true);
            PassportPrefs.setRenewDate(manager.contextReference.get(), date);
            return;
        }
        if (manager.sdf.parse(renewDate).before(manager.sdf.parse(date))) {
            Logger2.forceLogDebugTagged("PManagerCookie", "Renew in new day.");
            emitter.onNext(true);
            PassportPrefs.setRenewDate(manager.contextReference.get(), date);
        } else {
            Logger2.forceLogDebugTagged("PManagerCookie", "Has renewed.");
            emitter.onNext(false);
        }
    }
}
