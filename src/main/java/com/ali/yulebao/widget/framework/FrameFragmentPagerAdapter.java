/*
 * Provides a ViewPager adapter that builds one fragment per list entry and keeps paged-out
 * fragments alive by detaching them rather than removing them. instantiateItem and destroyItem
 * open the shared mCurTransaction lazily and queue attach, add or detach on it. finishUpdate then
 * commits that transaction and runs it at once. setPrimaryItem moves the menu-visibility and
 * user-visible-hint flags from the previous page to the new one. Fragments are tagged by their
 * model's class simple name, and destory removes every tagged fragment in one commit.
 */
package com.ali.yulebao.widget.framework;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ali.yulebao.utils.LogUtil;

import java.util.List;

/**
 * 针对ViewPager的FragmentPagerAdapter
 * Fragment切换时从FragmentManager中detach
 * 
 */
public abstract class FrameFragmentPagerAdapter extends PagerAdapter
{
	protected static final String	TAG	= "FragmentPagerAdapter";
	protected final FragmentManager	mFragmentManager;
	/**
	 * Shared pending transaction, opened on first use and set back to null after each commit.
	 */
	protected FragmentTransaction	mCurTransaction		= null;
	/**
	 * The fragment last passed to setPrimaryItem, used to switch off the previous page's flags.
	 */
	protected Fragment				mCurrentPrimaryItem	= null;

	protected List<FrameFragmentPagerModel>	mList							= null;

	public FrameFragmentPagerAdapter(FragmentManager fm, List<FrameFragmentPagerModel> list)
	{
		mFragmentManager = fm;
		mList = list;
	}

	@Override
	public void startUpdate(ViewGroup container)
	{
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		if (mCurTransaction == null)
		{
			mCurTransaction = mFragmentManager.beginTransaction();
		}

		// Do we already have this fragment?
		String name = makeFragmentName(container.getId(), position);
		// The tag depends only on the model class, so the container id plays no part, and two
		// entries with the same class would share one tag and one fragment.
		Fragment fragment = mFragmentManager.findFragmentByTag(name);
		if (fragment != null)
		{
			LogUtil.d(TAG, "Attaching item #" + position + ": f=" + fragment);
			mCurTransaction.attach(fragment);
		}
		else
		{
			fragment = getItem(position);
			LogUtil.d(TAG, "Adding item #" + position + ": f=" + fragment);
			mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), position));
		}
		// Pages start hidden unless they are already primary, so only setPrimaryItem turns the
		// flags on.
		if (fragment != mCurrentPrimaryItem)
		{
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}

		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{

		if (mCurTransaction == null)
		{
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		LogUtil.d(TAG, "Detaching item #" + getItemId(position) + ": f=" + object + " v=" + ((Fragment) object).getView());
		// A detached fragment stays in the manager under its tag, so a later instantiateItem
		// reattaches it instead of calling getItem.
		mCurTransaction.detach((Fragment) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		Fragment fragment = (Fragment) object;
		if (fragment != mCurrentPrimaryItem)
		{
			if (mCurrentPrimaryItem != null)
			{
				mCurrentPrimaryItem.setMenuVisibility(false);
				mCurrentPrimaryItem.setUserVisibleHint(false);
			}
			if (fragment != null)
			{
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			mCurrentPrimaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container)
	{
		if (mCurTransaction != null)
		{
			// Committing with state loss allowed lets paging happen after state is saved, and
			// running pending transactions creates the views before isViewFromObject is asked.
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// object is the fragment returned by instantiateItem.
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState()
	{
		// No state is kept, so restoreState has nothing to read.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
	}

	public long getItemId(int position)
	{
		// The position serves as the id and is used here only in the detach log.
		return position;
	}

	public Fragment getItem(int position)
	{
		LogUtil.d("DEBUG", "Fragment Create Id " + position);
		FrameFragmentPagerModel model = mList.get(position);
		
		// The fragment is built from the model's class, then given the model's params.
		FrameFragment f = FrameFragment.createFragment(model.FragmentCls);
		f.setMessage(model.Params);
		
		
		return f;
	}

	public FrameFragmentPagerModel getItemByPosition(int position)
	{
		return mList.get(position);
	}
	
	@Override
	public int getCount()
	{
		return mList.size();
	}

	protected String makeFragmentName(int viewId, int index)
	{
		FrameFragmentPagerModel model = mList.get(index);
		// viewId is ignored, so an entry whose FragmentCls has simple name X gets tag "X".
		return model.FragmentCls.getSimpleName(); 

	}

	/**
	 * 注销Fragment列表
	 */
	public void destory()
	{
		if (mCurTransaction == null)
		{
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		// The same tags are looked up from the last entry to the first, and pages never shown have
		// no fragment.
		for (int i = getCount() - 1; i > -1; i--)
		{
			String name = makeFragmentName(0, i);
			Fragment fragment = mFragmentManager.findFragmentByTag(name);
			// 未曾添加过的页面没有对应的Fragment
			if (fragment != null)
			{
				mCurTransaction.remove(fragment);
			}
		}
		// Unlike finishUpdate, pending transactions are not executed here, so the removal runs
		// later.
		mCurTransaction.commitAllowingStateLoss();
		mCurTransaction = null;
	}

	/**
	 * A page-change listener whose callbacks do nothing; it holds a Tag and lets callers override
	 * only the callbacks they need.
	 */
	public static class OnSimpleChangeListener implements ViewPager.OnPageChangeListener
	{
		public Object	Tag;

		public OnSimpleChangeListener()
		{
		}

		public OnSimpleChangeListener(Object tag)
		{
			this.Tag = tag;
		}

		public void onPageScrollStateChanged(int state)
		{
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{

		}

		public void onPageSelected(int position)
		{

		}
	};

}
