/*
 * Serializable envelope that carries an int type used for matching (default -1), a numeric code
 * and text, a source item, two free object slots and a lazily created Bundle.
 */
package com.ali.yulebao.widget.framework;

import android.os.Bundle;

import java.io.Serializable;

public class FrameMessage implements Serializable {
    private static final long serialVersionUID = -5250003075374797051L;
    private Object mSrcItem;
    private int mType = -1;
    private int mArgCode;
    private String mArgMessage;
    private Bundle mArgs;
    private Object mObj;
    private Object mObj2;

    public Object getSrcItem() {
        return mSrcItem;
    }

    public void setSrcItem(Object srcItem) {
        this.mSrcItem = srcItem;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getArgCode() {
        return mArgCode;
    }

    public void setArgCode(int code) {
        this.mArgCode = code;
    }

    public String getArgMessage() {
        return mArgMessage;
    }

    public void setArgMessage(String msg) {
        this.mArgMessage = msg;
    }

    public Object getObj() {
        return mObj;
    }

    public void setObj(Object obj) {
        this.mObj = obj;
    }

    /**
     * The Obj1 accessors read and write the second slot, mObj2.
     */
    public Object getObj1() {
        return this.mObj2;
    }

    public void setObj1(Object obj) {
        this.mObj2 = obj;
    }

    public Bundle getArgs() {
        // Never returns null: the Bundle is created on first access and kept, so startFragment can
        // read its flags without a check.
        if (mArgs == null) {
            mArgs = new Bundle();
        }
        return mArgs;
    }
}
