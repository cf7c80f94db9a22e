/*
 * Runs the About screen: a list of about items under a header that shows the app version.
 * Depending on the row, a tap opens a web page, a contact dialog or an update check. In debug
 * development builds, five quick taps on the header image open a dialog that switches the server
 * environment and then ends the process. The taps share mDebugHandler, for which this activity is
 * the Callback, so a delayed message resets the tap count. The contact flow chains a one-row
 * address list and a mail intent, and falls back to a dialog showing the address if no app can
 * send the intent.
 */
package com.ali.yulebao.biz.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ali.yulebao.app.AppConfig;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.update.UpdateManager;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.utils.AppUtil;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.PackageUtils;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.UIHandlerFactory;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.wrapper.TitleBackViewWrapper;
import com.taobao.android.taotv.yulebao.R;
import com.taobao.update.OnUpdateListener;
import com.taobao.update.Update;
import com.taobao.update.UpdateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AboutActivity extends BaseActivity implements Handler.Callback,
        AdapterView.OnItemClickListener {

    private final String TAG = "About";

    private TitleBackViewWrapper mTitleWrapper;
    private ListView mListView;

    private MoreAdapter mMoreAdapter;

    /**
     * Counts consecutive header taps; cleared by handleMessage or when the environment dialog
     * opens.
     */
    private int mDebugCount;
    private final int SHOW_DEBUG_CLICK_TIMES = 5;
    /**
     * Created with this activity as its Callback, so every message it delivers ends in
     * handleMessage.
     */
    private Handler mDebugHandler = UIHandlerFactory.obtainUIHandler(this);

    // Resets the debug tap counter once the taps stop
    @Override
    public boolean handleMessage(Message msg) {
        mDebugCount = 0;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_more);
        init();
    }

    private void init() {
        mTitleWrapper = new TitleBackViewWrapper(this, findViewById(R.id.layout_title_parent_layout_id));
        mTitleWrapper.setTitle(getString(R.string.more_title_about));
        mTitleWrapper.setRightVisibility(View.GONE);
        mTitleWrapper.setLeftVisibility(View.VISIBLE);

        mListView = (ListView) findViewById(R.id.lv_more);
        mMoreAdapter = new MoreAdapter(this, MoreItemManager.getAboutItems(this));

        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_about_header, null);
        TextView tv = (TextView) headerView.findViewById(R.id.tv_about_version);
        tv.setText("V " + PackageUtils.getAppVersionName(this));
        // The header is not selectable and takes position 0, so adapter rows start at position 1
        // in onItemClick.
        mListView.addHeaderView(headerView, null, false);
        mListView.setAdapter(mMoreAdapter);
        mListView.setOnItemClickListener(this);

        // Both flags must be set for the tap listener to be attached at all.
        if (LogUtil.DEBUG && AppConfig.VERSION_DEV) {
            findViewById(R.id.iv_about_header_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap cancels the pending reset, so the count survives only while taps
                    // come less than a second apart. For example, taps at 0, 0.4, 0.8, 1.2 and 1.6
                    // seconds reach five and open the dialog. A 1.5-second pause lets the reset
                    // message run, and counting starts over.
                    mDebugHandler.removeCallbacksAndMessages(null);
                    if (++mDebugCount >= SHOW_DEBUG_CLICK_TIMES) {
                        mDebugCount = 0;
                        showDevDialog();
                    } else {
                        mDebugHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions include the header at 0, so case 1 is the first item from getAboutItems;
        // position 4 and any other unlisted row do nothing.
        switch (position) {
            case 1:
                showAboutInfo();
                break;
            case 2:
                showMediaInfo();
                break;
            case 3:
                showContactInfo();
                break;
            case 5:
                checkUpdate();
                break;
            default:
                break;
        }
    }

    private void checkUpdate() {
        UpdateManager.checkUpdate(this, mUpdateListener);
    }

    OnUpdateListener mUpdateListener = new OnUpdateListener() {
        @Override
        public void onRequestResult(final UpdateInfo paramUpdateInfo, Update.DownloadConfirm paramDownloadConfirm) {
            // Only a null result gives feedback here: the already-newest toast. A non-null result
            // and the download callbacks do nothing in this listener.
            if (paramUpdateInfo == null) {
                ToastUtils.show(AboutActivity.this, R.string.more_already_new,0);
            }
        }

        @Override
        public void onDownloadProgress(int progress) {
        }

        @Override
        public void onDownloadError(int paramInt, String paramString) {
        }

        @Override
        public void onDownloadFinsh(String filePath) {
        }
    };

    private void showMediaInfo() {
        // Nothing happens when no media URL is configured.
        if (!StringUtils.isNullOrEmptyOrSpace(SettingUtil.getMediaUrl())) {
            String url = SettingUtil.getMediaUrl();
            DataParcel sd = new DataParcel(DataParcel.TYPE_OTHER);
            sd.setTitle("媒体报道");
            WindvaneActivity.loadUrl(this,url,sd);
        }
    }

    private void showContactInfo() {
        // The contact dialog opens only when a contact mail is configured, since its single row
        // shows that address.
        if (!StringUtils.isNullOrEmptyOrSpace(SettingUtil.getContactMail())) {
            selectContactInfo();
        }
    }

    private void showAboutInfo() {
        if (!StringUtils.isNullOrEmptyOrSpace(SettingUtil.getAboutUrl())) {
            String url = SettingUtil.getAboutUrl();
            int w = getResources().getDisplayMetrics().widthPixels;
            int h = getResources().getDisplayMetrics().heightPixels;
            // Pass the visible area (screen minus title bar and status bar) to the page
            h = h - ScreenUtils.dpToPxInt(this,50) - Math.max(ScreenUtils.getStatusHeight(this),0);
            // The parameters are appended with '&', so the configured about URL must already carry
            // a query string. Width stays in pixels, while height is converted with pxToDpCeilInt.
            url += "&w=" + w + "&h=" + ScreenUtils.pxToDpCeilInt(this,h);
            DataParcel sd = new DataParcel(DataParcel.TYPE_OTHER);
            sd.setTitle("关于娱乐宝");
            WindvaneActivity.loadUrl(this,url,sd);
        }
    }


    /**
     * Builds a white list with one row, the configured address after a mail label, and places it
     * in an AlertDialog with no view padding.
     */
    public void selectContactInfo() {
        LinearLayout linearLayoutMain = new LinearLayout(this);
        linearLayoutMain.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(this);
        listView.setFadingEdgeLength(0);
        listView.setBackgroundColor(0xffffffff);
        listView.setDivider(getResources().getDrawable(R.drawable.list_divider));
        listView.setDividerHeight(1);

        List<Map<String, String>> nameList = new ArrayList<Map<String, String>>();
        Map<String, String> nameMap = new HashMap<String, String>();
        nameMap.put("data", "邮箱:" + SettingUtil.getContactMail());
        nameList.add(nameMap);
        SimpleAdapter adapter = new SimpleAdapter(this, nameList,
                R.layout.layout_dlg_list_contact, new String[]{"data"}, new int[]{R.id.tv_content});
        listView.setAdapter(adapter);
        linearLayoutMain.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("联系方式").create();
        dialog.setView(linearLayoutMain, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Registered after show. A tap closes the dialog first; then row 0, the only row, starts a
        // send intent addressed to the configured mail with a fixed feedback subject.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                dialog.cancel();
                if (arg2 == 0) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("plain/text");
                    String mailAddr = SettingUtil.getContactMail();
                    String[] address = {mailAddr};
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, address);
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "意见反馈");
                    // When no activity takes the intent, the address is shown in a dialog instead,
                    // so the user can write to it by hand.
                    if (!AppUtil.safeStartActivity(AboutActivity.this, intent)) {
                        showMailToUsDialog(mailAddr);
                    }
                }

            }
        });
    }

    private void showMailToUsDialog(String mailAddr) {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.about_contact_us)
                .setMessage(
                        getString(R.string.about_contact_note, mailAddr))
                .setPositiveButton(R.string.about_contact_confirm_btn, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showDevDialog() {
        final String[] envArray = new String[]{"日常", "预发", "线上"};
        // A null stored environment preselects the first entry, and an unrecognized non-null value
        // preselects the last.
        int defaultSelection = 0;
        if (null != SettingUtil.getEnv()) {
            String env = SettingUtil.getEnv();
            if (env.equals("VERSION_STYLE_TEST")) {
                defaultSelection = 0;
            } else if (env.equals("VERSION_STYLE_PREPARE")) {
                defaultSelection = 1;
            } else {
                defaultSelection = 2;
            }
        }

        AlertDialog dialog = new AlertDialog.Builder(this).setSingleChoiceItems(envArray,
                defaultSelection, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String env = null;
                        switch (i) {
                            case 0:
                                env = "VERSION_STYLE_TEST";
                                break;
                            case 1:
                                env = "VERSION_STYLE_PREPARE";
                                break;
                            case 2:
                                env = "VERSION_STYLE_RELEASE";
                        }
                        // The choice is saved before the process exits, so the next launch reads
                        // the new environment. i is one of 0 to 2 because the list has three
                        // entries.
                        SettingUtil.setEnv(env);
                        dialogInterface.dismiss();

                        ToastUtils.show(AboutActivity.this, "应用要重启咯~");
                        // The 1.5-second delay leaves the toast on screen before System.exit ends
                        // the whole process.
                        mDebugHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                System.exit(0);
                            }
                        }, 1500);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
