/*
 * Manages the phone's contacts through the contacts provider. createContact inserts an empty raw
 * contact, then attaches a name row and a mobile-number row to it by its id. The count and delete
 * methods match raw contacts by a substring of their primary display name with the same LIKE
 * pattern, so a count taken just before a delete matches the same rows the delete targets.
 */
package cn.bmob.fans.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

/**
 * Writes, counts and deletes the phone's contacts.
 */
public class ContactUtils {

    /**
     * Adds a contact with the given display name and one mobile number.
     */
    public static void createContact(Context context, String name, String phone) {
        ContentResolver resolver = context.getContentResolver();
        // The empty insert only creates the raw contact and yields its id. Both data rows below
        // point at that id through RAW_CONTACT_ID.
        Uri rawContactUri = resolver.insert(RawContacts.CONTENT_URI, new ContentValues());
        long rawContactId = ContentUris.parseId(rawContactUri);

        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, values);

        // The ContentValues object is reused, so clearing it drops the name row's columns before
        // the phone row is built.
        values.clear();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, phone);
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        resolver.insert(Data.CONTENT_URI, values);
    }

    /**
     * Number of contacts whose display name contains name.
     */
    public static int getNumQueryByName(Context context, String name) {
        // The name is wrapped in % on both sides, so "fan" matches "fan 1" and "my fan". A % or _
        // inside the name also acts as a wildcard.
        Cursor cursor = context.getContentResolver().query(RawContacts.CONTENT_URI,
                new String[]{RawContacts._ID}, RawContacts.DISPLAY_NAME_PRIMARY + " LIKE ?",
                new String[]{"%" + name + "%"}, null);
        // The provider may answer a query with a null cursor, which reads as no matches.
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Deletes every contact whose display name contains name.
     */
    public static void deleteContactLikeName(Context context, String name) {
        // This uses the same selection as getNumQueryByName, so a name whose count is 3 removes
        // those 3 raw contacts.
        context.getContentResolver().delete(RawContacts.CONTENT_URI,
                RawContacts.DISPLAY_NAME_PRIMARY + " LIKE ?", new String[]{"%" + name + "%"});
    }
}
