/*
 * Shows the settings screen as a list built from MoreItemManager items through MoreAdapter, plus a
 * footer logout button shown only while logged in. Row clicks are dispatched by hard-coded
 * position to the message center, FAQ, feedback, guide, update check and about pages. FAQ and
 * feedback need a login: when logged out, the login handler is tagged with a request code and
 * login starts, and the handler (or onActivityResult) reopens the page once login has succeeded.
 * Logout asks for confirmation, logs out, hides the footer, posts a LogInOutEvent and finishes the
 * activity. The fragment also reports page enter and leave, and toasts when an update check
 * returns no update info.
 */
package com.ali.yulebao.biz.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.common.YlbLoginHandler;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.update.UpdateManager;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.framework.BaseFragment;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.framework.ut.IUtPage;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.util.event.EventManager;
import com.ali.yulebao.util.event.LogInOutEvent;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.basetitlebar.AlphaTitleBarView;
import com.ali.yulebao.widget.wrapper.TitleBackViewWrapper;
import com.taobao.android.taotv.yulebao.R;
import com.taobao.update.OnUpdateListener;
import com.taobao.update.Update;
import com.taobao.update.UpdateInfo;

/**
 * Description:setting fragment.
 */
public class FragmentMore extends BaseFragment implements AdapterView.OnItemClickListener, IUtPage, OnUpdateListener {

    /**
     * Name of the private SharedPreferences file opened in onViewCreated.
     */
    public static final String YLB_SETTINGS = "YLBSettings";
    /**
     * Request code for the feedback page, which is opened for a result; onActivityResult ignores
     * this result.
     */
    public static final int FEEDBACK_FOR_RESULT = 1;
    /**
     * Tag values for loginHandler. The handler switches on msg.arg1 expecting one of them, and
     * onActivityResult matches them as request codes.
     */
    public static final int REQUEST_LOGIN_FOR_FAQ = 8002;
    public static final int REQUEST_LOGIN_FOR_FEEDBACK = 8003;

    private SharedPreferences mPreferences;

    private ListView mListView;
    private View mFooterView;

    private MoreAdapter mMoreAdapter;

    private TitleBackViewWrapper mTitleWrapper;

    /**
     * Only position 1, the message center row, reacts to its toggle. The new state is written into
     * the model so a rebind keeps the toggle in place, and it is persisted through SettingUtil.
     */
    private MoreAdapter.OnItemCheckedListener mOnItemCheckedListener = new MoreAdapter.OnItemCheckedListener() {
        @Override
        public void OnItemChecked(int position, boolean isChecked) {
            if (position == 1) {//  message center
                MoreModel moreModel = (MoreModel) mMoreAdapter.getItem(position);
                moreModel.checked = isChecked;
                SettingUtil.setMessageEnabled(isChecked);
            }
        }
    };

    /**
     * Runs after LoginManager.login and reopens whichever page set the tag. It checks the login
     * state again, so nothing opens unless the user ended up logged in.
     */
    private YlbLoginHandler loginHandler = new YlbLoginHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case REQUEST_LOGIN_FOR_FAQ:
                    if (LoginManager.isLogin()) {
                        showFAQ();
                    }
                    break;

