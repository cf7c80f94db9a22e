/*
 * Feeds a list view with project items in one of two layouts chosen at construction. In home mode
 * the rows are a header, one large card for the first item, rows holding two further items each,
 * and a trailing "more" row. Otherwise each item gets its own row, with an extra placeholder image
 * row on top when the first item is not under way. Item views report clicks to one shared
 * listener, which opens a detail web page, opens the full project list, or starts subscribing.
 * Subscribing needs a login, then fetches the user's mobile number and passes it through a
 * UI-thread handler to the subscribe popup, with a loading dialog shown in between.
 */
package com.ali.yulebao.biz.home.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ali.yulebao.biz.project.widgets.SubscribePopupDialog;
import com.ali.yulebao.biz.yulehui.YuleHuiFragment;
import com.ali.yulebao.biz.yulehui.YuleHuiItemView;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.database.DbProjectItem;
import com.ali.yulebao.framework.SingleFragmentActivity;
import com.ali.yulebao.net.ApiHelper;
import com.ali.yulebao.net.pojo.resp.AppProjectSubscribeResp;
import com.ali.yulebao.net.pojo.resp.AppUserGetResp;
import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.UIHandlerFactory;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.ali.yulebao.widget.LoadingDialog;
import com.ali.yulebao.widget.view.HomeBlockHeaderView;
import com.ali.yulebao.widget.view.ListItemAction;
import com.ali.yulebao.widget.view.MainListItemExpendMore;
import com.ali.yulebao.widget.view.MainListItemProjectHome;
import com.ali.yulebao.widget.view.MainListItemProjectSmallContainer;
import com.ali.yulebao.widget.view.ViewFactory;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Row data comes from the inherited dataList, filled through setData and addData; every row
 * mapping below is derived from it on each call.
 */
public class ProjectAdapter extends MainPageBaseListAdapter<DbProjectItem> {

    /**
     * Row type ids returned by getItemViewType; they stay within 0 to 5 because getViewTypeCount
     * reports 6 and the list view indexes its recycled views by type.
     */
    private final int TYPE_TITLE_BAR = 0;
    private final int TYPE_ITEM_BIG_HOME = 1;
    private final int TYPE_ITEM_Normal = 2;
    private final int TYPE_ITEM_SMALL = 3;
    private final int TYPE_ITEM_FOOTER = 4;
    private final int TYPE_ITEM_FIRST_EMPTY = 5;

    /**
     * True for the home layout; it changes both how many rows getCount reports and how each
     * position maps to items.
     */
    private boolean mIsHome = false;
    /**
     * Message code that the user-info callbacks post and the handler callback checks before
     * opening the subscribe popup.
     */
    private static final int CONTINUE_SUBSCRIBE = 1001;
    /**
     * Set when a subscribe starts and cleared by the handler callback, which dismisses it whether
     * or not the message carries subscribe data.
     */
    LoadingDialog mLoadingDialog = null;

    protected Context mContext = null;
    /**
     * Compared against fixed page names only to pick the tracking event sent when an item's detail
     * page is opened.
     */
    private String pageId = null;
    private boolean showCountdownTimer = false;

    public void setShowCountdownTimer(boolean show) {
        showCountdownTimer = show;
    }

    public ProjectAdapter(Context context, String pageId) {
        this(context, false, pageId);
    }

    /**
     * mContext is later cast to Activity when the more row is tapped, so that path needs an
     * Activity context.
     */
    public ProjectAdapter(Context context, boolean isHome, String pageId) {
        super();
        mContext = context;
        mIsHome = isHome;
        this.pageId = pageId;
    }

