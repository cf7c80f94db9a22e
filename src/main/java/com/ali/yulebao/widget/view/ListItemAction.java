/*
 * Defines the callback that list item views use to report user actions, and the codes that tell
 * the actions apart. HomePortalView sends ITEM_ACTION_NAV_BAR_CLICK with the clicked MainNavBar,
 * and MainListItemExpendMore sends ITEM_ACTION_EXPEND_MORE_CLICK with its bound data.
 */
package com.ali.yulebao.widget.view;

import android.view.View;

public class ListItemAction {
    public interface ListItemActionListener {
        /**
         * Both senders here pass the same view as containerView and view.
         */
        public void onItemAction(View containerView, View view, int action, Object data);
    }

    public static final int ITEM_ACTION_NAV_BAR_CLICK = 1;
    public static final int ITEM_ACTION_NEWS_ITEM_CLICK = 2;
    public static final int ITEM_ACTION_PROJECT_ITEM_CLICK = 3;
    public static final int ITEM_ACTION_ZHONGCHOU_ITEM_CLICK = 4;
    public static final int ITEM_ACTION_EXPEND_MORE_CLICK = 5;
    public static final int ITEM_ACTION_WELFARE_ITEM_CLICK = 6; //福利
    public static final int ITEM_ACTION_PROJECT_PREORDER = 7;
    public static final int ITEM_ACTION_PROJECT_COUNTDOWN_FINISH=8;
    public static final int ITEM_ACTION_STAR_ITEM_CLICK = 9;
    public static final int ITEM_ACTION_HEADLINE_CLICK = 10;//头条
    public static final int ITEM_ACTION_HEADER_QUESTION_CLICK = 11;
    public static final int ITEM_ACTION_HEADER_BACK_CLICK = 12;

}
