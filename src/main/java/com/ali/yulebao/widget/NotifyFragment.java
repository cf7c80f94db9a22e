package com.ali.yulebao.widget;

import com.ali.yulebao.framework.BaseFragment;

import java.util.LinkedList;
import java.util.List;

/**
 * Every instance joins a static list when it is constructed and leaves it when destroyed, so
 * setNeedUpdate can flag all of them at once.
 */
public abstract  class NotifyFragment extends BaseFragment{
	private static List<NotifyFragment> mHistoryFragList = new LinkedList<NotifyFragment>();
	private boolean mIsUpdate = false;
	public NotifyFragment() {
		mHistoryFragList.add(this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mHistoryFragList.remove(this);
	}
	/**
	 * Sets the update flag on every fragment created and not yet destroyed. Each one clears its own flag with
	 * updateCompeleted once it has refreshed. The scan stops at the first null entry.
	 */
	public static void setNeedUpdate(){
		int count = mHistoryFragList.size();
		NotifyFragment thisFrag = null;
		for(int i=0;i<count;i++){
			thisFrag = mHistoryFragList.get(i);
			if(thisFrag==null){
				break;
			}
			thisFrag.mIsUpdate = true;
		}
	}
	
	public boolean isNeedUpdate(){
		return mIsUpdate;
	}
	
	public void updateCompeleted(){
		mIsUpdate =false;
	}
}
