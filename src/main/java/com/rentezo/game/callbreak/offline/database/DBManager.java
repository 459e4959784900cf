/*
 * Wraps one writable SQLite handle over the robot table. open() must run before any other call,
 * because it creates the helper and the database that insert, fetch, fetch2 and update all use;
 * close() then releases the helper. insert seeds the robots, fetch draws one unseated robot for a
 * seat, fetch2 returns every row's id for callers to count, and update rewrites a robot's name and
 * chips by id.
 */
package com.rentezo.game.callbreak.offline.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rentezo.game.callbreak.offline.model.RoboInfo;

import java.util.ArrayList;

/**
 * Reads and writes the robot players kept in DatabaseHelper's info table. The picture column holds
 * the name of a drawable.
 */
public class DBManager {

    /**
     * Ten names, so each insert call adds ten rows; insert itself does not look for rows already
     * there.
     */
    private static final String[] ROBOT_NAMES = {"Aarav", "Bella", "Chirag", "Diya", "Ehsan",
            "Farah", "Gopal", "Hema", "Ishan", "Jaya"};
    private static final int ROBOT_CHIPS = 1000000;

    private DatabaseHelper dbHelper;
    private Context context;
    private SQLiteDatabase database;

    public DBManager(Context c) {
        context = c;
    }

    public DBManager open() {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Seeds one row per robot name, each with the same chips and its own avatar.
     */
    public void insert() {
        for (int i = 0; i < ROBOT_NAMES.length; i++) {
            ContentValues contentValue = new ContentValues();
            contentValue.put(DatabaseHelper.NAME, ROBOT_NAMES[i]);
            contentValue.put(DatabaseHelper.CHIPS, ROBOT_CHIPS);
            // The avatar follows the name's position plus one, so the names map to avatar_1
            // through avatar_10 in order.
            contentValue.put(DatabaseHelper.KEY_IMAGE, "avatar_" + (i + 1));
            database.insert(DatabaseHelper.TABLE_NAME, null, contentValue);
        }
    }

    public Cursor fetch2() {
        return database.query(DatabaseHelper.TABLE_NAME, new String[]{DatabaseHelper._ID}, null, null, null, null, null);
    }

    /**
     * Picks a random robot whose id is not in seatedIds, preferring one whose chips cover the boot.
     */
    public RoboInfo fetch(ArrayList<Integer> seatedIds, int bootValue) {
        StringBuilder notSeated = new StringBuilder();
        // There is one slot per seated id plus a last one for the boot value, in the same order as
        // the placeholders in the SQL: first the NOT IN list, then the ORDER BY comparison.
        String[] args = new String[seatedIds.size() + 1];
        for (int i = 0; i < seatedIds.size(); i++) {
            // For seated ids 3, 5 and 7 this builds "?,?,?", and args becomes {"3","5","7",boot}.
            notSeated.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(seatedIds.get(i));
        }
        args[seatedIds.size()] = String.valueOf(bootValue);
        // CHIPS >= ? evaluates to 1 or 0, so sorting it DESC puts robots that can pay the boot
        // first, RANDOM() shuffles within each group, and LIMIT 1 keeps one row; with every seeded
        // robot at 1000000 and a boot of 250000, all score 1 and the pick is random among the
        // unseated.
        Cursor cursor = database.rawQuery("SELECT " + DatabaseHelper._ID + ", " + DatabaseHelper.NAME + ", "
                + DatabaseHelper.CHIPS + ", " + DatabaseHelper.KEY_IMAGE + " FROM " + DatabaseHelper.TABLE_NAME
                + " WHERE " + DatabaseHelper._ID + " NOT IN (" + notSeated + ")"
                + " ORDER BY " + DatabaseHelper.CHIPS + " >= ? DESC, RANDOM() LIMIT 1", args);
        // This assumes a row matched, so callers must leave at least one robot unseated.
        cursor.moveToFirst();
        // The column indexes follow the SELECT list: id, name, chips, picture.
        RoboInfo roboInfo = new RoboInfo(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3));
        cursor.close();
        return roboInfo;
    }

    public void close() {
        dbHelper.close();
    }

    public int update(String id, String name, long chips) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.NAME, name);
        contentValues.put(DatabaseHelper.CHIPS, chips);
        // Returns the count of rows changed, which is 0 when no row has that id.
        return database.update(DatabaseHelper.TABLE_NAME, contentValues, DatabaseHelper._ID + " = ?", new String[]{id});
    }
}
