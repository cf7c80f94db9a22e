/*
 * Watches a numeric password field. Each user edit is forwarded to the window's password service
 * under the element's hash code, and then every character is overwritten with '0'. skipTextChanged
 * is set before each in-place replace so the re-entrant onTextChanged call it triggers is not
 * forwarded, and it is cleared again at the end of that call.
 */
package com.alipay.android.app.template.view.widget;

import android.text.Editable;
import android.text.TextWatcher;

public class TSimplePasswordTextWatcher implements TextWatcher {
    private boolean skipTextChanged = false;
    private TEditText mEditText = null;
    private int mHashCode = -1;

    public TSimplePasswordTextWatcher(TEditText editText) {
        mEditText = editText;
        mHashCode = mEditText.hashCode();
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = s.length();
        for (int i = 0; i < count; i++) {
            char temp = s.charAt(i);
            // Example: typing 5 after "0" reports "05" with start 1, then the text becomes "00".
            if (temp != '0') {
                skipTextChanged = true;
                s.replace(i, i + 1, "0");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!skipTextChanged) {
            try {
                mEditText.getWindow().getTemplatePasswordService().onTextChanged(mHashCode, s.toString(), start, before, count);
            } catch (Throwable t) {
            }
        }
        skipTextChanged = false;
    }

}
