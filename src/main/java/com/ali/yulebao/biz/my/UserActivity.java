/*
 * Hosts the user screens in a fragment container. onCreate sets the container layout, and init
 * starts LoginFragment into it with the animation and stack flags both off. finishActivity ends
 * the activity with RESULT_OK for a caller that started it for a result.
 */
package com.ali.yulebao.biz.my;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.widget.framework.FrameFragment;
import com.ali.yulebao.widget.framework.FrameMessage;
import com.taobao.android.taotv.yulebao.R;

public class UserActivity extends BaseActivity{

	private final String TAG = "User";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_controller);
		
		init();
	}
	@Override
	protected void onDestroy() {
		unInit();
		super.onDestroy();
	}
	
	private void init(){
		// init runs after setContentView because the container id it targets must already be in
		// the inflated layout when the fragment is added.
		FrameMessage fm = new FrameMessage();
		fm.getArgs().putBoolean(FrameFragment.FLAG_BOOL_ANIMATION, false);
		fm.getArgs().putBoolean(FrameFragment.FLAG_BOOL_STACK, false);
		FrameFragment.startFragment(LoginFragment.class, R.id.activity_fragment_controller_content_id, this.getSupportFragmentManager(), fm);
		
	}
	
	private void unInit(){
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
    }

	public void finishActivity() {
		setResult(Activity.RESULT_OK);
		finish();
	}
	
}
