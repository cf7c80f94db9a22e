/*
 * Hosts one fragment whose class comes from the launching intent: a "fragment" extra holding a
 * class name or, when that is absent, a data URI whose path maps to one of three pages. show()
 * builds that intent through NavController. onCreate reuses a fragment the manager restored, or
 * else creates one with the intent extras as arguments, and finishes if that fails. Resume and
 * pause are forwarded to the fragment as onEnter and onLeave when it implements IUtPage.
 */
package com.ali.yulebao.framework;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.ali.yulebao.biz.welfares.FragmentWelfares;
import com.ali.yulebao.biz.yulehui.YuleHuiFragment;
import com.ali.yulebao.biz.zhongchou.FragmentZhongchouList;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.framework.ut.IUtPage;
import com.ali.yulebao.utils.LogUtil;
import com.taobao.android.taotv.yulebao.R;

/**
 * @Description: 简单的单fragment界面
 */

public class SingleFragmentActivity extends BaseActivity {
    public static final String KEY_SHOW_TITLE = "showTitle";
    private static final String TAG = "SingleFragmentActivity";
    protected Fragment rootFragment;

    /**
     * Puts the fragment's class name under "fragment" together with the caller's bundle, then
     * opens the project page URL with NEW_TASK; any failure is only logged.
     */
    public static void show(Activity activity, Class<?> fragment, Bundle b) {
        try {
            if (b == null) {
                b = new Bundle();
            }
            NavController
                    .from(activity)
                    .withExtra("fragment", fragment.getName())
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withExtras(b)
                    .toUri(NavHelper
                            .getNavUrl(NavHelper.NavPageRouter.NAV_PROJECT.getPage()));
            activity.overridePendingTransition(R.anim.activity_in_right, android.R.anim.fade_out);
        } catch (Exception e) {
            LogUtil.e(TAG, "SingleFragmentActivity show activity error! +" + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rootFragment instanceof IUtPage) {
            ((IUtPage) rootFragment).onLeave();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (rootFragment instanceof IUtPage) {
            ((IUtPage) rootFragment).onEnter();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragme_content_layout);

        // After recreation the fragment manager has already restored the fragment into
        // content_frame, and adding another would stack a duplicate on top.
        if (savedInstanceState != null) {
            rootFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (rootFragment != null) {
                return;
            }
        }

        try {
            // Any exception here, such as a class name that cannot be loaded, closes the activity
            // instead of leaving the frame empty.
            rootFragment = Fragment.instantiate(this, parseFragment(), getIntent().getExtras());
        } catch (Exception e) {
            finish();
            return;
        }

        final FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().add(R.id.content_frame, rootFragment).commit();
    }

    private String parseFragment() {
        String className = null;
        try {
            className = getIntent().getStringExtra("fragment");
        } catch (Exception e) {
            return className;
        }
        // The URI fallback stores the URI string under "uri" before mapping the path, matched
        // case-insensitively. For example, "/" plus the NAV_WELFARE page name selects
        // FragmentWelfares, and an unmatched path yields null.
        if (TextUtils.isEmpty(className)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String path = uri.getPath();
                if (path != null) {
                    Bundle bundle = null;
                    try {
                        bundle = getIntent().getExtras();
                    } catch (Exception e) {
                    }
                    if (bundle == null) {
                        bundle = new Bundle();
                    }

                    bundle.putString("uri", uri.toString());
                    // getExtras returns a copy, so the bundle is written back to let onCreate pass
                    // the "uri" entry to the fragment's arguments.
                    getIntent().putExtras(bundle);
                    if (path.equalsIgnoreCase("/" + NavHelper.NavPageRouter.NAV_PROJECT.getPage())) {
                        className = YuleHuiFragment.class.getName();
                    } else if (path.equalsIgnoreCase("/" + NavHelper.NavPageRouter.NAV_WELFARE.getPage())) {
                        className = FragmentWelfares.class.getName();
                    } else if (path.equalsIgnoreCase("/" + NavHelper.NavPageRouter.NAV_DREAM.getPage())) {
                        className = FragmentZhongchouList.class.getName();
                    }
                    return className;
                }
            }
            className = null;
        }

        return className;
    }
}
