/*
 * Exercises the message content provider through the application's content resolver under
 * Robolectric, without a backend. One test runs its steps in order on shared data. It inserts
 * messages for two users, marks one as read by user id and message id, queries one user's rows
 * newest id first, and writes and then updates an unread-count row. It then deletes the other
 * user's message, checks the message table's MIME type, and checks that a single row's uri is
 * refused.
 */
package com.ali.yulebao.biz.message.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job B15: the provider declared in the manifest answers for its message and read-state tables. */
@RunWith(RobolectricTestRunner.class)
public class MessageContentProviderTest {

    /**
     * The resolver reaches the provider because Robolectric registers the providers declared in
     * the manifest.
     */
    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Each message starts unread. The boolean is stored as an integer and reads back as 0 or 1
     * below.
     */
    private static ContentValues message(String title, String userId, long msgId) {
        ContentValues v = new ContentValues();
        v.put(MessageDatabaseHelper.COLUMN_NAME_TITLE, title);
        v.put(MessageDatabaseHelper.COLUMN_NAME_USERID, userId);
        v.put(MessageDatabaseHelper.COLUMN_NAME_MESSAGE_ID, msgId);
        v.put(MessageDatabaseHelper.COLUMN_NAME_READ_STATE, false);
        return v;
    }

    @Test
    public void storesQueriesAndUpdatesMessagesAndReadStates() {
        ContentResolver r = resolver();
        // The returned uri ends in the new row's id, so a positive id shows the insert really
        // wrote a row.
        Uri first = r.insert(MessageContentProvider.CONTENT_MESSAGE_URI, message("欢迎来到娱乐宝", "2001", 701));
        r.insert(MessageContentProvider.CONTENT_MESSAGE_URI, message("明星专区上新", "2001", 702));
        // The same message id 702 under another user makes every filter below combine the user id
        // with the message id.
        r.insert(MessageContentProvider.CONTENT_MESSAGE_URI, message("别人的消息", "2002", 702));
        assertTrue(ContentUris.parseId(first) > 0);

        ContentValues read = new ContentValues();
        read.put(MessageDatabaseHelper.COLUMN_NAME_READ_STATE, true);
        // Only user 2001's message 701 matches, so exactly one row changes.
        assertEquals(1, r.update(MessageContentProvider.CONTENT_MESSAGE_URI, read,
                MessageDatabaseHelper.COLUMN_NAME_USERID + "=? AND " + MessageDatabaseHelper.COLUMN_NAME_MESSAGE_ID + "=?",
                new String[]{"2001", "701"}));
        // Sorting by message id descending puts 702 first (still 0) and 701 second (now 1). User
        // 2002's row is left out, so the count is 2.
        try (Cursor c = r.query(MessageContentProvider.CONTENT_MESSAGE_URI, null,
                MessageDatabaseHelper.COLUMN_NAME_USERID + "=?", new String[]{"2001"},
                MessageDatabaseHelper.COLUMN_NAME_MESSAGE_ID + " DESC")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("明星专区上新", c.getString(c.getColumnIndex(MessageDatabaseHelper.COLUMN_NAME_TITLE)));
            assertEquals(0, c.getInt(c.getColumnIndex(MessageDatabaseHelper.COLUMN_NAME_READ_STATE)));
            c.moveToNext();
            assertEquals(1, c.getInt(c.getColumnIndex(MessageDatabaseHelper.COLUMN_NAME_READ_STATE)));
        }

        ContentValues state = new ContentValues();
        state.put(MessageDatabaseHelper.COLUMN_NAME_USERID, 2001L);
        state.put(MessageDatabaseHelper.COLUMN_NAME_UNREAD_COUNT, 1);
        // The read-state row starts with an unread count of 1. The same values with 0 are then
        // applied as an update matched on the user id.
        r.insert(MessageContentProvider.CONTENT_READ_STATE_URI, state);
        state.put(MessageDatabaseHelper.COLUMN_NAME_UNREAD_COUNT, 0);
        assertEquals(1, r.update(MessageContentProvider.CONTENT_READ_STATE_URI, state,
                MessageDatabaseHelper.COLUMN_NAME_USERID + "=?", new String[]{"2001"}));
        // With no selection, the first row of the table is the one just written, since it is the
        // only one this test inserted.
        try (Cursor c = r.query(MessageContentProvider.CONTENT_READ_STATE_URI, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(c.getColumnIndex(MessageDatabaseHelper.COLUMN_NAME_UNREAD_COUNT)));
        }

        // User 2002 has a single message, so one row is deleted.
        assertEquals(1, r.delete(MessageContentProvider.CONTENT_MESSAGE_URI,
                MessageDatabaseHelper.COLUMN_NAME_USERID + "=?", new String[]{"2002"}));
        assertEquals("vnd.android.cursor.dir/messageprovider.message", r.getType(MessageContentProvider.CONTENT_MESSAGE_URI));
        // only the bare table paths are served, not a row's own uri
        try {
            // first is the table uri with the row id appended. The provider matches only the bare
            // table paths and throws IllegalArgumentException for this one.
            r.query(first, null, null, null, null);
            fail("row uri served");
        } catch (IllegalArgumentException expected) {
            // Unknow Uri
        }
    }
}
