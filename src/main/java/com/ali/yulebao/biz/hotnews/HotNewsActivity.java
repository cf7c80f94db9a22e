/*
 * Opens the news list for one resource id and type, and reports entering and leaving the page
 * through UtUtil under the name "newlist". show() packs the id and type into extras and navigates
 * to the URL of the NAV_NEWS page. onCreate reads them back, builds a HotNewsViewController from
 * them, uses its pager view as the content view and starts the first load.
 */
package com.ali.yulebao.biz.hotnews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.util.UtUtil;

/**
 * 动态新闻
 */
public class HotNewsActivity extends BaseActivity {
    private HotNewsViewController mController = null;
    private long resourceId = 0;
    private int resourceType = 0;
    private static final String KEY_STAR_ID = "resourceId";
    private static final String KEY_TYPE = "resourceType";

    public static void show(Activity fromActivity, long resourceId, int resourceType) {
        NavController.from(fromActivity)
                .withExtras(getExtras(resourceId, resourceType))
                .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_NEWS.getPage()));
    }

    /**
     * Both values are stored as decimal strings rather than as long and int, which is why
     * parseExtra reads them with getString and parses them; for example, id 123 and type 4 become
     * "123" and "4".
     */
    public static Bundle getExtras(long resourceId, int resourceType) {
        Bundle extras = new Bundle();
        extras.putString(KEY_STAR_ID, "" + resourceId);
        extras.putString(KEY_TYPE, "" + resourceType);
        return extras;
    }

    /**
     * A missing intent or missing extras leave both fields at 0, and missing keys default to "0".
     * A non-numeric string makes valueOf throw; the exception is caught, and any field parsed
     * before it keeps its new value.
     */
    private void parseExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                try {
                    String strId = extras.getString(KEY_STAR_ID, "0");
                    String strType = extras.getString(KEY_TYPE, "0");
                    resourceId = Long.valueOf(strId);
                    resourceType = Integer.valueOf(strType);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the controller is built, because the constructor takes resourceId and
        // resourceType as they are at this point.
        parseExtra();
        mController = new HotNewsViewController(this, resourceId, resourceType);
        setContentView(mController.getPagerView());
        // Runs after setContentView, so the first load starts once the pager view is in the
        // window.
        mController.onLoadFromStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtUtil.enterPage("newlist", "newlist");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UtUtil.leavePage("newlist");
    }
}
