/*
 * Shows a registration screen through the FrameFragment hooks: onCreateView inflates the layout,
 * onFindViews wraps the title bar, onInitViews sets its texts, and onRegisterViews attaches the
 * listeners. Tapping the button opens an SMS composer addressed to the configured register number.
 * The right title action calls popBackStack.
 */
package com.ali.yulebao.biz.my;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.widget.framework.FrameFragment;
import com.ali.yulebao.widget.framework.FrameMessage;
import com.ali.yulebao.widget.wrapper.TitleBackViewWrapper;
import com.ali.yulebao.widget.wrapper.TitleViewWrapper;
import com.taobao.android.taotv.yulebao.R;

public class RegisterFragment extends FrameFragment {
    private TitleBackViewWrapper mTitleWrapper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			FrameMessage msg) {

	    
	   	    return inflater.inflate(R.layout.fragment_register, null);
		
	}

	@Override
	protected void onFindViews(View view, FrameMessage msg) {
	    // onInitViews and onRegisterViews dereference mTitleWrapper, so they depend on this hook
	    // having run first.
	    mTitleWrapper =new TitleBackViewWrapper(this, view);
	}

	@Override
	protected void onInitViews(View view, FrameMessage msg) {
	    mTitleWrapper.setRight("登录");  
        // The right action gets a label but is hidden; INVISIBLE still keeps its layout space.
        mTitleWrapper.setRightVisibility(View.INVISIBLE);  
        mTitleWrapper.setTitle("注册");	
	}
	
    @Override
    protected void onRegisterViews(View view, FrameMessage msg) {
        mTitleWrapper.setOnTitleClickListener(mOnTitleListener);
        View btn=view.findViewById(R.id.fragment_login_btn_login_id);
        btn.setOnClickListener(mOnClickListener);
        
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {  
        
        @Override  
        public void onClick(View v) {  
            if (R.id.fragment_login_btn_login_id == v.getId()) {
                // Registration is done by sending an SMS to the service number
                Uri uri = Uri.parse("smsto:" + getActivity().getString(R.string.register_phone_number));
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                it.putExtra("sms_body", "TB");
                startActivity(it);
            }  
            
        }  
    };  
    
	private final String TAG = "Register";

	private TitleViewWrapper.OnTitleClickListener mOnTitleListener = new TitleViewWrapper.OnTitleClickListener() {

		@Override
		public boolean onClickRight(TitleViewWrapper sender) {
		    // Returning true reports the click as handled, while the left and center handlers
		    // return false and leave those clicks unhandled here.
		    popBackStack();
			return true;
		}

		@Override
		public boolean onClickLeft(TitleViewWrapper sender) {
			return false;
		}

		@Override
		public boolean onClickCenter(TitleViewWrapper sender) {
			return false;
		}
	};
}
