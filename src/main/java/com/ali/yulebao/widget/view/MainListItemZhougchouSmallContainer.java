/*
 * Pairs two small project cells in one row. After inflation, the two children and an optional
 * bottom divider are found by id. setListItemActionListener passes one listener down to both
 * children, and bindData(Object[]) hands element 0 to the first child and element 1 to the second.
 * The static CREATOR lets ViewFactory pre-build these containers for its cache.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ali.yulebao.database.DbProjectItem;
import com.taobao.android.taotv.yulebao.R;

/**
 * 众筹购买状态的小列表项Container. 
 * @see MainListItemZhougchouSmall
 *
 */
public class MainListItemZhougchouSmallContainer extends LinearLayout implements View.OnClickListener, IListItem {

    private MainListItemZhougchouSmall leftItem;
    private MainListItemZhougchouSmall rightItem;
    private Context context;
    private ListItemAction.ListItemActionListener mListItemActionListener;
    private View mPlaceHolder = null;
    private DbProjectItem[] mDataArray;

    public MainListItemZhougchouSmallContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MainListItemZhougchouSmallContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainListItemZhougchouSmallContainer(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    public static MainListItemZhougchouSmallContainer createView(Context context, ViewGroup root, boolean attachToRoot) {
        View result = LayoutInflater.from(context).inflate(
                R.layout.main_list_item_zhongchou_small_container, root,
                attachToRoot);
        return (MainListItemZhougchouSmallContainer) result;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftItem = (MainListItemZhougchouSmall) findViewById(R.id.main_list_item_zhongchou_container_1);
        rightItem = (MainListItemZhougchouSmall) findViewById(R.id.main_list_item_zhongchou_container_2);

        // The divider may be absent from the layout, which is why setBottomDividerVisible checks
        // for null.
        mPlaceHolder = findViewById(R.id.main_list_item_zhongchou_bottom_divider);
    }

    @Override
    public void onClick(View v) {
        if (mListItemActionListener != null) {

        }
    }

    /**
     * The listener reaches the children only if inflation has finished. A listener set earlier is
     * stored but never forwarded, because onFinishInflate does not pass it on.
     */
    public void setListItemActionListener(ListItemAction.ListItemActionListener listener) {
        mListItemActionListener = listener;

        if (leftItem != null) {
            leftItem.setListItemActionListener(mListItemActionListener);
        }

        if (rightItem != null) {
            rightItem.setListItemActionListener(mListItemActionListener);
        }
    }
    
    public static final ViewFactory.Creator<MainListItemZhougchouSmallContainer> CREATOR = new ViewFactory.Creator<MainListItemZhougchouSmallContainer>(){

        @Override
        public MainListItemZhougchouSmallContainer makeView(Context context) {
            // With a null root and attachToRoot false, inflate returns the new container itself,
            // not attached to any parent.
            return createView(context, null, false);
        }
    };
    
    public void setBottomDividerVisible(boolean visible){
        if(mPlaceHolder != null){
            // GONE removes the divider's space from the layout, while INVISIBLE would keep it.
            if(visible){
                mPlaceHolder.setVisibility(View.VISIBLE);
            }else{
                mPlaceHolder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindData(Object data) {
        // Not supported.
    }
    
    /**
     * 绑定数据. 
     */
    public void bindData(Object[] data) {
        // The instanceof checks the array's runtime type. An Object[] that merely holds
        // DbProjectItem elements is ignored, and the old binding stays.
        if (data instanceof DbProjectItem[]) {
            mDataArray = (DbProjectItem[]) data;
            updateView();
        }
    }
    
    private void updateView() {
        // The array needs at least two elements, and a shorter one throws
        // ArrayIndexOutOfBoundsException. A null element makes that child invisible.
        leftItem.bindData(mDataArray[0]);
        rightItem.bindData(mDataArray[1]);
    }

    @Override
    public boolean isDataChanged(Object newData) {
        // Reports no change for every input.
        return false;
    }

}
