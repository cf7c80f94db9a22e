/*
 * Carries one message record as eleven nullable boxed fields, each with a plain getter and setter.
 * Nothing is checked, defaulted or derived, so every value, including null, is stored and returned
 * exactly as given.
 */
package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

@ObfuscateKeepAll
public class DbMessageItem {
    public DbMessageItem() {
    }

    /**
     * Sets only the key; all other fields stay null.
     */
    public DbMessageItem(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and follow the field order below. Swapping two String or two
     * Integer arguments still compiles but stores the values in the wrong fields.
     */
    public DbMessageItem(Long id, Integer dataBindedPage, String msgId, String title, Integer type, String content, String url, Integer scope, Long ts, Boolean isNew, String uid) {
        this.id = id;
        this.dataBindedPage = dataBindedPage;
        this.msgId = msgId;
        this.title = title;
        this.type = type;
        this.content = content;
        this.url = url;
        this.scope = scope;
        this.ts = ts;
        this.isNew = isNew;
        this.uid = uid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDataBindedPage() {
        return dataBindedPage;
    }

    public void setDataBindedPage(Integer dataBindedPage) {
        this.dataBindedPage = dataBindedPage;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getScope() {
        return scope;
    }

    public void setScope(Integer scope) {
        this.scope = scope;
    }

    public Long getTs() {
        return ts;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Every field starts as null, which here means no value; the key stays null until one is
     * assigned through the constructor or setId.
     */
    private Long id;
    private Integer dataBindedPage;
    private String msgId;
    private String title;
    private Integer type;
    private String content;
    private String url;
    private Integer scope;
    private Long ts;
    /**
     * Being boxed, isNew can be null, so unboxing it directly, as in "if (item.getIsNew())",
     * throws NullPointerException for a record whose flag was never set.
     */
    private Boolean isNew;
    private String uid;

}
