/*
 * Builds the ordered row lists for the settings screen and the about screen, as a fresh list of
 * MoreModel rows on each call. The settings list runs: spacer, a message-notification checkbox row
 * whose state comes from SettingUtil, a plain-text hint, FAQ, feedback, spacer, welcome animation,
 * version update and about. The version row in both lists shows "V" plus the installed version
 * name, with either a new-version marker or an up-to-date description depending on
 * UpdatePreferences.
 */
package com.ali.yulebao.biz.more;

import android.content.Context;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.utils.PackageUtils;
import com.taobao.android.taotv.update.preferences.UpdatePreferences;
import com.taobao.android.taotv.yulebao.R;

import java.util.LinkedList;
import java.util.List;

public class MoreItemManager {
	/**
	 * Returned as List<?>, although every element is a MoreModel, so callers must cast; list order
	 * is display order.
	 */
	public static synchronized List<?> getMoreItems(Context context) {
		context.getSharedPreferences("YLBSettings", Context.MODE_PRIVATE);
		List<MoreModel> modes = new LinkedList<MoreModel>();
		MoreModel temp = new MoreModel(MoreModel.TYPE_EMPTY_20);
		modes.add(temp);//空行
		temp = new MoreModel(MoreModel.TYPE_NORMAL);
		temp.mName = "消息通知";
		temp.checked = SettingUtil.isMessageEnabled();
		temp.mIconUrl = R.drawable.more_message;
		temp.showCheckbox = true;
		modes.add(temp);
		temp = new MoreModel(MoreModel.TYPE_PLAIN_TEXT);
		temp.mName = "请确认\u201C设置\u201D-\u201C应用程序管理\u201D中已开启消息通知";
		modes.add(temp);
		temp = new MoreModel(MoreModel.TYPE_NORMAL);
		temp.mName = "常见问题";
		temp.mIconUrl = R.drawable.more_question;
		temp.showArrow = true;
		modes.add(temp);
		temp = new MoreModel(MoreModel.TYPE_NORMAL);
		temp.mName = "意见反馈";
		temp.mIconUrl = R.drawable.more_idear;
        temp.showArrow = true;
		modes.add(temp);
		temp = new MoreModel(MoreModel.TYPE_EMPTY_20);
		modes.add(temp);//空行
		temp = new MoreModel(MoreModel.TYPE_NORMAL);
		temp.mName = "欢迎动画";
		temp.mIconUrl = R.drawable.more_welcome;
		temp.showArrow = true;
		modes.add(temp);
		temp = new MoreModel(MoreModel.TYPE_NORMAL);
		temp.mName = "版本更新";
		temp.showSubtitle = true;
		temp.mIconUrl = R.drawable.update_icon;
		temp.subtitle = "V" + PackageUtils.getAppVersionName(context);
        // Exactly one of showNewImage or showDes is set, so the row shows either the new-version
        // marker or the up-to-date text and never both.
        if (UpdatePreferences.getInstance(context).isUpgradeEnable()) {
            temp.showNewImage = true;
        } else {
            temp.description = "已经是最新版本";
            temp.showDes = true;
        }
		modes.add(temp);
        temp = new MoreModel(MoreModel.TYPE_NORMAL);
        temp.mName = "关于娱乐宝";
        temp.showArrow = true;
        temp.mIconUrl = R.drawable.more_about;
        modes.add(temp);
		return modes;
	}

    public static synchronized List<?> getAboutItems(Context context) {
        List<MoreModel> modes = new LinkedList<MoreModel>();
        MoreModel temp = new MoreModel(MoreModel.TYPE_NORMAL);
        temp.mName = "关于娱乐宝";
        temp.showArrow = true;
        modes.add(temp);
        temp = new MoreModel(MoreModel.TYPE_NORMAL);
        temp.mName = "媒体报道";
        temp.showArrow = true;
        modes.add(temp);
        temp = new MoreModel(MoreModel.TYPE_NORMAL);
        temp.mName = "联系我们";
        temp.showArrow = true;
        modes.add(temp);
        // This taller spacer separates the three link rows from the version row.
        temp = new MoreModel(MoreModel.TYPE_EMPTY_40);
        modes.add(temp);
        temp = new MoreModel(MoreModel.TYPE_NORMAL);
        temp.mName = "版本更新";
        temp.showSubtitle = true;
        temp.subtitle = "V" + PackageUtils.getAppVersionName(context);
        if (UpdatePreferences.getInstance(context).isUpgradeEnable()) {
            temp.showNewImage = true;
        } else {
            temp.description = "已经是最新版本";
            temp.showDes = true;
        }
        modes.add(temp);
        return modes;
    }

	/**
	 * Uses the application Context, so no caller Context is needed; because b starts false, the
	 * result equals isUpgradeEnable().
	 */
	public synchronized static boolean isShowSettingRedPoint() {
		boolean b = false;
		Context context = YuleBaoApplication.getApplication();
		if (b || UpdatePreferences.getInstance(context).isUpgradeEnable()) {
		    b = true;
		}
		return b;
	}
}
