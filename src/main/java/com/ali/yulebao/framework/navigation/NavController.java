package com.ali.yulebao.framework.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ali.yulebao.utils.LogUtil;
import com.taobao.android.taotv.yulebao.R;

/**
 * Opens a page by its URL (a yulebao:// route of NavHelper, or a web link): the URL becomes the
 * data of an ACTION_VIEW Intent limited to this package, so the activity whose intent filter
 * matches it is started. Extras, flags, a request code and the transition are set on the way:
 * NavController.from(context).withExtra(k, v).forResult(code).toUri(url).
 */
public class NavController {
    private static final String TAG = "NavController";

    private final Context mContext;
    private final Fragment mFragment;
    private final Bundle mExtras = new Bundle();
    private int mFlags;
    private int mRequestCode = -1;
    private boolean mTransition = true;

    private NavController(Context context, Fragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    public static NavController from(Context context) {
        return new NavController(context, null);
    }

    /** The result of forResult comes back to the fragment's onActivityResult. */
    public static NavController from(Fragment fragment) {
        return new NavController(fragment.getActivity(), fragment);
    }

    public NavController withExtra(String key, String value) {
        mExtras.putString(key, value);
        return this;
    }

    public NavController withExtra(String key, boolean value) {
        mExtras.putBoolean(key, value);
        return this;
    }

    public NavController withExtra(String key, Parcelable value) {
        mExtras.putParcelable(key, value);
        return this;
    }

    public NavController withExtras(Bundle extras) {
        if (extras != null) {
            mExtras.putAll(extras);
        }
        return this;
    }

    public NavController withFlags(int flags) {
        mFlags |= flags;
        return this;
    }

    public NavController forResult(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    /** Starts the page without the slide-in animation. */
    public NavController disableTransition() {
        mTransition = false;
        return this;
    }

    /**
     * Starts the page of the URL; false when the URL is empty or no activity of this app takes
     * it.
     */
    public boolean toUri(String url) {
        if (TextUtils.isEmpty(url) || mContext == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(mContext.getPackageName());
        intent.putExtras(mExtras);
        intent.addFlags(mFlags);
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (mRequestCode >= 0 && mFragment != null) {
                mFragment.startActivityForResult(intent, mRequestCode);
            } else if (mRequestCode >= 0 && activity != null) {
                activity.startActivityForResult(intent, mRequestCode);
            } else {
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "no page for " + url + ": " + e);
            return false;
        }
        if (activity != null) {
            if (mTransition) {
                activity.overridePendingTransition(R.anim.activity_in_right, android.R.anim.fade_out);
            } else {
                activity.overridePendingTransition(0, 0);
            }
        }
        return true;
    }

    /** The query parameters of the URL as string extras (empty for none or an opaque URL). */
    public static Bundle parseBundle(Uri uri) {
        Bundle bundle = new Bundle();
        if (uri == null || !uri.isHierarchical()) {
            return bundle;
        }
        for (String key : uri.getQueryParameterNames()) {
            bundle.putString(key, uri.getQueryParameter(key));
        }
        return bundle;
    }

    public static Bundle parseBundle(String url) {
        return parseBundle(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * Copies the query parameters of the Intent's URL into its extras, so a page opened from a
     * link reads them like the extras set by withExtra. Extras already there are kept.
     */
    public static void parseUri(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        Bundle params = parseBundle(intent.getData());
        Bundle extras = intent.getExtras();
        for (String key : params.keySet()) {
            if (extras == null || !extras.containsKey(key)) {
                intent.putExtra(key, params.getString(key));
            }
        }
    }
}
