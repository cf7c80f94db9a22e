/*
 * A six-digit PIN entry built from an inflated layout. A numeric EditText with a hidden cursor,
 * limited to six characters, sits inside a clickable container, and one indicator image per digit
 * shows how many digits have been typed. The container, not the EditText, becomes the element's
 * view, while the EditText serves as the base class's text view. Because of this, tapping anywhere
 * on the container opens the keyboard.
 */
package com.alipay.android.app.template.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.alipay.android.app.template.TemplateWindow;
import com.alipay.android.app.template.util.TemplateLayoutParams;
import com.alipay.android.app.util.ResUtils;

public class TSimplePassword extends TEditText {
	private View mSimplePassword = null;
	
	public TSimplePassword(TemplateLayoutParams params, TemplateWindow context) {
		super(params, context);
	}
	
	@Override
	void inflateView(Activity context) {
		LayoutInflater Inflater = context.getLayoutInflater();
		// The inflated root must be a ClipLinearLayout holding views with ids spwd_input and
		// spwd_iv_1 to spwd_iv_6.
		mSimplePassword = (ClipLinearLayout) Inflater.inflate(ResUtils.getLayoutId("template_simple_password"), null);
		mEditText = (EditText) mSimplePassword.findViewById(ResUtils.getId("spwd_input"));
		mEditText.setBackgroundColor(Color.WHITE);
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		mEditText.setCursorVisible(false);
		// Caps input at six characters, matching the six indicator images updated below.
		mEditText.setFilters(new InputFilter[]{new LengthFilter(6)});
		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				int length = s.length();
				int count = 6;
				// Shows the first length indicators and hides the rest. For example, three typed
				// digits leave spwd_iv_1 to 3 visible and 4 to 6 gone.
				for (int i = 0; i < count; i++) {
					int id = ResUtils.getId("spwd_iv_" + (i+1));
					View view = mSimplePassword.findViewById(id);
					if (i < length) {
						view.setVisibility(View.VISIBLE);
					} else {
						view.setVisibility(View.GONE);
					}
				}
				
			}
		});
		
		// The base class's text view points at the inner EditText, while the template view becomes
		// the outer container.
		mTextView = mEditText;
		mProparser.view = mSimplePassword;
		mSimplePassword.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showKeyboard();
			}
		});
	}
	
	@Override
	public View getElementView() {
		return mSimplePassword;
	}


	/**
	 * Left empty, so the base class's default background step does nothing for this widget.
	 */
	@Override
	protected void setDefaultBackground() {
	}
	
	@Override
	public void destroy() {
		super.destroy();
		// Releases the container reference after the base teardown.
		mSimplePassword = null;
	}

}
