/*
 * Screen that hosts FragmentMore in content_frame; showSettingPage opens it by navigating to the
 * settings page URL through NavController.
 */
package com.ali.yulebao.biz.more;

import android.app.Activity;
import android.os.Bundle;

import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.taobao.android.taotv.yulebao.R;

public class SettingActivity extends BaseActivity {

    public static void showSettingPage(Activity activity) {
        NavController.from(activity).toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_SETTING.getPage()));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_fragme_content_layout);

		// On recreation the fragment manager restores the existing fragment, so adding one only on
		// a fresh start avoids a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new FragmentMore()).commit();
		}
	}
}
