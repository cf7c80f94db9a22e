/*
 * Listener contract for a picture panel, adding to the generic panel listener callbacks for
 * whole-list changes, single additions, manual deletions and requests to go add a picture.
 */
package com.ali.yulebao.widget.inputpanel.panel.pic;

import com.ali.yulebao.widget.inputpanel.panel.IPanelListener;
import com.ali.yulebao.widget.inputpanel.panel.pic.bean.PicBean;

import java.util.List;

public interface IPicPanelListener extends IPanelListener {

	/**
	 * 有图片数据发生改变（目前包括增删改）。
	 */
	void onPicsDataChanged(List<PicBean> listPicBeans);

	/**
	 * 增加图片。
	 */
	void onPicAdded(PicBean picAdded);

	/**
	 * 手动删除图片。
	 */
	void onPicDeletedManually(PicBean picDeleted);

	/**
	 * 前往添加图片。EG：跳转到添加图片的某个Activity
	 */
	void onGoAddPic();

}
