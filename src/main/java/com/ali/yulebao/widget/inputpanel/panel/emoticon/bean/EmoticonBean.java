package com.ali.yulebao.widget.inputpanel.panel.emoticon.bean;

/**
 * One key of the emoticon keyboard: an emoticon whose text is inserted (FACE_TYPE_NOMAL), or the
 * delete key (FACE_TYPE_DEL). iconName names its picture ("emoji_0x1f604.png").
 */
public class EmoticonBean {
    public static final long FACE_TYPE_NOMAL = 0;
    public static final long FACE_TYPE_DEL = 1;

    private final long eventType;
    private final String iconName;
    private final String content;

    public EmoticonBean(long eventType, String iconName, String content) {
        this.eventType = eventType;
        this.iconName = iconName;
        this.content = content;
    }

    public long getEventType() {
        return eventType;
    }

    public String getIconName() {
        return iconName;
    }

    public String getContent() {
        return content;
    }

    /** The text of a code point, which may need two chars (a surrogate pair). */
    public static String fromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public static String fromChar(char ch) {
        return Character.toString(ch);
    }
}
