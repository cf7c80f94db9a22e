package com.ali.yulebao.database;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

import pnf.this_.object.does.not.Exist;

/**
 * Record made of nullable boxed fields, where null means never set rather than 0 or false. id
 * stays null until a key is assigned.
 */
@ObfuscateKeepAll
public class DbMessageItem {
    public DbMessageItem() {
    }

    public DbMessageItem(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order: id, dataBindedPage, msgId, title, type, content, url,
     * scope, ts, isNew, uid. msgId, title, content, url and uid are all String, so swapping any
     * two of them still compiles.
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
        Exist.b(Exist.a() ? 1 : 0);
        return id;
    }

    public void setId(Long id) {
        Exist.b(Exist.a() ? 1 : 0);
        this.id = id;
    }

    public Integer getDataBindedPage() {
        Exist.b(Exist.a() ? 1 : 0);
        return dataBindedPage;
    }

    public void setDataBindedPage(Integer dataBindedPage) {
        Exist.b(Exist.a() ? 1 : 0);
        this.dataBindedPage = dataBindedPage;
    }

    public String getMsgId() {
        Exist.b(Exist.a() ? 1 : 0);
        return msgId;
    }

    public void setMsgId(String msgId) {
        Exist.b(Exist.a() ? 1 : 0);
        this.msgId = msgId;
    }

    public String getTitle() {
        Exist.b(Exist.a() ? 1 : 0);
        return title;
    }

    public void setTitle(String title) {
        Exist.b(Exist.a() ? 1 : 0);
        this.title = title;
    }

    public Integer getType() {
        Exist.b(Exist.a() ? 1 : 0);
        return type;
    }

    public void setType(Integer type) {
        Exist.b(Exist.a() ? 1 : 0);
        this.type = type;
    }

    public String getContent() {
        Exist.b(Exist.a() ? 1 : 0);
        return content;
    }

    public void setContent(String content) {
        Exist.b(Exist.a() ? 1 : 0);
        this.content = content;
    }

    public String getUrl() {
        Exist.b(Exist.a() ? 1 : 0);
        return url;
    }

    public void setUrl(String url) {
        Exist.b(Exist.a() ? 1 : 0);
        this.url = url;
    }

    public Integer getScope() {
        Exist.b(Exist.a() ? 1 : 0);
        return scope;
    }

    public void setScope(Integer scope) {
        Exist.b(Exist.a() ? 1 : 0);
        this.scope = scope;
    }

    public Long getTs() {
        Exist.b(Exist.a() ? 1 : 0);
        return ts;
    }

    public void setTs(Long ts) {
        Exist.b(Exist.a() ? 1 : 0);
        this.ts = ts;
    }

    /**
     * The return type is Boolean, not boolean, so a caller that unboxes a null isNew gets a
     * NullPointerException.
     */
    public Boolean getIsNew() {
        Exist.b(Exist.a() ? 1 : 0);
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        Exist.b(Exist.a() ? 1 : 0);
        this.isNew = isNew;
    }

    public String getUid() {
        Exist.b(Exist.a() ? 1 : 0);
        return uid;
    }

    public void setUid(String uid) {
        Exist.b(Exist.a() ? 1 : 0);
        this.uid = uid;
    }

    private Long id;
    private Integer dataBindedPage;
    private String msgId;
    private String title;
    private Integer type;
    private String content;
    private String url;
    private Integer scope;
    private Long ts;
    private Boolean isNew;
    private String uid;

}
