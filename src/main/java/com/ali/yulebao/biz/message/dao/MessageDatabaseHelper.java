/*
 * Defines the SQLite schema for the message store: a message table and a per-user read_state table
 * in one database file. onCreate builds both tables. Any version change, up or down, drops both
 * tables and rebuilds them, so stored rows do not survive a schema change. Column-name constants
 * are public so the content provider and callers can share them.
 */
package com.ali.yulebao.biz.message.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDatabaseHelper extends SQLiteOpenHelper {
    /**
     * File name of the database in the app's private database directory.
     */
    private static final String DATABASE_NAME = "yulebao.db";
    public static final String TABLE_MESSAGE = "message";
    public static final String TABLE_READ_STATE = "read_state";
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_TEXT = "text";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_TIME = "time";
    public static final String COLUMN_NAME_READ_STATE = "read_state";
    public static final String COLUMN_NAME_USERID = "userid";
    public static final String COLUMN_NAME_MESSAGE_ID = "msg_id";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    /**
     * Raising or lowering this value makes the framework call onUpgrade or onDowngrade, and both
     * wipe all stored data.
     */
    private static final int VERSION = 9;
    public static final String COLUMN_NAME_USER_TIMESTAMP = "timestamp";

    public static final String COLUMN_NAME_TYPE = "type";
    /**
     * BOOLEAN and LONG are not SQLite storage classes; under SQLite's affinity rules both columns
     * get NUMERIC affinity. userid is TEXT here but LONG in read_state.
     */
    private final String SQL_CREATE_MESSAGE_TABLE = "Create table " + TABLE_MESSAGE + "( "
            + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_NAME_TITLE + " TEXT, "
            + COLUMN_NAME_TEXT + " TEXT, "
            + COLUMN_NAME_URL + " TEXT, "
            + COLUMN_NAME_READ_STATE + " BOOLEAN, "
            + COLUMN_NAME_TIME + " LONG, "
            + COLUMN_NAME_USERID + " TEXT, "
            + COLUMN_NAME_MESSAGE_ID +" INTEGER, "
            + COLUMN_NAME_TYPE +" TEXT"
            + ");";




    public MessageDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL(SQL_CREATE_MESSAGE_TABLE);

        db.execSQL("Create table " + TABLE_READ_STATE + "( "
                + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME_USERID + " LONG, "
                + COLUMN_NAME_UNREAD_COUNT + " INTEGER, "
                + COLUMN_NAME_USER_TIMESTAMP + " LONG"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DROP TABLE without IF EXISTS fails if either table is missing, so both tables must
        // already exist for the rebuild to complete.
        db.execSQL("DROP TABLE " + TABLE_MESSAGE);
        db.execSQL("DROP TABLE " + TABLE_READ_STATE);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Handles downgrade the same way as upgrade, so installing an older schema version also
        // clears all rows.
        db.execSQL("DROP TABLE " + TABLE_MESSAGE);
        db.execSQL("DROP TABLE " + TABLE_READ_STATE);
        onCreate(db);
    }


}
