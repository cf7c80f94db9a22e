/*
 * Watches a password field. It rejects input containing certain CJK, full-width or punctuation
 * characters, and it masks every accepted character as '*' after the character has been reported.
 * For each edit, onTextChanged runs first and forwards the raw text, keyed by the element's hash
 * code, to the window's password service. afterTextChanged then rewrites the characters in place.
 * The skipTextChanged flag is set just before each in-place rewrite and cleared on the next
 * onTextChanged, so the masked text is not forwarded as a new entry.
 */
package com.alipay.android.app.template.view.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.Character.UnicodeBlock;

public class TPasswordTextWatcher implements TextWatcher {
    private boolean skipTextChanged = false;
    private TEditText mEditText = null;
    private EditText mInput = null;
    /**
     * Key under which this field's input is reported to, and cleared from, the password service.
     */
    private int mHashCode = -1;

    public TPasswordTextWatcher(TEditText editText) {
        mEditText = editText;
        mInput = (EditText)mEditText.getProparser().view;
        mHashCode = mEditText.hashCode();
    }

    // Returns an empty string if any CJK, full-width or punctuation character is present
    private String filterChineseChar(CharSequence contents) {
        int count = contents.length();
        String value = "";
        boolean exist = false;
        for (int i = 0; i < count; i++) {
            char temp = contents.charAt(i);
            UnicodeBlock ub = UnicodeBlock.of(temp);
            // Two specific code points are rejected alongside the listed Unicode blocks. All other
            // characters are kept in order, so the result equals the input exactly when nothing
            // was rejected.
            if (temp == 247 || temp == 65509 || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                    || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    || ub == UnicodeBlock.GENERAL_PUNCTUATION) {
                exist = true;
            }
            else {
                value += temp;
            }
        }
        // One rejected character empties the whole value rather than dropping just that character,
        // so a single rejected character among ASCII letters yields "".
        if (exist) {
            value = "";
        }
        return value;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (mEditText == null || mInput == null) {
                return;
            }
            EditText input = (EditText)mEditText.getProparser().view;
            String value = filterChineseChar(s);
            // A rejected character resets the field to the filtered text, and that setText
            // re-enters this watcher with the new content.
            if (input != null && !TextUtils.equals(value, s.toString())) {
                input.setText(value);
            }
            else {
                int count = s.length();
                for (int i = 0; i < count; i++) {
                    char temp = s.charAt(i);
                    if (temp != '*') {
                        // Set before each replace because the replace re-enters onTextChanged
                        // synchronously, and that call must not report the masked text. Example:
                        // typing '7' into "**" first reports "**7", then this loop turns it into
                        // "***" without reporting.
                        skipTextChanged = true;
                        s.replace(i, i + 1, "*");
                    }
                }
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String value = filterChineseChar(s);
        if (!TextUtils.equals(value, s.toString())) {
            // Clearing the field also clears whatever the service holds for this key.
            mInput.setText(value);
            if (TextUtils.isEmpty(value)) {
            	mEditText.getWindow().getTemplatePasswordService().clear(mHashCode);
            }
        }
        else {
            if (!skipTextChanged) {
                try {
                	// Only user edits reach the service, along with the platform's start, before
                	// and count values. Errors from the service are swallowed so typing continues.
                	mEditText.getWindow().getTemplatePasswordService().onTextChanged(mHashCode, s.toString(), start, before, count);
                } catch (Throwable t) {
                }
            }
            // Reset so the next real edit is reported.
            skipTextChanged = false;
        }
    }

}
