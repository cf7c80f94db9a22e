/*
 * A headline row inflated from its layout that shows an icon and a list of headline titles in a
 * LoopTextSwither. The switcher animates between titles. bindData takes MainHeadlineData, copies
 * its titles in list order into the switcher and loads the icon, or hides the content when there
 * are no headlines. This class is the switcher's view factory, so each title is drawn in a small
 * grey single-line TextView made by makeView. A click on a title maps its index back to the same
 * position in the headline list and passes that headline to the action listener.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ali.yulebao.net.pojo.model.MainHeadline;
import com.ali.yulebao.net.pojo.model.MainHeadlineData;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.StringUtils;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

public class HomeHeadlineView extends LinearLayout implements ViewSwitcher.ViewFactory, IListItem, LoopTextSwither.OnTextItemClickListener {

    private TextView mLableView = null;

    private ImageView mLableIcon = null;

    private LoopTextSwither mTextSwitcher = null;

    private View mContentView = null;

    private Context context;

    private ListItemAction.ListItemActionListener mListItemActionListener;


    private MainHeadlineData mData = null;

    public HomeHeadlineView(Context context) {
        super(context);
        init(context);
    }

    public HomeHeadlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHeadlineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public static HomeHeadlineView createView(Context context, ViewGroup parent, boolean attachToRoot) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.main_list_item_headline, parent, attachToRoot);
        return (HomeHeadlineView) rootView;
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTextSwitcher = (LoopTextSwither) findViewById(R.id.main_list_item_headline_txt_holder);
        // The factory must be set before text is assigned, since the switcher builds its child
        // views through makeView.
        mTextSwitcher.setFactory(this);
        mTextSwitcher.setInAnimation(context, R.anim.push_up_in);
        mTextSwitcher.setOutAnimation(context, R.anim.push_up_out);
        mTextSwitcher.setOnTextItemClickListener(this);
        mContentView = findViewById(R.id.main_list_item_headline_content);
        mLableIcon = (ImageView) findViewById(R.id.main_list_item_headline_label);
    }

    public void setListItemActionListener(ListItemAction.ListItemActionListener actionListener) {
        mListItemActionListener = actionListener;
    }

    @Override
    public void bindData(Object data) {
        // Other data types are ignored and leave the current headlines in place.
        if (data instanceof MainHeadlineData) {
            mData = (MainHeadlineData) data;
            updateView();
        }
    }

    private void updateView() {
        // A null or empty headline list hides only the content view, not the whole row.
        if (mData == null || mData.getHeadlineList() == null || mData.getHeadlineList().size() <= 0) {// 未获取到数据
            mContentView.setVisibility(GONE);
        } else {
            mContentView.setVisibility(VISIBLE);
            setHeadlineImg(mData.getIconUurl());
            // Titles are added in list order, so a switcher index equals a position in
            // getHeadlineList; onTextItemClick depends on this.
            List<CharSequence> dataList = new ArrayList<>();
            for (MainHeadline headlineData : mData.getHeadlineList()) {
                dataList.add(headlineData.getTitle());
            }
            mTextSwitcher.setTextList(dataList);
        }
    }

    @Override
    public boolean isDataChanged(Object data) {
        // Reports a change only when the new data or the stored data is null, so a different
        // non-null headline set counts as unchanged.
        return data == null || mData == null;
    }

    @Override
    public View makeView() {
        // Each switcher child is 12 sp, grey, on one line and cut with an ellipsis at the end.
        TextView t = new TextView(context);
        t.setTextSize(12f);
        t.setTextColor(Color.parseColor("#999999"));
        t.setSingleLine();
        t.setEllipsize(TextUtils.TruncateAt.END);
        return t;
    }

    private void setHeadlineLabel(String label) {
        if (!StringUtils.isEmpty(label) && mLableView != null) {
            mLableView.setText(label);
        }
    }

    private void setHeadlineImg(String image) {
        // An empty URL or a missing label icon leaves the icon as it was; loaded images are also
        // cached on disk.
        if (!StringUtils.isEmpty(image) && mLableIcon != null) {
            ImageLoaderHelper.displayImage(image, mLableIcon,
                    ImageLoaderHelper.obtainOptionsBuilder().cacheOnDisk(true).build());
        }
    }

    @Override
    public void onTextItemClick(int index, CharSequence text, View view) {
        if (mListItemActionListener != null) {
            // The index is used as a position in the stored headline list, so the switcher must
            // still show the list from the last bindData.
            MainHeadline headline = mData.getHeadlineList().get(index);
            // The tracking name uses a one-based position, so the first headline is logged as
            // "home_toutiao_1".
            UtUtil.pageAction("home_toutiao_" + (index+1));
            // Sends action 10 with the clicked headline, passing the clicked view and the
            // switcher's current child as the two views.
            mListItemActionListener.onItemAction(view, mTextSwitcher.getCurrentView(), 10, headline);
        }
    }
}
