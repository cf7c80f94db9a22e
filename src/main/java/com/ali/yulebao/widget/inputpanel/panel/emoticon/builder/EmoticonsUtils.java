/*
 * Parses the built-in emoji list once into an unmodifiable static list and wraps it as a single
 * "emoji" set for the keyboard. getEmoticons and getBuilder both trigger the load, so callers need
 * no separate init step.
 */
package com.ali.yulebao.widget.inputpanel.panel.emoticon.builder;

import android.content.Context;

import com.ali.yulebao.widget.inputpanel.panel.emoticon.bean.EmoticonBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the built-in emoji (DefEmoticons) once and hands out the keyboard built from them.
 */
public class EmoticonsUtils {
    /**
     * Each page holds ROW x LINE = 21 keys; with the delete key on, 20 of them are emoticons.
     */
    private static final int ROW = 3;
    private static final int LINE = 7;

    private static List<EmoticonBean> sEmoticons;

    /** Parses DefEmoticons.emojiArray ("file name,text" entries); later calls do nothing. */
    public static synchronized void initEmoticonsDB(Context context) {
        // This null check runs under the class lock, so the list is built once even when threads
        // race.
        if (sEmoticons != null) {
            return;
        }
        List<EmoticonBean> list = new ArrayList<EmoticonBean>();
        for (String entry : DefEmoticons.emojiArray) {
            int comma = entry.indexOf(',');
            // Entries with no comma, or starting with one, are dropped; the text after the first
            // comma is kept whole, later commas included.
            if (comma > 0) {
                list.add(new EmoticonBean(EmoticonBean.FACE_TYPE_NOMAL, entry.substring(0, comma), entry.substring(comma + 1)));
            }
        }
        sEmoticons = Collections.unmodifiableList(list);
    }

    public static List<EmoticonBean> getEmoticons(Context context) {
        initEmoticonsDB(context);
        return sEmoticons;
    }

    public static EmoticonsKeyboardBuilder getBuilder(Context context) {
        List<EmoticonBean> emoticons = getEmoticons(context);
        // The first emoticon is the set's tool bar icon; with no emoticons the icon is null and
        // the tool bar shows the set name instead.
        EmoticonBean icon = emoticons.isEmpty() ? null : emoticons.get(0);
        return new EmoticonsKeyboardBuilder()
                .addSet(new EmoticonsKeyboardBuilder.EmoticonSet("emoji", icon, emoticons, ROW, LINE, true));
    }
}
