/*
 * Reads the device contact list through the Android content resolver and turns it into name and
 * phone pairs. The outer query walks every contact. For each contact a second query fetches its
 * phone rows. Each number has spaces and hyphens removed and is added unless the same name and
 * number pair is already in the result list.
 */
package com.valvirex.vulture.business.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.valvirex.vulture.business.po.UserPhoneContactModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 获取手机通讯录
 */
public class PhoneContactUtil {
    public static List<UserPhoneContactModel> userPhoneContact = new CopyOnWriteArrayList<UserPhoneContactModel>();

    /**
     * Synchronized on the class, so concurrent callers run one at a time. Each call builds and
     * returns a new list.
     */
    public static synchronized List<UserPhoneContactModel> readAllContacts(Context context) {
        Cursor cursor = null;
        List<UserPhoneContactModel> userPhoneContacts = new ArrayList<UserPhoneContactModel>();
        try {
            // read contacts
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

            //遍历结果集，取出数据
            String id;
            String name;
            int idColumn = 0;
            int displayNameColumn = 0;
            // Column indexes are looked up only when rows exist. With zero rows the loop below
            // never runs, so the default 0 is never read. A null cursor throws inside the try, and
            // the method returns the empty list.
            if (cursor.getCount() > 0) {
                idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                displayNameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            }

            // read user phone number
            while (cursor.moveToNext()) {
                id = cursor.getString(idColumn);
                name = cursor.getString(displayNameColumn);
                Cursor phoneCursor = null;
                try {
                    //更具联系人ID找到手机号
                    phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
                    // Returns null for the whole call, dropping entries already gathered, so
                    // callers can receive null as well as a list. The finally blocks still close
                    // both cursors.
                    if (phoneCursor == null) {
                        return null;
                    }
                    int phoneColumn = 0;
                    if (phoneCursor.getCount() > 0) {
                        phoneColumn = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
                    }
                    while (phoneCursor.moveToNext()) {
                        String phoneNumber = phoneCursor.getString(phoneColumn);
                        if (null != phoneNumber) {
                            // Normalizes formatting, for example "138-0000 1111" becomes
                            // "13800001111", so the same number written differently counts as a
                            // duplicate.
                            phoneNumber = phoneNumber.replaceAll(" ", "");
                            phoneNumber = phoneNumber.replaceAll("-", "");
                            UserPhoneContactModel userNameModel = new UserPhoneContactModel(name, phoneNumber);
                            //去除多次同一姓名和一个号码重复出现的情况
                            boolean flag = false;
                            // Linear scan over the result so far, so the total cost grows
                            // quadratically with the number of entries.
                            Iterator<UserPhoneContactModel> it = userPhoneContacts.iterator();
                            while (it.hasNext()) {
                                UserPhoneContactModel userName2 = it.next();
                                // A pair counts as a duplicate only if both phone and name match.
                                // The same number under two names is kept twice.
                                if (userNameModel.getPhone().equals(userName2.getPhone()) && userNameModel.getName().equals(userName2.getName())){
                                    flag = true;
                                }

                            }
                            if (!flag) {
                                userPhoneContacts.add(userNameModel);
                            }

                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Any exception for one contact is swallowed above, and the loop goes on with
                    // the next contact. The cursor is still closed here.
                    if (phoneCursor != null) {
                        phoneCursor.close();
                        phoneCursor = null;
                    }
                }
            }


        } catch (Exception e) {
            // An outer failure is printed, and the entries gathered before it are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return userPhoneContacts;
    }


}
