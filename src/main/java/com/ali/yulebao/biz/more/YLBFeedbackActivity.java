/*
 * Collects user feedback text and an optional contact, caps each field's length and submits the
 * feedback through FeedbackManagerDS. A nested TextWatcher trims pasted or typed text that would
 * exceed the limit and updates a remaining-character counter. A second watcher shows the submit
 * button only while the feedback field holds text. Submitting shows a loading dialog. The result
 * arrives later as a SUBMIT_SUCESS or SUBMIT_FAIL message on mHandler, which dismisses the dialog
 * and either finishes with RESULT_OK or shows a failure toast.
 */
package com.ali.yulebao.biz.more;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.yulebao.biz.more.feedback.FeedbackManagerDS;
import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.utils.NetworkUtil;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.widget.LoadingDialog;
import com.taobao.android.taotv.yulebao.R;

public class YLBFeedbackActivity extends BaseActivity {

    /**
     * Limits are counted in Java chars as returned by CharSequence.length(), not in bytes.
     */
    private static final int MAX_LENGTH_FEEDBACK = 300;
    private static final int MAX_LENGTH_CONTACT = 50;


    private final String TAG = "Feedback";
    private TextView mCntToInputView;
    private EditText mEditText;//用户反馈内容
    private EditText mContactInput;//联系方式输入框
    private ImageView mSubmitButton;

    /**
     * Public so FeedbackManagerDS can put these values in Message.what; mHandler switches on them.
     */
    public static final int SUBMIT_SUCESS = 1;
    public static final int SUBMIT_FAIL = 2;

    private LoadingDialog mLoadingDialog;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * network callbacks' messages are handled on that thread. The dialog is dismissed before the
     * switch, so it closes for either result and for any other what value.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            dismissProgressDialog();
            switch (msg.what) {
                case SUBMIT_SUCESS:
                    ToastUtils.show(YLBFeedbackActivity.this, R.string.feedback_submit_sucess);
                    // RESULT_OK is set before finish() so the caller sees success; on failure the
                    // screen stays open so the user can retry.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case SUBMIT_FAIL:
                    ToastUtils.show(YLBFeedbackActivity.this, R.string.feedback_submit_fail);
                    break;
            }
        }

        ;
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_header_left_btn:
                    setResult(RESULT_OK);
                    finish();
                    break;

                case R.id.layout_header_right_btn:
                    // Submission needs non-blank feedback, so whitespace-only text is ignored even
                    // though the button is visible. The untrimmed text is sent, and the contact is
                    // sent as typed, possibly empty.
                    if (mEditText.getText() != null && !"".equals(mEditText.getText().toString().trim())) {
                        showProgressDialog();
                        FeedbackManagerDS.submitFeedBack(YLBFeedbackActivity.this, mEditText.getText().toString(), mContactInput.getText().toString(), mHandler);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_user_response_ds);
        mEditText = (EditText) findViewById(R.id.edit);
        mContactInput = (EditText) findViewById(R.id.edit_contact_input);
        mCntToInputView = (TextView) findViewById(R.id.feedback_txt_cnt_to_input);

        NetworkUtil.getInstance(this).getState();

        // Only the feedback field drives the counter view; the contact field is capped silently
        // apart from the overflow toast.
        mEditText.addTextChangedListener(new LimitedLengthWatcher(mEditText, MAX_LENGTH_FEEDBACK, mCntToInputView));
        mContactInput.addTextChangedListener(new LimitedLengthWatcher(mContactInput, MAX_LENGTH_CONTACT));

        mSubmitButton = (ImageView) findViewById(R.id.layout_header_right_btn);
        mSubmitButton.setOnClickListener(mOnClickListener);

        findViewById(R.id.layout_header_left_btn).setOnClickListener(mOnClickListener);

        // Registered after the limiting watcher, so afterTextChanged here runs after any overflow
        // trimming. Any length above zero, including only spaces, makes the submit button visible.
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mEditText.getText().length() > 0) {
                    mSubmitButton.setVisibility(View.VISIBLE);
                } else {
                    mSubmitButton.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    //输入数量提示
    private class LimitedLengthWatcher implements TextWatcher {

        /**
         * Set in beforeTextChanged to the index where the excess should be cut in
         * afterTextChanged; -1 marks that the pending cut has been applied.
         */
        private int maxLength = 0;
        private EditText mEdit = null;
        private TextView mWatcher = null;
        private int deleteStartOffset = 0;
        /**
         * Captured once so the counter can return to its layout colors after it turns to the zero
         * color.
         */
        private ColorStateList mWatcherColors = null;

        LimitedLengthWatcher(EditText edit, int length, TextView watcher) {
            this.mEdit = edit;
            this.maxLength = length;
            this.mWatcher = watcher;
            this.mWatcherColors = watcher != null ? watcher.getTextColors() : null;
        }

        LimitedLengthWatcher(EditText edit, int length) {
            this(edit, length, null);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            int existingContentLength = s.length();

            // This is the length the text will have after the edit. For example, 290 chars with 20
            // pasted and nothing replaced gives 290 - 0 + 20 = 310.
            int futureContentLength = existingContentLength - count + after;

            if (futureContentLength > maxLength) {
                // case 1: 原文本长度没超限，输入文本并粘贴复制的内容，长度超限，则从超限处开始删除
                // case 2: 原文本长度超限，光标未变化，输入文本，删除原文超限长度的字数
                // case 3: 原文本长度超限，光标变化，输入文本，从光标处开始，删除输入文本长度的字数
                // 让case 1，case 2，case 3光标在当前操作的起始位置的数据都是正确的。
                deleteStartOffset = maxLength - existingContentLength + count + start;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {

            // s.delete re-enters this watcher, but the text is then exactly maxLength, so the
            // nested call only refreshes the counter. The offset is reset to -1 after the outer
            // delete returns.
            if (s.length() > maxLength && deleteStartOffset != -1) {
                // Continuing the example, 310 - 300 = 10 chars are removed from deleteStartOffset.
                int overCount = s.length() - maxLength;

                s.delete(deleteStartOffset, deleteStartOffset + overCount);
                deleteStartOffset = -1;
                ToastUtils.show(YLBFeedbackActivity.this, R.string.toast_feedback_text_exceed_limit);
            }

            if (mWatcher != null) {
                // Shows how many chars are left; for example, 120 typed of 300 shows 180, and the
                // zero-color branch applies at exactly 300.
                int remainCount = maxLength - s.length();
                if (remainCount == 0) {
                    mWatcher.setTextColor(getResources().getColor(R.color.text_color_fb_counter_zero));
                } else {
                    mWatcher.setTextColor(mWatcherColors);
                }
                mWatcher.setText(String.valueOf(remainCount));
            }
        }
    }

    private void showProgressDialog() {
        // The dialog is created lazily once and reused for later submissions.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setMessage(getString(R.string.more_loading));
        mLoadingDialog.show();
    }

    private void dismissProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    //计算字符长度（不是字节长度）
    private int calculateTxtLength(CharSequence cs) {
        // A null sequence counts as length 0; otherwise this is the char count.
        if (cs == null) {
            return 0;
        } else {
            return cs.length();
        }
    }

}
