package cn.bmob.fans.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.bmob.fans.models.Fan;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of fans' phone numbers. Rows are numbered into batches of 50 in insertion order:
 * rows 1-50 are sequence 0, rows 51-100 sequence 1, and so on; numbering goes on across refills,
 * so a batch that was handed out never comes back.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String TABLE = "fan";
    private static final int BATCH = 50;

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " phoneNumber TEXT, sequence INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertFan(Fan fan) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("phoneNumber", fan.getMobilePhoneNumber());
        long id = db.insert(TABLE, null, values);
        values.clear();
        values.put("sequence", (id - 1) / BATCH);
        db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Whether any phone number is stored.
     */
    public boolean isExistPhoneNumbers(SQLiteDatabase db) {
        return DatabaseUtils.queryNumEntries(db, TABLE) > 0;
    }

    /**
     * Hands out the phone numbers of batch sequence and removes them from the store.
     */
    public List<String> getFans(String sequence) {
        SQLiteDatabase db = getWritableDatabase();
        List<String> phoneNumbers = new ArrayList<>();
        String[] args = {sequence};
        Cursor cursor = db.query(TABLE, new String[]{"phoneNumber"}, "sequence = ?", args, null, null, "_id");
        while (cursor.moveToNext()) {
            phoneNumbers.add(cursor.getString(0));
        }
        cursor.close();
        db.delete(TABLE, "sequence = ?", args);
        return phoneNumbers;
    }
}
