/*
 * Stores favorite stories in one SQLite table, Favorite, through SQLiteOpenHelper. onCreate builds
 * the table, onUpgrade discards and rebuilds it, and AddtoFavorite inserts a Pojo's fields.
 * getAllData and getFavRow read rows back into Pojo objects, and RemoveFav deletes by sid. Reads
 * take columns by position, so they depend on the column order in onCreate, while inserts use
 * named keys.
 */
package org.caltavex.quran_syntax;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String KEY_ID = "id";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, which
     * removes every saved favorite.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "AddtoFav";
    private static final String TABLE_NAME = "Favorite";
    private static final String KEY_SID = "sid";
    private static final String KEY_STITLE = "stitle";
    private static final String KEY_SDES = "sdes";
    private static final String KEY_SIMG = "simg";

    private static final String KEY_SSHARE = "sshare";

    DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {


        // This column order fixes the cursor indexes used when reading: 0 id, 1 sid, 2 stitle, 3
        // sdes, 4 sshare, 5 simg. Because id is an INTEGER PRIMARY KEY, SQLite assigns it when an
        // insert leaves it out.
        String CREATE_FAV_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_SID + " TEXT,"
                + KEY_STITLE + " TEXT,"
                + KEY_SDES + " TEXT,"
                + KEY_SSHARE + " TEXT,"
                + KEY_SIMG + " TEXT" + ")";

        sqLiteDatabase.execSQL(CREATE_FAV_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        try {
            // Drop older table if existed

            if (oldVersion != newVersion) {
                // Rows are deleted only when the versions differ, but the table is dropped
                // afterwards in every case, so no data survives an upgrade.
                sqLiteDatabase.delete(TABLE_NAME, null, null);
            }
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            // Create tables again
            onCreate(sqLiteDatabase);
        } catch (SQLException e) {
            // The exception is printed and not rethrown, so code opening the database does not see
            // the failure.
            e.printStackTrace();
        }

    }

    /**
     * Inserts one row without an id, letting SQLite assign it. Nothing checks for an existing sid,
     * so the same story can be stored more than once.
     */
    public void AddtoFavorite(Pojo favorite) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_SID, favorite.getSId());
        values.put(KEY_STITLE, favorite.getSTitle());
        values.put(KEY_SDES, favorite.getSDes());
        values.put(KEY_SIMG, favorite.getSImg());
        values.put(KEY_SSHARE, favorite.getSShare());

        sqLiteDatabase.insert(TABLE_NAME, null, values);
        // Closing here means the next call opens the database again through getWritableDatabase.
        sqLiteDatabase.close(); // Closing database connection
    }

    /**
     * Returns every row in table order. When the table is empty, moveToFirst is false and the
     * returned list is empty.
     */
    public List<Pojo> getAllData() {
        List<Pojo> favorites = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                Pojo favorite = new Pojo();
                // Column 0 is the integer key, read as text and parsed back to an int.
                favorite.setId(Integer.parseInt(c.getString(0)));
                favorite.setSId(c.getString(1));
                favorite.setSTitle(c.getString(2));
                favorite.setSDes(c.getString(3));
                favorite.setSShare(c.getString(4));
                favorite.setSImg(c.getString(5));

                // Adding favorite to list
                favorites.add(favorite);
            } while (c.moveToNext());
        }
        c.close();

        return favorites;
    }

    /**
     * Returns the rows whose sid equals the argument, which is passed as a bound parameter. The
     * list is empty when no row matches and holds several entries if that sid was inserted more
     * than once.
     */
    public List<Pojo> getFavRow(String sid) {
        List<Pojo> favorites = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE sid=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(sid)});
        if (c.moveToFirst()) {
            do {
                Pojo favorite = new Pojo();
                favorite.setId(Integer.parseInt(c.getString(0)));
                favorite.setSId(c.getString(1));
                favorite.setSTitle(c.getString(2));
                favorite.setSDes(c.getString(3));
                favorite.setSShare(c.getString(4));
                favorite.setSImg(c.getString(5));

                // Adding favorite to list
                favorites.add(favorite);
            } while (c.moveToNext());
        }
        c.close();

        return favorites;
    }

    /**
     * Deletes every row carrying the item's sid, so duplicates go together. Only getSId is read
     * from the item.
     */
    public void RemoveFav(Pojo item) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, "sid = ?",
                new String[]{String.valueOf(item.getSId())});

        db.close(); // Closing database connection
    }


}
