/*
 * Feedback screen: the user types text, and the header right button submits it through
 * FeedbackManager while a loading dialog is shown. handleMessage then closes the dialog and acts
 * on the result code. On SUBMIT_SUCESS it shows a toast and finishes with RESULT_OK. On
 * SUBMIT_FAIL it shows a toast and keeps the typed text so the user can try again.
 */
package com.ali.yulebao.biz.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ali.yulebao.biz.more.feedback.FeedbackManager;
import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.UIHandlerFactory;
import com.ali.yulebao.widget.LoadingDialog;
import com.taobao.android.taotv.yulebao.R;

public class UserResponseActivity extends BaseActivity implements UIHandlerFactory.Callback {
	private ImageView mSubmitButton;
	private EditText mEditText;
	private final String TAG = "Feedback";
	private LoadingDialog mLoadingDialog;
	public final static int SUBMIT_SUCESS = 1;
	public final static int SUBMIT_FAIL = 2;
	/**
	 * Created with this activity as its callback and handed to FeedbackManager to carry the submit
	 * result back.
	 */
	private Handler mHandler = UIHandlerFactory.obtainUIHandler(this);

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_header_left_btn:
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.layout_header_right_btn:
				// Checks the trimmed text, so input of three spaces shows the submit button
				// (length 3 > 0) but a tap sends nothing; the untrimmed text is what gets
				// submitted.
				if (mEditText.getText() != null && !"".equals(mEditText.getText().toString().trim())) {
					showProgressDialog();

					// 提交反馈
					FeedbackManager.submitFeedBack(UserResponseActivity.this, getString(R.string.feedback_title),
							mEditText.getText().toString(), "", mHandler);
				}
				break;
			default:
				break;
			}
		}
	};

	private void dismissProgressDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.more_user_response);
		mEditText = (EditText) findViewById(R.id.edit);
		mSubmitButton = (ImageView) findViewById(R.id.layout_header_right_btn);

		mSubmitButton.setOnClickListener(mOnClickListener);
		findViewById(R.id.layout_header_left_btn).setOnClickListener(mOnClickListener);

		// Submit button is shown only while there is text
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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

	@Override
	public boolean handleMessage(Message msg) {
		// Dismissed before branching on any result code, so the dialog does not stay up after a
		// reply.
		dismissProgressDialog();
		switch (msg.what) {
		case SUBMIT_SUCESS:
			ToastUtils.show(this, R.string.feedback_submit_sucess);
			setResult(RESULT_OK);
			finish();
			break;

		case SUBMIT_FAIL:
			ToastUtils.show(this, R.string.feedback_submit_fail);
			break;
		}
		return true;
	}

	private void showProgressDialog() {
		// One dialog is created lazily and reused for later submits.
		if (null == mLoadingDialog) {
			mLoadingDialog = new LoadingDialog(this);
		}
		mLoadingDialog.setMessage(getString(R.string.more_loading));
		mLoadingDialog.show();
	}

}
