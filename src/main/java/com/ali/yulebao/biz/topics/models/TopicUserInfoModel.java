/*
 * Holds one commenter's profile for a topic: numeric id, display name, image string, and a group
 * id with its name, all in plain settable fields. The nested enum maps a group id to a label and a
 * drawable icon resource, so callers can pass getGroupId() to mapIntToValue.
 */
package com.ali.yulebao.biz.topics.models;

import com.taobao.android.taotv.yulebao.R;

/**
 * 娱乐宝评论评论用户信息
 */
public class TopicUserInfoModel {

    /**
     * The enum entries reuse these ids, so a stored groupId and its enum entry stay in step.
     */
    public static final int GROUP_OFFICIAL = 1;

    public static final int GROUP_EDITOR   = 2;

    private long            id;

    private String          name;

    private String          userImg;

    /**
     * Any value other than 1 or 2 resolves to NORMAL in the enum lookup.
     */
    private int             groupId;

    private String          groupName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public enum USER_GROUP {
        OFFICIAL(GROUP_OFFICIAL, "娱乐宝官方运营团队", R.drawable.ic_topic_official),

        EDITOR(GROUP_EDITOR, "娱乐宝官方运营团队", R.drawable.ic_topic_editor),

        NORMAL(0,"",R.drawable.ic_topic_editor)
        ;

        /**
         * These defaults are always overwritten by the constructor, which every entry calls.
         */
        int groupId    = 0;

        int iconResId  = R.drawable.ic_topic_official;

        String groupName;

        USER_GROUP(int groupId, String groupName, int res) {
            this.groupId = groupId;
            this.groupName = groupName;
            this.iconResId = res;
        }

        /**
         * Scans values() in declaration order for the first matching id: 2 gives EDITOR, while 0
         * or an unlisted id such as 7 gives NORMAL, so it never returns null.
         */
        public static USER_GROUP mapIntToValue(final int modeInt) {
            for (USER_GROUP type : USER_GROUP.values()) {
                if (modeInt == type.getGroupId()) {
                    return type;
                }
            }
            return NORMAL;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getIconResId() {
            return iconResId;
        }
    }

}
