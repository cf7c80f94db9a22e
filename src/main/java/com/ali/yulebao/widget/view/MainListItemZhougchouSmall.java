/*
 * Shows one crowdfunding project as a compact list cell. The layout is inflated, either through
 * createView or by a parent layout, and onFinishInflate then looks up the child views. bindData
 * stores a DbProjectItem and fills in the image, title, praise count and a status-dependent detail
 * area. Clicks on the whole content area go to the listener from setListItemActionListener, with
 * action code 4 and the bound item. isDataChanged lets a caller skip rebinding when the same item
 * comes back, and setImageWidth sizes the picture to a 3:2 box; both binding and resizing need the
 * child lookups done at inflation.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.util.FormatUtil;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.ImageUtils;
import com.taobao.android.taotv.yulebao.R;

/**
 * 众筹购买状态的小列表项
 * @see MainListItemZhougchouSmallContainer
 */
public class MainListItemZhougchouSmall
        extends LinearLayout implements View.OnClickListener, IListItem {

    private TextView zhongchou_start_time;
    private TextView like_count;
    private TextView dream_progress;
    private TextView dream_money;
    private View dream_detail_container;
    private TextView desc_text;
    private ImageView detail_image;
    private DbProjectItem mData;
    private Context context;
    private ListItemAction.ListItemActionListener mListItemActionListener;
    private LinearLayout item_content_layout;
    private int imageWidth = 0;
    private int imageHeight = 0;

    public MainListItemZhougchouSmall(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MainListItemZhougchouSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainListItemZhougchouSmall(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * The inflated result is cast, so the layout's root must be this class. When root is non-null
     * and attachToRoot is true, inflate returns root itself and the cast applies to root instead.
     */
    public static MainListItemZhougchouSmall createView(Context context, ViewGroup root, boolean attachToRoot){
        View result = LayoutInflater.from(context).inflate(R.layout.main_list_item_zhongchou_small, root, attachToRoot);
        return (MainListItemZhougchouSmall)result;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs once inflation has added the children, and every view field below stays null
        // until then.
        item_content_layout = (LinearLayout) findViewById(R.id.main_list_item_zhongchou_parent);
        detail_image = (ImageView)findViewById(R.id.main_list_item_zhongchou_img);
        desc_text = (TextView)findViewById(R.id.main_list_item_zhongchou_title);
        like_count = (TextView)findViewById(R.id.main_list_item_zhongchou_like_count);
        dream_detail_container = findViewById(R.id.main_list_item_zhongchou_detail_container);
        dream_money = (TextView)findViewById(R.id.main_list_item_zhongchou_fund_mony);
        dream_progress = (TextView)findViewById(R.id.main_list_item_zhongchou_progress);
        zhongchou_start_time = (TextView) findViewById(R.id.main_list_item_zhongchou_start_time);

        item_content_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // mData is still null if the item is clicked before any bindData call, and the listener
        // then receives null as the data.
        if(mListItemActionListener != null){
            // 点击整个item区域
            if (v == item_content_layout) {
                mListItemActionListener.onItemAction(this, this,
                        4, mData);
            }
        }
    }

    public void setListItemActionListener(ListItemAction.ListItemActionListener listener) {
        mListItemActionListener = listener;
    }

    @Override
    public void bindData(Object data) {
        // A null or non-DbProjectItem argument hides the view with INVISIBLE, which keeps its
        // space, and leaves the previously bound mData in place.
        if(data instanceof DbProjectItem){
            mData = (DbProjectItem)data;
            this.setVisibility(View.VISIBLE);
            updateView();
        }else{
            this.setVisibility(View.INVISIBLE);
        }
    }

    private void updateView(){
        // update image
        String url = mData.getImgUrl();
        url = ImageUtils.getImage1_2X(url);
        ImageLoaderHelper.displayImage(url, detail_image,
                ImageLoaderHelper.getOptions());

        // update desc
        desc_text.setText(mData.getTitle());
        // update like
        like_count.setText(FormatUtil.getYlbFormattedCount(mData.getPraise()));

        // The status picks one of three layouts. Codes 4, 6, 9 and 30 show money and progress, and
        // 20 shows only the start-time text. Any other value hides both areas, so text left from
        // an earlier binding does not stay visible.
        int status = mData.getStatus();

        switch (status) {
            case 4:
            case 6:
            case 9:
            case 30:
                // 显示钱和进度
                dream_detail_container.setVisibility(View.VISIBLE);
                zhongchou_start_time.setVisibility(View.GONE);

                dream_money.setText(FormatUtil.getFormatMoneyString(mData
                        .getDreamMoney(), true, true));

                float percent = mData.getPercent();
                // The cast truncates toward zero, so 87.9 becomes "87%" and 0.5 becomes "0%".
                int percentTemp = (int) percent;
                dream_progress.setText(percentTemp + "%");
                break;
            case 20:
                dream_detail_container.setVisibility(View.GONE);
                zhongchou_start_time.setVisibility(View.VISIBLE);

                zhongchou_start_time.setText(mData.getStartTimeText());
                break;
            default:
                dream_detail_container.setVisibility(View.GONE);
                zhongchou_start_time.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean isDataChanged(Object newData) {
        // The result is true whenever newData is not a DbProjectItem, nothing has been bound yet,
        // or newData is a different instance from mData. The comparison uses ==, so equal content
        // in a separate object still counts as changed.
        DbProjectItem isSame = null;
        if(newData instanceof DbProjectItem){
            isSame = (DbProjectItem)newData;
        }
        return !(isSame != null &&
                mData != null &&
                mData == isSame &&
                mData.getType() == isSame.getType() &&
                isSame.getStatus() == isSame.getStatus());
    }

    public void setImageWidth(int width) {
        // This line assumes onFinishInflate has run and that the image's layout params are
        // FrameLayout.LayoutParams; otherwise it throws.
        FrameLayout.LayoutParams lpImage = (FrameLayout.LayoutParams) detail_image.getLayoutParams();

        imageWidth = width;
        // Height is two thirds of the width, truncated: a width of 300 gives 200, and 301 also
        // gives 200 (200.67 cut down).
        imageHeight = (int) (imageWidth * 2.0f / 3);
        lpImage.width = imageWidth;
        lpImage.height = imageHeight;
        // Reassigning the params asks for a new layout pass; changing the fields of the existing
        // object alone would not.
        detail_image.setLayoutParams(lpImage);
    }
}
