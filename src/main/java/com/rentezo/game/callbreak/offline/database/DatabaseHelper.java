package com.rentezo.game.callbreak.offline.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String _ID = "_id";
    public static final String NAME = "name";
    public static final String CHIPS = "chips";
    public static final String KEY_IMAGE = "profile_pic";
    public static final String TABLE_NAME = "info";

    /**
     * Each row holds a name, a chip count and a picture column declared BLOB, in which DBManager
     * stores a drawable name; only name is required.
     */
    private static final String CREATE_TABLE = "create table " + TABLE_NAME
            + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + NAME + " TEXT NOT NULL, " + CHIPS + " INTEGER,"
            +KEY_IMAGE+" BLOB);";


    static final String DB_NAME = "RobotInfo";
    static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and every stored row before recreating it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);

    }

}
