/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the SQLite table of the client ids
 * (tid) the pay gateway gave, with their keys and times, one row for each app id and key.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class TidDatabase extends SQLiteOpenHelper {

    private static final String WHERE = "app_id=? AND app_key=?";

    public TidDatabase(Context context) {
        super(context, "msp_tid.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tid (app_id TEXT, app_key TEXT, tid TEXT, key TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(String appId, String appKey, String tid, String key) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("tid", WHERE, new String[]{appId, appKey});
        ContentValues row = new ContentValues();
        row.put("app_id", appId);
        row.put("app_key", appKey);
        row.put("tid", tid);
        row.put("key", key);
        row.put("time", System.currentTimeMillis());
        db.insert("tid", null, row);
    }

    private String read(String appId, String appKey, String column) {
        Cursor cursor = getReadableDatabase().query("tid", new String[]{column}, WHERE, new String[]{appId, appKey},
                null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public String getTid(String appId, String appKey) {
        return read(appId, appKey, "tid");
    }

    public String getKey(String appId, String appKey) {
        return read(appId, appKey, "key");
    }

    public long getTimestamp(String appId, String appKey) {
        String time = read(appId, appKey, "time");
        return time != null ? Long.parseLong(time) : 0;
    }

    public void delete(String appId, String appKey) {
        getWritableDatabase().delete("tid", WHERE, new String[]{appId, appKey});
    }

    /** Every stored tid. */
    public List loadAll() {
        List<String> tids = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().query("tid", new String[]{"tid"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                tids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return tids;
    }
}
