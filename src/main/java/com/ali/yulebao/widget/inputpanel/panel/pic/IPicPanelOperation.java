/*
 * Operations a picture input panel offers its callers: replacing, adding, removing and clearing
 * pictures, and reading back the current list and its capacity. Add and remove report through
 * their boolean result whether the list actually changed.
 */
package com.ali.yulebao.widget.inputpanel.panel.pic;

import com.ali.yulebao.widget.inputpanel.panel.IPanelOperation;
import com.ali.yulebao.widget.inputpanel.panel.pic.bean.PicBean;

import java.util.List;

public interface IPicPanelOperation extends IPanelOperation {

	/**
	 * 将一组图片填充更新到输入面板。
	 */
	void setPicList(List<PicBean> list);

	/**
	 * 增加一个图片到输入面板。
	 * @return 成功添加返回True。否则false。
	 */
	boolean addPic(PicBean bean);

	/**
	 * 从输入面板中删除一个图片。
	 * @return 成功删除返回True。否则false。
	 */
	boolean removePic(PicBean bean);

	/**
	 * 清空图片输入面板。
	 */
	void clearPicList();

	/**
	 * 返回当前图片列表。
	 */
	List<PicBean> getPicLists();

	/**
	 * 获取图片输入面板中的最大图片数量。
	 */
	int getMaxSize();

}