    @Override
    public int getItemViewType(int position) {
        int result = TYPE_ITEM_Normal;
        int count = getCount();
        // Home rows are decided by position alone: 0 is the header, the last is the footer, 1 is
        // the big card and the rest are paired small rows; with 5 items getCount gives 5 rows, so
        // positions 2 and 3 are small.
        if (mIsHome) {
            if (position == 0) {
                result = TYPE_TITLE_BAR;
            } else if (position == count - 1) {
                result = TYPE_ITEM_FOOTER;
            } else if (position == 1) {
                result = TYPE_ITEM_BIG_HOME;
            } else {
                result = TYPE_ITEM_SMALL;
            }
        } else {
            // Outside home mode only position 0 can differ: it becomes the placeholder row when
            // the first item is not under way, matching the extra row getCount adds.
            if (position == 0) {
                DbProjectItem itemData = (DbProjectItem) getItem(0);
                if (itemData != null && !itemData.getUnderWay()) {
                    result = TYPE_ITEM_FIRST_EMPTY;
                }
            }
        }

        return result;
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getCount() {
        if (!mIsHome) {
            if (dataList == null || dataList.size() == 0) {
                return 0;
            }

            DbProjectItem db = dataList.get(0);
            // An extra row is reserved for the placeholder image when the first item is not under
            // way, so 4 items give 5 rows.
            return db.getUnderWay() ? dataList.size() : dataList.size() + 1;
        }

        int count = 0;
        if (dataList.size() > 0) {
            // Items after the first are paired, two per small row, and the header, big card and
            // footer add rows: 5 items give 5/2+1+2 = 5 rows, and 4 items also give 5, with the
            // last small row half filled.
            count = dataList.size() / 2 + 1;
            count += 2;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // A negative position yields null instead of throwing, which getView relies on when it
        // asks for the item before index 0; positions past the end still throw from the list.
        if (position < 0) {
            return null;
        }

        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        int type = getItemViewType(position);
        if (TYPE_TITLE_BAR == type) {
            HomeBlockHeaderView itemView = (HomeBlockHeaderView) convertView;
            if (itemView == null) {
                itemView = HomeBlockHeaderView.createView(parent.getContext(), parent, false);
            }
            result = itemView;
            itemView.bindData(0);
            itemView.hideQuestionImg();
        } else if (TYPE_ITEM_Normal == type) {
            YuleHuiItemView itemView = (YuleHuiItemView) convertView;
            if (itemView == null) {
                itemView = YuleHuiItemView.createView(parent.getContext());
                itemView.setListItemActionListener(mListItemActionListener);
            }

            result = itemView;
            int dataIndex = position;
            // When the placeholder row occupies position 0, every item sits one row lower, so row
            // 1 shows item 0.
            if (TYPE_ITEM_FIRST_EMPTY == getItemViewType(0)) {
                dataIndex = position - 1;
            }
            DbProjectItem itemData = (DbProjectItem) getItem(dataIndex);
            itemView.bindData(itemData);
            // The divider marks the boundary between under-way items and the rest: it shows on the
            // first item only if that item is not under way, and afterwards only where an item's
            // under-way flag differs from the previous one, so flags true, true, false put it on
            // the third item.
            DbProjectItem preItemData = (DbProjectItem) getItem(dataIndex - 1);
            if (preItemData == null) {
                if (!itemData.getUnderWay()) {
                    itemView.showDivider();
                } else {
                    itemView.hideDivider();
                }
            } else if (itemData.getUnderWay() != preItemData.getUnderWay()) {
                itemView.showDivider();
            } else {
                itemView.hideDivider();
            }
        } else if (TYPE_ITEM_BIG_HOME == type) {
            MainListItemProjectHome itemView = (MainListItemProjectHome) convertView;
            if (itemView == null) {
                // A view supplied by the view factory is tried first, falling back to inflating a
                // new one when the factory returns none.
                itemView = ViewFactory.getFactory().getAgentView(MainListItemProjectHome.class);
                if (itemView == null) {
                    itemView = MainListItemProjectHome.createView(parent.getContext(), parent, false);
                }
            }
            result = itemView;
            // The big card always shows the first item, whichever position it is drawn at.
            itemView.bindData(dataList.get(0));
            itemView.setListItemActionListener(mListItemActionListener);
        } else if (TYPE_ITEM_SMALL == getItemViewType(position)) {
            MainListItemProjectSmallContainer itemView = (MainListItemProjectSmallContainer) convertView;
            if (itemView == null) {
                itemView = ViewFactory.getFactory().getAgentView(MainListItemProjectSmallContainer.class);
                if (itemView == null) {
                    itemView = MainListItemProjectSmallContainer.createView(parent.getContext(), parent, false);
                }
            }

            result = itemView;
            itemView.setListItemActionListener(mListItemActionListener);

            // The small row at position p shows items 1+2(p-2) and 2+2(p-2), so position 2 shows
            // items 1 and 2 and position 3 shows items 3 and 4.
            int tmp = (position - 2) * 2;
            try {
                itemView.bindData(new DbProjectItem[]{dataList.get(1 + tmp), dataList.get(2 + tmp)});
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
                itemView.bindData(new DbProjectItem[]{dataList.get(1 + tmp), null});
            }

            // Hides the bottom divider on the last small row, where at most two items remain from
            // its first index: with 5 items, position 3 has 5-3 = 2 left and hides it, while
            // position 2 has 4 left and shows it.
            if (dataList.size() - (1 + tmp) <= 2) {
                itemView.setBottomDividerVisible(false);
            } else {
                itemView.setBottomDividerVisible(true);
            }
        } else if (type == TYPE_ITEM_FIRST_EMPTY) {
            if (convertView == null) {
                convertView = new NowEmptyImageView(mContext);
            }

            // The type check keeps the image load off a recycled view of another class.
            if (convertView instanceof NowEmptyImageView) {
                // The placeholder picture comes from a URL held in settings, loaded with the
                // options for an empty under-way list.
                ImageLoaderHelper.displayImage(SettingUtil.getProjectPlaceHolderUrl(), (ImageView) convertView,
                        ImageLoaderHelper.getUnderwayEmptyOps());
            }

            result = convertView;
        } else {
            // Any other type is the home footer; its view and listener are set up once on creation
            // and reused without rebinding.
            if (convertView == null) {
                convertView = MainListItemExpendMore.createView(parent.getContext(), parent, false);
                ((MainListItemExpendMore) convertView).setListItemActionListener(mListItemActionListener);
            }
            result = convertView;
        }
        return result;
    }

    /**
     * Full-width placeholder image for the top row of the non-home list, with 10 dp side padding
     * and center-crop scaling.
     */
    private class NowEmptyImageView extends ImageView {

        public NowEmptyImageView(Context context) {
            super(context);
            setParams();
        }

        private void setParams() {
            // List rows need AbsListView layout params; a freshly constructed view has none, so
            // match-parent params are created.
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) getLayoutParams();
            if (lp == null) {
                lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            setLayoutParams(lp);

            int padding = ScreenUtils.dpToPxInt(mContext, 10.0f);
            setPadding(padding, 0, padding, 0);

            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    /**
     * Shared by every item view this adapter creates; the action codes are compared as bare
     * numbers: 7 subscribes, 3 opens the detail page, 5 opens the full project list, and other
     * codes are ignored.
     */
    protected ListItemAction.ListItemActionListener mListItemActionListener = new ListItemAction.ListItemActionListener() {
        @Override
        public void onItemAction(View viewRoot, View item, int actionType, Object data) {
            switch (actionType) {
            // 点击预约
                case 7: {
                    if (data instanceof DbProjectItem) {
                        subscribe(((DbProjectItem) data).getItemId(), (DbProjectItem)data);
                    }
                    break;
                }
                // 跳转项目详情H5
                case 3: {
                    if (data instanceof DbProjectItem) {
                        // Only these three page ids send a tracking event; any other id opens the
                        // page without one.
                        if ("Home".equals(pageId)) {
                            UtUtil.pageAction("home_xiangmu_quyu");
                        } else if ("baoxianlist".equals(pageId)) {
                            UtUtil.pageAction("baoxianlist_item");
                        } else if ("stardetail".equals(pageId)) {
                            UtUtil.pageAction("stardetail_xiangmu");
                        }

                        checkStartH5Activity((DbProjectItem) data);
                    }
                    break;
                }
                // 更多预约项目
                case 5: {
                    UtUtil.pageAction("home_xiangmu_more");
                    // Casting mContext to Activity assumes the adapter was built with an Activity.
                    SingleFragmentActivity.show((Activity) mContext, YuleHuiFragment.class,
                            YuleHuiFragment.getBundle(true));
                    break;
                }
            }

        }
    };

    /**
     * Runs synchronously up to the user-info request; exceptions thrown on the way, such as an
     * item id that does not parse as a long, are caught and logged here.
     */
    private void subscribe(String itemId, DbProjectItem item) {
        try {
            if (LoginManager.isLogin()) {
                // The dialog stays up until the handler callback runs after the user-info request
                // finishes.
                mLoadingDialog = LoadingDialog.show(mContext);
                getBindMobile(itemId, item);
            } else {
                // 去登录
                LoginManager.login(null);
            }
        } catch (Exception e) {
            LogUtil.e("subscribe", " error:" + e);
        }
    }

    /**
     * Builds the share data from the item's status, title and image, then opens the item's URL in
     * the web activity; a null item does nothing.
     */
    private void checkStartH5Activity(DbProjectItem data) {
        if (data != null) {
            DataParcel dadtaParcel = new DataParcel(DataParcel.TYPE_PROJECT, data.getStatus().intValue());
            dadtaParcel.setTitle(data.getTitle());
            dadtaParcel.setImgUrl(data.getImgUrl());
            WindvaneActivity.loadUrl(mContext, data.getUrl(), dadtaParcel);
        }
    }

    // Held here: the handler keeps its callback only weakly, and a collected callback loses the subscribe step.
    private final Handler.Callback mSubscribeCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
            if (msg.what == CONTINUE_SUBSCRIBE && msg.obj instanceof SubscribeData) {
                SubscribeData data = (SubscribeData) msg.obj;
                SubscribePopupDialog.create(mContext).requestSubScribe(data.longItemId, data.defaultPhoneNumber,data.item,
                        mSubscribeRespRequestListener);
            }
            return true;
        }
    };
    /**
     * Field initialisers run in order, so the callback above already exists when the handler is
     * obtained; declaring this field before it would pass null.
     */
    private Handler mHandler = UIHandlerFactory.obtainUIHandler(mSubscribeCallback);

    private ApiHelper.RequestListener<AppProjectSubscribeResp> mSubscribeRespRequestListener = new ApiHelper.RequestListener<AppProjectSubscribeResp>() {

        @Override
        public void onSuccess(IMTOPDataObject request, AppProjectSubscribeResp appProjectSubscribeResp) {
        }

        @Override
        public void onError(IMTOPDataObject request, int errorCode, String errMsg, String extra) {
        }
    };

    /**
     * Carries the parsed item id, the mobile number (null after a failed lookup) and the item from
     * the network callback to the handler as the message object.
     */
    private class SubscribeData {
        private long longItemId;
        private String defaultPhoneNumber;
        private DbProjectItem item;

        private SubscribeData(long longItemId, String defaultPhoneNumber ,DbProjectItem item) {
            this.longItemId = longItemId;
            this.defaultPhoneNumber = defaultPhoneNumber;
            this.item = item;
        }
    }

    /**
     * Parses the id before the request, so a non-numeric id throws here and reaches the catch in
     * subscribe. Success and error both post CONTINUE_SUBSCRIBE, so the flow continues either way,
     * only without a prefilled number on error.
     */
    private void getBindMobile(String itemId, final DbProjectItem item) {
        final long longItemId = Long.parseLong(itemId);
        ApiHelper.getUserInfo(new ApiHelper.RequestListener<AppUserGetResp>() {

            @Override
            public void onSuccess(IMTOPDataObject request, AppUserGetResp appUserGetResp) {
                // Assumes the response carries a result object; its mobile number becomes the
                // popup's default.
                String defaultPhoneNumber = appUserGetResp.getResultObject().getMobile();
                Message msg = mHandler.obtainMessage(CONTINUE_SUBSCRIBE);
                msg.obj = new SubscribeData(longItemId, defaultPhoneNumber,item);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(IMTOPDataObject request, int errorCode, String errMsg, String extra) {
                Message msg = mHandler.obtainMessage(CONTINUE_SUBSCRIBE);
                msg.obj = new SubscribeData(longItemId, null,item);
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void setData(List<DbProjectItem> data) {
        super.setData(data);
    }

    @Override
    public void addData(List<DbProjectItem> data) {
        super.addData(data);
    }

}
