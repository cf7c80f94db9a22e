/*
 * Shows picked pictures as a horizontal strip of at most MAX_SIZE items, plus an add button while
 * there is room. An inner RecyclerView adapter holds the real picture list alongside a row list
 * that appends one placeholder when fewer than MAX_SIZE pictures exist. Operation calls from
 * callers and clicks in the strip both change the adapter's lists and then rebuild the rows. Each
 * change is sent to an inner listener, which forwards it to every listener from collectListener.
 * createPanelView must run before the operation methods, because they call straight into the
 * adapter it creates.
 */
package com.ali.yulebao.widget.inputpanel.panel.pic;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ali.yulebao.util.ImageLoaderHelper;
import com.ali.yulebao.widget.inputpanel.panel.AbstractPanel;
import com.ali.yulebao.widget.inputpanel.panel.pic.bean.PicBean;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;

public class PicPanel extends AbstractPanel<IPicPanelOperation, IPicPanelListener>
		implements IPicPanelOperation {

	/**
	 * addPic refuses pictures once the list holds this many, and the add placeholder row appears
	 * only below it.
	 */
	public static final int MAX_SIZE = 3;

	/**
	 * List last passed to setPicList; hasImgs falls back to it only while the adapter does not
	 * exist yet.
	 */
	private List<PicBean> mImgList = null;
	/**
	 * Null until createPanelView runs initViews.
	 */
	private PicAdapter mPicAdapter;

	public PicPanel(Context context) {
		super(context);
	}

	@Override
	public IPicPanelOperation getOperation() {
		return this;
	}

	@Override
	public View createPanelView() {
		View panelView = LayoutInflater.from(mContext).inflate(R.layout.ip_pic_panel_layout, null);
		initViews(panelView);
		return panelView;
	}

	/**
	 * The new adapter's constructor already rebuilds the rows, giving one placeholder row and an
	 * onPicsDataChanged(null) event.
	 */
	private void initViews(View view) {
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_imgs);
		LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		mPicAdapter = new PicAdapter();
		recyclerView.setAdapter(mPicAdapter);
	}

	public boolean hasImgs() {
		// Prefers the adapter's live list; a null or empty list gives false.
		List<PicBean> list = mPicAdapter != null ? mPicAdapter.getPicList() : mImgList;
		return list != null && list.size() > 0;
	}

	public void fireGoAddPic() {
		// Raises the same go-add event that the plus button raises.
		if (mInnerPicPanelListener != null) {
			mInnerPicPanelListener.onGoAddPic();
		}
	}

	/**
	 * mDataList is the same list object setPicList received, so add, remove and clear also change
	 * the caller's list.
	 */
	private class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {

		/** Placeholder item shown as the "add picture" button. */
		private class Plus {
		}

		public class ViewHolder extends RecyclerView.ViewHolder {

			ImageView ivDelete;
			ImageView ivImg;
			ImageView ivPlus;

			/**
			 * Reads the position at click time so that recycled holders remove the right row; a
			 * position outside the rows, such as -1 for a detached holder, is ignored.
			 */
			View.OnClickListener deleteListner = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = getPosition();

					if (position >= 0 && position < mBindDataList.size()) {
						Object object = mBindDataList.remove(position);
						mDataList.remove(object);

						// Only a picture, never the placeholder, fires onPicDeletedManually.
						if (object instanceof PicBean) {
							mInnerPicPanelListener.onPicDeletedManually((PicBean) object);
						}

						// Example: rows [p1,p2,p3] with p2 deleted become [p1,p3,plus], since the
						// count fell below MAX_SIZE.
						updateBindData();
					}
				}
			};

			View.OnClickListener addListner = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mInnerPicPanelListener.onGoAddPic();
				}
			};

			public ViewHolder(View v) {
				super(v);
				ivDelete = (ImageView) v.findViewById(R.id.iv_pic_delete);
				ivImg = (ImageView) v.findViewById(R.id.iv_img);
				ivPlus = (ImageView) v.findViewById(R.id.iv_plus);
				ivDelete.setOnClickListener(deleteListner);
				ivPlus.setOnClickListener(addListner);
			}
		}

		/**
		 * Stays null until setDataList or the first addPic.
		 */
		private List<PicBean> mDataList = null;

		/**
		 * Rows in display order: all pictures, then the placeholder if there is room.
		 */
		private List<Object> mBindDataList = new ArrayList<Object>();
		/**
		 * One placeholder instance, reused on every rebuild.
		 */
		private Plus plus = new Plus();

		public PicAdapter() {
			updateBindData();
		}

		/**
		 * Example: two pictures give rows [p1,p2,plus] and three give [p1,p2,p3]; listeners
		 * receive mDataList itself, which may be null.
		 */
		private void updateBindData() {
			mBindDataList.clear();
			if (mDataList != null) {
				mBindDataList.addAll(mDataList);
			}
			if (mBindDataList.size() < MAX_SIZE) {
				mBindDataList.add(plus);
			}

			mInnerPicPanelListener.onPicsDataChanged(mDataList);
			notifyDataSetChanged();
		}

		/**
		 * Takes a list of any length; with MAX_SIZE or more pictures the placeholder stays hidden.
		 */
		public void setDataList(List<PicBean> imgList) {
			mDataList = imgList;
			updateBindData();
			notifyDataSetChanged();
		}

		/**
		 * A picture is added only below MAX_SIZE, firing onPicAdded and then onPicsDataChanged;
		 * when full it returns false and fires nothing.
		 */
		public boolean addPic(PicBean pic) {
			boolean bAdded = false;
			if (mDataList == null) {
				mDataList = new ArrayList<PicBean>();
			}
			if (mDataList.size() < MAX_SIZE) {
				mDataList.add(pic);
				mInnerPicPanelListener.onPicAdded(pic);
				updateBindData();
				bAdded = true;
			}

			return bAdded;
		}

		public boolean removePic(PicBean pic) {
			// Matches by equals through List.remove(Object); a null list or an absent picture
			// returns false and fires no event, and no path here fires onPicDeletedManually.
			boolean bRemoved = mDataList != null && mDataList.remove(pic);
			if (bRemoved) {
				updateBindData();
			}
			return bRemoved;
		}

		/**
		 * Empties the list in place and always rebuilds, so onPicsDataChanged fires even when the
		 * list was already empty or null.
		 */
		public void clearPicList() {
			if (mDataList != null) {
				mDataList.clear();
			}
			updateBindData();
		}

		public List<PicBean> getPicList() {
			return mDataList;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ip_item_panel_pic, parent, false);
			return new ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			Object object = mBindDataList.get(position);
			// Clears the old drawable so a recycled row does not keep showing the previous picture
			// while the new one loads.
			holder.ivImg.setImageDrawable(null);
			if (object instanceof PicBean) {
				holder.ivPlus.setVisibility(View.GONE);
				holder.ivImg.setVisibility(View.VISIBLE);
				holder.ivDelete.setVisibility(View.VISIBLE);

				// getPicUrl is used as a local file path and prefixed with the file scheme for the
				// loader.
				ImageLoaderHelper.displayPicPanelImage("file://" + ((PicBean) object).getPicUrl(), holder.ivImg);
			} else {
				holder.ivPlus.setVisibility(View.VISIBLE);
				holder.ivImg.setVisibility(View.GONE);
				holder.ivDelete.setVisibility(View.GONE);
			}
		}

		@Override
		public int getItemCount() {
			// Counts the placeholder too, so no pictures still gives one row.
			return mBindDataList.size();
		}

	}

	/*===begin===================================== IPicPanelOperation ===============================*/

	@Override
	public void setPicList(List<PicBean> list) {
		// Keeps the list for hasImgs and hands the same object to the adapter.
		mImgList = list;
		mPicAdapter.setDataList(list);
	}

	@Override
	public boolean addPic(PicBean bean) {
		// Returns false once MAX_SIZE pictures are held.
		return mPicAdapter.addPic(bean);
	}

	@Override
	public boolean removePic(PicBean bean) {
		return mPicAdapter.removePic(bean);
	}

	@Override
	public void clearPicList() {
		mPicAdapter.clearPicList();
	}

	@Override
	public List<PicBean> getPicLists() {
		// Returns the adapter's live list, not a copy, and null before any list was set or picture
		// added.
		return mPicAdapter.getPicList();
	}

	@Override
	public int getMaxSize() {
		return MAX_SIZE;
	}

	/*===end======================================= IPicPanelOperation ===============================*/

	/*===begin===================================== IPicPanelListener ===============================*/

	protected IPicPanelListener mInnerPicPanelListener = new IPicPanelListener() {

		@Override
		public void onPicsDataChanged(List<PicBean> listPicBeans) {
			// Each collected element must be an IPicPanelListener, or the cast throws; a null or
			// empty array sends nothing, and the other three callbacks below forward in the same
			// way.
			Object[] listeners = PicPanel.this.collectListener();
			if (listeners != null && listeners.length > 0) {
				for (Object listener : listeners) {
					((IPicPanelListener) listener).onPicsDataChanged(listPicBeans);
				}
			}
		}

		@Override
		public void onPicDeletedManually(PicBean picDeleted) {
			Object[] listeners = PicPanel.this.collectListener();
			if (listeners != null && listeners.length > 0) {
				for (Object listener : listeners) {
					((IPicPanelListener) listener).onPicDeletedManually(picDeleted);
				}
			}
		}

		@Override
		public void onPicAdded(PicBean picAdded) {
			Object[] listeners = PicPanel.this.collectListener();
			if (listeners != null && listeners.length > 0) {
				for (Object listener : listeners) {
					((IPicPanelListener) listener).onPicAdded(picAdded);
				}
			}
		}

		@Override
		public void onGoAddPic() {
			Object[] listeners = PicPanel.this.collectListener();
			if (listeners != null && listeners.length > 0) {
				for (Object listener : listeners) {
					((IPicPanelListener) listener).onGoAddPic();
				}
			}
		}

	};

	/*===end======================================= IPicPanelListener ===============================*/

}
