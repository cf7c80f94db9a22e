/*
 * Exposes the app's local message store to other components through content URIs, with two table
 * paths, one for messages and one for read state. Each call matches the URI to a table, runs the
 * matching SQLiteDatabase operation through the shared MessageDatabaseHelper, and throws
 * IllegalArgumentException for any other URI. Inserts, deletes and updates notify observers
 * registered on the URI. Queries return the raw cursor. The helper is created in onCreate, so
 * every other method relies on the system having called it first.
 */
package com.ali.yulebao.biz.message.dao;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MessageContentProvider extends ContentProvider {

    /**
     * Authority string shared by both content URIs and by sMatcher, so renaming it changes every
     * URI callers build.
     */
    public static final String CONTENT_URI         = "com.ali.yulebao.biz.message.MessageContentProvider";
    public static final Uri    CONTENT_MESSAGE_URI = Uri.parse("content://" + CONTENT_URI + "/" + MessageDatabaseHelper.TABLE_MESSAGE);
    public static final Uri    CONTENT_READ_STATE_URI = Uri.parse("content://" + CONTENT_URI + "/" + MessageDatabaseHelper.TABLE_READ_STATE);

    /**
     * Codes returned by sMatcher.match; only these two values reach a table operation.
     */
    private static final int MESSAGE     = 1;
    private static final int READ_STATE     = 2;

    /**
     * Only the bare table paths are registered, so a URI with an id appended, like the
     * .../message/7 that insert returns, matches NO_MATCH and is rejected by every method here.
     */
    private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sMatcher.addURI(CONTENT_URI, MessageDatabaseHelper.TABLE_MESSAGE, MESSAGE);
        sMatcher.addURI(CONTENT_URI, MessageDatabaseHelper.TABLE_READ_STATE, READ_STATE);
    }

    /**
     * Owned by this provider; the database itself is opened lazily by the first
     * getWritableDatabase call.
     */
    private MessageDatabaseHelper mMessageDatabaseHelper;

    public MessageContentProvider() {
    }


    @Override
    public boolean onCreate() {
        // Building the helper does not open or create the database file, so onCreate stays cheap
        // and can return true.
        mMessageDatabaseHelper = new MessageDatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String result = null;
        switch (sMatcher.match(uri)) {
            case MESSAGE:
                // Both paths report directory MIME types because the matcher never resolves a
                // single-row URI.
                result = "vnd.android.cursor.dir/messageprovider.message";
                break;
            case READ_STATE:
                result = "vnd.android.cursor.dir/messageprovider.read_state";
                break;

            default:
                throw new IllegalArgumentException("Unknow Uri:" + uri);
        }
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id;
        Uri result = null;
        SQLiteDatabase db = mMessageDatabaseHelper.getWritableDatabase();
        switch (sMatcher.match(uri)) {
            case MESSAGE:
                // COLUMN_NAME_USERID is the null-column hack: with empty values SQLite still gets
                // a valid INSERT that stores NULL in userid.
                id = db.insert(MessageDatabaseHelper.TABLE_MESSAGE, MessageDatabaseHelper.COLUMN_NAME_USERID, values);
                // Observers of the table URI are told about the change.
                getContext().getContentResolver().notifyChange(uri, null);
                // Appends the returned row id, e.g. id 7 gives .../message/7.
                result = ContentUris.withAppendedId(uri, id);
                break;

            case READ_STATE:
                id = db.insert(MessageDatabaseHelper.TABLE_READ_STATE, MessageDatabaseHelper.COLUMN_NAME_READ_STATE, values);
                getContext().getContentResolver().notifyChange(uri, null);
                result = ContentUris.withAppendedId(uri, id);
                break;

            default:
                throw new IllegalArgumentException("Unknow Uri:" + uri);
        }
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        SQLiteDatabase db = mMessageDatabaseHelper.getWritableDatabase();
        switch (sMatcher.match(uri)) {
            case MESSAGE:
                // A null selection deletes every row in the table; count is the number of rows
                // removed.
                count = db.delete(MessageDatabaseHelper.TABLE_MESSAGE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;

            case READ_STATE:
                count = db.delete(MessageDatabaseHelper.TABLE_READ_STATE, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;

            default:
                throw new IllegalArgumentException("Unknow Uri:" + uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        SQLiteDatabase db = mMessageDatabaseHelper.getWritableDatabase();
        switch (sMatcher.match(uri)) {
            case MESSAGE:
                // count is the number of rows the selection matched and changed.
                count = db.update(MessageDatabaseHelper.TABLE_MESSAGE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;

            case READ_STATE:
                count = db.update(MessageDatabaseHelper.TABLE_READ_STATE, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;

            default:
                throw new IllegalArgumentException("Unknow Uri:" + uri);
        }
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor result = null;
        SQLiteDatabase db = mMessageDatabaseHelper.getWritableDatabase();
        switch (sMatcher.match(uri)) {
            case MESSAGE:
                // No groupBy or having clause is applied; projection, selection and sortOrder pass
                // straight through.
                result = db.query(MessageDatabaseHelper.TABLE_MESSAGE, projection, selection, selectionArgs, null, null, sortOrder);
                break;

            case READ_STATE:
                result = db.query(MessageDatabaseHelper.TABLE_READ_STATE, projection, selection, selectionArgs, null, null, sortOrder);
                break;

            default:
                throw new IllegalArgumentException("Unknow Uri:" + uri);
        }
        return result;
    }

}
