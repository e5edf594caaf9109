/*
 * Adds server-supplied PSTN numbers to the device contacts, each with a name and a bundled photo.
 * savePSTN starts a thread that runs execute. execute checks that contacts can be read, splits the
 * comma-separated number list and calls insert for each number. insert skips numbers already
 * present and calls checkUpdate, which rewrites the existing photo when a preference flag signals
 * a new icon. hasNumber stores the matched raw contact id in a field that checkUpdate then reads,
 * so the two must run in that order.
 */
package com.valvirex.vulture.business;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.log.L;
import android.net.Uri;
import android.provider.ContactsContract;

import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.android.rest.model.ServerConfigResponse;
import com.eldeza.xiaodu.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PstnNumberManager {

    private static final String DEFAULT_NUMBER = "01000000000";

    private static final String TAG = "PstnNumberManager";
    private Context mContext;
    private ContentResolver contentResolver;
    private ActivityMessenger preference;
    /**
     * Set as a side effect of hasNumber and read by checkUpdate. It holds the id of the most
     * recent match, not one id per number.
     */
    private String rawContactId;

    public PstnNumberManager(Context context) {
        this.mContext = context;
        contentResolver = this.mContext.getContentResolver();
        preference = new ActivityMessenger(context);
    }


    /**
     * Acts only when the new-icon flag is set, and clears the flag after a successful update.
     */
    private void checkUpdate(String number) {
        boolean isChanged = preference.hasNewPstnIcon();
        L.i(TAG,"hasNewPstnIcon:" + isChanged);
        if(isChanged){

            try {
                ContentValues values = new ContentValues();

                InputStream open = mContext.getAssets().open("nemo_appearance_pstn.png");
                Bitmap bitmap = BitmapFactory.decodeStream(open);
                open.close();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imginfo = baos.toByteArray();

                values.put("data15",imginfo);
                // Replaces data15, the column behind Photo.PHOTO, in the photo row of the matched
                // raw contact. change is the number of rows updated.
                int change = mContext.getContentResolver().update(ContactsContract.Data.CONTENT_URI, values, "mimetype=? and raw_contact_id=?", new String[]{"vnd.android.cursor.item/photo", rawContactId});
                L.i(TAG,"change" + change);
                preference.setHasNewPstnIcon(false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void execute(ServerConfigResponse serverConfigResponse) {

        // The check also returns false when there are no contacts at all, so nothing is inserted
        // on a device with an empty address book.
        if(hasReadContactPermission()){

            // Any exception, including a null number list, is swallowed and stops the remaining
            // numbers without notice.
            try {
                String pstnOutNumbers = serverConfigResponse.getPstnOutNumbers();
                // For example, "a,b" gives two inserts, while a single number without a comma
                // gives one.
                if(pstnOutNumbers.contains(",")){
                    String[] split = pstnOutNumbers.split(",");
                    boolean hasNewIcon = preference.hasNewPstnIcon();
                    for(int i=0;i<split.length;i++){
                        // Restores the flag read before the loop, because insert and checkUpdate
                        // clear it. Without this, only the first number would receive the new
                        // icon.
                        preference.setHasNewPstnIcon(hasNewIcon);
                        insert(mContext.getResources().getString(R.string.contact_pstn_nemo_name),split[i]);
                    }
                }else {
                    insert(mContext.getResources().getString(R.string.contact_pstn_nemo_name),pstnOutNumbers);
                }

            }catch (Exception e){

            }
        }
    }

    /**
     * Returns true if any data row has data1 equal to the number; this matches rows of any mime
     * type, not only phone rows. A failed query, including a null cursor, returns false. On a
     * match, the first row's raw_contact_id is stored.
     */
    private boolean hasNumber(String number){
        Cursor cursor;
        try {
            cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, "data1=?", new String[]{number}, "");
            int count = cursor.getCount();
            if(count <=0){
                cursor.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // the number exists even when its raw contact id cannot be read
        try {
            if(cursor.moveToNext()){
                String contactId = cursor.getString(cursor.getColumnIndex("raw_contact_id"));
                rawContactId = contactId;
                L.i(TAG,"rawContactId:" + rawContactId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        return true;
    }

    /**
     * Treats a query that succeeds and returns at least one contact as having permission. An
     * exception or a null cursor gives false.
     */
    private boolean hasReadContactPermission(){

        try {
            Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            int count = cursor.getCount();
            cursor.close();
            return  count>0;

        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates an empty raw contact, then attaches name, mobile phone and photo rows keyed by its
     * id. The local rawContactId shadows the field. An empty name or number skips that row. Any
     * failure returns false and may leave a partly built contact.
     */
    private boolean insert(String name, String number) {

        try {
            if(hasNumber(number)){
                checkUpdate(number);
                return true;
            }
            ContentValues values = new ContentValues();
            Uri uri = mContext.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(uri);
            //往data表入姓名数据
            if (!"".equals(name)) {
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
                mContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
            //往data表入电话数据
            if (!"".equals(number)) {
                values.clear();
                values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                mContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }

            // PNG is lossless, so the quality value of 100 has no effect on the bytes.
            InputStream open = mContext.getAssets().open("nemo_appearance_pstn.png");
            Bitmap bitmap = BitmapFactory.decodeStream(open);
            open.close();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            byte[] imginfo = baos.toByteArray();

            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.CommonDataKinds.Photo.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, imginfo);
            mContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            preference.setHasNewPstnIcon(false);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Each call starts a new thread. Concurrent calls share the rawContactId field and the
     * preference flag.
     */
    public void savePSTN(ServerConfigResponse serverConfigResponse) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(serverConfigResponse);
            }
        }).start();

    }
}
