/*
 * Hosts a single TopicListFragment in the content frame and passes it the launch intent's resource
 * type and id as arguments. The start helpers put both values into the intent as strings, using
 * the unknown resource type and "-1" for missing values.
 */
package com.ali.yulebao.biz.topics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.widget.view.ResourceType;
import com.taobao.android.taotv.yulebao.R;

public class TopicListActivity extends BaseActivity {

    public static final String KEY_RES_TYPE = "resourceType";
    public static final String KEY_RES_ID = "resourceId";

    protected Fragment rootFragment;

    public static void start(Context context) {
        start(context, String.valueOf(ResourceType.UNKNOWN.getType()), "-1");
    }

    public static void starByStarId(Context context, String resourceId) {
        start(context, String.valueOf(ResourceType.STAR.getType()), resourceId);
    }

    /**
     * A null context starts nothing. For example, starByStarId(ctx, "88") sends the star type
     * string and "88".
     */
    public static void start(Context context, String resType, String resId) {
        if(context != null) {
            if(resType == null)
                resType = String.valueOf(ResourceType.UNKNOWN.getType());

            if(resId == null)
                resId = "-1";

            Intent intent = new Intent(context, TopicListActivity.class);
            intent.putExtra(KEY_RES_TYPE, resType);
            intent.putExtra(KEY_RES_ID, resId);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragme_content_layout);

        try {
            // If the fragment cannot be created, the activity closes instead of showing an empty
            // frame.
            rootFragment = Fragment.instantiate(this, TopicListFragment.class.getName(), getIntent().getExtras());
        }catch (Exception e) {
            finish();
            return;
        }

        FragmentManager fm= getSupportFragmentManager();
        // After a restore the fragment manager already holds the earlier fragment, so it is looked
        // up instead of being added a second time.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.content_frame, rootFragment).commit();
        } else {
            rootFragment = fm.findFragmentById(R.id.content_frame);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only getIntent changes; the fragment keeps the arguments it was created with.
        setIntent(intent);
    }
}
