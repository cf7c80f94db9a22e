/*
 * A block header inflated from its layout, with a title, a subtitle, an optional help icon and an
 * optional back view. bindData looks up the title and subtitle by type in the remote config.
 * Clicks on the help icon and the back view are passed to one ListItemActionListener, with a
 * different action code for each. The back view's visibility follows bShowBackIcon, which is
 * applied when inflation finishes and again whenever it is set.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.yulebao.net.pojo.model.MainListTabItem;
import com.ali.yulebao.net.pojo.model.ResourceTypeInfo;
import com.ali.yulebao.util.config.RemoteConfigManager;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;

public class HomeBlockHeaderView extends RelativeLayout implements View.OnClickListener {
	private ArrayList<MainListTabItem> mData = new ArrayList<MainListTabItem>();

	private TextView mTitleView = null;

	private TextView mSubtitleView = null;

	private View vBack;
	
	private ImageView mHelpImg = null;

    private Context context;

    private ResourceTypeInfo info = null;

    private ListItemAction.ListItemActionListener mListItemActionListener;

    private String mUrl = null;

    private boolean bShowBackIcon = false;

    public HomeBlockHeaderView(Context context) {
        super(context);
        init(context);
    }

    public HomeBlockHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeBlockHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The cast requires the root element of the inflated layout to be this class.
     */
    public static HomeBlockHeaderView createView(Context context, ViewGroup parent, boolean attachToRoot) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.main_list_item_block_header, parent, attachToRoot);
        return (HomeBlockHeaderView) rootView;
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTitleView = (TextView) findViewById(R.id.main_list_block_header_title);
        mSubtitleView = (TextView) findViewById(R.id.main_list_block_header_subtitle);
        mHelpImg = (ImageView) findViewById(R.id.main_list_block_header_info_ic);
        vBack = findViewById(R.id.view_back);

        // The layout must contain both the back view and the help icon; the click handler tells
        // them apart by id.
        vBack.setOnClickListener(this);
        mHelpImg.setOnClickListener(this);

        // Applies a flag set before inflation finished, since the setter could not reach vBack
        // yet.
        updateBackIconVisiableStatus();
    }

    @Override
    public void onClick(View v) {
            // The help icon sends action 11 with the URL from showQuestionImg, or null if none was
            // given; the back view sends action 12 with no parameter.
            if(v.getId() == R.id.main_list_block_header_info_ic){
                if(mListItemActionListener != null){
                    String param = mUrl != null ? mUrl : null;
                    mListItemActionListener.onItemAction(this, v, 11, param);
                }
            }else if(v.getId() == R.id.view_back){
                if(mListItemActionListener != null){
                    mListItemActionListener.onItemAction(this, v, 12, null);
                }
            }
    }

    public boolean isbShowBackIcon() {
        return bShowBackIcon;
    }

    public void setbShowBackIcon(boolean bShowBackIcon) {
        // Updates the view at once when already inflated; otherwise onFinishInflate applies the
        // flag later.
        this.bShowBackIcon = bShowBackIcon;
        updateBackIconVisiableStatus();
    }

    private void updateBackIconVisiableStatus(){
        if(vBack != null){
            vBack.setVisibility(bShowBackIcon ? View.VISIBLE : View.GONE);
        }
    }

    public void hideQuestionImg(){
        mHelpImg.setVisibility(GONE);
    }

    public void showQuestionImg(String url){
        // The URL is kept for the next help icon click and is not cleared by hideQuestionImg.
        mUrl = url;
        mHelpImg.setVisibility(VISIBLE);
    }

    public void bindData(int type) {
        // Keeps the looked-up info; when the config has no entry for the type, the previous title
        // and subtitle stay on screen.
        info = RemoteConfigManager.getInstance().getResourceInfoByType(type);
        updateView(info);
    }

    private void updateView(ResourceTypeInfo info) {
        if(info != null){
            mTitleView.setText(info.getTitle());
            mSubtitleView.setText(info.getSubTitle());
        }
    }

    public void setOnListItemActionListener(ListItemAction.ListItemActionListener listener){
        // Only one listener is kept; a new call replaces the old one.
        mListItemActionListener = listener;
    }
}
