/*
 * Keeps contacts for the tests in an in-memory SQLite table with one row per raw contact.
 * Inserting at RawContacts.CONTENT_URI adds a row. Inserting any other data row fills that row's
 * name or number. Queries and deletes go to the same table whatever the URI, so
 * HomeBase.contacts() reads back exactly what the app wrote.
 */
package cn.bmob.fans.home;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

/** The phone's contacts for the tests: one row per raw contact with its name and number. */
public class ContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each provider instance starts with an empty
        // table.
        db = SQLiteDatabase.create(null);
        // The column names equal RawContacts.DISPLAY_NAME_PRIMARY and Data.DATA1, which lets
        // insert and HomeBase.contacts() name them through those constants.
        db.execSQL("CREATE TABLE raw (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.equals(RawContacts.CONTENT_URI)) {
            return ContentUris.withAppendedId(uri, db.insert("raw", "_id", values));
        }
        ContentValues row = new ContentValues();
        // A structured-name row writes display_name and any other kind writes data1, both on the
        // row whose _id is the value's raw contact id; e.g. a name row with data1 "x" and raw id 1
        // sets display_name "x" on row 1.
        boolean name = StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE));
        row.put(name ? RawContacts.DISPLAY_NAME_PRIMARY : Data.DATA1, values.getAsString(Data.DATA1));
        db.update("raw", row, "_id = ?", new String[]{values.getAsString(Data.RAW_CONTACT_ID)});
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query("raw", projection, selection, args, null, null, order);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("raw", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
