package com.eldeza.xiaodu.host;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Two of a phone's own content providers, for the host (installed by {@link Host}), which
 * Robolectric has not: the media store's images (authority "media") and the contacts (authority
 * "com.android.contacts"). Each keeps its rows in a SQLite database in memory, under the column
 * names that Android gives for the URIs that the app asks for; a contact has one raw contact, so
 * both share one id. As on a phone, reading needs the app's read permission and writing its write
 * permission. The start puts a picture or a contact in as the camera or the contacts app would.
 */
final class PhoneProviders {
    private static final String NAME = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
    private static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

    private static Media media;
    private static Contacts contacts;

    private PhoneProviders() {
    }

    static void install() {
        media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** Adds a picture file to the gallery with its size and format, as the media scanner finds them. */
    static Uri addPicture(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0) {
            throw new IllegalArgumentException("not a picture: " + file);
        }
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
        values.put(MediaStore.Images.Media.MIME_TYPE, bounds.outMimeType);
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.WIDTH, bounds.outWidth);
        values.put(MediaStore.Images.Media.HEIGHT, bounds.outHeight);
        values.put(MediaStore.Images.Media.DATE_ADDED, now / 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN, now);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getAbsoluteFile().getParentFile().getName());
        return media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "images", values);
    }

    /** The newest picture of the gallery, as the gallery app shows it first (with its own permission), or null. */
    static Uri newestPicture() {
        try (Cursor row = ((Tables) media).db.query("images", new String[] {"_id"}, null, null, null, null, "_id DESC", "1")) {
            return row.moveToFirst() ? ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0)) : null;
        }
    }

    /** The file of a picture of the gallery (content://media/...) or of a file URI, or null. */
    static File pictureFile(Uri uri) {
        if (uri == null || "file".equals(uri.getScheme())) {
            return uri == null ? null : new File(uri.getPath());
        }
        try (Cursor row = ((Tables) media).db.query("images", new String[] {"_data"}, "_id = ?",
                new String[] {uri.getLastPathSegment()}, null, null, null)) {
            return row.moveToFirst() ? new File(row.getString(0)) : null;
        }
    }

    /** Adds a contact with its name and one mobile number. */
    static Uri addContact(String name, String phone) {
        long id = ContentUris.parseId(contacts.add(ContactsContract.RawContacts.CONTENT_URI, "raw_contacts", new ContentValues()));
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, NAME);
        values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
        contacts.add(ContactsContract.Data.CONTENT_URI, "data", values);
        values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, PHONE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        contacts.add(ContactsContract.Data.CONTENT_URI, "data", values);
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
    }

    /** A provider over one SQLite database in memory: the URI's path names the table or view, a last number the row. */
    abstract static class Tables extends ContentProvider {
        private SQLiteDatabase db;

        abstract String[] schema();

        /** The table (to write) or view (to read) of a path without its row number, or null. */
        abstract String table(String path, boolean write);

        abstract String permission(boolean write);

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String sql : schema()) {
                db.execSQL(sql);
            }
            return true;
        }

        private String tableOf(Uri uri, boolean write) {
            String permission = permission(write);
            if (getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: " + uri + " requires " + permission);
            }
            String table = table(path(uri), write);
            if (table == null) {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
            return table;
        }

        private static String path(Uri uri) {
            String path = uri.getPath().replaceAll("^/|/$", "");
            return TextUtils.isDigitsOnly(uri.getLastPathSegment()) ? path.substring(0, path.lastIndexOf('/')) : path;
        }

        private static String where(Uri uri, String selection) {
            if (!TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
                return selection;
            }
            String row = "_id = " + uri.getLastPathSegment();
            return TextUtils.isEmpty(selection) ? row : row + " AND (" + selection + ")";
        }

        Uri add(Uri uri, String table, ContentValues values) {
            Uri row = ContentUris.withAppendedId(uri, db.insertOrThrow(table, "_id", values));
            getContext().getContentResolver().notifyChange(uri, null);
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = db.query(tableOf(uri, false), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return add(uri, tableOf(uri, true), values == null ? new ContentValues() : values);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            int rows = db.update(tableOf(uri, true), values, where(uri, selection), selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            return rows;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            int rows = db.delete(tableOf(uri, true), where(uri, selection), selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** The media store's images: content://media/external/images/media. */
    public static final class Media extends Tables {
        @Override
        String[] schema() {
            return new String[] {"CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " title TEXT, description TEXT, mime_type TEXT, _size INTEGER, width INTEGER, height INTEGER,"
                    + " orientation INTEGER NOT NULL DEFAULT 0, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
                    + " bucket_id INTEGER, bucket_display_name TEXT, latitude REAL, longitude REAL, is_pending INTEGER NOT NULL DEFAULT 0)"};
        }

        @Override
        String table(String path, boolean write) {
            return path.equals("external/images/media") ? "images" : null;
        }

        @Override
        String permission(boolean write) {
            return write ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        /** A picture's type, as its row has it: what a thumbnail's reader (an "image/*" file) asks for. */
        @Override
        public String getType(Uri uri) {
            return column(uri, "mime_type");
        }

        /** A picture's file, read only: its reader scales it down to the thumbnail's size (MediaStore.Images.Thumbnails). */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            String file = column(uri, "_data");
            if (file == null) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(file), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * The media scanner's scan of a file (MediaStore.scanFile), which Android asks for when an
         * app hands the camera app a file to write its photo to: the file's row of the images, added
         * if none has it (a new file, empty until the photo is written), in the extra EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (!MediaStore.SCAN_FILE_CALL.equals(method)) {
                return super.call(method, arg, extras);
            }
            Uri row;
            try (Cursor found = ((Tables) this).db.query("images", new String[] {"_id"}, "_data = ?", new String[] {arg}, null, null, null)) {
                if (found.moveToFirst()) {
                    row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, found.getLong(0));
                } else {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, arg);
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(arg).getName());
                    values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                    row = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "images", values);
                }
            }
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, row);
            return out;
        }

        /** A column of a picture's row (read with the app's permission), or null. */
        private String column(Uri uri, String name) {
            if (!TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
                return null;
            }
            try (Cursor row = query(uri, new String[] {name}, null, null, null)) {
                return row.moveToFirst() ? row.getString(0) : null;
            }
        }
    }

    /** The contacts: content://com.android.contacts/contacts, raw_contacts, data and data/phones. */
    public static final class Contacts extends Tables {
        @Override
        String[] schema() {
            return new String[] {
                "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                        + " deleted INTEGER NOT NULL DEFAULT 0)",
                "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT,"
                        + " is_primary INTEGER NOT NULL DEFAULT 0, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT,"
                        + " data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT, data11 TEXT, data12 TEXT, data13 TEXT,"
                        + " data14 TEXT, data15 BLOB)",
                "CREATE VIEW contacts AS SELECT r._id AS _id, (SELECT COALESCE(n.data1, n.data2) FROM data n"
                        + " WHERE n.raw_contact_id = r._id AND n.mimetype = '" + NAME + "') AS display_name,"
                        + " EXISTS (SELECT 1 FROM data p WHERE p.raw_contact_id = r._id AND p.mimetype = '" + PHONE + "')"
                        + " AS has_phone_number FROM raw_contacts r WHERE r.deleted = 0",
                "CREATE VIEW view_data AS SELECT d.*, c._id AS contact_id, c.display_name AS display_name"
                        + " FROM data d JOIN contacts c ON c._id = d.raw_contact_id",
                "CREATE VIEW phones AS SELECT * FROM view_data WHERE mimetype = '" + PHONE + "'"};
        }

        @Override
        String table(String path, boolean write) {
            switch (path) {
                case "contacts":
                    return write ? null : "contacts";
                case "raw_contacts":
                    return "raw_contacts";
                case "data":
                    return write ? "data" : "view_data";
                case "data/phones":
                    return write ? null : "phones";
                default:
                    return null;
            }
        }

        @Override
        String permission(boolean write) {
            return write ? Manifest.permission.WRITE_CONTACTS : Manifest.permission.READ_CONTACTS;
        }
    }
}
