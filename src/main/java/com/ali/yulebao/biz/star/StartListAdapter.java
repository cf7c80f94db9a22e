/*
 * Turns the server list of star models and other objects into rows for a list view. Recommended
 * stars get single large rows, the remaining stars are paired into two-column rows, one divider
 * separates the two groups, and extra-link models become footer rows. calculateBindedDataList
 * rebuilds mBindedDataList from mDataList on every setData and notify call. getItemViewType and
 * getView then pick a widget by the class of each row object. Row widgets report clicks back here,
 * and they are forwarded to the optional outer listeners; a follow click also sends a praise
 * request whose failure reaches handleMessage through mHandler.
 */
package com.ali.yulebao.biz.star;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ali.yulebao.biz.star.models.StarListExtraModel;
import com.ali.yulebao.biz.star.models.StarModel;
import com.ali.yulebao.biz.star.widgets.IOnObjectViewClickListener;
import com.ali.yulebao.biz.star.widgets.IOnStarListItemClickListener;
import com.ali.yulebao.biz.star.widgets.StarListExtLinkView;
import com.ali.yulebao.biz.star.widgets.StarListOneBigView;
import com.ali.yulebao.biz.star.widgets.StarListTwoSmallView;
import com.ali.yulebao.biz.topics.TopicListActivity;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.resp.AppResourcePraiseResp;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.UIHandlerFactory;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class StartListAdapter extends BaseAdapter implements IOnObjectViewClickListener, IOnStarListItemClickListener, UIHandlerFactory.Callback {

    /**
     * getViewTypeCount reports TOTAL_TYPE_COUNT, so every value returned by getItemViewType must
     * stay below it.
     */
    private final int TYPE_ONE_BIG = 0;
    private final int TYPE_TWO_SMALL = 1;
    private final int TYPE_DIVIDER = 2;
    private final int TYPE_FOOTER = 3;
    private final int TOTAL_TYPE_COUNT = 4;
    private List<Object> mDataList;  // 服务器返回的原始数据
    /**
     * Holds StarModel, TwoItemStarModel, Divider and passed-through objects; once created it is
     * cleared and refilled in place, never replaced.
     */
    private List<Object> mBindedDataList;    // 最终Bind的数据
    /**
     * Starts true and is rewritten by each rebuild; while it is true, getCount hides the last
     * bound row.
     */
    private boolean hasMore = true;
    private IOnStarListItemClickListener mOnStarItemClickListener;
    private IOnObjectViewClickListener mOnObjectViewClickListener;
    /**
     * Message codes posted to mHandler by the praise request callbacks; only MSG_FOLLOW_FAIL has
     * an effect in handleMessage.
     */
    private final int MSG_FOLLOW_SUCCESS = 7;
    private final int MSG_FOLLOW_FAIL = 8;
    private Handler mHandler;
    private Context mContext;

    public StartListAdapter(Context context) {
        // The factory routes messages sent to this handler back into handleMessage.
        mHandler = UIHandlerFactory.obtainUIHandler(this);
        mContext = context;
    }

    /**
     * Returns the same list passed to setData, so a caller that edits it must then call
     * notifyDataSetChanged to rebuild the rows.
     */
    public List<Object> getDataList() {
        return mDataList;
    }

    public IOnStarListItemClickListener getOnStarItemClickListener() {
        return mOnStarItemClickListener;
    }

    public void setOnStarItemClickListener(IOnStarListItemClickListener onStarItemClickListener) {
        this.mOnStarItemClickListener = onStarItemClickListener;
    }

    public IOnObjectViewClickListener getOnObjectViewClickListener() {
        return mOnObjectViewClickListener;
    }

    public void setOnObjectViewClickListener(IOnObjectViewClickListener onObjectViewClickListener) {
        this.mOnObjectViewClickListener = onObjectViewClickListener;
    }

    public void setData(List<Object> dataList) {
        mDataList = dataList;
        calculateBindedDataList();
        notifyDataSetChanged();
    }

    /**
     * Takes effect only at the next rebuild, so call it before setData or notifyDataSetChanged;
     * that rebuild may turn it back to false.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding here keeps the bound rows in step with mDataList, whichever way the refresh
        // is triggered.
        calculateBindedDataList();

        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        calculateBindedDataList();

        super.notifyDataSetInvalidated();
    }

    @Override
    public int getViewTypeCount() {
        return TOTAL_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Divider, and any object that is not a StarModel, TwoItemStarModel or StarListExtraModel,
        // falls through to TYPE_DIVIDER.
        Object obj = mBindedDataList.get(position);

        int type;
        if (obj instanceof StarModel)
            type = TYPE_ONE_BIG;
        else if (obj instanceof TwoItemStarModel)
            type = TYPE_TWO_SMALL;
        else if (obj instanceof StarListExtraModel)
            type = TYPE_FOOTER;
        else
            type = TYPE_DIVIDER;

        return type;
    }

    @Override
    public int getCount() {
        int rtn = 0;

        if (mBindedDataList != null) {
            rtn = mBindedDataList.size();
            // Drops the last bound row while more data is expected. Example: three plain stars
            // give the rows pair(a,b) and pair(c,null); with hasMore still true the count is 1, so
            // c is not shown until a later page can fill its row.
            if (hasMore && rtn > 0)
                rtn--;
        }

        return rtn;
    }

    @Override
    public Object getItem(int position) {
        return mBindedDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View childView = convertView;

        int type = this.getItemViewType(position);

        switch (type) {
            case TYPE_ONE_BIG:
                // A recycled view is reused only when it is the widget this type needs; otherwise
                // a fresh one is inflated and wired to this adapter's click handling.
                if (childView == null || !(childView instanceof StarListOneBigView)) {
                    childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_star_list_one_big, null);
                    ((StarListOneBigView) childView).setOnStarItemClickListener(this);
                }

                StarModel itemModel = (StarModel) mBindedDataList.get(position);
                ((StarListOneBigView) childView).bindData(itemModel);
                break;
            case TYPE_TWO_SMALL:
                if (childView == null || !(childView instanceof StarListTwoSmallView)) {
                    childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_star_list_two_small, null);
                    ((StarListTwoSmallView) childView).setOnStarItemClickListener(this);
                }

                TwoItemStarModel twoItemModel = (TwoItemStarModel) mBindedDataList.get(position);
                ((StarListTwoSmallView) childView).bindData(twoItemModel.left, twoItemModel.right);
                break;
            case TYPE_DIVIDER:
                // Divider rows carry no data, so any recycled view for this type is returned as it
                // is.
                if (childView == null) {
                    childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.star_list_divider, null);
                }
                break;
            case TYPE_FOOTER:
                if (childView == null) {
                    childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_star_list_ext_link, null);
                    ((StarListExtLinkView) childView).setOnObjectViewClickListener(this);
                }

                StarListExtraModel model = (StarListExtraModel) mBindedDataList.get(position);
                ((StarListExtLinkView) childView).setModel(model);
                ((StarListExtLinkView) childView).setOnObjectViewClickListener(this);
                break;
            default:
                break;
        }

        return childView;
    }

    // 将两个StarModel合并为一行显示
    private class TwoItemStarModel {
        /**
         * right is null when the row holds only one star.
         */
        private StarModel left;
        private StarModel right;

        public TwoItemStarModel(StarModel leftModel, StarModel rightModel) {
            left = leftModel;
            right = rightModel;
        }
    }

    // class用来作为两个item在list中的分割线
    private class Divider {
        public Divider() {

        }
    }

    // 算法:
    // 上层传上来的是一系列的StarModel和其他对象, 需要按照规则来做.
    // 规则:
    // 1. 如果遇到一个StarModel的isRecommend为1, 则单独显示这个StarModel
    // 2. 如果遇到一个StarModel的isRecommend不为1, 则如果其下一个也是StarModel, 两者显示为一排两列的模式, 否则右边为空
    private void calculateBindedDataList() {
        // Keeps the same list object, so references to mBindedDataList stay valid across rebuilds.
        if (mBindedDataList == null)
            mBindedDataList = new ArrayList<>();
        else
            mBindedDataList.clear();

        // Ensures that at most one divider is added per rebuild.
        boolean bAddedDivideLine = false;
        boolean bHasRecommendItem = false;  // 是否有出现Recommend Item, 如果有Recommend要显示, 才需要分隔线显示.
        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                Object itemData = mDataList.get(i);

                if (itemData instanceof StarModel) {    // 一个StarModel
                    StarModel item = (StarModel) itemData;
                    if ("1".equals(item.getRecommend())) {   // 需要单独显示
                        mBindedDataList.add(item);
                        bHasRecommendItem = true;
                    } else {    // 需要合并显示
                        // The divider goes in front of the first non-recommended star that follows
                        // at least one recommended star; with no recommended star there is no
                        // divider.
                        if (!bAddedDivideLine && bHasRecommendItem) {  // 所有Recommend要显示完, 才需要分隔线
                            mBindedDataList.add(new Divider());
                            bAddedDivideLine = true;
                        }

                        StarModel rightItem = null;
                        // The next star becomes the right cell whatever its own recommend flag,
                        // and i advances so it is not visited again. Example: [S1 rec "1", S2, S3,
                        // X, S4] becomes [S1, Divider, pair(S2,S3), X, pair(S4,null)].
                        if (i < mDataList.size() - 1) {  // 下一个Item一定也要是StarModel
                            Object nextItem = mDataList.get(i + 1);
                            if (nextItem instanceof StarModel) {
                                rightItem = (StarModel) nextItem;
                                i++;
                            }
                        }

                        mBindedDataList.add(new TwoItemStarModel(item, rightItem));
                    }
                } else {    // 其他的Object类型, 不需要加分隔线, 直接显示
                    mBindedDataList.add(itemData);
                }
            }
        }

        // 判断最后一条是否需要显示footer, 也就是判断hasMore的状态
        if (mBindedDataList.size() > 0) {
            // Settles hasMore for getCount. It stays true only when it was already true and the
            // last row is a pair with an empty right cell; any other last row sets it false, and
            // an empty row list leaves it unchanged.
            Object obj = mBindedDataList.get(mBindedDataList.size() - 1);
            if (obj instanceof TwoItemStarModel) {
                TwoItemStarModel twoItemModel = (TwoItemStarModel) obj;
                if (hasMore && twoItemModel.right == null)  // 最末一条是一行一列的格式, 则把那一条别加进去了, hasMore保持不变
                    hasMore = true;
                else  // 否则就要把这个显示出来
                    hasMore = false;
            } else
                hasMore = false;
        }
    }

    @Override
    public void onItemClicked(StarModel clickedModel) {
        if (mOnStarItemClickListener != null)
            mOnStarItemClickListener.onItemClicked(clickedModel);
    }

    @Override
    public void onFollowClicked(StarModel model, boolean followed) {
        UtUtil.pageAction("starlist_item_like");
        if (mOnStarItemClickListener != null)
            mOnStarItemClickListener.onFollowClicked(model, followed);

        // Without login, only the login flow starts and no request is sent; the outer listener has
        // already been told of the click either way.
        if (!LoginManager.isLogin()) {
            LoginManager.login();
        } else {
            // A follow sends a score of 1 and an unfollow sends -1.
            this.fireUpdatePraise(model.getId(), followed ? 1 : -1);
        }
    }

    @Override
    public void onObjectClicked(View view, Object object) {
        if (mOnObjectViewClickListener != null)
            mOnObjectViewClickListener.onObjectClicked(view, object);

        // After the outer listener has run, the footer link row opens the topic list using the
        // adapter's context.
        if (object instanceof StarListExtraModel) {
            UtUtil.pageAction("starlist_goto_xianliao");
            TopicListActivity.start(mContext);
        }
    }

    private void fireUpdatePraise(long starId, int score) {
        ApiHelper.updateStarPraise(starId, score, new ApiHelper.RequestListener<AppResourcePraiseResp>() {
            @Override
            public void onSuccess(IMTOPDataObject request, AppResourcePraiseResp appResourcePraiseResp) {
                // A null response, or one not marked as a business success, is handled as an error
                // with code -1.
                if (appResourcePraiseResp == null || !appResourcePraiseResp.isBusinessSuccess()) {
                    onError(request, -1, null, null);
                } else {
                    // Results go through mHandler to handleMessage rather than being acted on
                    // inside the request callback.
                    mHandler.obtainMessage(MSG_FOLLOW_SUCCESS).sendToTarget();
                }
            }

            @Override
            public void onError(IMTOPDataObject request, int errorCode, String errMsg, String extra) {
                mHandler.obtainMessage(MSG_FOLLOW_FAIL).sendToTarget();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // MSG_FOLLOW_SUCCESS reaches the default branch and does nothing; returning true marks
        // every message as handled.
        switch (msg.what) {
            case MSG_FOLLOW_FAIL:
                ToastUtils.show(mContext, R.string.topic_comment_follow_fail);
                break;
            default:
                break;
        }

        return true;
    }

}
