/*
 * Contract for list row views: bindData binds the row's data, and isDataChanged decides whether to
 * rebind.
 */
package com.ali.yulebao.widget.view;

/**
 * 每个列表的item子view实现这个接口
 * 
 */
public interface IListItem {
    public void bindData(Object data);
    
    /**
     * 传进来的数据和自己当前的数据对比，如果变了就返回true，否则返回false。
     */
    public boolean isDataChanged(Object newData);
}
