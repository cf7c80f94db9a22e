/*
 * Hosts the topic detail screen as a single fragment. The static starters put the topic id under
 * KEY_TOPIC_ID. When the activity is opened by a URI and has no extras, the URI is parsed into
 * extras instead. Those extras become the fragment's arguments. On a fresh start the fragment is
 * added to the content frame; after recreation the instance restored by the fragment manager is
 * used.
 */
package com.ali.yulebao.biz.topics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.framework.navigation.NavController;
import com.taobao.android.taotv.yulebao.R;

/**
 * 话题详情
 */
public class TopicDetailActivity extends BaseActivity {

    public static final String KEY_TOPIC_ID = "id";

    protected Fragment rootFragment;

    /**
     * 启动TopicDetailActivity
     *
     * @param context
     *            启动Activity使用的Context
     * @param topicId
     *            话题ID
     */
    public static void start(Context context, String topicId) {
        if (context != null) {
            Intent intent = new Intent(context, TopicDetailActivity.class);
            intent.putExtra(KEY_TOPIC_ID, topicId);

            context.startActivity(intent);
        }
    }

    /**
     * 启动TopicDetailActivity
     *
     * @param context
     *            启动Activity使用的Context
     * @param topicId
     *            话题ID
     * @param reqCode
     *            请求码
     */
    public static void startForResult(Activity context, String topicId, int reqCode) {
        if (context != null) {
            Intent intent = new Intent(context, TopicDetailActivity.class);
            intent.putExtra(KEY_TOPIC_ID, topicId);
            context.startActivityForResult(intent, reqCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragme_content_layout);

        Intent intent = getIntent();
        try {
            Uri uri = intent.getData();
            //如果scheme中存在参数
            if (uri != null && intent.getExtras() == null) {
                Bundle bundle = NavController.parseBundle(uri);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
            }

            // 此处强制指定了FRAGMENT
            rootFragment = Fragment.instantiate(this, TopicDetailFragment.class.getName(), intent.getExtras());

        } catch (Exception e) {
            // Any failure while reading the intent or creating the fragment closes the screen
            // instead of showing an empty frame.
            finish();
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Only a fresh start adds the fragment. After recreation the fragment manager has already
        // restored one, so adding again would stack a second copy, and the instance created above
        // is replaced by the restored one.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.content_frame, rootFragment).commit();
        } else {
            rootFragment = fm.findFragmentById(R.id.content_frame);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent. The fragment already shown is not rebuilt, so a new
        // topic id takes effect only where later code reads getIntent().
        setIntent(intent);
    }

}