                case REQUEST_LOGIN_FOR_FEEDBACK:
                    if (LoginManager.isLogin()) {
                        showCommentInfo();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_more, null);
    }

    /**
     * init alpha title bar.
     *
     * @param root root view
     */
    private void initAlphaTitleBar(final View root) {
        AlphaTitleBarView alphaTitleBar = (AlphaTitleBarView) root.findViewById(R.id.alpha_title_bar);
        alphaTitleBar.setVisibility(View.VISIBLE);
        alphaTitleBar.setTitle(getString(R.string.more_title));
        alphaTitleBar.setAlphaType(AlphaTitleBarView.ALPHA_TYPE.INIT_SHOW_ALL);
        // The click listener is on the whole title bar, so a tap anywhere on it closes the host
        // activity.
        alphaTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initAlphaTitleBar(view);

        mListView = (ListView) view.findViewById(R.id.lv_more);
        mMoreAdapter = new MoreAdapter(getActivity(), MoreItemManager.getMoreItems(getActivity()));
        mMoreAdapter.setOnItemCheckedListener(mOnItemCheckedListener);

        // The footer holds the logout button. It is added before setAdapter, an order that older
        // ListView versions require for footers.
        mFooterView = getActivity().getLayoutInflater().inflate(R.layout.fragment_more_footer, null, false);
        Button btn = (Button) mFooterView.findViewById(R.id.footer_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDlg();
            }
        });
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mMoreAdapter);
        mListView.setOnItemClickListener(this);

        mPreferences = getActivity().getSharedPreferences(YLB_SETTINGS, Context.MODE_PRIVATE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        LogUtil.d("position:" + position);
        switch (position) {
            case 1:
                showMessageCenter();
                break;

            case 3:
                showFAQ();
                break;

            case 4:
                showCommentInfo();
                break;

            case 6:
                showGuide();
                break;

            case 7:
                checkUpdate();
                break;

            case 8:
                showAboutInfo();
                break;

            default:
                break;
        }
    }

    /**
     * Show update dialog, if there is new version
     */
    private void checkUpdate() {
        UpdateManager.checkUpdate(getActivity(), this);
    }

    /**
     * Open about info
     */
    private void showAboutInfo() {
        // Does nothing when the configured about URL is null, empty or blank.
        if (!StringUtils.isNullOrEmptyOrSpace(SettingUtil.getAboutUrl())) {
            String url = SettingUtil.getAboutUrl();

            int statusHeight = 0;
            int titleHeight = ScreenUtils.dpToPxInt(YuleBaoApplication.getApplication(), 50f);
            // Math.max clamps a negative status bar height to 0.
            statusHeight = Math.max(ScreenUtils.getStatusHeight(getActivity()), statusHeight);

            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // The usable page height is the screen height minus the status bar and the 50dp title
            // bar. For example, on a 1080x1920 screen at density 3 with a 72px status bar: 1920 -
            // (72 + 150) = 1698px.
            height = height - (statusHeight + titleHeight);
            // Width is appended in pixels, while height is converted to dp and rounded up; 1698px
            // at density 3 gives h=566. The URL must already contain a query string, because only
            // "&" parameters are appended.
            url += "&w=" + width + "&h=" + ScreenUtils.pxToDpCeilInt(YuleBaoApplication.getApplication(), height);

            DataParcel parcel = new DataParcel(DataParcel.TYPE_OTHER);
            // Sets the title shown by the web page's title bar.
            parcel.setTitle("关于娱乐宝");
            WindvaneActivity.loadUrl(this, url, parcel);
        }
    }

    /**
     * show FAQ page
     */
    private void showFAQ() {
        // Logged in: open the service URL in the web activity and log the action. Otherwise show a
        // login prompt and start login, with the handler tagged so the FAQ reopens afterwards.
        if (LoginManager.isLogin()) {
            WindvaneActivity.loadUrl(getActivity(), SettingUtil.getServiceUrl());
            UtUtil.pageAction("more_contact");
        } else {
            ToastUtils.show(getActivity(), "登录一下，你还没有登录哦");
            loginHandler.setTag(REQUEST_LOGIN_FOR_FAQ);
            LoginManager.login(loginHandler);
        }
    }

    /**
     * show guide module
     */
    private void showGuide() {
        // Opens the guide with key_enable_skip set so the user can skip it from here.
        NavController.from(getActivity())
                .withExtra("key_enable_skip", true)
                .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_GUIDE.getPage()));
        UtUtil.pageAction("more_welcome");
    }

    /**
     * show message center module
     */
    private void showMessageCenter() {
        NavController.from(getActivity()).toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_MESSAGE.getPage()));
    }

    /**
     * show comment module
     */
    private void showCommentInfo() {
        if (LoginManager.isLogin()) {
            // Navigation starts from the fragment rather than the activity, so the result comes
            // back to this fragment's onActivityResult as FEEDBACK_FOR_RESULT.
            NavController.from(this).forResult(FEEDBACK_FOR_RESULT)
                    .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_FEED_BACK.getPage()));
            UtUtil.pageAction("more_feedback");
        } else {
            ToastUtils.show(getActivity(), "登录一下，你还没有登录哦");
            // Same login gate as showFAQ, but tagged for feedback.
            loginHandler.setTag(REQUEST_LOGIN_FOR_FEEDBACK);
            LoginManager.login(loginHandler);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FEEDBACK_FOR_RESULT:
                // nothing to do
                break;

            // The login request codes are also handled here. The page reopens only on RESULT_OK
            // and only while still logged in.
            case REQUEST_LOGIN_FOR_FAQ:
                if (resultCode == Activity.RESULT_OK) {
                    if (LoginManager.isLogin()) {
                        showFAQ();
                    }
                }
                break;

            case REQUEST_LOGIN_FOR_FEEDBACK:
                if (resultCode == Activity.RESULT_OK) {
                    if (LoginManager.isLogin()) {
                        showCommentInfo();
                    }
                }
                break;

            default:
                break;
        }
        // The super call runs after local handling, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * show logout confirm dialog
     */
    private void showLogoutDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.more_logout_dlg_title));
        builder.setNegativeButton(getString(android.R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.more_logout_dlg_logout),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logs out first, then closes the page. The activity is null-checked
                        // because the dialog click can arrive after the fragment has detached.
                        logout();

                        // close the current more page and go back to the last page
                        final Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * do logout
     */
    private void logout() {
        final Context context = getActivity();
        // Skips all logout work when the fragment has no activity, since both the logout and the
        // toast need a context.
        if (context != null) {
            LoginManager.logout(context);
            ToastUtils.show(context, getString(R.string.more_logout));

            // Hides the logout button at once, so it stays hidden until onResume finds a logged-in
            // user again.
            mFooterView.setVisibility(View.GONE);

            notifyLogoutEvent();
        }
    }

    /**
     * send logout event
     */
    private void notifyLogoutEvent() {
        LogInOutEvent logoutEvent = new LogInOutEvent(2);
        // Posted through EventManager so other screens that subscribe can react to the logout.
        EventManager.getInstance().post(logoutEvent);
    }


    @Override
    public void onResume() {
        // show the logout button according to the user status
        if (LoginManager.isLogin() && null != mFooterView) {
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            mFooterView.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEnterForeground() {
        // do nothing
    }

    @Override
    public void onEnter() {
        // Page tracking: enter and leave both use the page name "more".
        UtUtil.enterPage("more", "more");
    }

    @Override
    public void onLeave() {
        UtUtil.leavePage("more");
    }

    @Override
    public void onRequestResult(UpdateInfo updateInfo, Update.DownloadConfirm downloadConfirm) {
        // A null UpdateInfo means no newer version, so a short "already newest" toast is shown
        // with the application context. A non-null result does nothing here.
        if (updateInfo == null) {
            ToastUtils.show(YuleBaoApplication.getApplication(), R.string.more_already_new, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The download callbacks are left empty.
     */
    @Override
    public void onDownloadProgress(int i) {
        // nothing
    }

    @Override
    public void onDownloadError(int i, String s) {
        // nothing
    }

    @Override
    public void onDownloadFinsh(String s) {
        // nothing
    }
}
